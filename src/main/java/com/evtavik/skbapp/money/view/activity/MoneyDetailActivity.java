/*
 * Shows one reward post's details and lets the signed-in user comment, reply, like, share,
 * navigate to the post's address, accept the task or bid a higher amount. The launch helper packs
 * the task id, coordinates, uid and a view-only flag into intent extras. initData reads them,
 * builds the presenter and asks for the detail. Results come back through the mView callbacks: the
 * detail is stored in moneyDetailBean and drawn by updateView, and every comment, reply or like
 * result reloads the comment list. The location and offer click handlers check moneyDetailBean and
 * skip their work while it is still null.
 */
package com.evtavik.skbapp.money.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.money.adapter.MoneyCommentAdapter;
import com.evtavik.skbapp.money.bean.CreateMoneyInfoModel;
import com.evtavik.skbapp.money.bean.MoneyCommentList;
import com.evtavik.skbapp.money.bean.MoneyDetailModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.event.BearMoneyEvent;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.redpacket.adapter.BrowsePhotoAdapter;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.user.view.activity.HelperAuthenticationActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.RegExpValidatorUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.WxShareUtils;
import com.evtavik.skbapp.util.glide.GlideUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyDetailActivity extends BaseActivity implements INaviInfoCallback {

    /**
     * Each extra key is the class's simple name plus a suffix, so TASK_ID is
     * "MoneyDetailActivitytask_id"; launch and initData must use the same constants.
     */
    public static final String TASK_ID = MoneyDetailActivity.class.getSimpleName() + "task_id";

    public static final String LNG_TAG = MoneyDetailActivity.class.getSimpleName() + "lng";

    public static final String LAT_TAG = MoneyDetailActivity.class.getSimpleName() + "lat";

    public static final String UID_TAG = MoneyDetailActivity.class.getSimpleName() + "uid";

    public static final String ONLY_SEE_TAG = MoneyDetailActivity.class.getSimpleName() + "only_see";

    /**
     * Filled from the launch extras in initData; taskId is passed to every presenter request made
     * from this screen.
     */
    String lng, lat, taskId, uid;
    /**
     * When true, the comment list and comment bar are hidden in initView, and later responses
     * never make the list visible again.
     */
    boolean onlySee;

    @BindView(R.id.tv_comment_hint)
    TextView tvCommentHint;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_user_face)
    ImageView ivUserFace;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_service_time_hint)
    TextView tvServiceTimeHint;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_service_type_hint)
    TextView tvServiceTypeHint;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_sex_hint)
    TextView tvSexHint;
    @BindView(R.id.tv_money_content_sex)
    TextView tvMoneyContentSex;
    @BindView(R.id.tv_money_content)
    TextView tvMoneyContent;
    @BindView(R.id.tv_money_hint)
    TextView tvMoneyHint;
    @BindView(R.id.rv_image_list)
    RecyclerView rvImageList;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_shape)
    TextView tvShape;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_offer)
    TextView tvOffer;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.cl_money_detail)
    ConstraintLayout constraintLayout;
    @BindView(R.id.tv_money_type_title)
    TextView tvMoneyTypeTitle;
    @BindView(R.id.tv_rice)
    TextView tvRice;
    @BindView(R.id.iv_navigation_icon)
    ImageView ivNavigationIcon;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.cl_comment)
    ConstraintLayout clComment;
    @BindView(R.id.cl_navigation)
    ConstraintLayout clNavigation;

    /**
     * Holds the non-empty image URLs taken from the detail; initPicList appends to it and hands it
     * to the grid adapter.
     */
    private List<String> picList = new ArrayList<>();
    private BrowsePhotoAdapter browsePhotoAdapter;
    private MoneyCommentAdapter commentAdapter;
    /**
     * Null until getMoneyDetailFinish stores the response; updateView closes the screen if the
     * response carries no detail.
     */
    private MoneyDetailModel.DataSetBean.MoneyDetailBean moneyDetailBean;
    /**
     * Assigned only in mView.setPresenter, not from the constructor call in initData.
     */
    private MoneyContract.Presenter mPresenter;

    public static void launch(Context context, String taskId, String uid, String lng, String lat) {
        launch(context, taskId, uid, lng, lat, false);
    }

    /**
     * The context is cast to Activity to build the transition bundle, so callers must pass an
     * Activity; any other Context type makes the cast throw ClassCastException.
     */
    public static void launch(Context context, String taskId, String uid, String lng, String lat, boolean onlySee) {
        Intent intent = new Intent(context, MoneyDetailActivity.class);
        intent.putExtra(TASK_ID, taskId);
        intent.putExtra(LAT_TAG, lat);
        intent.putExtra(LNG_TAG, lng);
        intent.putExtra(UID_TAG, uid);
        intent.putExtra(ONLY_SEE_TAG, onlySee);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    /**
     * Reads the launch extras, then builds the presenter and requests the detail. The order
     * matters because the request uses taskId, lng and lat, with the signed-in user's id.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEventTreadMain receives
        // BearMoneyEvent only while this screen exists.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            taskId = getIntent().getStringExtra(TASK_ID);
            lng = getIntent().getStringExtra(LNG_TAG);
            lat = getIntent().getStringExtra(LAT_TAG);
            uid = getIntent().getStringExtra(UID_TAG);
            // A missing flag defaults to false, which leaves comments visible.
            onlySee = getIntent().getBooleanExtra(ONLY_SEE_TAG, false);
        }
        browsePhotoAdapter = new BrowsePhotoAdapter(getContext());
        commentAdapter = new MoneyCommentAdapter(getContext());
        // The new presenter is not kept here; mPresenter is only set through mView.setPresenter,
        // so the next line needs that callback to have run already. mView is non-null at this
        // point because field initializers run before initData.
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource()));
        // u_id is the signed-in user: the server answers for the viewer (skillstate, the other side's u_sj).
        mPresenter.getMoneyDetail(taskId, AccountUtils.getInstance().getUserId(), lng, lat);
    }

    /**
     * Receives the presenter's results for the activity; comment, reply and like results reload
     * the comment list from the server instead of changing it locally.
     */
    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean active) {
            if (active) {
                MoneyDetailActivity.this.showProLoading();
            } else {
                MoneyDetailActivity.this.hideProLoading();
            }
        }

        @Override
        public void onError(String errorMsg) {
            ToastUtils.showToast(MoneyDetailActivity.this.getContext(), errorMsg);
        }

        @Override
        public void getMoneyDetailFinish(MoneyDetailModel data) {
            // No null check is needed here, because updateView handles a null payload by showing a
            // toast and finishing.
            moneyDetailBean = data.getData();
            updateView();
        }

        @Override
        public void commentFinish(BaseModel data) {
            refreshCommentList();
        }

        @Override
        public void commentReplyFinish(BaseModel data) {
            refreshCommentList();
        }

        @Override
        public void getCommentListFinish(MoneyCommentList data) {
            // The response is copied into a fresh list before it goes to the adapter. The list is
            // shown only when it has entries and the screen is not view-only: three comments with
            // onlySee false make it visible.
            List<MoneyDetailModel.DataSetBean.MoneyDetailBean.PingrenBean> pingrenBeans = new ArrayList<>();
            pingrenBeans.addAll(data.getData());
            rvComment.setVisibility((pingrenBeans.size() > 0 && !onlySee) ? View.VISIBLE : View.GONE);
            commentAdapter.setData(pingrenBeans);
        }

        @Override
        public void zanFinish(BaseModel data) {
            refreshCommentList();
        }

        @Override
        public void bearMoneyFinish(BaseModel data) {
            // Only a toast confirms that the accept request was submitted; nothing is reloaded.
            ToastUtils.showToast(MoneyDetailActivity.this.getContext(), "应赏请求已提交！");
        }
    };

    @Override
    public void initView() {
        setTitle("悬赏详情");
        // Tapping an image opens the photo viewer on the tapped URL and passes the tapped view
        // along.
        browsePhotoAdapter.setItemOnClickListener((data, view, position) -> BrowsePhotoActivity.launch(getContext(), data.get(position), false, view));
        // A tap on a comment item opens the reply/like popup under that item, keyed by the comment
        // id.
        commentAdapter.setOnItemClickListener((view, commentId) -> showPopupWindow(commentId, view));
        rvImageList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvImageList.setAdapter(browsePhotoAdapter);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(commentAdapter);
        // Nested scrolling is disabled on both lists, so they don't take part in a parent's nested
        // scroll.
        rvComment.setNestedScrollingEnabled(false);
        rvImageList.setHasFixedSize(true);
        rvImageList.setNestedScrollingEnabled(false);

        // Every click handler uses throttleFirst with one second, so further taps within a second
        // of the first are dropped.
        RxView.clicks(tvLocation).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Both coordinates must be present. S_wd becomes the latitude and S_jd the longitude
            // of the route's end point, which is labelled with the address S_dz.
            if (moneyDetailBean == null || TextUtils.isEmpty(moneyDetailBean.getS_wd()) || TextUtils.isEmpty(moneyDetailBean.getS_jd()))
                return;
            Poi endPoi = new Poi(moneyDetailBean.getS_dz(), new LatLng(Double.valueOf(moneyDetailBean.getS_wd()), Double.valueOf(moneyDetailBean.getS_jd())), "");
            // This activity is passed as the navigation callback, which is why it implements
            // INaviInfoCallback.
            AmapNaviPage.getInstance().showRouteActivity(getContext(), new AmapNaviParams(endPoi), this);
        });
        // An empty id makes comment post a top-level comment rather than a reply.
        RxView.clicks(tvComment).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> comment(""));
        RxView.clicks(tvShape).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> WxShareUtils.startSimpleShare(shareListener, this));
        // This is a three-way choice. Without real-name authentication a dialog opens. If service
        // authentication is needed, the user goes to that screen with S_fid and the part of U_text
        // after the first dash. Otherwise the accept request is sent: for example, authenticated
        // with skillstate "1" and card state "1" reaches bearMoney.
        RxView.clicks(tvAccept).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (!AccountUtils.getInstance().getNameAuthentication()) {
                showRealNameDialog();
            } else if (isJumpHelperAuthentication()) {
                HelperAuthenticationActivity.launch(getContext(), Integer.valueOf(moneyDetailBean.getS_fid()), getServiceName(moneyDetailBean.getU_text().indexOf("-") + 1, moneyDetailBean.getU_text().length()));
            } else {
                mPresenter.bearMoney(taskId, AccountUtils.getInstance().getUserId());
            }
        });
        // Same checks as the accept button, except that the last branch opens the bid popup and
        // needs the detail to be loaded.
        RxView.clicks(tvOffer).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (!AccountUtils.getInstance().getNameAuthentication()) {
                showRealNameDialog();
            } else if (isJumpHelperAuthentication()) {
                HelperAuthenticationActivity.launch(getContext(), Integer.valueOf(moneyDetailBean.getS_fid()), getServiceName(moneyDetailBean.getU_text().indexOf("-") + 1, moneyDetailBean.getU_text().length()));
            } else if (moneyDetailBean != null) {
                showOfferPopupwindow();
            }
        });
        // Set before any response arrives; later updates also respect onlySee, so the list stays
        // hidden in view-only mode.
        rvComment.setVisibility(onlySee ? View.GONE : View.VISIBLE);
        clComment.setVisibility(onlySee ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否跳转到服务认证界面
     */
    private boolean isJumpHelperAuthentication() {
        // True only once the detail is loaded and either skillstate is not "1" or the card
        // authentication is "2" or empty. For skillstate "1" and card "1" it returns false, and
        // the action goes ahead.
        return moneyDetailBean != null && (!moneyDetailBean.getSkillstate().equals("1") || AccountUtils.getInstance().getCardAuthentication().equals("2") || TextUtils.isEmpty(AccountUtils.getInstance().getCardAuthentication()));
    }

    /**
     * Reads exactly the first five arguments and skips null or empty ones, which is why updateView
     * passes all five picture fields. For example, if only S_pic and S_pic3 are set, two URLs are
     * added.
     */
    private void initPicList(String... images) {
        for (int i = 0; i < 5; i++) {
            if (!TextUtils.isEmpty(images[i])) {
                picList.add(images[i]);
            }
        }
        browsePhotoAdapter.setData(picList);
    }

    /**
     * With an empty id the text is posted as a new comment on the task; otherwise it is posted as
     * a reply to the comment with that id.
     */
    private void comment(String id) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edittext_view, null);
        EditText commentStr = view.findViewById(R.id.et_comment);
        // Focus is requested before the dialog is built, so the input field is ready as soon as
        // the dialog appears.
        commentStr.requestFocus();
        new AlertDialog.Builder(getContext())
                .setView(view)
                .setPositiveButton("确认", (dialog, which) -> {
                    // Input that is blank after trimming only shows a hint toast, and the dialog
                    // still closes on the button. The trimmed text is what gets sent.
                    if (TextUtils.isEmpty(commentStr.getText().toString().trim())) {
                        ToastUtils.showToast(getContext(), "请输入评论内容~");
                    } else {
                        if (TextUtils.isEmpty(id)) {
                            mPresenter.comment(taskId, AccountUtils.getInstance().getUserId(), commentStr.getText().toString().trim());
                        } else {
                            mPresenter.commentReply(taskId, id, AccountUtils.getInstance().getUserId(), commentStr.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();

    }

    /**
     * 对于抢单付出的金额窗口弹出
     */
    private void showOfferPopupwindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_money_detail_offer, null);
        // The last argument makes the popup focusable so the amount field can take keyboard input;
        // ADJUST_RESIZE below lets the window resize for the keyboard.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView commit = view.findViewById(R.id.tv_commit);
        EditText editText = view.findViewById(R.id.et_money);
        ImageView close = view.findViewById(R.id.iv_close);
        // The bid starts at 1.2 times the post's reward and can be edited; for example, a reward
        // of 10 prefills 12.0.
        editText.setText(String.valueOf(moneyDetailBean.getS_mony() * 1.2));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RxView.clicks(commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            popupWindow.dismiss();
            // The popup closes before the request is sent. The typed amount is trimmed and passed
            // through interceptTwoDecimal before offerMoney gets it.
            mPresenter.offerMoney(taskId, AccountUtils.getInstance().getUserId(), RegExpValidatorUtils.interceptTwoDecimal(editText.getText().toString().trim()));
        });
        RxView.clicks(close).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            popupWindow.dismiss();
        });
        popupWindow.setOutsideTouchable(true);
        // The background drawable is set together with outside-touchable, because older platform
        // versions need both for a tap outside to dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.MoneyDetailPopupwindowOfferAnim);
        // Anchored to the page's root layout at the bottom, centred horizontally, and shown with
        // the animation style set just before.
        popupWindow.showAtLocation(constraintLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 点击评论内容弹出PopupWindow
     */
    private void showPopupWindow(String id, View view) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_money_detail_comment, null);
        // Not focusable, unlike the bid popup, since it holds only two tap targets.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView reply = popView.findViewById(R.id.tv_reply);
        TextView zan = popView.findViewById(R.id.tv_zan);
        RxView.clicks(reply).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            popupWindow.dismiss();
            // Reply reuses the comment dialog with this comment's id, which turns the post into a
            // reply.
            comment(id);
        });
        RxView.clicks(zan).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            popupWindow.dismiss();
            // Like sends the task id, the comment id and the user id; zanFinish then reloads the
            // list.
            mPresenter.zan(taskId, id, AccountUtils.getInstance().getUserId());
        });
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dropped below the tapped comment item, shifted 30 px horizontally.
        PopupWindowCompat.showAsDropDown(popupWindow, view, 30, 0, Gravity.RIGHT);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_money_detail;
    }

    /**
     * Reloads only the comments for taskId; the rest of the detail is not fetched again.
     */
    private void refreshCommentList() {
        mPresenter.getCommentList(taskId);
    }

    private void updateView() {
        if (moneyDetailBean == null) {
            ToastUtils.showToast(getContext(), "数据异常！");
            // After the error toast, a null detail closes the screen using the exit transition.
            finishAfterTransition();
            return;
        }
        GlideUtils.loadRoundImage(this, moneyDetailBean.getU_touxiang(), ivUserFace, R.mipmap.icon_default);
        tvUserName.setText(moneyDetailBean.getU_meiming());
        tvMoneyTitle.setText(moneyDetailBean.getS_name());
        tvMoneyContent.setText(moneyDetailBean.getS_text());
        tvMoney.setText(getString(R.string.yuan, String.valueOf(moneyDetailBean.getS_mony())));
        // An S_b value of "不限" clears the icon. "男" selects the male icon and background, and any
        // other value selects the female ones.
        if (!moneyDetailBean.getS_b().equals("不限")) {
            tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(moneyDetailBean.getS_b().equals("男") ? R.mipmap.icon_male : R.mipmap.icon_female), null, null, null);
            tvSex.setBackgroundResource(moneyDetailBean.getS_b().equals("男") ? R.drawable.shape_money_detail_man_sex_bg : R.drawable.shape_money_detail_girl_sex_bg);
        } else
            tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        tvMoneyContentSex.setText(moneyDetailBean.getS_b());
        tvServiceTime.setText(moneyDetailBean.getE_date());
        tvAddress.setText(moneyDetailBean.getS_dz());
        // The distance is put into a formatted string resource as text.
        tvRice.setText(getString(R.string.post_money_detail_navigation_rice, String.valueOf(moneyDetailBean.getDistance())));
        // The first comments come inside the detail response; later refreshes replace them through
        // getCommentListFinish.
        if (moneyDetailBean.getPingren().size() > 0) {
            if (!onlySee)
                rvComment.setVisibility(View.VISIBLE);
            commentAdapter.setData(moneyDetailBean.getPingren());
        } else {
            rvComment.setVisibility(View.GONE);
        }

        // U_text is split at its first dash into category and service type; for example, "A-B"
        // gives the title "A" and the type "B".
        tvMoneyTypeTitle.setText(getServiceName(0, moneyDetailBean.getU_text().indexOf("-")));
        tvServiceType.setText(getServiceName(moneyDetailBean.getU_text().indexOf("-") + 1, moneyDetailBean.getU_text().length()));

        initPicList(moneyDetailBean.getS_pic(), moneyDetailBean.getS_pic2(), moneyDetailBean.getS_pic3(), moneyDetailBean.getS_pic4(), moneyDetailBean.getS_pic5());
        rvImageList.setVisibility(picList.size() > 0 ? View.VISIBLE : View.GONE);
        // The navigation row is hidden only for online posts.
        clNavigation.setVisibility(!moneyDetailBean.getS_type().equals(CreateMoneyInfoModel.INTERNET_TAG) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    private String getServiceName(int begin, int end) {
        // Returns the characters of U_text from begin up to, but not including, end; the detail
        // must already be loaded.
        return moneyDetailBean.getU_text().substring(begin, end);
    }


    /**
     * Reports the share outcome as a toast. The start event shows nothing, and an error adds the
     * throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getContext(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), "取消了", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    protected void onDestroy() {
        // The EventBus unregister pairs with the register in initData. The presenter's
        // subscriptions are then ended and the navigation page is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null)
            mPresenter.unSubscribe();
        if (AmapNaviPage.getInstance() != null) {
            AmapNaviPage.destroy();
        }
    }

    /**
     * The navigation callbacks are empty; this screen only opens the route page and does not react
     * to its events.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * Returning null here and in getCustomNaviView supplies no custom views to the navigation
     * page.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    /**
     * Runs on the main thread and sends the same accept request as the accept button, but skips
     * that button's authentication checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(BearMoneyEvent event) {
        if (event != null) {
            mPresenter.bearMoney(taskId, AccountUtils.getInstance().getUserId());
        }
    }
}
