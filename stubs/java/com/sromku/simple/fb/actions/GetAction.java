// Replacement for the simple-fb library's GetAction (not served by any registry), written from
// its callers: the actions in src (GetVideoAction, GetPictureAction, ItemInfoAction,
// GetSearchGroupAction, GetVideoBroadcastsAction) and SimpleFacebook. It does the real work:
// one HTTP request to the Graph API per execute() or Cursor.next().
package com.sromku.simple.fb.actions;

import android.os.Handler;
import android.os.Looper;

import com.facebook.GraphResponse;
import com.sromku.simple.fb.SessionManager;
import com.sromku.simple.fb.listeners.OnActionListener;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests {@code <graph.root>/<getGraphPath()>} on a background thread and reports to the
 * listener on the main thread. The Graph root is the system property "graph.root" (default
 * https://graph.facebook.com).
 */
public abstract class GetAction<T> {

    private static final String DEFAULT_GRAPH_ROOT = "https://graph.facebook.com";
    // Characters allowed as they are in a request line; everything else is %-escaped.
    private static final String URI_CHARS = "-_.!~*'();/?:@&=+$,%";

    private String mTarget;
    private int mLimit;
    private OnActionListener<T> mListener;

    /** The stand-in sends no access token, so the session is not kept. */
    public GetAction(SessionManager sessionManager) {
    }

    public void setTarget(String target) {
        mTarget = target;
    }

    public String getTarget() {
        return mTarget;
    }

    /** Page size; 0 sends no limit. */
    public void setLimit(int limit) {
        mLimit = limit;
    }

    public int getLimit() {
        return mLimit;
    }

    public void setActionListener(OnActionListener<T> listener) {
        mListener = listener;
    }

    /** Suffix after the target, holding its own '/' or '?' (e.g. "?fields=id,name"). */
    protected String getFields() {
        return "";
    }

    /** Path below the Graph root, e.g. "123?fields=cover,name,id". */
    protected String getGraphPath() {
        return getTarget() + getFields();
    }

    /** Form body to POST instead of a GET; null (the default) for a GET. */
    protected String getPostBody() {
        return null;
    }

    protected abstract T processResponse(GraphResponse response);

    /** Fetches the first page. */
    public void execute() {
        fetch(null);
    }

    /** Fetches the page that starts after the given paging cursor (null: the first page). */
    void fetch(final String after) {
        final OnActionListener<T> listener = mListener;
        if (listener != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onThinking();
                }
            });
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                request(after, listener);
            }
        }, "simple-fb-" + getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    /** Background part: request, parse, then hand the outcome to the main thread. */
    private void request(String after, OnActionListener<T> listener) {
        T result = null;
        String nextCursor = null;
        String failure = null;
        Throwable error = null;
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(buildUrl(after)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            String postBody = getPostBody();
            if (postBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(postBody.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            GraphResponse response = new GraphResponse(in == null ? "" : readAll(in));

            JSONObject json = response.getJSONObject();
            JSONObject graphError = json == null ? null : json.optJSONObject("error");
            if (graphError != null) {
                failure = graphError.optString("message", "Graph API error");
            } else if (status >= 400) {
                failure = "HTTP " + status;
            } else {
                result = processResponse(response);
                nextCursor = nextCursor(json);
            }
        } catch (Exception e) {
            error = e;
        }
        deliver(listener, result, nextCursor, failure, error);
    }

    String buildUrl(String after) throws UnsupportedEncodingException {
        String root = System.getProperty("graph.root", DEFAULT_GRAPH_ROOT);
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        String path = getGraphPath();
        StringBuilder url = new StringBuilder(root).append('/').append(path);
        // Some actions already put limit= in their own fields.
        if (getLimit() > 0 && !path.contains("?limit=") && !path.contains("&limit=")) {
            addParam(url, "limit", String.valueOf(getLimit()));
        }
        if (after != null) {
            addParam(url, "after", URLEncoder.encode(after, "UTF-8"));
        }
        return escape(url.toString());
    }

    private static void addParam(StringBuilder url, String name, String value) {
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(value);
    }

    /**
     * %-escapes only what may not stand in a request line (braces, spaces, non-ASCII); the
     * path and query are otherwise sent as the action built them.
     */
    private static String escape(String url) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            char c = (char) (b & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || URI_CHARS.indexOf(c) >= 0) {
                out.append(c);
            } else {
                out.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
            }
        }
        return out.toString();
    }

    /** paging.cursors.after when the reply links a next page, else null. */
    private static String nextCursor(JSONObject json) {
        JSONObject paging = json == null ? null : json.optJSONObject("paging");
        if (paging == null || paging.optString("next", "").isEmpty()) {
            return null;
        }
        JSONObject cursors = paging.optJSONObject("cursors");
        String after = cursors == null ? "" : cursors.optString("after", "");
        return after.isEmpty() ? null : after;
    }

    private void deliver(final OnActionListener<T> listener, final T result,
                         final String nextCursor, final String failure, final Throwable error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The cursor is set first so hasNext() is current inside onComplete.
                listener.setCursor(nextCursor == null ? null : new Cursor(GetAction.this, nextCursor));
                if (error != null) {
                    listener.onException(error);
                } else if (failure != null) {
                    listener.onFail(failure);
                } else {
                    listener.onComplete(result);
                }
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            return IOUtils.toString(in, "UTF-8");
        } finally {
            in.close();
        }
    }
}
