/*
 * RecyclerView holder that keeps its item view with its exact type, so getView returns it as V.
 */
package com.sytenia.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
    private V view;
    public ViewWrapper(V itemView) {
        super(itemView);
        this.view = itemView;
    }

    public V getView() {
        return this.view;
    }
}
