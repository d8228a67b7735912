/*
 * Shows the user's QR code and lets a long press save it to the gallery. initData builds a
 * UserPresenter around the anonymous view mView and then calls getQr. mPresenter is only assigned
 * through mView.setPresenter, so that call relies on the UserPresenter constructor registering
 * itself first. When getQrFinish arrives, the bean is kept in qrModel and its path is loaded into
 * ivQr with Glide, and save checks both before rendering. onDestroy unsubscribes the presenter if
 * one was attached.
 */
package com.evtavik.skbapp.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.user.bean.QrBean;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.user.utils.ImgUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.glide.GlideUtils;

/**
 * @Description 我的邀请
 */
public class InvitationActivity extends BaseActivity {

    /**
     * Set only by mView.setPresenter; it stays null if no presenter registered, which is why
     * onDestroy checks it.
     */
    private UserContract.Presenter mPresenter;
    @BindView(R.id.iv_qr)
    ImageView ivQr;

    /**
     * Holds the last bean from getQrFinish; save treats null as "nothing loaded yet".
     */
    private QrBean qrModel;

    public static void launch(Context context) {
        Intent starter = new Intent(context, InvitationActivity.class);
        context.startActivity(starter);
    }

    /**
     * Receives presenter callbacks: showLoading toggles the base class progress dialog, and
     * getQrFinish stores and displays the code.
     */
    private UserContract.View mView = new UserContract.SimpeView() {
        @Override
        public void setPresenter(UserContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean show) {
            if (show) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void getQrFinish(QrBean qrBean) {
            qrModel = qrBean;
            // The Glide load is asynchronous, so ivQr can still have no drawable for a while after
            // qrModel is set; save checks both.
            GlideUtils.loadSimpleUrl(getContext(), qrBean.getMessage().getPath(), ivQr);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter object is not kept here; the activity reaches it only through
        // setPresenter.
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
        mPresenter.getQr();
    }

    @Override
    public void initView() {
        // Returning true consumes the long press, so no other long-click handling follows.
        ivQr.setOnLongClickListener(v -> {
            save();
            return true;
        });
    }

    private void save() {
        // the QR code may not have been loaded yet
        if (qrModel != null && !TextUtils.isEmpty(qrModel.getMessage().getPath()) && ivQr.getDrawable() != null) {
            // The saved image is drawn from a second, unattached copy of this layout, not from the
            // on-screen ivQr; the copy shows the code that ivQr has loaded.
            View v = getLayoutInflater().inflate(R.layout.activity_invitation, null);
            ImageView iv = v.findViewById(R.id.iv_qr);
            // newDrawable builds a separate Drawable from the same constant state, so the
            // on-screen view and the copy do not share one Drawable instance.
            iv.setImageDrawable(ivQr.getDrawable().getConstantState().newDrawable());
            // The whole inflated layout v, not only iv, is passed to getViewBitmap.
            ImgUtils.saveImageToGallery(getContext(), SkbUtil.getViewBitmap(v));
            ToastUtils.showToast(getContext(), "已保存到系统相册！");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no presenter was ever registered, so there is nothing to unsubscribe.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
