package com.sytenia.app.utils;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * The app's saved settings: b() the auto-update flag, c() the cached config text and d() the time
 * of the last config fetch.
 */
public final class UserPrefs_ extends SharedPreferencesHelper {

    public UserPrefs_(Context context) {
        super(context.getSharedPreferences("UserPrefs", 0));
    }

    public UserPrefsEditor_ edit() {
        return new UserPrefsEditor_(getSharedPreferences());
    }

    /**
     * Whether config groups are saved to the database when a config is applied.
     */
    public BooleanPrefField b() {
        return booleanField("autoUpdate", true);
    }

    /**
     * The decoded config text of the last fetch.
     */
    public StringPrefField c() {
        return stringField("clipList", "");
    }

    /**
     * When the config was last fetched, in milliseconds.
     */
    public LongPrefField d() {
        return longField("lastUpdate", 0L);
    }

    public static final class UserPrefsEditor_ extends EditorHelper<UserPrefsEditor_> {

        UserPrefsEditor_(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }
    }
}
