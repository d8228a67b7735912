/*
 * Turns each screen request into a signed call on IRedPacketDataSource and routes the typed reply
 * back to RedPacketContract.View. The constructor binds the view to this presenter first. Every
 * public method then works on its own: it keeps no state between calls except the two fields, and
 * it registers its subscription through addSubscription. createOrder also serialises the order
 * with Gson and picks one of three endpoints from its O_play value. refreshUserInfo runs
 * initSetting and posts RefreshUserInfoEvent before it tells the view.
 */
package com.evtavik.skbapp.redpacket.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.evtavik.skbapp.alipay.AliPayOrderInfo;
import com.evtavik.skbapp.base.AbsRxBasePresenter;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.OrderInfoModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketInfoModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketRecordModel;
import com.evtavik.skbapp.redpacket.data.IRedPacketDataSource;
import com.evtavik.skbapp.redpacket.event.RefreshUserInfoEvent;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.wxapi.WxPayModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Every request follows one pattern. It builds an ordered parameter map and gets timestamp, token
 * and sign from it, then calls the data source. Loading is shown on subscribe and hidden on any
 * result or error. Status 100 goes to the view's finish callback, and -3 calls the same method
 * again with the same arguments. Any other status goes to onError. Thrown errors are only logged,
 * and the view's onError is not called for them, except in createOrder, whose failures reach
 * onError as ToastUtils.NETWORK_ERROR.
 */
public class RedPacketPresenter extends AbsRxBasePresenter implements RedPacketContract.Presenter {

    /**
     * Target of every loading toggle, finish callback and error message; assigned once in the
     * constructor and read inside the subscriber lambdas.
     */
    RedPacketContract.View mView;
    /**
     * Supplies every request observable; this class only composes and subscribes to what it
     * returns.
     */
    IRedPacketDataSource mDataSource;

    public RedPacketPresenter(RedPacketContract.View view, IRedPacketDataSource dataSource) {
        mView = view;
        mDataSource = dataSource;
        // Registers this presenter with the view inside the constructor, so the view holds it
        // before any request method can run; view must not be null here.
        mView.setPresenter(this);
    }

    @Override
    public void getRedPacketRecord(String lb, String userId, int pageIndex, int pageSize) {
        // LinkedHashMap keeps insertion order, so the fields reach getSafeInfoModel as lb, u_id,
        // pageindex, pagesize. The map only feeds the signature, and the same values go separately
        // as plain arguments to the data source.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("lb", lb);
        map.put("u_id", userId);
        map.put("pageindex", pageIndex);
        map.put("pagesize", pageSize);

        // Computed once per call. A TOKEN_ERROR retry re-enters this method, so it builds a new
        // map and calls getSafeInfoModel again instead of reusing these values.
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);
        Observable<RedPacketRecordModel> redPacketRecord = mDataSource.getRedPacketRecord(lb,
                userId,
                pageIndex,
                pageSize,
                safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(),
                safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> mView.showLoading(true);
        Action1<RedPacketRecordModel> onNext = redPacketRecordModel -> {
            mView.showLoading(false);
            if(redPacketRecordModel.getStatus() == NET_OK)
            {
                mView.getRedPacketRecordListFinish(redPacketRecordModel);
            }
            else if(redPacketRecordModel.getStatus() == TOKEN_ERROR) {
                // Re-enters with the same lb, user id and page numbers, which creates a new
                // observable and adds another subscription.
                getRedPacketRecord(lb,userId,pageIndex, pageSize);
            }
            else {
                mView.onError(redPacketRecordModel.getMessage());
            }
        };
        Action1<Throwable> onError = throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        };

        Subscription s = redPacketRecord.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                .subscribe(onNext, onError);
        addSubscription(s);
    }

    @Override
    public void getCoupon(String userId, String couponId) {
        // Only two signed fields here, in the order u_id then couponid.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("u_id", userId);
        map.put("couponid", couponId);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<BaseModel> data = mDataSource.getCoupon(userId,
                couponId,
                safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(),
                safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> mView.showLoading(true);
        Action1<BaseModel> onNext = model -> {
            mView.showLoading(false);
            if(model.getStatus() == NET_OK)
            {
                mView.getCouponFinish(model);
            }
            else if(model.getStatus() == TOKEN_ERROR) {
                getCoupon(userId,couponId);
            }
            else {
                mView.onError(model.getMessage());
            }
        };
        Action1<Throwable> onError = throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        };

        Subscription s = data.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                .subscribe(onNext, onError);
        addSubscription(s);
    }

    @Override
    public void getRedPacketData(String userId,
                                 double longitude,
                                 double latitude,
                                 String cityCode,
                                 String distance,
                                 int pageIndex,
                                 int pageSize) {

        // The doubles are boxed into the map and distance stays the caller's String.
        // getSafeInfoModel therefore sees seven mixed-type values in the order u_id, lng, lat,
        // citycode, distance, pageindex, pagesize.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("u_id", userId);
        map.put("lng", longitude);
        map.put("lat", latitude);
        map.put("citycode", cityCode);
        map.put("distance", distance);
        map.put("pageindex", pageIndex);
        map.put("pagesize", pageSize);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<MapRedPacketListModel> data = mDataSource.getRedPacketData(userId,
                longitude,
                latitude,
                cityCode,
                distance,
                pageIndex,
                pageSize,
                safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(),
                safeInfoModel.getSign());
        Action0 doOnSubscribeAction = () -> mView.showLoading(true);
        Action1<MapRedPacketListModel> onNext = model -> {
            mView.showLoading(false);
            if(model.getStatus() == NET_OK)
            {
                mView.getRedPacketDataFinish(model);
            }
            else if(model.getStatus() == TOKEN_ERROR) {
                // The retry reuses the captured coordinates, so a position change between attempts
                // is not picked up.
                getRedPacketData(userId,longitude,latitude, cityCode,distance,pageIndex,pageSize);
            }
            else {
                mView.onError(model.getMessage());
            }
        };
        Action1<Throwable> onError = throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        };

        Subscription s = data.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                .subscribe(onNext, onError);
        addSubscription(s);
    }

    @Override
    public void sendRedPacketMsg(String redPacketId, String userId, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        // The red packet id is keyed u_hid in this request, while getMoney puts its id under
        // moneyid. Each key name belongs to its own request.
        map.put("u_hid", redPacketId);
        map.put("u_id", userId);
        map.put("msg", msg);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<BaseModel> data = mDataSource.sendRedPacketMsg(redPacketId,
                userId,
                msg,
                safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(),
                safeInfoModel.getSign());
        Action0 doOnSubscribeAction = () -> mView.showLoading(true);
        Action1<BaseModel> onNext = model -> {
            mView.showLoading(false);
            if(model.getStatus() == NET_OK)
            {
                mView.sendRedPacketMsgFinish(model);
            }
            else if(model.getStatus() == TOKEN_ERROR) {
                // The retry resends the same msg text with the same ids.
                sendRedPacketMsg(redPacketId, userId, msg);
            }
            else {
                mView.onError(model.getMessage());
            }
        };
        Action1<Throwable> onError = throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        };

        Subscription s = data.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                .subscribe(onNext, onError);
        addSubscription(s);
    }

    @Override
    public void getMoney(String redPacketId, String userId) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Here the red packet id goes under moneyid, unlike the u_hid key in sendRedPacketMsg.
        map.put("moneyid", redPacketId);
        map.put("u_id", userId);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<RedPacketDetailModel> data = mDataSource.getMoney(redPacketId,
                userId,
                safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(),
                safeInfoModel.getSign());
        Action0 doOnSubscribeAction = () -> mView.showLoading(true);
        Action1<RedPacketDetailModel> onNext = model -> {
            mView.showLoading(false);
            if(model.getStatus() == NET_OK)
            {
                mView.getMoneyFinish(model);
            }
            else if(model.getStatus() == TOKEN_ERROR) {
                getMoney(redPacketId, userId);
            }
            else {
                mView.onError(model.getMessage());
            }
        };
        Action1<Throwable> onError = throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        };

        Subscription s = data.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                .subscribe(onNext, onError);
        addSubscription(s);
    }

    @Override
    public void getCouponList(String lb, String userId) {
        // Two signed fields, lb then u_id, matching the argument order of the data source call.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("lb", lb);
        map.put("u_id", userId);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        Observable<CouPonListModel> data = mDataSource.getCouponList(lb,
                userId,
                safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(),
                safeInfoModel.getSign());
        Action0 doOnSubscribeAction = () -> mView.showLoading(true);
        Action1<CouPonListModel> onNext = model -> {
            mView.showLoading(false);
            if(model.getStatus() == NET_OK)
            {
                mView.getCouponListFinish(model);
            }
            else if(model.getStatus() == TOKEN_ERROR) {
                getCouponList(lb, userId);
            }
            else {
                mView.onError(model.getMessage());
            }
        };
        Action1<Throwable> onError = throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        };

        Subscription s = data.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                .subscribe(onNext, onError);
        addSubscription(s);
    }

    @Override
    public void createOrder(OrderInfoModel orderInfo) {
        Map<String, Object> map = new LinkedHashMap<>();
        // The order is serialised once with a new Gson. That one JSON string is the only signed
        // field, under the key json, and is also the argument passed to whichever endpoint is
        // chosen below.
        String orderInfoJsonStr = new Gson().toJson(orderInfo);
        map.put("json", orderInfoJsonStr);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        // O_play must not be null, since equals is called on it. "1" and "4" go to
        // createAliPayOrderInfo, "2" and "5" to createWxOrderInfo, and every other value falls
        // through to createBalanceOrderInfo. For example, O_play "3" ends in
        // createBalancePayFinish.
        if (orderInfo.getO_play().equals("1")
                || orderInfo.getO_play().equals("4")) {
            Observable<AliPayOrderInfo> data = mDataSource.createAliPayOrderInfo(orderInfoJsonStr,
                    safeInfoModel.getTimestamp(),
                    safeInfoModel.getToken(),
                    safeInfoModel.getSign());
            Action0 doOnSubscribeAction = () -> mView.showLoading(true);
            Action1<AliPayOrderInfo> onNext = actionModel -> {
                mView.showLoading(false);
                if (actionModel.getStatus() == NET_OK) {
                    mView.createAliPayOrderFinish(actionModel);
                } else if (actionModel.getStatus() == TOKEN_ERROR) {
                    // The retry calls createOrder again, which re-serialises the same orderInfo
                    // object and tests O_play again before choosing a branch.
                    createOrder(orderInfo);
                } else {
                    // Only this branch forwards the server's message on a non-OK status; the
                    // WeChat and balance branches show a fixed text instead.
                    mView.onError(actionModel.getMessage());
                }
            };
            Action1<Throwable> onError = throwable -> {
                mView.showLoading(false);
                mView.onError(ToastUtils.NETWORK_ERROR);
                Log.d("onError", throwable.toString());
            };
            Subscription s = data.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                    .subscribe(onNext, onError);
            addSubscription(s);
        } else if (orderInfo.getO_play().equals("2") || orderInfo.getO_play().equals("5")) {
            Observable<WxPayModel> data = mDataSource.createWxOrderInfo(orderInfoJsonStr,
                    safeInfoModel.getTimestamp(),
                    safeInfoModel.getToken(),
                    safeInfoModel.getSign());
            Action0 doOnSubscribeAction = () -> mView.showLoading(true);
            Action1<WxPayModel> onNext = actionModel -> {
                mView.showLoading(false);
                if (actionModel.getStatus() == NET_OK) {
                    mView.createWxOrderFinish(actionModel);
                } else if (actionModel.getStatus() == TOKEN_ERROR) {
                    createOrder(orderInfo);
                } else {
                    // A fixed message replaces the reply's own message for any status other than
                    // NET_OK and TOKEN_ERROR; the balance branch below does the same.
                    mView.onError("哎呀！服务器出小差了~");
                }
            };
            Action1<Throwable> onError = throwable -> {
                mView.showLoading(false);
                mView.onError(ToastUtils.NETWORK_ERROR);
                Log.d("onError", throwable.toString());
            };
            Subscription s = data.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                    .subscribe(onNext, onError);
            addSubscription(s);
         } else {
            // Fallback for every O_play value not matched above; its reply is a plain BaseModel
            // rather than a payment-specific model.
            Observable<BaseModel> data = mDataSource.createBalanceOrderInfo(orderInfoJsonStr,
                    safeInfoModel.getTimestamp(),
                    safeInfoModel.getToken(),
                    safeInfoModel.getSign());
            Action0 doOnSubscribeAction = () -> mView.showLoading(true);
            Action1<BaseModel> onNext = actionModel -> {
                mView.showLoading(false);
                if (actionModel.getStatus() == NET_OK) {
                    mView.createBalancePayFinish(actionModel);
                } else if (actionModel.getStatus() == TOKEN_ERROR) {
                    createOrder(orderInfo);
                } else {
                    mView.onError("哎呀！服务器出小差了~");
                }
            };
            Action1<Throwable> onError = throwable -> {
                mView.showLoading(false);
                mView.onError(ToastUtils.NETWORK_ERROR);
                Log.d("onError", throwable.toString());
            };
            Subscription s = data.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                    .subscribe(onNext, onError);
            addSubscription(s);
        }
    }

    @Override
    public void sendRedPacket(RedPacketInfoModel redPacketInfoModel, List<String> picList) {
        Map<String, Object> map = new LinkedHashMap<>();
        // The red packet is serialised the same way as in createOrder: its JSON is the only signed
        // field. The five picture strings are passed to the data source but never enter the map,
        // so they are outside the signature.
        String redPacketJsonStr = new Gson().toJson(redPacketInfoModel);
        map.put("json", redPacketJsonStr);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);

        // get(0) to get(4) run before any subscription exists. A list with fewer than five entries
        // therefore fails inside this method, not through the onError lambda, and showLoading is
        // never called.
        Observable<MapRedPacketListModel> data = mDataSource.sendRedPacket(redPacketJsonStr,
                picList.get(0),
                picList.get(1),
                picList.get(2),
                picList.get(3),
                picList.get(4),
                safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(),
                safeInfoModel.getSign());
        Action0 doOnSubscribeAction = () -> mView.showLoading(true);
        Action1<MapRedPacketListModel> onNext = model -> {
            mView.showLoading(false);
            if(model.getStatus() == NET_OK)
            {
                mView.sendRedPacketFinish(model);
            }
            else if(model.getStatus() == TOKEN_ERROR) {
                // The retry passes the same picList reference, so it sends whatever the list holds
                // at that moment.
                sendRedPacket(redPacketInfoModel, picList);
            }
            else {
                mView.onError(model.getMessage());
            }
        };
        Action1<Throwable> onError = throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        };

        Subscription s = data.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                .subscribe(onNext, onError);
        addSubscription(s);
    }

    @Override
    public void refreshUserInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The user id is read from AccountUtils twice, once for the signed map and once for the
        // data source argument.
        map.put("u_id", AccountUtils.getInstance().getUserId());
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(map);
        Observable<UserInfoModel> userInfoModelObservable = mDataSource.refreshUserInfo(AccountUtils.getInstance().getUserId(),
                safeInfoModel.getTimestamp(),
                safeInfoModel.getToken(),
                safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> mView.showLoading(true);
        Action1<UserInfoModel> onNext = actionModel -> {
            mView.showLoading(false);

            if (actionModel.getStatus() == NET_OK) {
                // Order matters here. initSetting runs with the AccountUtils instance first, then
                // RefreshUserInfoEvent is posted, then the view is told. Event listeners and the
                // view therefore both run after initSetting. getUserInfo() must be non-null on a
                // NET_OK reply.
                actionModel.getUserInfo().initSetting(AccountUtils.getInstance());
                RefreshUserInfoEvent.post();
                mView.getUserInfoFinish(actionModel);
            } else if (actionModel.getStatus() == TOKEN_ERROR) {
                // The retry takes no arguments, so the re-entered call reads the user id from
                // AccountUtils again rather than reusing the one sent here.
                refreshUserInfo();
            } else {
                mView.onError(actionModel.getMessage());
            }
        };
        Action1<Throwable> onError = throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        };
        Subscription s = userInfoModelObservable.doOnSubscribe(doOnSubscribeAction).compose(applyNetworkSchedulers())
                .subscribe(onNext, onError);
        addSubscription(s);
    }
}
