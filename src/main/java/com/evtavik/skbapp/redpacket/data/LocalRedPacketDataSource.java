/*
 * Implements the red packet data source interface with methods that ignore their arguments and
 * return null instead of an Observable. It stores the Context given to its constructor.
 * RedPacketDataSource takes an instance of this type as its second source while sending every
 * request to the remote one.
 */
package com.evtavik.skbapp.redpacket.data;

import android.content.Context;

import com.evtavik.skbapp.alipay.AliPayOrderInfo;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketRecordModel;
import com.evtavik.skbapp.wxapi.WxPayModel;

import rx.Observable;

public class LocalRedPacketDataSource implements IRedPacketDataSource {

    Context mContext;

    public LocalRedPacketDataSource(Context mContext) {
        this.mContext=mContext;
    }

    /*获取用户拆包记录*/
    @Override
    public Observable<RedPacketRecordModel> getRedPacketRecord(String lb, String userId, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        // Returns null, not Observable.empty(), so any caller that chains operators on this result
        // or subscribes to it directly gets a NullPointerException unless it checks for null
        // first.
        return null;
    }

    /*优惠券*/
    @Override
    public Observable<BaseModel> getCoupon(String userId, String couponId, String timestamp, String token, String sign) {
        return null;
    }

    /*红包列表*/
    @Override
    public Observable<MapRedPacketListModel> getRedPacketData(String userId, double lng, double lat, String cityCode, String distance, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        // The paging, location and city arguments are not looked at; the result is null whatever
        // is passed.
        return null;
    }

    /*用户阅读红包消息*/
    @Override
    public Observable<BaseModel> sendRedPacketMsg(String redpacketId, String userId, String msg, String timestamp, String token, String sign) {
        return null;
    }


    /*拆开红包*/
    @Override
    public Observable<RedPacketDetailModel> getMoney(String redPacketId, String userId, String timestamp, String token, String sign) {
        // Opening a packet here yields null, so no RedPacketDetailModel ever comes from this
        // class.
        return null;
    }

    /*查询用户所有优惠券*/
    @Override
    public Observable<CouPonListModel> getCouponList(String lb, String userId, String timestamp, String token, String sign) {
        return null;
    }

    /*生成支付宝订单信息*/
    @Override
    public Observable<AliPayOrderInfo> createAliPayOrderInfo(String json, String timestamp, String token, String sign) {
        // The three order builders, Alipay, WeChat and balance, all return null here and read
        // nothing from the JSON string.
        return null;
    }

    /*生成微信订单信息*/
    @Override
    public Observable<WxPayModel> createWxOrderInfo(String json, String timestamp, String token, String sign) {
        return null;
    }

    /*使用余额购买*/
    @Override
    public Observable<BaseModel> createBalanceOrderInfo(String json, String timestamp, String token, String sign) {
        return null;
    }

    /**
     * Sending a red packet has the same signature as the remote version: one text argument plus
     * five separate picture slots.
     */
    @Override
    public Observable<MapRedPacketListModel> sendRedPacket(String json, String pic1, String pic2, String pic3, String pic4, String pic5, String timestamp, String token, String sign) {
        // All five picture slots are ignored, along with the JSON and the request fields.
        return null;
    }

    /*刷新用户信息*/
    @Override
    public Observable<UserInfoModel> refreshUserInfo(String userId, String timestamp, String token, String sign) {
        return null;
    }


}
