/*
 * Subclasses get onHide and onShow from the vertical scroll direction and must still define
 * onLoadMore.
 */
package com.telsatro.eduhelp.Utils.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reports scrolling down (onHide) and up (onShow). The app loads its lists whole, so no next page
 * is asked for through onLoadMore.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is the pixel change since the last call; a positive value means the user scrolled
        // down. A zero value, as on a layout pass or a purely horizontal scroll, calls neither
        // method.
        if (dy > 0) {
            onHide();
        } else if (dy < 0) {
            onShow();
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onLoadMore(int page);
}
