/*
 * Fetches a target's live video broadcasts as a list. getGraphPath asks for the nested
 * video_broadcasts edge, with an optional limit. processResponse pulls that nested object out of
 * the response JSON. Its data array is then converted into VideoBroadcasts objects.
 */
package com.sromku.simple.fb.actions;

import android.util.Log;

import com.facebook.GraphResponse;
import com.google.gson.reflect.TypeToken;
import com.sromku.simple.fb.SessionManager;
import com.sromku.simple.fb.entities.VideoBroadcasts;
import com.sromku.simple.fb.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoBroadcastsAction extends GetAction<List<VideoBroadcasts>> {

    public GetVideoBroadcastsAction(SessionManager sessionManager) {
        super(sessionManager);
    }

    @Override
    protected String getGraphPath() {
        // Target "me" with limit 5 gives "me/?fields=video_broadcasts{...}&limit=5".
        return getTarget() + "/" + getFields();
    }

    @Override
    protected String getFields() {
        // A limit of 0 is treated as no limit, so the limit parameter is left off the query
        // entirely.
        if (this.getLimit() != 0) {
            return "?fields=video_broadcasts{status,broadcast_start_time,description,video,from,live_views,seconds_left,creation_time}&limit=" + this.getLimit();
        } else {
            return "?fields=video_broadcasts{status,broadcast_start_time,description,video,from,live_views,seconds_left,creation_time}";
        }
    }

    @Override
    protected List<VideoBroadcasts> processResponse(GraphResponse response) {
        // No "video_broadcasts" object means the target has no broadcasts: the list stays empty.
        List<VideoBroadcasts> broadcasts = new ArrayList<VideoBroadcasts>();
        JSONObject broadcastsObject = null;
        try {
            // getJSONObject throws JSONException when the key is absent, which skips the
            // conversion below and leaves the empty list.
            broadcastsObject = response.getJSONObject().getJSONObject("video_broadcasts");
            Log.i(getClass().getName(), "data  ===" + broadcastsObject);
            Type dataType = new TypeToken<Utils.DataResult<VideoBroadcasts>>() {
            }.getType();
            Utils.DataResult<VideoBroadcasts> result =
                    Utils.convert(broadcastsObject.toString(), dataType);
            broadcasts = result.data;
        } catch (JSONException e) {
            // The exception is only printed and not rethrown, so the caller receives the empty
            // list rather than an error.
            e.printStackTrace();
        }
        return broadcasts;
    }
}
