/*
 * Adapter for a feed of Video rows in which null entries stand for ad slots. getItemViewType maps
 * each position to 1 or 2, and createVideoItemView builds a video or ad view for that type.
 * bindItem then either fills the video view together with the history DAO or resets the ad view.
 * context and historyDao are filled in by the VideoAdapter_ subclass.
 */
package com.sytenia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.ui.view.AdsItemView_;
import com.sytenia.app.ui.view.ItemView;
import com.sytenia.app.ui.view.VideoItemView_;
import com.j256.ormlite.dao.Dao;
import com.sromku.simple.fb.entities.Video;

public class VideoAdapter extends RecyclerViewAdapterBase {

    Context context;

    Dao<VideoHistory, String> historyDao;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        this.bindItem((ViewWrapper<ItemView>)holder, position);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createVideoItemView(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {

        // 1 is a video row, 2 an ad row (null item)
        // Any null entry becomes type 2, so nulls can be placed in the list as ad placeholders.
        if (getItems().get(position) == null){
            Log.i(VideoAdapter.class.getName(), "Postion item null" + position);
            return 2;
        }
        return 1;
    }

    /**
     * Any type other than 1 yields an ad view.
     */
    protected ItemView createVideoItemView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return VideoItemView_.build(parent.getContext());
        } else {
            return AdsItemView_.build(parent.getContext());
        }
    }

    /**
     * A row's type comes from whether its item is null, so a null item always lands in an ad view
     * and is reset. A non-null item is cast to Video and bound.
     */
    public void bindItem(final ViewWrapper<ItemView> holder, final int position) {

        ItemView view = holder.getView();
        Video video = (Video) items.get(position);
        if (video != null) {
            view.bind(video, historyDao);
        } else {
            view.reset();
        }
    }

}
