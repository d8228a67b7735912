/*
 * Declares the Retrofit client for the bounty and help screens. Each method is a form-encoded POST
 * to a relative path under skbfun.asmx or systemcomm.asmx, resolved against the base URL of the
 * Retrofit instance that builds this interface. Every call ends with the same timestamp, token and
 * sign fields, so callers must supply all three alongside the request's own fields. Results come
 * back as RxJava Observables, which send the request only when subscribed, and responses map onto
 * the money and help bean types or onto BaseModel for plain acknowledgements.
 */
package com.evtavik.skbapp.money.api;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.help.bean.HelpListModel;
import com.evtavik.skbapp.help.bean.PostHelpPayOrderInfo;
import com.evtavik.skbapp.money.bean.HelpStatusModel;
import com.evtavik.skbapp.money.bean.MoneyCommentList;
import com.evtavik.skbapp.money.bean.MoneyDetailModel;
import com.evtavik.skbapp.money.bean.MoneyListModel;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.bean.RealNameModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Int parameters such as townid, helptype, pageindex and pagesize are sent as decimal text.
 * Retrofit leaves null String arguments out of the form body, so a null s_pic1 to s_pic5 argument
 * in createMoney or createHelp drops that slot. Both create methods carry their main content as
 * one json string field. getHelpData takes townid as an int while getHelpStatus takes it as a
 * String, so the two are typed differently at call sites. getMoneyData's sjtype is a String even
 * though the neighbouring sjlb and orderby are ints.
 */
public interface MoneyApi {


    /**
     * 创建省悬赏
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/createsj")
    Observable<BaseModel> createMoney(@Field("json") String json,
                                      @Field("s_pic1") String s_pic1, @Field("s_pic2") String s_pic2, @Field("s_pic3") String s_pic3,
                                      @Field("s_pic4") String s_pic4, @Field("s_pic5") String s_pic5,
                                      @Field("timestamp") String timestamp,
                                      @Field("token") String token, @Field("sign") String sign);

    /**
     * 创建省帮助
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/createhelp")
    Observable<PostHelpPayOrderInfo> createHelp(@Field("json") String json,
                                                @Field("s_pic1") String s_pic1, @Field("s_pic2") String s_pic2, @Field("s_pic3") String s_pic3,
                                                @Field("s_pic4") String s_pic4, @Field("s_pic5") String s_pic5,
                                                @Field("timestamp") String timestamp,
                                                @Field("token") String token, @Field("sign") String sign);


    /**
     * 省帮助客户端按距离定位列表
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param timestamp 时间戳
     * @param token     token
     * @param sign      签名
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/gethelpdata")
    Observable<HelpListModel> getHelpData(@Field("lng") String longitude, @Field("lat") String latitude,
                                          @Field("townid") int townid, @Field("helptype") int helptype, @Field("pageindex") int pageindex, @Field("pagesize") int pagesize,
                                          @Field("timestamp") String timestamp,
                                          @Field("token") String token, @Field("sign") String sign);

    /**
     * 省悬赏按距离定位列表
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param timestamp 时间戳
     * @param token     token
     * @param sign      签名
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getsjdata")
    Observable<MoneyListModel> getMoneyData(@Field("lng") String longitude, @Field("lat") String latitude, @Field("sjlb") int sjlb, @Field("sjtype") String sjType
            , @Field("orderby") int orderby, @Field("pageindex") int pageindex, @Field("pagesize") int pagesize,
                                            @Field("timestamp") String timestamp,
                                            @Field("token") String token, @Field("sign") String sign);

    /**
     * 获取分类列表
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getclassify")
    Observable<PostMoneyTypeModel> getMoneyType(@Field("lb") String lb, @Field("timestamp") String timestamp,
                                                @Field("token") String token, @Field("sign") String sign);

    /**
     * 获取悬赏详情
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getsjdetail")
    Observable<MoneyDetailModel> getMoneyDetail(@Field("taskid") String taskid, @Field("u_id") String userId,
                                                @Field("lng") String lng, @Field("lat") String lat,
                                                @Field("timestamp") String timestamp,
                                                @Field("token") String token, @Field("sign") String sign);

    /**
     * 悬赏提交认证
     */
    @FormUrlEncoded
    @POST("api/systemcomm.asmx/verify3web")
    Observable<RealNameModel> realyVerify(@Field("userid") String userId, @Field("idcard") String idCard,
                                          @Field("mobile") String mobile, @Field("realname") String realname,
                                          @Field("timestamp") String timestamp,
                                          @Field("token") String token, @Field("sign") String sign);

    /**
     * 获取我的帮助圈状态
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getmyhelpcircle")
    Observable<HelpStatusModel> getHelpStatus(@Field("townid") String townId, @Field("u_id") String userId,
                                              @Field("timestamp") String timestamp,
                                              @Field("token") String token, @Field("sign") String sign);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/sendpingren")
    Observable<BaseModel> comment(@Field("taskid") String taskid, @Field("u_id") String userId, @Field("msg") String msg,
                                  @Field("timestamp") String timestamp,
                                  @Field("token") String token, @Field("sign") String sign);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/replypingren")
    Observable<BaseModel> commentReply(@Field("taskid") String taskid, @Field("pingrenid") String pingrenid, @Field("u_id") String userId, @Field("msg") String msg,
                                       @Field("timestamp") String timestamp,
                                       @Field("token") String token, @Field("sign") String sign);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/zanpingren")
    Observable<BaseModel> zan(@Field("taskid") String taskid, @Field("pingrenid") String pingrenid, @Field("u_id") String userId,
                              @Field("timestamp") String timestamp,
                              @Field("token") String token, @Field("sign") String sign);

    /**
     * 悬赏揭榜
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getsj")
    Observable<BaseModel> bearMoney(@Field("taskid") String taskid, @Field("u_id") String userId,
                                    @Field("timestamp") String timestamp,
                                    @Field("token") String token, @Field("sign") String sign);

    /**
     * 出价（悬赏大厅）
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/giveprice")
    Observable<BaseModel> offerMoney(@Field("taskid") String taskid, @Field("u_id") String userId, @Field("amount") String amount,
                                     @Field("timestamp") String timestamp,
                                     @Field("token") String token, @Field("sign") String sign);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getpingrendata")
    Observable<MoneyCommentList> getCommentList(@Field("taskid") String taskid,
                                                @Field("timestamp") String timestamp,
                                                @Field("token") String token, @Field("sign") String sign);

    /**
     * 隐藏悬赏
     */
    @FormUrlEncoded
    @POST("api/skbfun.asmx/hidesjdata")
    Observable<BaseModel> uninterested(@Field("taskid") String taskid,
                                       @Field("timestamp") String timestamp,
                                       @Field("token") String token, @Field("sign") String sign);
}
