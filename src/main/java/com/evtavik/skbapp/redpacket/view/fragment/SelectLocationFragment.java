/*
 * Lets the user pick a place on an AMap map and passes back its coordinates and address through
 * SelectLocationListener. At startup it takes a one-shot high-accuracy fix, puts a marker there,
 * centres the camera and runs a nearby POI search whose results fill the list. After that the
 * camera drives the screen: while it moves, the marker follows the centre, and when it stops a new
 * search runs around the new centre. EventBus events only move the camera. Clicking a listed POI
 * hands its latitude, longitude and snippet to the listener.
 */
package com.evtavik.skbapp.redpacket.view.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseMapFragment;
import com.evtavik.skbapp.redpacket.adapter.SelectCityAdapter;
import com.evtavik.skbapp.redpacket.event.SearchMapSelectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectLocationFragment extends BaseMapFragment implements AMapLocationListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.mapview)
    TextureMapView mapView;
    @BindView(R.id.rv_location_list)
    RecyclerView rvLocationList;

    /**
     * Fetched once from mapView in initData; every later map call goes through it.
     */
    AMap aMap;
    private UiSettings mUiSettings;
    /**
     * One marker reused for every position; null until the first changeMarker call adds it.
     */
    private Marker locationMarker;

    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;

    PoiSearch.Query query;
    PoiSearch poiSearch;

    /**
     * Shared options object: changeMarker overwrites its position each time before adding or
     * updating the marker.
     */
    private MarkerOptions markerOptions;
    /**
     * Zoom level used by every camera move in moveMap.
     */
    private final int zoomLevel = 14;

    SelectCityAdapter mAdapter;
    /**
     * Optional; list clicks do nothing until setSelectLocationListener supplies one.
     */
    SelectLocationListener locationListener;

    public static SelectLocationFragment newInstance() {

        return new SelectLocationFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_select_location;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map view gets the saved state here, and its other lifecycle calls are passed on in
        // onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so search selections arrive only while the
        // fragment is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        initSearch();
        mAdapter = new SelectCityAdapter(getContext());
        rvLocationList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLocationList.setAdapter(mAdapter);
    }

    private void initSearch() {
        // Empty keyword and city, so results are bounded only by the circle that search sets
        // before each request: 15 per page, first page only.
        query = new PoiSearch.Query("", "");
        query.setPageSize(15);
        query.setPageNum(1);
        poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);

    }

    @Override
    public void initView() {
        // The loading indicator is hidden only after a successful fix; a failed fix leaves it
        // showing.
        showProLoading();
        initMap();
        mAdapter.setOnClickItemListener((view, position, mDatas) -> {
            // Coordinates come from the clicked POI and the address from its snippet.
            LatLonPoint latLonPoint = mDatas.get(position).getLatLonPoint();
            if (locationListener != null)
                locationListener.getLocationInfo(latLonPoint.getLatitude(), latLonPoint.getLongitude(), mDatas.get(position).getSnippet());
        });
    }

    public void setSelectLocationListener(SelectLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(SearchMapSelectEvent event) {
        // Events without a tip are ignored; only the camera is moved here, with no direct search.
        if (event != null && event.getTip() != null) {
            LatLonPoint latLonPoint = event.getTip().getPoint();
            moveMap(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        }

    }

    private void search(double latitude, double longitude) {
        // Radius of 1000 around the given point; the bound is replaced on each call, so only the
        // latest centre is searched.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        poiSearch.searchPOIAsyn();
    }

    private void initMap() {
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        // The map's own location layer is off; the position comes from the separate location
        // client instead.
        aMap.setMyLocationEnabled(false);

        // The camera callbacks keep the marker at the centre and start a new search after each
        // move.
        aMap.setOnCameraChangeListener(this);
        markerOptions = new MarkerOptions();
        markerOptions.draggable(true);
        markerOptions.setFlat(true);
        markerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.icon_coordinate)));
        initLocation();
    }

    private void initLocation() {
        // The null check stops a second call from creating another client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setOnceLocation(true);
            // Asks for a single fix, taking the most recent one; stopLocation is still called
            // after success.
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }


    private void changeMarker(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        markerOptions.position(latLng);
        // The first call adds the marker to the map; later calls push the updated options into the
        // same marker.
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(markerOptions);
        } else locationMarker.setMarkerOptions(markerOptions);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means a successful fix.
            if (aMapLocation.getErrorCode() == 0) {
                changeMarker(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                moveMap(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // Nearby places are searched directly around the fix.
                search(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The client is stopped once a fix is in hand, so no further updates arrive.
                mlocationClient.stopLocation();
                hideProLoading();
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    private void moveMap(double latitude, double longitude) {
        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .newLatLngZoom(new LatLng(latitude, longitude), zoomLevel);
        // Jumps straight to the point at zoomLevel, without animation.
        aMap.moveCamera(mCameraUpdate);
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // 1000 is AMap's success code; a failed search brings no result and leaves the list as it was
        if (i != 1000) {
            return;
        }
        Log.d("---poiResult---", poiResult.getPois().toString());
        // Replaces the list with the POIs from the latest search.
        mAdapter.setData(poiResult.getPois());
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs repeatedly during a drag, so the marker tracks the centre while the list waits
        // until the move finishes.
        changeMarker(cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
        // One search per finished move, around the final centre.
        search(latLng.latitude, latLng.longitude);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Releases the location client only if initLocation created one.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host to receive the chosen point; address is the POI's snippet.
     */
    public interface SelectLocationListener {
        void getLocationInfo(double latitude, double longitude, String address);
    }

}
