/*
 * Implements every registration call by returning null instead of an Observable, and keeps the
 * Context passed to its constructor in a public field. RegisterDataSource stores an instance of it
 * as the local source but forwards every call to the remote one, so none of these methods is
 * reached through that path.
 */
package com.evtavik.skbapp.register.data;

import android.content.Context;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.register.bean.AdModel;
import com.evtavik.skbapp.register.bean.CityInfoModel;

import rx.Observable;

public class LocalRegisterDataSource implements IRegisterDataSource {
    public Context mContext;
    public LocalRegisterDataSource(Context context) {
        mContext=context;
    }
    /**
     * Because the result is null, a caller using this class directly cannot chain operators such
     * as doOnSubscribe on it and must check for null first.
     */
    @Override
    public Observable<UserInfoModel> requestAuthorization(String json, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> sendMobileCode(String mobile, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<CityInfoModel> getCityInfoNo(String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> verifyCode(String regtype, String mobile, String code, String nowdate, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<AdModel> getAdInfo(String cityname, String adflag, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> businessAuthentication(String json, String u_vendlogo, String u_vendidphoto1, String u_vendidphoto2, String u_vendlicense, String timestamp, String token, String sign) {
        return null;
    }
}
