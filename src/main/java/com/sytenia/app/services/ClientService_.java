/*
 * Implements ClientService on Spring's RestTemplate. The constructor picks the base address, keeps
 * only a string converter and attaches the request interceptor. fetchClipList issues one GET and
 * returns the response body as text. Failures go to the handler set through setRestErrorHandler,
 * or are rethrown when none is set.
 */
package com.sytenia.app.services;

import android.content.Context;

import java.util.ArrayList;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class ClientService_ implements ClientService
{
    private RestTemplate restTemplate;
    private RestErrorHandler errorHandler;
    private String baseUrl;

    public ClientService_(final Context context) {
        // The host comes from the "clips.host" system property, or from the built-in default when
        // that property is unset.
        this.baseUrl = System.getProperty("clips.host", "https://clips-host.example");
        this.restTemplate = new RestTemplate();
        // Clearing the defaults leaves only the string converter, so responses can be read only as
        // String.
        this.restTemplate.getMessageConverters().clear();
        this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        // A fresh list replaces any existing interceptors before the one below is added.
        this.restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        this.restTemplate.getInterceptors().add(LoggingRequestInterceptor_.create(context));
    }

    @Override
    public String fetchClipList() {
        String result = null;
        final ResponseEntity<String> entity;
        try {
            // GET with no request body; the path is appended directly, so a baseUrl ending in a
            // slash would produce a double slash.
            entity = restTemplate.exchange(baseUrl + "/video_clips_en.txt", HttpMethod.GET, null, String.class);
            result = entity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException) {
            if (this.errorHandler == null) {
                // With no handler set, the exception reaches the caller.
                throw nestedRuntimeException;
            }
            // With a handler set, the exception is reported and the method goes on to return null,
            // so callers must check the result for null.
            this.errorHandler.onRestClientExceptionThrown(nestedRuntimeException);
        }
        return result;
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

}
