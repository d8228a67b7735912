/*
 * Shows the details of one order, looked up by task id, and wires up its call, chat and comment
 * buttons. launch puts the task id, uid, lng and lat into an Intent. initData reads them back,
 * builds a money presenter and a user presenter, and requests the detail for the signed-in user.
 * When the detail arrives, getMoneyDetailFinish stores the bean and calls updateView. updateView
 * binds the buttons, fills the texts and lets initMyHelp or initHelp set the status label,
 * depending on whether s_fig equals the signed-in user id. Both presenters are unsubscribed in
 * onDestroy.
 */
package com.evtavik.skbapp.money.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.view.activity.HelloActivity;
import com.evtavik.skbapp.money.bean.MoneyDetailModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.user.view.fragment.MyOrderInfoRecordFragment;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.concurrent.TimeUnit;

/**
 * 订单详细页
 */
public class OrderDetailActivity extends BaseActivity{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_detail_hint)
    TextView tvOrderDetailHint;
    @BindView(R.id.tv_order_no_hint)
    TextView tvOrderNoHint;
    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    @BindView(R.id.tv_create_time_hint)
    TextView tvCreateTimeHint;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;

    @BindView(R.id.line3)
    View line3;

    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;

    @BindView(R.id.tv_service_hint)
    TextView tvServiceHint;

    @BindView(R.id.tv_give_up)
    TextView tvGiveUp;
    @BindView(R.id.tv_accept)
    TextView tvAccept;

    @BindView(R.id.rb_chat)
    RoundButton rbChat;
    @BindView(R.id.rb_call_phone)
    RoundButton rbCallPhone;

    @BindView(R.id.rb_comment)
    RoundButton rbComment;

    /**
     * These two are assigned only inside the setPresenter callbacks of mView and userView, never
     * directly in this class.
     */
    private MoneyContract.Presenter mPresenter;
    private UserContract.Presenter userPresenter;
    /**
     * Null until the first successful detail load; the click handlers in updateView read it
     * directly, while the field-filling block checks it first.
     */
    private MoneyDetailModel.DataSetBean.MoneyDetailBean moneyDetailBean;
    private String taskId;//任务id
    private String uid;
    private String status;
    private String lng;
    private String lat;

    /**
     * Callback for the money presenter: loading toggles the shared progress overlay, errors become
     * toasts, and a finished detail load stores model.getData() and redraws the screen.
     */
    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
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
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }

        @Override
        public void getMoneyDetailFinish(MoneyDetailModel model) {
            // Each successful load replaces the bean and runs updateView again, so the texts and
            // status label follow the latest data.
            moneyDetailBean = model.getData();
            updateView();
        }
    };

    /**
     * Callback for the user presenter, which sends the customer-service intervention request and
     * the comment; a finished intervention only shows a waiting toast.
     */
    private UserContract.View userView = new UserContract.SimpeView() {
        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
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
            userPresenter = presenter;
        }

        @Override
        public void interventionTaskFinish(BaseModel model) {
            ToastUtils.showToast(getContext(),"客服介入中，请耐心等候答复~");
        }
    };

    /**
     * The context is cast to Activity to build the transition bundle, so a non-Activity context
     * throws ClassCastException; the extras use MoneyDetailActivity's keys, which initData reads
     * back.
     */
    public static void launch (Context context, String taskId, String uid, String lng, String lat) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(MoneyDetailActivity.TASK_ID, taskId);
        intent.putExtra(MoneyDetailActivity.LAT_TAG, lat);
        intent.putExtra(MoneyDetailActivity.LNG_TAG, lng);
        intent.putExtra(MoneyDetailActivity.UID_TAG, uid);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any extra that is missing leaves its field null, and a null taskId is passed on to the
        // request unchanged.
        if (getIntent() != null) {
            taskId = getIntent().getStringExtra(MoneyDetailActivity.TASK_ID);
            lng = getIntent().getStringExtra(MoneyDetailActivity.LNG_TAG);
            lat = getIntent().getStringExtra(MoneyDetailActivity.LAT_TAG);
            uid = getIntent().getStringExtra(MoneyDetailActivity.UID_TAG);
        }
        // Neither presenter is stored from the constructor here; mPresenter is set only through
        // setPresenter, so the getMoneyDetail call below relies on that callback having already
        // run during construction.
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource()));
        new UserPresenter(userView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
        // u_id is the signed-in user: the server answers for the viewer (skillstate, the other side's u_sj).
        mPresenter.getMoneyDetail(taskId, AccountUtils.getInstance().getUserId(), lng, lat);
    }

    @Override
    public void initView() {

    }

    /**
     * Binds the three buttons, then fills the texts and status only when a bean has been loaded;
     * it runs on every finished detail load.
     */
    private void updateView(){
        //打电话
        RxView.clicks(rbCallPhone).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Dialing happens only in status "2" and only when u_sj is non-empty; every other
            // status instead offers a dialog to ask customer service to step in.
            if (moneyDetailBean.getS_zt().equals("2")) {
                if (!TextUtils.isEmpty(moneyDetailBean.getU_sj())) {
                    SkbUtil.callPhone(getContext(), moneyDetailBean.getU_sj());
                }
            } else {
                new AlertDialog.Builder(getContext()).setMessage(R.string.my_order_hint).setPositiveButton("联系客服", (dialog, which) -> {
                    // Sends this order's id for intervention; success comes back through
                    // userView.interventionTaskFinish as a toast.
                    userPresenter.interventionTask(String.valueOf(moneyDetailBean.getId()));
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
            }
        });

        //评论
        RxView.clicks(rbComment).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The order id is passed as text and is also used as the comment target in comment.
            comment(String.valueOf(moneyDetailBean.getId()));
        });

        //会话
        RxView.clicks(rbChat).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Chat follows the same status "2" rule as calling, and opens only when s_fig is
            // non-empty. It reaches the order's other side: the helper (s_yid) when the signed-in
            // user is the poster (s_fig), else the poster.
            if (moneyDetailBean.getS_zt().equals("2")) {
                if (!TextUtils.isEmpty(moneyDetailBean.getS_fig()))
                    HelloActivity.launch(getContext(), moneyDetailBean.getS_fig().equals(AccountUtils.getInstance().getUserId()) ? moneyDetailBean.getS_yid() : moneyDetailBean.getS_fig());
            } else {
                // Same customer-service dialog as the call button, shown for any status other than
                // "2".
                new AlertDialog.Builder(getContext()).setMessage(R.string.my_order_hint).setPositiveButton("联系客服", (dialog, which) -> {
                    userPresenter.interventionTask(String.valueOf(moneyDetailBean.getId()));
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
            }
        });

        // The click handlers above are bound even when the bean is null; only the displayed fields
        // depend on this check.
        if(moneyDetailBean != null){
            tvTitle.setText(moneyDetailBean.getU_name());
            // The amount is turned into text with String.valueOf and placed into the rmb_yuan
            // format string.
            tvOrderMoney.setText(getString(R.string.rmb_yuan, String.valueOf(moneyDetailBean.getS_mony())));
            tvCreateTime.setText(String.valueOf(moneyDetailBean.getS_ydate()));
            tvOrderNo.setText(String.valueOf(moneyDetailBean.getId()));
            tvServiceTime.setText(String.valueOf(moneyDetailBean.getE_date()));
            GlideUtils.loadRoundImage(getContext(), moneyDetailBean.getU_touxiang(),ivFace,R.mipmap.icon_default);
            tvUserName.setText(moneyDetailBean.getU_meiming());

            //s_fig 为当前用户时显示完整状态
            if(moneyDetailBean.getS_fig().equals(AccountUtils.getInstance().getUserId())){
                // The owner gets full status labels; anyone else gets the reduced set in initHelp.
                initMyHelp();
            }else {
                initHelp();
            }
        }
    }

    /**
     * 根据任务状态显示状态文字和按钮（s_fig 非当前用户）
     */
    private void initHelp(){
        // A status not listed leaves payStatus null, which clears the label. Only "2" and "6" make
        // the status text, call and chat buttons visible, and "6" also shows the comment button.
        // The other cases leave visibility as it was. For a non-owner, "0", "-2", "-1" and "1" all
        // read "无".
        String payStatus = null;
        switch (moneyDetailBean.getS_zt()){
            case "0" :
                payStatus = "无";
                break;
            case "-2" :
                payStatus = "无";
                break;
            case "3" ://已放弃
                payStatus = "已放弃";
                break;
            case "-1" ://审核中
                payStatus = "无";
                break;
            case "1" ://应赏中
                payStatus = "无";
                break;
            case "2" ://服务中
                payStatus = "服务中";
                tvPayStatus.setVisibility(View.VISIBLE);
                rbCallPhone.setVisibility(View.VISIBLE);
                rbChat.setVisibility(View.VISIBLE);
                break;
            case "5" ://干预中
                payStatus = "平台介入中";
                break;
            case "4" ://已服务
                payStatus = "已服务";
                break;
            case "6" ://已完成
                payStatus = "交易完成";
                tvPayStatus.setVisibility(View.VISIBLE);
                rbCallPhone.setVisibility(View.VISIBLE);
                rbChat.setVisibility(View.VISIBLE);
                rbComment.setVisibility(View.VISIBLE);
                break;
        }
        tvPayStatus.setText(payStatus);
    }

    /**
     * 根据任务状态显示状态文字和按钮（s_fig 为当前用户）
     */
    private void initMyHelp(){
        // Same visibility rules as initHelp. The difference is that "0", "-2", "-1" and "1" get
        // their own labels here, e.g. "-2" shows "未通过" instead of "无".
        String payStatus = null;
        switch (moneyDetailBean.getS_zt()){
            case "0" :
                payStatus = "发布中";
                break;
            case "-2" :
                payStatus = "未通过";
                break;
            case "3" ://已放弃
                payStatus = "已放弃";
                break;
            case "-1" ://审核中
                payStatus = "审核中";
                break;
            case "1" ://应赏中
                payStatus = "应赏中";
                break;
            case "2" ://服务中
                payStatus = "服务中";
                tvPayStatus.setVisibility(View.VISIBLE);
                rbCallPhone.setVisibility(View.VISIBLE);
                rbChat.setVisibility(View.VISIBLE);
                break;
            case "5" ://干预中
                payStatus = "平台介入中";
                break;
            case "4" ://已服务
                payStatus = "已服务";
                break;
            case "6" ://已完成
                payStatus = "交易完成";
                tvPayStatus.setVisibility(View.VISIBLE);
                rbCallPhone.setVisibility(View.VISIBLE);
                rbChat.setVisibility(View.VISIBLE);
                rbComment.setVisibility(View.VISIBLE);
                break;
        }
        tvPayStatus.setText(payStatus);
    }

    /**
     * 评论
     */
    private void comment(String orderId) {
        // Inflated without a parent because the dialog supplies the container through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edittext_view, null);
        EditText commentStr = view.findViewById(R.id.et_comment);
        commentStr.requestFocus();
        new android.support.v7.app.AlertDialog.Builder(getContext()).setView(view).setPositiveButton("确认", (dialog, which) -> {
            // Input is trimmed first, so text made only of spaces counts as empty and only shows a
            // toast without sending anything.
            if(TextUtils.isEmpty(commentStr.getText().toString().trim())){
                ToastUtils.showToast(getContext(),"请输入评论内容~");
            }else{
                // The role flag is MY_HELP_CODE when s_fig is the current user and HELP_CODE
                // otherwise, matching the owner check in updateView.
                userPresenter.commentTask(orderId,moneyDetailBean.getS_fig().equals(AccountUtils.getInstance().getUserId()) ? MyOrderInfoRecordFragment.MY_HELP_CODE : MyOrderInfoRecordFragment.HELP_CODE,  commentStr.getText().toString().trim());
            }
        }).setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        }).create().show();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before the presenters registered themselves
        // through setPresenter.
        if(mPresenter != null ){
            mPresenter.unSubscribe();
        }
        if(userPresenter != null){
            userPresenter.unSubscribe();
        }
    }
}
