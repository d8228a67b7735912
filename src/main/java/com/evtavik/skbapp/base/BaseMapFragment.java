/*
 * Gives map screens the same lifecycle and loading-dialog helpers as BaseFragment, built on the
 * AMap SupportMapFragment. onCreateView returns the subclass's own inflated layout with
 * ButterKnife bound to it. onActivityCreated then runs initData, creates the dialog and runs
 * initView. It adds a real-name verification prompt whose confirm button opens
 * RealNameVerifyActivity and whose cancel button only closes the dialog.
 */
package com.evtavik.skbapp.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.SupportMapFragment;
import com.evtavik.skbapp.LoadingFragment;
import com.evtavik.skbapp.money.view.activity.RealNameVerifyActivity;

/**
 * description：地图基类
 */
public abstract class BaseMapFragment extends SupportMapFragment {
    public LoadingFragment loadingFragment;
    private Unbinder unbinder;
    public abstract void initView();
    public abstract void initData();
    public abstract int getLayoutResource();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before initDialog, so loadingFragment is still null inside it.
        initData();
        initDialog();
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(),container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 设置加载框
     */
    private void initDialog() {
        loadingFragment = new LoadingFragment();
    }

    /**
     * 显示加载框
     */
    public void showProLoading() {
        if(loadingFragment!=null){
            loadingFragment.show(getFragmentManager(),getClass().getSimpleName());
        }
    }
    /**
     * 隐藏加载框
     */
    public void hideProLoading() {
        if(loadingFragment!=null){
            // Dismissing this way does not throw after the host's state has been saved.
            loadingFragment.dismissAllowingStateLoss();
        }
    }


    public void showRealNameDialog() {
        new AlertDialog.Builder(getContext()).setMessage("此操作必须进行实名认证，是否跳转实名认证？")
                .setPositiveButton("确认", (dialog, which) -> RealNameVerifyActivity.launch(getContext()))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
