/*
 * Fetches one video by ID with a fixed field list and parses the raw JSON into a Video. The
 * response is logged before parsing.
 */
package com.sromku.simple.fb.actions;

import android.util.Log;

import com.facebook.GraphResponse;
import com.sromku.simple.fb.SessionManager;
import com.sromku.simple.fb.entities.Video;
import com.sromku.simple.fb.utils.JsonUtils;

public class GetVideoAction extends GetAction<Video> {

    public GetVideoAction(SessionManager sessionManager) {
        super(sessionManager);
    }

    @Override
    protected String getGraphPath() {
        // Target "123" gives "123?fields=created_time,content_category,...,embed_html", with no
        // slash between them.
        return getTarget() + getFields();
    }

    @Override
    protected String getFields() {
        return "?fields=created_time,content_category,source,picture,description,title,from,id,tags,length,comments,embed_html";
    }

    @Override
    protected Video processResponse(GraphResponse response) {
        Log.i("GetVideoAction", response.getRawResponse());
        // Fields not listed in getFields are not returned by the Graph API, so they stay unset in
        // the Video.
        return JsonUtils.fromJson(response.getRawResponse(), Video.class);
    }
}
