/*
 * Extends MainActivity to fill its fields, bind its views and choose the thread each step runs on.
 * Prefs, services, the error handler and both DAOs are created in init_ before
 * MainActivity.onCreate runs, and setting the layout afterwards binds the toolbar and starts
 * navigation. loadConfig is moved onto a background executor, while applyConfig, showContent,
 * showHome, setupDrawer and showGamesDialog are posted to the UI thread, so the fetch stays off
 * the main thread and drawer and fragment work runs on it. The database helper is obtained in
 * init_ and released in onDestroy.
 */
package com.sytenia.app;

import android.app.NotificationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.MenuGroup;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.services.ClientService_;
import com.sytenia.app.services.domain.ErrorHandler_;
import com.sytenia.app.utils.UserPrefs_;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_ and calls their onViewChanged after each
     * setContentView.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private DatabaseHelper databaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes registerOnViewChangedListener in init_ register with this activity's notifier. The
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        // MainActivity.onCreate needs the fields from init_, and its loadConfig call only queues
        // background work here.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate. The view-changed notification then reaches onViewChanged,
        // which binds the toolbar and builds the drawer that later applyConfig and setupDrawer
        // calls use.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        userPrefs = new UserPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        mainApplication = MainApplication_.getInstance();
        errorHandler = ErrorHandler_.create(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Paired with releaseHelper in onDestroy, which is called once per helper obtained here.
        databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        try {
            videoGroupDao = databaseHelper.getDao(VideoGroup.class);
        } catch (SQLException e) {
            // On failure the DAO stays null and only a log entry is written.
            Log.e("MainActivity_", "Could not create DAO videoGroupDao", e);
        }
        try {
            menuGroupDao = databaseHelper.getDao(MenuGroup.class);
        } catch (SQLException e) {
            Log.e("MainActivity_", "Could not create DAO menuGroupDao", e);
        }
        // Must exist before super.onCreate, because afterCreate installs the error handler on it.
        clientService = new ClientService_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        frameContainer = hasViews.internalFindViewById(R.id.frame_container);
        // Runs after both views are bound, since initNavigation uses toolbar.
        onViewsBound();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_more_game:
                openMoreGames();
                return true;
            case R.id.action_share_app:
                shareApp();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showContent(final Bundle savedInstanceState) {
        // Posted to the UI thread with no delay, because loadConfig may call this from its
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.showContent(savedInstanceState);
            }
        }
        , 0);
    }

    @Override
    public void applyConfig(final String clipList) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.applyConfig(clipList);
            }
        }
        , 0);
    }

    @Override
    void showHome() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.showHome();
            }
        }
        , 0);
    }

    @Override
    public void setupDrawer() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.setupDrawer();
            }
        }
        , 0);
    }

    @Override
    public void showGamesDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.showGamesDialog();
            }
        }
        , 0);
    }

    @Override
    public void loadConfig(final Bundle savedInstanceState) {
        // Runs on the background executor, keeping the network fetch off the main thread. The
        // config and drawer steps that loadConfig calls post themselves back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.loadConfig(savedInstanceState);
                } catch (Throwable e) {
                    // Throwables that loadConfig's own catch does not cover are passed to the
                    // default uncaught handler rather than dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the helper obtained in init_ before the activity is torn down.
        OpenHelperManager.releaseHelper();
        databaseHelper = null;
        super.onDestroy();
    }

}
