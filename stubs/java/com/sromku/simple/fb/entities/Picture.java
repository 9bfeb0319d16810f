// Replacement for the simple-fb library's Picture entity (not served by any registry), written
// from the app's callers: GetPictureAction in src and AddSourceFragment.
package com.sromku.simple.fb.entities;

import com.google.gson.annotations.SerializedName;

/** The reply of picture?redirect=false: {"data": {"url": ..., "is_silhouette": ...}}. */
public class Picture {

    @SerializedName("data")
    private Data mData;

    public String getUrl() {
        return mData == null ? null : mData.mUrl;
    }

    private static class Data {
        @SerializedName("url")
        String mUrl;
    }
}
