/*
 * Shows stored video history rows whose view flag is true in an endless list, ten rows per page.
 * initViews resets the page and the adapter and starts the first load. After that, the list's
 * pager calls shouldLoad and loadNextPage, which advances page and calls loadHistory. loadHistory
 * queries the DAO and hands the rows to onHistoryLoaded. The loading flag is the shared guard: it
 * is set before each query and cleared only in onHistoryLoaded.
 */
package com.sytenia.app.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.ui.adapter.VideoHistoryAdapter;
import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.List;

public class VideoHistoryListFragment extends BaseFragment implements EndlessRecyclerView.Pager {

    EndlessRecyclerView recyclerView;

    SpinKitView progressView;

    VideoHistoryAdapter adapter;

    public static String TAG = VideoHistoryListFragment.class.getSimpleName();

    Dao<VideoHistory, String> dao;

    boolean loading = false;

    /**
     * Zero-based page index. The query offset is page * 10, so page 2 skips 20 rows and reads rows
     * 21 to 30.
     */
    Long page = 0L;

    public void initViews() {
        setupBanner();
        recyclerView.setAdapter(adapter);
        recyclerView.setPager(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A rebuilt view reads from the first page again, so the kept rows go.
        page = 0L;
        adapter.getItems().clear();
        loading = true;
        loadHistory();
    }

    // Loads one page of viewed history entries, newest first.
    public void loadHistory() {
        List<VideoHistory> result = null;
        try {
            PreparedQuery<VideoHistory> preparedQuery =
                    dao.queryBuilder()
                            .offset(page * 10)
                            .limit(10L)
                            .orderBy("modified_date", false)
                            .where()
                            .eq("view", true)
                            .prepare();
            result = dao.query(preparedQuery);
            // If the query throws SQLException, this call is not reached, so loading stays true
            // and shouldLoad returns false from then on.
            onHistoryLoaded(result);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void onHistoryLoaded(List<VideoHistory> history) {
        if (progressView != null)
            progressView.setVisibility(View.GONE);

        loading = false;

        // An empty page only hides the spinner and clears loading, leaving the adapter untouched.
        if (!history.isEmpty()) {
            adapter.getItems().addAll(history);
            adapter.notifyDataSetChanged();
            // The rows have already been added to the adapter's list, so clearing the returned
            // list leaves the shown rows in place.
            history.clear();
        }
    }

    @Override
    public boolean shouldLoad() {
        // Caps the list at about 5000 rows. With 4999 items, 4999 / 10 is 499 and paging
        // continues; at 5000 items it is 500 and paging stops.
        return !loading && adapter != null && adapter.getItemCount() / 10 < 500;
    }

    @Override
    public void loadNextPage() {
        page++;
        loading = true;
        loadHistory();
    }
}
