/*
 * Declares the red packet, order, coupon and user info calls as a Retrofit interface. Retrofit
 * builds the implementation, and each method sends a form-encoded POST to an endpoint under
 * api/skbfun.asmx and emits the parsed reply through an rx Observable. Every method ends with the
 * same timestamp, token and sign fields, so callers supply those on every request. Three methods
 * post to the same createorder endpoint with identical fields and differ only in the type the
 * reply is parsed into, so the caller picks the one that matches the payment route. Two list calls
 * page with pageindex and pagesize.
 */
package com.evtavik.skbapp.redpacket.api;

import com.evtavik.skbapp.alipay.AliPayOrderInfo;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketRecordModel;
import com.evtavik.skbapp.wxapi.WxPayModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * With Retrofit's Rx adapter, a returned Observable sends nothing until it is subscribed, and each
 * new subscription sends the request again. The annotation values are the keys on the wire, so
 * renaming a Java parameter is harmless but changing an annotation value changes the request.
 * Numeric arguments such as lng, lat, pageindex and pagesize go out as their text form. A null
 * argument is left out of the form body rather than sent empty, which matters for the five f_pic
 * fields of sendRedPacket.
 */
public interface RedPacketApi {

    /**
     * 发送红包
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/createhb")
    Observable<MapRedPacketListModel> sendRedPacket(@Field("json") String json, @Field("f_pic1") String imgUrl1, @Field("f_pic2") String imgUrl2, @Field("f_pic3") String imgUrl3, @Field("f_pic4") String imgUrl4, @Field("f_pic5") String imgUrl5, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 获取地图列表数据
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/gethbdata")
    Observable<MapRedPacketListModel> getRedPacketData(@Field("u_id") String uid, @Field("lng") double longitude, @Field("lat") double latitude, @Field("citycode") String citycode, @Field("distance") String distance, @Field("pageindex") int pageIndex, @Field("pagesize") int pageSize, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 红包接龙
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/sendhbmsg")
    Observable<BaseModel> sendRedPacketMsg(@Field("u_hid") String u_hid, @Field("u_id") String u_id, @Field("msg") String msg, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/createorder")
    Observable<AliPayOrderInfo> createAlipayOrderInfo(@Field("json") String json, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 创建余额订单
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/createorder")
    Observable<BaseModel> createBalanceOrderInfo(@Field("json") String json, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 获取微信订单
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/createorder")
    Observable<WxPayModel> createWxOrderInfo(@Field("json") String json, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 获取代金券列表
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getdjjinfo")
    Observable<CouPonListModel> getCouponList(@Field("lb") String lb, @Field("u_id") String uid, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 代金券领取
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getcoupon")
    Observable<BaseModel> getCoupon(@Field("u_id") String uid, @Field("couponid") String couponid, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 领取红包
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getmoney")
    Observable<RedPacketDetailModel> getMoney(@Field("moneyid") String moneyid, @Field("u_id") String uid, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 获取我的红包记录
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getmoneyrecord")
    Observable<RedPacketRecordModel> getRedPacketRecord(@Field("lb") String lb, @Field("u_id") String uid, @Field("pageindex") int pageIndex, @Field("pagesize") int pageSize, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /**
     * 刷新个人信息
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getuserinfo")
    Observable<UserInfoModel> refreshUserInfo(@Field("u_id") String uid, @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);
}
