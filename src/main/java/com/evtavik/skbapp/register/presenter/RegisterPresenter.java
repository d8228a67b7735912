/*
 * Drives the registration flow. Each action builds a LinkedHashMap of its request parameters and
 * gets a timestamp, token and signature for them from SkbUtil.getSafeInfoModel. It then calls the
 * data source with the same values and subscribes on the network schedulers from the base class.
 * Responses are sorted by status: NET_OK goes to the view's success callback, and for the two
 * authorization calls NET_DATA_EMPTY does too. TOKEN_ERROR repeats the whole action with freshly
 * computed signing data, and any other status passes the server message to onError. Each
 * subscription is handed to addSubscription of AbsRxBasePresenter.
 */
package com.evtavik.skbapp.register.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.evtavik.skbapp.base.AbsRxBasePresenter;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.register.bean.AdModel;
import com.evtavik.skbapp.register.bean.CityInfoModel;
import com.evtavik.skbapp.register.bean.RegisterModel;
import com.evtavik.skbapp.register.bean.WxInfoModel;
import com.evtavik.skbapp.register.data.IRegisterDataSource;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class RegisterPresenter extends AbsRxBasePresenter implements RegisterContract.Presenter {
    /**
     * Receives loading state, results and errors; set once in the constructor.
     */
    RegisterContract.View mView;

    public IRegisterDataSource mDataSource;

    /**
     * Both fields are assigned before setPresenter, so a view that calls back into the presenter
     * from setPresenter already finds the data source set.
     */
    public RegisterPresenter(RegisterContract.View view, IRegisterDataSource dataSource) {
        mView = view;
        this.mDataSource = dataSource;
        mView.setPresenter(this);
    }

    @Override
    public void requestAuthorization(final Map<String, String> data, final boolean register, final String mobile) {

        // Only the serialized json string is signed here; the other arguments reach the server
        // inside it.
        Map<String,Object> param = new LinkedHashMap<>();
        String json = getJson(data,register,mobile);
        param.put("json",json);
        final SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(param);

        Observable<UserInfoModel> observable = mDataSource.requestAuthorization(json, safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(), safeInfoModel.getSign());
        // doOnSubscribe shows the loading indicator when the request is subscribed, and both the
        // result handler and the error handler hide it again.
        Subscription subscribe = observable
                .doOnSubscribe(() -> mView.showLoading(true))
                .compose(applyNetworkSchedulers())
                .subscribe(userInfoModel -> {
                    mView.showLoading(false);
                    // Both NET_OK and NET_DATA_EMPTY reach authorizationSuc, so the view has to
                    // handle a model with either status.
                    if(userInfoModel.getStatus()==NET_OK||userInfoModel.getStatus()==NET_DATA_EMPTY){
                        mView.authorizationSuc(userInfoModel);
                    }else if(userInfoModel.getStatus()==TOKEN_ERROR){
                        // status -3: request again with fresh signing data
                        requestAuthorization(data, register, mobile);
                    }else{
                        mView.onError(userInfoModel.getMessage());
                    }
                },
                        throwable -> {
                            mView.showLoading(false);
                            // Transport failures are only logged; unlike in getAdInfo, the view is
                            // not told through onError.
                            Log.d("onError", throwable.toString());
                        });
        addSubscription(subscribe);
    }

    @Override
    public void sendMobileCode(final String mobile) {

        // getSafeInfoModel receives the keys in the order they are put into this map. The regtype
        // "C" matches the value RemoteRegisterDataSource sends.
        Map<String,Object> param = new LinkedHashMap<>();
        param.put("regtype","C");
        param.put("mobile",mobile);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(param);

        Observable<BaseModel> observable = mDataSource.sendMobileCode(mobile,safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(), safeInfoModel.getSign());

        Subscription subscription = observable.doOnSubscribe(() ->mView.showLoading(true))
                .compose(applyNetworkSchedulers())
                .subscribe(baseModel->{
                    mView.showLoading(false);
                    if(baseModel.getStatus()==NET_OK){
                        mView.sendMobileCodeSuc(baseModel);
                    }else if(baseModel.getStatus()==TOKEN_ERROR){
                        // The retry calls the whole method again, so the parameters are signed
                        // anew and a new subscription is added.
                        sendMobileCode(mobile);
                    }else{
                        mView.onError(baseModel.getMessage());
                    }
                },throwable -> {
                    mView.showLoading(false);
                    Log.d("onError", throwable.toString());
                });
        addSubscription(subscription);
    }

    @Override
    public void getCityInfoNo() {
        // The request has no parameters of its own, so the map is empty and only the signing
        // triple is sent.
        Map<String,Object> param = new LinkedHashMap<>();
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(param);

        Observable<CityInfoModel> observable = mDataSource.getCityInfoNo(safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(), safeInfoModel.getSign());

        Log.d("getCityInfoNo",safeInfoModel.getTimestamp());
        // With an empty doOnSubscribe, this call never changes the loading indicator in either
        // handler.
        Subscription subscription = observable.doOnSubscribe(() -> {

        } )
                .compose(applyNetworkSchedulers())
                .subscribe(cityInfoModel -> {
                    // initCityData runs before the status check, so it is called on error
                    // responses too.
                    cityInfoModel.initCityData();
                    if(cityInfoModel.getStatus()==NET_OK){
                        mView.getCityInfoNoSuc(cityInfoModel);
                    }else if(cityInfoModel.getStatus()==TOKEN_ERROR){
                        getCityInfoNo();
                    }else{
                        mView.onError(cityInfoModel.getMessage());
                    }
                },throwable -> {
                    Log.d("onError", throwable.toString());
                });
        addSubscription(subscription);
    }

    @Override
    public void verifyCode(final String mobile, final String code) {
        Map<String,Object> param = new LinkedHashMap<>();
        param.put("regtype","C");
        param.put("mobile",mobile);
        param.put("code",code);
        // Computed once so that the nowdate in the signed map and the nowdate passed to the
        // request are the same string.
        String curTimesTamp = SkbUtil.getCurTimesTamp();
        param.put("nowdate",curTimesTamp);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(param);

        // The literal "C" here must stay equal to the regtype put into param above, or the request
        // would not match what was signed.
        Observable<BaseModel> observable = mDataSource.verifyCode("C",mobile,code,curTimesTamp,safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(), safeInfoModel.getSign());

        Subscription subscription = observable.doOnSubscribe(() -> mView.showLoading(true))
                .compose(applyNetworkSchedulers())
                .subscribe(baseModel->{
                    mView.showLoading(false);
                    if(baseModel.getStatus()==NET_OK){
                        mView.verifyCodeSuc(baseModel);
                    }else if(baseModel.getStatus()==TOKEN_ERROR){
                        verifyCode(mobile,code);
                    }else{
                        mView.onError(baseModel.getMessage());
                    }
                },throwable -> {
                    mView.showLoading(false);
                    Log.d("onError", throwable.toString());
                });
        addSubscription(subscription);
    }

    @Override
    public void getAdInfo(final String cityname, final String adflag) {
        Map<String,Object> param = new LinkedHashMap<>();
        param.put("cityname",cityname);
        // adflag is signed under the key ad_fig, while the request passes it as its own argument.
        param.put("ad_fig",adflag);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(param);

        Observable<AdModel> observable = mDataSource.getAdInfo(cityname,adflag,safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(), safeInfoModel.getSign());

        Subscription subscription = observable.doOnSubscribe(() -> mView.showLoading(true))
                .compose(applyNetworkSchedulers())
                .subscribe(adModel->{
                    mView.showLoading(false);
                    if(adModel.getStatus()==NET_OK){
                        // initImages runs on the data set only for NET_OK, before the view
                        // receives the model.
                        adModel.getDataSet().initImages();
                        mView.getAdInfoSuc(adModel);
                    }else if(adModel.getStatus()==TOKEN_ERROR){
                        getAdInfo(cityname,adflag);
                    }else{
                        mView.onError(adModel.getMessage());
                    }
                },throwable -> {
                    mView.showLoading(false);
                    Log.d("onError", throwable.toString());
                    // This is the only action whose network failure is also reported to the view,
                    // using the ToastUtils.NETWORK_ERROR text.
                    mView.onError(ToastUtils.NETWORK_ERROR);
                });
        addSubscription(subscription);
    }

    @Override
    public void businessAuthentication(String u_nuid,
                                       String u_vendlogo, String u_vendidphoto1, String u_vendidphoto2, String u_vendlicense) {
        Map<String,Object> param = new LinkedHashMap<>();
        // u_nuid is signed and sent as the json value; the four image strings are sent but are not
        // in the signed map.
        String json = u_nuid;
        param.put("json",json);
        final SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(param);

        Observable<BaseModel> observable = mDataSource.businessAuthentication(json, u_vendlogo,
                u_vendidphoto1,u_vendidphoto2,u_vendlicense,
                safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(), safeInfoModel.getSign());
        Subscription subscribe = observable
                .doOnSubscribe(() -> mView.showLoading(true))
                .compose(applyNetworkSchedulers())
                .subscribe(baseModel -> {
                            mView.showLoading(false);
                            if(baseModel.getStatus()==NET_OK||baseModel.getStatus()==NET_DATA_EMPTY){
                                mView.businessAuthenticationFinish(baseModel);
                            }else if(baseModel.getStatus()==TOKEN_ERROR){
                                // The retry reuses the same five arguments, which the lambda can
                                // read because they are effectively final.
                                businessAuthentication(u_nuid,u_vendlogo,u_vendidphoto1,u_vendidphoto2,u_vendlicense);
                            }else{
                                mView.onError(baseModel.getMessage());
                            }
                        },
                        throwable -> {
                            mView.showLoading(false);
                            Log.d("onError", throwable.toString());
                        });
        addSubscription(subscribe);
    }

    /**
     * Builds the request body for requestAuthorization from the userInfo keys openid, unionid,
     * name and iconurl, mapped to openid, u_nuid, u_meiming and u_touxiang. With isRegister true
     * it uses RegisterModel, sets u_sj to mobile and copies u_citys, u_cityshi and u_city from the
     * map. Otherwise WxInfoModel gets just the four fields and mobile is ignored. A missing key
     * yields null from Map.get, which a default Gson leaves out of its output, so a map without
     * iconurl produces JSON with no entry for that field.
     */
    private String getJson(Map<String, String> data, boolean isRegister, String mobile){
        String json = null;
        Gson gson = new Gson();
        if(!isRegister){
            WxInfoModel wxInfoModel = new WxInfoModel();
            wxInfoModel.setOpenid(data.get("openid"));
            wxInfoModel.setU_nuid(data.get("unionid"));
            wxInfoModel.setU_meiming(data.get("name"));
            wxInfoModel.setU_touxiang(data.get("iconurl"));
            json = gson.toJson(wxInfoModel);
        }else{
            RegisterModel registerModel = new RegisterModel();
            registerModel.setOpenid(data.get("openid"));
            registerModel.setU_nuid(data.get("unionid"));
            registerModel.setU_meiming(data.get("name"));
            registerModel.setU_touxiang(data.get("iconurl"));
            registerModel.setU_sj(mobile);
            registerModel.setU_citys(data.get("u_citys"));
            registerModel.setU_cityshi(data.get("u_cityshi"));
            registerModel.setU_city(data.get("u_city"));
            json = gson.toJson(registerModel);
        }
        return json;
    }
}
