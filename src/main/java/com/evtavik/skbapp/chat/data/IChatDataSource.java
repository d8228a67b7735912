/*
 * Contract shared by the repository and its remote and local sources: seven chat operations, each
 * returning an RxJava 1 Observable of a response model. Every method ends with the same timestamp,
 * token and sign strings. ChatPresenter derives these from the other arguments through
 * SkbUtil.getSafeInfoModel before calling.
 */
package com.evtavik.skbapp.chat.data;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.bean.ChatDetailModel;
import com.evtavik.skbapp.chat.bean.ChatListModel;
import com.evtavik.skbapp.chat.bean.SystemNoticeModel;

import rx.Observable;

/**
 * @Des 网络请求数据
 */

public interface IChatDataSource {
    Observable<ChatListModel> getChatList(String uid, int pageindex, int pagesize,String timestamp,String token,String sign);

    Observable<SystemNoticeModel> getSystemDetail(String uid, int pageindex, int pagesize,String timestamp,String token,String sign);

    /**
     * uid is the signed-in user and senduserid the chat partner, as the presenter's own
     * documentation states.
     */
    Observable<ChatDetailModel> getMsgDetail(String uid, String senduserid, int pageindex, int pagesize,String timestamp,String token,String sign);

    Observable<BaseModel> sendMsg(String msgid, String senduserid, String receiveuserid,String msg,String timestamp,String token,String sign);

    Observable<BaseModel> refuse(String taskid, String u_id,String timestamp,String token,String sign);

    Observable<BaseModel> agree(String taskid, String u_id,String timestamp,String token,String sign);

    /**
     * Carries the same user and message fields as sendMsg, minus the msgid.
     */
    Observable<BaseModel> hello(String senduserid, String receiveuserid, String msg,String timestamp,String token,String sign);

}
