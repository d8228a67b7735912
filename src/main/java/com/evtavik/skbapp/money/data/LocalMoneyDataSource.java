/*
 * Fills the data-source contract with methods that ignore their arguments and return null instead
 * of an Observable. MoneyDataSource stores a second source named localMoneyDataSource but forwards
 * no call to it.
 */
package com.evtavik.skbapp.money.data;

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

/**
 * A caller must null-check any result before subscribing or chaining, because calling a method on
 * the returned null throws NullPointerException.
 */
public class LocalMoneyDataSource implements IMoneyDataSource {

    /**
     * Returns null for every page and location; nothing is cached or read locally.
     */
    @Override
    public Observable<MoneyListModel> getMoneyData(String lng, String lat, int sjlb, String sjtype, int orderby,
                                                   int pageindex, int pagesize, String timestamp, String token, String sign) {
        return null;
    }

    /**
     * The json body and picture strings are dropped, and no post is stored.
     */
    @Override
    public Observable<BaseModel> createMoney(String json, String s_pic1, String s_pic2, String s_pic3, String s_pic4,
                                             String s_pic5, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> bearMoney(String taskid, String u_id, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<MoneyDetailModel> getMoneyDetail(String taskid, String u_id, String lng, String lat, String timestamp,
                                                       String token, String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> offerMoney(String taskid, String u_id, String amount, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> commentReply(String taskid, String pingrenid, String u_id, String msg, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> comment(String taskid, String u_id, String msg, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> zan(String taskid, String pingrenid, String u_id, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<MoneyCommentList> getCommentList(String taskid, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> uninterested(String taskid, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<PostMoneyTypeModel> getMoneyType(String lb, String timestamp, String token, String sign) {
        return null;
    }

    /**
     * No verification happens here; the result is null whatever ids are given.
     */
    @Override
    public Observable<RealNameModel> realyVerify(String userid, String idcard, String mobile, String realname, String timestamp, String token,
                                                 String sign) {
        return null;
    }

    /**
     * Returns null, so no PostHelpPayOrderInfo is produced for a help post.
     */
    @Override
    public Observable<PostHelpPayOrderInfo> createHelpPost(String json, String s_pic1, String s_pic2, String s_pic3,
                                                           String s_pic4, String s_pic5, String timestamp, String token, String sign) {
        return null;
    }

    @Override
    public Observable<HelpListModel> getHelpData(String lng, String lat, int townid, int helptype, int pageindex, int pagesize, String timestamp, String token,
                                                 String sign) {
        return null;
    }

    @Override
    public Observable<HelpStatusModel> getHelpStatus(String townid, String u_id, String timestamp, String token,
                                                     String sign) {
        return null;
    }
}
