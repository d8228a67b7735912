/*
 * Implements the red packet interface by handing each of its eleven calls to the remote source it
 * was built with, passing every argument in the same order and returning that source's Observable
 * as is. It also keeps a second, local source from the constructor. No caching, retry or
 * transformation happens here, so behaviour on errors, empty pages or bad tokens is whatever the
 * remote source and the subscribers do.
 */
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

    private IRedPacketDataSource mRemoteDataSource;
    private IRedPacketDataSource mLocalDataSource;

    public RedPacketDataSource(@Nullable IRedPacketDataSource mRemoteDataSource,
                               IRedPacketDataSource mLocalDataSource) {
        this.mRemoteDataSource = mRemoteDataSource;
        this.mLocalDataSource = mLocalDataSource;
    }

    /*获取用户领红包记录*/
    @Override
    public Observable<RedPacketRecordModel> getRedPacketRecord(String lb, String userId, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        // Paging values go through untouched: with pageIndex 2 and pageSize 10 the remote source
        // gets exactly 2 and 10, and whether pages count from 0 or 1 is decided there.
        return mRemoteDataSource.getRedPacketRecord(lb, userId, pageIndex, pageSize, timestamp, token, sign);
    }

    /*优惠券*/
    @Override
    public Observable<BaseModel> getCoupon(String userId, String couponId, String timestamp, String token, String sign) {
        return mRemoteDataSource.getCoupon(userId, couponId, timestamp, token, sign);
    }

    /*红包列表*/
    @Override
    public Observable<MapRedPacketListModel> getRedPacketData(String userId, double lng, double lat, String cityCode, String distance, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        // Longitude comes before latitude in this call, so swapping them would ask for packets
        // around a different point; distance and cityCode are strings, not numbers.
        return mRemoteDataSource.getRedPacketData(userId, lng, lat, cityCode, distance, pageIndex,
                pageSize, timestamp, token, sign);
    }

    /*用户阅读红包消息*/
    @Override
    public Observable<BaseModel> sendRedPacketMsg(String redpacketId, String userId, String msg, String timestamp, String token, String sign) {
        return mRemoteDataSource.sendRedPacketMsg(redpacketId, userId, msg, timestamp, token, sign);
    }

    /*拆开红包*/
    @Override
    public Observable<RedPacketDetailModel> getMoney(String redPacketId, String userId, String timestamp, String token, String sign) {
        return mRemoteDataSource.getMoney(redPacketId, userId, timestamp, token, sign);
    }

    /*查询用户所有优惠券*/
    @Override
    public Observable<CouPonListModel> getCouponList(String lb, String userId, String timestamp, String token, String sign) {
        return mRemoteDataSource.getCouponList(lb, userId, timestamp, token, sign);
    }

    /*生成支付宝订单信息*/
    @Override
    public Observable<AliPayOrderInfo> createAliPayOrderInfo(String json, String timestamp, String token, String sign) {
        // The JSON order description is passed as a single string; this class neither builds nor
        // checks it.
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
    public Observable<MapRedPacketListModel> sendRedPacket(String json, String pic1, String pic2, String pic3, String pic4, String pic5, String timestamp, String token, String sign) {
        // The five pictures keep their positions. A caller with fewer images fills the
        // remaining slots itself.
        return mRemoteDataSource.sendRedPacket(json,pic1,pic2,pic3,pic4,pic5,timestamp,token,sign);
    }

    /*刷新用户信息*/
    @Override
    public Observable<UserInfoModel> refreshUserInfo(String userId, String timestamp, String token, String sign) {
        return mRemoteDataSource.refreshUserInfo(userId,timestamp,token,sign);
    }



}
