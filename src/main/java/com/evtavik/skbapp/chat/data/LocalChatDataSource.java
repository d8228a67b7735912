/*
 * Implements IChatDataSource with the same seven signatures as the remote source. Each method
 * ignores all of its arguments and returns null instead of an Observable, so it performs no work
 * and produces no data.
 */
package com.evtavik.skbapp.chat.data;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.bean.ChatDetailModel;
import com.evtavik.skbapp.chat.bean.ChatListModel;
import com.evtavik.skbapp.chat.bean.SystemNoticeModel;

import rx.Observable;

public class LocalChatDataSource implements IChatDataSource {

    /**
     * ChatPresenter calls doOnSubscribe directly on whatever its data source returns. A null from
     * any method here would therefore throw NullPointerException if it reached the presenter.
     */
    @Override
    public Observable<ChatListModel> getChatList(String uid, int pageindex, int pagesize,String timestamp,String token,String sign) {
        return null;
    }

    @Override
    public Observable<SystemNoticeModel> getSystemDetail(String uid, int pageindex, int pagesize,String timestamp,String token,String sign) {
        return null;
    }

    @Override
    public Observable<ChatDetailModel> getMsgDetail(String uid, String senduserid, int pageindex, int pagesize,String timestamp,String token,String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> sendMsg(String msgid, String senduserid, String receiveuserid,String msg,String timestamp,String token,String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> refuse(String taskid, String u_id,String timestamp,String token,String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> agree(String taskid, String u_id,String timestamp,String token,String sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> hello(String senduserid, String receiveuserid, String msg,String timestamp,String token,String sign) {
        return null;
    }
}
