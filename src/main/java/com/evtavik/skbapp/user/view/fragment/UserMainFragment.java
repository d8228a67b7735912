/*
 * Shows the account summary (face, name, balance, coupon count, real-name label) from AccountUtils
 * and turns taps on its rows and buttons into screen launches. initData registers on EventBus and
 * builds a red-packet presenter that reaches mPresenter through mView; initView fills the views
 * and subscribes one throttled click stream per view. A RechargeSucEvent asks the presenter to
 * reload user info, whose finish callback redraws the views, while a RefreshUserInfoEvent redraws
 * straight away. Views are bound in onCreateView and unbound in onDestroyView, and onDestroy drops
 * the EventBus registration and the presenter subscription.
 */
package com.evtavik.skbapp.user.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseFragment;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.money.view.activity.RealNameVerifyActivity;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.event.RefreshUserInfoEvent;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.redpacket.view.activity.RedCouponListActivity;
import com.evtavik.skbapp.user.event.RechargeSucEvent;
import com.evtavik.skbapp.user.view.activity.InvitationActivity;
import com.evtavik.skbapp.user.view.activity.MeHelpActivity;
import com.evtavik.skbapp.user.view.activity.MyBalanceActivity;
import com.evtavik.skbapp.user.view.activity.MyHelpActivity;
import com.evtavik.skbapp.user.view.activity.MyMoneyOrderInfoActivity;
import com.evtavik.skbapp.user.view.activity.MySeekHelpActivity;
import com.evtavik.skbapp.user.view.activity.MySkillActivity;
import com.evtavik.skbapp.user.view.activity.SettingActivity;
import com.evtavik.skbapp.user.view.activity.UserInfoActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMainFragment extends BaseFragment {

    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_jump_my_help)
    TextView tvJumpMyHelp;
    @BindView(R.id.tv_jump_money)
    TextView tvJumpMoney;
    @BindView(R.id.tv_jump_help)
    TextView tvJumpHelp;
    @BindView(R.id.rl_my_help)
    RelativeLayout rlMyHelp;
    @BindView(R.id.rl_my_help_record)
    RelativeLayout rlMyHelpRecord;
    @BindView(R.id.rl_my_invitation)
    RelativeLayout rlMyInvitation;
    @BindView(R.id.tv_my_invitation)
    TextView tvMyInvitation;
    @BindView(R.id.tv_jump_order)
    TextView tvJumpOrder;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.tv_my_skill)
    TextView tvMySkill;
    @BindView(R.id.rl_my_skill)
    RelativeLayout rlMySkill;
    @BindView(R.id.rl_my_setting)
    RelativeLayout rlMySetting;
    @BindView(R.id.tv_my_setting)
    TextView tvMySetting;
    @BindView(R.id.rb_real_state)
    RoundButton rbRealState;
    @BindView(R.id.rb_my_info)
    RoundButton rbMyInfo;
    @BindView(R.id.tv_balance_hint)
    TextView tvBalanceHint;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_my_card_hint)
    TextView tvMyCardHint;
    @BindView(R.id.tv_card_count)
    TextView tvCardCount;
    @BindView(R.id.tv_appointment_hint)
    TextView tvAppointmentHint;
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;
    @BindView(R.id.rl_post_money)
    RelativeLayout rlPostMoney;
    @BindView(R.id.rl_my_extension)
    RelativeLayout rlMyExtension;
    @BindView(R.id.tv_my_extension)
    TextView tvMyExtension;
    @BindView(R.id.cv_user_info)
    CardView cvUserInfo;
    @BindView(R.id.cv_ad)
    CardView cvAd;
    /**
     * Handle returned by the bind in onCreateView; unbind in onDestroyView releases the views.
     */
    Unbinder unbinder;

    /**
     * Set only through mView.setPresenter; used by the recharge event and by onDestroy.
     */
    private RedPacketContract.Presenter mPresenter;


    public static UserMainFragment newInstance() {
        return new UserMainFragment();
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy; without it neither event handler below is
        // called.
        EventBus.getDefault().register(this);
        // The presenter object is not kept here; it reaches this class only through setPresenter
        // on mView.
        new RedPacketPresenter(mView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
    }

    @Override
    public void initView() {
        // Draws the stored account values before any click stream is wired, so the screen is
        // filled on first display.
        refreshView();
        //我的帮助
        RxView.clicks(rlMyHelp)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> MyHelpActivity.launch(getContext()));
        //实名认证
        RxView.clicks(rbRealState)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Once a real name is stored, taps do nothing; refreshView shows the matching
                    // label.
                    if (TextUtils.isEmpty(AccountUtils.getInstance().getRealName())) {
                        RealNameVerifyActivity.launch(getContext());
                    }
                });
        // Every click stream uses throttleFirst(1 s): the first tap in each second passes and
        // later ones are dropped, so a double tap opens one screen.
        RxView.clicks(rlMyHelpRecord)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> MeHelpActivity.launch(getContext(), MyOrderInfoRecordFragment.MY_HELP_CODE));
        //邀请码
        RxView.clicks(rlMyInvitation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> InvitationActivity.launch(getContext()));
        //我的订单
        RxView.clicks(rlMyOrder)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> MyMoneyOrderInfoActivity.launch(getContext()));
        //发布求助
        RxView.clicks(rlPostMoney)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> MeHelpActivity.launch(getContext(), MyOrderInfoRecordFragment.HELP_CODE));
        //我的推广
        RxView.clicks(rlMyExtension)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> MySeekHelpActivity.launch(getContext()));
        //正在预约
        RxView.clicks(tvAppointment)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ToastUtils.showToast(getContext(), "功能持续开放中，敬请期待！"));
        //余额
        RxView.clicks(tvMoney)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> MyBalanceActivity.launch(getContext()));
        //红包卡卷
        RxView.clicks(tvCardCount)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> RedCouponListActivity.launch(getContext(), -1));
        //设置
        RxView.clicks(rlMySetting)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> SettingActivity.launch(getContext()));
        //基本信息
        RxView.clicks(rbMyInfo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> UserInfoActivity.launch(getContext()));
        //我的技能
        RxView.clicks(rlMySkill)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> MySkillActivity.launch(getContext()));
    }

    private void refreshView() {
        // The events and the presenter outlive the views, which onDestroyView clears.
        if (getView() == null) {
            return;
        }
        // Every value shown comes from the stored account; this method makes no request.
        AccountUtils accountUtils = AccountUtils.getInstance();
        // Loads the face URL as a round image into ivFace, passing R.mipmap.icon_default as the
        // default image.
        GlideUtils.loadRoundImage(getContext(), accountUtils.getFaceUrl(), ivFace, R.mipmap.icon_default);
        tvUserName.setText(accountUtils.getUserName());
        tvMoney.setText(accountUtils.getBalance());
        // String.valueOf is needed because TextView.setText(int) treats an int as a string
        // resource id.
        tvCardCount.setText(String.valueOf(accountUtils.getCouponCount()));
        // TextUtils.isEmpty is true for null and for an empty name, so both show the unverified
        // label.
        rbRealState.setText(TextUtils.isEmpty(accountUtils.getRealName()) ? "未实名" : "已实名");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_user_main;
    }

    /**
     * Presenter callbacks; only loading, presenter hand-off and user-info results are handled
     * here.
     */
    private RedPacketContract.View mView = new RedPacketContract.SimpleView() {
        @Override
        public void showLoading(boolean show) {
            if (show) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void getUserInfoFinish(UserInfoModel userInfoModel) {
            // Redraws from AccountUtils; the userInfoModel argument itself is not read.
            refreshView();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(RechargeSucEvent event) {
        if (event != null) {
            // Asks the presenter for fresh user info; the redraw follows in getUserInfoFinish
            // rather than here.
            mPresenter.refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(RefreshUserInfoEvent event) {
        // Redraws at once from stored values, with no new request.
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Checked because mPresenter arrives only through setPresenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view; binding here attaches this class's @BindView fields to
        // it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; refreshView's null-view check covers presenter or event calls
        // that arrive after this.
        unbinder.unbind();
    }
}
