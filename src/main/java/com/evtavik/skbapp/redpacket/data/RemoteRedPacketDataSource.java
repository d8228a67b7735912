/*
 * Implements the red packet interface by calling the matching operation on a Retrofit-generated
 * RedPacketApi proxy and returning its Observable unchanged. Arguments, including timestamp, token
 * and sign, reach the API in the order received, so the API's parameter order decides how each
 * value is sent. The Context given to the constructor is stored alongside the proxy.
 */
package com.evtavik.skbapp.redpacket.data;

import android.content.Context;

import com.evtavik.skbapp.alipay.AliPayOrderInfo;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.net.RetrofitHelper;
import com.evtavik.skbapp.redpacket.api.RedPacketApi;
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketRecordModel;
import com.evtavik.skbapp.wxapi.WxPayModel;

import rx.Observable;

/**
 * Data source backed by the Retrofit red packet API.
 */

public class RemoteRedPacketDataSource implements IRedPacketDataSource {
    /**
     * Created in a field initializer, so every new instance calls Retrofit.create for its own
     * proxy from the Retrofit object that RetrofitHelper.getRetrofit() returns; construction fails
     * if that call throws.
     */
    private RedPacketApi api = RetrofitHelper.getRetrofit().create(RedPacketApi.class);
    private Context mContext;

    public RemoteRedPacketDataSource(Context mContext) {
        this.mContext = mContext;
    }

    /*获取用户拆包记录*/
    @Override
    public Observable<RedPacketRecordModel> getRedPacketRecord(String lb, String userId, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        return api.getRedPacketRecord(lb, userId, pageIndex, pageSize, timestamp, token, sign);
    }

    /*优惠券*/
    @Override
    public Observable<BaseModel> getCoupon(String userId, String couponId, String timestamp, String token, String sign) {
        return api.getCoupon(userId, couponId, timestamp, token, sign);
    }

    /*红包列表*/
    @Override
    public Observable<MapRedPacketListModel> getRedPacketData(String userId, double lng, double lat, String cityCode, String distance, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        // Ten values pass straight through: for a point at longitude 120.1 and latitude 30.2 the
        // API receives 120.1 and then 30.2, so the API's parameter order must keep lng first.
        return api.getRedPacketData(userId,lng,lat,cityCode,distance,pageIndex, pageSize, timestamp, token, sign);
    }

    /*用户阅读红包消息*/
    @Override
    public Observable<BaseModel> sendRedPacketMsg(String redpacketId, String userId, String msg, String timestamp, String token, String sign) {
        return api.sendRedPacketMsg(redpacketId, userId, msg, timestamp, token, sign);
    }

    /*拆开红包*/
    @Override
    public Observable<RedPacketDetailModel> getMoney(String redPacketId, String userId, String timestamp, String token, String sign) {
        return api.getMoney(redPacketId, userId, timestamp, token, sign);
    }

    /*查询用户所有优惠券*/
    @Override
    public Observable<CouPonListModel> getCouponList(String lb, String userId, String timestamp, String token, String sign) {
        return api.getCouponList(lb, userId, timestamp, token, sign);
    }

    /*生成支付宝订单信息*/
    @Override
    public Observable<AliPayOrderInfo> createAliPayOrderInfo(String json, String timestamp, String token, String sign) {
        // The API method is spelled createAlipayOrderInfo, with a lower-case p, unlike this
        // interface method; renaming either side needs the other checked.
        return api.createAlipayOrderInfo(json,timestamp,token,sign);
    }

    /*生成微信订单信息*/
    @Override
    public Observable<WxPayModel> createWxOrderInfo(String json, String timestamp, String token, String sign) {
        return api.createWxOrderInfo(json,timestamp,token,sign);
    }

    /*使用余额购买*/
    @Override
    public Observable<BaseModel> createBalanceOrderInfo(String json, String timestamp, String token, String sign) {
        return api.createBalanceOrderInfo(json,timestamp,token,sign);
    }

    /**
     * No encoding, resizing or validation of the picture strings happens in this class; the API
     * decides how they are sent.
     */
    @Override
    public Observable<MapRedPacketListModel> sendRedPacket(String json, String pic1, String pic2, String pic3, String pic4, String pic5, String timestamp, String token, String sign) {
        // All five picture slots are passed through positionally, including any that the caller
        // left empty.
        return api.sendRedPacket(json,pic1,pic2,pic3,pic4,pic5,timestamp,token,sign);
    }

    /*刷新用户信息*/
    @Override
    public Observable<UserInfoModel> refreshUserInfo(String userId, String timestamp, String token, String sign) {
        // Returns the API's UserInfoModel stream directly; no local copy of user data is updated
        // here.
        return api.refreshUserInfo(userId,timestamp,token,sign);
    }

}
