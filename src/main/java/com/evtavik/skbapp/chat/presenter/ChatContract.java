/*
 * MVP contract for the chat screen. The view calls a Presenter method with business arguments
 * only, and the presenter answers through the matching ...Finish callback or through onError and
 * showLoading inherited from IBaseView. The paged list and detail calls carry an isClean flag that
 * the presenter hands back unchanged with the result. SimpleView gives empty bodies for every View
 * method, so a subclass overrides only the callbacks it needs.
 */
package com.evtavik.skbapp.chat.presenter;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.IBasePresenter;
import com.evtavik.skbapp.base.IBaseView;
import com.evtavik.skbapp.chat.bean.ChatDetailModel;
import com.evtavik.skbapp.chat.bean.ChatListModel;
import com.evtavik.skbapp.chat.bean.SystemNoticeModel;

/**
 * @Des 通话联系人接口
 */

public interface ChatContract {
    interface Presenter extends IBasePresenter {
        /**
         * Unlike IChatDataSource, these take no timestamp, token or sign; the presenter derives
         * them itself.
         */
        void getChatList(String uid, int pageIndex, int pageSize,boolean isClean);

        /**
         * Has no isClean flag, so its callback receives only the model.
         */
        void getSystemDetail(String uid, int pageIndex, int pageSize);

        void getMsgDetail(String uid, String senduserId, int pageIndex, int pageSize,boolean isClean);

        void sendMsg(String msgId, String senduserId, String receiveuserid,String msg);

        void refuse(String taskid, String u_id);

        void agree(String taskid, String u_id);

        void hello(String senduserId, String receiveuserid, String msg);
    }

    interface View extends IBaseView<ChatContract.Presenter> {
        /**
         * Called only when the response status equals NET_OK. Other statuses, apart from
         * TOKEN_ERROR, go to onError with the server message.
         */
        void getChatListFinish(ChatListModel model,boolean isClean);

        void getSystemDetailFinish(SystemNoticeModel model);

        void getMsgDetailFinish(ChatDetailModel model,boolean isClean);

        void sendMsgFinish(BaseModel model);

        void refuseFinish(BaseModel model);

        void agreeFinish(BaseModel model);

        void helloFinish(BaseModel model);
    }

    class SimpleView implements ChatContract.View{

        @Override
        public void showLoading(boolean flag) {

        }

        @Override
        public void setPresenter(Presenter presenter) {

        }

        @Override
        public void onError(String errorMsg) {

        }

        @Override
        public void getChatListFinish(ChatListModel model, boolean isClean) {

        }

        @Override
        public void getSystemDetailFinish(SystemNoticeModel model) {

        }

        @Override
        public void getMsgDetailFinish(ChatDetailModel model, boolean isClean) {

        }

        @Override
        public void sendMsgFinish(BaseModel model) {

        }

        @Override
        public void refuseFinish(BaseModel model) {

        }

        @Override
        public void agreeFinish(BaseModel model) {

        }

        @Override
        public void helloFinish(BaseModel model) {

        }
    }
}
