/*
 * Shows red packets on a map around the device's location and lets the user open, send, share and
 * browse them. Each location fix reaches onLocationChanged, which asks the presenter for packets
 * through refreshRedPacketData. The answer arrives in mView, which stores the list and calls
 * refreshMapMarker to redraw the range circle, the centre icon, the camera and the packet markers.
 * A fix can be requested again from the locate button, a RefreshMapRedPacketEvent or onResume. The
 * fields aMapLocation, list, markerList, markerPacketList, markerRound and currentCityCode are
 * shared by these callbacks. The fragment's lifecycle methods forward to the map view and location
 * client, and onDestroy undoes the event-bus registration made in onActivityCreated.
 */
package com.evtavik.skbapp.redpacket.view.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseMapFragment;
import com.evtavik.skbapp.help.view.activity.HelpListActivity;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.event.RefreshMapRedPacketEvent;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.redpacket.view.activity.RedPacketRecordActivity;
import com.evtavik.skbapp.redpacket.view.activity.SendRedPacketActivity;
import com.evtavik.skbapp.register.bean.CityInfoModel;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.FileUtils;
import com.evtavik.skbapp.util.RedPacketMapUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.WxShareUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AMapLocationListener so the client built in initLocation reports its fixes straight
 * to onLocationChanged.
 */
public class RedBagMainFragment extends BaseMapFragment implements AMapLocationListener{

    @BindView(R.id.mapview)
    TextureMapView mapView;

    /**
     * Fetched from mapView in initData; initView and every redraw go through it, so they depend on
     * initData having set it first.
     */
    AMap aMap;
    /**
     * Created once by initLocation, and only after coarse-location permission is present; it stays
     * null until then, which is why every restart path checks it.
     */
    AMapLocationClient mLocationClient;
    AMapLocationClientOption mLocationOption;
    private final int zoomLevel=15;//地图缩放大小
    /**
     * Radius in metres of the drawn circle, parsed once at construction from the stored range
     * string; a value that is not a decimal integer makes construction throw
     * NumberFormatException.
     */
    private final int customCircleRange= Integer.valueOf(AccountUtils.getInstance().getGetRedPcketRange());
    private final int customCircleStroke=3;//画笔大小

    @BindView(R.id.tv_red_packet_shape)TextView  tvRedPacketShape;
    @BindView(R.id.tv_city_bg)TextView tvCityBg;
    @BindView(R.id.tv_city_name)TextView  tvCityName;


    /**
     * Every request sends page 1 with size 10; no other page is requested here.
     */
    private final int pageIndex=1;
    private final int pageSize=10;

    /**
     * Latest fix, null until the first callback; read by the redraw, the city-area tap and the
     * fallback placement of packets without coordinates.
     */
    private AMapLocation aMapLocation;
    /**
     * Packets of the last answer; replaced wholesale on success and emptied only on the no-data
     * message.
     */
    private List<MapRedPacketListModel.DataSetBean.RedPacketBean> list=new ArrayList<>();
    /**
     * Clickable markers, index-aligned with markerPacketList; the centre icon is never added to
     * it.
     */
    List<Marker> markerList=new ArrayList<>();
    // counts the map's redraws: an avatar that arrives after a later redraw is dropped
    private int markerRound;
    // the packets in markerList's order: user markers join it when their avatar arrives
    private List<MapRedPacketListModel.DataSetBean.RedPacketBean> markerPacketList=new ArrayList<>();
    private String currentCityCode;
    private RedPacketContract.Presenter mPresenter;


    /**
     * Receives presenter callbacks; only setPresenter, onError and getRedPacketDataFinish act, and
     * both data paths end in a full redraw.
     */
    private RedPacketContract.View mView=new RedPacketContract.SimpleView(){
                @Override
                public void setPresenter(RedPacketContract.Presenter presenter) {
                    // mPresenter is assigned only here, so refreshRedPacketData relies on the
                    // presenter built in initData having called back through this method.
                    mPresenter=presenter;
                }

                @Override
                public void onError(String errorMsg) {
                   // Only this exact no-data message counts as an empty result: the markers are
                   // wiped by redrawing with a cleared list. Any other error leaves the current
                   // map as it is.
                   if(errorMsg.equals("没有查询到数据")){
                       list.clear();
                       refreshMapMarker(aMapLocation);
                   }
                }

                @Override
                public void showLoading(boolean show) {

                }

                @Override
                public void getRedPacketDataFinish(MapRedPacketListModel result) {
                    // The list reference is replaced, not merged, so packets from an earlier fix
                    // vanish on this redraw.
                    list=result.getDataSet().getTable();
                    refreshMapMarker(aMapLocation);
                }
            };
public static RedBagMainFragment newInstance(){
    return new RedBagMainFragment();
}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this registration RefreshMapRedPacketEvent never reaches onEventTreadMain;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mapView.onCreate(savedInstanceState);// 此方法必须调用
    }

    @Override
    public void initData() {

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Locating starts only once permission is held; if it is denied, no fix arrives and no
        // packets are ever fetched.
        initPermission();
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);

        // The presenter is not stored here; it reaches the fragment only through
        // mView.setPresenter. Its data source combines a remote and a local source.
        new RedPacketPresenter(mView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()),new LocalRedPacketDataSource(getContext())));


    }

    @Override
    public void initView() {
        showCouPonView();
        aMap.setOnMarkerClickListener(marker -> {
            // The index matched in markerList is used to pick from markerPacketList; a marker of no
            // packet (the centre icon) opens nothing. Returning true consumes the click.
            int position=findRedPacketPosition(marker);
            if(position>=0){
                GetRedPacketFragment.showDialog(getChildFragmentManager(),getClass().getSimpleName(),markerPacketList.get(position));
            }
            return true;
        });
        // Taps within one second of an accepted tap are dropped. aMapLocation stays null until the
        // first location callback arrives; until then a tap asks for a fix, as the send button does.
        RxView.clicks(tvCityBg).throttleFirst(1L, TimeUnit.SECONDS) .subscribe(o -> {
            if(aMapLocation!=null){
                // getCurCityCode also stores the resolved code in currentCityCode, so this tap
                // enables the send button as a side effect.
                HelpListActivity.launch(getContext(),aMapLocation.getLongitude(),aMapLocation.getLatitude(),getCurCityCode(aMapLocation.getCity()));
            }else{
                ToastUtils.showToast(getContext(),"请刷新定位信息~");
            }
        });

        // The hint is filled with the raw stored range; a stored "3000" is shown as 3000.
        tvRedPacketShape.setText(getString(R.string.red_packet_shape_hint, AccountUtils.getInstance().getGetRedPcketRange()));
    }

    /**
     * 根据点击的marker 来判断点击的红包是哪一个
     */
    private int findRedPacketPosition(Marker marker){
        // Matches on AMap marker ids rather than object identity, so the Marker handed to the
        // click listener is found even if it is a different object from the one stored at
        // addMarker time.
        for(int i=0;i<markerList.size();i++){
            if(markerList.get(i).getId().equals(marker.getId())){
                return i;
            }
        }
        // When no marker id matches, -1 is returned.
        return -1;
    }


    /*未领取优惠券时显示优惠券弹窗*/
    private void  showCouPonView(){
        // a recreated screen gets its offer back from the fragment manager
        if(!AccountUtils.getInstance().getIsGetCoupon()&&getFragmentManager().findFragmentByTag(getClass().getSimpleName())==null){
            // Tagged with the class's simple name, so the check above finds this dialog while it
            // is showing.
            CouponFragment couponFragment=new CouponFragment();
            couponFragment.show(getFragmentManager(),getClass().getSimpleName() );
        }
    }

    /*添加中心图标*/
    private void showLocationIcon(double latitude,double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.setFlat(true);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.icon_coordinate)));
        // Re-added on every redraw after aMap.clear, but never put into markerList, so tapping it
        // opens nothing.
        aMap.addMarker(markerOptions);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_red_bag_main;
    }



    @OnClick({R.id.tv_red_packet_shape,R.id.iv_red_record,R.id.iv_send_redpacket,R.id.iv_location})
    public void onClick(View view){
         switch (view.getId()){
             case R.id.iv_location://移动到当前位置
                 // Stopping and then starting asks for a fresh fix, which re-runs the fetch and
                 // redraw through onLocationChanged; before initLocation has run, the tap does
                 // nothing.
                 if(mLocationClient!=null){
                     mLocationClient.stopLocation();
                     mLocationClient.startLocation();
                 }
                 break;
             case R.id.iv_red_record://领取红包记录
                 RedPacketRecordActivity.launch(getContext());
                 break;
             case R.id.iv_send_redpacket://发红包
                 // currentCityCode is filled only by getCurCityCode, that is after the first
                 // successful fix or a city-area tap once a fix exists.
                 if(!TextUtils.isEmpty(currentCityCode)){
                     SendRedPacketActivity.launch(getContext(),currentCityCode);
                 }else{
                     ToastUtils.showToast(getContext(),"请刷新定位信息~");
                 }
                 break;
             case R.id.tv_red_packet_shape://分享红包范围
                 // The outcome is reported by the toasts in shareListener.
                 WxShareUtils.startSimpleShare(shareListener,getActivity());
                 break;
         }
    }



    private void  initPermission(){
        // Only coarse location is checked and requested.
        if(PermissionsUtil.hasPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)){
            initLocation();
        }else{
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {

                    initLocation();
                }

                // A denial is ignored, so mLocationClient stays null and every later restart path
                // is skipped.
                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    private void initLocation(){
        //初始化client
        if(mLocationClient==null){
            // The null check lets a second call reuse the running client instead of creating
            // another.
            mLocationClient = new AMapLocationClient(getContext());

            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
//设置定位间隔,单位毫秒
            mLocationOption.setInterval(60000L);

            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            mLocationClient.startLocation();
        }


    }

    //定位成功后回调函数
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Stored before the error check, so even a failed fix replaces the position that later
            // redraws and taps use.
            aMapLocation=amapLocation;
            if (amapLocation.getErrorCode() == 0) {
                 // Latitude is passed first here; refreshRedPacketData hands the presenter
                 // longitude before latitude.
                 refreshRedPacketData(amapLocation.getLatitude(),amapLocation.getLongitude());
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("mapError", errText);
            }
        }
    }

    private void refreshMapMarker(AMapLocation amapLocation){
        aMap.clear();// 清除 marker ，并且需要把画的圆形也清除掉
        // After clear has removed every overlay, each redraw rebuilds the circle, the centre icon,
        // the camera position and the markers from list.
        showCircle(amapLocation);
        showLocationIcon(amapLocation.getLatitude(),amapLocation.getLongitude());
        moveMap(amapLocation.getLatitude(),amapLocation.getLongitude());
        if(!TextUtils.isEmpty(amapLocation.getAddress())){
            tvCityName.setText(amapLocation.getAddress());
        }
        markerList.clear();
        markerPacketList.clear();
        // Incremented after the lists are cleared and before avatar loads are queued, so the loads
        // started below carry the new round while those of earlier redraws are discarded when they
        // arrive.
        markerRound++;
        initMarker(list);
    }

    private void  initMarker(List<MapRedPacketListModel.DataSetBean.RedPacketBean> list){
        for(int i=0;i<list.size();i++){
            MapRedPacketListModel.DataSetBean.RedPacketBean  redPacketBean=list.get(i);
            MarkerOptions markerOptions = new MarkerOptions();
            // 红包没有经纬度时，取当前位置附近的一个点
            LatLng latLng=null;
            if(TextUtils.isEmpty(redPacketBean.getF_jd())||TextUtils.isEmpty(redPacketBean.getF_wd())){
                // Fallback point near the fix; the third argument is the range in whole kilometres
                // by integer division, so 3000 gives 3 and 800 gives 0.
                latLng = RedPacketMapUtils.findNeighPosition(aMapLocation.getLongitude(),aMapLocation.getLatitude(), customCircleRange/1000);
            }else {
                // getF_wd is passed as latitude and getF_jd as longitude; each must parse as a
                // double, or Double.valueOf throws NumberFormatException.
                latLng=new LatLng(Double.valueOf(redPacketBean.getF_wd()),Double.valueOf(redPacketBean.getF_jd()));
            }
            markerOptions.position(latLng);
            markerOptions.setFlat(true);
            // System packets get the fixed red-bag icon and are registered at once; all others
            // wait for an avatar download.
            if(redPacketBean.getF_id().equals(MapRedPacketListModel.RED_PACKET_INFO_SYSTEM_TAG)){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.mipmap.icon_redbag)));
                markerList.add(aMap.addMarker(markerOptions));
                markerPacketList.add(redPacketBean);
            }else {
               // markerOptions is handed over and completed inside the image callback.
               createUserMarker(redPacketBean,markerOptions);
            }

        }
    }
    
    private void createUserMarker( MapRedPacketListModel.DataSetBean.RedPacketBean redPacketBean,MarkerOptions markerOptions){
        // A new view for each packet, inflated without a parent and turned into a bitmap once its
        // avatar is set.
        View view = getLayoutInflater().inflate(R.layout.map_marker_face_view, null);
        ImageView imageView = view.findViewById(R.id.iv_face);
        // Records which redraw this load belongs to; the callback compares it with the field.
        int round=markerRound;
        // Glide request decoded as a bitmap with full disk caching; the marker is built only in
        // onResourceReady.
        Glide.with(getContext()).load(redPacketBean.getU_touxiang()).asBitmap()
                .placeholder(R.mipmap.icon_default).dontAnimate().error(R.mipmap.icon_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if(round!=markerRound){
                    return;
                }
                // The avatar is cropped to a circle before it is drawn into the marker view.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);

                imageView.setImageDrawable(circularBitmapDrawable);
                markerOptions
                        .icon(BitmapDescriptorFactory.fromBitmap(SkbUtil
                                .getViewBitmap(view)));

                // Both lists grow together, keeping indexes aligned for findRedPacketPosition;
                // user markers therefore come in arrival order, not list order.
                markerList.add(aMap.addMarker(markerOptions));
                markerPacketList.add(redPacketBean);

            }
        });
    }

    /*移到地图中心*/
    private void  moveMap(double latitude,double longitude){
        // Zoom 15 is applied on every redraw, replacing any zoom the user set.
        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .newLatLngZoom(new LatLng(latitude, longitude), zoomLevel);
        aMap.moveCamera(mCameraUpdate);
    }
    /*设置定位覆盖圆圈*/
    private void showCircle(AMapLocation amapLocation){
        CircleOptions circleOptions = new CircleOptions();
        LatLng latLng=new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
        circleOptions.center(latLng);
        // The radius is the parsed range in metres, so the circle outlines the pickup area around
        // the fix.
        circleOptions.radius(customCircleRange);
        circleOptions.strokeColor(getResources().getColor(R.color.colorPrimaryDark));
        circleOptions.strokeWidth(customCircleStroke);
        aMap.addCircle(circleOptions);
    }


    /* 自定义回调 */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform ) {
            Toast.makeText(getContext(),"成功了",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getContext(),"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(),"取消了",Toast.LENGTH_LONG).show();
        }
    };

    private void refreshRedPacketData(double latitude,double longitude){
        AccountUtils accountUtils=AccountUtils.getInstance();
        // Once a code is known it is reused; the first call resolves it from aMapLocation's city,
        // and getCurCityCode saves it.
        if(TextUtils.isEmpty(currentCityCode)){
            /*获取城市编码*/
            mPresenter.getRedPacketData( accountUtils.getUserId(),longitude,latitude,getCurCityCode(aMapLocation.getCity()),accountUtils.getGetRedPcketRange(),pageIndex,pageSize);
        }else {
            mPresenter.getRedPacketData(accountUtils.getUserId(),longitude,latitude,currentCityCode,accountUtils.getGetRedPcketRange(),pageIndex,pageSize);
        }
    }

    private String getCurCityCode(String cityName){
        // Reads the cached city_data JSON; if the cache is missing, Gson returns null and the next
        // line throws.
        CityInfoModel model=new Gson().fromJson(FileUtils.getCache(getContext(),"city_data"),CityInfoModel.class);
        // The code is written to currentCityCode as a side effect, and the same lookup is then
        // returned.
        currentCityCode=String.valueOf(model.getDataSet().getCityCode(cityName));
        return String.valueOf(model.getDataSet().getCityCode(cityName));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(RefreshMapRedPacketEvent eventMainThread) {
        // Restarts locating just as the locate button does, so the fetch and redraw follow from
        // the next fix.
        if(eventMainThread!=null){
            if(mLocationClient!=null){
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if(mLocationClient!=null){
            // Locating runs only while the fragment is resumed; onPause makes the matching stop.
            mLocationClient.startLocation();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
        }

    }

    @Override
    public void onDestroy() {
        // Destroys the map view and location client, drops the presenter's subscriptions and
        // unregisters from the bus, undoing what onActivityCreated and initLocation set up.
        super.onDestroy();
        if(mapView!=null){
            mapView.onDestroy();
        }
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if(null != mLocationOption){
            mLocationOption = null;
        }

        if(mPresenter!=null){
            mPresenter.unSubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

}
