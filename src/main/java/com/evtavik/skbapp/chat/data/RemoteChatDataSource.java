/*
 * Network-backed IChatDataSource. Each of the seven operations is passed straight to a
 * Retrofit-generated ChatApi proxy, with arguments in the same order, and the proxy's Observable
 * is returned unmodified. The proxy is built once per instance from the Retrofit object that
 * RetrofitHelper.getRetrofit supplies. Request paths, parameter names and response parsing are
 * defined by ChatApi and that Retrofit setup, not here.
 */
package com.evtavik.skbapp.chat.data;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.api.ChatApi;
import com.evtavik.skbapp.chat.bean.ChatDetailModel;
import com.evtavik.skbapp.chat.bean.ChatListModel;
import com.evtavik.skbapp.chat.bean.SystemNoticeModel;
import com.evtavik.skbapp.net.RetrofitHelper;

import rx.Observable;

/**
 * @Des 远程网络获取数据
 */

public class RemoteChatDataSource implements IChatDataSource {

    /**
     * A field initializer, so constructing a RemoteChatDataSource already calls getRetrofit and
     * create. The field is package-private, not private.
     */
    ChatApi chatApi = RetrofitHelper.getRetrofit().create(ChatApi.class);

    /**
     * Returns without subscribing; scheduling and error handling are left to the caller, which in
     * ChatPresenter applies applyNetworkSchedulers.
     */
    @Override
    public Observable<ChatListModel> getChatList(String uid, int pageindex, int pagesize,String timestamp,String token,String sign) {
        return chatApi.getChatList(uid, pageindex, pagesize, timestamp, token , sign);
    }

    @Override
    public Observable<SystemNoticeModel> getSystemDetail(String uid, int pageindex, int pagesize,String timestamp,String token,String sign) {
        return chatApi.getSystemDetail(uid, pageindex, pagesize, timestamp, token, sign);
    }

    @Override
    public Observable<ChatDetailModel> getMsgDetail(String uid, String senduserid, int pageindex, int pagesize,String timestamp,String token,String sign) {
        return chatApi.getMsgDetail(uid, senduserid, pageindex, pagesize, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> sendMsg(String msgid, String senduserid, String receiveuserid,String msg,String timestamp,String token,String sign) {
        return chatApi.sendMsg(msgid, senduserid, receiveuserid, msg, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> refuse(String taskid, String u_id,String timestamp,String token,String sign) {
        return chatApi.refuse(taskid, u_id, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> agree(String taskid, String u_id,String timestamp,String token,String sign) {
        return chatApi.agree(taskid, u_id, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> hello(String senduserid, String receiveuserid, String msg,String timestamp,String token,String sign) {
        return chatApi.hello(senduserid, receiveuserid, msg, timestamp, token, sign);
    }
}
