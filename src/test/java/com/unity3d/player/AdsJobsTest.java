/*
 * Launches CustomUnityPlayerActivity under Robolectric and checks, from log lines and stored
 * preferences, when ads are initialised, which consent status is stored, what reaches Unity and
 * when the splash ad shows. Launches go through Jobs.launch, which drains the main looper so that
 * posted consent callbacks have already run. Messages sent from a background thread are polled for
 * with Jobs.awaitSentToUnity.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

/** Jobs 1 to 4: launch and consent flow, TCF mapping, splash ad, CanInitAds. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    /**
     * The trailing space means the method is sent with an empty argument, and messages are matched
     * as whole strings.
     */
    private static final String INIT_ADS = "UnitySendMessage GameConfig InitAdsMethod ";
    private final Application app = RuntimeEnvironment.getApplication();

    private int adsInitialised() {
        // Each initSdk call logs one "initSdk <id>" line under tag TradPlusSdk, so this counts
        // initialisations since the last ShadowLog.clear().
        return Collections.frequency(Jobs.log("TradPlusSdk"), "initSdk " + SDKID.TpAppId);
    }

    private int consentStatus() {
        return UserMessagingPlatform.getConsentInformation(app).getConsentStatus();
    }

    @Test
    public void launchWhereConsentIsNotRequiredInitialisesAdsDirectly() {
        // The flag is static, so it is reset here so that the check after create() reflects this
        // launch alone.
        UnityCallAndroid._canInitAds = false;
        ActivityController<CustomUnityPlayerActivity> controller =
                Robolectric.buildActivity(CustomUnityPlayerActivity.class).create();
        // The consent update answers through the main looper, so ads are allowed only once idle()
        // has run it.
        assertFalse(UnityCallAndroid.CanInitAds());
        controller.start().resume();
        Jobs.idle();
        assertTrue(UnityCallAndroid.CanInitAds());
        assertEquals(1, adsInitialised());
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, consentStatus());
        assertTrue(Jobs.sentToUnity().isEmpty());
        assertTrue(app.getSharedPreferences("MyUMPState", Context.MODE_PRIVATE).getBoolean("isAuthorizationShowed", false));
    }

    @Test
    public void launchWhereTcfSaysGdprAppliesGoesThroughTheConsentForm() throws InterruptedException {
        // gdprApplies set to 1 takes the consent-form path even though the locale's country is
        // outside the EEA list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("IABTCF_gdprApplies", 1).commit();
        Jobs.launch(null);
        assertEquals(1, adsInitialised());
        // Polls for up to 100 × 50 ms, 5 s in all.
        Jobs.awaitSentToUnity(INIT_ADS);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void launchInTheEeaGoesThroughTheConsentForm() throws InterruptedException {
        Jobs.launch(null);
        // DE is in the EEA list, so REQUIRED is stored and the form call turns it into OBTAINED.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consentStatus());
        assertEquals(1, adsInitialised());
        Jobs.awaitSentToUnity(INIT_ADS);
    }

    @Test
    public void launchWithoutNetworkStillInitialisesAds() throws InterruptedException {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Jobs.launch(null);
        // The update fails before it writes anything, so the status stays UNKNOWN, yet ads still
        // start once.
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, consentStatus());
        assertEquals(1, adsInitialised());
        Jobs.awaitSentToUnity(INIT_ADS);
    }

    @Test
    public void relaunchAfterConsentInitialisesAdsAtOnceAndOnce() {
        Jobs.launch(null).pause().stop().destroy();
        ShadowLog.clear();
        ActivityController<CustomUnityPlayerActivity> controller =
                Robolectric.buildActivity(CustomUnityPlayerActivity.class).create();
        // Stored consent initialises ads already in create(), and the check after idle() shows the
        // update does not initialise them a second time.
        assertEquals(1, adsInitialised());
        controller.start().resume();
        Jobs.idle();
        assertEquals(1, adsInitialised());

        // The stored consent still counts when the update then fails offline.
        controller.pause().stop().destroy();
        ShadowLog.clear();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CustomUnityPlayerActivity offline = Jobs.launch(null).get();
        assertEquals(1, adsInitialised());
        // Offline, stored consent still gives one initialisation and one child view in the Unity
        // player.
        assertEquals(1, offline.mUnityPlayer.getChildCount());
    }

    @Test
    public void tcfValuesSetDataCollectionAndLimitedDataUse() {
        CustomUnityPlayerActivity activity = Jobs.launch(null).get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        ShadowLog.clear();
        prefs.edit().putString("IABTCF_PurposeConsents", "1101").putString("IABTCF_AddtlConsent", "2~89.2008").commit();
        activity.initTP_GDPR();
        prefs.edit().putInt("IABTCF_gdprApplies", 1).commit();
        activity.initTP_GDPR();
        prefs.edit().putString("IABTCF_PurposeConsents", "0101").putString("IABTCF_AddtlConsent", "2~7.2008").commit();
        activity.initTP_GDPR();
        prefs.edit().putString("IABTCF_PurposeConsents", "").putString("IABTCF_AddtlConsent", "").commit();
        activity.initTP_GDPR();
        // Across the four calls, the logs hold exactly these lines: two TradPlus levels, 0 then 1,
        // and one limited-data-use setting with country 1 and state 1000.
        assertEquals(Arrays.asList("setGDPRDataCollection 0", "setGDPRDataCollection 1"), Jobs.log("TradPlusSdk"));
        assertEquals(Collections.singletonList("setDataProcessingOptions [LDU] 1 1000"), Jobs.log("AdSettings"));
    }

    @Test
    public void splashShowsOnFirstLoadThenFromOnStartAfterTheCooldown() {
        ActivityController<CustomUnityPlayerActivity> controller = Jobs.launch(null);
        CustomUnityPlayerActivity activity = controller.get();
        // The first ad shows in a Dialog, which TPSplash uses when its last load had no container.
        Dialog firstAd = ShadowDialog.getLatestDialog();
        assertTrue(firstAd.isShowing());
        activity.onWindowFocusChanged(false);
        Jobs.idle();
        assertTrue(activity.tpSplash.isReady());
        ((ViewGroup) firstAd.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(firstAd.isShowing());

        controller.pause().stop().restart().start().resume();
        // A restart right after the first ad leaves the next ad ready, that is, not shown.
        assertTrue("cooling down", activity.tpSplash.isReady());
        activity.needShowSplashAd = true;
        activity.IsPlayingRewardAdOrInsertAd(true);
        // With IsPlayingRewardAdOrInsertAd(true), setting needShowSplashAd still does not get the
        // ad shown.
        controller.pause().stop().restart().start().resume();
        assertTrue("a rewarded ad plays", activity.tpSplash.isReady());
        activity.IsPlayingRewardAdOrInsertAd(false);
        controller.pause().stop().restart().start().resume();
        // By now showAd has run: it clears ready and puts the placeholder into frameLayout, the
        // container of the last load, and the flag has been cleared.
        assertFalse(activity.tpSplash.isReady());
        assertEquals(1, activity.frameLayout.getChildCount());
        assertFalse(activity.needShowSplashAd);

        // TPSplash's click only dismisses a dialog and reports the close, so the empty frameLayout
        // comes from the activity's close handling.
        activity.frameLayout.getChildAt(0).performClick();
        assertEquals(0, activity.frameLayout.getChildCount());
    }
}
