/*
 * Shared static ad defaults: type codes (none 0, banner 1, interstitial 2), retry limit, display
 * delay and close-button size.
 */
package com.meldedex.chartgen.ad;

public class AdType {
    public static Integer defaultType = 0;

    public static Integer maxRetryCount = 5;

    public static Integer noneType = 0;
    public static Integer bannerType = 1;
    public static Integer interstitialType = 2;

    public static Integer displayDelayMillis = 500;
    public static Integer closeButtonSizeDp = 28;
}
