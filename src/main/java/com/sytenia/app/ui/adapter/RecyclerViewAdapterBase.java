/*
 * Generic RecyclerView adapter base that keeps its rows in a list and reports the list size as the
 * item count. It wraps each view from the subclass's createItemView in a ViewWrapper holder, and
 * subclasses supply both the views and the binding.
 */
package com.sytenia.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapterBase<T, V extends View> extends RecyclerView.Adapter {
    protected List<T> items = new ArrayList<T>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewWrapper(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final ViewWrapper<V> createViewWrapper(ViewGroup parent,int viewType) {
        return new ViewWrapper<V>(createItemView(parent, viewType));
    }

    protected abstract V createItemView(ViewGroup parent, int viewType);

    /**
     * Replaces the contents in place. The argument must be non-null, because addAll rejects null.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * A null list skips the append but still triggers a full refresh.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

}
