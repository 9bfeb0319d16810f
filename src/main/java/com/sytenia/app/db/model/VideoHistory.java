/*
 * ORMLite entity recording one video for the user, keyed by a caller-supplied string id. It holds
 * the video link, avatar, title, owner id and name, description, created and modified dates, view
 * count and permalink, plus favorite and view flags. The two flags are primitive booleans, so they
 * are false on a new object and never null. viewCount is an Integer and may be null.
 */
package com.sytenia.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class VideoHistory {

    /**
     * The id is set by the caller, so saving a history entry whose id already exists refers to
     * that same row rather than adding another.
     */
    @DatabaseField(id = true, columnName = "id")
    String id;

    @DatabaseField(columnName = "video_link")
    String videoLink;

    @DatabaseField(columnName = "avatar_path")
    String avatarPath;

    @DatabaseField(columnName = "title")
    String title;

    @DatabaseField(columnName = "owner_id")
    String ownerId;

    @DatabaseField(columnName = "owner_name")
    String ownerName;

    @DatabaseField(columnName = "desc")
    String desc;
    /**
     * The field is createdDate but the column is create_date; raw queries and column-based lookups
     * must use the column name.
     */
    @DatabaseField(columnName = "create_date")
    Date createdDate;
    @DatabaseField(columnName = "modified_date")
    Date modifiedDate;
    /**
     * Boxed Integer, so it is null until set; callers that unbox it to int must check for null
     * first.
     */
    @DatabaseField(columnName = "view_count")
    Integer viewCount;
    /**
     * Primitive, so a row saved without setting it stores false.
     */
    @DatabaseField(columnName = "favorite")
    boolean favorite;
    @DatabaseField(columnName = "permalink_url")
    String permalinkUrl;
    /**
     * Primitive like favorite, so it defaults to false on a new object.
     */
    @DatabaseField(columnName = "view")
    boolean view;

    public String getPermalinkUrl() {
        return permalinkUrl;
    }

    public void setPermalinkUrl(String permalinkUrl) {
        this.permalinkUrl = permalinkUrl;
    }

    public boolean isView() {
        return view;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }


    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

}
