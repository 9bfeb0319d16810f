// Stand-in for the AdMob SDK (a service not rebuilt here): banner sizes in dp.
package com.google.android.gms.ads;

/** Size of a banner, in dp. */
public final class AdSize {

    /** Standard 320x50 dp banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidthDp() {
        return width;
    }

    int getHeightDp() {
        return height;
    }
}
