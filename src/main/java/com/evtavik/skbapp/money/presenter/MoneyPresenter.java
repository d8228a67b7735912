/*
 * Turns view requests about money tasks, comments, real-name checks and help posts into signed
 * network calls, and sends each reply back to the view. Every public method takes the same path.
 * It puts its parameters into an insertion-ordered map and lets SkbUtil.getSafeInfoModel derive a
 * timestamp, token and sign from that map. It then calls the matching IMoneyDataSource method and
 * subscribes with a loading toggle and three-way status handling. A NET_OK reply goes to the
 * view's matching Finish callback, TOKEN_ERROR makes the method call itself again with the same
 * arguments, and any other status or thrown error goes to mView.onError. The view and data source
 * are fixed in the constructor and shared by every request.
 */
package com.evtavik.skbapp.money.presenter;

import android.util.Log;

import com.evtavik.skbapp.base.AbsRxBasePresenter;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.help.bean.HelpListModel;
import com.evtavik.skbapp.help.bean.PostHelpPayOrderInfo;
import com.evtavik.skbapp.money.bean.HelpStatusModel;
import com.evtavik.skbapp.money.bean.MoneyCommentList;
import com.evtavik.skbapp.money.bean.MoneyDetailModel;
import com.evtavik.skbapp.money.bean.MoneyListModel;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.bean.RealNameModel;
import com.evtavik.skbapp.money.data.IMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Uses applyNetworkSchedulers and addSubscription from AbsRxBasePresenter, and compares each
 * reply's status against NET_OK and TOKEN_ERROR.
 */
public class MoneyPresenter extends AbsRxBasePresenter implements MoneyContract.Presenter {
    /**
     * Typed as the interface, so every call below goes through IMoneyDataSource even though the
     * constructor receives the concrete MoneyDataSource.
     */
    private IMoneyDataSource mDataSource;
    /**
     * Read inside the reply callbacks, which run after the method that set up the request has
     * already returned.
     */
    private MoneyContract.View mView;

    /**
     * The view must be non-null, because setPresenter is called on it directly. Once that call
     * returns, the view holds this presenter and can start requests.
     */
    public MoneyPresenter(MoneyContract.View view, MoneyDataSource dataSource) {

        this.mDataSource = dataSource;
        this.mView = view;
        mView.setPresenter(this);

    }

    @Override
    public void getMoneyData(String lng, String lat, int sjlb, String sjtype, int orderby, int pageindex, int pagesize) {
        // LinkedHashMap keeps insertion order, so SkbUtil sees these seven keys in the order
        // written here. For example, asking for page 2 with 10 rows adds pageindex=2 and then
        // pagesize=10 as the last two entries.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("lng", lng);
        paramsMap.put("lat", lat);
        paramsMap.put("sjlb", sjlb);
        paramsMap.put("sjtype", sjtype);
        paramsMap.put("orderby", orderby);
        paramsMap.put("pageindex", pageindex);
        paramsMap.put("pagesize", pagesize);
        // The timestamp, token and sign read from this model are sent beside the plain parameters,
        // so each request carries values derived from this exact map.
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        // Building the Observable sends nothing yet. The request starts only when subscribe runs
        // further down.
        Observable<MoneyListModel> observable = mDataSource
                .getMoneyData(lng, lat, sjlb, sjtype, orderby, pageindex, pagesize, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        // Runs when the subscription starts, so the loading indicator appears only once the
        // request is under way.
        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        // Loading is cleared first on every reply, whatever its status, so none of the branches
        // below leaves the indicator on.
        Action1<MoneyListModel> onNext = (moneyListModel) -> {

            mView.showLoading(false);

            if (moneyListModel.getStatus()==NET_OK){

                mView.getMoneyDataFinish(moneyListModel);

            }else if (moneyListModel.getStatus()==TOKEN_ERROR){

                // Calls this method again with the same arguments, which builds a fresh map and
                // SafeInfoModel instead of resending the old sign. The new request's doOnSubscribe
                // turns loading back on right after it was cleared above.
                getMoneyData(lng,lat,sjlb,sjtype,orderby,pageindex,pagesize);

            }else {

                // Any status other than NET_OK and TOKEN_ERROR counts as a failure reported by the
                // server, and the view shows the server's message text instead of the generic
                // network error.
                mView.onError(moneyListModel.getMessage());

            }

        };
        // A failed request clears loading, tells the view through mView.onError and writes to the
        // log.
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        // doOnSubscribe is attached before the base-class transformer is composed in. subscribe
        // then starts the request and returns the Subscription.
        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        // Hands the subscription to the base presenter, so it is kept with this presenter's other
        // requests instead of being dropped.
        addSubscription(subscription);
    }

    @Override
    public void createMoney(String json, String s_pic1, String s_pic2, String s_pic3, String s_pic4, String s_pic5) {

        // Only the json string goes into the map. The five picture arguments still reach the data
        // source, but they play no part in deriving the timestamp, token and sign.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("json", json);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        // The pictures are passed positionally from s_pic1 to s_pic5, in the same order the method
        // received them.
        Observable<BaseModel> observable = mDataSource
                .createMoney(json, s_pic1, s_pic2, s_pic3, s_pic4, s_pic5, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        // Same three-way status check as getMoneyData; on success the whole BaseModel is handed to
        // createMoneyFinish.
        Action1<BaseModel> onNext = (baseModel) -> {

            mView.showLoading(false);


            if (baseModel.getStatus()==NET_OK){

                mView.createMoneyFinish(baseModel);

            }else if(baseModel.getStatus()==TOKEN_ERROR){

                // A TOKEN_ERROR resubmits the whole post, including all five picture arguments,
                // through a fresh call to this method with a newly derived sign.
                createMoney(json,s_pic1,s_pic2,s_pic3,s_pic4,s_pic5);

            }else {

                mView.onError(baseModel.getMessage());

            }

        };
        // Transport failures skip the status check entirely. The view gets
        // ToastUtils.NETWORK_ERROR, and the throwable text goes to the debug log under the tag
        // onError.
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        // Registered the same way as every other request in this presenter.
        addSubscription(subscription);
    }


    @Override
    public void bearMoney(String taskid, String u_id) {

        // Two keys, taskid then u_id, in the same order they are passed to bearMoney below.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("taskid", taskid);
        paramsMap.put("u_id", u_id);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<BaseModel> observable = mDataSource
                .bearMoney(taskid,u_id, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        // On NET_OK the BaseModel goes unchanged to bearMoneyFinish, and the view decides what
        // follows.
        Action1<BaseModel> onNext = (baseModel) -> {

            mView.showLoading(false);


            if (baseModel.getStatus()==NET_OK){

                mView.bearMoneyFinish(baseModel);

            }else if(baseModel.getStatus()==TOKEN_ERROR){

                // Repeats the request for the same task and user, with a newly derived timestamp,
                // token and sign.
                bearMoney(taskid,u_id);

            }else {

                mView.onError(baseModel.getMessage());

            }

        };
        // Network or parsing exceptions end here rather than in onNext, so bearMoneyFinish is not
        // called for them.
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void uninterested(String taskid) {
        // A single key, so the derived sign depends only on taskid.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("taskid", taskid);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<BaseModel> observable = mDataSource
                .uninterested(taskid, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        // Loading is cleared before the status is checked, as in every other request here.
        Action1<BaseModel> onNext = (baseModel) -> {

            mView.showLoading(false);


            if (baseModel.getStatus()==NET_OK){

                mView.uninterestedFinish(baseModel);

            }else if(baseModel.getStatus()==TOKEN_ERROR){

                // Calls uninterested again with the same taskid. Each TOKEN_ERROR reply leads to
                // one more signed request.
                uninterested(taskid);

            }else {

                mView.onError(baseModel.getMessage());

            }

        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void getMoneyDetail(String taskid, String u_id, String lng, String lat) {

        // Four keys in the order taskid, u_id, lng, lat, which matches the argument order of
        // getMoneyDetail on the data source.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("taskid", taskid);
        paramsMap.put("u_id", u_id);
        paramsMap.put("lng", lng);
        paramsMap.put("lat", lat);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<MoneyDetailModel> observable = mDataSource
                .getMoneyDetail(taskid, u_id, lng, lat, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        // A MoneyDetailModel reply is checked by status just like a BaseModel before it reaches
        // the view.
        Action1<MoneyDetailModel> onNext = (moneyDetailModel) -> {

            mView.showLoading(false);


            if (moneyDetailModel.getStatus()==NET_OK){

                mView.getMoneyDetailFinish(moneyDetailModel);

            }else if(moneyDetailModel.getStatus()==TOKEN_ERROR){

                // The retry reuses the same coordinates, so a location change between attempts is
                // not picked up.
                getMoneyDetail(taskid,u_id,lng,lat);

            }else {

                mView.onError(moneyDetailModel.getMessage());

            }

        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);


    }

    @Override
    public void offerMoney(String taskid, String u_id, String amount) {
        // amount stays a String in both the map and the request, so this method does no numeric
        // parsing or range check.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("taskid", taskid);
        paramsMap.put("u_id", u_id);
        paramsMap.put("amount", amount);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<BaseModel> observable = mDataSource
                .offerMoney(taskid, u_id, amount, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        Action1<BaseModel> onNext = (baseModel) -> {

            mView.showLoading(false);


            // Only NET_OK reaches offerMoneyFinish. Every other status either retries or shows the
            // server message.
            if (baseModel.getStatus()==NET_OK){

                mView.offerMoneyFinish(baseModel);

            }else if(baseModel.getStatus()==TOKEN_ERROR){

                // Repeats the offer with the same task, user and amount.
                offerMoney(taskid,u_id,amount);

            }else {

                mView.onError(baseModel.getMessage());

            }

        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void commentReply(String taskid, String pingrenid, String u_id, String msg) {
        // The sign is derived from four entries put in this order. The same four arguments are
        // then passed to the data source as taskid, pingrenid, u_id, msg.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("taskid", taskid);
        paramsMap.put("pingrenidu_id", pingrenid);
        paramsMap.put("u_id", u_id);
        paramsMap.put("msg", msg);


        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<BaseModel> observable = mDataSource
                .commentReply(taskid, pingrenid, u_id, msg, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        Action1<BaseModel> onNext = (baseModel) -> {

            mView.showLoading(false);


            // A successful reply goes to commentReplyFinish, kept separate from the plain comment
            // callback below.
            if (baseModel.getStatus()==NET_OK){

                mView.commentReplyFinish(baseModel);

            }else if(baseModel.getStatus()==TOKEN_ERROR){

                // Calls commentReply again with all four original arguments, so the reply text is
                // resent unchanged.
                commentReply(taskid,pingrenid,u_id,msg);

            }else {

                mView.onError(baseModel.getMessage());

            }

        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void comment(String taskid, String u_id, String msg) {
        // Three keys: taskid, u_id, msg. Unlike commentReply, there is no pingrenid here.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("taskid", taskid);
        paramsMap.put("u_id", u_id);
        paramsMap.put("msg", msg);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<BaseModel> observable = mDataSource
                .comment(taskid, u_id, msg, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        Action1<BaseModel> onNext = (baseModel) -> {

            mView.showLoading(false);


            // On NET_OK the reply goes to commentFinish.
            if (baseModel.getStatus()==NET_OK){

                mView.commentFinish(baseModel);

            }else if(baseModel.getStatus()==TOKEN_ERROR){

                // The same comment text is resent with a newly derived sign.
                comment(taskid,u_id,msg);

            }else {

                mView.onError(baseModel.getMessage());

            }

        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void zan(String taskid, String pingrenid, String u_id) {
        // Three keys in the order taskid, pingrenid, u_id, matching the argument order of zan on
        // the data source.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("taskid", taskid);
        paramsMap.put("pingrenid", pingrenid);
        paramsMap.put("u_id", u_id);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<BaseModel> observable = mDataSource
                .zan(taskid, pingrenid, u_id, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        Action1<BaseModel> onNext = (baseModel) -> {

            mView.showLoading(false);


            // On NET_OK the reply is handed to zanFinish.
            if (baseModel.getStatus()==NET_OK){

                mView.zanFinish(baseModel);

            }else if(baseModel.getStatus()==TOKEN_ERROR){

                // Repeats zan with the same three identifiers.
                zan(taskid,pingrenid,u_id);

            }else {

                mView.onError(baseModel.getMessage());

            }

        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void getCommentList(String taskid) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        // Only taskid goes into the map, so the derived values depend on that one key.
        paramsMap.put("taskid", taskid);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<MoneyCommentList> observable = mDataSource
                .getCommentList(taskid, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        // The whole MoneyCommentList goes to the view on success. Nothing here inspects or filters
        // its entries.
        Action1<MoneyCommentList> onNext = (moneyCommentList) -> {

            mView.showLoading(false);

            if (moneyCommentList.getStatus()==NET_OK){

                mView.getCommentListFinish(moneyCommentList);

            }else if(moneyCommentList.getStatus()==TOKEN_ERROR){

                // Reloads the list for the same task after a TOKEN_ERROR.
                getCommentList(taskid);

            }else {

                mView.onError(moneyCommentList.getMessage());

            }

        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void getMoneyType(String lb) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        // The single key lb is the only input to the derived timestamp, token and sign.
        paramsMap.put("lb", lb);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<PostMoneyTypeModel> observable = mDataSource
                .getMoneyType(lb, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        Action1<PostMoneyTypeModel> onNext = (postMoneyTypeModel) -> {

            mView.showLoading(false);

            // On NET_OK the PostMoneyTypeModel is handed to getMoneyTypeFinish.
            if (postMoneyTypeModel.getStatus()==NET_OK){

                mView.getMoneyTypeFinish(postMoneyTypeModel);

            }else if(postMoneyTypeModel.getStatus()==TOKEN_ERROR){

                // Repeats the lookup with the same lb.
                getMoneyType(lb);

            }else {

                mView.onError(postMoneyTypeModel.getMessage());

            }

        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError",throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void realyVerify(String userId, String phone, String idCard, String realyName) {

        // Keys go in as userId, idCard, phone, realyName, which differs from the method's
        // parameter order. The data source call below also passes them in this map order.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("idCard", idCard);
        paramsMap.put("phone", phone);
        paramsMap.put("realyName", realyName);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<RealNameModel> observable = mDataSource
                .realyVerify(userId, idCard, phone, realyName, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        Action1<RealNameModel> onNext = (realNameModel) -> {

            mView.showLoading(false);

            // Status is compared the same way as elsewhere, even though the reply type is
            // RealNameModel.
            if (realNameModel.getStatus() == NET_OK) {

                mView.realyVerifyFinish(realNameModel);

            } else if (realNameModel.getStatus() == TOKEN_ERROR) {

                // The retry passes arguments in the method's own order (userId, phone, idCard,
                // realyName), so the map is rebuilt exactly as on the first call.
                realyVerify(userId,phone,idCard,realyName);

            } else {

                // Here getMessage returns an object, and the view is given its reason text rather
                // than the message itself.
                mView.onError(realNameModel.getMessage().getReason());

            }
        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError", throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void createHelpPost(String json, String s_pic1, String s_pic2, String s_pic3, String s_pic4, String s_pic5) {

        // As in createMoney, only json goes into the map, and the five picture arguments are
        // passed to the data source outside it.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("json", json);

        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<PostHelpPayOrderInfo> observable = mDataSource
                .createHelpPost(json, s_pic1, s_pic2, s_pic3, s_pic4, s_pic5, safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        // The success reply is a PostHelpPayOrderInfo, handed whole to createHelpPostFinish.
        Action1<PostHelpPayOrderInfo> onNext = (postHelpPayOrderInfo) -> {

            mView.showLoading(false);

            if (postHelpPayOrderInfo.getStatus() == NET_OK) {

                mView.createHelpPostFinish(postHelpPayOrderInfo);

            } else if (postHelpPayOrderInfo.getStatus() == TOKEN_ERROR) {

                // A TOKEN_ERROR resubmits the help post with every original argument.
                createHelpPost(json, s_pic1, s_pic2, s_pic3, s_pic4, s_pic5);

            } else {

                mView.onError(postHelpPayOrderInfo.getMessage());

            }
        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError", throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void getHelpData(String lng, String lat, int townid, int helptype, int pageindex, int pagesize) {
        // townid, helptype, pageindex and pagesize are ints, so they enter the map boxed as
        // Integer, while lng and lat stay Strings.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("lng", lng);
        paramsMap.put("lat", lat);
        paramsMap.put("townid", townid);
        paramsMap.put("helptype", helptype);
        paramsMap.put("pageindex", pageindex);
        paramsMap.put("pagesize", pagesize);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<HelpListModel> observable = mDataSource
                .getHelpData(lng,lat,townid,helptype,pageindex,pagesize,safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        Action1<HelpListModel> onNext = (helpListModel) -> {

            mView.showLoading(false);

            // On NET_OK the HelpListModel goes to getHelpDataFinish.
            if (helpListModel.getStatus() == NET_OK) {

                mView.getHelpDataFinish(helpListModel);

            } else if (helpListModel.getStatus() == TOKEN_ERROR) {

                // Requests the same page again, with the same location and filters.
                getHelpData(lng, lat, townid, helptype, pageindex, pagesize);


            } else {

                mView.onError(helpListModel.getMessage());

            }
        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError", throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        addSubscription(subscription);
    }

    @Override
    public void getHelpStatus(String townid, String u_id) {
        // Here townid arrives as a String, unlike the int townid taken by getHelpData, and it is
        // stored in the map as given.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("townid", townid);
        paramsMap.put("u_id", u_id);
        SafeInfoModel safeInfoModel = SkbUtil.getSafeInfoModel(paramsMap);

        Observable<HelpStatusModel> observable = mDataSource
                .getHelpStatus(townid,u_id,safeInfoModel.getTimestamp(), safeInfoModel.getToken(), safeInfoModel.getSign());

        Action0 doOnSubscribeAction = () -> {

            mView.showLoading(true);

        };
        Action1<HelpStatusModel> onNext = (helpStatusModel) -> {

            mView.showLoading(false);

            if (helpStatusModel.getStatus() == NET_OK) {

                // On NET_OK the HelpStatusModel goes to getHelpStatusFinish.
                mView.getHelpStatusFinish(helpStatusModel);

            } else if (helpStatusModel.getStatus() == TOKEN_ERROR) {

                // Repeats the status query for the same town and user.
                getHelpStatus(townid, u_id);


            } else {

                mView.onError(helpStatusModel.getMessage());

            }
        };
        Action1<Throwable> onError = (throwable) -> {

            mView.showLoading(false);
            mView.onError(ToastUtils.NETWORK_ERROR);
            Log.d("onError", throwable.toString());

        };

        Subscription subscription = observable.doOnSubscribe(doOnSubscribeAction)
                .compose(this.applyNetworkSchedulers())
                .subscribe(onNext, onError);

        // Like every request above, the subscription is handed to the base presenter instead of
        // being kept here.
        addSubscription(subscription);
    }
}
