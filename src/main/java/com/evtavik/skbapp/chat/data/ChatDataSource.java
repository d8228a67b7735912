/*
 * Repository for the chat module. It holds a remote and a local IChatDataSource and answers each
 * of the seven chat operations by delegating to the remote source. Arguments are passed unchanged
 * and the remote Observable is returned as is. The timestamp, token and sign strings arrive
 * already computed by the caller, so this layer adds no signing, caching or scheduling.
 */
package com.evtavik.skbapp.chat.data;

import android.content.Context;
import android.support.annotation.Nullable;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.bean.ChatDetailModel;
import com.evtavik.skbapp.chat.bean.ChatListModel;
import com.evtavik.skbapp.chat.bean.SystemNoticeModel;

import rx.Observable;

/**
 * @Des 聊天repository
 */

public class ChatDataSource  implements IChatDataSource{

    private IChatDataSource mRemoteChatDataSource;
    private IChatDataSource mLocalChatDataSource;
    private Context context;

    /**
     * Takes the concrete remote and local classes but stores them as IChatDataSource, so the
     * methods below depend only on the interface. No argument is checked for null here.
     */
    public ChatDataSource(Context context,@Nullable RemoteChatDataSource remoteChatDataSource, @Nullable LocalChatDataSource localChatDataSource) {
        mRemoteChatDataSource = remoteChatDataSource;
        mLocalChatDataSource = localChatDataSource;
        this.context = context;
    }


    /**
     * Each override forwards its parameters in the same order they are received. For example,
     * getChatList(uid, 2, 20, ts, tk, sg) becomes remote.getChatList(uid, 2, 20, ts, tk, sg).
     */
    @Override
    public Observable<ChatListModel> getChatList(String uid, int pageindex, int pagesize, String timestamp, String token, String sign) {
        return mRemoteChatDataSource.getChatList(uid, pageindex, pagesize, timestamp, token, sign);
    }

    @Override
    public Observable<SystemNoticeModel> getSystemDetail(String uid, int pageindex, int pagesize, String timestamp, String token, String sign) {
        return mRemoteChatDataSource.getSystemDetail(uid, pageindex, pagesize, timestamp, token, sign);
    }

    @Override
    public Observable<ChatDetailModel> getMsgDetail(String uid, String senduserid, int pageindex, int pagesize, String timestamp, String token, String sign) {
        return mRemoteChatDataSource.getMsgDetail(uid, senduserid, pageindex, pagesize, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> sendMsg(String msgid, String senduserid, String receiveuserid, String msg, String timestamp, String token, String sign) {
        return mRemoteChatDataSource.sendMsg(msgid, senduserid, receiveuserid, msg, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> refuse(String taskid, String u_id, String timestamp, String token, String sign) {
        return mRemoteChatDataSource.refuse(taskid, u_id, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> agree(String taskid, String u_id, String timestamp, String token, String sign) {
        return mRemoteChatDataSource.agree(taskid, u_id, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> hello(String senduserid, String receiveuserid, String msg, String timestamp, String token, String sign) {
        return mRemoteChatDataSource.hello(senduserid, receiveuserid, msg, timestamp, token, sign);
    }
}
