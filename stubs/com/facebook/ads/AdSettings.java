package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for Facebook's Audience Network settings (ad services are not rebuilt here): it logs
 * the data processing options it is given.
 */
public class AdSettings {
    private static final String TAG = "AdSettings";

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        Log.i(TAG, "setDataProcessingOptions " + Arrays.toString(options) + " " + country + " " + state);
    }
}
