/*
 * Declares the red packet operations as RxJava 1 Observables: loading a user's packet record page
 * by page, listing packets near a longitude and latitude, reading and opening a packet, claiming a
 * coupon and listing the user's coupons, creating Alipay, WeChat or balance orders from a JSON
 * string, sending a packet with up to five picture strings, and refreshing user info.
 * LocalRedPacketDataSource, RemoteRedPacketDataSource and the forwarding RedPacketDataSource in
 * this package all implement it, so callers can hold any of them through this type.
 */
package com.evtavik.skbapp.redpacket.data;

import com.evtavik.skbapp.alipay.AliPayOrderInfo;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketRecordModel;
import com.evtavik.skbapp.wxapi.WxPayModel;

import rx.Observable;

/**
 * Every method ends with the same three request fields, timestamp, token and sign, and the
 * implementations in this package pass them on unchanged; the returned Observable is what the
 * caller subscribes to for the result.
 */
public interface IRedPacketDataSource {
                /*获取用户拆包记录*/
    Observable<RedPacketRecordModel> getRedPacketRecord(String lb, String userId,
                                                        int pageIndex, int pageSize, String timestamp,
                                                        String token, String sign);
                /*红包列表*/
    Observable<MapRedPacketListModel> getRedPacketData(String userId, double lng, double lat,
                                                       String cityCode, String distance,
                                                       int pageIndex, int pageSize, String timestamp,
                                                       String token, String sign);
                /*用户阅读红包消息*/
    Observable<BaseModel> sendRedPacketMsg(String redpacketId, String userId,
                                           String msg, String timestamp,
                                           String token, String sign);

               /*打开红包*/
    Observable<RedPacketDetailModel> getMoney(String redPacketId, String userId,
                                              String timestamp, String token,
                                              String sign);
                /*优惠券*/
    Observable<BaseModel> getCoupon(String userId, String couponId, String timestamp,
                                    String token, String sign);

                /*查询用户所有优惠券*/
    Observable<CouPonListModel> getCouponList(String lb, String userId, String timestamp,
                                              String token, String sign);

                  /*生成支付宝订单信息*/
    Observable<AliPayOrderInfo> createAliPayOrderInfo(String json, String timestamp, String token, String sign);
                  /*生成微信订单信息*/
    Observable<WxPayModel> createWxOrderInfo(String json, String timestamp, String token, String sign);
                  /*使用余额购买*/
    Observable<BaseModel> createBalanceOrderInfo(String json, String timestamp, String token, String sign);
                  /*发送红包*/
    Observable<MapRedPacketListModel> sendRedPacket(String json, String pic1,String pic2,
                                                    String pic3,String pic4,String pic5,
                                                    String timestamp,String token,String sign);
                  /*刷新用户信息*/
    Observable<UserInfoModel> refreshUserInfo(String userId, String timestamp, String token,
                                              String sign);
}
