/*
 * Declares the registration calls as RxJava Observables, one per server operation. Each method
 * ends with the same timestamp, token and sign arguments, which the caller derives from the
 * request's own parameters before calling. LocalRegisterDataSource, RemoteRegisterDataSource and
 * the delegating RegisterDataSource implement it.
 */
package com.evtavik.skbapp.register.data;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.register.bean.AdModel;
import com.evtavik.skbapp.register.bean.CityInfoModel;

import rx.Observable;

public interface IRegisterDataSource {

    Observable<UserInfoModel> requestAuthorization(String json, String timestamp, String token, String sign);

    Observable<BaseModel> sendMobileCode(String mobile, String timestamp, String token, String sign);

    Observable<CityInfoModel> getCityInfoNo(String timestamp, String token, String sign);

    /**
     * nowdate is a parameter of its own, separate from the trailing timestamp.
     */
    Observable<BaseModel> verifyCode(String regtype, String mobile, String code, String nowdate, String timestamp,
                                     String token, String sign);

    Observable<AdModel> getAdInfo(String cityname, String adflag, String timestamp, String token, String sign);

    Observable<BaseModel> businessAuthentication(String json, String u_vendlogo, String u_vendidphoto1, String u_vendidphoto2, String u_vendlicense, String timestamp,
                                        String token, String sign);
}
