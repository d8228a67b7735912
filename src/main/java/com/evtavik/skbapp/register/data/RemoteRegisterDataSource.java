/*
 * Performs each registration call over HTTP through Retrofit. The Retrofit instance comes from
 * RetrofitHelper when the object is created. Each method builds a RegisterApi proxy with create
 * and returns the Observable that its endpoint method produces, so no request is sent until
 * something subscribes. Method names differ from endpoint names: for example, requestAuthorization
 * calls wxlogin and getCityInfoNo calls getpctinfo.
 */
package com.evtavik.skbapp.register.data;

import android.content.Context;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.net.RetrofitHelper;
import com.evtavik.skbapp.register.api.RegisterApi;
import com.evtavik.skbapp.register.bean.AdModel;
import com.evtavik.skbapp.register.bean.CityInfoModel;

import retrofit2.Retrofit;

import rx.Observable;

public class RemoteRegisterDataSource implements IRegisterDataSource {
    /**
     * Fetched once per instance at construction, before the constructor body runs.
     */
    private Retrofit mRetrofit = RetrofitHelper.getRetrofit();
    private Context mContext;


    public RemoteRegisterDataSource(Context context) {
        this.mContext = context;
    }

    @Override
    public Observable<UserInfoModel> requestAuthorization(String json, String timestamp, String token, String sign) {
        return mRetrofit.create(RegisterApi.class)
                .wxlogin(json,timestamp,token,sign);
    }

    @Override
    public Observable<BaseModel> sendMobileCode(String mobile, String timestamp, String token, String sign) {
        // The regtype is fixed at "C", the same value RegisterPresenter puts under regtype in the
        // parameters it signs, so the value sent and the value signed agree.
        return mRetrofit.create(RegisterApi.class)
                .sendMobileCode("C",mobile,timestamp,token,sign);
    }

    @Override
    public Observable<CityInfoModel> getCityInfoNo(String timestamp, String token, String sign) {
        return mRetrofit.create(RegisterApi.class)
                .getpctinfo(timestamp,token,sign);
    }

    @Override
    public Observable<BaseModel> verifyCode(String regtype, String mobile, String code, String nowdate, String timestamp, String token, String sign) {
        return mRetrofit.create(RegisterApi.class)
                .verifycode(regtype,mobile,code,nowdate,timestamp,token,sign);
    }

    @Override
    public Observable<AdModel> getAdInfo(String cityname, String adflag, String timestamp, String token, String sign) {
        return mRetrofit.create(RegisterApi.class)
                .getAdinfo(cityname,adflag,timestamp,token,sign);
    }

    @Override
    public Observable<BaseModel> businessAuthentication(String json, String u_vendlogo, String u_vendidphoto1, String u_vendidphoto2, String u_vendlicense, String timestamp, String token, String sign) {
        return mRetrofit.create(RegisterApi.class)
                .businessAuthentication(json, u_vendlogo, u_vendidphoto1, u_vendidphoto2, u_vendlicense,
                        timestamp, token, sign);
    }
}
