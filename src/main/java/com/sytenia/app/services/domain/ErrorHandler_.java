/*
 * Subclass built only through the static create factory, which keeps the given context; the empty
 * init adds nothing, so errors are only logged as in the parent.
 */
package com.sytenia.app.services.domain;

import android.content.Context;

public final class ErrorHandler_ extends ErrorHandler
{
    private Context context;

    private ErrorHandler_(Context context) {
        this.context = context;
        init();
    }

    public static ErrorHandler_ create(Context context) {
        return new ErrorHandler_(context);
    }

    private void init() {
    }

}
