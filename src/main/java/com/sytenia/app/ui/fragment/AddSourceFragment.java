/*
 * Screen where the user enters a source link, previews its videos and saves the source. After a
 * login check, the load button calls loadVideos, which asks the Facebook client for videos and
 * appends results to the adapter. The endless list then pulls further pages through shouldLoad and
 * loadNextPage, which share the loadingMore flag and the current videosListener. The add button
 * calls addSource, which stores the source as a VideoGroup and sets its avatar later.
 */
package com.sytenia.app.ui.fragment;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.sytenia.app.MainActivity;
import com.sytenia.app.db.model.MenuGroup;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.ui.activity.BaseActivity;
import com.sytenia.app.ui.adapter.VideoAdapter;
import com.sytenia.app.utils.DialogUtils;
import com.girl.bigolive.videos.R;
import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.j256.ormlite.dao.Dao;
import com.sromku.simple.fb.entities.ItemInfo;
import com.sromku.simple.fb.entities.Picture;
import com.sromku.simple.fb.entities.Video;
import com.sromku.simple.fb.listeners.OnItemInfoListener;
import com.sromku.simple.fb.listeners.OnPictureListener;
import com.sromku.simple.fb.listeners.OnVideosListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddSourceFragment extends BaseFragment implements EndlessRecyclerView.Pager {

    VideoAdapter adapter;

    SpinKitView progressView;

    AppCompatAutoCompleteTextView inputText;

    EndlessRecyclerView recyclerView;

    String entityId = "";

    Dao<VideoGroup, String> videoGroupDao;

    Dao<MenuGroup, String> menuGroupDao;

    Button addButton;

    /**
     * Asks for the keyboard on the input each time the fragment resumes; SHOW_IMPLICIT is only a
     * hint.
     */
    @Override
    public void onResume() {
        super.onResume();
        final InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Runs once views are bound. The soft-input mode is set only when the input actually takes
     * focus.
     */
    public void setupViews () {
        setupBanner();
        getActivity().setTitle(R.string.item_source_add);
        recyclerView.setAdapter(adapter);
        recyclerView.setPager(this);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext())
        );
        inputText.setText(entityId);
        if (inputText.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Without a login, loading runs only from the login dialog's success callback.
     */
    void onLoadButtonClick() {
        if (!getFacebook().isLogin()) {
            DialogUtils.showFacebookLogin(getActivity(), getString(R.string.must_login), new DialogUtils.OnLoginSuccessListener() {
                @Override
                public void onSuccess() {
                    loadVideos();
                }
            });
        } else {
            loadVideos();
        }
    }

    /**
     * Set by loadNextPage and cleared when a page arrives, so shouldLoad blocks overlapping page
     * requests.
     */
    boolean loadingMore;

    /**
     * Listener of the newest load; its cursor serves later pages, and results from older listeners
     * are ignored.
     */
    OnVideosListener videosListener;

    /**
     * A fresh listener is built on every call, so a new load makes any earlier listener stale.
     */
    void loadVideos() {
        videosListener = new OnVideosListener() {

            @Override
            public void onComplete(List<Video> videos) {
                loadedVideos(videos);
            }

            @Override
            public void onException(Throwable throwable) {
                DialogUtils.showSuccessRes(getActivity(), R.string.no_more_videos);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String reason) {
                DialogUtils.showSuccess(getActivity(), reason);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }

            // The add button stays hidden while a request runs and reappears only after a
            // non-empty result.
            @Override
            public void onThinking() {
                if (addButton != null) {
                    addButton.setVisibility(View.GONE);
                }
            }

            // Handles the first page and later cursor pages alike. loadingMore is cleared before
            // the activity check, so paging is not left blocked when the activity is finishing.
            public void loadedVideos(List<Video> videos) {
                loadingMore = false;
                if (getActivity() != null && !getActivity().isFinishing()) {
                    final InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(inputText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // recyclerView is set to null when the view is destroyed, so results arriving
                    // afterwards are skipped here, as are those of a link that a newer load replaced.
                    if (videos != null && recyclerView != null && this == videosListener) {
                        progressView.setVisibility(View.GONE);
                        adapter.addItems(videos);
                        recyclerView.setRefreshing(false);

                        if (videos.size() > 0) {
                            addButton.setVisibility(View.VISIBLE);
                        } else {
                            DialogUtils.showSuccess(getActivity(), getActivity().getString(R.string.no_more_videos));
                        }
                    }
                }
            }
        };
    // The request is sent before the list is cleared, refreshing starts, the spinner shows and the
    // add button hides. The emptied list appears once addItems notifies.
    String flink = inputText.getText().toString();
    getFacebook().getVideos(flink, 5, videosListener);
    adapter.setItems(new ArrayList<Video>());
    recyclerView.setRefreshing(true);
    progressView.setVisibility(View.VISIBLE);
    addButton.setVisibility(View.GONE);
}

    /**
     * The activity and link are captured at click time, so later callbacks use them even if the
     * input changes.
     */
    void addSource() {
        final MainActivity activity = (MainActivity) getActivity();
        final String link = inputText.getText().toString();
        showProgress();
        getFacebook().getInfo(link, new OnItemInfoListener() {
            @Override
            public void onComplete(ItemInfo info) {
                handleInfo(info);
            }

            @Override
            public void onException(Throwable throwable) {
                hideProgress();
            }

            public void handleInfo(ItemInfo info) {
                hideProgress();
                try {
                    // The saved group uses the source's own id, so adding an existing source shows
                    // item_has_exits instead of creating a second row.
                    if (!videoGroupDao.idExists(info.getId())) {
                        // new sources go under the "Me" menu group
                        MenuGroup menuGroup = menuGroupDao.queryForId("Me");
                        final VideoGroup group = new VideoGroup();
                        group.setId(info.getId());
                        group.setName(info.getName());
                        // If no "Me" menu group exists, the group is saved without one.
                        if (menuGroup != null){
                            group.setGroupMenu(menuGroup);
                        }
                        videoGroupDao.create(group);

                        // Success is shown right away. The picture callback later reloads the
                        // saved row, sets its avatar URL, updates it and rebuilds the drawer.
                        getFacebook().getPicture(link, "large", new OnPictureListener() {
                            @Override
                            public void onComplete(Picture picture) {
                                handlePicture(picture);
                            }

                            public void handlePicture(Picture picture) {
                                try {
                                    VideoGroup item = videoGroupDao.queryForId(group.getId());
                                    item.setAvatarPath(picture.getUrl());
                                    videoGroupDao.update(item);
                                    activity.setupDrawer();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        DialogUtils.showSuccessRes(getActivity(), R.string.item_add_success);
                    } else {
                        DialogUtils.showSuccessRes(getActivity(), R.string.item_has_exits);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    DialogUtils.showError(getActivity(), e.getMessage());
                }
            }
        });
    }

    /**
     * Paging continues while the row count divided by 5 (integer division) stays under 500. For
     * example, 2495 rows gives 499 and loads more, while 2500 gives 500 and stops.
     */
    @Override
    public boolean shouldLoad() {
        return !loadingMore && adapter != null && (adapter.getItemCount() / 5) < 500;
    }

    /**
     * When the cursor has no next page, loadingMore stays true and shouldLoad refuses until
     * loadedVideos runs again.
     */
    @Override
    public void loadNextPage() {
        loadingMore = true;
        if (videosListener.hasNext()) {
            videosListener.getCursor().next();
        }
    }

    /**
     * Opens the help screen in the activity's frame_container with the up button enabled.
     */
    public void showHelp(){
        HelpFragment fragment = HelpFragment_.builder().build();
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity)getActivity()).replaceFragment(fragment, R.id.frame_container, true);
    }

}
