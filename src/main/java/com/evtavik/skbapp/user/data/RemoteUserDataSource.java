/*
 * Backs IUserDataSource with a Retrofit-generated UserApi: every method hands its arguments,
 * unchanged and in the same order, to the UserApi method of the same name and returns the
 * Observable it gets back. No validation, retry, caching or threading is applied here, so
 * scheduling and error handling stay with the caller. Each call ends with a timestamp, a token and
 * a w_sign after its own arguments; this class passes them through and computes none of them.
 */
package com.evtavik.skbapp.user.data;

import android.content.Context;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.net.RetrofitHelper;
import com.evtavik.skbapp.user.api.UserApi;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel;
import com.evtavik.skbapp.user.bean.BuyCityModel;
import com.evtavik.skbapp.user.bean.CashRecordListModel;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.bean.QrBean;

import rx.Observable;

/**
 * 介绍 实现
 */
public class RemoteUserDataSource implements IUserDataSource {
    /**
     * Created in the constructor from the Retrofit returned by RetrofitHelper.getRetrofit(), and
     * used by every method below.
     */
    private UserApi api;
    private Context context;

    /**
     * The api proxy is built here, so every method can be called right after construction with no
     * further setup call.
     */
    public RemoteUserDataSource(Context context) {
        this.context = context;
        api = RetrofitHelper.getRetrofit().create(UserApi.class);
    }

    /**
     * base64 goes through as the second argument; nothing here encodes it, so callers pass it
     * already in that form.
     */
    @Override
    public Observable<BaseModel> uploadlogo(String u_id, String base64, String timestamp, String token, String w_sign) {
        return api.uploadlogo(u_id, base64, timestamp, token, w_sign);
    }

    @Override
    public Observable<BaseModel> updateName(String u_id, String name, String timestamp, String token, String w_sign) {
        return api.updateName(u_id, name, timestamp, token, w_sign);
    }

    @Override
    public Observable<BaseModel> setSex(String u_id, String sex, String timestamp, String token, String w_sign) {
        return api.setSex(u_id, sex, timestamp, token, w_sign);
    }

    @Override
    public Observable<BaseModel> setBirthday(String u_id, String birthday, String timestamp, String token, String w_sign) {
        return api.setBirthday(u_id, birthday, timestamp, token, w_sign);
    }

    /**
     * All seven parameters are Strings, so swapping two of them, such as u_bankname and
     * u_bankaccount, still compiles; the order must match UserApi by hand.
     */
    @Override
    public Observable<BaseModel> setBankAccount(String u_id, String u_bankname, String u_bankaccount, String u_smz, String timestamp, String token, String w_sign) {
        return api.setBankAccount(u_id, u_bankname, u_bankaccount, u_smz, timestamp, token, w_sign);
    }

    @Override
    public Observable<BaseModel> setAlipayAccount(String u_id, String u_aliname, String u_aliaccount, String timestamp, String token, String w_sign) {
        return api.setAlipayAccount(u_id, u_aliname, u_aliaccount, timestamp, token, w_sign);
    }

    @Override
    public Observable<BaseModel> getUserAmount(String u_id, String timestamp, String token, String w_sign) {
        return api.getUserAmount(u_id, timestamp, token, w_sign);
    }

    /**
     * Only the extract string identifies the request; unlike getUserAmount, no u_id is passed.
     */
    @Override
    public Observable<BaseModel> extractCash(String extract, String timestamp, String token, String w_sign) {
        return api.extractCash(extract, timestamp, token, w_sign);
    }

    /**
     * Forwards eight Strings in order: json, the four business strings, then timestamp, token and
     * w_sign.
     */
    @Override
    public Observable<BaseModel> businessAuthentication(String json, String businessLogo, String businessCardPhone1, String businessCardPhone2, String businessLicense, String timestamp, String token, String w_sign) {
        return api.businessAuthentication(json, businessLogo, businessCardPhone1, businessCardPhone2, businessLicense, timestamp, token, w_sign);
    }

    /**
     * page and pagesize stay ints, so page 2 with pagesize 10 reaches UserApi as 2 and 10; no
     * offset is computed here.
     */
    @Override
    public Observable<BalanceRecordListModel> getAmountDetail(String lb, String u_id, int page, int pagesize, String timestamp, String w_token, String w_sign) {
        return api.getAmountDetail(lb, u_id, page, pagesize, timestamp, w_token, w_sign);
    }

    @Override
    public Observable<MyMoneyOrderInfoModel> getMyMoneyOrderInfo(String lb, String u_id, int page, int pagesize, String timestamp, String w_token, String w_sign) {
        return api.getMyMoneyOrderInfo(lb, u_id, page, pagesize, timestamp, w_token, w_sign);
    }

    @Override
    public Observable<BuyCityModel> getMyBuyInfo(String lb, String u_id, String timestamp, String w_token, String w_sign) {
        return api.getMyBuyInfo(lb, u_id, timestamp, w_token, w_sign);
    }

    /**
     * The user id parameter is named uid here, not u_id, but is forwarded the same way.
     */
    @Override
    public Observable<BaseModel> getMyRecommend(String uid, String timestamp, String w_token, String w_sign) {
        return api.getMyRecommend(uid, timestamp, w_token, w_sign);
    }

    @Override
    public Observable<BaseModel> getBuyDetail(String thistown, String timestamp, String w_token, String w_sign) {
        return api.getBuyDetail(thistown, timestamp, w_token, w_sign);
    }

    /**
     * Unlike the other paged calls, page and pagesize arrive and leave as Strings, so a caller
     * converts numbers before calling.
     */
    @Override
    public Observable<BaseModel> getBuyDetail2(String thistown, String page, String pagesize, String timestamp, String w_token, String w_sign) {
        return api.getBuyDetail2(thistown, page, pagesize, timestamp, w_token, w_sign);
    }

    /**
     * The token is named token here but w_token in later methods; both sit in the same place, just
     * before w_sign.
     */
    @Override
    public Observable<BaseModel> deleteTask(String taskId, String timestamp, String token, String w_sign) {
        return api.deleteTask(taskId, timestamp, token, w_sign);
    }

    @Override
    public Observable<BaseModel> acceptPresonDeleteTask(String taskId, String u_id, String timestamp, String token, String w_sign) {
        return api.acceptPresonDeleteTask(taskId, u_id, timestamp, token, w_sign);
    }

    @Override
    public Observable<BaseModel> refuse(String thistask, String u_id, String timestamp, String w_token, String w_sign) {
        return api.refuse(thistask, u_id, timestamp, w_token, w_sign);
    }

    /**
     * canceldesc sits between u_id and timestamp and is forwarded in that slot.
     */
    @Override
    public Observable<BaseModel> cancelTask(String thistask, String u_id, String canceldesc,
                                            String timestamp, String w_token, String w_sign) {
        return api.cancelTask(thistask, u_id, canceldesc, timestamp, w_token, w_sign);
    }

    @Override
    public Observable<BaseModel> finishTask(String thistask, String timestamp, String w_token, String w_sign) {
        return api.finishTask(thistask, timestamp, w_token, w_sign);
    }

    @Override
    public Observable<BaseModel> interventionTask(String thistask, String timestamp, String w_token, String w_sign) {
        return api.interventionTask(thistask, timestamp, w_token, w_sign);
    }

    @Override
    public Observable<BaseModel> sureFinishTask(String thistask, String timestamp, String w_token, String w_sign) {
        return api.sureFinishTask(thistask, timestamp, w_token, w_sign);
    }

    /**
     * lb comes before msg; since both are Strings, reversing them would still compile.
     */
    @Override
    public Observable<BaseModel> commentTask(String thistask, String lb, String msg, String timestamp, String w_token, String w_sign) {
        return api.commentTask(thistask, lb, msg, timestamp, w_token, w_sign);
    }

    @Override
    public Observable<BaseModel> hideTask(String taskid, String lb, String timestamp, String w_token, String w_sign) {
        return api.hideTask(taskid, lb, timestamp, w_token, w_sign);
    }

    /**
     * Same int paging as getAmountDetail, but with no lb argument.
     */
    @Override
    public Observable<CashRecordListModel> getCashRecord(String u_id, int page, int pagesize, String timestamp, String w_token, String w_sign) {
        return api.getCashRecord(u_id, page, pagesize, timestamp, w_token, w_sign);
    }

    /**
     * The element type QrBean comes straight from UserApi.getQr; nothing is converted here.
     */
    @Override
    public Observable<QrBean> getQr(String u_id, String timestamp, String w_token, String w_sign) {
        return api.getQr(u_id, timestamp, w_token, w_sign);
    }

    @Override
    public Observable<BaseModel> setHelperSkill(String u_id, int skillId, String skillPic, String otherimg, String timestamp, String w_token, String w_sign) {
        // skillId is the only int among the leading parameters and is forwarded as an int.
        return api.setHelperSkill(u_id, skillId, skillPic, otherimg, timestamp, w_token, w_sign);
    }

    @Override
    public Observable<BaseModel> cardAuthentication(String u_id, String shenfenzm, String shenfenfm, String timestamp, String w_token, String w_sign) {
        return api.cardAuthentication(u_id, shenfenzm, shenfenfm, timestamp, w_token, w_sign);
    }
}
