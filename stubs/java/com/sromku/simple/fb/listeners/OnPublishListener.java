// Replacement for the simple-fb library's OnPublishListener (not served by any registry), written
// from the app's callers: VideoItemView and VideoHistoryItemView.
package com.sromku.simple.fb.listeners;

/** Receives the id of the new post. */
public abstract class OnPublishListener extends OnActionListener<String> {
}
