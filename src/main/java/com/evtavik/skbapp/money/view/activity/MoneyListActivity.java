/*
 * Shows reward listings as tabbed pages, one page per post type from the presenter, with an "all"
 * entry added in front. The location from the launching intent is handed to the page adapter
 * before any page exists. initData builds both adapters and the presenter and requests the types.
 * The getMoneyTypeFinish callback fills the ViewPager and links the TabLayout to it. A drop-down
 * grid of the same types, opened from the more icon, jumps the pager to the chosen page and is
 * given the index of the page last selected.
 */
package com.evtavik.skbapp.money.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.money.adapter.GetMoneyListTypeAdapter;
import com.evtavik.skbapp.money.adapter.SelectMoneyTypeAdapter;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.util.SkbUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 领赏金页面
 */

public class MoneyListActivity extends BaseActivity {
    @BindView(R.id.tb_money_type)
    TabLayout tbMoneyType;
    @BindView(R.id.vp_money_list)
    ViewPager vpMoneyList;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    private PopupWindow popupWindow;
    /**
     * Index of the current pager page, updated on each page selection and passed to the grid
     * adapter before the popup opens.
     */
    private int selectPosition = 0;
    private MoneyContract.Presenter mPresenter;
    private GetMoneyListTypeAdapter mPageAdapter;//viewPager adapter
    private SelectMoneyTypeAdapter mAdapter;
    /**
     * Server post types with the added "all" entry at index 0. It is null until getMoneyTypeFinish
     * runs, and the more button checks that before opening the popup.
     */
    private List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> list;
    private double lng, lat;
    public static final String LNG_TAG = "lng_tag";
    public static final String LAT_TAG = "lat_tag";

    /**
     * The context is cast to Activity to build the transition bundle, so callers must pass an
     * Activity.
     */
    public static void launch(Context context, double lng, double lat) {
        Intent intent = new Intent(context, MoneyListActivity.class);
        intent.putExtra(LNG_TAG, lng);
        intent.putExtra(LAT_TAG, lat);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra leaves the coordinate at 0.
        lng = getIntent().getDoubleExtra(LNG_TAG, 0);
        lat = getIntent().getDoubleExtra(LAT_TAG, 0);
        mPageAdapter = new GetMoneyListTypeAdapter(getContext(), getSupportFragmentManager());
        mPageAdapter.setLocation(lng, lat);
        mAdapter = new SelectMoneyTypeAdapter(getContext());
        // The presenter object is not kept here; mPresenter is filled only through
        // mView.setPresenter, and the next line needs it to be set by then.
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource()));
        mPresenter.getMoneyType(PostMoneyTypeModel.SECOND_CODE);
    }

    @Override
    public void initView() {
        setTitle("领赏金");
        // Keeps up to six pages on each side of the current one alive, so switching types does not
        // rebuild their fragments.
        vpMoneyList.setOffscreenPageLimit(6);
        vpMoneyList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The popup must exist before the click handlers below use it. It also needs mAdapter, so
        // initData must have run first.
        initPopupWindow();
        vpMoneyList.setAdapter(mPageAdapter);
        // Clicks count only while the popup shows. The tab strip and the pager move to the same
        // index, which works because tabs and pages come from the same list.
        mAdapter.setOnItemClickListener((view, position) -> {
            if (popupWindow.isShowing()) {
                tbMoneyType.setScrollPosition(position, 0, true);
                vpMoneyList.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });
        // throttleFirst drops further taps within one second of the first, so a double tap cannot
        // open and then close the popup at once.
        RxView.clicks(ivMore)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // Before the types arrive, or when the server sends none, the tap does
                        // nothing.
                        if (list != null && list.size() > 0) {
                            mAdapter.setPosition(selectPosition);
                            mAdapter.setData(list);
                            popupWindow.showAsDropDown(ivMore);
                        }
                    }
                });
    }

    private void initPopupWindow() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_money_type, null);
        // The popup is not focusable. An outside-touchable window with a background drawable is
        // dismissed by a touch outside it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        RecyclerView rvType = layout.findViewById(R.id.rv_type);
        // Four types per row.
        rvType.setLayoutManager(new GridLayoutManager(getContext(), 4));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        mAdapter.setPosition(selectPosition);
        rvType.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_get_money_list;
    }

    /**
     * Inserts an entry named "all" with an empty id at index 0, shifting the server types one
     * place right. It changes list in place, so list must not be null.
     */
    private void addAllType() {
        PostMoneyTypeModel.DataSetBean.PostTypeTitleModel postTypeTitleModel = new PostMoneyTypeModel.DataSetBean.PostTypeTitleModel();
        postTypeTitleModel.setU_name("全部");
        postTypeTitleModel.setId("");
        list.add(0, postTypeTitleModel);
    }

    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean isLoading) {

        }

        @Override
        public void getMoneyTypeFinish(PostMoneyTypeModel data) {
            // Example: three server types give four tabs, with "all" at index 0.
            list = data.getData();
            addAllType();
            mPageAdapter.setData(list);
            // Setting the filled adapter again and then calling setupWithViewPager rebuilds the
            // tabs from the adapter's pages.
            vpMoneyList.setAdapter(mPageAdapter);
            tbMoneyType.setupWithViewPager(vpMoneyList);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter stays null if setPresenter was never called, hence the check.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
