/*
 * Shows the orders that getMyMoneyOrderInfo returns for type "t" and the user id held by
 * AccountUtils, ten per page, with pull-to-refresh and paging driven by scrolling. The presenter
 * is built in initData around mView. It reaches this activity only through mView.setPresenter, and
 * both refresh and the load-more listener send their requests through it. pageIndex is the state
 * they share: refresh sets it to 1, load-more raises it before asking, onError lowers it again,
 * and the finish callback clears the adapter only when it is 1.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.user.adapter.MySeekHelpAdapter;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.adapter.OnNoHeadViewLoadMoreListener;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.concurrent.TimeUnit;

/**
 * 我的求助
 */
public class MySeekHelpActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_help_list)
    RecyclerView rvHelpList;
    @BindView(R.id.rb_post)
    RoundButton rbPost;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private MySeekHelpAdapter mAdapter;
    private UserContract.Presenter mPresenter;
    /**
     * 1-based page number sent with every request; it always names the page most recently asked
     * for.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    /**
     * The context is cast to Activity for the transition bundle, so a non-Activity context throws
     * ClassCastException here.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MySeekHelpActivity.class);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_seek_help;
    }

    @Override
    public void initData(Bundle bundle) {
        // The new presenter is not kept here; mPresenter is filled only by mView.setPresenter, and
        // refresh() in initView dereferences it.
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
        mAdapter = new MySeekHelpAdapter(getContext());
    }

    @Override
    public void initView() {
        setTitle("我的推广");

        refreshLayout.setOnRefreshListener(this::refresh);

        rvHelpList.setAdapter(mAdapter);
        rvHelpList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more raises pageIndex first, so the request asks for the next page; a failure is
        // undone in onError.
        rvHelpList.addOnScrollListener(new OnNoHeadViewLoadMoreListener() {
            @Override
            public void scrolled(int dx, int dy) {

            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                mPresenter.getMyMoneyOrderInfo("t", AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
            }
        });
        // Clicks are throttled to the first one in each one-second window.
        RxView.clicks(rbPost)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {

                });

        // Initial load of page 1 once the views are wired.
        refresh();
    }

    /**
     * Resetting to 1 makes the finish callback clear the old rows, so a pull after paging to page
     * 4 starts the list over.
     */
    private void refresh() {
        pageIndex = 1;
        mPresenter.getMyMoneyOrderInfo("t", AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
    }

    /**
     * Built as a field initializer, so it already exists when initData hands it to the presenter.
     */
    private UserContract.View mView = new UserContract.SimpeView() {
        @Override
        public void setPresenter(UserContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
            // Stops the pull spinner whether the failure came from a refresh or a load-more.
            refreshLayout.setRefreshing(false);
            // A failed load-more leaves its page unshown, so the next one asks for it again.
            if (pageIndex > 1) {
                // Example: a load-more for page 3 fails, pageIndex drops back to 2, and the next
                // scroll asks for 3 again; a page-1 failure stays at 1.
                pageIndex--;
            }
        }

        @Override
        public void showLoading(boolean isShow) {
            if (isShow) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void getMyMoneyOrderInfoFinish(MyMoneyOrderInfoModel model) {
            // Only a page-1 result clears the adapter before setData; for later pages clearData is
            // skipped so the rows already held are kept.
            if (pageIndex == 1) {
                mAdapter.clearData();
            }
            mAdapter.setData(model.getDataSet().getTable());
            refreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if setPresenter was never called, so the unsubscribe is guarded.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
