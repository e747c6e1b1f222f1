/*
 * Holds, as public static strings, the app and placement IDs read during SDK setup; the activity
 * passes BuglyId, TpAppId and TpSpId to their SDKs.
 */
package com.unity3d.player;

public class SDKID {
    public static String BuglyId="YOUR_BUGLY_APP_ID";
    //Appsflyer
    public static String AfAppId="";
    public static String AfDevKey="YOUR_APPSFLYER_DEV_KEY";



    //TradPlus
    public static String TpAppId="YOUR_TRADPLUS_APP_ID";
    public static String TpSpId="YOUR_TRADPLUS_SPLASH_ID";
    public static String TpBannerId="YOUR_TRADPLUS_BANNER_ID";
    public static String TpInsertId="YOUR_TRADPLUS_INTERSTITIAL_ID";
    public static String TpRewardVideoId="YOUR_TRADPLUS_REWARDED_VIDEO_ID";
    //DBT
    public static String DBTId="YOUR_DBT_ID";

}
