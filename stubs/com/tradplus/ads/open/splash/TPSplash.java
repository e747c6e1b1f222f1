package com.tradplus.ads.open.splash;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.TradPlusSdk;

/**
 * Stand-in for the TradPlus splash ad (ad services are not rebuilt here). A load answers on the
 * main looper: it fails when the SDK was not initialised or the ad unit id is empty, else the ad is
 * ready. Showing a ready ad puts a plain placeholder, a blue view with the word "Ad", in the
 * container of the last load, or in a dialog when there is none; a click on it closes the ad.
 */
public class TPSplash {
    private static final String TAG = "TPSplash";
    private final Context context;
    private final String adUnitId;
    private SplashAdListener listener;
    private ViewGroup container;
    private boolean ready;

    public TPSplash(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup container) {
        Log.i(TAG, "loadAd " + adUnitId + (container == null ? " without a container" : " into a container"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TradPlusSdk.isInitialized() || TextUtils.isEmpty(adUnitId)) {
                Log.i(TAG, "load failed");
                listener.onAdLoadFailed(new TPAdError(TradPlusSdk.isInitialized() ? 2 : 1,
                        TradPlusSdk.isInitialized() ? "Empty ad unit id" : "SDK not initialised"));
                return;
            }
            this.container = container;
            ready = true;
            Log.i(TAG, "loaded");
            listener.onAdLoaded(new TPAdInfo(), new TPBaseAd());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            Log.i(TAG, "showAd: no ad is ready");
            return;
        }
        ready = false;
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setTextSize(48);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xC8));
        placeholder.setGravity(Gravity.CENTER);
        Dialog dialog = container == null ? new Dialog(context) : null;
        placeholder.setOnClickListener(view -> {
            Log.i(TAG, "closed");
            if (dialog != null) {
                dialog.dismiss();
            }
            listener.onAdClosed(new TPAdInfo());
        });
        if (dialog != null) {
            dialog.setContentView(placeholder);
            dialog.show();
        } else {
            container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Log.i(TAG, "shown " + (dialog != null ? "in a dialog" : "in the container"));
        listener.onAdImpression(new TPAdInfo());
    }
}
