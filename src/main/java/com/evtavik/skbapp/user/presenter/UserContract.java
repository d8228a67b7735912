/*
 * Declares the contract between user-account screens and their presenter. A screen calls a
 * Presenter request, which returns nothing. The result comes back through the View callback with
 * the same name plus Finish, typed like the matching IUserDataSource Observable: either BaseModel
 * or one of the user beans. Presenter requests take only the business values, while the
 * data-source methods also need timestamp, token and sign, so a presenter that calls that layer
 * must produce those three itself. SimpeView gives an empty body for every View method.
 */
package com.evtavik.skbapp.user.presenter;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.IBasePresenter;
import com.evtavik.skbapp.base.IBaseView;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel;
import com.evtavik.skbapp.user.bean.BuyCityModel;
import com.evtavik.skbapp.user.bean.CashRecordListModel;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.bean.QrBean;

public interface UserContract {
    interface Presenter extends IBasePresenter{

        /**
         * Except for extractCash and getQr, each request's arguments match its IUserDataSource
         * counterpart position by position, minus the trailing timestamp, token and sign.
         */
        void uploadlogo(String uid, String faceUrl);
        void updateName(String uid,String name);
        void setSex(String uid,String sex);
        void setBirthday(String uid,String date);
        void setBankAccount(String uid, String bankName, String bankAccount, String u_smz);
        void setAlipayAccount(String uid, String uName, String alipayAccount);
        void getUserAmount(String uid);
        /**
         * uid, uType and uMoney have no counterpart in IUserDataSource.extractCash. They go to it
         * as one json.
         */
        void extractCash(String uid,int uType,String uMoney);
        void businessAuthentication(String json, String businessLogo, String businessCardPhone1, String businessCardPhone2,String businessLicense);
        /**
         * pageIndex and pageSize are ints here and in getMyMoneyOrderInfo and getCashRecord, but
         * Strings in getBuyDetail2, mirroring the data-source signatures.
         */
        void getAmountDetail(String lb, String uid, int pageIndex, int pageSize);

        void getMyMoneyOrderInfo(String lb, String uid, int pageIndex, int pageSize);
        void getMyBuyInfo(String lb, String uid);

        void getMyRecommend(String uid);
        void getBuyDetail(String townId);
        void getBuyDetail2(String townId, String pageIndex, String pageSize);
        void deleteTask(String taskId);
        void acceptPresonDeleteTask(String taskId,String uid);
        void refuse(String taskid, String u_id);
        void cancelTask(String taskid, String u_id, String reason);
        void finishTask(String taskid);
        void interventionTask(String taskid);
        void sureFinishTask(String taskid);
        void commentTask(String taskid, String lb, String msg);
        void hideTask(String taskid, String lb);
        void getCashRecord(String uid, int pageIndex, int pageSize);
        /**
         * Takes no uid, although IUserDataSource.getQr needs one, so an implementation has to get
         * the user id from somewhere other than its caller.
         */
        void getQr();
        /**
         * The fourth argument is named businessPic here but otherPic in
         * IUserDataSource.setHelperSkill; the two occupy the same position.
         */
        void setHelperSkill(String uid, int skillId, String skillPic, String businessPic);
        void cardAuthentication(String uid, String front_img, String back_img);

    }

    /**
     * Most callbacks receive BaseModel. The five typed ones, for amount detail, money orders, buy
     * info, cash records and QR, get the concrete bean their data-source call returns, so views
     * need no cast.
     */
    interface View extends IBaseView<Presenter>{

        void uploadlogoFinish(BaseModel baseModel);
        void updateNameFinish(BaseModel baseModel);
        void setSexFinish(BaseModel baseModel);
        void setBirthdayFinish(BaseModel baseModel);
        void setBankAccountFinish(BaseModel baseModel);
        void setAlipayAccountFinish(BaseModel baseModel);
        void getUserAmountFinish(BaseModel baseModel);
        void extractCashFinish(BaseModel baseModel);
        void businessAuthenticationFinish(BaseModel baseModel);
        void getAmountDetailFinish(BalanceRecordListModel balanceRecordListModel);

        void getMyMoneyOrderInfoFinish(MyMoneyOrderInfoModel myMoneyOrderInfoModel);
        void getMyBuyInfoFinish(BuyCityModel buyCityModel);

        void getMyRecommendFinish(BaseModel baseModel);
        void getBuyDetailFinish(BaseModel baseModel);
        /**
         * Kept separate from getBuyDetailFinish, so a view can tell the paged result from the
         * unpaged one.
         */
        void getBuyDetail2Finish(BaseModel baseModel);
        void deleteTaskFinish(BaseModel baseModel);
        void acceptPresonDeleteTaskFinish(BaseModel baseModel);
        void refuseFinish(BaseModel baseModel);
        void cancelTaskFinish(BaseModel baseModel);
        void finishTaskFinish(BaseModel baseModel);
        void interventionTaskFinish(BaseModel baseModel);
        void sureFinishTaskFinish(BaseModel baseModel);
        void commentTaskFinish(BaseModel baseModel);
        void hideTaskFinish(BaseModel baseModel);
        void getCashRecordFinish(CashRecordListModel cashRecordListModel);
        void getQrFinish(QrBean qrBean);
        void setHelperSkillFinish(BaseModel baseModel);
        void cardAuthenticationFinish(BaseModel baseModel);

    }

    /**
     * Gives every method the View type declares or inherits an empty body, so a subclass overrides
     * only the callbacks it cares about, and every other result is silently dropped.
     */
    class SimpeView implements View {
        /**
         * Discards the presenter, so a subclass that needs it must override this and keep the
         * reference itself.
         */
        @Override
        public void setPresenter(Presenter presenter) {

        }

        /**
         * Ignores pullToRefresh; nothing shows loading unless a subclass overrides this.
         */
        @Override
        public void showLoading(boolean pullToRefresh) {

        }

        /**
         * errorMsg is dropped, so failures stay silent for any subclass that does not override
         * onError.
         */
        @Override
        public void onError(String errorMsg) {

        }

        @Override
        public void uploadlogoFinish(BaseModel baseModel) {

        }

        @Override
        public void updateNameFinish(BaseModel baseModel) {

        }

        @Override
        public void setSexFinish(BaseModel baseModel) {

        }

        @Override
        public void setBirthdayFinish(BaseModel baseModel) {

        }

        @Override
        public void setBankAccountFinish(BaseModel baseModel) {

        }

        @Override
        public void setAlipayAccountFinish(BaseModel baseModel) {

        }

        @Override
        public void getUserAmountFinish(BaseModel baseModel) {

        }

        @Override
        public void extractCashFinish(BaseModel baseModel) {

        }

        @Override
        public void businessAuthenticationFinish(BaseModel baseModel) {

        }

        @Override
        public void getAmountDetailFinish(BalanceRecordListModel balanceRecordListModel) {

        }

        @Override
        public void getMyMoneyOrderInfoFinish(MyMoneyOrderInfoModel myMoneyOrderInfoModel) {

        }

        @Override
        public void getMyBuyInfoFinish(BuyCityModel buyCityModel) {

        }

        @Override
        public void getMyRecommendFinish(BaseModel baseModel) {

        }

        @Override
        public void getBuyDetailFinish(BaseModel baseModel) {

        }

        @Override
        public void getBuyDetail2Finish(BaseModel baseModel) {

        }

        @Override
        public void deleteTaskFinish(BaseModel baseModel) {

        }

        @Override
        public void acceptPresonDeleteTaskFinish(BaseModel baseModel) {

        }

        @Override
        public void refuseFinish(BaseModel baseModel) {

        }

        @Override
        public void cancelTaskFinish(BaseModel baseModel) {

        }

        @Override
        public void finishTaskFinish(BaseModel baseModel) {

        }

        @Override
        public void interventionTaskFinish(BaseModel baseModel) {

        }

        @Override
        public void sureFinishTaskFinish(BaseModel baseModel) {

        }

        @Override
        public void commentTaskFinish(BaseModel baseModel) {

        }

        @Override
        public void hideTaskFinish(BaseModel baseModel) {

        }

        @Override
        public void getCashRecordFinish(CashRecordListModel cashRecordListModel) {

        }

        @Override
        public void getQrFinish(QrBean qrBean) {

        }

        @Override
        public void setHelperSkillFinish(BaseModel baseModel) {

        }

        /**
         * As with every callback above, the result is discarded unless a subclass overrides this.
         */
        @Override
        public void cardAuthenticationFinish(BaseModel baseModel) {

        }
    }

}
