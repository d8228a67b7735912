package com.evtavik.skbapp.base;

/**
 * description：IBasePresenter 基类
 */
public interface IBasePresenter {

    /**
     * 订阅，底层的生命周期声明
     */
    void subscribe();

    /**
     * 解除所有的订阅事件
     */
    void unSubscribe();

    /**
     * 显示网络错误
     */
    void doShowNetError();

}
