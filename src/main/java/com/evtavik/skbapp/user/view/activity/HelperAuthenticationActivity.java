/*
 * Collects a helper's skill, a skill photo and a business photo, plus front and back ID card
 * photos when the account's card authentication flag is not "1", and submits them through the user
 * presenter. Each of the four image views opens a single-pick gallery while its path is empty, or
 * a photo browser once a path is stored. The shared selectCode records the last tapped slot, so
 * gallery results and PhotoDeleteEvent from the EventBus update the matching path field and image.
 * On commit, when both card photos are set the card upload runs first and its finish callback
 * sends the skill upload; otherwise only the skill upload is sent. A finished skill upload asks
 * the red-packet presenter to refresh user info and closes the screen.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.money.event.BearMoneyEvent;
import com.evtavik.skbapp.money.view.fragment.ChooseMoneyTypeDialogFragment;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.event.PhotoDeleteEvent;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelperAuthenticationActivity extends BaseActivity {
    /**
     * The four codes are the values selectCode takes, one per image slot; its initial -1 matches
     * none of them, so a delete event before any tap falls to the default branch and changes
     * nothing.
     */
    public static final int PHOTO_CODE = 0;
    public static final int PHOTO2_CODE = 1;
    public static final int PHOTO3_CODE = 2;
    public static final int PHOTO4_CODE = 3;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_identity_authentication)
    TextView tvIdentityAuthentication;
    @BindView(R.id.tv_realy_name_hint)
    TextView tvRealyNameHint;
    @BindView(R.id.tv_realy_name)
    TextView tvRealyName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.cl_realy_layout)
    ConstraintLayout clRealyLayout;
    @BindView(R.id.tv_certificates_hint)
    TextView tvCertificatesHint;
    @BindView(R.id.iv_card_just)
    ImageView ivCardJust;
    @BindView(R.id.tv_card_just)
    TextView tvCardJust;
    @BindView(R.id.iv_card_back)
    ImageView ivCardBack;
    @BindView(R.id.tv_card_back)
    TextView tvCardBack;
    @BindView(R.id.tv_skill_authentication)
    TextView tvSkillAuthentication;
    @BindView(R.id.tv_skill_hint)
    TextView tvSkillHint;
    @BindView(R.id.tv_skill)
    TextView tvSkill;
    @BindView(R.id.tv_skill_authentication_hint)
    TextView tvSkillAuthenticationHint;
    @BindView(R.id.iv_skill_just)
    ImageView ivSkillJust;
    @BindView(R.id.tv_skill_just)
    TextView tvSkillJust;
    @BindView(R.id.iv_business)
    ImageView ivBusiness;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    /**
     * Intent extra keys written by launch and read back in initData.
     */
    private static final String SKILL_ID_TAG = "skill_id_tag";
    private static final String SKILL_TAG = "skill_tag";
    /**
     * Preset skill name from the intent; a non-empty value is shown in tvSkill and locks it in
     * initView.
     */
    private String skillName = "";
    /**
     * -1 means no skill chosen yet, and commit refuses to submit while it stays -1.
     */
    private int skillId = -1;
    /**
     * Local file paths of the picked images: null before any pick and "" after a delete, and
     * commit treats both as missing through TextUtils.isEmpty.
     */
    private String skillPic;
    private String businessPic;
    private String cardJust;
    private String cardBack;
    /**
     * Filled in by the setPresenter callbacks of mView and redPacketView; onDestroy null-checks
     * both in case those callbacks never ran.
     */
    private UserContract.Presenter mPresenter;
    private RedPacketContract.Presenter redPacketPresenter;
    /**
     * Last tapped image slot, read by every gallery callback and by onEventTreadMain.
     */
    private int selectCode = -1;

    /**
     * Starts the screen with no preset skill (skillId -1, empty name), so the user must pick a
     * skill from the dialog before commit passes.
     */
    public static void launch(Context context) {
        launch(context, -1, "");
    }

    public static void launch(Context context, int skillId, String skillTag) {
        Intent intent = new Intent(context, HelperAuthenticationActivity.class);
        intent.putExtra(SKILL_ID_TAG, skillId);
        intent.putExtra(SKILL_TAG, skillTag);
        // The context is cast to Activity to build the transition options, so a non-Activity
        // context throws ClassCastException here.
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it PhotoDeleteEvent never reaches
        // onEventTreadMain.
        EventBus.getDefault().register(this);
        skillId = getIntent().getIntExtra(SKILL_ID_TAG, -1);
        skillName = getIntent().getStringExtra(SKILL_TAG);
        // mPresenter and redPacketPresenter are set only through the views' setPresenter
        // callbacks; the constructed instances are not kept here. mView and redPacketView are
        // field initializers, so they already exist when this runs.
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
        new RedPacketPresenter(redPacketView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
    }

    @Override
    public void initView() {
        setTitle("帮手认证");
        if (!TextUtils.isEmpty(skillName)) {
            tvSkill.setText(skillName);
            tvSkill.setEnabled(false);
        }
        tvRealyName.setText(AccountUtils.getInstance().getRealName());
        tvCardNo.setText(AccountUtils.getInstance().getRealId());
        // The identity block is hidden when the flag equals "1", the same test isNeedCardInfo
        // uses, so card photos are only demanded while the block is shown.
        clRealyLayout.setVisibility(AccountUtils.getInstance().getCardAuthentication().equals("1") ? View.GONE : View.VISIBLE);
        // throttleFirst keeps the first tap and drops further taps within one second, so a double
        // tap cannot submit twice or open two pickers.
        RxView.clicks(rbCommit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> commit());
        RxView.clicks(ivSkillJust)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // With PHOTO3_CODE, a delete from the photo browser clears skillPic.
                    selectCode = PHOTO3_CODE;
                    // A stored path opens the browser for that image; an empty one opens a
                    // single-image gallery whose result is stored below.
                    if (!TextUtils.isEmpty(skillPic)) {
                        BrowsePhotoActivity.launch(getContext(), skillPic, true, ivSkillJust);
                    } else {
                        RxGalleryFinal.with(this)
                                .image()
                                .radio()//单选
                                .imageConfig(Bitmap.Config.RGB_565)
                                .cropropCompressionQuality(90)
                                .imageLoader(ImageLoaderType.GLIDE)
                                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                        // The result is stored only while selectCode still names
                                        // this slot, so a picked image is never written to a slot
                                        // other than the last one tapped.
                                        if (selectCode == PHOTO3_CODE) {
                                            skillPic = imageRadioResultEvent.getResult().getOriginalPath();
                                            GlideUtils.loadSimpleUrl(getContext(), skillPic, ivSkillJust);
                                        }
                                    }
                                })
                                .openGallery();
                    }
                });
        RxView.clicks(ivBusiness)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // With PHOTO4_CODE, a delete from the photo browser clears businessPic.
                    selectCode = PHOTO4_CODE;
                    if (!TextUtils.isEmpty(businessPic)) {
                        BrowsePhotoActivity.launch(getContext(), businessPic, true, ivBusiness);
                    } else {
                        RxGalleryFinal.with(this)
                                .image()
                                .radio()//单选
                                .imageConfig(Bitmap.Config.RGB_565)
                                .cropropCompressionQuality(90)
                                .imageLoader(ImageLoaderType.GLIDE)
                                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                        if (selectCode == PHOTO4_CODE) {
                                            businessPic = imageRadioResultEvent.getResult().getOriginalPath();
                                            GlideUtils.loadSimpleUrl(getContext(), businessPic, ivBusiness);
                                        }
                                    }
                                })
                                .openGallery();
                    }
                });
        // The dialog's choice sets skillId from dataId and shows moneyType as the label; with a
        // preset skill tvSkill is disabled, so its click should not fire and the preset id stays.
        RxView.clicks(tvSkill)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> ChooseMoneyTypeDialogFragment.showDialog(getSupportFragmentManager(), "")
                        .setOnChooseTypeItemListener((dialog, moneyType, dataId, moneyTypeName) -> {
                            skillId = dataId;
                            tvSkill.setText(moneyType);
                            dialog.dismissAllowingStateLoss();
                        }));
        RxView.clicks(ivCardJust)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Tapping the card front makes a later delete from the browser clear cardJust.
                    selectCode = PHOTO_CODE;
                    if (!TextUtils.isEmpty(cardJust)) {
                        BrowsePhotoActivity.launch(getContext(), cardJust, true, ivCardJust);
                    } else {
                        RxGalleryFinal.with(this)
                                .image()
                                .radio()//单选
                                .imageConfig(Bitmap.Config.RGB_565)
                                .cropropCompressionQuality(90)
                                .imageLoader(ImageLoaderType.GLIDE)
                                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                        if (selectCode == PHOTO_CODE) {
                                            cardJust = imageRadioResultEvent.getResult().getOriginalPath();
                                            GlideUtils.loadSimpleUrl(getContext(), cardJust, ivCardJust);
                                        }
                                    }
                                })
                                .openGallery();
                    }
                });
        RxView.clicks(ivCardBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Tapping the card back makes a later delete from the browser clear cardBack.
                    selectCode = PHOTO2_CODE;
                    if (!TextUtils.isEmpty(cardBack)) {
                        BrowsePhotoActivity.launch(getContext(), cardBack, true, ivCardBack);
                    } else {
                        RxGalleryFinal.with(this)
                                .image()
                                .radio()//单选
                                .imageConfig(Bitmap.Config.RGB_565)
                                .cropropCompressionQuality(90)
                                .imageLoader(ImageLoaderType.GLIDE)
                                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                        if (selectCode == PHOTO2_CODE) {
                                            cardBack = imageRadioResultEvent.getResult().getOriginalPath();
                                            GlideUtils.loadSimpleUrl(getContext(), cardBack, ivCardBack);
                                        }
                                    }
                                })
                                .openGallery();
                    }
                });
    }

    /**
     * Checks the skill part first, then the card photos only when isNeedCardInfo demands them.
     * Example: flag "1" with no card photos goes straight to setHelperSkill; flag "0" with both
     * photos sends cardAuthentication and relies on cardAuthenticationFinish to send the skill
     * part.
     */
    private void commit() {
        if (skillId == -1 || TextUtils.isEmpty(skillPic) || TextUtils.isEmpty(businessPic)) {
            ToastUtils.showToast(getContext(), "请完善认证信息在提交");
            return;
        }
        if (isNeedCardInfo()) {
            ToastUtils.showToast(getContext(), "请完善身份信息在提交");
            return;
        }
        // Reaching here with a card photo missing means the account is already authenticated,
        // since isNeedCardInfo returned false.
        if (TextUtils.isEmpty(cardJust) || TextUtils.isEmpty(cardBack)) {
            // Each image is decoded from its file and base64-encoded on the thread running the
            // click handler before the request is made.
            mPresenter.setHelperSkill(AccountUtils.getInstance().getUserId(),
                    skillId,
                    SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(skillPic)),
                    SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(businessPic)));
        } else {
            mPresenter.cardAuthentication(AccountUtils.getInstance().getUserId(),
                    SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(cardJust)),
                    SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(cardBack)));
        }

    }

    /**
     * True only when the account is not authenticated and either card photo is missing; for
     * example flag "0", cardJust set and cardBack "" gives true.
     */
    private boolean isNeedCardInfo() {
        return !AccountUtils.getInstance().getCardAuthentication().equals("1") &&
                (TextUtils.isEmpty(cardJust) || TextUtils.isEmpty(cardBack));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_helper_authentication;
    }

    /**
     * Receives the user presenter's callbacks and routes loading state, results and the chained
     * upload back into this activity.
     */
    private UserContract.View mView = new UserContract.SimpeView() {
        @Override
        public void setPresenter(UserContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean isShow) {
            if (isShow) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void setHelperSkillFinish(BaseModel model) {
            ToastUtils.showToast(getContext(), "信息提交成功！");
            // Asks the red-packet presenter to refresh user info, then closes with the exit
            // transition.
            redPacketPresenter.refreshUserInfo();
            finishAfterTransition();
        }

        @Override
        public void cardAuthenticationFinish(BaseModel model) {
            // Second step of the chained submission, run only after the card upload finishes; it
            // reuses the skillId and photo paths that passed commit's checks.
            mPresenter.setHelperSkill(AccountUtils.getInstance().getUserId(),
                    skillId,
                    SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(skillPic)),
                    SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(businessPic)));
        }
    };
    /**
     * Exists only to capture the red-packet presenter through setPresenter.
     */
    private RedPacketContract.View redPacketView = new RedPacketContract.SimpleView() {

        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            redPacketPresenter = presenter;
        }
    };

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation: "继续" just closes the dialog, "暂不认证" posts
        // BearMoneyEvent and then leaves.
        new AlertDialog.Builder(this)
                .setMessage("还差一步就完成认证了")
                .setPositiveButton("继续", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("暂不认证", (dialog, which) -> {
                    BearMoneyEvent.post();
                    // Calls the inherited back handling directly, skipping this override so the
                    // dialog is not shown again.
                    HelperAuthenticationActivity.super.onBackPressed();
                })
                .create()
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(PhotoDeleteEvent event) {
        // Guards against a null event.
        if (event == null) {
            return;
        }
        // Clears the path of the last tapped slot to "" and restores the add icon, so the next tap
        // on that slot opens the gallery again.
        switch (selectCode) {
            case PHOTO_CODE:
                cardJust = "";
                ivCardJust.setImageResource(R.mipmap.icon_pic_add);
                break;
            case PHOTO2_CODE:
                cardBack = "";
                ivCardBack.setImageResource(R.mipmap.icon_pic_add);
                break;
            case PHOTO3_CODE:
                skillPic = "";
                ivSkillJust.setImageResource(R.mipmap.icon_pic_add);
                break;
            case PHOTO4_CODE:
                businessPic = "";
                ivBusiness.setImageResource(R.mipmap.icon_pic_add);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the EventBus and unsubscribes each presenter that was set, ending their
        // pending work with the screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (redPacketPresenter != null) {
            redPacketPresenter.unSubscribe();
        }
    }
}
