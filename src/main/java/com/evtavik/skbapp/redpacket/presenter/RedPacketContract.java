/*
 * Defines both sides of the red packet screen's view–presenter contract. Presenter takes requests
 * for records, coupons, nearby red packets, messages, opening a packet, orders, sending a packet
 * and user info. View receives the answers: one finish callback per request, plus onError and
 * showLoading inherited from IBaseView. In RedPacketPresenter, createOrder answers through one of
 * three order callbacks, and every other request has its own single callback. SimpleView gives
 * every View method an empty body.
 */
package com.evtavik.skbapp.redpacket.presenter;

import com.evtavik.skbapp.alipay.AliPayOrderInfo;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.IBasePresenter;
import com.evtavik.skbapp.base.IBaseView;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.OrderInfoModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketInfoModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketRecordModel;
import com.evtavik.skbapp.wxapi.WxPayModel;

import java.util.List;

public interface RedPacketContract {
    /**
     * Implemented by the screen, which receives its presenter through setPresenter.
     * RedPacketPresenter calls a finish method only from the branch where the reply's status
     * equals NET_OK.
     */
    interface View extends IBaseView<Presenter> {

        /**
         * 获取红包message列表
         * @param model
         */
        void getRedPacketRecordListFinish(RedPacketRecordModel model);

        /**
         * 获取优惠券信息
         * @param model
         */
        void getCouponFinish(BaseModel model);

        /**
         * 获取红包信息
         * @param model
         */
        void getRedPacketDataFinish(MapRedPacketListModel model);

        /**
         * 发送红包消息
         * @param model
         */
        void sendRedPacketMsgFinish(BaseModel model);

        /**
         * 打开红包完成
         * @param model
         */
        void getMoneyFinish(RedPacketDetailModel model);

        /**
         * createAliPayOrderFinish, createBalancePayFinish and createWxOrderFinish are the three
         * possible outcomes of one createOrder call. The branches are exclusive, so at most one of
         * them fires per call.
         */
        void createAliPayOrderFinish(AliPayOrderInfo model);

        void createBalancePayFinish(BaseModel model);

        void createWxOrderFinish(WxPayModel model);

        void getCouponListFinish(CouPonListModel model);

        void sendRedPacketFinish(MapRedPacketListModel model);

        void getUserInfoFinish(UserInfoModel userInfoModel);
    }

    interface Presenter extends IBasePresenter {

        void getRedPacketRecord(String lb, String userId, int pageIndex, int pageSize);

        void getCoupon(String userId, String couponId);

        void getRedPacketData(String userId, double longitude, double latitude, String cityCode, String distance, int pageIndex, int pageSize);

        void sendRedPacketMsg(String redPacketId, String userId, String msg);

        void getMoney(String redPacketId, String userId);

        void getCouponList(String lb, String userId);

        void createOrder(OrderInfoModel orderInfo);

        /**
         * picList is read at indexes 0 to 4, so it must hold at least five entries.
         */
        void sendRedPacket(RedPacketInfoModel redPacketInfoModel, List<String> picList);

        /**
         * Takes no arguments because the implementation reads the user id from AccountUtils
         * itself.
         */
        void refreshUserInfo();
    }

    /**
     * No-op View: a screen or test can extend it and override only the callbacks it needs, since
     * every method here has an empty body and setPresenter keeps nothing.
     */
    class SimpleView implements View {

        @Override
        public void showLoading(boolean isShow) {

        }

        @Override
        public void setPresenter(Presenter presenter) {

        }

        @Override
        public void onError(String msg) {

        }

        @Override
        public void getRedPacketRecordListFinish(RedPacketRecordModel model) {

        }

        @Override
        public void getCouponFinish(BaseModel model) {

        }

        @Override
        public void getRedPacketDataFinish(MapRedPacketListModel model) {

        }

        @Override
        public void sendRedPacketMsgFinish(BaseModel model) {

        }

        @Override
        public void getMoneyFinish(RedPacketDetailModel model) {

        }

        @Override
        public void createAliPayOrderFinish(AliPayOrderInfo model) {

        }

        @Override
        public void createBalancePayFinish(BaseModel model) {

        }

        @Override
        public void createWxOrderFinish(WxPayModel model) {

        }

        @Override
        public void getCouponListFinish(CouPonListModel model) {

        }

        @Override
        public void sendRedPacketFinish(MapRedPacketListModel model) {

        }

        @Override
        public void getUserInfoFinish(UserInfoModel userInfoModel) {

        }
    }
}
