/*
 * Request interceptor that hands each request and its body straight to the next execution step and
 * returns that response unchanged; it records nothing itself.
 */
package com.sytenia.app.services;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

class LoggingRequestInterceptor implements ClientHttpRequestInterceptor {

    @Override
    public ClientHttpResponse intercept(HttpRequest httpRequest, byte[] body, ClientHttpRequestExecution clientHttpRequestExecution) throws IOException {
        // Calling execute is what sends the request; returning without it would stop the request
        // from reaching the server.
        return clientHttpRequestExecution.execute(httpRequest, body);
    }
}
