/*
 * Pages through an entity's videos, requested ten at a time, into an endless list. initViews
 * builds one OnVideosListener that serves the first request and every later page. loadNextPage
 * advances that listener's cursor, and each result comes back through onVideosLoaded. loading is
 * set before each page request and cleared on completion, exception or failure.
 */
package com.sytenia.app.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sytenia.app.ui.adapter.VideoAdapter;
import com.sytenia.app.utils.DialogUtils;
import com.girl.bigolive.videos.R;
import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.sromku.simple.fb.entities.Video;
import com.sromku.simple.fb.listeners.OnVideosListener;

import java.util.List;

public class VideoListFragment extends BaseFragment implements EndlessRecyclerView.Pager {

    String entityId;

    EndlessRecyclerView recyclerView;

    SpinKitView progressView;

    VideoAdapter adapter;

    /**
     * Created anew on each initViews call. loadNextPage relies on the cursor this listener holds.
     */
    OnVideosListener videosListener;

    public static String TAG = VideoListFragment.class.getSimpleName();

    boolean loading;

    boolean finished = false;

    public void initViews() {
        setupBanner();
        recyclerView.setAdapter(adapter);
        recyclerView.setPager(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        videosListener = new OnVideosListener() {
            @Override
            public void onComplete(List<Video> videos) {
                onVideosLoaded(videos);
            }

            @Override
            public void onThinking() {
            }

            @Override
            public void onException(Throwable throwable) {
                // Clearing loading here lets shouldLoad return true again after a network error.
                loading = false;
                if (getActivity() != null)
                    DialogUtils.showError(getActivity(), getActivity().getString(R.string.error_network));

            }

            @Override
            public void onFail(String reason) {
                loading = false;
                DialogUtils.showError(getActivity(), reason);
            }

            public void onVideosLoaded(List<Video> videos) {
                // Cleared here and on failure, so a failed page does not block paging.
                loading = false;
                // recyclerView and progressView are nulled together when the view is destroyed, so
                // a late reply is discarded without touching either view.
                if (videos != null && recyclerView != null) {
                    progressView.setVisibility(View.GONE);

                    if (!videos.isEmpty())
                        adapter.addItems(videos);
                }

            }
        };
        // A rebuilt view pages from the first page again, so the kept rows go.
        adapter.getItems().clear();
        loadVideos();
    }

    /**
     * Load the first page of videos of the entity given by entityId
     */
    void loadVideos() {
        // The 10 matches the divisor used in shouldLoad.
        getFacebook().getVideos(entityId, 10, videosListener);
    }

    @Override
    public boolean shouldLoad() {
        // Stops paging once the adapter holds 5000 or more items, since 5000 / 10 is 500.
        return !loading && adapter != null && adapter.getItemCount() / 10 < 500;
    }

    @Override
    public void loadNextPage() {
        loading = true;
        // When there is no next page, loading stays true, so shouldLoad returns false and paging
        // stops.
        if (videosListener.hasNext()) {
            videosListener.getCursor().next();
        }
    }
}
