/*
 * Paged list of the user's withdrawal records, with pull-to-refresh and load-more. refresh clears
 * the adapter, resets pageIndex to 1 and asks the presenter for a page of 10. Scrolling triggers
 * onLoadMore, which raises pageIndex and requests the next page. Results arrive in
 * getCashRecordFinish, which passes the page's table rows to the adapter, and onError steps
 * pageIndex back. The refresh at the end of initView needs mPresenter and mAdapter, which initData
 * sets up.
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
import com.evtavik.skbapp.user.adapter.CashRecordAdapter;
import com.evtavik.skbapp.user.bean.CashRecordListModel;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.adapter.OnNoHeadViewLoadMoreListener;

public class CashRecordActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_cash_list)
    RecyclerView rvCashList;
    private UserContract.Presenter mPresenter;
    private UserContract.View mView;
    /**
     * 1-based number of the last page requested. onLoadMore raises it, refresh resets it, and a
     * failed load-more lowers it.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    private CashRecordAdapter mAdapter;

    public CashRecordActivity() {
        mView = new UserContract.SimpeView() {
            @Override
            public void onError(String message) {
                ToastUtils.showToast(getContext(), message);
                refreshLayout.setRefreshing(false);
                // A failed load-more leaves its page unshown, so the next one asks for it again.
                if (pageIndex > 1) {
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
            public void setPresenter(UserContract.Presenter presenter) {
                mPresenter = presenter;
            }

            @Override
            public void getCashRecordFinish(CashRecordListModel cashRecordListModel) {
                refreshLayout.setRefreshing(false);
                // Every page, whether page 1 after a refresh or a later one after load-more,
                // reaches the adapter through setData.
                mAdapter.setData(cashRecordListModel.getDataSet().getTable());
            }
        };
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CashRecordActivity.class);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
        mAdapter = new CashRecordAdapter(getContext());
    }

    @Override
    public void initView() {
        setTitle("提现记录");
        refreshLayout.setOnRefreshListener(this::refresh);
        rvCashList.setAdapter(mAdapter);
        rvCashList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener decides when onLoadMore fires. For example, after page 1 it sets pageIndex
        // to 2 and requests page 2 of size 10; if that fails, onError brings pageIndex back to 1.
        rvCashList.addOnScrollListener(new OnNoHeadViewLoadMoreListener(){
            @Override
            public void onLoadMore() {
                pageIndex ++;
                mPresenter.getCashRecord(AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
            }

            @Override
            public void scrolled(int dx, int dy) {}
        });
        refresh();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cash_record;
    }

    private void refresh() {
        // The adapter is cleared before page 1 is requested again, so the refreshed rows do not
        // follow stale ones.
        mAdapter.clearData();
        pageIndex = 1;
        mPresenter.getCashRecord(AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null only if setPresenter was never called, hence the check.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
