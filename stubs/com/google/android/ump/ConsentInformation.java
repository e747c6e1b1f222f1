/*
 * Keeps the consent status in the SharedPreferences file named by TAG, so it survives a relaunch.
 * requestConsentInfoUpdate ignores its request parameters and answers on the main looper.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the consent information of Google's consent SDK (not served here). The status is
 * kept in the app's own SharedPreferences, so it survives a relaunch. An update answers on the main
 * looper: a failure when the device has no active network, else REQUIRED for a device country in
 * the EEA and NOT_REQUIRED elsewhere; OBTAINED stays.
 */
public class ConsentInformation {
    private static final String TAG = "ConsentInformation";
    private static final String STATUS_KEY = "consentStatus";
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");
    private static final String[] STATUS_NAMES = {"UNKNOWN", "NOT_REQUIRED", "REQUIRED", "OBTAINED"};

    private final SharedPreferences preferences;

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        Log.i(TAG, "requestConsentInfoUpdate");
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivityManager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                Log.i(TAG, "update failed: no active network");
                failureListener.onConsentInfoUpdateFailure(new FormError(2, "No active network"));
                return;
            }
            if (getConsentStatus() != ConsentStatus.OBTAINED) {
                // REQUIRED comes only from the first locale's country being in EEA_COUNTRIES.
                String country = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
                setConsentStatus(EEA_COUNTRIES.contains(country) ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED);
            }
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    public int getConsentStatus() {
        return preferences.getInt(STATUS_KEY, ConsentStatus.UNKNOWN);
    }

    public void reset() {
        setConsentStatus(ConsentStatus.UNKNOWN);
    }

    void setConsentStatus(int status) {
        Log.i(TAG, "consent status " + STATUS_NAMES[status]);
        preferences.edit().putInt(STATUS_KEY, status).apply();
    }
}
