/*
 * Keeps a static handle to the running application, set in onCreate before the parent's setup, so
 * getInstance returns null until onCreate runs.
 */
package com.sytenia.app;

public final class MainApplication_ extends MainApplication
{
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        init();
        super.onCreate();
    }

    private void init() {
    }

}
