package com.evtavik.skbapp.money.presenter;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.IBasePresenter;
import com.evtavik.skbapp.base.IBaseView;
import com.evtavik.skbapp.help.bean.HelpListModel;
import com.evtavik.skbapp.help.bean.PostHelpPayOrderInfo;
import com.evtavik.skbapp.money.bean.HelpStatusModel;
import com.evtavik.skbapp.money.bean.MoneyCommentList;
import com.evtavik.skbapp.money.bean.MoneyDetailModel;
import com.evtavik.skbapp.money.bean.MoneyListModel;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.bean.RealNameModel;

/**
 * Contract pairing the View callbacks with the Presenter requests; View is an IBaseView typed to
 * this Presenter.
 */
public interface MoneyContract {
    interface View extends IBaseView<Presenter> {
        void getMoneyDataFinish(MoneyListModel moneyListModel);
        void createMoneyFinish(BaseModel baseModel);
        void bearMoneyFinish(BaseModel baseModel);
        void getMoneyDetailFinish(MoneyDetailModel moneyDetailModel);
        void offerMoneyFinish(BaseModel baseModel);
        void commentReplyFinish(BaseModel baseModel);
        void commentFinish(BaseModel baseModel);
        void zanFinish(BaseModel baseModel);
        void getCommentListFinish(MoneyCommentList moneyListModel);
        void getMoneyTypeFinish(PostMoneyTypeModel moneyListModel);
        void realyVerifyFinish(RealNameModel realNameModel);
        void createHelpPostFinish(PostHelpPayOrderInfo helpDetailModel);
        void getHelpDataFinish(HelpListModel moneyListModel);
        void getHelpStatusFinish(HelpStatusModel moneyListModel);
        void uninterestedFinish(BaseModel baseModel);
    }
    /**
     * No-op implementation of every View method, so a caller can extend it and override only the
     * callbacks it needs instead of all fifteen plus the IBaseView ones.
     */
    class SimpleView implements View {

        @Override
        public void getMoneyDataFinish(MoneyListModel moneyListModel) {

        }

        @Override
        public void createMoneyFinish(BaseModel baseModel) {

        }

        @Override
        public void bearMoneyFinish(BaseModel baseModel) {

        }

        @Override
        public void getMoneyDetailFinish(MoneyDetailModel moneyDetailModel) {

        }

        @Override
        public void offerMoneyFinish(BaseModel baseModel) {

        }

        @Override
        public void commentReplyFinish(BaseModel baseModel) {

        }

        @Override
        public void commentFinish(BaseModel baseModel) {

        }

        @Override
        public void zanFinish(BaseModel baseModel) {

        }

        @Override
        public void getCommentListFinish(MoneyCommentList moneyListModel) {

        }

        @Override
        public void getMoneyTypeFinish(PostMoneyTypeModel moneyListModel) {

        }

        @Override
        public void realyVerifyFinish(RealNameModel realNameModel) {

        }

        @Override
        public void createHelpPostFinish(PostHelpPayOrderInfo helpDetailModel) {

        }

        @Override
        public void getHelpDataFinish(HelpListModel moneyListModel) {

        }

        @Override
        public void getHelpStatusFinish(HelpStatusModel moneyListModel) {

        }

        @Override
        public void uninterestedFinish(BaseModel baseModel) {

        }

        /**
         * Loading state is ignored unless a subclass overrides this.
         */
        @Override
        public void showLoading(boolean pullToRefresh) {

        }

        /**
         * The presenter passed in is discarded, so a SimpleView never keeps a reference to it.
         */
        @Override
        public void setPresenter(Presenter presenter) {

        }

        /**
         * Errors are dropped here; subclasses that must report failures have to override this.
         */
        @Override
        public void onError(String msg) {

        }

    }

    /**
     * Every parameter besides mode, type, index and size is passed as a String.
     */
    interface Presenter extends IBasePresenter{
        /**
         * 获取虾米/互助列表
         */
        void getMoneyData(String keyword,String userId,int mode,String token,int type,int index,int size);
        /**
         * Takes the same filters as getMoneyData except the token.
         */
        void getHelpData(String keyword,String userId,int mode,int type,int index,int size);
        /**
         * 创建虾米
         */
        void createMoney(String content,String type,String money,String address,String token,String userId);
        /**
         * 创建
         */
        void createHelpPost(String content,String type,String money,String address,String token,String userId);
        /**
         * 领取虾米
         */
        void bearMoney(String mineId,String token);
        /**
         * 获取虾米详情
         */
        void getMoneyDetail(String mineId,String phone,String keyword,String token);

        /**
         * 抢虾米
         */
        void offerMoney(String mineId,String token,String price);

        /**
         * 评论
         */
        void commentReply(String mineId,String userId,String replyId,String content);
        /**
         *评论
         */
        void comment(String mineId,String userId,String content);
        /**
         * 赞评
         */
        void zan(String mineId,String userId,String commentId);

        /**
         * 获取虾米列表评论
         */
        void getCommentList(String mineId);

        /**
         * 获取虾米创建类别
         */
        void getMoneyType(String userId);

        void realyVerify(String name,String IdCard,String userId,String opengid);

        void getHelpStatus(String  helpId,String userId);

        void uninterested(String helpId);
    }
}
