package com.tradplus.ads.open;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the TradPlus ads SDK (ad services are not rebuilt here): it records the app id it
 * is initialised with and logs the GDPR data collection level.
 */
public class TradPlusSdk {
    private static final String TAG = "TradPlusSdk";
    private static String appId;

    public static void initSdk(Context context, String appId) {
        Log.i(TAG, "initSdk " + appId);
        TradPlusSdk.appId = appId;
    }

    public static boolean isInitialized() {
        return !TextUtils.isEmpty(appId);
    }

    public static void setGDPRDataCollection(Context context, int level) {
        Log.i(TAG, "setGDPRDataCollection " + level);
    }
}
