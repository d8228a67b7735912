/*
 * Satisfies IUserDataSource with bodies that all return null, for the account, payment, task,
 * record and certification operations alike. No argument is read and no Observable is built, so a
 * caller that may receive this implementation must check the result for null before subscribing to
 * it. RemoteUserDataSource is the implementation in this document whose methods return real
 * Observables.
 */
package com.evtavik.skbapp.user.data;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel;
import com.evtavik.skbapp.user.bean.BuyCityModel;
import com.evtavik.skbapp.user.bean.CashRecordListModel;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.bean.QrBean;

import rx.Observable;

/**
 * 介绍 本地实现
 */
public class LocalUserDataSource implements IUserDataSource {

    /**
     * The base64 argument is ignored along with the rest; the result is null.
     */
    @Override
    public Observable<BaseModel> uploadlogo(String u_id, String base64, String timestamp, String token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> updateName(String u_id, String name, String timestamp, String token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> setSex(String u_id, String sex, String timestamp, String token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> setBirthday(String u_id, String birthday, String timestamp, String token, String w_sign) {
        return null;
    }

    /**
     * None of the bank-account fields are kept anywhere; the result is null.
     */
    @Override
    public Observable<BaseModel> setBankAccount(String u_id, String u_bankname, String u_bankaccount, String u_smz, String timestamp, String token, String w_sign) {
        return null;
    }

    /**
     * The Alipay name and account are dropped; the result is null.
     */
    @Override
    public Observable<BaseModel> setAlipayAccount(String u_id, String u_aliname, String u_aliaccount, String timestamp, String token, String w_sign) {
        return null;
    }

    /**
     * Returns null rather than an amount, so a balance query yields no value here.
     */
    @Override
    public Observable<BaseModel> getUserAmount(String u_id, String timestamp, String token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> extractCash(String extract, String timestamp, String token, String w_sign) {
        return null;
    }

    /**
     * The json string and the four other payload strings are discarded; the result is null.
     */
    @Override
    public Observable<BaseModel> businessAuthentication(String json, String businessLogo, String businessCardPhone1, String businessCardPhone2, String businessLicense, String timestamp, String token, String w_sign) {
        return null;
    }

    /**
     * page and pagesize are not checked or used; no page of records is produced, only null.
     */
    @Override
    public Observable<BalanceRecordListModel> getAmountDetail(String lb, String u_id, int page, int pagesize, String timestamp, String w_token, String w_sign) {
        return null;
    }

    @Override
    public Observable<MyMoneyOrderInfoModel> getMyMoneyOrderInfo(String lb, String u_id, int page, int pagesize, String timestamp, String w_token, String w_sign) {
        return null;
    }

    /**
     * Returns null instead of an Observable of BuyCityModel.
     */
    @Override
    public Observable<BuyCityModel> getMyBuyInfo(String lb, String u_id, String timestamp, String w_token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> getMyRecommend(String uid, String timestamp, String w_token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> getBuyDetail(String thistown, String timestamp, String w_token, String w_sign) {
        return null;
    }

    /**
     * Takes page and pagesize as Strings, unlike the int paging elsewhere, and still returns null.
     */
    @Override
    public Observable<BaseModel> getBuyDetail2(String thistown, String page, String pagesize, String timestamp, String w_token, String w_sign) {
        return null;
    }

    /**
     * The task operations from here through hideTask all return null without reading the task id
     * or touching any task state.
     */
    @Override
    public Observable<BaseModel> deleteTask(String taskId, String timestamp, String token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> acceptPresonDeleteTask(String taskId, String u_id, String timestamp, String token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> refuse(String thistask, String u_id, String timestamp, String w_token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> cancelTask(String thistask, String u_id, String canceldesc,
                                            String timestamp, String w_token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> finishTask(String thistask, String timestamp, String w_token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> interventionTask(String thistask, String timestamp, String w_token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> sureFinishTask(String thistask, String timestamp, String w_token, String w_sign) {
        return null;
    }

    /**
     * Neither lb nor msg is read; the result is null.
     */
    @Override
    public Observable<BaseModel> commentTask(String thistask, String lb, String msg, String timestamp, String w_token, String w_sign) {
        return null;
    }

    @Override
    public Observable<BaseModel> hideTask(String taskid, String lb, String timestamp, String w_token, String w_sign) {
        return null;
    }


    /**
     * No cash records come back for any page; the result is null.
     */
    @Override
    public Observable<CashRecordListModel> getCashRecord(String u_id, int page, int pagesize, String timestamp, String w_token, String w_sign) {
        return null;
    }

    /**
     * Returns null instead of an Observable of QrBean.
     */
    @Override
    public Observable<QrBean> getQr(String u_id, String timestamp, String w_token, String w_sign) {
        return null;
    }

    /**
     * skillId is accepted as an int but not read; the result is null.
     */
    @Override
    public Observable<BaseModel> setHelperSkill(String u_id, int skillId, String skillPic, String otherimg, String timestamp, String w_token, String w_sign) {
        return null;
    }

    /**
     * Both identity-card strings are ignored; the result is null.
     */
    @Override
    public Observable<BaseModel> cardAuthentication(String u_id, String shenfenzm, String shenfenfm, String timestamp, String w_token, String w_sign) {
        return null;
    }
}
