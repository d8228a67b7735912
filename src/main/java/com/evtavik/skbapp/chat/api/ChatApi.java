/*
 * Declares Retrofit calls to the chat endpoints as form-encoded POSTs, each returning an RxJava
 * Observable of the parsed body. Every call ends with timestamp, token and sign fields, which
 * callers must supply. The list and detail calls page with pageindex and pagesize, and the send,
 * reply, agree and refuse calls return the shared BaseModel.
 */
package com.evtavik.skbapp.chat.api;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.bean.ChatDetailModel;
import com.evtavik.skbapp.chat.bean.ChatListModel;
import com.evtavik.skbapp.chat.bean.SystemNoticeModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * No request is sent until the returned Observable is subscribed to.
 */
public interface ChatApi {
    /**
     * 我的消息列表
    */
    @POST("api/skbfun.asmx/getmsgdata")
    @FormUrlEncoded
    Observable<ChatListModel> getChatList(@Field("u_id")String u_id,
                                          @Field("pageindex")int pageIndex,
                                          @Field("pagesize")int pageSize,
                                          @Field("timestamp")String timestamp,
                                          @Field("token")String token,
                                          @Field("sign")String sign);

    /**
     * Pages the detail for u_id and senduserid, and the body is read as ChatDetailModel.
     */
    @POST("api/skbfun.asmx/getmsgdetail")
    @FormUrlEncoded
    Observable<ChatDetailModel> getMsgDetail(@Field("u_id")String u_id,
                                          @Field("senduserid")String senduserid,
                                          @Field("pageindex")int pageIndex,
                                          @Field("pagesize")int pageSize,
                                          @Field("timestamp")String timestamp,
                                          @Field("token")String token,
                                          @Field("sign")String sign);

    /**
     * Pages like getChatList but takes no other user's id, and the body is read as
     * SystemNoticeModel.
     */
    @POST("api/skbfun.asmx/getsysmsgdetail")
    @FormUrlEncoded
    Observable<SystemNoticeModel> getSystemDetail(@Field("u_id")String u_id,
                                                   @Field("pageindex")int pageIndex,
                                                   @Field("pagesize")int pageSize,
                                                   @Field("timestamp")String timestamp,
                                                   @Field("token")String token,
                                                   @Field("sign")String sign);

    /**
     * Posts to sendmsg without a msgid, unlike sendMsg, which posts to replymsg and adds one, so
     * the method name does not match the endpoint path.
     */
    @POST("api/skbfun.asmx/sendmsg")
    @FormUrlEncoded
    Observable<BaseModel> hello(@Field("senduserid")String senduserid,
                                      @Field("receiveuserid")String receiveuserid,
                                      @Field("msg")String msg,
                                      @Field("timestamp")String timestamp,
                                      @Field("token")String token,
                                      @Field("sign")String sign);

    /**
     * msgid is the only field here beyond those of hello.
     */
    @POST("api/skbfun.asmx/replymsg")
    @FormUrlEncoded
    Observable<BaseModel> sendMsg(@Field("msgid")String msgid,
                                  @Field("senduserid")String senduserid,
                                  @Field("receiveuserid")String receiveuserid,
                                  @Field("msg")String msg,
                                  @Field("timestamp")String timestamp,
                                  @Field("token")String token,
                                  @Field("sign")String sign);

    /**
     * agree and refuse take identical fields and differ only in the endpoint path.
     */
    @POST("api/skbfun.asmx/task1_agree")
    @FormUrlEncoded
    Observable<BaseModel> agree(@Field("taskid")String taskid,
                                  @Field("u_id")String u_id,
                                  @Field("timestamp")String timestamp,
                                  @Field("token")String token,
                                  @Field("sign")String sign);

    @POST("api/skbfun.asmx/task1_refuse")
    @FormUrlEncoded
    Observable<BaseModel> refuse(@Field("taskid")String taskid,
                                @Field("u_id")String u_id,
                                @Field("timestamp")String timestamp,
                                @Field("token")String token,
                                @Field("sign")String sign);

}
