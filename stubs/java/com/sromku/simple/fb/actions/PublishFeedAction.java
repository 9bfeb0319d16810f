// Replacement for the simple-fb library's publish-feed action (not served by any registry),
// written from the app's callers: SimpleFacebook.publish from VideoItemView and
// VideoHistoryItemView.
package com.sromku.simple.fb.actions;

import com.facebook.GraphResponse;
import com.sromku.simple.fb.SessionManager;
import com.sromku.simple.fb.entities.Feed;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** POSTs a feed to me/feed; the result is the new post's id. */
public class PublishFeedAction extends GetAction<String> {

    private Feed mFeed;

    public PublishFeedAction(SessionManager sessionManager) {
        super(sessionManager);
        setTarget("me");
    }

    public void setFeed(Feed feed) {
        mFeed = feed;
    }

    @Override
    protected String getGraphPath() {
        return getTarget() + "/feed";
    }

    @Override
    protected String getPostBody() {
        StringBuilder body = new StringBuilder();
        addField(body, "name", mFeed.getName());
        addField(body, "link", mFeed.getLink());
        return body.toString();
    }

    private static void addField(StringBuilder body, String name, String value) {
        if (value == null) {
            return;
        }
        if (body.length() > 0) {
            body.append('&');
        }
        try {
            body.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected String processResponse(GraphResponse response) {
        try {
            return response.getJSONObject().getString("id");
        } catch (JSONException e) {
            throw new IllegalStateException("No post id in the reply", e);
        }
    }
}
