/*
 * Sends signed user-account, wallet and task requests and routes each reply to the view. Each
 * public method puts its arguments into an ordered parameter map and gets a SafeInfoModel for that
 * map from SkbUtil. It then passes the arguments, followed by the model's timestamp, token and
 * sign, to IUserDataSource. The returned Observable turns on the view's loading indicator when
 * subscribed, runs through applyNetworkSchedulers, and hands its model to a subscriber that turns
 * the indicator off and checks the status. NET_OK goes to the matching "Finish" callback on the
 * view; TOKEN_ERROR re-runs the same method in every case except extractCash; other statuses go to
 * onError. Each Subscription is passed to addSubscription, and all calls share one view and one
 * data source.
 */
package com.evtavik.skbapp.user.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.evtavik.skbapp.base.AbsRxBasePresenter;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel;
import com.evtavik.skbapp.user.bean.BuyCityModel;
import com.evtavik.skbapp.user.bean.CashBean;
import com.evtavik.skbapp.user.bean.CashRecordListModel;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.bean.QrBean;
import com.evtavik.skbapp.user.data.IUserDataSource;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * NET_OK, TOKEN_ERROR, applyNetworkSchedulers and addSubscription come from the supertypes, not
 * from this class. No per-request state is kept in fields, so overlapping requests share only
 * mView and mDataSource.
 */
public class UserPresenter extends AbsRxBasePresenter implements UserContract.Presenter {
    /**
     * Receives the loading toggles, the per-request Finish callbacks and the error messages. It is
     * assigned once in the constructor and never reassigned.
     */
    private UserContract.View            mView;
    /**
     * Supplies the Observable for every request. Each of its methods takes the business arguments
     * first and then timestamp, token and sign, in that order.
     */
    private IUserDataSource mDataSource;

    /**
     * Registers itself with the view before storing its fields. mView and mDataSource are still
     * null while view.setPresenter runs, so the view must not call back into the presenter from
     * inside setPresenter. A null view throws NullPointerException on the first statement.
     */
    public UserPresenter(UserContract.View view, IUserDataSource dataSource) {
        // Calls setPresenter first so the view holds this presenter before any request can be made
        // through it.
        view.setPresenter(this);
        mView = view;
        mDataSource = dataSource;
    }


    /**
     * Only uid is put into the signed map. faceUrl goes to the data source but is not part of what
     * getSafeInfoModel receives, so the sign is computed from the user id alone.
     */
    @Override
    public void uploadlogo(String uid, String faceUrl) {
        // LinkedHashMap iterates its keys in insertion order, so getSafeInfoModel sees them in
        // exactly the order of the put calls. Keep that order when adding or moving keys here or
        // in the other methods.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        // The model is built once per call. Its timestamp, token and sign are read right away and
        // become the last three arguments of the data-source call.
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        // doOnSubscribe fires when the subscription actually starts, not when the Observable is
        // built. The indicator therefore appears only after compose and subscribe below have run.
        Observable<BaseModel> observable = mDataSource.uploadlogo(uid, faceUrl, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        // The result handler and the error handler both turn the indicator off before doing
        // anything else, so the view leaves the loading state however the request ends.
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.uploadlogoFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                // A TOKEN_ERROR reply re-runs the whole method with the same arguments, building a
                // new parameter map, a new SafeInfoModel and a second Subscription. There is no
                // attempt counter, so each further TOKEN_ERROR reply starts one more call.
                uploadlogo(uid, faceUrl);
            } else {
                // The text passed on is the reply's own getMessage value, unchanged.
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            // When the Observable fails, this request only logs the throwable and the view gets no
            // onError call. The paged list loaders further down do call onError in this case.
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        // Registers the Subscription with the base presenter alongside those of all other requests
        // made through this instance.
        addSubscription(subscribe);
    }

    /**
     * Signs uid and then name, which is the same order the two values are passed to the data
     * source.
     */
    @Override
    public void updateName(String uid, String name) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.updateName(uid, name, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        // Same reply handling as uploadlogo: indicator off, then NET_OK, TOKEN_ERROR or onError
        // with the server's message.
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.updateNameFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                updateName(uid, name);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * sex is sent and signed as a String. Its value is not checked here.
     */
    @Override
    public void setSex(String uid, String sex) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("sex", sex);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.setSex(uid, sex, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.setSexFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                setSex(uid, sex);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * The date string is stored under the key "date" and passed on unchanged. This method does no
     * parsing or formatting.
     */
    @Override
    public void setBirthday(String uid, String date) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("date", date);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.setBirthday(uid, date, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.setBirthdayFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                setBirthday(uid, date);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * All four values are signed, in the order uid, bankName, bankAccount, u_smz. A TOKEN_ERROR
     * retry resubmits the same four values.
     */
    @Override
    public void setBankAccount(String uid, String bankName, String bankAccount, String u_smz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("bankName", bankName);
        params.put("bankAccount", bankAccount);
        params.put("u_smz", u_smz);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        // The data-source call takes the same four values in the same order, followed by the three
        // SafeInfoModel fields.
        Observable<BaseModel> observable = mDataSource.setBankAccount(uid, bankName, bankAccount, u_smz, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.setBankAccountFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                setBankAccount(uid, bankName, bankAccount, u_smz);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs uid, uName and alipayAccount in that order. The retry repeats them unchanged.
     */
    @Override
    public void setAlipayAccount(String uid, String uName, String alipayAccount) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("uName", uName);
        params.put("alipayAccount", alipayAccount);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.setAlipayAccount(uid, uName, alipayAccount, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.setAlipayAccountFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                setAlipayAccount(uid, uName, alipayAccount);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs only uid. The amount arrives inside the BaseModel passed to getUserAmountFinish, and
     * this method does not read it.
     */
    @Override
    public void getUserAmount(String uid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.getUserAmount(uid, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.getUserAmountFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                getUserAmount(uid);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Unlike the other requests, this one sends and signs a single JSON string built by initJson.
     * Its result handler has no TOKEN_ERROR branch, so a token failure reaches the view through
     * onError with the server's message and is not retried.
     */
    @Override
    public void extractCash(String uid, int uType, String uMoney) {
        Map<String, Object> params = new LinkedHashMap<>();
        // The JSON string is used twice: as the only entry in the signed map and as the argument
        // to extractCash. The sign is therefore computed from exactly the string that is sent.
        String json = initJson(uid, uType, uMoney);
        params.put("json", json);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.extractCash(json, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            // Only NET_OK reaches extractCashFinish. Every other status, TOKEN_ERROR included,
            // falls through to onError.
            if (baseModel.getStatus() == NET_OK) {
                mView.extractCashFinish(baseModel);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Wraps the three values in a CashBean and serialises it with a new Gson instance on each
     * call. The JSON keys therefore follow CashBean's field names rather than the parameter names
     * used here.
     */
    private String initJson(String uid, int uType, String uMoney) {
        CashBean cashBean = new CashBean(uid, uType, uMoney);
        return new Gson().toJson(cashBean);
    }

    /**
     * Only the json string is signed. The logo, the two card images and the licence are passed to
     * the data source but are not in the map given to getSafeInfoModel. A TOKEN_ERROR retry
     * resends all five.
     */
    @Override
    public void businessAuthentication(String json, String businessLogo, String businessCardPhone1, String businessCardPhone2, String businessLicense) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("json", json);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.businessAuthentication(json, businessLogo, businessCardPhone1, businessCardPhone2, businessLicense, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.businessAuthenticationFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                businessAuthentication(json, businessLogo, businessCardPhone1, businessCardPhone2, businessLicense);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * pageIndex and pageSize are ints, autoboxed to Integer when put in the map. For example, page
     * 2 with 20 items signs lb, uid, 2, 20 in that order. getBuyDetail2 takes paging values as
     * Strings instead.
     */
    @Override
    public void getAmountDetail(String lb, String uid, int pageIndex, int pageSize) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("lb", lb);
        params.put("uid", uid);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BalanceRecordListModel> observable = mDataSource.getAmountDetail(lb, uid, pageIndex, pageSize, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        // The reply is typed as BalanceRecordListModel, but its status is checked the same way as
        // a BaseModel.
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(balanceRecordListModel -> {
            mView.showLoading(false);
            if (balanceRecordListModel.getStatus() == NET_OK) {
                mView.getAmountDetailFinish(balanceRecordListModel);
            } else if (balanceRecordListModel.getStatus() == TOKEN_ERROR) {
                getAmountDetail(lb, uid, pageIndex, pageSize);
            } else {
                mView.onError(balanceRecordListModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            // Along with getMyMoneyOrderInfo, getMyBuyInfo and getCashRecord, this loader reports
            // ToastUtils.NETWORK_ERROR through onError when the Observable fails. The other
            // requests only log the throwable.
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Uses the same keys, order and paging types as getAmountDetail, but the reply is typed as
     * MyMoneyOrderInfoModel and goes to getMyMoneyOrderInfoFinish.
     */
    @Override
    public void getMyMoneyOrderInfo(String lb, String uid, int pageIndex, int pageSize) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("lb", lb);
        params.put("uid", uid);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<MyMoneyOrderInfoModel> observable = mDataSource.getMyMoneyOrderInfo(lb, uid, pageIndex, pageSize, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(myMoneyOrderInfoModel -> {
            mView.showLoading(false);
            if (myMoneyOrderInfoModel.getStatus() == NET_OK) {
                mView.getMyMoneyOrderInfoFinish(myMoneyOrderInfoModel);
            } else if (myMoneyOrderInfoModel.getStatus() == TOKEN_ERROR) {
                // The retry keeps the same page, so a token failure on page 3 requests page 3
                // again.
                getMyMoneyOrderInfo(lb, uid, pageIndex, pageSize);
            } else {
                mView.onError(myMoneyOrderInfoModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs lb and then uid, with no paging. The reply is typed as BuyCityModel.
     */
    @Override
    public void getMyBuyInfo(String lb, String uid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("lb", lb);
        params.put("uid", uid);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BuyCityModel> observable = mDataSource.getMyBuyInfo(lb, uid, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(buyCityModel -> {
            mView.showLoading(false);
            if (buyCityModel.getStatus() == NET_OK) {
                mView.getMyBuyInfoFinish(buyCityModel);
            } else if (buyCityModel.getStatus() == TOKEN_ERROR) {
                getMyBuyInfo(lb, uid);
            } else {
                mView.onError(buyCityModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs only uid. A failed Observable is logged without an onError call, unlike the list
     * loaders around it.
     */
    @Override
    public void getMyRecommend(String uid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.getMyRecommend(uid, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.getMyRecommendFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                getMyRecommend(uid);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * The only paged loader without lb. Its signed map is uid, pageIndex, pageSize, and the reply
     * is typed as CashRecordListModel.
     */
    @Override
    public void getCashRecord(String uid, int pageIndex, int pageSize) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<CashRecordListModel> observable = mDataSource.getCashRecord(uid, pageIndex, pageSize, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(cashRecordListModel -> {
            mView.showLoading(false);
            if (cashRecordListModel.getStatus() == NET_OK) {
                mView.getCashRecordFinish(cashRecordListModel);
            } else if (cashRecordListModel.getStatus() == TOKEN_ERROR) {
                getCashRecord(uid, pageIndex, pageSize);
            } else {
                mView.onError(cashRecordListModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Keyed by townId alone, so no user id is part of the sign input.
     */
    @Override
    public void getBuyDetail(String townId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("townId", townId);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.getBuyDetail(townId, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.getBuyDetailFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                getBuyDetail(townId);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * pageIndex and pageSize are Strings here and are signed as Strings, unlike the int paging
     * values of getAmountDetail and getCashRecord.
     */
    @Override
    public void getBuyDetail2(String townId, String pageIndex, String pageSize) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("townId", townId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.getBuyDetail2(townId, pageIndex, pageSize, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.getBuyDetail2Finish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                getBuyDetail2(townId, pageIndex, pageSize);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs under the key "taskId" with a capital I. refuse, cancelTask and the later task calls
     * use "taskid", so copy the exact key spelling of the call being changed.
     */
    @Override
    public void deleteTask(String taskId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("taskId", taskId);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.deleteTask(taskId, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.deleteTaskFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                deleteTask(taskId);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs "taskId" and then "uid". The refuse call below uses "taskid" and "u_id" for the same
     * kinds of values.
     */
    @Override
    public void acceptPresonDeleteTask(String taskId, String uid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("taskId", taskId);
        params.put("uid", uid);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.acceptPresonDeleteTask(taskId, uid, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.acceptPresonDeleteTaskFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                acceptPresonDeleteTask(taskId, uid);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs "taskid" and then "u_id". The reply goes to refuseFinish, or through the usual retry
     * and onError branches.
     */
    @Override
    public void refuse(String taskid, String u_id) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("taskid", taskid);
        params.put("u_id", u_id);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.refuse(taskid, u_id, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.refuseFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                refuse(taskid, u_id);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * reason is part of the signed map, so the sign also depends on the reason text sent with the
     * cancellation.
     */
    @Override
    public void cancelTask(String taskid, String u_id, String reason) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("taskid", taskid);
        params.put("u_id", u_id);
        params.put("reason", reason);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.cancelTask(taskid, u_id, reason, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.cancelTaskFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                cancelTask(taskid, u_id, reason);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs taskid only. finishTask, interventionTask and sureFinishTask have the same shape and
     * differ only in the data-source method and the view callback.
     */
    @Override
    public void finishTask(String taskid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("taskid", taskid);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.finishTask(taskid, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.finishTaskFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                finishTask(taskid);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Same signing as finishTask. The reply goes to interventionTaskFinish on NET_OK.
     */
    @Override
    public void interventionTask(String taskid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("taskid", taskid);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.interventionTask(taskid, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.interventionTaskFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                interventionTask(taskid);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Same signing as finishTask. The reply goes to sureFinishTaskFinish on NET_OK.
     */
    @Override
    public void sureFinishTask(String taskid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("taskid", taskid);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.sureFinishTask(taskid, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.sureFinishTaskFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                sureFinishTask(taskid);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs taskid, lb and msg in that order, so the comment text itself is part of the sign
     * input.
     */
    @Override
    public void commentTask(String taskid, String lb, String msg) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("taskid", taskid);
        params.put("lb", lb);
        params.put("msg", msg);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.commentTask(taskid, lb, msg, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.commentTaskFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                commentTask(taskid, lb, msg);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Signs taskid and then lb. The retry repeats both unchanged.
     */
    @Override
    public void hideTask(String taskid, String lb) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("taskid", taskid);
        params.put("lb", lb);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.hideTask(taskid, lb, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.hideTaskFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                hideTask(taskid, lb);
            } else {
                mView.onError(baseModel.getMessage());
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * Takes no arguments and reads the user id from AccountUtils twice: once for the signed map
     * under "u_id" and once for the request. Both reads go to the same singleton.
     */
    @Override
    public void getQr() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("u_id", AccountUtils.getInstance().getUserId());
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<QrBean> observable = mDataSource.getQr(AccountUtils.getInstance().getUserId(), smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(qrBean -> {
            mView.showLoading(false);
            if (qrBean.getStatus() == NET_OK) {
                mView.getQrFinish(qrBean);
            } else if (qrBean.getStatus() == TOKEN_ERROR) {
                getQr();
            } else {
                // For statuses other than NET_OK and TOKEN_ERROR, this method, setHelperSkill and
                // cardAuthentication pass a fixed message string to onError instead of the
                // server's message.
                mView.onError("网络异常~");
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * The user id for both the signed map and the request comes from AccountUtils. Only u_id and
     * skillId are signed; the two picture arguments are sent outside the signed map.
     */
    @Override
    public void setHelperSkill(String uid, int skillId, String skillPic, String businessPic) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("u_id", AccountUtils.getInstance().getUserId());
        params.put("skillId", skillId);
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.setHelperSkill(AccountUtils.getInstance().getUserId(), skillId, skillPic, businessPic, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.setHelperSkillFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                // The retry runs the method again and reads AccountUtils again. If the stored user
                // id changed between attempts, the retry sends the new id.
                setHelperSkill(uid, skillId, skillPic, businessPic);
            } else {
                mView.onError("网络异常~");
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        addSubscription(subscribe);
    }

    /**
     * The signed map holds only u_id from AccountUtils. The two card image arguments go to the
     * data source without being signed.
     */
    @Override
    public void cardAuthentication(String uid, String cardJust, String cardBack) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("u_id", AccountUtils.getInstance().getUserId());
        SafeInfoModel smodel = SkbUtil.getSafeInfoModel(params);
        Observable<BaseModel> observable = mDataSource.cardAuthentication(AccountUtils.getInstance().getUserId(), cardJust, cardBack, smodel.getTimestamp(), smodel.getToken(), smodel.getSign())
                .doOnSubscribe(() -> mView.showLoading(true));
        Subscription subscribe = observable.compose(applyNetworkSchedulers()).subscribe(baseModel -> {
            mView.showLoading(false);
            if (baseModel.getStatus() == NET_OK) {
                mView.cardAuthenticationFinish(baseModel);
            } else if (baseModel.getStatus() == TOKEN_ERROR) {
                cardAuthentication(uid, cardJust, cardBack);
            } else {
                // Like getQr and setHelperSkill, this method reports a fixed message rather than
                // baseModel.getMessage().
                mView.onError("网络异常~");
            }
        }, throwable -> {
            mView.showLoading(false);
            Log.d("onError", throwable.toString());
        });
        // Like every other request here, the Subscription is registered so the base presenter
        // tracks it with the rest.
        addSubscription(subscribe);
    }
}
