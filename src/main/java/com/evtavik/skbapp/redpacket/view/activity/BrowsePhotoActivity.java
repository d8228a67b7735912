/*
 * Shows one photo full screen from a URL and can offer a delete action. launch puts the URL and a
 * delete flag into intent extras. initData reads them into fields, which initView then uses to
 * load the image with Glide into a zoomable PhotoView and to show or hide the delete button.
 * Confirming the delete dialog posts an empty PhotoDeleteEvent on the default EventBus and closes
 * with the exit transition; the event carries neither the URL nor any index.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.redpacket.event.PhotoDeleteEvent;
import com.evtavik.skbapp.util.SkbUtil;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

public class BrowsePhotoActivity extends BaseActivity {


    public static final String PIC_URL_TAG = "picUrlTag";
    public static final String SHOW_DELETE_TAG = "show_delete_tag";
    private String picUrl;
    private boolean showDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;


    /**
     * The context is cast to Activity to build the transition bundle, so callers must pass an
     * Activity or the cast throws ClassCastException.
     */
    public static void launch(Context context, String picUrl, boolean showDelete, View view) {
        Intent intent = new Intent(context, BrowsePhotoActivity.class);
        intent.putExtra(PIC_URL_TAG, picUrl);
        intent.putExtra(SHOW_DELETE_TAG, showDelete);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without extras, picUrl stays null and showDelete stays false, so nothing is loaded and
        // the delete button stays hidden.
        if (getIntent() != null) {
            picUrl = getIntent().getStringExtra(PIC_URL_TAG);
            showDelete = getIntent().getBooleanExtra(SHOW_DELETE_TAG, false);
        }
    }

    @BindView(R.id.pv_photo)
    PhotoView pvPhoto;

    @Override
    public void initView() {
        // A null or empty URL skips loading and leaves the PhotoView blank; dontAnimate turns off
        // Glide's transition when the image is set.
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(this).load(picUrl).dontAnimate().into(pvPhoto);
        }
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        tvDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);

    }


    @OnClick({R.id.iv_back, R.id.tv_delete})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finishAfterTransition();
                break;

            case R.id.tv_delete:
                showDeleteDialog();
                break;

        }


    }

    /**
     * Only the positive button posts the event and closes the screen; the negative button just
     * dismisses the dialog and leaves the photo open.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this).setMessage("是否确认删除此张照片？")
                .setPositiveButton("确认", (dialog, which) -> {
                    EventBus.getDefault().post(new PhotoDeleteEvent());
                    finishAfterTransition();
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();


    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_browse_photo;
    }
}
