// Replacement for the simple-fb library's Cover entity (not served by any registry), written from
// its caller: ItemInfo in src holds one.
package com.sromku.simple.fb.entities;

import com.google.gson.annotations.SerializedName;

/** A page's cover photo: {"id", "source", "offset_y"}. */
public class Cover {

    @SerializedName("id")
    private String mId;

    @SerializedName("source")
    private String mSource;

    @SerializedName("offset_y")
    private int mOffsetY;

    /** The image URL. */
    public String getSource() {
        return mSource;
    }
}
