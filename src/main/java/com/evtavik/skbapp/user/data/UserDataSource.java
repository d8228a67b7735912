/*
 * Implements IUserDataSource as a pass-through: each method hands its arguments, unchanged and in
 * the same order, to the remote source given at construction, and returns that source's Observable
 * as is. Nothing is subscribed, cached, mapped or retried here. When a request runs, on which
 * thread, and how errors surface all follow from the remote implementation and from the caller's
 * subscription. Every call carries timestamp, token and sign after its own arguments, and those
 * three values are only forwarded, never built or checked.
 */
package com.evtavik.skbapp.user.data;

import android.support.annotation.Nullable;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel;
import com.evtavik.skbapp.user.bean.BuyCityModel;
import com.evtavik.skbapp.user.bean.CashRecordListModel;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.bean.QrBean;

import rx.Observable;

public class UserDataSource implements IUserDataSource {
    /**
     * Receiver of every forwarded call. It is dereferenced with no null check, so although the
     * constructor accepts null, it must hold a non-null source before any method here is called,
     * or that call throws NullPointerException.
     */
    private IUserDataSource mRemoteUserDataSource;
    private IUserDataSource mLocalUserDataSource;

    /**
     * Stores both references as given, with no checks; the remote one alone decides what every
     * method returns.
     */
    public UserDataSource(@Nullable IUserDataSource remoteUserDataSource, @Nullable IUserDataSource localUserDataSource) {
        mRemoteUserDataSource = remoteUserDataSource;
        mLocalUserDataSource = localUserDataSource;
    }

    /**
     * The caller gets the remote source's BaseModel Observable directly, so any success or status
     * check on the reply must happen after subscribing, not here.
     */
    @Override
    public Observable<BaseModel> uploadlogo(String uid, String faceUrl, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.uploadlogo(uid, faceUrl, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> updateName(String uid, String name, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.updateName(uid,name,timestamp, token,sign);
    }

    /**
     * sex, and the date in setBirthday, are relayed as plain Strings; whatever format the remote
     * source expects must already be produced by the caller, since nothing here converts them.
     */
    @Override
    public Observable<BaseModel> setSex(String uid, String sex, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.setSex(uid,sex,timestamp, token,sign);
    }

    @Override
    public Observable<BaseModel> setBirthday(String uid, String date, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.setBirthday(uid,date,timestamp, token,sign);
    }

    /**
     * All seven parameters are Strings, so the compiler cannot catch two swapped arguments; the
     * order must match the IUserDataSource declaration, with u_smz between bankAccount and
     * timestamp.
     */
    @Override
    public Observable<BaseModel> setBankAccount(String uid, String bankName, String bankAccount, String u_smz, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.setBankAccount(uid, bankName, bankAccount, u_smz, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> setAlipayAccount(String uid, String uName, String alipayAccount, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.setAlipayAccount(uid, uName, alipayAccount, timestamp, token, sign);
    }

    /**
     * The amount comes back inside a plain BaseModel, unlike the paged queries below, which return
     * dedicated model types.
     */
    @Override
    public Observable<BaseModel> getUserAmount(String uid, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.getUserAmount(uid, timestamp, token, sign);
    }

    /**
     * Unlike the other account calls, extractCash takes no separate uid: it travels inside the
     * json, which is forwarded with the three signing fields.
     */
    @Override
    public Observable<BaseModel> extractCash(String json, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.extractCash(json, timestamp, token, sign);
    }

    /**
     * json and the four image arguments are all Strings forwarded by position; businessCardPhone1
     * and businessCardPhone2 in particular could be swapped without a compile error.
     */
    @Override
    public Observable<BaseModel> businessAuthentication(String json, String businessLogo, String businessCardPhone1, String businessCardPhone2,String businessLicense,String timestamp, String token, String sign) {
        return mRemoteUserDataSource.businessAuthentication(json, businessLogo, businessCardPhone1, businessCardPhone2,businessLicense,timestamp, token,sign);
    }

    /**
     * pageIndex and pageSize are ints passed on with no range check, so zero, negative or
     * oversized values reach the remote source unchanged; the result is already typed as
     * BalanceRecordListModel, so this class does no parsing.
     */
    @Override
    public Observable<BalanceRecordListModel> getAmountDetail(String lb, String uid, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.getAmountDetail(lb, uid, pageIndex , pageSize, timestamp,token,sign);
    }

    @Override
    public Observable<MyMoneyOrderInfoModel> getMyMoneyOrderInfo(String lb, String uid, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.getMyMoneyOrderInfo(lb, uid, pageIndex , pageSize,timestamp,token,sign);
    }

    /**
     * Takes lb and uid like the two paged calls above but no page arguments, and yields a
     * BuyCityModel.
     */
    @Override
    public Observable<BuyCityModel> getMyBuyInfo(String lb, String uid, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.getMyBuyInfo(lb, uid, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> getMyRecommend(String uid, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.getMyRecommend(uid, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> getBuyDetail(String townId, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.getBuyDetail(townId, timestamp, token, sign);
    }

    /**
     * Differs from getBuyDetail only by also forwarding pageIndex and pageSize.
     */
    @Override
    public Observable<BaseModel> getBuyDetail2(String townId, String pageIndex, String pageSize, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.getBuyDetail2(townId, pageIndex, pageSize, timestamp, token, sign);
    }

    /**
     * The task calls from here on differ only in which identifiers they forward: deleteTask,
     * finishTask, interventionTask and sureFinishTask send the task id alone,
     * acceptPresonDeleteTask and refuse add a user id, cancelTask adds a user id and reason,
     * commentTask adds lb and msg, and hideTask adds lb.
     */
    @Override
    public Observable<BaseModel> deleteTask(String taskId, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.deleteTask(taskId, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> acceptPresonDeleteTask(String taskId, String uid, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.acceptPresonDeleteTask(taskId, uid, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> refuse(String taskid, String u_id, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.refuse(taskid, u_id, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> cancelTask(String taskid, String u_id, String reason, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.cancelTask(taskid, u_id, reason, timestamp, token, sign);
    }


    @Override
    public Observable<BaseModel> finishTask(String taskid, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.finishTask(taskid,timestamp,token,sign);
    }

    @Override
    public Observable<BaseModel> interventionTask(String taskid, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.interventionTask(taskid, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> sureFinishTask(String taskid, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.sureFinishTask(taskid, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> commentTask(String taskid, String lb, String msg, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.commentTask(taskid, lb, msg, timestamp, token, sign);
    }

    @Override
    public Observable<BaseModel> hideTask(String taskid, String lb, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.hideTask(taskid, lb, timestamp, token, sign);
    }

    /**
     * Same paging shape as getAmountDetail: int pageIndex and pageSize with no validation, and a
     * typed CashRecordListModel result.
     */
    @Override
    public Observable<CashRecordListModel> getCashRecord(String uid, int pageIndex, int pageSize, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.getCashRecord(uid, pageIndex, pageSize, timestamp, token, sign);
    }

    @Override
    public Observable<QrBean> getQr(String uid, String timestamp, String token, String sign) {
        return mRemoteUserDataSource.getQr(uid, timestamp, token, sign);
    }

    /**
     * skillId is the only int among these arguments. otherPic stays a String.
     */
    @Override
    public Observable<BaseModel> setHelperSkill(String uid, int skillId, String skillPic, String otherPic,String timestamp, String token, String sign) {
        return mRemoteUserDataSource.setHelperSkill(uid,skillId,skillPic,otherPic,timestamp,token,sign);
    }

    /**
     * front_img precedes back_img; both are Strings, so swapping them would compile and send each
     * image under the other's argument.
     */
    @Override
    public Observable<BaseModel> cardAuthentication(String uid, String front_img, String back_img,String timestamp, String token, String sign) {
        return mRemoteUserDataSource.cardAuthentication(uid, front_img, back_img,timestamp,token,sign);
    }
}
