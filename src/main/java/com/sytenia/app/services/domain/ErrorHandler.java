/*
 * Rest error handler that logs each client exception's full stack trace at error level under its
 * simple class name and then returns, so ClientService_.fetchClipList yields null instead of
 * throwing.
 */
package com.sytenia.app.services.domain;

import android.util.Log;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

public class ErrorHandler implements RestErrorHandler {
    @Override
    public void onRestClientExceptionThrown(final NestedRuntimeException restException) {
        Log.e(ErrorHandler.class.getSimpleName(), Log.getStackTraceString(restException));
    }
}
