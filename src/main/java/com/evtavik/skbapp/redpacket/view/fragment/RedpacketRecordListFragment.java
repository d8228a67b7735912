/*
 * Shows one user's red packet records in a pull-to-refresh list, under a header with the user's
 * avatar, total amount and packet count. The tag passed to newInstance picks received or sent
 * wording, and it is sent as the record type on every request. A RedPacketPresenter built in
 * initData hands itself back through mView, and its answers arrive in that anonymous view. A
 * record page refills the header and the adapter, and the money lookup for a clicked record opens
 * the detail screen. Pulling down restarts at page one, while scrolling to the end asks for the
 * next page of ten.
 */
package com.evtavik.skbapp.redpacket.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseFragment;
import com.evtavik.skbapp.redpacket.adapter.RedPacketRecordAdapter;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketRecordModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.redpacket.view.activity.RedPacketDetailActivity;
import com.evtavik.skbapp.redpacket.view.activity.RedPacketRecordActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.adapter.HeaderAndFooterWrapper;
import com.evtavik.skbapp.util.adapter.OnHeadViewLoadMoreListener;

public class RedpacketRecordListFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the tag that initData reads back.
     */
    public static final String VIEW_TAG = "view_tag";
    /**
     * These header widgets are filled by initHeaderView from an inflated layout rather than by
     * binding, so they stay null until it runs.
     */
    ImageView ivCircle;
    TextView tvMoneyHint;
    TextView tvMoney;
    TextView tvRedCount;
    TextView tvRedCountHint;
    @BindView(R.id.rv_red_packet_list)
    RecyclerView rvRedPacketList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Stays 1 when no arguments were set; it is compared with
     * RedPacketRecordActivity.GET_RED_PACKET_LIST_INDEX to choose received or sent wording.
     */
    int viewTag = 1;

    private RedPacketRecordAdapter mAdapter;

    private HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * Callback object given to the presenter; it is built in the constructor so it exists before
     * initData creates the presenter.
     */
    private RedPacketContract.View mView;

    /**
     * Assigned only through setPresenter, so it is null until initData has built
     * RedPacketPresenter; initView and all its listeners depend on that order.
     */
    private RedPacketContract.Presenter mPresenter;

    /**
     * 1-based page number: load-more increments it and a pull refresh resets it to 1.
     */
    private int pageIndex = 1;

    /**
     * Latest page's data, kept so refreshView can read the totals and the item list.
     */
    private RedPacketRecordModel.DataSetBean.RedPacketRecordInfo redPacketRecordInfo;

    private final int pageSize = 10;

    public RedpacketRecordListFragment() {
        mView = new RedPacketContract.SimpleView() {
            @Override
            public void setPresenter(RedPacketContract.Presenter presenter) {
                mPresenter = presenter;
            }

            @Override
            public void showLoading(boolean result) {
                // every answer, refused or failed too, stops the pull-to-refresh spinner
                if (!result) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(getContext(), msg);
            }

            @Override
            public void getRedPacketRecordListFinish(RedPacketRecordModel model) {
                refreshLayout.setRefreshing(false);
                redPacketRecordInfo = model.getData();
                refreshView();
            }

            @Override
            public void getMoneyFinish(RedPacketDetailModel model) {
                // Reached after an item click calls getMoney; the fetched detail opens in
                // RedPacketDetailActivity.
                RedPacketDetailActivity.launch(getContext(), model.getData());
            }
        };
    }


    public static RedpacketRecordListFragment newInstance(int viewTag) {
        Bundle args = new Bundle();
        args.putInt(VIEW_TAG, viewTag);
        RedpacketRecordListFragment fragment = new RedpacketRecordListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            viewTag = getArguments().getInt(VIEW_TAG);
        }
        // The adapter is created here because initHeaderView wraps it, so initData must run before
        // initView.
        mAdapter = new RedPacketRecordAdapter(getContext(), viewTag);
        // the presenter registers itself with mView through setPresenter
        new RedPacketPresenter(mView,
                new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
    }

    @Override
    public void initView() {
        rvRedPacketList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before the setText calls below, because it is what assigns tvMoneyHint,
        // tvRedCountHint and ivCircle.
        initHeaderView();
        tvMoneyHint.setText(viewTag == RedPacketRecordActivity.GET_RED_PACKET_LIST_INDEX ? getString(R.string.get_red_packet_record_money_hint, AccountUtils.getInstance().getUserName()) : getString(R.string.send_red_packet_record_money_hint, AccountUtils.getInstance().getUserName()));
        tvRedCountHint.setText(viewTag == RedPacketRecordActivity.GET_RED_PACKET_LIST_INDEX ? getString(R.string.get_red_packet_record_count_hint) : getString(R.string.send_red_packet_record_count_hint));
        Glide.with(getContext()).load(AccountUtils.getInstance().getFaceUrl()).into(ivCircle);

        rvRedPacketList.setHasFixedSize(true);
        // Each load-more asks for the next page of pageSize records with the same type and user
        // id; after two scrolls to the end pageIndex is 3.
        rvRedPacketList.addOnScrollListener(new OnHeadViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                mPresenter.getRedPacketRecord(String.valueOf(viewTag), AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
            }
        });
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            // Old rows are cleared before page 1 is requested again.
            mAdapter.clearData();
            mPresenter.getRedPacketRecord(String.valueOf(viewTag), AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
        });
        mAdapter.setOnClickItem((position, mDataList, view) -> {
            mPresenter.getMoney(mDataList.get(position).getId(), AccountUtils.getInstance().getUserId());
        });
        // First load when the view is set up, for page 1.
        mPresenter.getRedPacketRecord(String.valueOf(viewTag), AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
    }

    private void initHeaderView() {
        // The wrapper, not mAdapter, becomes the RecyclerView's adapter so the header sits above
        // the records.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        // Inflated with no parent, since the wrapper places the header itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_view_red_packet_record, null);
        ivCircle = view.findViewById(R.id.iv_circle);
        tvMoneyHint = view.findViewById(R.id.tv_money_hint);
        tvMoney = view.findViewById(R.id.tv_money);
        tvRedCount = view.findViewById(R.id.tv_red_count);
        tvRedCountHint = view.findViewById(R.id.tv_red_count_hint);
        headerAndFooterWrapper.addHeaderView(view);
        rvRedPacketList.setAdapter(headerAndFooterWrapper);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_red_packet_record;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Skipped when initData never ran and no presenter registered itself.
            mPresenter.unSubscribe();
        }
    }

    private void refreshView() {
        // A reply without data leaves the header and the list unchanged.
        if (redPacketRecordInfo != null) {
            tvMoney.setText(String.valueOf(redPacketRecordInfo.getSummony()));
            tvRedCount.setText(String.valueOf(redPacketRecordInfo.getSumcount()));
            mAdapter.setData(redPacketRecordInfo.getDatalist());
            // The wrapper is notified because it is the adapter attached to the RecyclerView, and
            // its positions are shifted by the header.
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }
}
