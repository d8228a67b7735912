package com.evtavik.skbapp.util.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载更多: onLoadMore runs once each time a scroll brings the list's last item into view. It
 * counts adapter positions, so a reversed layout (the last item at the top) works the same way.
 * The list needs a LinearLayoutManager.
 */
public abstract class OnNoHeadViewLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean lastItemShown;

    public abstract void onLoadMore();

    public abstract void scrolled(int dx, int dy);

    /**
     * Rows that are not data, so a list of only these never loads more.
     */
    int getHeadersCount() {
        return 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolled(dx, dy);
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        boolean shown = count > getHeadersCount() && manager.findLastVisibleItemPosition() == count - 1;
        // A layout pass reports (0, 0): only a real scroll loads, and only on reaching the end.
        if (shown && !lastItemShown && (dx != 0 || dy != 0)) {
            onLoadMore();
        }
        lastItemShown = shown;
    }
}
