package com.evtavik.skbapp.base;

/**
 * description：IBaseView 基类
 */
public interface IBaseView<T> {

    /**
     * 显示错误信息
     * @param message 显示的错误信息
     */
    void onError(String message);

    /**
     * 设置presenter
     *
     * @param presenter 逻辑层实现
     */
    void setPresenter(T presenter);

    /**
     * 显示或隐藏Loading Dialog
     * @param isShow 是否显示
     */
    void showLoading(boolean isShow);

}
