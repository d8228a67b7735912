package com.evtavik.skbapp.util.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载更多: onLoadMore runs when a scroll brings the list's last item into view. It counts
 * adapter positions, so a reversed layout (the last item at the top) works the same way.
 * The list needs a LinearLayoutManager.
 */
public abstract class OnNoHeadViewLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean lastItemShown;
    private int loadedCount;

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
        // A layout pass reports (0, 0): only a real scroll loads, once on reaching the end, again
        // when the list has grown or the user has scrolled away and back.
        if (shown && (dx != 0 || dy != 0) && (!lastItemShown || count != loadedCount)) {
            loadedCount = count;
            onLoadMore();
        }
        lastItemShown = shown;
    }
}
