// Replacement for the simple-fb library's IdName (not served by any registry), written from the
// app's callers: Video.getFrom() in VideoItemView and VideoBroadcasts in src.
package com.sromku.simple.fb.entities;

import com.google.gson.annotations.SerializedName;

/** A Graph object reference: {"id": ..., "name": ...}. */
public class IdName {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
