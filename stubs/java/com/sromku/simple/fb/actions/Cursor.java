// Replacement for the simple-fb library's paging cursor (not served by any registry), written
// from the app's callers: HomeFragment, VideoListFragment and AddSourceFragment call
// listener.getCursor().next() to load the next page.
package com.sromku.simple.fb.actions;

/** The next page of an action's reply: same action, same listener. */
public class Cursor {

    private final GetAction<?> mAction;
    private final String mAfter;

    Cursor(GetAction<?> action, String after) {
        mAction = action;
        mAfter = after;
    }

    /** Requests the next page; the listener of the first request gets it. */
    public void next() {
        mAction.fetch(mAfter);
    }
}
