/*
 * Template for fragments. onCreateView inflates getLayoutResource and binds ButterKnife to that
 * view. onActivityCreated then calls initData, creates the loading dialog and calls initView.
 * Because the dialog is created after initData, a showProLoading call made inside initData finds
 * loadingFragment null and shows nothing. onDestroyView releases the bindings.
 */
package com.evtavik.skbapp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evtavik.skbapp.LoadingFragment;

public abstract class BaseFragment extends Fragment {
    public LoadingFragment loadingFragment;
    private Unbinder unbinder;
    public abstract void initView();
    public abstract void initData();
    public abstract int getLayoutResource();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
            // Shown through the fragment's manager and tagged with the subclass's simple name.
            loadingFragment.show(getFragmentManager(),getClass().getSimpleName());
        }
    }
    /**
     * 隐藏加载框
     */
    public void hideProLoading() {
        if(loadingFragment!=null){
            // Unlike a plain dismiss, this does not throw after the host's state has been saved.
            loadingFragment.dismissAllowingStateLoss();
        }
    }

    public void showInput() {
        InputMethodManager inputManager =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields; if the view is created again, onCreateView binds
        // anew.
        unbinder.unbind();
    }
}
