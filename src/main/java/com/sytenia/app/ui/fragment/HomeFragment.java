package com.sytenia.app.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.ui.adapter.VideoAdapter;
import com.sytenia.app.utils.DialogUtils;
import com.girl.bigolive.videos.R;
import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.j256.ormlite.dao.Dao;
import com.sromku.simple.fb.entities.Video;
import com.sromku.simple.fb.listeners.OnVideosListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main Screen
 * Display facebook video
 */
public class HomeFragment extends BaseFragment implements EndlessRecyclerView.Pager {
    public static String TAG = "HomeFragment";

    EndlessRecyclerView recyclerView;
    SpinKitView progressView;
    VideoAdapter adapter;
    Dao<VideoGroup, String> videoGroupDao;

    Map<String, OnVideosListener> listeners = new HashMap<>();
    int pageIndex = 0;
    boolean finished = false;
    boolean loading;
    List<String> groupIds = new ArrayList<>();

    /**
     * Each group gets one listener. The same instance is reused for later requests, so its cursor
     * holds that group's paging state.
     */
    OnVideosListener createVideoListener() {
        return new OnVideosListener() {
            @Override
            public void onComplete(List<Video> response) {
                loading = false;
                // A reply that arrives after onDestroyView has cleared recyclerView is dropped and
                // leaves progressView as it is. An empty list still hides the spinner.
                if (response != null && recyclerView != null) {
                    if (!response.isEmpty()) {
                        adapter.addItems(response);
                    }
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // Moves straight on to the next group in rotation; loadNextPage sets loading again.
                loadNextPage();
            }

            @Override
            public void onFail(String reason) {
                loading = false;
                DialogUtils.showError(getActivity(), reason);
                loadNextPage();
            }

            @Override
            public void onThinking() {
            }
        };
    }

    public void setup() {
        setupBanner();
        getActivity().setTitle(R.string.app_name);

        recyclerView.setAdapter(adapter);
        recyclerView.setPager(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fresh listeners mean every group starts paging from its first page again, so the kept
        // rows of a rebuilt view go.
        listeners = new HashMap<String, OnVideosListener>();
        adapter.getItems().clear();

        groupIds.clear();
        try {
            // Groups are ordered by "ord", highest first. A query failure leaves groupIds empty,
            // and then nothing loads.
            List<VideoGroup> groups = videoGroupDao.queryBuilder().orderBy("ord", false).query();
            for (VideoGroup group : groups) {
                groupIds.add(group.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (!groupIds.isEmpty())
            loadPage();
    }

    void loadPage() {
        // Round-robin selection: with 3 groups, pageIndex 4 picks groupIds[1].
        String groupId = groupIds.get(pageIndex % groupIds.size());
        if (listeners.get(groupId) == null) {
            listeners.put(groupId, createVideoListener());
        }

        getFacebook().getVideos(groupId, 7, listeners.get(groupId));
        pageIndex++;
    }

    @Override
    public boolean shouldLoad() {
        // Returns false while a request is pending. It also stops paging once
        // adapter.getItemCount() reaches 3500 (500 pages of 7).
        return !loading && adapter != null && adapter.getItemCount() / 7 < 500;
    }

    // Groups are paged round-robin: each call continues the next group's cursor
    @Override
    public void loadNextPage() {
        // groupIds must be non-empty, because the modulo by size() throws ArithmeticException on
        // an empty list.
        loading = true;
        String groupId = groupIds.get(pageIndex % groupIds.size());
        if (listeners.get(groupId) == null) {
            listeners.put(groupId, createVideoListener());
            getFacebook().getVideos(groupId, 7, listeners.get(groupId));
        } else if (listeners.get(groupId).hasNext()) {
            listeners.get(groupId).getCursor().next();
        } else {
            // This group has no more pages. pageIndex still advances, so the next call tries the
            // next group.
            loading = false;
        }

        pageIndex++;
    }

}
