/*
 * Data calls for the money and help screens, each returning an RxJava 1 Observable of a response
 * model rather than a plain value. Every method ends with timestamp, token and sign, which callers
 * supply and the implementations here pass on unchanged. MoneyDataSource routes each call to a
 * remote implementation, which maps it onto a Retrofit service.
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

public interface IMoneyDataSource {

    /**
     * Coordinates travel as strings; pageindex and pagesize select one page of the list.
     */
    Observable<MoneyListModel> getMoneyData(String lng, String lat, int sjlb, String sjtype, int orderby, int pageindex, int pagesize, String timestamp,
                                            String token, String sign);

    /**
     * Takes the post content as one json string plus five picture strings, s_pic1 to s_pic5.
     */
    Observable<BaseModel> createMoney(String json, String s_pic1, String s_pic2, String s_pic3,
                                      String s_pic4, String s_pic5, String timestamp, String token, String sign);

    Observable<BaseModel> bearMoney(String taskid, String u_id, String timestamp, String token, String sign);

    Observable<MoneyDetailModel> getMoneyDetail(String taskid, String u_id, String lng, String lat,
                                                String timestamp, String token, String sign);

    Observable<BaseModel> offerMoney(String taskid, String u_id, String amount,
                                     String timestamp, String token, String sign);

    /**
     * Same as comment below, but with an added pingrenid after taskid.
     */
    Observable<BaseModel> commentReply(String taskid, String pingrenid, String u_id, String msg, String timestamp,
                                       String token, String sign);

    Observable<BaseModel> comment(String taskid, String u_id, String msg, String timestamp,
                                  String token, String sign);

    /**
     * Takes the same ids as commentReply, without a message.
     */
    Observable<BaseModel> zan(String taskid, String pingrenid, String u_id, String timestamp,
                              String token, String sign);

    Observable<MoneyCommentList> getCommentList(String taskid, String timestamp,
                                                String token, String sign);

    Observable<BaseModel> uninterested(String taskid, String timestamp, String token,
                                       String sign);

    Observable<PostMoneyTypeModel> getMoneyType(String lb, String timestamp, String token,
                                                String sign);

    Observable<RealNameModel> realyVerify(String userid, String idcard, String mobile, String realname, String timestamp, String token,
                                          String sign);

    /**
     * Same parameters as createMoney, but yields PostHelpPayOrderInfo instead of BaseModel.
     */
    Observable<PostHelpPayOrderInfo> createHelpPost(String json, String s_pic1, String s_pic2, String s_pic3,
                                                    String s_pic4, String s_pic5, String timestamp, String token, String sign);

    /**
     * townid and helptype are ints here, whereas getHelpStatus takes townid as a string.
     */
    Observable<HelpListModel> getHelpData(String lng, String lat, int townid, int helptype, int pageindex,
                                          int pagesize, String timestamp, String token, String sign);

    Observable<HelpStatusModel> getHelpStatus(String townid, String u_id, String timestamp, String token,
                                              String sign);
}
