package com.evtavik.skbapp.util.adapter;

/**
 * 上拉加载更多 for a list with one header view (HeaderAndFooterWrapper).
 */
public abstract class OnHeadViewLoadMoreListener extends OnNoHeadViewLoadMoreListener {

    @Override
    int getHeadersCount() {
        return 1;
    }

    @Override
    public void scrolled(int dx, int dy) {

    }
}
