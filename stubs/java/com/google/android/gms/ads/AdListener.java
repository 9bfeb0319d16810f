// Stand-in for the AdMob SDK (a service not rebuilt here): ad event callbacks.
package com.google.android.gms.ads;

/** Receives ad events; override what is needed. */
public abstract class AdListener {

    /** Called when a shown ad has been closed. Does nothing by default. */
    public void onAdClosed() {
    }
}
