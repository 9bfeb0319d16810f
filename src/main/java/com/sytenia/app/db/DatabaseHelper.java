/*
 * ORMLite open helper for a local SQLite file holding the video group, video history and menu
 * group tables at schema version 2. On first open it creates all three tables. On a version change
 * it drops and recreates them, so stored rows do not survive an upgrade.
 */
package com.sytenia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sytenia.app.db.model.MenuGroup;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.db.model.VideoHistory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Log tag is the runtime class name, so a subclass logs under its own name.
     */
    private final String tag = this.getClass().getName();

    public DatabaseHelper(Context context) {
        // Raising the version number makes existing installs run onUpgrade; the null argument
        // selects the default cursor factory.
        super(context, "video_bigo.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Creation stops at the first table that fails, and the error is only logged, so the
            // app keeps running with the later tables missing.
            TableUtils.createTable(connectionSource, VideoGroup.class);
            TableUtils.createTable(connectionSource, VideoHistory.class);
            TableUtils.createTable(connectionSource, MenuGroup.class);
        } catch (SQLException e) {
            Log.e(tag, "Could not create new table for Thing", e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so dropping a table that does not exist does not stop
            // the upgrade.
            TableUtils.dropTable(connectionSource, VideoGroup.class, true);
            TableUtils.dropTable(connectionSource, VideoHistory.class, true);
            TableUtils.dropTable(connectionSource, MenuGroup.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            Log.e(tag, "Could not upgrade the table for Thing", e);
        }
    }
}
