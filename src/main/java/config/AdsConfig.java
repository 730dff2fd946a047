/*
 * App-wide ad switches and counters, kept in static fields. Java's defaults leave every flag false
 * and every count 0 until they are set.
 */
package config;

/**
 * The ad switches read from the remote database at start; all off until then.
 */
public final class AdsConfig {
    public static boolean showBanner;
    public static boolean showInterstitial;
    public static boolean showNative;
    public static int interstitialCount;
    /**
     * FullScreenCallback raises this count for modes 0 and 1.
     */
    public static int interstitialShownCount;
}
