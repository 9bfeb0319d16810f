// Replacement for the simple-fb library's JsonUtils (not served by any registry), written from
// its callers: GetVideoAction, GetPictureAction and ItemInfoAction in src.
package com.sromku.simple.fb.utils;

/** JSON to one object, with the same Gson as Utils. */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return Utils.convert(json, type);
    }
}
