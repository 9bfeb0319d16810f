package com.sytenia.app.utils;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * The app's saved settings: the auto-update flag, the cached config text and the time of the last
 * config fetch.
 */
public final class UserPrefs_ extends SharedPreferencesHelper {

    public UserPrefs_(Context context) {
        super(context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE));
    }

    public UserPrefsEditor_ edit() {
        return new UserPrefsEditor_(getSharedPreferences());
    }

    /**
     * Whether config groups are saved to the database when a config is applied.
     */
    public BooleanPrefField autoUpdate() {
        return booleanField("autoUpdate", true);
    }

    /**
     * The decoded config text of the last fetch.
     */
    public StringPrefField clipList() {
        return stringField("clipList", "");
    }

    /**
     * When the config was last fetched, in milliseconds.
     */
    public LongPrefField lastUpdate() {
        return longField("lastUpdate", 0L);
    }

    public static final class UserPrefsEditor_ extends EditorHelper<UserPrefsEditor_> {

        UserPrefsEditor_(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }
    }
}
