package com.sytenia.app.services;

/**
 * A single call that returns the raw response body as text.
 */
public interface ClientService {

    String fetchClipList();

}
