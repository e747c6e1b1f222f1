/*
 * Checks three paths through the activity: lifecycle and input calls forwarded to the Unity
 * player, a gallery pick turned into a path sent to Unity, and runtime permission requests with
 * their answers. Forwarded calls and messages are read back from the Unity log tag. Robolectric
 * shadows record broadcasts, started activities and permission requests, and each test starts from
 * Jobs.launch.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 5, 10 and 12: lifecycle and input, gallery, runtime permissions. */
@RunWith(RobolectricTestRunner.class)
public class UnityJobsTest {
    @Test
    public void lifecycleAndInputReachUnity() {
        // The "unity" extra is only checked to survive the launch in getIntent().
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), CustomUnityPlayerActivity.class)
                .putExtra("unity", "-force-vulkan");
        ActivityController<CustomUnityPlayerActivity> controller = Jobs.launch(launch);
        CustomUnityPlayerActivity activity = controller.get();
        assertEquals("-force-vulkan", activity.getIntent().getStringExtra("unity"));
        controller.pause().resume();
        // These three memory callbacks yield only two lowMemory entries in the expected log, so
        // one of them is not forwarded.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        activity.onWindowFocusChanged(false);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://level/2")));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // This constructor builds an ACTION_MULTIPLE event with a character string. Like the key,
        // touch and hover events, it becomes one injectEvent.
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        controller.pause().stop().destroy();
        // Called after destroy, it adds no Unity call but moves the task to the back.
        activity.onUnityPlayerUnloaded();
        // Only the first word of each log line is kept, so the comparison checks the order of
        // calls, not their arguments.
        List<String> calls = Jobs.log("Unity").stream().map(message -> message.split(" ")[0])
                .collect(Collectors.toList());
        // From the launch only UnityPlayer and resume appear, and from pause, stop and destroy
        // only pause and destroy, so start and stop forward nothing.
        assertEquals(Arrays.asList("UnityPlayer", "resume", "pause", "resume", "lowMemory", "lowMemory",
                "configurationChanged", "windowFocusChanged", "newIntent", "injectEvent", "injectEvent",
                "injectEvent", "injectEvent", "pause", "destroy"), calls);
        assertEquals("game://level/2", activity.getIntent().getDataString());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void galleryScansAndSendsThePickedPath() {
        CustomUnityPlayerActivity activity = Jobs.launch(null).get();
        activity.refreshGallery("/sdcard/Download/shot.jpg");
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The scan is the last broadcast the application sent, and its data is the path as a file:
        // URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file:///sdcard/Download/shot.jpg", scan.getDataString());

        activity.OpenGallery();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick sends nothing to Unity.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(Jobs.sentToUnity().isEmpty());
        // No cursor is registered for this file: URI, yet its path is sent, so a file URI becomes
        // a path without any query.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));
        Uri picked = Uri.parse("content://gallery.example/images/7");
        // A content URI is resolved through the DATA column of the cursor the resolver returns.
        shadowOf(activity.getContentResolver()).setCursor(picked, cursor(MediaStore.Images.Media.DATA, "/sdcard/DCIM/b.jpg"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Uri noRows = Uri.parse("content://gallery.example/images/8");
        // A cursor with no rows fails moveToFirst, and the path is then sent as the string null.
        shadowOf(activity.getContentResolver()).setCursor(noRows, cursor(MediaStore.Images.Media.DATA));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(noRows));
        Uri noData = Uri.parse("content://gallery.example/images/9");
        // Here getColumnIndex gives -1 for DATA, while getString would return c.jpg for any index.
        // The expected null shows that the name is not sent.
        shadowOf(activity.getContentResolver()).setCursor(noData, cursor(MediaStore.Images.Media.DISPLAY_NAME, "c.jpg"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(noData));
        // Each RESULT_OK pick sends the same path twice, to Canvas and to Canvas/BackgroundPage,
        // and a missing path appears as null.
        assertEquals(Arrays.asList("UnitySendMessage Canvas SceneGetPicSucceed /sdcard/DCIM/a.jpg",
                "UnitySendMessage Canvas/BackgroundPage PageGetPicSucceed /sdcard/DCIM/a.jpg",
                "UnitySendMessage Canvas SceneGetPicSucceed /sdcard/DCIM/b.jpg",
                "UnitySendMessage Canvas/BackgroundPage PageGetPicSucceed /sdcard/DCIM/b.jpg",
                "UnitySendMessage Canvas SceneGetPicSucceed null",
                "UnitySendMessage Canvas/BackgroundPage PageGetPicSucceed null",
                "UnitySendMessage Canvas SceneGetPicSucceed null",
                "UnitySendMessage Canvas/BackgroundPage PageGetPicSucceed null"), Jobs.sentToUnity());
    }

    /** A cursor with one column and a row for each value. */
    private static BaseCursor cursor(String column, String... rows) {
        // getString ignores its index and returns the first row, which would throw for a cursor
        // with no rows. close does nothing, so the activity can call it safely.
        return new BaseCursor() {
            @Override public int getColumnIndex(String name) {
                return name.equals(column) ? 0 : -1;
            }

            @Override public boolean moveToFirst() {
                return rows.length > 0;
            }

            @Override public String getString(int index) {
                return rows[0];
            }

            @Override public void close() {
            }
        };
    }

    @Test
    public void permissionsAreAskedAndAnswered() {
        CustomUnityPlayerActivity activity = Jobs.launch(null).get();
        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Robolectric grants what the manifest asks for, and nothing else.
        assertTrue(activity.havePermission(storage));
        activity.requestPermission(storage);
        // Requesting a permission that is already held asks for nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.havePermission(Manifest.permission.RECORD_AUDIO));
        activity.requestPermission(Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Requests use code 3, the same code the results below reply with.
        assertEquals(3, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        // Granted storage sends PageGetStorageSucceed and denied storage sends
        // PageGetStorageFailed. A granted CAMERA answer and the empty arrays send nothing, and the
        // empty arrays raise no error.
        activity.onRequestPermissionsResult(3, new String[] {storage}, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(3, new String[] {storage}, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(3, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // An interrupted request answers with empty arrays.
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertEquals(Arrays.asList("UnitySendMessage Canvas/BackgroundPage PageGetStorageSucceed chenggong canshu",
                "UnitySendMessage Canvas/BackgroundPage PageGetStorageFailed chenggong canshu"), Jobs.sentToUnity());
    }
}
