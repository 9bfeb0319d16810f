package com.sytenia.app.utils;

/**
 * Global switches read by the ad managers. Both ad paths start enabled.
 */
public class Constraint {
    // constraint values
    public static int sentinelValue = -1;

    public static boolean adsEnabled = true;
    public static boolean startAppEnabled = true;
}
