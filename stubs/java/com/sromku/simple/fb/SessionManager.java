// Replacement for the simple-fb library's SessionManager (not served by any registry), written
// from the app's callers. Sign-in is a plain stand-in: Facebook's login service is not rebuilt
// here, so login() succeeds when asked and keeps a made-up token in the app's SharedPreferences,
// as the real SDK keeps its token, so the session outlives the SimpleFacebook instance.
package com.sromku.simple.fb;

import android.app.Activity;
import android.app.AppGlobals;
import android.content.Context;
import android.content.SharedPreferences;

import com.sromku.simple.fb.listeners.OnLoginListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The signed-in Facebook session. */
public class SessionManager {

    private static final String PREFS_NAME = "com.sromku.simple.fb.session";
    private static final String KEY_TOKEN = "access_token";

    private WeakReference<Activity> mActivity;

    void setActivity(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    /** Signs in at once: the listener gets the token and the configured permissions. */
    public void login(OnLoginListener listener) {
        SharedPreferences prefs = prefs();
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = "standin-token-" + Long.toHexString(System.currentTimeMillis());
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        if (listener != null) {
            List<Permission> accepted =
                    new ArrayList<Permission>(SimpleFacebook.getConfiguration().getPermissions());
            listener.onLogin(token, accepted, new ArrayList<Permission>());
        }
    }

    /** True once login() has stored a token for this app. */
    public boolean isLogin() {
        return prefs().getString(KEY_TOKEN, null) != null;
    }

    private SharedPreferences prefs() {
        // The real SDK gets its context from its own init provider. Here the running
        // application comes first (SimpleFacebook.getInstance() is called before any Activity
        // is handed in, and a kept Activity may belong to an earlier application), then the
        // Activity given to getInstance(Activity).
        Context context = AppGlobals.getInitialApplication();
        if (context == null && mActivity != null && mActivity.get() != null) {
            context = mActivity.get().getApplicationContext();
        }
        if (context == null) {
            throw new IllegalStateException("No application context for the Facebook session");
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
