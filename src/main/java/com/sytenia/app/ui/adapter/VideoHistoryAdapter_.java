/*
 * Factory subclass that supplies VideoHistoryAdapter's context and VideoHistory DAO. newInstance
 * stores the context and copies it into the inherited field, then asks OpenHelperManager for the
 * database helper and the DAO.
 */
package com.sytenia.app.ui.adapter;

import android.content.Context;
import android.util.Log;

import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.VideoHistory;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

public final class VideoHistoryAdapter_
        extends VideoHistoryAdapter {

    private Context context_;
    private DatabaseHelper databaseHelper;

    private VideoHistoryAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static VideoHistoryAdapter_ newInstance(Context context) {
        return new VideoHistoryAdapter_(context);
    }

    private void init_() {
        context = context_;
        databaseHelper = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            this.historyDao = databaseHelper.getDao(VideoHistory.class);
        } catch (SQLException e) {
            Log.e("VideoHistoryAdapter_", "Could not create DAO videoVideoHistoryDao", e);
        }
    }

}
