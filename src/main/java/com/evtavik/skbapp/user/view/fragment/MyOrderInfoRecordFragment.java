/*
 * Shows a paged list of the user's order records for one role, lb, read from the arguments, and
 * turns taps on each row into presenter calls chosen by the row's s_zt status. initData registers
 * on EventBus, builds the presenter and adapter and loads page 1. initView needs that adapter, so
 * it must run after initData; it wires pull-to-refresh, load-more and row clicks. Results come
 * back through mView: a page goes to the adapter, each successful action reloads from page 1, and
 * errors may step pageIndex back. onDestroy undoes the EventBus registration and the presenter
 * subscription.
 */
package com.evtavik.skbapp.user.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseFragment;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.money.view.activity.MoneyDetailActivity;
import com.evtavik.skbapp.money.view.activity.MoneyPayActivity;
import com.evtavik.skbapp.money.view.activity.OrderDetailActivity;
import com.evtavik.skbapp.user.adapter.OrderInfoRecordAdapter;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.event.RefreshMoneyListEvent;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.adapter.OnNoHeadViewLoadMoreListener;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderInfoRecordFragment extends BaseFragment {

    /**
     * The two role values for lb; UserMainFragment hands them to MeHelpActivity, and lb is also
     * passed to the adapter and to the list, hide and comment requests.
     */
    public static final String MY_HELP_CODE = "f";
    public static final String HELP_CODE = "y";
    /**
     * Bundle key under which newInstance stores lb and initData reads it back.
     */
    public static final String LB_CODE = "lb_tag";

    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private OptionsPickerView pvOptions;
    /**
     * Role used for each list request; it holds HELP_CODE until initData replaces it with the
     * argument value.
     */
    private String lb = HELP_CODE;//选择身份

    private OrderInfoRecordAdapter mAdapter;

    /**
     * 1-based page last requested: refresh sets it to 1, load-more raises it, and onError lowers
     * it when that page added no rows.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    /**
     * Filled only through mView.setPresenter, and every request in this class goes through it.
     */
    private UserContract.Presenter mPresenter;

    /**
     * The role travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static MyOrderInfoRecordFragment newInstance(String lb) {
        Bundle args = new Bundle();
        args.putString(LB_CODE, lb);
        MyOrderInfoRecordFragment fragment = new MyOrderInfoRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

        // Pairs with the unregister in onDestroy; without it RefreshMoneyListEvent never reaches
        // onEventTreadMain.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            lb = getArguments().getString(LB_CODE);
        }
        UserDataSource dataSource = new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource());
        // The presenter object is not kept here: mPresenter is set only when it calls
        // mView.setPresenter, and refresh below uses mPresenter at once.
        new UserPresenter(mView, dataSource);
        // Created here because refresh, called next, clears it, and initView later attaches it to
        // the RecyclerView.
        mAdapter = new OrderInfoRecordAdapter(getContext(), lb);
        refresh();
    }

    @Override
    public void initView() {
        // A swipe reloads from page 1; the spinner is stopped in getMyMoneyOrderInfoFinish or
        // onError.
        refreshLayout.setOnRefreshListener(this::refresh);
        rvRecord.setAdapter(mAdapter);
        rvRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecord.addOnScrollListener(new OnNoHeadViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so that it asks for the next page; onError steps it
                // back if that page brings no rows.
                pageIndex++;
                mPresenter.getMyMoneyOrderInfo(lb, AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
            }

            @Override
            public void scrolled(int dx, int dy) {

            }
        });

        mAdapter.setItemClickListener(new OrderInfoRecordAdapter.OnItemClickListener() {
            @Override
            public void onSecondClick(MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean orderInfoBean, View view) {
                // The status string picks the action; values other than 0, 1, 2, 4 and 6 do
                // nothing. The numeric id is sent as a string.
                switch (orderInfoBean.getS_zt()) {
                    case "0":
                        mPresenter.deleteTask(String.valueOf(orderInfoBean.getId()));
                        break;
                    case "1":

                        // Status 1 splits by role: HELP_CODE sends a delete with s_yid, while the
                        // other role opens the pay screen and makes no presenter call here.
                        if (lb.equals(HELP_CODE)) {
                            mPresenter.acceptPresonDeleteTask(String.valueOf(orderInfoBean.getId()), orderInfoBean.getS_yid());
                        } else {
                            MoneyPayActivity.launch(getContext(), orderInfoBean);
                        }
                        break;
                    case "2":
                        mPresenter.finishTask(String.valueOf(orderInfoBean.getId()));
                        break;
                    case "4":
                        mPresenter.sureFinishTask(String.valueOf(orderInfoBean.getId()));
                        break;
                    case "6":
                        mPresenter.hideTask(String.valueOf(orderInfoBean.getId()), lb);
                        break;
                }
            }

            @Override
            public void onFirstClick(MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean orderInfoBean, View view) {
                // Status 0 has no first-button action; the other listed statuses each map to one
                // call or dialog.
                switch (orderInfoBean.getS_zt()) {
                    case "1":
                        mPresenter.refuse(String.valueOf(orderInfoBean.getId()), orderInfoBean.getS_yid());
                        break;
                    case "2":
                        // cancelTask is sent only after a reason is picked in the dialog.
                        showChooseDialog(orderInfoBean);
                        break;
                    case "4":
                        mPresenter.interventionTask(String.valueOf(orderInfoBean.getId()));
                        break;
                    case "6":
                        comment(String.valueOf(orderInfoBean.getId()));
                        break;
                }
            }

            @Override
            public void onClick(MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean orderInfoBean, View view) {

                // Only MY_HELP_CODE rows with status 0 open MoneyDetailActivity, with its last
                // flag true; every other row opens OrderDetailActivity with the same id and s_fig,
                // s_jd, s_wd values.
                if (lb.equals(MY_HELP_CODE) && orderInfoBean.getS_zt().equals("0")) {
                    MoneyDetailActivity.launch(getContext(), String.valueOf(orderInfoBean.getId()), orderInfoBean.getS_fig(), orderInfoBean.getS_jd(), orderInfoBean.getS_wd(), true);
                } else {
                    OrderDetailActivity.launch(getContext(), String.valueOf(orderInfoBean.getId()), orderInfoBean.getS_fig(), orderInfoBean.getS_jd(), orderInfoBean.getS_wd());
                }
            }
        });
    }

    private void refresh() {
        // Clearing before the request keeps rows of the old list from staying above the new page
        // 1; if that request fails the list stays empty.
        mAdapter.clearData();
        pageIndex = 1;
        mPresenter.getMyMoneyOrderInfo(lb, AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
    }

    private void comment(String taskId) {

        // Inflated with a null parent because the dialog provides the container through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edittext_view, null);
        EditText commentStr = view.findViewById(R.id.et_comment);
        commentStr.requestFocus();

        // Blank input only shows a toast and sends nothing; the dialog still closes, because
        // AlertDialog buttons dismiss it. Text is trimmed before sending.
        AlertDialog commentDialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .setPositiveButton("确认", (dialog, which) -> {
                    //评价

                    if (TextUtils.isEmpty(commentStr.getText().toString().trim())) {
                        ToastUtils.showToast(getContext(), "请输入评论内容~");
                    } else {
                        mPresenter.commentTask(taskId, lb, commentStr.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create();
        commentDialog.show();
    }

    private void showChooseDialog(MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean orderInfoBean) {
        // The callback indexes the same string array that setPicker shows below, so options1
        // selects the reason the user saw.
        pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) ->
                mPresenter.cancelTask(String.valueOf(orderInfoBean.getId()), orderInfoBean.getS_yid(), getResources().getStringArray(R.array.cancel_reason_list)[options1])).setCancelColor(getResources().getColor(R.color.register_verification_city_choose))
                .setSubmitColor(getResources().getColor(R.color.register_verification_city_choose))
                .setTitleColor(getResources().getColor(R.color.register_verification_city_choose_title))
                .setSubmitText("确定").build();
        // This list and the array read in the callback above must stay the same, or the sent
        // reason would not match the picked row.
        pvOptions.setPicker(Arrays.asList(getResources().getStringArray(R.array.cancel_reason_list)));
        pvOptions.setTitleText("取消原因");
        pvOptions.show();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_balance_record;
    }

    /**
     * Receives presenter results; as a field initialiser it exists before initData hands it to the
     * presenter.
     */
    private UserContract.View mView = new UserContract.SimpeView() {
        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
            // Stops the pull-to-refresh spinner whether the failure came from a list load or an
            // action.
            refreshLayout.setRefreshing(false);
            // A failed load-more leaves its page unshown, so the next one asks for it again. The
            // actions fail here too: only a page that added no rows is asked for again.
            if (pageIndex > 1 && mAdapter.getItemCount() <= (pageIndex - 1) * pageSize) {
                // With pageIndex 3 and 20 rows, 20 <= 2 * 10, so the index drops to 2; with 25
                // rows page 3 added rows and stays.
                pageIndex--;
            }
        }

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
        public void getMyMoneyOrderInfoFinish(MyMoneyOrderInfoModel model) {
            refreshLayout.setRefreshing(false);
            // Hands the table rows of the returned page to the adapter's setData.
            mAdapter.setData(model.getDataSet().getTable());
        }

        @Override
        public void cancelTaskFinish(BaseModel model) {
            // Every successful action reloads from page 1 so changed rows show their new status;
            // each Finish callback below does the same before its toast.
            refresh();
            ToastUtils.showToast(getContext(), "取消成功");
        }

        @Override
        public void hideTaskFinish(BaseModel model) {
            refresh();
            ToastUtils.showToast(getContext(), "隐藏成功");
        }

        @Override
        public void acceptPresonDeleteTaskFinish(BaseModel model) {
            refresh();
            ToastUtils.showToast(getContext(), "删除成功");
        }

        @Override
        public void deleteTaskFinish(BaseModel model) {
            refresh();
            ToastUtils.showToast(getContext(), "删除成功");
        }

        @Override
        public void commentTaskFinish(BaseModel model) {
            refresh();
            ToastUtils.showToast(getContext(), "感谢您的评价！");
        }

        @Override
        public void interventionTaskFinish(BaseModel model) {
            refresh();
            ToastUtils.showToast(getContext(), "客服介入中，请耐心等候答复~");
        }

        @Override
        public void refuseFinish(BaseModel model) {
            refresh();
            ToastUtils.showToast(getContext(), "已拒绝此订单");
        }

        @Override
        public void finishTaskFinish(BaseModel model) {
            refresh();
            ToastUtils.showToast(getContext(), "操作成功");
        }

        @Override
        public void sureFinishTaskFinish(BaseModel model) {
            refresh();
            ToastUtils.showToast(getContext(), "操作成功");
        }
    };

    /**
     * Runs on the main thread because refresh touches the adapter; any non-null event reloads from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(RefreshMoneyListEvent event) {
        if (event != null) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked because mPresenter exists only once the presenter has called setPresenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }

        EventBus.getDefault().unregister(this);
    }
}
