/*
 * Runs the app's main screen. It loads a configuration from the server or from its cached copy,
 * copies the configured menu groups and sources into the local database, and builds a navigation
 * drawer from those rows plus a fixed set of menu entries. Startup goes onCreate, then loadConfig,
 * then applyConfig (which sets mainApplication.config, may save it to the database and rebuilds
 * the drawer), then showContent (ads, Facebook setup, then login or the home screen). The drawer
 * is created in initNavigation once the views are bound, and applyConfig and setupDrawer expect it
 * to exist already. The home, history, favorites and source screens are shown only after a
 * Facebook login. The toolbar button and Back pop the fragment back stack, and Back shows a quit
 * dialog when the stack is empty.
 */
package com.sytenia.app;

import android.app.NotificationManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.sytenia.app.db.model.MenuGroup;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.services.ClientService;
import com.sytenia.app.services.domain.Config;
import com.sytenia.app.services.domain.ErrorHandler;
import com.sytenia.app.ui.activity.BaseActivity;
import com.sytenia.app.ui.fragment.AddSourceFragment;
import com.sytenia.app.ui.fragment.AddSourceFragment_;
import com.sytenia.app.ui.fragment.HelpFragment;
import com.sytenia.app.ui.fragment.HelpFragment_;
import com.sytenia.app.ui.fragment.HomeFragment;
import com.sytenia.app.ui.fragment.HomeFragment_;
import com.sytenia.app.ui.fragment.ListSourceFragment;
import com.sytenia.app.ui.fragment.ListSourceFragment_;
import com.sytenia.app.ui.fragment.VideoFavoriteListFragment;
import com.sytenia.app.ui.fragment.VideoFavoriteListFragment_;
import com.sytenia.app.ui.fragment.VideoHistoryListFragment;
import com.sytenia.app.ui.fragment.VideoHistoryListFragment_;
import com.sytenia.app.ui.fragment.VideoListFragment;
import com.sytenia.app.ui.fragment.VideoListFragment_;
import com.sytenia.app.ui.widget.drawerItems.CustomUrlPrimaryDrawerItem;
import com.sytenia.app.utils.AdmodAdsManager;
import com.sytenia.app.utils.Constraint;
import com.sytenia.app.utils.DialogUtils;
import com.sytenia.app.utils.Encoder;
import com.sytenia.app.utils.StartAppManager;
import com.sytenia.app.utils.UserPrefs_;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SwitchDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.utils.Utils;

import hotchemi.android.rate.AppRate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * None of the fields below is assigned in this class: MainActivity_.init_ fills the prefs,
 * services, notification manager and both DAOs, and MainActivity_.onViewChanged fills toolbar and
 * frameContainer.
 */
public class MainActivity extends BaseActivity {
    public static String TAG = "MainActivity";

    Toolbar toolbar;

    ViewGroup frameContainer;

    /**
     * Its config field holds the current Config, read by the share, games, quit and Facebook code.
     * Each applyConfig call replaces it.
     */
    MainApplication mainApplication;

    /**
     * Created in initNavigation. setupDrawer later empties it and refills its items.
     */
    Drawer drawer;

    ClientService clientService;

    /**
     * Holds three entries used here: lastUpdate (time in milliseconds of the last fetch attempt),
     * clipList (the processed config text) and autoUpdate (whether applyConfig writes the config
     * into the database).
     */
    UserPrefs_ userPrefs;

    ErrorHandler errorHandler;

    NotificationManager notificationManager;

    /**
     * Holds one row per source, keyed by the source id. saveConfigToDatabase also checks it to
     * decide whether a notification is due.
     */
    Dao<VideoGroup, String> videoGroupDao;

    Dao<MenuGroup, String> menuGroupDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig(savedInstanceState);
        // In MainActivity_, loadConfig only queues work on a background executor, so afterCreate
        // runs while the config may still be loading.
        afterCreate();
    }

    void afterCreate() {
        clientService.setRestErrorHandler(errorHandler);
    }

    /**
     * Called by MainActivity_.onViewChanged once toolbar has been bound, which initToolbar and the
     * DrawerBuilder need.
     */
    void onViewsBound() {
        initNavigation();
    }

    /**
     * Only a successful login goes on to showHome. On cancel or exception nothing further happens,
     * and on failure only a toast with the reason is shown.
     */
    void loginFacebook() {

        final OnLoginListener onLoginListener = new OnLoginListener() {
            @Override
            public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
                showHome();
            }

            @Override
            public void onCancel() {
                // user canceled the dialog
            }

            @Override
            public void onFail(String reason) {
                // failed to login
                DialogUtils.showToast(MainActivity.this, reason);
            }

            @Override
            public void onException(Throwable throwable) {
                // exception from facebook
            }
        };
        // Uses the configuration that configureFacebook sets. showContent always calls
        // configureFacebook before this method.
        SimpleFacebook.getInstance().login(onLoginListener);

    }

    /**
     * Both the Facebook SDK and SimpleFacebook take the app id from mainApplication.config, so
     * applyConfig must have set it first. In each branch of loadConfig, applyConfig is called
     * before showContent.
     */
    void configureFacebook() {
        Permission[] permissions = new Permission[]{
                Permission.PUBLIC_PROFILE
        };


        FacebookSdk.setApplicationId(mainApplication.config.getApplicationId());

        SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId(mainApplication.config.getApplicationId())
                .setNamespace("abc")
                .setPermissions(permissions)
                .build();

        SimpleFacebook.setConfiguration(configuration);
    }


    /**
     * The toolbar button acts as Up while fragments are stacked and as the drawer opener
     * otherwise. The back stack listener keeps the arrow icon in step with the stack.
     */
    void initNavigation() {
        initToolbar();
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withActionBarDrawerToggleAnimated(true)
                .withToolbar(toolbar).build();
        // The back stack starts empty, so the toolbar starts with the drawer icon rather than the
        // Up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    if (!drawer.isDrawerOpen())
                        drawer.openDrawer();
                }
            }
        });

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                } else {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    // Hiding the Up arrow alone does not bring back the drawer toggle icon.
                    // syncState redraws it from the drawer's current state.
                    drawer.getActionBarDrawerToggle().syncState();
                }
            }
        });
    }

    // Handle backstack clearing
    public void clearBackStack() {
        final FragmentManager fm = MainActivity.this.getSupportFragmentManager();

        // The loop ends only when the count drops, so each fm.popBackStackImmediate() call must
        // lower getBackStackEntryCount() before the next check.
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }

    }

    /**
     * The fragment is built at once. Without a login, the replace waits until the login dialog
     * reports success, and only then is the drawer closed.
     */
    void showHome() {
        final HomeFragment fragment = HomeFragment_.builder().build();
        if (!SimpleFacebook.getInstance().isLogin()) {
            DialogUtils.showFacebookLogin(MainActivity.this, getString(R.string.must_login), new DialogUtils.OnLoginSuccessListener() {
                @Override
                public void onSuccess() {
                    replaceFragment(fragment, R.id.frame_container, false);
                    drawer.closeDrawer();
                }
            });
        } else
            replaceFragment(fragment, R.id.frame_container, false);

        // Both lines below run at once even when the home fragment is still waiting on the login
        // dialog.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        clearBackStack();
    }

    /**
     * StartAppManager is set up only in the already-logged-in branch. After a fresh login, onLogin
     * calls showHome only.
     */
    public void showContent(Bundle savedInstanceState) {
        AdmodAdsManager.init(this, mainApplication.config);
        configureFacebook();
        if (!SimpleFacebook.getInstance().isLogin())
            loginFacebook();
        else {
            showHome();
            StartAppManager.init(this, mainApplication.config, savedInstanceState);
        }
    }

    /**
     * Load config from server or local cache
     */
    public void loadConfig(Bundle savedInstanceState) {
        // the cached config is refreshed after one hour or when it is empty
        if ((System.currentTimeMillis() - userPrefs.lastUpdate().get() > DateUtils.HOUR_IN_MILLIS)
                || !StringUtils.hasLength(userPrefs.clipList().getOr(""))) {
            // The time passed to userPrefs.lastUpdate() here is set before the fetch and is not
            // reverted if the fetch throws.
            userPrefs.lastUpdate().put(System.currentTimeMillis());
            // A fetch happens when the last attempt is over an hour old, or when nothing is
            // cached. Example: lastUpdate 1,000,000 and now 4,700,000 gives 3,700,000 ms, which is
            // over HOUR_IN_MILLIS (3,600,000), so a fetch runs.
            String clipList = null;
            try {
                clipList = clientService.fetchClipList();
                if (StringUtils.hasLength(clipList)) {
                    // The response is Base64-decoded, gunzipped to a string, then passed through
                    // Encoder.xorString. Only that final text is stored and parsed.
                    byte[] rawSrc = Base64.decode(clipList.getBytes(), Base64.DEFAULT);
                    clipList = Encoder.gunzipToString(rawSrc);
                    clipList = Encoder.xorString(clipList);
                    // The result is discarded; a payload that makes this conversion throw is
                    // not stored, and the cached config is applied instead.
                    Utils.convert(clipList, Config.class);
                }
                // A null or empty response skips the decoding above, yet it is still stored over
                // the cached text and passed to applyConfig, which falls back to a default Config
                // when conversion yields null.
                userPrefs.clipList().put(clipList);
                applyConfig(clipList);
                // In this branch showContent runs only when Constraint.adsEnabled is set. The
                // other two branches always call it.
                if (Constraint.adsEnabled)
                    showContent(savedInstanceState);
            } catch (Throwable e) {
                // Any failure from the fetch, decoding or conversion lands here. If it happened
                // before the put above, the previous cached text is still in place and is applied.
                e.printStackTrace();
                // As in the cached branch below.
                applyConfig(userPrefs.clipList().getOr(""));
                showContent(savedInstanceState);
            }

        } else {
            applyConfig(userPrefs.clipList().getOr(""));
            showContent(savedInstanceState);
        }
    }

    /**
     * The config text becomes the shared Config. A null conversion result is replaced by a default
     * Config, so mainApplication.config is never left null by this method.
     */
    public void applyConfig(String clipList) {
        Config result = Utils.convert(clipList, Config.class);
        if (result != null) {
            mainApplication.config = result;
        } else {
            mainApplication.config = new Config();
        }
        // A SQLException from saveConfigToDatabase skips setupDrawer, so the drawer keeps its old
        // items.
        try {
            // Gated on the same userPrefs.autoUpdate() entry that the switch item in
            // addMenuDrawerItems writes.
            if (userPrefs.autoUpdate().getOr(true))
                saveConfigToDatabase();
            setupDrawer();
            // Identifier 1 is the home item built in setupDrawer. With the second argument true,
            // selecting it also fires its click listener, which calls showHome, but only when at
            // least one source row exists.
            if (videoGroupDao.countOf() != 0) {
                drawer.setSelection(1L, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the drawer in this order: the home item (identifier 1, preselected), one expandable
     * item per stored menu group, then the fixed menu entries.
     */
    public void setupDrawer() {
        drawer.removeAllItems();

        IDrawerItem item = new PrimaryDrawerItem().withIcon(FontAwesome.Icon.faw_home).withSetSelected(true).withIdentifier(1L).withName(R.string.drawer_item_home).withOnDrawerItemClickListener
                (new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        showHome();
                        return false;
                    }
                });
        drawer.addItem(item);

        // A database error while adding source items is only logged, and the fixed menu entries
        // below are still added.
        try {
            addSourceDrawerItems();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        addMenuDrawerItems();
    }

    /**
     * Adds the fixed entries. History and favorites require a Facebook login; adding and listing
     * sources do not. The switch stores the autoUpdate flag, and share, rate, games and help act
     * directly.
     */
    private void addMenuDrawerItems() {
        drawer.addItems(
                new DividerDrawerItem(),
                new PrimaryDrawerItem().withIcon(GoogleMaterial.Icon.gmd_history).withName(R.string.item_history).withSelectable(false).withOnDrawerItemClickListener(new
                        Drawer.OnDrawerItemClickListener() {

                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        final VideoHistoryListFragment fragment = VideoHistoryListFragment_.builder().build();
                        fragment.setTitle(getString(R.string.item_history));
                        if (!SimpleFacebook.getInstance().isLogin()) {
                            DialogUtils.showFacebookLogin(MainActivity.this, getString(R.string.must_login), new DialogUtils.OnLoginSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    replaceFragment(fragment, R.id.frame_container, false);
                                    drawer.closeDrawer();
                                }
                            });
                            // True marks the click as consumed, so the drawer skips its default
                            // handling while the login dialog is up; onSuccess calls
                            // drawer.closeDrawer() itself.
                            return true;
                        } else {
                            replaceFragment(fragment, R.id.frame_container, false);
                        }
                        return false;
                    }
                }),
                new PrimaryDrawerItem().withIcon(FontAwesome.Icon.faw_bookmark_o).withName(R.string.item_favorite).withSelectable(false).withOnDrawerItemClickListener(new Drawer
                        .OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Handled the same way as the history entry, including the consumed click
                        // while the login dialog is open.
                        final VideoFavoriteListFragment fragment = VideoFavoriteListFragment_.builder().build();
                        fragment.setTitle(getString(R.string.item_favorite));
                        if (!SimpleFacebook.getInstance().isLogin()) {
                            DialogUtils.showFacebookLogin(MainActivity.this, getString(R.string.must_login), new DialogUtils.OnLoginSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    replaceFragment(fragment, R.id.frame_container, false);
                                    drawer.closeDrawer();
                                }
                            });
                            return true;
                        } else {
                            replaceFragment(fragment, R.id.frame_container, false);
                        }
                        return false;
                    }
                }),
                new DividerDrawerItem(),
                new PrimaryDrawerItem().withIcon(FontAwesome.Icon.faw_plus).withName(R.string.item_source_add).withSelectable(false).withOnDrawerItemClickListener(new Drawer
                        .OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Clears the drawer's selection highlight, since this entry is not
                        // selectable and the previous highlight would stay on another item.
                        drawer.getAdapter().deselect();
                        final AddSourceFragment fragment = AddSourceFragment_.builder().build();
                        fragment.setTitle(getString(R.string.item_source_add));
                        replaceFragment(fragment, R.id.frame_container, false);
                        return false;
                    }
                }),
                new PrimaryDrawerItem().withIcon(FontAwesome.Icon.faw_list).withName(R.string.item_source_list).withSelectable(false).withOnDrawerItemClickListener(new Drawer
                        .OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        final ListSourceFragment fragment = ListSourceFragment_.builder().build();
                        fragment.setTitle(getString(R.string.item_source_list));
                        replaceFragment(fragment, R.id.frame_container, false);
                        return false;
                    }
                }),
                new SwitchDrawerItem().withChecked(userPrefs.autoUpdate().getOr(true)).withIcon(FontAwesome.Icon.faw_download).withName(R.string.item_auto_update)
                        .withOnCheckedChangeListener(new OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked) {
                                // The new value only takes effect on the next applyConfig call;
                                // the current drawer and database stay as they are.
                                userPrefs.autoUpdate().put(isChecked);
                                userPrefs.edit().apply();
                            }
                        }),
                new DividerDrawerItem(), new PrimaryDrawerItem().withIcon(GoogleMaterial.Icon.gmd_share).withName(R.string.item_share).withSelectable
                        (false).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {

                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // No action when the config has no share link, for example with the
                        // default Config that applyConfig creates after a failed conversion.
                        if (StringUtils.hasLength(mainApplication.config.getShareLink())) {
                            com.sytenia.app.utils.Utils.shareLink(MainActivity.this, mainApplication.config.getShareLink());
                        }
                        return false;
                    }
                }),
                new PrimaryDrawerItem().withIcon(FontAwesome.Icon.faw_star_o).withName(R.string.item_rate).withSelectable(false).withOnDrawerItemClickListener(new Drawer
                        .OnDrawerItemClickListener() {

                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        AppRate.with(MainActivity.this).showRateDialog(MainActivity.this);
                        return false;
                    }
                }),
                new PrimaryDrawerItem().withIcon(FontAwesome.Icon.faw_gamepad).withName(R.string.action_more_game).withSelectable(false).withOnDrawerItemClickListener(new
                        Drawer.OnDrawerItemClickListener() {


                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Does nothing unless the current config has a games list.
                        showGamesDialog();
                        return false;
                    }
                }),
                new PrimaryDrawerItem().withIcon(GoogleMaterial.Icon.gmd_help_outline).withName(R.string.item_help).withSelectable(false).withOnDrawerItemClickListener(new
                        Drawer.OnDrawerItemClickListener() {


                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        HelpFragment fragment = HelpFragment_.builder().build();
                        replaceFragment(fragment, R.id.frame_container, false);

                        return false;
                    }
                })
        );
    }

    /**
     * Builds one expandable item per stored MenuGroup row, with one child per VideoGroup linked to
     * it. Each child opens the video list for that group's id, behind the same login check as the
     * other screens.
     */
    private void addSourceDrawerItems() throws SQLException {
        List<MenuGroup> menuGroups = menuGroupDao.queryForAll();
        for (MenuGroup item : menuGroups) {
            String itemName = item.getName();
            ExpandableDrawerItem expandableDrawerItem = new ExpandableDrawerItem().withIcon(FontAwesome.Icon.faw_film)
                    .withIdentifier(2L).withName(itemName);
            expandableDrawerItem.withSelectable(true);
            List<IDrawerItem> sourceDrawerItems = new ArrayList<>();
            CloseableIterator<VideoGroup> it = item.getVideoGroups().closeableIterator();
            while (it.hasNext()) {
                // Declared final so that each child's click listener keeps its own row.
                final VideoGroup videoGroup = it.next();
                CustomUrlPrimaryDrawerItem primaryDrawerItem = new CustomUrlPrimaryDrawerItem().withName(videoGroup.getName()).withOnDrawerItemClickListener
                        (new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                                final VideoListFragment fragment = VideoListFragment_.builder().withEntityId(videoGroup.getId()).build();
                                fragment.setTitle(videoGroup.getName());
                                if (!SimpleFacebook.getInstance().isLogin()) {
                                    DialogUtils.showFacebookLogin(MainActivity.this, getString(R.string.must_login), new DialogUtils.OnLoginSuccessListener() {
                                        @Override
                                        public void onSuccess() {
                                            replaceFragment(fragment, R.id.frame_container, false);
                                            drawer.closeDrawer();
                                        }
                                    });
                                    return true;
                                } else {
                                    replaceFragment(fragment, R.id.frame_container, false);
                                }

                                return false;
                            }
                        });

                // The icon is set only when an avatar path is present; otherwise the child has no
                // icon.
                if (StringUtils.hasLength(videoGroup.getAvatarPath()))
                    primaryDrawerItem.withIcon(videoGroup.getAvatarPath());
                sourceDrawerItems.add(primaryDrawerItem);
            }
            expandableDrawerItem.withSubItems(sourceDrawerItems).withSelectable(true);
            drawer.addItem(expandableDrawerItem);
        }
    }

    // writes the configured menu groups and sources to the database
    void saveConfigToDatabase() throws SQLException {
        // Writes each config group as a MenuGroup and each of its sources as a VideoGroup with a
        // fixed order value of 100. A SQLException on one source is logged and the loop moves to
        // the next.
        boolean needNotify = false;
        // With no groups in the config, both the writes and the notification check are skipped.
        if (mainApplication.config != null && mainApplication.config.getGroups().size() > 0) {
            List<Config.Group> groups = mainApplication.config.getGroups();
            for (Config.Group group : groups) {
                MenuGroup menuGroup = new MenuGroup();
                menuGroup.setName(group.getName());
                // Unlike the per-source inserts, a failure here is not caught, so it ends the
                // method and reaches applyConfig's catch.
                menuGroupDao.createIfNotExists(menuGroup);
                List<Config.Source> sources = group.getSources();
                for (Config.Source item : sources) {
                    try {
                        VideoGroup videoGroup = new VideoGroup();
                        videoGroup.setId(item.getId());
                        videoGroup.setName(item.getName());
                        videoGroup.setAvatarPath(item.getAvatarLink());
                        videoGroup.setOrd(100);
                        videoGroup.setDesc(item.getDesc());
                        videoGroup.setGroupMenu(menuGroup);
                        videoGroupDao.createIfNotExists(videoGroup);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            // a source missing from the database triggers a notification
            for (Config.Source item : mainApplication.config.getSources()) {
                try {
                    boolean isExist = videoGroupDao.idExists(item.getId());

                    if (!isExist)
                        needNotify = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        // The notification also requires the config to carry notification content.
        if (needNotify && mainApplication.config != null && mainApplication.config.getNotification() != null)
            com.sytenia.app.utils.Utils.showNotification(notificationManager, this, mainApplication.config.getNotification());
    }

    public void openMoreGames() {
        showGamesDialog();
    }

    public void showGamesDialog() {
        if (mainApplication.config != null && mainApplication.config.getGames() != null) {
            com.sytenia.app.utils.Utils.showMoreGames(this, null);
        }
    }

    public void shareApp() {
        if (mainApplication.config != null && StringUtils.hasLength(mainApplication.config.getShareLink())) {
            com.sytenia.app.utils.Utils.shareLink(this, mainApplication.config.getShareLink());
        }
    }

    /**
     * Lets the dialog callback reach the Activity's default Back behaviour without going through
     * this class's onBackPressed, which would show the quit dialog again.
     */
    private void callSuperBackPressed() {
        super.onBackPressed();
    }

    /**
     * StartAppManager.handleBackPressed runs each time the dialog is shown, whichever button is
     * then chosen. On confirm, a non-empty games list opens the games dialog, whose button calls
     * exitApp; otherwise the default Back runs. The negative button only dismisses.
     */
    private void showQuitDialog() {
        StartAppManager.handleBackPressed();
        new MaterialDialog.Builder(this)
                .content(getString(R.string.quit_message))
                .positiveText(R.string.quit_ok)

                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mainApplication.config != null && mainApplication.config.getGames() != null && !mainApplication.config.getGames().isEmpty()) {
                            com.sytenia.app.utils.Utils.showMoreGames(MainActivity.this, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    exitApp();
                                }
                            });
                        } else {
                            callSuperBackPressed();
                        }

                    }
                })
                .negativeText(getString(R.string.quit_cancel))
                .show();
    }

    @Override
    public void onBackPressed() {
        // The quit dialog appears only at the root; with fragments stacked, Back pops one of them.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }
}
