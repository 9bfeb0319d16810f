/*
 * Adapter that lists VideoHistory records, with null entries as ad slots. getItemViewType gives 1
 * for a record and 2 for null, and createHistoryItemView builds the matching view. bindItem fills
 * history views with the record and the history DAO, and VideoHistoryAdapter_ sets the
 * dependencies.
 */
package com.sytenia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.ui.view.AdsItemView_;
import com.sytenia.app.ui.view.ItemView;
import com.sytenia.app.ui.view.VideoHistoryItemView;
import com.sytenia.app.ui.view.VideoHistoryItemView_;
import com.j256.ormlite.dao.Dao;

public class VideoHistoryAdapter extends RecyclerViewAdapterBase {

    Context context;

    Dao<VideoHistory, String> historyDao;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        this.bindItem((ViewWrapper<ItemView>)holder, position);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createHistoryItemView(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {

        // 1 is a history row, 2 an ad row (null item)
        if (getItems().get(position) == null){
            return 2;
        }
        return 1;
    }

    /**
     * The branch follows the view's class, not the item. A VideoHistoryItemView, built only for
     * type 1, gets the record, and every other view is reset.
     */
    public void bindItem(final ViewWrapper<ItemView> holder, final int position) {
        ItemView view = holder.getView();
        if (view instanceof VideoHistoryItemView) {
            VideoHistory history = (VideoHistory) items.get(position);
            view.bind(history, historyDao);
        } else {
            view.reset();
        }
    }

    protected ItemView createHistoryItemView(ViewGroup parent, int viewType) {
        // Any type other than 1 produces an ad view.
        if (viewType == 1) {
            return VideoHistoryItemView_.build(parent.getContext());
        } else {
            return AdsItemView_.build(parent.getContext());
        }
    }


}
