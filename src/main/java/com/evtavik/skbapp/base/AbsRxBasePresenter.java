/*
 * Base presenter that gathers Rx subscriptions in one CompositeSubscription. Subclasses register
 * their work through addSubscription, and the owner calls unSubscribe when its screen ends. The
 * two transformers run subscription on a background scheduler and deliver results on the Android
 * main thread.
 */
package com.evtavik.skbapp.base;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AbsRxBasePresenter implements IBasePresenter{

    @NonNull
    private final CompositeSubscription mSubscriptions;

    public static final int TOKEN_ERROR = -3;
    public static final int NET_OK = 100;
    public static final int NET_DATA_EMPTY = 0;

    public AbsRxBasePresenter() {
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Once a CompositeSubscription is unsubscribed, RxJava unsubscribes anything added later
        // at once, so the presenter cannot be reused after unSubscribe.
        mSubscriptions.unsubscribe();
        mSubscriptions.clear();
    }

    @Override
    public void doShowNetError() {

    }

    protected void addSubscription(Subscription s) {
        if (s != null) {
            mSubscriptions.add(s);
        }
    }

    protected <OT> Observable.Transformer<OT, OT> applyNetworkSchedulers(){
        // This uses Schedulers.io directly, so overriding defaultNetworkScheduler does not change
        // it.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected <OT> Observable.Transformer<OT, OT> applyFixNetworkSchedulers(){
        // Goes through the overridable scheduler hooks and by default subscribes on the
        // computation pool rather than io.
        return observable -> observable.subscribeOn(defaultFixNetworkScheduler()).observeOn(defaultMainThreadScheduler());
    }

    protected Scheduler defaultNetworkScheduler(){
        return Schedulers.io();
    }
    protected Scheduler defaultFixNetworkScheduler(){
        return Schedulers.computation();
    }
    protected Scheduler defaultMainThreadScheduler(){
        return AndroidSchedulers.mainThread();
    }
}
