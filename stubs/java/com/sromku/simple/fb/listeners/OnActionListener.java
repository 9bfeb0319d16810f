// Replacement for the simple-fb library's OnActionListener (not served by any registry), written
// from the app's callers: the anonymous listeners in the fragments and views, and GetAction.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.actions.Cursor;

/** Callbacks of one action, all on the main thread; override the ones needed. */
public abstract class OnActionListener<T> {

    private Cursor mCursor;

    public void onComplete(T response) {
    }

    /** I/O or parsing failure. */
    public void onException(Throwable throwable) {
    }

    /** The Graph API answered with an error; reason is its message. */
    public void onFail(String reason) {
    }

    /** The request is about to start. */
    public void onThinking() {
    }

    /** True when the last reply linked a next page. */
    public final boolean hasNext() {
        return mCursor != null;
    }

    /** The next page of the last reply, or null when there is none. */
    public final Cursor getCursor() {
        return mCursor;
    }

    /** Set by GetAction after each reply. */
    public final void setCursor(Cursor cursor) {
        mCursor = cursor;
    }
}
