/*
 * Launches the activity before each test and checks its device helpers against Robolectric
 * shadows. The vibrator, connectivity, resource qualifiers, camera torch and started-activity
 * shadows record what the activity and the static UnityCallAndroid entry points did.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVibrator;

/** Jobs 6 to 9 and 11: vibration, network state, device and app facts, torch, settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private CustomUnityPlayerActivity activity;

    @Before
    public void launch() {
        activity = Jobs.launch(null).get();
    }

    @Test
    public void vibratesAndCancels() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        activity.doVibrator(300);
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        activity.cancelVibrator();
        assertTrue(vibrator.isCancelled());
        // The static UnityCallAndroid entry reaches the same vibrator, and the shadow keeps only
        // the last duration, so 50 replaces 300.
        UnityCallAndroid.DoVibrator(50);
        assertEquals(50, vibrator.getMilliseconds());
    }

    @Test
    public void reportsNetworkState() {
        ShadowConnectivityManager connectivity =
                shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Connected Wi-Fi maps to "wifi" and mobile to "mobile". Any other connected type, such as
        // Ethernet, gives an empty string, and no active network gives "notReachable".
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertEquals("wifi", UnityCallAndroid.GetNetwork());
        assertTrue(activity.isNetworkConnected());
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        assertEquals("mobile", UnityCallAndroid.GetNetwork());
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET));
        assertEquals("", UnityCallAndroid.GetNetwork());
        connectivity.setActiveNetworkInfo(null);
        assertEquals("notReachable", UnityCallAndroid.GetNetwork());
        assertFalse(activity.isNetworkConnected());
    }

    private static NetworkInfo network(int type) {
        // The arguments are detailed state, network type, subtype 0, availability, and state
        // CONNECTED, so isConnected() is true.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    @Config(qualifiers = "fr-rFR-w360dp-h640dp-xxhdpi")
    public void answersDeviceAndAppFacts() {
        assertEquals("Unity Player", UnityCallAndroid.GetAppName());
        // versionCode is a static String that is already set by the time the launch returns.
        assertEquals("1", CustomUnityPlayerActivity.versionCode);
        assertEquals("FR", UnityCallAndroid.GetCountry());
        assertEquals("fr", UnityCallAndroid.GetLanguage());
        assertEquals(1080, UnityCallAndroid.GetWidth());
        assertEquals(1920, UnityCallAndroid.GetHeight());
        assertFalse(UnityCallAndroid.IsTablet());
        assertFalse(UnityCallAndroid.GetDeviceId().isEmpty());
    }

    @Test
    public void turnsTheTorchOnAndOff() {
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" so the shadow has a torch state to record for it.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        activity.turnLightStaus(true);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        activity.turnLightStaus(false);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void opensTheAppSettings() {
        activity.goToSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by the activity's package name.
        assertEquals("package:com.unity3d.player", settings.getDataString());
    }
}
