// Replacement for the simple-fb library's Utils (not served by any registry), written from the
// app's callers: MainActivity (config payload) and the actions (Graph replies).
package com.sromku.simple.fb.utils;

import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

/** JSON to objects with one shared Gson that reads Graph dates. */
public class Utils {

    static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create();

    /** The {"data": [...]} shape of Graph list replies. */
    public static class DataResult<T> {
        public List<T> data;
    }

    /** Null for null or empty text; throws JsonParseException when the text does not fit. */
    public static <T> T convert(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static <T> T convert(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /** Converts the reply's raw body. */
    public static <T> T convert(GraphResponse response, Type type) {
        return convert(response.getRawResponse(), type);
    }
}
