/*
 * Template for the app's activities. onCreate inflates getLayoutResource, binds ButterKnife
 * fields, wires the back button of an optional toolbar and creates the loading dialog. Only then
 * does it call initData with the saved state and then initView, so subclasses may use bound views
 * and loadingFragment in both. It also offers helpers for the loading dialog, the soft keyboard
 * and a prompt that opens real-name verification.
 */
package com.evtavik.skbapp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evtavik.skbapp.LoadingFragment;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.view.activity.RealNameVerifyActivity;

public abstract class BaseActivity extends AppCompatActivity{

    public LoadingFragment loadingFragment;
    public Toolbar toolbar;
    public abstract int getLayoutResource();
    public abstract void initData(Bundle bundle);
    public abstract void initView();
    public ImageView toolbar_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        initTitle();
        initDialog();
        initData(savedInstanceState);
        initView();
    }

    /**
     * 设置加载框
     */
    private void initDialog() {
        loadingFragment = new LoadingFragment();
    }

    /**
     * 设置Title头
     */
    private void initTitle() {
        View decorView = getWindow().getDecorView();
        toolbar = decorView.findViewById(R.id.toolbar);
        toolbar_back = decorView.findViewById(R.id.back);
        // The toolbar is looked up by id and is null in layouts without one; its back button
        // finishes the activity with the exit transition.
        if(toolbar!=null){
            toolbar_back.setOnClickListener(v -> finishAfterTransition());
        }
    }

    public void setTitle(String title){
        // This needs a layout that contains R.id.toolbar; otherwise toolbar is null here.
        toolbar.setTitle(title);
    }

    /**
     * 显示加载框
     */
    public void showProLoading() {
        if(loadingFragment!=null){
            // The dialog fragment is tagged with the calling activity's simple class name.
            loadingFragment.show(getSupportFragmentManager(),getClass().getSimpleName());
        }
    }
    /**
     * 隐藏加载框
     */
    public void hideProLoading() {
        if(loadingFragment!=null){
            // dismissAllowingStateLoss does not throw when the activity's state has already been
            // saved, for example when a request ends after the app went to the background.
            loadingFragment.dismissAllowingStateLoss();
        }
    }

    public Context getContext(){
        return this;
    }

    public void showSoftKeyboard(View view,Context mContext) {
        // The keyboard is asked for only when the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeSoftKeyboard(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public void showRealNameDialog() {
        new AlertDialog.Builder(getContext()).setMessage("此操作必须进行实名认证，是否跳转实名认证？")
                .setPositiveButton("确认", (dialog, which) -> RealNameVerifyActivity.launch(getContext()))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }

    public void showInput() {
        InputMethodManager inputManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so a
        // second call undoes the first.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
