/*
 * First step of WeChat registration, which collects a phone number and a region before an SMS code
 * is sent. initData wires a RegisterPresenter through mView and checks the coarse location
 * permission. With the permission, the AMap client fetches one location; without it, only the city
 * list is loaded. The first city list response builds the region picker, preset to the located
 * province and city when there is a fix, or as a full province-city-area chooser otherwise, and
 * confirming the picker fills the region codes. The verify button validates the phone and province
 * and asks for a code, and the success callback opens RegisterActivity with the phone, profile and
 * codes.
 */
package com.evtavik.skbapp.register.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.register.bean.CityInfoModel;
import com.evtavik.skbapp.register.bean.WxInfoModel;
import com.evtavik.skbapp.register.data.LocalRegisterDataSource;
import com.evtavik.skbapp.register.data.RegisterDataSource;
import com.evtavik.skbapp.register.data.RemoteRegisterDataSource;
import com.evtavik.skbapp.register.presenter.RegisterContract;
import com.evtavik.skbapp.register.presenter.RegisterPresenter;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class VerificationPhoneActivity extends BaseActivity {
    private String mobile;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    private RegisterContract.Presenter mPresenter;
    /**
     * WeChat profile received from LoginActivity; sendMobileCodeSuc will not move on while it is
     * null.
     */
    WxInfoModel wxModel;
    /**
     * Region ids as strings. They stay null until the picker is confirmed, so a location fix alone
     * never satisfies the province check.
     */
    private String curProvinceCode;
    private String curCityCode;
    private String curAreaCode;
    @BindView(R.id.tv_city)
    TextView tvCity;

    public static void launch(Context context, WxInfoModel data) {
        Intent intent = new Intent(context, VerificationPhoneActivity.class);
        intent.putExtra("wxModel", data);
        // The cast requires an Activity context for the transition options.
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        wxModel = getIntent().getParcelableExtra("wxModel");
        // mPresenter comes back through mView.setPresenter, and the permission step below relies
        // on it because both of its outcomes can call the presenter.
        new RegisterPresenter(mView, new RegisterDataSource(new RemoteRegisterDataSource(this), new LocalRegisterDataSource(this)));
        //定位
        initPermission();
    }

    private void initPermission() {
        //检查是否拥有权限 getContext()用自己的context
        if (PermissionsUtil.hasPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //已有权限
            showProLoading();
            // The loading shown just before this call is hidden by the location listener once a
            // result arrives.
            initLocation();
        } else {
            //申请权限
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //用户授予了权限
                    initLocation();
                }

                // Denial skips location, so the city list arrives with aMapLocation still null and
                // initPicker builds the manual three-level chooser.
                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    //无定位时加载城市列表，手动选择
                    mPresenter.getCityInfoNo();
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    //定位并获取数据
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created only in initLocation, so it stays null when permission was denied; onDestroy checks
     * for that.
     */
    public AMapLocationClient mLocationClient = null;
    //数据源
    List<CityInfoModel.DataSetBean.ProvinceModel> selectProvinceList = new ArrayList<>();
    /**
     * Lists for the located case: initPicker adds at most one province and one city to them, and
     * the area column comes from that city.
     */
    List<CityInfoModel.DataSetBean.ProvinceModel.CityModel> selectCityList = new ArrayList<>();
    List<List<List<CityInfoModel.DataSetBean.ProvinceModel.CityModel.AreaModel>>> selectAreaList = new ArrayList<>();
    //接收定位后的位置信息
    private AMapLocation aMapLocation;
    /**
     * Null until the first city list response arrives; that first arrival is what triggers
     * initPicker.
     */
    private CityInfoModel cityInfoModel;

    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //获取单次定位最新时间戳
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot location; the listener also calls stopLocation after a successful fix.
        mLocationOption.setOnceLocationLatest(true);
        //获取地址内容
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    //定位监听
    public AMapLocationListener mLocationListener = (aMapLocation) -> {
        // A null result is ignored and leaves the loading indicator visible.
        if (null != aMapLocation) {
            hideProLoading();
            // Error code 0 is the success path. The location is saved before the city list is
            // requested so that initPicker sees it when the response arrives. Any other code
            // toasts and falls back to manual choice from the city list.
            if (aMapLocation.getErrorCode() == 0) {
                //接收位置信息
                this.aMapLocation = aMapLocation;
                //请求城市列表接口
                mPresenter.getCityInfoNo();
                //显示地区信息
                tvCity.setText(getString(R.string.register_city, aMapLocation.getProvince() + " " + aMapLocation.getCity() + " "));
                // Stops further updates once a fix has been used.
                mLocationClient.stopLocation();
            } else {
                ToastUtils.showToast(getContext(), "获取失败，请手动选择地区！");
                mPresenter.getCityInfoNo();
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    };

    @Override
    public void initView() {
        setTitle("验证手机");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activty_verification_phone;
    }

    private RegisterContract.View mView = new RegisterContract.SimpleView() {
        @Override
        public void onError(String message) {
            ToastUtils.showToast(VerificationPhoneActivity.this, message);
        }

        @Override
        public void setPresenter(RegisterContract.Presenter presenter) {
            mPresenter = presenter;
        }

        //验证码获取回调
        @Override
        public void sendMobileCodeSuc(BaseModel baseModel) {
            // Without a phone or a profile, a successful send is dropped and the screen stays put.
            if (!TextUtils.isEmpty(mobile) && wxModel != null) {
                RegisterActivity.launch(getContext(), mobile, wxModel, curProvinceCode, curCityCode, curAreaCode);
            }
        }

        @Override
        public void showLoading(boolean isShow) {
            if (isShow) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        //城市数据拉用回调
        @Override
        public void getCityInfoNoSuc(CityInfoModel obj) {
            // Only the first response builds the picker; later responses replace the model, but
            // the picker keeps the lists it was built from.
            if (cityInfoModel == null) {
                cityInfoModel = obj;
                initPicker();
            } else {
                cityInfoModel = obj;
            }
        }
    };
    //点击选择地区
    private OptionsPickerView pvOptions;

    //初始化地区选择器
    private void initPicker() {
        // With a fix, the picker offers only the located province, the located city if its name
        // matched, and that city's areas, as independent columns set through setNPicker.
        if (aMapLocation != null) {
            //根据地址信息设置默认地址
            selectProvinceList.add(cityInfoModel.getDataSet().getProvince(aMapLocation.getProvince()));
            if (cityInfoModel.getDataSet().getCity(aMapLocation.getCity()) != null) {
                selectCityList.add(cityInfoModel.getDataSet().getCity(aMapLocation.getCity()));
            }
            pvOptions = new OptionsPickerBuilder(VerificationPhoneActivity.this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String tx = aMapLocation.getProvince() + " " + aMapLocation.getCity() + " " + (selectCityList.size() > 0 && selectCityList.get(0).getDatalist().size() > 0 ? selectCityList.get(0).getDatalist().get(options3).getPickerViewText() : "");
                tvCity.setText(getString(R.string.register_city, tx));
                //获取选中位置对应的id
                getSelectCode(options1, option2, options3);
            }).setCancelColor(getResources().getColor(R.color.register_verification_city_choose))
                    .setSubmitColor(getResources().getColor(R.color.register_verification_city_choose))
                    .setTitleColor(getResources().getColor(R.color.register_verification_city_choose_title))
                    .setSubmitText("确定")
                    .build();
            // A null second or third list leaves that column out.
            pvOptions.setNPicker(selectProvinceList, selectCityList.size() > 0 ? selectCityList : null, selectCityList.size() > 0 && selectCityList.get(0).getDatalist().size() > 0 ? selectCityList.get(0).getDatalist() : null);
            pvOptions.setTitleText("注册城市");
        } else {
            //未定位：省市区三级手动选择
            pvOptions = new OptionsPickerBuilder(VerificationPhoneActivity.this, (options1, option2, options3, v) -> {
                // The three indexes address nested lists in which each level is chosen within its
                // parent, and the chosen items' ids become the region codes.
                CityInfoModel.DataSetBean.ProvinceModel province = cityInfoModel.getProvinceList().get(options1);
                CityInfoModel.DataSetBean.ProvinceModel.CityModel city = cityInfoModel.getProvinceCityList().get(options1).get(option2);
                CityInfoModel.DataSetBean.ProvinceModel.CityModel.AreaModel area = cityInfoModel.getProvinceCityAreaList().get(options1).get(option2).get(options3);
                tvCity.setText(getString(R.string.register_city, province.getPickerViewText() + " " + city.getPickerViewText() + " " + area.getPickerViewText()));
                curProvinceCode = String.valueOf(province.getId());
                curCityCode = String.valueOf(city.getId());
                curAreaCode = String.valueOf(area.getId());
            }).setCancelColor(getResources().getColor(R.color.register_verification_city_choose))
                    .setSubmitColor(getResources().getColor(R.color.register_verification_city_choose))
                    .setTitleColor(getResources().getColor(R.color.register_verification_city_choose_title))
                    .setSubmitText("确定")
                    .build();
            // setPicker links the columns, so the city and area lists follow the chosen province
            // and city.
            pvOptions.setPicker(cityInfoModel.getProvinceList(), cityInfoModel.getProvinceCityList(), cityInfoModel.getProvinceCityAreaList());
            pvOptions.setTitleText("注册城市");
        }
    }

    //获取选择的地区id
    private void getSelectCode(int options1, int option2, int options3) {
        // The province and city columns hold at most one entry, so only index 0 can be chosen
        // there; the area id comes from the first city's area list at options3.
        curProvinceCode = String.valueOf(selectProvinceList.get(options1).getId());
        // City and area codes keep their earlier values when no city matched.
        if (selectCityList.size() > 0) {
            curCityCode = String.valueOf(selectCityList.get(option2).getId());
        }
        if (selectCityList.size() > 0 && selectCityList.get(0).getDatalist().size() > 0) {
            curAreaCode = String.valueOf(selectCityList.get(0).getDatalist().get(options3).getId());
        }
    }

    @OnClick({R.id.bt_verification, R.id.tv_choose_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_verification:
                // Trimmed so surrounding spaces do not fail the format check.
                mobile = etMobile.getText().toString().trim();
                if (!isMobileOrCityInvalid()) {
                    // A successful send is handled in sendMobileCodeSuc, which opens
                    // RegisterActivity.
                    mPresenter.sendMobileCode(mobile);
                }
                break;
            case R.id.tv_choose_city:
                // The picker exists only after the city list has arrived; taps before that do
                // nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
        }
    }

    //验证手机号和地区信息
    private boolean isMobileOrCityInvalid() {
        // Returns true after toasting the first failed check, in the order empty phone, phone
        // format, province; city and area codes are not checked.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(getContext(), "手机号不能为空！");
        } else if (!SkbUtil.isMobileNO(mobile)) {
            ToastUtils.showToast(getContext(), "请输入正确的手机格式！");
        } else if (TextUtils.isEmpty(curProvinceCode)) {
            ToastUtils.showToast(getContext(), "请选择城市信息！");
        } else {
            return false;
        }
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        // Releases the AMap client only if initLocation created it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
