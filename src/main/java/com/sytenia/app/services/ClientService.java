/*
 * REST client contract that fetches the clip list as raw text, with its error handler set through
 * the inherited setRestErrorHandler.
 */
package com.sytenia.app.services;

public interface ClientService extends org.androidannotations.rest.spring.api.RestClientErrorHandling {

    String fetchClipList();

}
