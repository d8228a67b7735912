package com.evtavik.skbapp.redpacket.data;

import android.support.annotation.Nullable;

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
 * Data source that forwards every request to the remote data source.
 */

public class RedPacketDataSource implements IRedPacketDataSource {

    /**
     * Every method in this class dereferences this field, so the instance passed to the
     * constructor has to be non-null before any call, whatever the annotation allows.
     */
    private IRedPacketDataSource mRemoteDataSource;
    /**
     * Stored but never consulted. Changing the local source has no effect on what this class
     * returns.
     */
    private IRedPacketDataSource mLocalDataSource;

    /**
     * The remote source is the one that answers every request. The local source is accepted only
     * to keep the constructor shape.
     */
    public RedPacketDataSource(@Nullable IRedPacketDataSource mRemoteDataSource,
                               IRedPacketDataSource mLocalDataSource) {
        this.mRemoteDataSource = mRemoteDataSource;
        this.mLocalDataSource = mLocalDataSource;
    }

    /*获取用户领红包记录*/
    @Override
    public Observable<RedPacketRecordModel> getRedPacketRecord(String lastTime, String userid, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        // Arguments are forwarded in the same order and unchanged. The remote Observable is
        // returned as-is, so scheduling and error handling stay with the caller.
        return mRemoteDataSource.getRedPacketRecord(lastTime, userid, pageIndex, pageSize, timestamp, token, sign);
    }

    /*优惠券*/
    @Override
    public Observable<BaseModel> getCoupon(String type, String id, String timestamp, String token, String sign) {
        return mRemoteDataSource.getCoupon(type, id, timestamp, token, sign);
    }

    /*红包列表*/
    @Override
    public Observable<MapRedPacketListModel> getRedPacketData(String lastTime, double lng, double lat, String type, String distance, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        // Longitude comes before latitude here, in the same order as the interface. Swapping them
        // would silently query the wrong place.
        return mRemoteDataSource.getRedPacketData(lastTime, lng, lat, type, distance, pageIndex,
                pageSize, timestamp, token, sign);
    }

    /*用户阅读红包消息*/
    @Override
    public Observable<BaseModel> sendRedPacketMsg(String redpacketId, String userId, String readTime, String timestamp, String token, String sign) {
        return mRemoteDataSource.sendRedPacketMsg(redpacketId, userId, readTime, timestamp, token, sign);
    }

    /*拆开红包*/
    @Override
    public Observable<RedPacketDetailModel> getMoney(String amountid, String userId, String timestamp, String token, String sign) {
        return mRemoteDataSource.getMoney(amountid, userId, timestamp, token, sign);
    }

    /*查询用户所有优惠券*/
    @Override
    public Observable<CouPonListModel> getCouponList(String lastNum, String userId, String timestamp, String token, String sign) {
        return mRemoteDataSource.getCouponList(lastNum, userId, timestamp, token, sign);
    }

    /*生成支付宝订单信息*/
    @Override
    public Observable<AliPayOrderInfo> createAliPayOrderInfo(String json, String timestamp, String token, String sign) {
        return mRemoteDataSource.createAliPayOrderInfo(json,timestamp,token,sign);
    }

    /*生成微信订单信息*/
    @Override
    public Observable<WxPayModel> createWxOrderInfo(String json, String timestamp, String token, String sign) {
        return mRemoteDataSource.createWxOrderInfo(json,timestamp,token,sign);
    }

   /*使用余额购买*/
    @Override
    public Observable<BaseModel> createBalanceOrderInfo(String json, String timestamp, String token, String sign) {
        return mRemoteDataSource.createBalanceOrderInfo(json,timestamp,token,sign);
    }

    @Override
    public Observable<MapRedPacketListModel> sendRedPacket(String red, String imagepath1, String imagepath2, String imagepath3, String imagepath4, String imagepath5, String timestamp, String token, String sign) {
        // The five image paths keep their positions. A caller with fewer images fills the
        // remaining slots itself.
        return mRemoteDataSource.sendRedPacket(red,imagepath1,imagepath2,imagepath3,imagepath4,imagepath5,timestamp,token,sign);
    }

    /*刷新用户信息*/
    @Override
    public Observable<UserInfoModel> refreshUserInfo(String name, String timestamp, String token, String sign) {
        return mRemoteDataSource.refreshUserInfo(name,timestamp,token,sign);
    }



}
