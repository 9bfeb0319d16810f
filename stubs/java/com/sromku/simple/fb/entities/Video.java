// Replacement for the simple-fb library's Video entity (not served by any registry), written from
// the app's callers: VideoItemView, VideoAdapter, VideoInfoFragment and the video actions.
package com.sromku.simple.fb.entities;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/** One Graph video, filled by Gson. */
public class Video {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("picture")
    private String mPicture;

    @SerializedName("source")
    private String mSource;

    /** Site-relative, e.g. "/123/videos/456/". */
    @SerializedName("permalink_url")
    private String mPermalinkUrl;

    @SerializedName("created_time")
    private Date mCreatedTime;

    /** Seconds. */
    @SerializedName("length")
    private double mLength;

    @SerializedName("from")
    private IdName mFrom;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPicture() {
        return mPicture;
    }

    public String getSource() {
        return mSource;
    }

    public String getPermalinkUrl() {
        return mPermalinkUrl;
    }

    public Date getCreatedTime() {
        return mCreatedTime;
    }

    public double getLength() {
        return mLength;
    }

    public IdName getFrom() {
        return mFrom;
    }
}
