package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus loaded ad (ad services are not rebuilt here): it carries nothing.
 */
public class TPBaseAd {
}
