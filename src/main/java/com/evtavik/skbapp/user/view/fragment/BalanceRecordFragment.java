/*
 * Lists balance-detail records for one category, passed as an int argument, in pages of ten. Pages
 * load on swipe-to-refresh or when the list is scrolled to its end. refresh clears the adapter and
 * asks for page 1, while the scroll listener raises pageIndex and asks for the next page. Both
 * requests go through the user presenter, whose callbacks stop the spinner and either hand the
 * rows to the adapter or roll the page back on error. The first request is sent from initData,
 * before initView wires up the list.
 */
package com.evtavik.skbapp.user.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseFragment;
import com.evtavik.skbapp.user.adapter.BalanceRecordAdapter;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.adapter.OnNoHeadViewLoadMoreListener;

//余额明细的fragment
public class BalanceRecordFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;

    /**
     * This is the Bundle key under which newInstance stores the category and initData reads it
     * back.
     */
    public static final String POSITION_CODE = "position_tag";
    /**
     * Sent in string form as the first argument to getAmountDetail; it stays 0 when the fragment
     * has no arguments.
     */
    private int selectPosition;
    /**
     * The 1-based page of the last request. refresh resets it, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    private BalanceRecordAdapter mAdapter;
    private UserContract.Presenter mPresenter;


    public static BalanceRecordFragment newInstance(int selectPosition) {
        Bundle args = new Bundle();
        args.putInt(POSITION_CODE, selectPosition);
        BalanceRecordFragment fragment = new BalanceRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            selectPosition = getArguments().getInt(POSITION_CODE);
        }
        // mPresenter is set only through mView.setPresenter, and refresh() two lines below already
        // needs it.
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
        mAdapter = new BalanceRecordAdapter(getContext());
        refresh();
    }


    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this::refresh);
        rvRecord.setAdapter(mAdapter);
        rvRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecord.addOnScrollListener(new OnNoHeadViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Starting from a fresh list on page 1, the first load-more asks for page 2 and
                // the second for page 3, each with pageSize 10.
                pageIndex += 1;
                mPresenter.getAmountDetail(String.valueOf(selectPosition), AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
            }

            @Override
            public void scrolled(int dx, int dy) {

            }
        });
    }

    private void refresh() {
        // Clearing first removes the rows of the previous listing before page 1 is requested
        // again, and resetting pageIndex makes the next load-more ask for page 2.
        mAdapter.clearData();
        pageIndex = 1;
        mPresenter.getAmountDetail(String.valueOf(selectPosition), AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_balance_record;
    }

    private UserContract.View mView = new UserContract.SimpeView() {
        @Override
        public void setPresenter(UserContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
            // The spinner is stopped here as well, so a failed pull-to-refresh does not leave it
            // spinning.
            refreshLayout.setRefreshing(false);
            // A failed load-more leaves its page unshown, so the next one asks for it again.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }

        @Override
        public void getAmountDetailFinish(BalanceRecordListModel model) {
            refreshLayout.setRefreshing(false);
            // The rows come from the table inside the response's dataSet. The spinner is stopped
            // for both refresh and load-more results.
            mAdapter.setData(model.getDataSet().getTable());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because mPresenter is assigned only by the setPresenter callback.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
