// Stand-in for Facebook's SDK (the Graph API is a service not rebuilt here), written from the
// simple-fb actions' callers: one Graph reply, read as raw text or as a JSON object.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/** The body of one Graph API reply. */
public class GraphResponse {

    private final String mRawResponse;

    public GraphResponse(String rawResponse) {
        mRawResponse = rawResponse;
    }

    /** The reply body exactly as received. */
    public String getRawResponse() {
        return mRawResponse;
    }

    /** The body as a JSON object, or null when it is not one. */
    public JSONObject getJSONObject() {
        if (mRawResponse == null) {
            return null;
        }
        try {
            return new JSONObject(mRawResponse);
        } catch (JSONException e) {
            return null;
        }
    }
}
