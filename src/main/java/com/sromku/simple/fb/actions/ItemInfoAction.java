/*
 * Fetches an item's cover, name and ID and parses the raw JSON into an ItemInfo.
 */
package com.sromku.simple.fb.actions;

import com.facebook.GraphResponse;
import com.sromku.simple.fb.SessionManager;
import com.sromku.simple.fb.entities.ItemInfo;
import com.sromku.simple.fb.utils.JsonUtils;

public class ItemInfoAction extends GetAction<ItemInfo> {

    public ItemInfoAction(SessionManager sessionManager) {
        super(sessionManager);
    }


    @Override
    protected String getGraphPath() {
        // Target "123" gives "123?fields=cover,name,id". These are the three keys ItemInfo maps.
        return getTarget() + "?fields=cover,name,id";
    }

    @Override
    protected ItemInfo processResponse(GraphResponse response) {
        return JsonUtils.fromJson(response.getRawResponse(), ItemInfo.class);
    }
}
