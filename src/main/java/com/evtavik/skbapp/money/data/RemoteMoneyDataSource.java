/*
 * Binds each data-source method to the Retrofit service MoneyApi, passing the arguments through in
 * order and returning the service's Observable. The service proxy is built once per instance, when
 * the field initializer runs, from the Retrofit object that RetrofitHelper.getRetrofit() returns.
 * Method names match one for one, except createHelpPost, which calls createHelp.
 */
package com.evtavik.skbapp.money.data;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.help.bean.HelpListModel;
import com.evtavik.skbapp.help.bean.PostHelpPayOrderInfo;
import com.evtavik.skbapp.money.api.MoneyApi;
import com.evtavik.skbapp.money.bean.HelpStatusModel;
import com.evtavik.skbapp.money.bean.MoneyCommentList;
import com.evtavik.skbapp.money.bean.MoneyDetailModel;
import com.evtavik.skbapp.money.bean.MoneyListModel;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.bean.RealNameModel;
import com.evtavik.skbapp.net.RetrofitHelper;

import rx.Observable;

public class RemoteMoneyDataSource implements IMoneyDataSource {

    /**
     * Retrofit.create builds a proxy from MoneyApi's annotations, so request paths, parameter
     * names and the conversion into the bean types come from that interface and the Retrofit
     * setup, not from this class.
     */
    MoneyApi api = RetrofitHelper.getRetrofit().create(MoneyApi.class);

    /**
     * With Retrofit's RxJava adapter, the HTTP request is made when the returned Observable is
     * subscribed, not when this method returns, and each subscription sends a new request.
     */
    @Override
    public Observable<MoneyListModel> getMoneyData(String lng, String lat, int sjlb, String sjtype, int orderby, int pageindex,
                                                   int pagesize, String timestamp, String token, String sign) {
        return api.getMoneyData(lng, lat, sjlb, sjtype, orderby, pageindex, pagesize, timestamp, token
                , sign);
    }

    /**
     * The picture parameters are plain strings here; MoneyApi decides how they are placed in the
     * request.
     */
    @Override
    public Observable<BaseModel> createMoney(String json, String s_pic1, String s_pic2, String s_pic3, String s_pic4,
                                             String s_pic5, String timestamp, String token, String sign) {
        return api.createMoney(json, s_pic1, s_pic2, s_pic3, s_pic4, s_pic5, timestamp
                , token, sign);
    }

    /**
     * No scheduler is applied in this class, so the caller or the Retrofit setup decides the
     * threading.
     */
    @Override
    public Observable<BaseModel> bearMoney(String taskid, String u_id, String timestamp, String token, String sign) {
        return api.bearMoney(taskid, u_id, timestamp, token, sign);
    }

    @Override
    public Observable<MoneyDetailModel> getMoneyDetail(String taskid, String u_id, String lng, String lat, String timestamp,
                                                       String token, String sign) {
        return api.getMoneyDetail(taskid, u_id, lng, lat, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> offerMoney(String taskid, String u_id, String amount,
                                            String timestamp, String token, String sign) {
        return api.offerMoney(taskid, u_id, amount, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> commentReply(String taskid, String pingrenid, String u_id, String msg, String timestamp, String token,
                                              String sign) {
        return api.commentReply(taskid, pingrenid, u_id, msg, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> comment(String taskid, String u_id, String msg, String timestamp, String token, String sign) {
        return api.comment(taskid, u_id, msg, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> zan(String taskid, String pingrenid, String u_id, String timestamp, String token, String sign) {
        return api.zan(taskid, pingrenid, u_id, timestamp, token, sign);
    }

    @Override
    public Observable<MoneyCommentList> getCommentList(String taskid, String timestamp, String token, String sign) {
        return api.getCommentList(taskid, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> uninterested(String taskid, String timestamp, String token, String sign) {
        return api.uninterested(taskid, timestamp, token, sign);
    }

    /**
     * lb is forwarded without any check.
     */
    @Override
    public Observable<PostMoneyTypeModel> getMoneyType(String lb, String timestamp, String token, String sign) {
        return api.getMoneyType(lb, timestamp, token, sign);

    }

    @Override
    public Observable<RealNameModel> realyVerify(String userid, String idcard, String mobile, String realname, String timestamp,
                                                 String token, String sign) {
        return api.realyVerify(userid, idcard, mobile, realname, timestamp, token, sign);
    }

    /**
     * Shares createMoney's parameter list but expects a PostHelpPayOrderInfo response from
     * createHelp.
     */
    @Override
    public Observable<PostHelpPayOrderInfo> createHelpPost(String json, String s_pic1, String s_pic2, String s_pic3, String s_pic4, String s_pic5,
                                                           String timestamp, String token, String sign) {
        return api.createHelp(json, s_pic1, s_pic2, s_pic3, s_pic4, s_pic5,timestamp, token, sign);
    }

    /**
     * townid and helptype go out as ints; pageindex and pagesize page the results as in
     * getMoneyData.
     */
    @Override
    public Observable<HelpListModel> getHelpData(String lng, String lat, int townid, int helptype, int pageindex,
                                                 int pagesize,
                                                 String timestamp, String token, String sign) {
        return api.getHelpData(lng, lat, townid, helptype, pageindex, pagesize, timestamp, token, sign);
    }

    /**
     * Here townid is a String, matching the contract rather than getHelpData's int.
     */
    @Override
    public Observable<HelpStatusModel> getHelpStatus(String townid, String u_id, String timestamp, String token, String sign) {
        return api.getHelpStatus(townid, u_id, timestamp, token, sign);
    }
}
