package com.sromku.simple.fb.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Filled by Gson from the ItemInfoAction response. The key constants must match the names in its
 * fields query, or the matching member stays null.
 */
public class ItemInfo {

    private static final String COVER = "cover";

    private static final String ID = "id";

    private static final String NAME = "name";

    /**
     * The cover of the item.
     */
    @SerializedName(value = COVER)
    private Cover mCover;

    /**
     * The ID of the item.
     */
    @SerializedName(value = ID)
    private String mId;

    /**
     * The name of the item.
     */
    @SerializedName(value = NAME)
    private String mName;

    /**
     * @return The cover.
     */
    public Cover getCover() {
        return mCover;
    }

    /**
     * @return The ID of the item.
     */
    public String getId() {
        return mId;
    }

    /**
     * @return The name of the item.
     */
    public String getName() {
        return mName;
    }
}
