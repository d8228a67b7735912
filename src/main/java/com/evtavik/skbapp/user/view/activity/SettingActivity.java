/*
 * Settings screen with two throttled actions: one opens a dialog for entering a comment, the other
 * clears the app's internal cache and confirms with a toast.
 */
package com.evtavik.skbapp.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.user.utils.DataCleanManager;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.concurrent.TimeUnit;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_setting_hint)
    TextView tvSettingHint;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.line3)
    View line3;

    public static void launch(Context context) {
        Intent i = new Intent(context, SettingActivity.class);

        context.startActivity(i);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // Each throttled stream accepts one tap and ignores further taps for one second, so a
        // double tap opens one dialog.
        RxView.clicks(tvComment)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> comment());

        RxView.clicks(tvClean)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    DataCleanManager.cleanInternalCache(getContext());
                    ToastUtils.showToast(getContext(), "清除缓存成功~");
                });
    }

    private void comment() {
        // Inflated with a null parent because the dialog supplies the container; root layout
        // params in the dialog layout are therefore not applied.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edittext_view, null);
        EditText commentStr = v.findViewById(R.id.et_comment);
        commentStr.requestFocus();
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(v)
                .setPositiveButton("确认", (positiveDialog, which) -> {
                    // Whitespace-only text counts as empty; the standard AlertDialog positive
                    // button still closes the dialog after this listener returns.
                    if (TextUtils.isEmpty(commentStr.getText().toString().trim())) {
                        ToastUtils.showToast(getContext(), "请输入评论内容~");
                    } else {
                        // The success toast is shown one second after confirmation, posted on a
                        // Handler bound to the calling thread's looper.
                        new Handler().postDelayed(() -> ToastUtils.showToast(getContext(), "留言成功~"), 1000);
                    }
                })
                .setNegativeButton("取消", (negativeDialog, which) -> negativeDialog.dismiss())
                .create();

        dialog.show();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting;
    }
}
