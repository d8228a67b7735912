package com.evtavik.skbapp.user.api;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel;
import com.evtavik.skbapp.user.bean.BuyCityModel;
import com.evtavik.skbapp.user.bean.CashRecordListModel;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.bean.QrBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The "me" tab's endpoints, as RemoteUserDataSource calls them. Each is a form-encoded POST whose
 * last three fields are timestamp, token and sign; the other fields carry what UserPresenter puts
 * in its signed map, under the same names.
 */
public interface UserApi {

    /*上传头像*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/uploadlogo")
    Observable<BaseModel> uploadlogo(@Field("uid") String uid, @Field("logo") String base64,
                                     @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*修改昵称*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/updatename")
    Observable<BaseModel> updateName(@Field("uid") String uid, @Field("name") String name,
                                     @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*修改性别*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/setsex")
    Observable<BaseModel> setSex(@Field("uid") String uid, @Field("sex") String sex,
                                 @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*修改生日*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/setbirthday")
    Observable<BaseModel> setBirthday(@Field("uid") String uid, @Field("date") String birthday,
                                      @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*提交完善的银行账户*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/setbankaccount")
    Observable<BaseModel> setBankAccount(@Field("uid") String uid, @Field("bankName") String bankName,
                                         @Field("bankAccount") String bankAccount, @Field("u_smz") String u_smz,
                                         @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*提交完善的支付宝账户*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/setalipayaccount")
    Observable<BaseModel> setAlipayAccount(@Field("uid") String uid, @Field("uName") String uName,
                                           @Field("alipayAccount") String alipayAccount,
                                           @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*查询用户账户金额*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getuseramount")
    Observable<BaseModel> getUserAmount(@Field("uid") String uid,
                                        @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*提交提领记录*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/extractcash")
    Observable<BaseModel> extractCash(@Field("json") String json,
                                      @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*提交商家认证: the same endpoint as RegisterApi.businessAuthentication*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/setvendinfo")
    Observable<BaseModel> businessAuthentication(@Field("json") String json, @Field("u_vendlogo") String u_vendlogo,
                                                 @Field("u_vendidphoto1") String u_vendidphoto1,
                                                 @Field("u_vendidphoto2") String u_vendidphoto2,
                                                 @Field("u_vendlicense") String u_vendlicense,
                                                 @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*余额明细, lb the tab index*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getamountdetail")
    Observable<BalanceRecordListModel> getAmountDetail(@Field("lb") String lb, @Field("uid") String uid,
                                                       @Field("pageindex") int pageindex, @Field("pagesize") int pagesize,
                                                       @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*我的订单, lb "f" as poster or "y" as helper*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getmyorder")
    Observable<MyMoneyOrderInfoModel> getMyMoneyOrderInfo(@Field("lb") String lb, @Field("uid") String uid,
                                                          @Field("pageindex") int pageindex, @Field("pagesize") int pagesize,
                                                          @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*我的帮圈*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getmybuyinfo")
    Observable<BuyCityModel> getMyBuyInfo(@Field("lb") String lb, @Field("uid") String uid,
                                          @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*我的推广*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getmyrecommend")
    Observable<BaseModel> getMyRecommend(@Field("uid") String uid,
                                         @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*城市的国内价格*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getbuydetail")
    Observable<BaseModel> getBuyDetail(@Field("townid") String townId,
                                       @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*城市的国际价格*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getbuydetail2")
    Observable<BaseModel> getBuyDetail2(@Field("townid") String townId, @Field("pageindex") String pageindex,
                                        @Field("pagesize") String pagesize,
                                        @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*删除任务*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/deletetask")
    Observable<BaseModel> deleteTask(@Field("taskid") String taskId,
                                     @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*接单者删除任务*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/acceptordeletetask")
    Observable<BaseModel> acceptPresonDeleteTask(@Field("taskid") String taskId, @Field("uid") String uid,
                                                 @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*拒绝任务*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/refusetask")
    Observable<BaseModel> refuse(@Field("taskid") String taskid, @Field("u_id") String u_id,
                                 @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*取消任务*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/canceltask")
    Observable<BaseModel> cancelTask(@Field("taskid") String taskid, @Field("u_id") String u_id,
                                     @Field("reason") String reason,
                                     @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*完成任务*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/finishtask")
    Observable<BaseModel> finishTask(@Field("taskid") String taskid,
                                     @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*申请管理员介入*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/interventiontask")
    Observable<BaseModel> interventionTask(@Field("taskid") String taskid,
                                           @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*确认完成*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/surefinishtask")
    Observable<BaseModel> sureFinishTask(@Field("taskid") String taskid,
                                         @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*评论, lb the commenter's role*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/commenttask")
    Observable<BaseModel> commentTask(@Field("taskid") String taskid, @Field("lb") String lb, @Field("msg") String msg,
                                      @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*隐藏，从列表中删除, lb the role*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/hidetask")
    Observable<BaseModel> hideTask(@Field("taskid") String taskid, @Field("lb") String lb,
                                   @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*提领记录*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getcashrecord")
    Observable<CashRecordListModel> getCashRecord(@Field("uid") String uid, @Field("pageindex") int pageindex,
                                                  @Field("pagesize") int pagesize,
                                                  @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*我的二维码*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/getqr")
    Observable<QrBean> getQr(@Field("u_id") String u_id,
                             @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*认证技能帮助者*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/sethelperskill")
    Observable<BaseModel> setHelperSkill(@Field("u_id") String u_id, @Field("skillId") int skillId,
                                         @Field("skillpic") String skillPic, @Field("otherpic") String otherPic,
                                         @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);

    /*认证身份证*/
    @FormUrlEncoded
    @POST("api/skbfun.asmx/setidcard")
    Observable<BaseModel> cardAuthentication(@Field("u_id") String u_id, @Field("cardjust") String cardJust,
                                             @Field("cardback") String cardBack,
                                             @Field("timestamp") String timestamp, @Field("token") String token, @Field("sign") String sign);
}
