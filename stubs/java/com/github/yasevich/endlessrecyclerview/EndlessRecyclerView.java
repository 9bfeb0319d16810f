// Replacement for EndlessRecyclerView (not served by any registry), written from the app's
// callers: a RecyclerView that asks a Pager for the next page when the list nears its end.
package com.github.yasevich.endlessrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * On each scroll (and the 0,0 scroll RecyclerView reports after a layout), when the last visible
 * item is within {@link #VISIBLE_THRESHOLD} of the end and the pager agrees, the next page is
 * requested. Nothing is requested while no item is visible.
 */
public class EndlessRecyclerView extends RecyclerView {

    /** Supplies further pages. */
    public interface Pager {
        boolean shouldLoad();

        void loadNextPage();
    }

    private static final int VISIBLE_THRESHOLD = 2;

    private Pager pager;

    public EndlessRecyclerView(Context context) {
        super(context);
    }

    public EndlessRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndlessRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    /** The library shows a progress row while refreshing; this replacement shows none and pages on scroll only. */
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (pager == null || getAdapter() == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisible == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = getAdapter().getItemCount();
        if (lastVisible >= itemCount - 1 - VISIBLE_THRESHOLD && pager.shouldLoad()) {
            pager.loadNextPage();
        }
    }
}
