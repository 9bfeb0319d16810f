package com.sytenia.app.utils;

import android.graphics.Color;

/**
 * The row icons' colour and the switches read by the ad managers. Both ad paths start enabled.
 */
public class Constraint {
    // constraint values
    public static int iconColor = Color.WHITE;

    public static boolean adsEnabled = true;
    public static boolean startAppEnabled = true;
}
