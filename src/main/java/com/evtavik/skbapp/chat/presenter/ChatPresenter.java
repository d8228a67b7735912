/*
 * Runs the chat screen's network calls. Each public method packs its business arguments into an
 * insertion-ordered map, obtains timestamp, token and sign from SkbUtil.getSafeInfoModel, asks the
 * data source for an Observable, and subscribes to it. A NET_OK response goes to the view's
 * matching ...Finish callback, TOKEN_ERROR reissues the same call from scratch, and any other
 * status reports the server message through onError. Transport exceptions only hide the loading
 * indicator and are logged. Every subscription is passed to addSubscription from
 * AbsRxBasePresenter.
 */
package com.evtavik.skbapp.chat.presenter;

import android.util.Log;

import com.evtavik.skbapp.base.AbsRxBasePresenter;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.chat.bean.ChatDetailModel;
import com.evtavik.skbapp.chat.bean.ChatListModel;
import com.evtavik.skbapp.chat.bean.SystemNoticeModel;
import com.evtavik.skbapp.chat.data.ChatDataSource;
import com.evtavik.skbapp.chat.data.IChatDataSource;
import com.evtavik.skbapp.util.SkbUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * @Des 聊天模块chatPresenter
 */

public class ChatPresenter extends AbsRxBasePresenter implements ChatContract.Presenter {

    /**
     * Declared as the interface, though the constructor accepts only the concrete ChatDataSource.
     */
    private IChatDataSource mDataSource;//chatDatasource
    private ChatContract.View mView;

    /**
     * Registers itself with the view before storing it, so the view already holds this presenter
     * when the constructor returns. Neither argument is null-checked.
     */
    public ChatPresenter(ChatContract.View chatview, ChatDataSource chatDataSource) {
        mDataSource = chatDataSource;
        chatview.setPresenter(this);
        mView = chatview;
    }

    /**
     * 聊天列表
     * @param uid
     * @param pageIndex
     * @param pageSize
     * @param isClean
     */
    @Override
    public void getChatList(String uid, int pageIndex, int pageSize,boolean isClean) {
        // LinkedHashMap keeps insertion order, so getSafeInfoModel sees uid, pageIndex, pageSize
        // in that order. The map holds only business values, with the page numbers boxed as
        // Integer.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid",uid);
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        // Called once per request, so a retry gets its own SafeInfoModel rather than reusing this
        // one.
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        // Only the three security values come from safeInfoModel; the business arguments are
        // passed directly and match the map contents.
        Observable<ChatListModel> observable = mDataSource.getChatList(uid,pageIndex,pageSize,safeInfoModel.getTimestamp(),safeInfoModel.getToken(),safeInfoModel.getSign());
        // Runs when the chain is subscribed, turning the loading indicator on for this request.
        Action0 doOnBefore = () -> mView.showLoading(true);
        // Hides the indicator before branching, so every outcome starts with it off; a retry's own
        // doOnSubscribe turns it back on.
        Action1<ChatListModel> onNextAction = chatListModel -> {
            mView.showLoading(false);
            if (chatListModel.getStatus() == NET_OK) {
                mView.getChatListFinish(chatListModel,isClean);
            } else if (chatListModel.getStatus() == TOKEN_ERROR) {
                // Reissues the request with identical arguments. For example, a page 2 request
                // answered with TOKEN_ERROR calls getChatList(uid, 2, pageSize, isClean) again,
                // rebuilding the signature. This repeats each time the server answers TOKEN_ERROR.
                getChatList(uid, pageIndex, pageSize, isClean);
            } else {
                mView.onError(chatListModel.getMessage());
            }
        };
        // Network or parsing failures arrive here instead of onNext. The view's onError is not
        // called, so the view only sees loading turned off.
        Action1<Throwable> onErrorAction = throwable -> {
            mView.showLoading(false);
            Log.d("onError",throwable.toString());
        };

        // Subscribing here means calling this method starts the request; the returned Subscription
        // is kept through addSubscription.
        Subscription s = observable.doOnSubscribe(doOnBefore)
                .compose(applyNetworkSchedulers())
                .subscribe(onNextAction,onErrorAction);
        addSubscription(s);
    }

    /**
     * 系统通知消息详情
     * @param uid
     * @param pageIndex
     * @param pageSize
     */
    @Override
    public void getSystemDetail(String uid, int pageIndex, int pageSize) {
        // Same flow as getChatList, minus isClean; the signed keys are again uid, pageIndex,
        // pageSize in that order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid",uid);
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<SystemNoticeModel> observable = mDataSource.getSystemDetail(uid,pageIndex,pageSize,safeInfoModel.getTimestamp(),safeInfoModel.getToken(),safeInfoModel.getSign());
        Action0 doOnBefore = () -> mView.showLoading(true);
        Action1<SystemNoticeModel> onNextAction = systemNoticeModel -> {
            mView.showLoading(false);
            if (systemNoticeModel.getStatus() == NET_OK) {
                mView.getSystemDetailFinish(systemNoticeModel);
            } else if (systemNoticeModel.getStatus() == TOKEN_ERROR) {
                // Retries with the same page, exactly as getChatList does on TOKEN_ERROR.
                getSystemDetail(uid, pageIndex, pageSize);
            } else {
                mView.onError(systemNoticeModel.getMessage());
            }
        };
        Action1<Throwable> onErrorAction = throwable -> {
            mView.showLoading(false);
            Log.d("onError",throwable.toString());
        };

        Subscription s = observable.doOnSubscribe(doOnBefore)
                .compose(applyNetworkSchedulers())
                .subscribe(onNextAction,onErrorAction);
        addSubscription(s);
    }

    /**
     * 聊天消息详情
     * @param uid 登录用户ID
     * @param senduserId 当前与此用户聊天
     * @param pageIndex
     * @param pageSize
     */
    @Override
    public void getMsgDetail(String uid, String senduserId, int pageIndex, int pageSize,boolean isClean) {
        // Puts senduserId between uid and the paging values. The map key is spelled senduserId
        // while the data source parameter is senduserid.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid",uid);
        map.put("senduserId",senduserId);
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<ChatDetailModel> observable = mDataSource.getMsgDetail(uid,senduserId,pageIndex,pageSize,safeInfoModel.getTimestamp(),safeInfoModel.getToken(),safeInfoModel.getSign());
        Action0 doOnBefore = () -> mView.showLoading(true);
        Action1<ChatDetailModel> onNextAction = chatDetailModel -> {
            mView.showLoading(false);
            if (chatDetailModel.getStatus() == NET_OK) {
                // isClean is captured by the lambda and returned to the view untouched, including
                // after a TOKEN_ERROR retry.
                mView.getMsgDetailFinish(chatDetailModel,isClean);
            } else if (chatDetailModel.getStatus() == TOKEN_ERROR) {
                getMsgDetail(uid, senduserId, pageIndex, pageSize, isClean);
            } else {
                mView.onError(chatDetailModel.getMessage());
            }
        };
        Action1<Throwable> onErrorAction = throwable -> {
            mView.showLoading(false);
            Log.d("onError",throwable.toString());
        };

        Subscription s = observable.doOnSubscribe(doOnBefore)
                .compose(applyNetworkSchedulers())
                .subscribe(onNextAction,onErrorAction);
        addSubscription(s);
    }

    /**
     * 发送消息
     * @param msgId 消息ID
     * @param senduserId 发送方ID
     * @param receiveuserid  接收方ID
     * @param msg
     */
    @Override
    public void sendMsg(String msgId, String senduserId, String receiveuserid, String msg) {
        // Signs msgId, senduserId, receiveuserid and msg in that order. msgId comes from the
        // caller, so a TOKEN_ERROR retry sends the same msgId again.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("msgId",msgId);
        map.put("senduserId",senduserId);
        map.put("receiveuserid",receiveuserid);
        map.put("msg",msg);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<BaseModel> observable = mDataSource.sendMsg(msgId,senduserId,receiveuserid,msg,safeInfoModel.getTimestamp(),safeInfoModel.getToken(),safeInfoModel.getSign());
        Action0 doOnBefore = () -> mView.showLoading(true);
        Action1<BaseModel> onNextAction = baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.sendMsgFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                sendMsg(msgId, senduserId, receiveuserid, msg);
            } else {
                mView.onError(baseModel.getMessage());
            }
        };
        Action1<Throwable> onErrorAction = throwable -> {
            mView.showLoading(false);
            Log.d("onError",throwable.toString());
        };

        Subscription s = observable.doOnSubscribe(doOnBefore)
                .compose(applyNetworkSchedulers())
                .subscribe(onNextAction,onErrorAction);
        addSubscription(s);
    }

    /**
     * 拒绝同意请求
     * @param taskid 任务ID
     * @param u_id 被拒绝的用户ID
     */
    @Override
    public void refuse(String taskid, String u_id) {
        // refuse and agree sign the same two keys, taskid then u_id, and differ only in the data
        // source method and the view callback used.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("taskid",taskid);
        map.put("u_id",u_id);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<BaseModel> observable = mDataSource.refuse(taskid,u_id,safeInfoModel.getTimestamp(),safeInfoModel.getToken(),safeInfoModel.getSign());
        Action0 doOnBefore = () -> mView.showLoading(true);
        Action1<BaseModel> onNextAction = baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.refuseFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                refuse(taskid, u_id);
            } else {
                mView.onError(baseModel.getMessage());
            }
        };
        Action1<Throwable> onErrorAction = throwable -> {
            mView.showLoading(false);
            Log.d("onError",throwable.toString());
        };

        Subscription s = observable.doOnSubscribe(doOnBefore)
                .compose(applyNetworkSchedulers())
                .subscribe(onNextAction,onErrorAction);
        addSubscription(s);
    }

    /**
     * 同意请求
     * @param taskid 任务ID
     * @param u_id 被同意的用户ID
     */
    @Override
    public void agree(String taskid, String u_id) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("taskid",taskid);
        map.put("u_id",u_id);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<BaseModel> observable = mDataSource.agree(taskid,u_id,safeInfoModel.getTimestamp(),safeInfoModel.getToken(),safeInfoModel.getSign());
        Action0 doOnBefore = () -> mView.showLoading(true);
        Action1<BaseModel> onNextAction = baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.agreeFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                agree(taskid, u_id);
            } else {
                mView.onError(baseModel.getMessage());
            }
        };
        Action1<Throwable> onErrorAction = throwable -> {
            mView.showLoading(false);
            Log.d("onError",throwable.toString());
        };

        Subscription s = observable.doOnSubscribe(doOnBefore)
                .compose(applyNetworkSchedulers())
                .subscribe(onNextAction,onErrorAction);
        addSubscription(s);
    }

    /**
     * 打招呼
     * @param senduserId 发送方ID
     * @param receiveuserid 接收方ID
     * @param msg 消息
     */
    @Override
    public void hello(String senduserId, String receiveuserid, String msg) {
        // Like sendMsg without msgId; the keys are signed in the order senduserId, receiveuserid,
        // msg.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("senduserId",senduserId);
        map.put("receiveuserid",receiveuserid);
        map.put("msg",msg);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<BaseModel> observable = mDataSource.hello(senduserId,receiveuserid,msg,safeInfoModel.getTimestamp(),safeInfoModel.getToken(),safeInfoModel.getSign());
        Action0 doOnBefore = () -> mView.showLoading(true);
        Action1<BaseModel> onNextAction = baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.helloFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                hello(senduserId, receiveuserid, msg);
            } else {
                mView.onError(baseModel.getMessage());
            }
        };
        // As in every method here, a thrown error is only logged under the tag onError, after
        // loading is turned off.
        Action1<Throwable> onErrorAction = throwable -> {
            mView.showLoading(false);
            Log.d("onError",throwable.toString());
        };

        Subscription s = observable.doOnSubscribe(doOnBefore)
                .compose(applyNetworkSchedulers())
                .subscribe(onNextAction,onErrorAction);
        addSubscription(s);
    }
}
