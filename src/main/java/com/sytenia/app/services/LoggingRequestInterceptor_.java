/*
 * Subclass made only through the static create factory, which keeps the given context; the empty
 * init adds nothing, so requests pass through as in the parent.
 */
package com.sytenia.app.services;

import android.content.Context;

public final class LoggingRequestInterceptor_ extends LoggingRequestInterceptor
{
    private Context context;

    private LoggingRequestInterceptor_(Context context) {
        this.context = context;
        init();
    }

    public static LoggingRequestInterceptor_ create(Context context) {
        return new LoggingRequestInterceptor_(context);
    }

    private void init() {
    }

}
