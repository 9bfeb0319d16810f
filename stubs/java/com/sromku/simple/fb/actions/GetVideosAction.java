// Replacement for the simple-fb library's video-list action (not served by any registry),
// written from the app's callers: SimpleFacebook.getVideos from HomeFragment, VideoListFragment
// and AddSourceFragment.
package com.sromku.simple.fb.actions;

import com.facebook.GraphResponse;
import com.google.gson.reflect.TypeToken;
import com.sromku.simple.fb.SessionManager;
import com.sromku.simple.fb.entities.Video;
import com.sromku.simple.fb.utils.Utils;

import java.lang.reflect.Type;
import java.util.List;

/** The videos edge of a page, group or user: target "123" gives "123/videos?fields=...". */
public class GetVideosAction extends GetAction<List<Video>> {

    public GetVideosAction(SessionManager sessionManager) {
        super(sessionManager);
    }

    @Override
    protected String getFields() {
        return "/videos?fields=id,name,description,picture,source,permalink_url,created_time,length,from";
    }

    @Override
    protected List<Video> processResponse(GraphResponse response) {
        Type dataType = new TypeToken<Utils.DataResult<Video>>() {
        }.getType();
        Utils.DataResult<Video> result = Utils.convert(response, dataType);
        return result == null ? null : result.data;
    }
}
