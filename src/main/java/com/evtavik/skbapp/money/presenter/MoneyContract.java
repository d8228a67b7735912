/*
 * Declares the contract between a presenter and the view it drives for the 虾米 and 互助 screens.
 * Presenter lists the requests a screen can make, mostly taking ids, coordinates and text as
 * Strings. View has one callback named after each of the fifteen requests, and each callback
 * receives a result model. View also inherits showLoading, setPresenter and onError from
 * IBaseView. SimpleView implements every View method as a no-op, so a screen can extend it and
 * override only the callbacks it needs.
 */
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

public interface MoneyContract {
    /**
     * Extending IBaseView parameterised with Presenter is what adds showLoading, setPresenter and
     * onError alongside these result callbacks.
     */
    interface View extends IBaseView<Presenter> {
        void getMoneyDataFinish(MoneyListModel moneyListModel);
        void createMoneyFinish(BaseModel baseModel);
        void bearMoneyFinish(BaseModel baseModel);
        void getMoneyDetailFinish(MoneyDetailModel moneyDetailModel);
        void offerMoneyFinish(BaseModel baseModel);
        void commentReplyFinish(BaseModel baseModel);
        void commentFinish(BaseModel baseModel);
        void zanFinish(BaseModel baseModel);
        void getCommentListFinish(MoneyCommentList moneyCommentList);
        void getMoneyTypeFinish(PostMoneyTypeModel postMoneyTypeModel);
        void realyVerifyFinish(RealNameModel realNameModel);
        /**
         * Unlike createMoneyFinish, which gets a plain BaseModel, this callback receives a
         * PostHelpPayOrderInfo from the help package.
         */
        void createHelpPostFinish(PostHelpPayOrderInfo postHelpPayOrderInfo);
        void getHelpDataFinish(HelpListModel helpListModel);
        void getHelpStatusFinish(HelpStatusModel helpStatusModel);
        void uninterestedFinish(BaseModel baseModel);
    }
    /**
     * Every body here is empty, so nothing happens for any result unless a subclass overrides it;
     * any callback left alone silently discards its model.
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
        public void getCommentListFinish(MoneyCommentList moneyCommentList) {

        }

        @Override
        public void getMoneyTypeFinish(PostMoneyTypeModel postMoneyTypeModel) {

        }

        @Override
        public void realyVerifyFinish(RealNameModel realNameModel) {

        }

        @Override
        public void createHelpPostFinish(PostHelpPayOrderInfo postHelpPayOrderInfo) {

        }

        @Override
        public void getHelpDataFinish(HelpListModel helpListModel) {

        }

        @Override
        public void getHelpStatusFinish(HelpStatusModel helpStatusModel) {

        }

        @Override
        public void uninterestedFinish(BaseModel baseModel) {

        }

        /**
         * Inherited from IBaseView; the pullToRefresh flag is ignored here.
         */
        @Override
        public void showLoading(boolean pullToRefresh) {

        }

        /**
         * The presenter passed in is not stored, so a subclass that needs it must override this.
         */
        @Override
        public void setPresenter(Presenter presenter) {

        }

        /**
         * Error messages are swallowed unless a subclass overrides this.
         */
        @Override
        public void onError(String msg) {

        }

    }

    /**
     * Every parameter besides sjlb, townid, helptype, orderby, pageindex and pagesize is passed as a
     * String.
     */
    interface Presenter extends IBasePresenter{
        /**
         * 获取虾米/互助列表
         */
        void getMoneyData(String lng,String lat,int sjlb,String sjtype,int orderby,int pageindex,int pagesize);
        /**
         * Takes the same position and paging as getMoneyData, but filters by townid and helptype.
         */
        void getHelpData(String lng,String lat,int townid,int helptype,int pageindex,int pagesize);
        /**
         * 创建虾米
         */
        void createMoney(String json,String s_pic1,String s_pic2,String s_pic3,String s_pic4,String s_pic5);
        /**
         * 创建
         */
        void createHelpPost(String json,String s_pic1,String s_pic2,String s_pic3,String s_pic4,String s_pic5);
        /**
         * 领取虾米
         */
        void bearMoney(String taskid,String u_id);
        /**
         * 获取虾米详情
         */
        void getMoneyDetail(String taskid,String u_id,String lng,String lat);

        /**
         * 抢虾米
         */
        void offerMoney(String taskid,String u_id,String amount);

        /**
         * 评论
         */
        void commentReply(String taskid,String pingrenid,String u_id,String msg);
        /**
         *评论
         */
        void comment(String taskid,String u_id,String msg);
        /**
         * 赞评
         */
        void zan(String taskid,String pingrenid,String u_id);

        /**
         * 获取虾米列表评论
         */
        void getCommentList(String taskid);

        /**
         * 获取虾米创建类别
         */
        void getMoneyType(String lb);

        /**
         * All four identity values are Strings; the matching callback realyVerifyFinish receives a
         * RealNameModel rather than a BaseModel.
         */
        void realyVerify(String userId,String phone,String idCard,String realyName);

        /**
         * Here townid is a String, whereas getHelpData takes it as an int; getHelpStatusFinish
         * receives a HelpStatusModel.
         */
        void getHelpStatus(String townid,String u_id);

        /**
         * Only the task id is passed, with no u_id, unlike bearMoney and offerMoney;
         * uninterestedFinish receives a plain BaseModel.
         */
        void uninterested(String taskid);
    }
}
