package com.sromku.simple.fb.entities;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Holds one live video broadcast as Gson fills it from a Graph response. Each SerializedName
 * matches a key that GetVideoBroadcastsAction requests inside video_broadcasts{...}. The fields
 * are package-private and there is no constructor, so Gson sets them by reflection. Keys missing
 * from the response leave their fields null.
 */
public class VideoBroadcasts {

    @SerializedName(value = "status")
    String status;

    @SerializedName(value = "description")
    String description;

    /**
     * from and video are nested objects in the response, each read into an IdName.
     */
    @SerializedName(value = "from")
    IdName from;


    /**
     * liveViews and secondsLeft are boxed Integers, so an absent key stays null instead of
     * becoming 0; callers must check before unboxing.
     */
    @SerializedName(value = "live_views")
    Integer liveViews;

    @SerializedName(value = "seconds_left")
    Integer secondsLeft;


    @SerializedName(value = "video")
    IdName video;


    /**
     * How the time string becomes a Date depends on the date format of the Gson instance that does
     * the conversion.
     */
    @SerializedName(value = "broadcast_start_time")
    Date broadcasStartTime;
    @SerializedName(value = "creation_time")
    Date creationTime;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public IdName getVideo() {
        return video;
    }

    public void setVideo(IdName video) {
        this.video = video;
    }

    public Date getBroadcasStartTime() {
        return broadcasStartTime;
    }

    public void setBroadcasStartTime(Date broadcasStartTime) {
        this.broadcasStartTime = broadcasStartTime;
    }

    public IdName getFrom() {
        return from;
    }

    public void setFrom(IdName from) {
        this.from = from;
    }

    public Integer getLiveViews() {
        return liveViews;
    }

    public void setLiveViews(Integer liveViews) {
        this.liveViews = liveViews;
    }

    public Integer getSecondsLeft() {
        return secondsLeft;
    }

    public void setSecondsLeft(Integer secondsLeft) {
        this.secondsLeft = secondsLeft;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }


    /**
     * Only status, start time, description and video are printed; from, live views, seconds left
     * and creation time are left out.
     */
    @Override
    public String toString() {
        return "VideoBroadcasts{" +
                "status='" + status + '\'' +
                ", broadcasStartTime='" + broadcasStartTime + '\'' +
                ", description='" + description + '\'' +
                ", video=" + video +
                '}';
    }
}
