/*
 * Hosts the Unity player as the activity's content and starts consent handling and ads around it.
 * onCreate builds the UnityPlayer, applies stored IAB consent flags, starts crash reporting, then
 * asks the User Messaging Platform for consent; whichever consent path answers first calls
 * initTradPlusSDK, which sets up the splash ad and a full-screen overlay for it. Splash display is
 * gated by flags that the ad listener, onStart and a 20-second timer share: isFirstOpen,
 * isShowingSpAd, isPlayingRewardAdOrInsertAd and needShowSplashAd. Lifecycle, input and memory
 * events are forwarded to the player. Public helpers handle vibration, torch, gallery, settings
 * and runtime permissions, and report back through UnityPlayer.UnitySendMessage.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.facebook.ads.AdSettings;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.tencent.bugly.crashreport.CrashReport;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class CustomUnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents { protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
    /**
     * Set in onCreate to the newest instance; static, so it can be reached without a reference to
     * the activity.
     */
    public static CustomUnityPlayerActivity currentActivity;
    FrameLayout frameLayout;
    private Vibrator vibrator;
    /**
     * Filled in onCreate from getVersionCode and empty until then.
     */
    public static String versionCode="";
    //region UMPSDK
    private static final String TAG = "umpSDK";
    /**
     * Assigned in InitUMPSDK; CheckGdpr reads it, so CheckGdpr must not run before InitUMPSDK.
     */
    private ConsentInformation consentInformation;
    /**
     * Loaded from the MyUMPState preferences by UMPLocalData; false when no value was stored.
     */
    boolean authorization=false;
    SharedPreferences sharedPreferences;
    boolean isUseEEA=false;//是否使用欧盟类型
    boolean isUseTestDeivce=false;//是否使用测试设备
    /**
     * When true, InitUMPSDK clears the stored consent after its update request has been issued.
     */
    boolean isResetUMP=false;
    private boolean isShowingAd = false;
    //endregion
    //region TradPlus 部分
    Boolean isFirstOpen=true;//是否是第一次打开游戏
    TPSplash tpSplash;
    Boolean tpIsInit=false;//trad是否初始化
    /**
     * Set when a splash is shown and cleared in onAdClosed; onStart will not show another while it
     * is set.
     */
    private boolean isShowingSpAd=false;//是否在显示广告
    /**
     * Written by IsPlayingRewardAdOrInsertAd; while it is true, neither onAdLoaded nor onStart
     * shows a splash.
     */
    public boolean isPlayingRewardAdOrInsertAd=false;
    /**
     * Cleared by StartSplashTimer and set again from the timer thread 20 s later, which is why it
     * is volatile.
     */
    volatile Boolean needShowSplashAd =true;//20秒冷却
    Timer splashTimer=null;
    //endregion
    boolean delayInitAds=false;
    /**
     * Set when the stored consent status already allows ads; both consent callbacks then return
     * early.
     */
    boolean isBreakUMP=false;
    /**
     * Only StartSplashTime uses this timer and isShowSplash; the splash paths use splashTimer and
     * needShowSplashAd instead.
     */
    Timer SplashTimer=null;
    Boolean isShowSplash=true;
    /**
     * Request code passed by requestPermission and matched in onRequestPermissionsResult.
     */
    final int REQUEST_CODE=3;

    //20秒后才允许再次显示开屏
    public void StartSplashTime()
    {
        isShowSplash=false;
        // Any pending timer is cancelled first so that two calls never leave two timers running;
        // the newest call sets the 20 s window.
        if(SplashTimer!= null)
        {
            SplashTimer.cancel();
            SplashTimer=null;
        }
        // Daemon timer, so it does not keep the process alive; the flag is written from its
        // thread.
        SplashTimer = new Timer(true);
        SplashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "Can Start TPSSSplash !!!!!!!!!!!!!!!");
                isShowSplash=true;
            }
        }, 1000 * 20);
    }

    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // A window feature must be requested before content is set, so this comes before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Lets a subclass rewrite the Unity command line before the player reads it back from the
        // intent.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);

        // Applies consent flags stored by an earlier run before any ad SDK is started.
        initTP_GDPR();

        //Bugly
        initBugly();

        // Preferences must be loaded before InitUMPSDK, which ends by writing through
        // sharedPreferences.
        UMPLocalData();
        InitUMPSDK();

        // The player view becomes the content; initTradPlusSDK adds the splash overlay to it as a
        // child.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        currentActivity = this;
        versionCode=getVersionCode(this);



    }

    /**
     * Returns this package's versionCode as a decimal string, so 42 gives "42"; a failed package
     * lookup gives "0".
     */
    public static String getVersionCode(Context context)
    {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode+"";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }


    /**
     * Reads the IAB TCF values that a consent form stores in the default shared preferences and
     * passes them to TradPlus and the Facebook ad settings. Nothing is set unless gdprApplies is
     * 1; absent keys read as empty strings and 0.
     */
    public void initTP_GDPR(){
        // 読み取り
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String ven = prefs.getString("IABTCF_AddtlConsent", "");//获取IABTCF_AddtlConsent的值
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");//获取IABTCF_PurposeConsents的值
        int gdpr = prefs.getInt("IABTCF_gdprApplies", 0);//获取IABTCF_gdprApplies的值

        if(gdpr == 1) {
            if (!purposeConsents.isEmpty()) {
                // Only the first character of the purpose string is checked: "0111" sends 1
                // (limited) and "1111" sends 0 to setGDPRDataCollection.
                boolean isLimitAdTracking = purposeConsents.charAt(0) != '1';
                // データ収集の是非のセット
                TradPlusSdk.setGDPRDataCollection(this, isLimitAdTracking ? 1 : 0);
            }
            // The test is a plain substring match on the whole AddtlConsent string.
            if (!TextUtils.isEmpty(ven) && ven.contains("89")) {
                // ページ収集可能
                AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);
            }
        }
    }


    /**
     * Opens the private MyUMPState preferences into sharedPreferences and loads the stored
     * authorization flag.
     */
    void UMPLocalData() {
        sharedPreferences = getSharedPreferences( "MyUMPState",MODE_PRIVATE); //私有数据
        authorization = sharedPreferences.getBoolean("authorization", false);
    }

    private void InitUMPSDK()
    {
        if(isUseTestDeivce && isUseEEA)
        {
            // For testing purposes, you can force a DebugGeography of EEA or NOT_EEA.
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                    .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .build();
        }

        // Tags the request as not for users under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        // Get an instance of the ConsentInformation object
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // On success, ads start at once when CheckGdpr finds no GDPR duty, or else after the form
        // has been shown or skipped. The form's error argument is ignored, so ads start either
        // way.
        consentInformation.requestConsentInfoUpdate(this,params,() -> {
            if(isBreakUMP){return;}

            if(!CheckGdpr()) {
                Log.d(TAG, "InitUMPSDK,不需要处理UMP逻辑,直接初始化广告");
                initTradPlusSDK();
            }
            else{
                //是否需要强制显示
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,(formError) -> {
                    // Marks a late start, so initTradPlusSDK sends InitAdsMethod to the Unity
                    // side.
                    delayInitAds=true;
                    initTradPlusSDK();
                    Log.d(TAG, "InitUMPSDK，回调回来了");
                });
            }
        },(formError)-> {
            // Ads are still initialized when the consent update fails, unless the canRequestAds
            // branch below already did.
            if(isBreakUMP){return;}
            delayInitAds=true;
            Log.d(TAG, String.format("InitUMPSDK，展示失败2 %s: %s",formError.getErrorCode() ,  formError.getMessage()));
            initTradPlusSDK();
        });

        // requestConsentInfoUpdate answers asynchronously, so this check runs first, using the
        // status stored by an earlier launch. Setting isBreakUMP makes the success callback return
        // early, as does the failure callback, so initTradPlusSDK does not run a second time.
        if(consentInformation.canRequestAds())
        {
            isBreakUMP=true;
            Log.d(TAG, "InitUMPSDK，之前请求过，直接展示广告");
            initTradPlusSDK();
        }
        // The reset happens only after the update request has already been issued.
        if(isResetUMP){consentInformation.reset();}

        // Records that the consent flow has run, in the same MyUMPState preferences that
        // UMPLocalData opened.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAuthorizationShowed", true);
        editor.apply();
    }
    /**
     * True when the stored IAB gdprApplies flag is 1; otherwise a UMP status of REQUIRED also
     * counts. Needs consentInformation to be assigned first.
     */
    boolean CheckGdpr(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int gdpr = prefs.getInt("IABTCF_gdprApplies", 0);//获取IABTCF_gdprApplies的值
        if(gdpr == 1)
        {
            return true;
        }
        else{
            return consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
        }
    }

    /**
     * Marks ads as allowed for Unity, re-applies consent flags, starts TradPlus and the splash
     * loader, and lays a full-screen FrameLayout over the player for the splash.
     */
    public void initTradPlusSDK() {
        // CanInitAds hands this flag back to the Unity side.
        UnityCallAndroid._canInitAds=true;
        // Run again because the consent form may have written new IAB values since onCreate.
        initTP_GDPR();
        TradPlusSdk.initSdk(this, SDKID.TpAppId);
        tpSplash= new TPSplash(this, SDKID.TpSpId);
        frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        tpSplash.setAdListener(new SplashAdListener(){
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdImpression: ");
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdClosed: ");
                isShowingSpAd=false;
                // Emptying the overlay stops it from covering the player.
                frameLayout.removeAllViews();
            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                Log.i(TAG, "splashonAdLoaded: ");

                // Auto-shows only the first splash that loads, and only when no reward or
                // interstitial ad is playing and the 20 s cool-down is not running.
                if(isFirstOpen&&!isPlayingRewardAdOrInsertAd&&needShowSplashAd)
                {
                    isFirstOpen=false;
                    tpSplash.showAd();
                    isShowingSpAd=true;
                    StartSplashTimer();
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                Log.i(TAG, "onAdLoadFailed: " + tpAdError.getErrorMsg());
                Log.i(TAG, "onAdLoadFailed: " + tpAdError.getErrorCode());
            }
        });
        // The first load passes no container; reloads from onWindowFocusChanged pass frameLayout.
        tpSplash.loadAd(null);
        mUnityPlayer.addView(frameLayout);
       // onWindowFocusChanged touches tpSplash only after this is set, because tpSplash is null
       // before this method runs.
       tpIsInit=true;
        if(delayInitAds) {
            Log.w(TAG, "delayInitAds");
            // The InitAdsMethod message to GameConfig is sent from a new thread, not the calling
            // one.
            new Thread(new Runnable() {
                public void run() {
                    UnityPlayer.UnitySendMessage("GameConfig", "InitAdsMethod", "");
                }
            }).start();
        }
    }

    /**
     * Starts the 20 s cool-down: a splash shown at t=0 clears needShowSplashAd, and the timer sets
     * it again at t=20 s. Any running timer is cancelled first, so only the newest cool-down
     * counts.
     */
    public  void StartSplashTimer()
    {
        needShowSplashAd =false;
        if(splashTimer!= null)
        {
            splashTimer.cancel();
            splashTimer=null;
        }
        splashTimer = new Timer(true);
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "Can Start TPSSSplash !!!!!!!!!!!!!!!");
                needShowSplashAd =true;
            }
        }, 1000 * 20);
    }

    /**
     * Called with true while a reward or interstitial ad is on screen and false afterwards; both
     * splash paths check the flag.
     */
    public void IsPlayingRewardAdOrInsertAd(boolean isShow)
    {
        isPlayingRewardAdOrInsertAd=isShow;
    }


    /**
     * Starts Bugly crash reporting on the application context, using the ID from SDKID.
     */
    public void initBugly(){
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
        CrashReport.initCrashReport(getApplicationContext(),  SDKID.BuglyId, false,userStrategy);
    }


    /**
     * Left empty, so nothing extra runs when the player quits.
     */
    public void onUnityPlayerQuitted() {
    }

    @Override public void onUnityPlayerUnloaded() {
        // Sends the task to the background instead of finishing the activity.
        moveTaskToBack(true);
    }


    @Override protected void onNewIntent(Intent intent)
    {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The player is destroyed before the activity's own teardown runs.
        mUnityPlayer.destroy();
        super.onDestroy();
    }



    //cancel Vibrator
    public void cancelVibrator() {
        // vibrator is assigned in onStart, so this method and doVibrator need onStart to have run
        // first.
        vibrator.cancel();
    }

    //开始震动,震动几毫秒
    public void doVibrator(long milliseconds) {
        // Vibrates only on hardware that reports a vibrator; milliseconds is the duration.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override protected void onStart()
    {
        super.onStart();
        // Fetched again on every start.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Log.d("wtTPSP", "onStart");
        if(tpSplash!= null) {
                Log.d("wtTPSP", tpSplash.isReady()+"");
                Log.d("wtTPSP", isShowingSpAd+"");
                Log.d("wtTPSP", isPlayingRewardAdOrInsertAd+"");
                Log.d("wtTPSP", needShowSplashAd+"");
                // On each return to the foreground, a ready splash is shown under the same
                // reward/interstitial and cool-down rules as the first one, and not while one is
                // already showing.
                if (tpSplash.isReady() && !isShowingSpAd && !isPlayingRewardAdOrInsertAd && needShowSplashAd) {
                    frameLayout.setVisibility(View.VISIBLE);
                    tpSplash.showAd();
                    isShowingSpAd = true;
                    StartSplashTimer();
                }
        }
    }

    //获取网络状态，判断网络是否连接
    public boolean isNetworkConnected() {
        // Reports whether the active network is available; false when there is no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is passed on to the player; other trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    /**
     * Losing focus triggers a splash reload when none is ready, so one can be shown on the next
     * onStart.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        if(tpIsInit){
            if(!hasFocus){
                if(!tpSplash.isReady()) {
                    tpSplash.loadAd(frameLayout);
                }
            }

        }

    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only multi-character key events are injected here; the others take the normal path to
        // onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Hook for subclasses; the base version returns the command line unchanged, null included.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    /** 打开手电筒
     * @param is_open true：开启 false：关闭
     */
    public void turnLightStaus(boolean is_open) {
        // Torch control needs API 23; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                //只有 setTorchMode 方法使用了 M
                // 此处貌似没有回调
                manager.setTorchMode(manager.getCameraIdList()[0], is_open);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

    }


    /** 刷新相册, 以识别修改了的图片
     * @param fileDir 图片存放路径 ie /sdcard/download/test.jpg
     */
    public void refreshGallery(String fileDir) {
        // Asks the media scanner to index the file so that galleries pick up the change; the path
        // is wrapped as a file URI.
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(fileDir);  //path是指保存的路径
        Uri uri = Uri.fromFile(f);
        intentBc.setData(uri);
        sendBroadcast(intentBc);

    }

    /** 跳到设置界面
     *
     */
    public void goToSetting() {
        Intent intent = new Intent();
        int apiVersion = Build.VERSION.SDK_INT;
        // NEW_TASK lets the settings screen start as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the app details screen is opened by its action; the else branch covers only
        // API 8 and below, where the settings class is named directly.
        if (apiVersion >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (apiVersion <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private static final int PHOTO_REQUEST_CODE = 12;

    /**
     * The picked image comes back in onActivityResult under PHOTO_REQUEST_CODE.
     */
    public void OpenGallery() {

        //直接打开默认的手机相册或者图库
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        //指定数据和类型
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped for every request code before any code is checked.
        if (resultCode == Activity.RESULT_CANCELED) return;

        if (requestCode == PHOTO_REQUEST_CODE) {
            Log.e(getClass().getName(), "Result:" + data);
            if (data != null) {
                Uri originalUri = data.getData();
                String path = GetImagePath(originalUri);
                Log.e(getClass().getName(), "Uri:" + originalUri);
                Log.e(getClass().getName(), "Uri path:" + path);
                // path is null when the URI has another scheme or the query returns no cursor, no
                // DATA column or no row.
                UnityPlayer.UnitySendMessage("Canvas","SceneGetPicSucceed",path);
                // Both receivers get the same path.
                UnityPlayer.UnitySendMessage("Canvas/BackgroundPage","PageGetPicSucceed",path);

            }
        }

    }

    /**
     * 获取uri的真实路径
     *
     * @param uri
     * @return
     */

    private String GetImagePath(Uri uri) {
        // Null and file schemes return the URI path. Content URIs return the DATA column of the
        // first row, or null when there is no such column or row. Any other scheme returns null.
        String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();

        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {

            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index != -1 && cursor.moveToFirst()) {
                    path = cursor.getString(index);
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return path;
    }

    //申请权限回调监听
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches the request code 3 used by requestPermission. Only the first permission is
            // examined, and the CAMERA branch sends nothing. An interrupted request answers with
            // empty arrays and sends nothing either.
            case REQUEST_CODE:
                if (permissions.length == 0) break;
                //表示接受权限成功
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
                    if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        UnityPlayer.UnitySendMessage("Canvas/BackgroundPage","PageGetStorageSucceed","chenggong canshu");
                    } else {
                        UnityPlayer.UnitySendMessage("Canvas/BackgroundPage","PageGetStorageFailed","chenggong canshu");
                    }
                } else if (Manifest.permission.CAMERA.equals(permissions[0])) {
                    if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    } else {

                    }
                }
                break;
            default:
        }
    }

    /**
     * Before API 23 permissions are granted at install time, so true is returned without a check.
     */
    public boolean havePermission(String permisionName){
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return true;
        }
        return this.getPackageManager().checkPermission(permisionName, this.getPackageName())
                == PackageManager.PERMISSION_GRANTED;

    }


    /**
     * Requests the permission only when it is missing on API 23 or later. The answer arrives in
     * onRequestPermissionsResult under REQUEST_CODE, and the request goes through
     * UnityPlayer.currentActivity rather than this instance.
     */
    public void requestPermission(String permissionName){
        //request permission
        if(!havePermission(permissionName)&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            String[] permissionList={permissionName};
            UnityPlayer.currentActivity.requestPermissions(permissionList,REQUEST_CODE);
        }

    }

    /**
     * After 10 000 ms, posts a runnable on the calling thread's looper that sleeps that thread for
     * 1 000 000 ms; only an interrupt ends the wait early.
     */
    private void ANRTest(){
        Log.d("ANR","测试倒计时3S");
        new Handler().postDelayed(new Runnable(){
            public void run() {
                Log.d("ANR","测试开始");
                try {
                    Thread.sleep(1000000);
                } catch (InterruptedException e) {
                    Log.d("ANR","测试結束");
                }
            }
        }, 10000);
    }








}
