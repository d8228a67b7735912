package com.evtavik.skbapp.user.data;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel;
import com.evtavik.skbapp.user.bean.BuyCityModel;
import com.evtavik.skbapp.user.bean.CashRecordListModel;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.bean.QrBean;

import rx.Observable;

/**
 * 介绍 接口
 */
public interface IUserDataSource {
    /**
     * 上传头像
     */
    Observable<BaseModel> uploadlogo(String u_id, String base64, String timestamp,
                                     String token, String w_sign);

    /**
     * 修改昵称
     */
    Observable<BaseModel> updateName(String u_id, String name, String timestamp,
                                     String token, String w_sign);

    /**
     * 修改性别
     */
    Observable<BaseModel> setSex(String u_id, String sex, String timestamp,
                                 String token, String w_sign);

    /**
     * 修改生日
     */
    Observable<BaseModel> setBirthday(String u_id, String birthday, String timestamp,
                                      String token, String w_sign);


    /*提交完善的银行账户*/
    Observable<BaseModel> setBankAccount(String u_id, String u_bankname, String u_bankaccount, String u_smz, String timestamp,
                                         String token, String w_sign);

    /*提交完善的支付宝账户*/
    Observable<BaseModel> setAlipayAccount(String u_id, String u_aliname, String u_aliaccount, String timestamp,
                                           String token, String w_sign);

    /*提领现金查询用户账户金额*/
    Observable<BaseModel> getUserAmount(String u_id, String timestamp,
                                        String token, String w_sign);

    /*提交提领记录*/
    Observable<BaseModel> extractCash(String extract, String timestamp,
                                      String token, String w_sign);

    /*提交商家认证*/
    Observable<BaseModel> businessAuthentication(String json, String businessLogo, String businessCardPhone1,
                                                 String businessCardPhone2,String businessLicense, String timestamp,
                                                 String token, String w_sign);

    /*获取用户 提领金额记录*/
    Observable<BalanceRecordListModel> getAmountDetail(String lb, String u_id, int page, int pagesize,
                                                       String timestamp,  String w_token, String w_sign);

    /*获取用户交易记录*/
    Observable<MyMoneyOrderInfoModel> getMyMoneyOrderInfo(String lb, String u_id, int page, int pagesize,
                                                          String timestamp,  String w_token, String w_sign);

    /*获取 用户 购买信息*/
    Observable<BuyCityModel> getMyBuyInfo(String lb, String u_id,
                                          String timestamp,  String w_token, String w_sign);

    /*获取 我的推荐*/
    Observable<BaseModel> getMyRecommend(String uid,
                                         String timestamp,  String w_token, String w_sign);

    /*购买城市查询其国内价格*/
    Observable<BaseModel> getBuyDetail(String thistown,
                                       String timestamp,  String w_token, String w_sign);

    /*购买城市查询其国际价格*/
    Observable<BaseModel> getBuyDetail2(String thistown, String page, String pagesize,
                                        String timestamp,  String w_token, String w_sign);

    /**删除任务*/
    Observable<BaseModel> deleteTask(String taskId,
                                     String timestamp,
                                     String token, String w_sign);

    /**取消逝去的任务*/
    Observable<BaseModel> acceptPresonDeleteTask(String taskId, String u_id,
                                                 String timestamp,
                                                 String token, String w_sign);

    /*拒绝任务*/
    Observable<BaseModel> refuse(String thistask, String u_id,
                                 String timestamp,  String w_token, String w_sign);

    /*取消任务*/
    Observable<BaseModel> cancelTask(String thistask, String u_id, String canceldesc,
                                     String timestamp, String w_token, String w_sign);

    /*完成任务*/
    Observable<BaseModel> finishTask(String thistask,
                                     String timestamp,
                                     String w_token, String w_sign);

    /*申请管理员介入*/
    Observable<BaseModel> interventionTask(String thistask,
                                           String timestamp,
                                           String w_token, String w_sign);

    /*确认完成*/
    Observable<BaseModel> sureFinishTask(String thistask,
                                         String timestamp,
                                         String w_token, String w_sign);

    /*评论发布者*/
    Observable<BaseModel> commentTask(String thistask, String lb, String msg,
                                      String timestamp, String w_token, String w_sign);

    /*隐藏，从列表中删除*/
    Observable<BaseModel> hideTask(String taskid, String lb,
                                   String timestamp,  String w_token, String w_sign);

    /*获取任务接受者 提领金额记录，个人模式*/
    Observable<CashRecordListModel> getCashRecord(String u_id, int page, int pagesize,
                                                  String timestamp, String w_token, String w_sign);
    /*我的二维码*/
    Observable<QrBean> getQr(String u_id,
                             String timestamp,
                             String w_token, String w_sign);

    /*认证技能帮助者*/
    Observable<BaseModel> setHelperSkill(String u_id, int skillId, String skillPic, String otherimg,
                                         String timestamp,  String w_token, String w_sign);

    /*认证名片*/
    Observable<BaseModel> cardAuthentication(String u_id, String shenfenzm, String shenfenfm,
                                             String timestamp,  String w_token, String w_sign);
}
