package com.unity3d.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the tests share: the activity launched as Android does it, and what the stand-ins logged. */
final class Jobs {
    static ActivityController<CustomUnityPlayerActivity> launch(Intent intent) {
        // Utils keeps the first Application it saw; each Robolectric test has a new one.
        Utils.init(RuntimeEnvironment.getApplication());
        ActivityController<CustomUnityPlayerActivity> controller =
                Robolectric.buildActivity(CustomUnityPlayerActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static List<String> sentToUnity() {
        return log("Unity").stream().filter(message -> message.startsWith("UnitySendMessage"))
                .collect(Collectors.toList());
    }

    /** Waits for a message that a background thread sends to Unity. */
    static void awaitSentToUnity(String message) throws InterruptedException {
        for (int i = 0; i < 100 && !sentToUnity().contains(message); i++) {
            Thread.sleep(50);
        }
        assertTrue(sentToUnity() + " lacks " + message, sentToUnity().contains(message));
    }
}
