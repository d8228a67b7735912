/*
 * Lists the user's 帮圈 records with pull-to-refresh. initData creates the presenter and the
 * adapter, then initView attaches the adapter and calls refresh. Both the first load and each
 * swipe go through refresh to getMyBuyInfo. A result passes the table of the returned data set to
 * the adapter's setData. Both success and error stop the swipe spinner.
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

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.user.adapter.MyHelpAdapter;
import com.evtavik.skbapp.user.bean.BuyCityModel;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

/**
 * @Description 我的帮圈
 */
public class MyHelpActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_help_list)
    RecyclerView rvHelpList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private UserContract.Presenter mPresenter;
    /**
     * Created in initData, before initView sets it on the list, so it exists before any result can
     * arrive.
     */
    private MyHelpAdapter mAdapter;

    public static void launch(Context context) {
        Intent starter = new Intent(context, MyHelpActivity.class);
        context.startActivity(starter, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    private UserContract.View mView = new UserContract.SimpeView() {
        @Override
        public void showLoading(boolean show) {
            if (show) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void setPresenter(UserContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
            // Stops the spinner on failure as well, so a failed swipe does not leave it running
            // after the toast.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void getMyBuyInfoFinish(BuyCityModel model) {
            // The table is handed to the adapter first, and the spinner is stopped only after
            // that.
            mAdapter.setData(model.getDataSet().getTable());
            refreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
        mAdapter = new MyHelpAdapter(getContext());
    }

    @Override
    public void initView() {
        setTitle("我的帮圈");
        refreshLayout.setOnRefreshListener(this::refresh);
        rvHelpList.setAdapter(mAdapter);
        rvHelpList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first load goes through the same path as a swipe; it needs mPresenter, so it can
        // only run after initData.
        refresh();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_help;
    }

    private void refresh() {
        // The first argument is always the literal "1", so successive refreshes differ only by the
        // current user id.
        mPresenter.getMyBuyInfo("1", AccountUtils.getInstance().getUserId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
