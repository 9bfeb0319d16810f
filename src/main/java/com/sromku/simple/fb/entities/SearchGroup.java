package com.sromku.simple.fb.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One entry from the data array of a group search, filled by Gson. The constants are the JSON
 * keys, so renaming them breaks the mapping.
 */
public class SearchGroup {

    private static final String ID = "id";

    private static final String NAME = "name";

    /**
     * Gson maps this key's value onto the Group.GroupPrivacy enum.
     */
    private static final String PRIVACY = "privacy";

    /**
     * The ID of the group from the search.
     */
    @SerializedName(value = ID)
    private String mId;

    /**
     * The name of the groups from the search.
     */
    @SerializedName(value = NAME)
    private String mName;

    /**
     * The privacy of the groups from the search.
     */
    @SerializedName(value = PRIVACY)
    private Group.GroupPrivacy mPrivacy;

    /**
     * @return The ID of the groups from search.
     */
    public String getId() {
        return mId;
    }

    /**
     * @return The name of this groups from search.
     */
    public String getName() {
        return mName;
    }

    /**
     * @return The privacy of this groups from search.
     */
    public Group.GroupPrivacy getPrivacy() {
        return mPrivacy;
    }

}
