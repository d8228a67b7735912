/*
 * Shows a map of nearby money posts around the user and lets them open, list or post such items.
 * Startup asks for coarse location, and the location client then reports fixes about once a
 * minute. Each good fix recentres the map, places a centre pin and asks the presenter for the
 * first page of items near it; each camera stop asks again around the new centre. The presenter
 * answers through mView, which replaces list and rebuilds one marker per item, so list and
 * markerList share indexes and selectPosition picks the highlighted one. Marker taps, the card and
 * the list button all wait for a stored location before they act.
 */
package com.evtavik.skbapp.money.view.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseMapFragment;
import com.evtavik.skbapp.money.bean.MoneyListModel;
import com.evtavik.skbapp.money.customview.DynamicMoneyPostView;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.event.RefreshMoneyMapEvent;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.money.view.activity.MoneyDetailActivity;
import com.evtavik.skbapp.money.view.activity.MoneyListActivity;
import com.evtavik.skbapp.money.view.activity.PostMoneyActivity;
import com.evtavik.skbapp.user.view.activity.MyMoneyOrderInfoActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 赚钱
 */

public class MoneyMainFragment extends BaseMapFragment implements AMapLocationListener, AMap.OnCameraChangeListener {

    @BindView(R.id.mv_money)
    TextureMapView mapView;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_online_service)
    ImageView ivOnlineService;
    @BindView(R.id.cv_layout)
    CardView cvLayout;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_money_record)
    ImageView ivMoneyRecord;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.tv_money_content)
    TextView tvMoneyContent;
    @BindView(R.id.tv_post_money)
    DynamicMoneyPostView tvPostMoney;

    /**
     * Created only once location permission is held; while it stays null, the relocate button and
     * the refresh event do nothing.
     */
    AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    AMapLocationClientOption mLocationOption = null;

    /**
     * Set through mView.setPresenter; onLocationChanged, onCameraChangeFinish and onDestroy all
     * reach the presenter through this field.
     */
    private MoneyContract.Presenter mPresenter;
    /**
     * Taken from mapView in initData and reused afterwards; every marker add and every clear goes
     * through it.
     */
    AMap aMap;
    private MoneyCardDialogFragment moneyCardDialogFragment;
    /**
     * These fixed values are the query parameters for every getMoneyData call: page 1, 10 items,
     * type 0, nearest first.
     */
    private final int zoomLevel = 15;
    /**
     * Index of the highlighted marker in both list and markerList; reset to 0 whenever the markers
     * are rebuilt, so it points at a real item only while list is non-empty.
     */
    private int selectPosition;
    private final int pageIndex = 1;
    private final int pageSize = 10;
    private final int moneyType = 0;
    private final int orderby = MoneyListModel.NEAR_CODE;
    /**
     * Latest result from the location client, kept even when its error code is non-zero; its
     * longitude and latitude are what the card, detail and list screens receive.
     */
    private AMapLocation aMapLocation;
    /**
     * The centre pin; null until the first good fix, and re-added after each clear so the pin
     * survives marker reloads.
     */
    private Marker locationMarker;

    public static MoneyMainFragment newInstance() {
        return new MoneyMainFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister at the end of onDestroy; registration lets onEventTreadMain
        // receive RefreshMoneyMapEvent on the main thread.
        EventBus.getDefault().register(this);
        // The map view has to be handed the fragment's lifecycle; this call, together with
        // onResume, onPause and onDestroy below, keeps it in step with the fragment.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The null check keeps the same AMap if initData runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // With the permission already held, location starts right here; otherwise it starts only
        // from the grant callback, and a refusal leaves the screen without a position.
        initPermission();

        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);
        //显示比例尺控件
        mUiSettings.setScaleControlsEnabled(true);

        // This one MarkerOptions object is shared. The location marker is created from it,
        // and onCameraChange rewrites its position, so it has to exist before any location or
        // camera callback arrives.
        markerOptions = new MarkerOptions();
        markerOptions.draggable(true);
        markerOptions.setFlat(true);
        markerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.icon_coordinate)));

        // The presenter built here is not stored on this line. mPresenter is only assigned inside
        // mView.setPresenter, and later calls such as getMoneyData go through that field.
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource()));
    }

    @Override
    public void initView() {
        aMap.setOnCameraChangeListener(this);
        // Returning true tells the map the tap is handled, for every marker including the centre
        // pin.
        aMap.setOnMarkerClickListener(marker -> {
            // The card needs the user's position, so taps wait for the first fix.
            if (aMapLocation == null) {
                return true;
            }
            // The tapped marker is found by id. Example: with selectPosition 0 and a tap on the
            // third marker, marker 2 gets the highlighted icon, marker 0 gets the plain one,
            // selectPosition becomes 2 and the card opens for list item 2. Tapping marker 2 again
            // only reopens the card. A tap on the centre pin matches nothing.
            for (int i = 0; i < markerList.size(); i++) {

                if (markerList.get(i).getId().equals(marker.getId()) && selectPosition != i) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(refreshUserMarker(list.get(i), true)));
                    markerList.get(selectPosition).setIcon(BitmapDescriptorFactory.fromBitmap(refreshUserMarker(list.get(selectPosition), false)));
                    selectPosition = i;
                    MoneyCardDialogFragment.showDialog(getFragmentManager(), "", list.get(i), String.valueOf(aMapLocation.getLongitude()),
                            String.valueOf(aMapLocation.getLatitude()));
                } else if (markerList.get(i).getId().equals(marker.getId())) {
                    MoneyCardDialogFragment.showDialog(getFragmentManager(), "", list.get(i), String.valueOf(aMapLocation.getLongitude()),
                            String.valueOf(aMapLocation.getLatitude()));
                }
            }
            return true;
        });

        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap opens one detail screen.
        RxView.clicks(cvLayout).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // The card always shows the item at selectPosition. That index starts at 0, goes
                    // back to 0 on each reload and is changed by marker clicks. An emptied list, or no
                    // fix yet, leaves nothing to open.
                    if (selectPosition >= list.size() || aMapLocation == null) {
                        return;
                    }
                    MoneyListModel.DataSetBean.MoneyInfoBean moneyInfoBean = list.get(selectPosition);
                    // The item id goes as a string, with the item's getS_fig value and the user's
                    // coordinates, longitude first.
                    MoneyDetailActivity.launch(getContext(), String.valueOf(moneyInfoBean.getId()), moneyInfoBean.getS_fig(),
                            String.valueOf(aMapLocation.getLongitude()), String.valueOf(aMapLocation.getLatitude()));

                });

        // Same one-second throttle; the order record screen needs no location.
        RxView.clicks(ivMoneyRecord).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    MyMoneyOrderInfoActivity.launch(getContext());
                });
    }

    private void setCardView(MoneyListModel.DataSetBean.MoneyInfoBean moneyInfoBean) {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_money_main;
    }

    private void initPermission() {
        //正式进行权限申请
        if (PermissionsUtil.hasPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //不缺权限
            initLocation();
        } else {
            //申请权限
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    // Location starts here only when the permission was missing at first. The
                    // denied callback is empty, so after a refusal no location client is ever
                    // created.
                    initLocation();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void initLocation() {
        // The null check makes setup run once; later refreshes restart this same client instead of
        // building another. The interval of 60 * 1000 ms asks for a new fix about every 60
        // seconds, and each good one clears and redraws the map.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置定位间隔
            mLocationOption.setInterval(60 * 1000);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * 将地图视图中心移动到指定位置
     *
     * @param latitude
     * @param longitude
     */
    private void moveMap(double latitude, double longitude) {
        // The zoom is the fixed zoomLevel of 15, so each recentre also resets any zoom the user
        // chose.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel);
        aMap.moveCamera(mCameraUpdate);
    }


    /**
     * 定位结果回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // The fix is stored before the error check, so a failed result also counts as present
            // for the null checks in the click handlers.
            this.aMapLocation = aMapLocation;
            if (aMapLocation.getErrorCode() == 0) {
                // Clearing removes every marker, the item markers included; they come back only
                // when the presenter answers the request below and refreshMapMarker rebuilds them.
                aMap.clear();
                moveMap(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                markerOptions.position(latLng);
                // The pin starts at the fix; from here on onCameraChange moves it with the camera
                // centre.
                locationMarker = aMap.addMarker(markerOptions);

                // Longitude is passed before latitude, both as strings, as in every getMoneyData call.
                mPresenter.getMoneyData(String.valueOf(aMapLocation.getLongitude()), String.valueOf(aMapLocation.getLatitude()),
                        moneyType, "", pageIndex, orderby, pageSize);
            } else {
                //定位失败:
                //错误码errorCode是错误码，errInfo是错误信息，详见错误码表。
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                // A failed fix is only logged; the map keeps its markers and centre.
                Log.e("mapError", errText);
            }
        }
    }

    private void refreshMapMarker(AMapLocation aMapLocation) {
        // The previous markers leave the map before the new ones come; the location marker, if
        // there is one, is put back where it was. The new list starts with its first item selected.
        aMap.clear();
        // The pin comes back at the position markerOptions last received, which onCameraChange
        // keeps at the camera centre, not necessarily at the last fix.
        if (locationMarker != null) {
            locationMarker = aMap.addMarker(markerOptions);
        }
        // markerList is emptied before initMarker runs, so its indexes start again at 0 and line
        // up with list.
        markerList.clear();
        selectPosition = 0;
        initMarker(list);
        if (list.size() == 0) {
        }
    }

    private void initMarker(List<MoneyListModel.DataSetBean.MoneyInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            MoneyListModel.DataSetBean.MoneyInfoBean moneyInfoBean = list.get(i);
            MarkerOptions options = new MarkerOptions();
            // getS_wd becomes latitude and getS_jd longitude. Both are strings, and one that does
            // not parse throws NumberFormatException, leaving markers only for the earlier items.
            options.position(new LatLng(Double.valueOf(moneyInfoBean.getS_wd()), Double.valueOf(moneyInfoBean.getS_jd())));
            options.setFlat(true);
            // Each marker gets its own options object, so the icon that each Glide callback later
            // writes affects only that marker. The item at selectPosition, which is 0 after a
            // reload, is drawn highlighted.
            createUserMarker(moneyInfoBean, i == selectPosition, options);
        }
    }

    private Bitmap refreshUserMarker(MoneyListModel.DataSetBean.MoneyInfoBean moneyInfoBean, boolean isSelect) {
        // Builds a fresh icon bitmap for the icon swap in the marker click handler. The selected
        // look adds the highlight background behind the face, and the text shows the item's amount
        // through the post_money string.
        View view = getLayoutInflater().inflate(R.layout.money_map_marker, null);
        ImageView imageView = view.findViewById(R.id.iv_face);
        TextView textView = view.findViewById(R.id.tv_money);
        if (isSelect) {
            imageView.setBackgroundResource(R.mipmap.btn_area_s);
        }

        textView.setText(getString(R.string.post_money, String.valueOf(moneyInfoBean.getS_mony())));
        GlideUtils.loadCirclePic(getContext(), moneyInfoBean.getU_touxiang(), imageView, R.mipmap.icon_default);
        // The view is drawn to a bitmap straight away, with whatever the face ImageView holds at
        // that moment.
        return SkbUtil.getViewBitmap(view);
    }

    /**
     * Holds the markers in the same order as list; after each rebuild, index i in one matches
     * index i in the other.
     */
    List<Marker> markerList = new ArrayList<>();

    /**
     * Shared options for the centre pin only; the item markers use their own options objects.
     */
    private MarkerOptions markerOptions;

    /**
     * The markerOptions parameter hides the field of the same name, so everything below works on
     * the per-item options from initMarker.
     */
    private void createUserMarker(MoneyListModel.DataSetBean.MoneyInfoBean moneyInfoBean, boolean isSelect, MarkerOptions markerOptions) {
        View rootView = getLayoutInflater().inflate(R.layout.money_map_marker, null);
        ImageView imageView = rootView.findViewById(R.id.iv_face);
        TextView textView = rootView.findViewById(R.id.tv_money);
        if (isSelect) {
            imageView.setBackgroundResource(R.mipmap.btn_area_s);
        }
        textView.setText(getString(R.string.post_money, String.valueOf(moneyInfoBean.getS_mony())));
        // The marker goes on the map at once, in the list's order, so markerList.get(i) is list.get(i)
        // however the face loads finish; the face becomes its icon when Glide delivers it.
        Marker marker = aMap.addMarker(markerOptions);
        markerList.add(marker);
        // DiskCacheStrategy.ALL keeps both the source image and the transformed image on disk;
        // placeholder and error both fall back to icon_default.
        Glide.with(getContext())
                .load(moneyInfoBean.getU_touxiang()).asBitmap().placeholder(R.mipmap.icon_default).dontAnimate().error(R.mipmap.icon_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
                // Once the face has loaded, the whole marker view, with round face and amount
                // text, is drawn to a bitmap and set as this marker's icon. Until then the marker
                // keeps the icon its options had when it was added, and none is set on them before
                // this point.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(SkbUtil.getViewBitmap(rootView)));
                marker.setMarkerOptions(markerOptions);
            }
        });
    }

    /**
     * Replaced as a whole by each successful response and emptied only by the no-data error;
     * selectPosition and markerList index into it.
     */
    private List<MoneyListModel.DataSetBean.MoneyInfoBean> list = new ArrayList<>();

    /**
     * The presenter's results arrive here, and both the no-data error and a successful load end in
     * refreshMapMarker, which rebuilds the markers from list.
     */
    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void onError(String message) {
            // Only this exact no-data reply empties the list and the map; any other message leaves
            // the current markers as they are.
            if (message.equals("没有查询到数据!")) {
                list.clear();
                refreshMapMarker(aMapLocation);
            }
        }

        @Override
        public void getMoneyDataFinish(MoneyListModel moneyListModel) {
            // The field is pointed at the response's list, so indexes in the marker click handler
            // refer to this new list once the markers are rebuilt.
            list = moneyListModel.getData();
            refreshMapMarker(aMapLocation);
        }
    };

    @OnClick({R.id.iv_location, R.id.iv_online_service, R.id.tv_post_money})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                // Stopping and then starting forces a fresh fix. That runs onLocationChanged
                // again, which recentres the map and reloads the data. Without location
                // permission there is no client, so the tap does nothing.
                if (mLocationClient != null) {
                    // Without location permission mLocationClient stays null, so this button does
                    // nothing until the permission is granted.
                    mLocationClient.stopLocation();
                    mLocationClient.startLocation();
                }
                break;
            case R.id.iv_online_service:
                // The list needs the user's position, so it opens once there is a fix.
                if (aMapLocation != null) {
                    MoneyListActivity.launch(getContext(), aMapLocation.getLongitude(), aMapLocation.getLatitude());
                }
                break;
            case R.id.tv_post_money:
                // Posting needs real-name authentication; without it showRealNameDialog runs and
                // no type dialog opens. The chosen name, title and id go on to PostMoneyActivity.
                if (AccountUtils.getInstance().getNameAuthentication()) {
                    ChooseMoneyTypeDialogFragment.showDialog(getFragmentManager(), "")
                            .setOnChooseTypeItemListener((chooseMoneyTypeDialogFragment, name, id, title) -> {
                                PostMoneyActivity.launch(getContext(), name, title, id);
                            });
                } else {
                    showRealNameDialog();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onEventTreadMain(RefreshMoneyMapEvent refreshMoneyMapEvent) {
        // Same restart as the relocate button, so a posted refresh event recentres the map and
        // reloads the items once a new fix arrives; without a client nothing happens.
        if (refreshMoneyMapEvent != null && mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: the map view first, then the location client is stopped and destroyed,
        // then the presenter is unsubscribed, and last this fragment leaves the EventBus.
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //销毁定位客户端之后，若要重新开启定位请重新New一个AMapLocationClientOption对象。
        if (null != mLocationOption) {
            mLocationOption = null;
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * 地图滑动监听
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Moving the shared options and re-applying them makes the pin follow the camera centre
        // during a drag; before the first good fix there is no pin and this step is skipped.
        markerOptions.position(latLng);
        if (null != locationMarker) {
            locationMarker.setMarkerOptions(markerOptions);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each time the camera settles, the first page is requested around the new centre, so the
        // item markers follow wherever the user drags the map.
        mPresenter.getMoneyData(String.valueOf(cameraPosition.target.longitude), String.valueOf(cameraPosition.target.latitude),
                moneyType, "", pageIndex, orderby, pageSize);
    }
}
