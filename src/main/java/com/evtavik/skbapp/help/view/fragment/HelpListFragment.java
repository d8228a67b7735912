/*
 * Shows a paged list of help entries for one town and help type near a given location, and opens
 * an entry's detail screen when it is tapped. newInstance packs the location and ids into
 * arguments; initData unpacks them, builds the adapter and presenter, and requests page 1.
 * Pull-to-refresh resets to page 1 and clears the list, and scrolling to the end requests the next
 * page. Replies come back through mView, which stops the refresh spinner and hands rows to the
 * adapter, or shows the error as a toast.
 */
package com.evtavik.skbapp.help.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseFragment;
import com.evtavik.skbapp.help.adapter.HelpListAdapter;
import com.evtavik.skbapp.help.bean.HelpListModel;
import com.evtavik.skbapp.help.view.activity.HelpDetailActivity;
import com.evtavik.skbapp.money.customview.VPRecycleView;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.adapter.OnNoHeadViewLoadMoreListener;

/**
 * 帮助列表
 */
public class HelpListFragment extends BaseFragment {
    /**
     * Keys of the arguments Bundle, written by newInstance and read back by initData.
     */
    public static final String TOWN_ID = "town_id";
    public static final String HELP_TYPE_ID = "help_type_id";

    private double lng;
    private double lat;
    private String helpTypeId;
    private String townId;
    @BindView(R.id.rv_help_list)
    VPRecycleView rvHelpList;

    private HelpListAdapter mAdapter;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private MoneyContract.Presenter mPresenter;
    /**
     * Pages start at 1. refresh() resets to 1 and each load-more adds one, so the first load-more
     * asks for page 2; a failed request takes the one back.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    public static HelpListFragment newInstance(double lng, double lat, String townId, String helpTypeId) {
        Bundle args = new Bundle();
        HelpListFragment fragment = new HelpListFragment();
        args.putDouble("lng_tag", lng);
        args.putDouble("lat_tag", lat);
        args.putString(HELP_TYPE_ID, helpTypeId);
        args.putString(TOWN_ID, townId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callback target for the presenter: it receives the presenter itself and the outcome of each
     * help-list request.
     */
    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean active) {
        }

        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
            refreshLayout.setRefreshing(false);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (pageIndex > 1) pageIndex--;
        }

        @Override
        public void getHelpDataFinish(HelpListModel helpListModel) {
            // Stops the spinner on every successful reply, whether it answers a refresh, the first load or a
            // load-more.
            refreshLayout.setRefreshing(false);
            mAdapter.setData(helpListModel.getDataSet().getTable());
        }
    };

    @Override
    public void initData() {
        if (getArguments() != null) {
            lng = getArguments().getDouble("lng_tag");
            lat = getArguments().getDouble("lat_tag");
            helpTypeId = getArguments().getString(HELP_TYPE_ID);
            townId = getArguments().getString(TOWN_ID);
        }

        mAdapter = new HelpListAdapter(getContext());
        rvHelpList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHelpList.setAdapter(mAdapter);
        // mPresenter is assigned only in mView.setPresenter, so the request on the next line
        // relies on this constructor passing the new presenter to it.
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource()));

        // First request, page 1 of 10 rows; the location goes as decimal text, e.g. 120.15 becomes
        // "120.15", and both ids must parse as integers or Integer.valueOf throws
        // NumberFormatException.
        mPresenter.getHelpData(String.valueOf(lng), String.valueOf(lat), Integer.valueOf(townId), Integer.valueOf(helpTypeId), pageIndex, pageSize);
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this::refresh);
        // Fires when the list is scrolled to its end and asks for one more page with the same
        // location and ids.
        rvHelpList.addOnScrollListener(new OnNoHeadViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                mPresenter.getHelpData(String.valueOf(lng), String.valueOf(lat), Integer.valueOf(townId), Integer.valueOf(helpTypeId), pageIndex, pageSize);
            }

            @Override
            public void scrolled(int dx, int dy) {

            }
        });
        // mAdapter is built in initData, so this method must run after it; the tapped entry is
        // taken from the list the adapter passes back.
        mAdapter.setOnItemClickListener((view, position, list) -> HelpDetailActivity.launch(getContext(), list.get(position)));
    }

    /**
     * Empties the adapter before asking for page 1, so the old rows are gone while the first page
     * is loading.
     */
    private void refresh() {
        pageIndex = 1;
        mAdapter.clearData();
        mPresenter.getHelpData(String.valueOf(lng), String.valueOf(lat), Integer.valueOf(townId), Integer.valueOf(helpTypeId), pageIndex, pageSize);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_help_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mPresenter is still null if initData never ran, because only setPresenter assigns it.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
