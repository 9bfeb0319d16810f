/*
 * Searches groups by text and returns the matches as a list. The target is used as the search
 * query, and the response's data array is converted into SearchGroup objects.
 */
package com.sromku.simple.fb.actions;

import android.net.Uri;

import com.facebook.GraphResponse;
import com.google.gson.reflect.TypeToken;
import com.sromku.simple.fb.SessionManager;
import com.sromku.simple.fb.entities.SearchGroup;
import com.sromku.simple.fb.utils.Utils;

import java.lang.reflect.Type;
import java.util.List;

public class GetSearchGroupAction extends GetAction<List<SearchGroup>> {


    public GetSearchGroupAction(SessionManager sessionManager) {
        super(sessionManager);
    }

    @Override
    protected String getGraphPath() {
        // The target is the search text, encoded, e.g. target "chess club" gives
        // "search?type=group&q=chess%20club".
        return "search?type=group&q=" + Uri.encode(getTarget());
    }

    @Override
    protected List<SearchGroup> processResponse(GraphResponse response) {
        // The anonymous TypeToken subclass keeps the generic type DataResult<SearchGroup> at
        // runtime, which erasure would otherwise drop, so the conversion knows the element type.
        Type dataType = new TypeToken<Utils.DataResult<SearchGroup>>() {
        }.getType();
        Utils.DataResult<SearchGroup> result = Utils.convert(response, dataType);
        // Only the list under data is returned; any other part of the response is discarded.
        return result.data;
    }
}
