/*
 * Factory subclass that wires VideoAdapter's dependencies. newInstance stores the context and
 * copies it into the inherited field, then obtains the ORMLite helper and its VideoHistory DAO.
 */
package com.sytenia.app.ui.adapter;

import android.content.Context;
import android.util.Log;

import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.VideoHistory;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

public final class VideoAdapter_
        extends VideoAdapter {

    private Context context_;
    private DatabaseHelper databaseHelper;

    private VideoAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static VideoAdapter_ newInstance(Context context) {
        return new VideoAdapter_(context);
    }

    private void init_() {
        context = context_;
        databaseHelper = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            this.historyDao = databaseHelper.getDao(VideoHistory.class);
        } catch (SQLException e) {
            Log.e("VideoAdapter_", "Could not create DAO videoVideoHistoryDao", e);
        }
    }

}
