package com.telsatro.eduhelp.Utils.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reports scrolling down (onHide) and up (onShow), and asks for the next page once the last
 * visible row comes within visibleThreshold rows of the end of a list that has grown since.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;
    int visibleThreshold;
    int page;
    int loadedCount;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onHide();
        } else if (dy < 0) {
            onShow();
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount > loadedCount && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= itemCount) {
            loadedCount = itemCount;
            onLoadMore(++page);
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onLoadMore(int page);
}
