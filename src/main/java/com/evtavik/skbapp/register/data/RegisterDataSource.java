/*
 * Delegates each registration call unchanged to a remote IRegisterDataSource and returns that
 * source's Observable as is. A local source is taken and stored as well, but none of the six
 * methods reads it, so results come only from the remote side. Every method dereferences the
 * remote field, so a remote source must be supplied before any call.
 */
package com.evtavik.skbapp.register.data;

import android.support.annotation.Nullable;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.register.bean.AdModel;
import com.evtavik.skbapp.register.bean.CityInfoModel;

import rx.Observable;

public class RegisterDataSource implements IRegisterDataSource{
    /**
     * Target of every call; assigned once in the constructor and never replaced.
     */
    private IRegisterDataSource mRemoteDataSource;
    /**
     * Stored from the constructor; no method in this class forwards to it.
     */
    private IRegisterDataSource mLocalDataSource;

    public RegisterDataSource(@Nullable IRegisterDataSource remoteDataSource, IRegisterDataSource localDataSource) {
        this.mRemoteDataSource = remoteDataSource;
        this.mLocalDataSource = localDataSource;
    }

    @Override
    public Observable<UserInfoModel> requestAuthorization(String json, String timestamp, String token, String sign) {
        return mRemoteDataSource.requestAuthorization(json,timestamp,token,sign);
    }

    @Override
    public Observable<BaseModel> sendMobileCode(String mobile, String timestamp, String token, String sign) {
        return mRemoteDataSource.sendMobileCode(mobile,timestamp,token,sign);
    }

    @Override
    public Observable<CityInfoModel> getCityInfoNo(String timestamp, String token, String sign) {
        return mRemoteDataSource.getCityInfoNo(timestamp,token,sign);
    }

    @Override
    public Observable<BaseModel> verifyCode(String regtype, String mobile, String code, String nowdate, String timestamp, String token, String sign) {
        return mRemoteDataSource.verifyCode(regtype,mobile,code,nowdate,timestamp,token,sign);
    }

    @Override
    public Observable<AdModel> getAdInfo(String cityname, String adflag, String timestamp, String token, String sign) {
        return mRemoteDataSource.getAdInfo(cityname,adflag,timestamp,token,sign);
    }

    @Override
    public Observable<BaseModel> businessAuthentication(String json, String u_vendlogo, String u_vendidphoto1, String u_vendidphoto2, String u_vendlicense, String timestamp, String token, String sign) {
        // The argument order, including the four image strings, is passed through exactly as
        // received.
        return mRemoteDataSource.businessAuthentication(json,u_vendlogo,u_vendidphoto1,u_vendidphoto2,u_vendlicense,timestamp,token,sign);
    }
}
