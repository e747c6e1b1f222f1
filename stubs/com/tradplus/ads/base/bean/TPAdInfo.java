package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus ad info (ad services are not rebuilt here): it carries nothing.
 */
public class TPAdInfo {
}
