/*
 * Fetches a target's profile picture as a Picture object. getGraphPath appends the fixed picture
 * query from getFields to the target, and processResponse logs the raw JSON before parsing it with
 * JsonUtils. The type field can be read and set, but the request path shown here does not use it.
 */
package com.sromku.simple.fb.actions;

import android.util.Log;

import com.facebook.GraphResponse;
import com.sromku.simple.fb.SessionManager;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Picture;
import com.sromku.simple.fb.utils.JsonUtils;

public class GetPictureAction extends GetAction<Picture> {

    String type;

    public GetPictureAction(SessionManager sessionManager) {
        super(sessionManager);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected String getGraphPath() {
        // getFields starts with a slash, so target "me" gives
        // "me/picture?type=large&redirect=false".
        return getTarget() + getFields();
    }

    @Override
    protected String getFields() {
        return "/picture?type=large&redirect=false";
    }

    @Override
    protected Picture processResponse(GraphResponse response) {
        String raw = response.getRawResponse();
        Log.i("getGraphVersion", SimpleFacebook.getConfiguration().getGraphVersion());
        Log.i("GetPictureAction", raw);
        // With redirect=false the Graph API answers with JSON describing the picture instead of
        // the image bytes, which is what lets it be parsed into Picture.
        return JsonUtils.fromJson(response.getRawResponse(), Picture.class);
    }
}
