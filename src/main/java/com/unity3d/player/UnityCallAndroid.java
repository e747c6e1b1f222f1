/*
 * Static helpers that the Unity side can call for device, network and locale facts, plus the
 * ad-start flag. Most of them read through the utilcode Utils application context, so
 * Utils.getApp() must be available before they are called. The flag is set by the activity's
 * initTradPlusSDK and read back through CanInitAds.
 */
package com.unity3d.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UnityCallAndroid {
    /**
     * Stays false until initTradPlusSDK runs; as a static field it holds one value for the whole
     * process.
     */
    public static boolean _canInitAds=false;
    //region 实现手机震动效果
    //震动
    public static void DoVibrator(int milliseconds) {
        ((Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }
    //endregion

    //获取网络连接状态
    public static String GetNetwork() {
        // Returns "notReachable" when no network is connected, and "wifi" or "mobile" by network
        // type. It returns "" for other types, such as ethernet, or when there is no app context.
        if (Utils.getApp() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnected()) {
                return "notReachable";
            }
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
        }
        return "";
    }
    //获取国家码
    public static String GetState()
    {
        // Country code of Locale.getDefault(), such as "US"; empty when the locale has none.
        return Locale.getDefault().getCountry();
    }
    //获取安卓系统版本
    public static int GetAndroidVersion()
    {
        return Build.VERSION.SDK_INT;
    }
    //获取设备ID
    public static String GetDeviceId(){
        return DeviceUtils.getUniqueDeviceId();
    }

    //获取应用名称
    public static String GetAppName(){
        try {
            // The app label is resolved through its resource ID. When labelRes is 0, getString
            // throws and the method returns null.
            int labelRid = Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).applicationInfo.labelRes;
            return Utils.getApp().getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取手机品牌
     */
    public static String GetPhoneBrand(){
        return Build.BRAND;
    }
    /**
     * 获取手机型号
     */
    public static String GetPhoneModel(){
        return Build.MODEL;
    }
    /**
     * 获取手机系统版本号
     */
    public static String GetBuildVersion(){
        return Build.VERSION.RELEASE;
    }
    /**
     * 获取产品名称
     */
    public static String GetDeviceManu(){
        return Build.PRODUCT;
    }
    /**
     * 获取设备屏幕宽
     */
    public static int GetWidth(){
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
    /**
     * 获取设备屏幕高
     */
    public static int GetHeight(){
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * 获取设备运营商
     */
    public static String GetProvider(){
        // Null when there is no TelephonyManager or the call throws; otherwise the network
        // operator name, which may be empty.
        String operatorName=null;
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if ( tm != null ) {
                operatorName = tm.getNetworkOperatorName();
            }
        } catch ( Exception e ) {
            LogUtils.e( e.getMessage() );
        }
        return operatorName;
    }
    /**
     * 获取手机系统国家
     */
    public static String GetCountry(){
        // Reads the locale of the resource configuration, not Locale.getDefault() as GetState
        // does.
        return Utils.getApp().getResources().getConfiguration().locale.getCountry();
    }
    /**
     * 获取手机系统语言
     */
    public static String GetLanguage(){
        return Utils.getApp().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 获取设备支持的ABI列表
     */
    public static String GetDeviceBoard(){
        // Formats the ABI array in Arrays.toString form, such as "[arm64-v8a, armeabi-v7a]".
        return  Arrays.toString(Build.SUPPORTED_ABIS);
    }

    /**
     * 获取wlan0的Mac地址，取不到时返回null
     */
    public static String GetMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : all) {
                // Only the wlan0 interface counts; if there is none, the loop ends and null is
                // returned.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon, so 0x0a gives
                    // "0A:". A negative byte prints in its unsigned form, so -1 gives "FF:".
                    builder.append(String.format("%02X:", b));
                }

                // Drops the trailing colon; an empty address array leaves an empty string.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {e.printStackTrace();}
        return null;
    }



    /**
     * 判断当前设备是否为平板
     * @return 为平板返回true
     */
    public static boolean IsTablet(){
        return DeviceUtils.isTablet();
    }
    /**
     * 判断当前设备是否为模拟器
     * @return 为模拟器返回true
     */
    public static boolean IsEmulator(){
        return DeviceUtils.isEmulator();
    }
    /**
     * 判断当前设备是否为Root
     * @return 为Root返回true
     */
    public static boolean IsDeviceRooted(){
        return DeviceUtils.isDeviceRooted();
    }

    /**
     * Tells the Unity side whether initTradPlusSDK has run in this process.
     */
    public static boolean CanInitAds()
    {
        return _canInitAds;
    }


}
