/*
 * Single entry point for the money and help calls. Every method forwards its arguments, in the
 * same order, to the remote source given at construction and returns that source's Observable
 * unchanged. The context and the local source are stored but read by no method, so results depend
 * only on the remote source.
 */
package com.evtavik.skbapp.money.data;

import android.content.Context;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.help.bean.HelpListModel;
import com.evtavik.skbapp.help.bean.PostHelpPayOrderInfo;
import com.evtavik.skbapp.money.bean.HelpStatusModel;
import com.evtavik.skbapp.money.bean.MoneyCommentList;
import com.evtavik.skbapp.money.bean.MoneyDetailModel;
import com.evtavik.skbapp.money.bean.MoneyListModel;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.bean.RealNameModel;

import rx.Observable;

public class MoneyDataSource implements IMoneyDataSource {

    /**
     * Target of every call; a null here surfaces as a NullPointerException on the first call, not
     * in the constructor.
     */
    private IMoneyDataSource remoteMoneyDataSource;
    private final Context mContext;
    private IMoneyDataSource localMoneyDataSource;

    /**
     * Stores the three references as given, with no null checks.
     */
    public MoneyDataSource(Context context, IMoneyDataSource remoteMoneyDataSource,
                           IMoneyDataSource localMoneyDataSource) {

        mContext = context;
        this.remoteMoneyDataSource = remoteMoneyDataSource;
        this.localMoneyDataSource = localMoneyDataSource;
    }

    /**
     * Argument order must match the remote signature exactly: most parameters are Strings, so
     * swapping, say, lng and lat would compile and send the wrong values.
     */
    @Override
    public Observable<MoneyListModel> getMoneyData(String lng, String lat, int sjlb, String sjtype, int orderby,
                                                   int pageindex, int pagesize, String timestamp, String token, String sign) {
        return remoteMoneyDataSource.getMoneyData(lng, lat, sjlb, sjtype, orderby, pageindex, pagesize, timestamp
                , token, sign);
    }

    /**
     * The five picture strings are passed in position order, s_pic1 first.
     */
    @Override
    public Observable<BaseModel> createMoney(String json, String s_pic1, String s_pic2, String s_pic3,
                                             String s_pic4, String s_pic5, String timestamp, String token, String sign) {
        return remoteMoneyDataSource.createMoney(json, s_pic1, s_pic2, s_pic3, s_pic4, s_pic5, timestamp
                , token, sign);
    }

    /**
     * Returns the remote Observable itself, so its emissions and errors reach the subscriber
     * unaltered.
     */
    @Override
    public Observable<BaseModel> bearMoney(String taskid, String u_id, String timestamp, String token, String sign) {
        return remoteMoneyDataSource.bearMoney(taskid, u_id, timestamp, token, sign);
    }

    @Override
    public Observable<MoneyDetailModel> getMoneyDetail(String taskid, String u_id, String lng, String lat,
                                                       String timestamp, String token, String sign) {
        return remoteMoneyDataSource.getMoneyDetail(taskid, u_id, lng, lat, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> offerMoney(String taskid, String u_id, String amount,
                                            String timestamp, String token, String sign) {
        return remoteMoneyDataSource.offerMoney(taskid, u_id, amount, timestamp, token, sign);
    }

    /**
     * pingrenid sits between taskid and u_id in both signatures; keep that order when editing.
     */
    @Override
    public Observable<BaseModel> commentReply(String taskid, String pingrenid, String u_id, String msg,
                                              String timestamp, String token, String sign) {
        return remoteMoneyDataSource.commentReply(taskid, pingrenid, u_id, msg, timestamp, token
                , sign);
    }

    @Override
    public Observable<BaseModel> comment(String taskid, String u_id, String msg, String timestamp,
                                         String token, String sign) {
        return remoteMoneyDataSource.comment(taskid, u_id, msg, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> zan(String taskid, String pingrenid, String u_id, String timestamp, String token, String sign) {
        return remoteMoneyDataSource.zan(taskid, pingrenid, u_id, timestamp, token, sign);
    }

    @Override
    public Observable<MoneyCommentList> getCommentList(String taskid, String timestamp, String token, String sign) {
        return remoteMoneyDataSource.getCommentList(taskid, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> uninterested(String taskid, String timestamp, String token, String sign) {
        return remoteMoneyDataSource.uninterested(taskid, timestamp, token, sign);
    }

    @Override
    public Observable<PostMoneyTypeModel> getMoneyType(String lb, String timestamp, String token, String sign) {
        return remoteMoneyDataSource.getMoneyType(lb, timestamp, token, sign);
    }

    /**
     * The idcard, mobile and realname strings pass through untouched; no check is done at this
     * layer.
     */
    @Override
    public Observable<RealNameModel> realyVerify(String userid, String idcard, String mobile, String realname, String timestamp,
                                                 String token, String sign) {
        return remoteMoneyDataSource.realyVerify(userid, idcard, mobile, realname, timestamp, token,
                sign);
    }

    /**
     * Goes to the remote createHelpPost, which calls the Retrofit method createHelp.
     */
    @Override
    public Observable<PostHelpPayOrderInfo> createHelpPost(String json, String s_pic1, String s_pic2, String s_pic3,
                                                           String s_pic4, String s_pic5, String timestamp, String token, String sign) {
        return remoteMoneyDataSource.createHelpPost(json, s_pic1, s_pic2, s_pic3, s_pic4, s_pic5,
                timestamp, token, sign);
    }

    @Override
    public Observable<HelpListModel> getHelpData(String lng, String lat, int townid, int helptype, int pageindex, int pagesize, String timestamp, String token,
                                                 String sign) {
        return remoteMoneyDataSource.getHelpData(lng, lat, townid, helptype, pageindex, pagesize,
                timestamp, token, sign);
    }

    /**
     * townid is a String here, although getHelpData takes it as an int; the value is forwarded as
     * received.
     */
    @Override
    public Observable<HelpStatusModel> getHelpStatus(String townid, String u_id, String timestamp, String token, String sign) {
        return remoteMoneyDataSource.getHelpStatus(townid, u_id, timestamp, token, sign);
    }
}
