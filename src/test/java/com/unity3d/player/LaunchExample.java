package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): Android's part launches the activity, Unity's part makes a few calls. The
 * log lines (tags Unity, ConsentInformation, TradPlusSdk, TPSplash, umpSDK) show what reached
 * Unity, the consent SDK and the ads SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        CustomUnityPlayerActivity activity =
                Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CanInitAds: " + UnityCallAndroid.CanInitAds());
        System.out.println("GetAppName: " + UnityCallAndroid.GetAppName());
        System.out.println("getVersionCode: " + CustomUnityPlayerActivity.getVersionCode(activity));
        System.out.println("GetNetwork: " + UnityCallAndroid.GetNetwork());
        System.out.println("isNetworkConnected: " + activity.isNetworkConnected());
        System.out.println("GetCountry: " + UnityCallAndroid.GetCountry() + ", GetLanguage: "
                + UnityCallAndroid.GetLanguage());
        System.out.println("GetWidth x GetHeight: " + UnityCallAndroid.GetWidth() + " x "
                + UnityCallAndroid.GetHeight());
    }
}
