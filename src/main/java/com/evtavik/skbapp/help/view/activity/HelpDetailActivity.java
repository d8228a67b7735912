/*
 * Shows one help item that another screen passes in: launch puts a HelpBean into the Intent under
 * HELP_BEAN_TAG, and initData reads it back. initData also builds the photo adapter and a
 * MoneyPresenter. initView then fills the views from the bean and uses that adapter for a
 * three-column picture grid, so initData has to run before initView. Tapping the location text
 * opens the AMap route page, with this activity as its callback. onDestroy releases the presenter
 * and the navigation page.
 */
package com.evtavik.skbapp.help.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.evtavik.skbapp.help.bean.HelpListModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.redpacket.adapter.BrowsePhotoAdapter;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements INaviInfoCallback only so it can be passed to showRouteActivity. Every callback below
 * does nothing or returns null.
 */
public class HelpDetailActivity extends BaseActivity implements INaviInfoCallback {
    /**
     * launch writes the bean under this key and initData reads it with the same key.
     */
    public static final String HELP_BEAN_TAG = HelpDetailActivity.class.getSimpleName() + "help_bean_tag";
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cl_money_detail)
    ConstraintLayout clMoneyDetail;

    @BindView(R.id.iv_user_face)
    ImageView ivUserFace;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;

    @BindView(R.id.tv_money_content)
    TextView tvMoneyContent;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_sex_hint)
    TextView tvSexHint;

    @BindView(R.id.tv_money_hint)
    TextView tvMoneyHint;

    @BindView(R.id.tv_money_content_sex)
    TextView tvMoneyContentSex;

    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;

    @BindView(R.id.tv_service_time_hint)
    TextView tvServiceTimeHint;

    @BindView(R.id.tv_service_type)
    TextView tvServiceType;

    @BindView(R.id.tv_service_type_hint)
    TextView tvServiceTypeHint;

    @BindView(R.id.tv_money_type_title)
    TextView tvMoneyTypeTitle;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.cl_navigation)
    ConstraintLayout clNavigation;

    @BindView(R.id.iv_navigation_icon)
    ImageView ivNavigationIcon;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_rice)
    TextView tvRice;

    @BindView(R.id.rv_image_list)
    RecyclerView rvImageList;


    /**
     * Set only in initData from the launching Intent. updateView and the location click both read
     * it.
     */
    private HelpListModel.DataSetBean.HelpBean helpBean;

    private BrowsePhotoAdapter browsePhotoAdapter;

    /**
     * initPicList appends to this list rather than replacing it. The same list object is then
     * handed to the adapter.
     */
    private List<String> picList = new ArrayList<>();

    /**
     * Assigned only when something calls mView.setPresenter. It may therefore still be null, which
     * is why onDestroy checks it.
     */
    private MoneyContract.Presenter mPresenter;

    /**
     * Sends the presenter's loading state to the base class's progress spinner and its error
     * messages to a toast.
     */
    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean b) {
            if (b) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
        }
    };

    /**
     * The context is cast to Activity to build the transition bundle, so this must be called with
     * an Activity.
     */
    public static void launch(Context context, HelpListModel.DataSetBean.HelpBean helpBean) {
        Intent intent = new Intent(context, HelpDetailActivity.class);
        intent.putExtra(HELP_BEAN_TAG, helpBean);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If no extra is present, helpBean stays null.
        if (getIntent() != null) {
            helpBean = getIntent().getParcelableExtra(HELP_BEAN_TAG);
        }
        browsePhotoAdapter = new BrowsePhotoAdapter(getContext());
        // The presenter is not kept here. It reaches mPresenter only if setPresenter is called on
        // mView.
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource()));
    }

    @Override
    public void initView() {
        setTitle("悬赏详情");
        updateView();
        // A tap opens BrowsePhotoActivity with the tapped picture's URL and the tapped view.
        browsePhotoAdapter.setItemOnClickListener((dataList, view, position) -> BrowsePhotoActivity.launch(getContext(), dataList.get(position), false, view));
        // Three columns: five pictures lay out as two rows, three and then two.
        rvImageList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvImageList.setAdapter(browsePhotoAdapter);
        rvImageList.setHasFixedSize(true);
        //禁止嵌套滑动
        rvImageList.setNestedScrollingEnabled(false);
        // throttleFirst handles the first tap in each one-second window and drops the rest. A
        // quick double tap therefore opens only one route page.
        RxView.clicks(tvLocation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // LatLng takes latitude then longitude, so s_wd supplies latitude and s_jd
                    // longitude. An empty, null or non-numeric value opens no route page.
                    Poi end;
                    try {
                        end = new Poi(helpBean.getS_dz(), new LatLng(Double.valueOf(helpBean.getS_wd()), Double.valueOf(helpBean.getS_jd())), "");
                    } catch (NumberFormatException | NullPointerException e) {
                        ToastUtils.showToast(getContext(), "暂无位置信息~");
                        return;
                    }
                    // Only the end point is given to the route page. Passing this activity as the
                    // callback is why it implements INaviInfoCallback.
                    AmapNaviParams params = new AmapNaviParams(end);
                    AmapNaviPage.getInstance().showRouteActivity(getContext(), params, HelpDetailActivity.this);
                });
    }

    /**
     * Reads indices 0 to 4, so it expects at least five arguments; any extra ones are ignored. For
     * example, ("a", "", null, "b", "") gives picList [a, b].
     */
    private void initPicList(String... pic) {
        for (int i = 0; i < 5; i++) {
            if (!TextUtils.isEmpty(pic[i])) {
                picList.add(pic[i]);
            }
        }
        browsePhotoAdapter.setData(picList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_help_detail;
    }

    private void updateView() {
        GlideUtils.loadRoundImage(this, helpBean.getU_touxiang(), ivUserFace, R.mipmap.icon_default);
        tvUserName.setText(helpBean.getU_meiming());
        tvMoneyTitle.setText(helpBean.getS_name());
        tvMoneyContent.setText(helpBean.getS_text());
        tvMoney.setText(getString(R.string.yuan, String.valueOf(helpBean.getS_mony())));
        // "不限" removes the icon but leaves the background unchanged. "男" selects the male icon and
        // background. Any other value gets the female icon and background.
        if (!helpBean.getS_b().equals("不限")) {
            tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getResources().getDrawable(helpBean.getS_b().equals("男") ?
                            R.mipmap.icon_male : R.mipmap.icon_female), null, null, null);
            tvSex.setBackgroundResource(helpBean.getS_b().equals("男") ? R.drawable.shape_money_detail_man_sex_bg : R.drawable.shape_money_detail_girl_sex_bg);
        } else {
            tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        tvMoneyContentSex.setText(helpBean.getS_b());
        tvServiceTime.setText(helpBean.getE_date());
        tvAddress.setText(helpBean.getS_dz());
        tvRice.setText(getString(R.string.post_money_detail_navigation_rice, String.valueOf(helpBean.getDistance())));
        tvMoneyTypeTitle.setText(helpBean.getU_name());
        initPicList(helpBean.getS_pic(), helpBean.getS_pic2(), helpBean.getS_pic3(), helpBean.getS_pic4(), helpBean.getS_pic5());
        // If all five picture fields are empty, picList stays empty and the grid is hidden.
        rvImageList.setVisibility(picList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because mPresenter is set only through setPresenter.
        if (mPresenter != null) mPresenter.unSubscribe();
        // Releases the navigation page that the location click may have opened.
        if (AmapNaviPage.getInstance() != null) AmapNaviPage.destroy();
    }

    /**
     * Navigation failures get no reaction on this screen.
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
     * Returns null, so no custom view is supplied to the navigation page.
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
}
