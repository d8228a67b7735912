package com.evtavik.skbapp.register.api;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.register.bean.AdModel;
import com.evtavik.skbapp.register.bean.CityInfoModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterApi {

    /**
     * 发送手机验证码
     *
     * @param regtype
     * @param mobile
     * @param timestamp
     * @param token
     * @param sign
     * @return
     */
    @POST("api/systemcomm.asmx/sendmobilecode")
    @FormUrlEncoded
    Observable<BaseModel> sendMobileCode(@Field("regtype") String regtype,
                                         @Field("mobile") String mobile,
                                         @Field("timestamp") String timestamp,
                                         @Field("token") String token,
                                         @Field("sign") String sign
    );

    /**
     * 验证码验证
     *
     * @param regtype
     * @param mobile
     * @param code
     * @param nowdate
     * @param timestamp
     * @param token
     * @param sign
     * @return
     */
    @POST("api/systemcomm.asmx/verifycode")
    @FormUrlEncoded
    Observable<BaseModel> verifycode(@Field("regtype") String regtype,
                                     @Field("mobile") String mobile,
                                     @Field("code") String code,
                                     @Field("nowdate") String nowdate,
                                     @Field("timestamp") String timestamp,
                                     @Field("token") String token,
                                     @Field("sign") String sign
    );

    /**
     * 微信登录并获取信息
     *
     * @param json
     * @param timestamp
     * @param token
     * @param sign
     * @return
     */
    @POST("api/skbfun.asmx/wxloginandgetinfo")
    @FormUrlEncoded
    Observable<UserInfoModel> wxlogin(@Field("json") String json,
                                      @Field("timestamp") String timestamp,
                                      @Field("token") String token,
                                      @Field("sign") String sign);

    /**
     * 获取城市代码
     *
     * @param timestamp
     * @param token
     * @param sign
     * @return
     */
    @POST("api/skbfun.asmx/getpctinfo")
    @FormUrlEncoded
    Observable<CityInfoModel> getpctinfo(@Field("timestamp") String timestamp,
                                         @Field("token") String token,
                                         @Field("sign") String sign
    );

    /**
     * 获取轮播图
     *
     * @param cityname  城市
     * @param adFig
     * @param timestamp
     * @param token
     * @param sign
     * @return
     */
    @POST("api/skbfun.asmx/getadinfo")
    @FormUrlEncoded
    Observable<AdModel> getAdinfo(@Field("cityname") String cityname,
                                  @Field("ad_fig") String adFig,
                                  @Field("timestamp") String timestamp,
                                  @Field("token") String token,
                                  @Field("sign") String sign
    );
    /**
     *商家认证
     * @param json
     * @param u_vendlogo 商户图标
     * @param u_vendidphoto1 法人正面照
     * @param u_vendidphoto2 法人反面照
     * @param u_vendlicense 营业执照
     * @param timestamp
     * @param token
     * @param sign
     * @return
     */
    @POST("api/skbfun.asmx/setvendinfo")
    @FormUrlEncoded
    Observable<BaseModel> businessAuthentication(@Field("json") String json,
                                                 @Field("u_vendlogo") String u_vendlogo,
                                                 @Field("u_vendidphoto1") String u_vendidphoto1,
                                                 @Field("u_vendidphoto2") String u_vendidphoto2,
                                                 @Field("u_vendlicense") String u_vendlicense,
                                                 @Field("timestamp") String timestamp,
                                                 @Field("token") String token,
                                                 @Field("sign") String sign
    );
}
