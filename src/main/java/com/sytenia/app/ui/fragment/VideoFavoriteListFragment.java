/*
 * Lists favorite videos from the history table ten at a time, newest first, and adds each page to
 * the adapter as the user scrolls. setup resets to page 0 and loads it, and loadNextPage moves on
 * a page when the EndlessRecyclerView asks for more. The loading flag blocks another request until
 * onPageLoaded runs.
 */
package com.sytenia.app.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.ui.adapter.VideoHistoryAdapter;
import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class VideoFavoriteListFragment extends BaseFragment implements EndlessRecyclerView.Pager {
    public static String TAG = "VideoFavoriteListFragment";
    EndlessRecyclerView recyclerView;
    SpinKitView progressView;
    Dao<VideoHistory, String> historyDao;
    VideoHistoryAdapter adapter;


    Long pageNumber = 0L;
    boolean loading;

    public void setup() {
        setupBanner();
        recyclerView.setAdapter(adapter);
        recyclerView.setPager(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A rebuilt view reads from the first page again, so the kept rows go.
        pageNumber = 0L;
        adapter.getItems().clear();
        loading = true;
        loadPage();
    }

    // Loads one page of 10 favorites, newest first
    void loadPage() {
        try {
            // The offset is pageNumber * 10, so page 2 skips 20 rows and returns favorites 21 to
            // 30, sorted by modified_date from newest to oldest.
            List<VideoHistory> histories = historyDao
                    .queryBuilder()
                    .offset(pageNumber * 10)
                    .limit(10L)
                    .orderBy("modified_date", false)
                    .where()
                    .eq("favorite", true)
                    .query();
            onPageLoaded(histories);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    void onPageLoaded(List<VideoHistory> histories) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        loading = false;
        // An empty page adds nothing but still hides the spinner and clears loading, so a later
        // loadNextPage moves on to the following page number.
        if (!histories.isEmpty()) {
            adapter.getItems().addAll(histories);
            adapter.notifyDataSetChanged();
            // The rows are already copied into the adapter's list, so clearing the query result
            // leaves them on screen.
            histories.clear();
        }
    }


    @Override
    public boolean shouldLoad() {
        // Also stops paging once adapter.getItemCount() reaches 5000 (500 pages of 10).
        return !loading && adapter != null && adapter.getItemCount() / 10 < 500;
    }

    @Override
    public void loadNextPage() {
        pageNumber++;
        loading = true;
        loadPage();
    }


}
