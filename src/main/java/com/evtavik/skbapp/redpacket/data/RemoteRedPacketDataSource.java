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
     * Built once per instance from the shared Retrofit returned by RetrofitHelper, when the object
     * is constructed. Every method below reuses this proxy.
     */
    private RedPacketApi api = RetrofitHelper.getRetrofit().create(RedPacketApi.class);
    private Context mContext;

    /**
     * The Context is kept but not used by any request.
     */
    public RemoteRedPacketDataSource(Context mContext) {
        this.mContext = mContext;
    }

    /*获取用户拆包记录*/
    @Override
    public Observable<RedPacketRecordModel> getRedPacketRecord(String lastTime, String userid, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        // Returns the Retrofit Observable directly. No request goes out until something
        // subscribes, and each new subscription sends it again.
        return api.getRedPacketRecord(lastTime, userid, pageIndex, pageSize, timestamp, token, sign);
    }

    /*优惠券*/
    @Override
    public Observable<BaseModel> getCoupon(String type, String id, String timestamp, String token, String sign) {
        return api.getCoupon(type, id, timestamp, token, sign);
    }

    /*红包列表*/
    @Override
    public Observable<MapRedPacketListModel> getRedPacketData(String lastTime, double lng, double lat, String type, String distance, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        // lng and lat go to the API in that order. Paging uses pageIndex and pageSize as given,
        // with no bounds check here.
        return api.getRedPacketData(lastTime,lng,lat,type,distance,pageIndex, pageSize, timestamp, token, sign);
    }

    /*用户阅读红包消息*/
    @Override
    public Observable<BaseModel> sendRedPacketMsg(String redpacketId, String userId, String readTime, String timestamp, String token, String sign) {
        return api.sendRedPacketMsg(redpacketId, userId, readTime, timestamp, token, sign);
    }

    /*拆开红包*/
    @Override
    public Observable<RedPacketDetailModel> getMoney(String amountid, String userId, String timestamp, String token, String sign) {
        return api.getMoney(amountid, userId, timestamp, token, sign);
    }

    /*查询用户所有优惠券*/
    @Override
    public Observable<CouPonListModel> getCouponList(String lastNum, String userId, String timestamp, String token, String sign) {
        return api.getCouponList(lastNum, userId, timestamp, token, sign);
    }

    /*生成支付宝订单信息*/
    @Override
    public Observable<AliPayOrderInfo> createAliPayOrderInfo(String json, String timestamp, String token, String sign) {
        // The interface name uses "AliPay", but the API method is spelled createAlipayOrderInfo.
        // Renaming either side has to keep this mapping.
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

    @Override
    public Observable<MapRedPacketListModel> sendRedPacket(String red, String imagepath1, String imagepath2, String imagepath3, String imagepath4, String imagepath5, String timestamp, String token, String sign) {
        // All five image path slots are passed through positionally, including any that the caller
        // left empty.
        return api.sendRedPacket(red,imagepath1,imagepath2,imagepath3,imagepath4,imagepath5,timestamp,token,sign);
    }

    /*刷新用户信息*/
    @Override
    public Observable<UserInfoModel> refreshUserInfo(String name, String timestamp, String token, String sign) {
        return api.refreshUserInfo(name,timestamp,token,sign);
    }

}
