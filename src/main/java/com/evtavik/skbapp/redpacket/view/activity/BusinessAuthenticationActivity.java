/*
 * Collects a merchant's authentication form and submits it: four photo slots (logo, ID card front
 * and back, business license), plus name, type, region, street address and phone. initView wires
 * throttled click handlers. initData registers for EventBus and builds three presenters, each
 * handing itself back through its view's setPresenter. It then requests the region data and the
 * type list, whose results build the two pickers. The selectCode slot is shared by the image taps
 * and the photo-delete event. commit validates every field, then sends the form as JSON plus a
 * base64 string for each image held as a local file path.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.redpacket.bean.BusinessAuthenticationBean;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.event.PhotoDeleteEvent;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.register.bean.CityInfoModel;
import com.evtavik.skbapp.register.data.LocalRegisterDataSource;
import com.evtavik.skbapp.register.data.RegisterDataSource;
import com.evtavik.skbapp.register.data.RemoteRegisterDataSource;
import com.evtavik.skbapp.register.presenter.RegisterContract;
import com.evtavik.skbapp.register.presenter.RegisterPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.RegExpValidatorUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initView and initData are the hooks where it sets itself up; getLayoutResource supplies the
 * layout that the bound views come from.
 */
public class BusinessAuthenticationActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_business_logo)
    TextView tvBusinessLogo;
    @BindView(R.id.iv_add_image)
    ImageView ivAddImage;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.et_business_name)
    EditText etBusinessName;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.tv_business_type_hint)
    TextView tvBusinessTypeHint;
    @BindView(R.id.tv_business_address)
    TextView tvBusinessAddress;
    @BindView(R.id.tv_business_address_hint)
    TextView tvBusinessAddressHint;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_business_mobile)
    TextView tvBusinessMobile;
    @BindView(R.id.et_business_mobile)
    EditText etBusinessMobile;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_card_just)
    ImageView ivCardJust;
    @BindView(R.id.iv_card_back)
    ImageView ivCardBack;
    @BindView(R.id.tv_license_hint)
    TextView tvLicenseHint;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.rb_commit)
    RoundButton roundButton;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv_no_pass_msg)
    TextView tvNoPassMsg;
    /**
     * Holds the latest region data; the region picker's callback reads it by the selected indexes
     * when a choice is confirmed.
     */
    private CityInfoModel cityInfoModel;
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvTypeOptions;

    /**
     * None of the three presenters is constructed into these fields directly; each is assigned
     * only through the matching view's setPresenter callback.
     */
    private RegisterContract.Presenter mPresenter;
    private RedPacketContract.Presenter redPacketPresenter;
    private MoneyContract.Presenter moneyPresenter;

    /**
     * Parallel to list: for the first type result, index i of list is the name of entry i here, so
     * one picker index reads both.
     */
    private List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> postTypeTitleModelList;
    private List<String> list = new ArrayList<>();

    //商户logo
    private String logoPath;
    //营业执照
    private String licensePath;
    //身份证正面
    private String cardJustPath;
    //身份证反面
    private String cardBackPath;
    //商户类型
    private int typeId;
    //商户类型名称
    private String typeName;

    /**
     * These hold the ids of the selected province, city and area as strings, not picker indexes.
     * They come from the picker or from the account's stored codes.
     */
    private String curProvinceCode;
    private String curCityCode;
    private String curAreaCode;


    /**
     * These names are sent beside the codes; validate checks the province and city but not the
     * area, so the area name and code may still be empty at commit.
     */
    private String curProvinceName;
    private String curCityName;
    private String curAreaName;

    /**
     * Each constant identifies one photo slot; load and onEventTreadMain switch on it to pick the
     * path field and the image view.
     */
    public static final int LICENSE_CODE = 0;
    public static final int CARD_BACK_CODE = 1;
    public static final int LOGO_CODE = 2;
    public static final int CARD_JUST_CODE = 3;
    /**
     * The slot most recently tapped; onEventTreadMain clears whichever slot this names when a
     * PhotoDeleteEvent arrives.
     */
    private int selectCode;

    public BusinessAuthenticationActivity() {
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BusinessAuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_business_authentication;
    }

    @Override
    public void initView() {
        setTitle("商户认证");
        // Runs before the click handlers are wired, so a slot filled from stored data already has
        // a path and its first tap opens the photo browser instead of the gallery.
        defaultView();

        // pvOptions is created only in initPicker, after the first city info result arrives.
        // pvTypeOptions is likewise created only in getMoneyTypeFinish; until then a tap does nothing.
        RxView.clicks(tvBusinessAddressHint).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (pvOptions != null) {
                        pvOptions.show();
                    }
                });

        // showChooseDialog does nothing until the type list has arrived and built pvTypeOptions.
        RxView.clicks(tvBusinessTypeHint).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showChooseDialog();
                });

        RxView.clicks(ivLicense).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // selectCode is set before branching so that a PhotoDeleteEvent received after
                    // browsing clears this slot; an empty path means no photo yet, so the gallery
                    // opens instead.
                    selectCode = LICENSE_CODE;
                    if (TextUtils.isEmpty(licensePath)) {
                        load(ivLicense, selectCode);
                    } else {
                        BrowsePhotoActivity.launch(getContext(), licensePath, true, ivLicense);
                    }
                });

        RxView.clicks(ivCardBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Same pattern as the license slot, for the ID card back.
                    selectCode = CARD_BACK_CODE;
                    if (TextUtils.isEmpty(cardBackPath)) {
                        load(ivCardBack, selectCode);
                    } else {
                        BrowsePhotoActivity.launch(getContext(), cardBackPath, true, ivCardBack);
                    }
                });

        RxView.clicks(ivAddImage).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Same pattern, for the merchant logo.
                    selectCode = LOGO_CODE;
                    if (TextUtils.isEmpty(logoPath)) {
                        load(ivAddImage, selectCode);
                    } else {
                        BrowsePhotoActivity.launch(getContext(), logoPath, true, ivAddImage);
                    }
                });

        RxView.clicks(ivCardJust).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Same pattern, for the ID card front.
                    selectCode = CARD_JUST_CODE;
                    if (TextUtils.isEmpty(cardJustPath)) {
                        load(ivCardJust, selectCode);
                    } else {
                        BrowsePhotoActivity.launch(getContext(), cardJustPath, true, ivCardJust);
                    }
                });

        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // submits once.
        RxView.clicks(roundButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> commit());
    }

    private void defaultView() {
        // Only when the stored status equals "2" does the form show the stored message and prefill
        // every field; otherwise it starts empty.
        String status = AccountUtils.getInstance().getBusinessAuthentication();
        if (status.equals("2")) {
            AccountUtils accountUtils = AccountUtils.getInstance();
            tvNoPassMsg.setVisibility(View.VISIBLE);
            tvNoPassMsg.setText(accountUtils.getPassMsg());
            // The stored image values are shown here and also become the slot paths below; at
            // commit, any of them that IsUrl accepts is sent as an empty string rather than
            // re-encoded.
            GlideUtils.loadSimpleUrl(getContext(), accountUtils.getBusinessLogo(), ivAddImage);
            GlideUtils.loadSimpleUrl(getContext(), accountUtils.getBusinessCardJust(), ivCardJust);
            GlideUtils.loadSimpleUrl(getContext(), accountUtils.getBusinessCardBack(), ivCardBack);
            GlideUtils.loadSimpleUrl(getContext(), accountUtils.getBusinessLicense(), ivLicense);

            etBusinessName.setText(accountUtils.getBusinessName());
            etBusinessMobile.setText(accountUtils.getBusinessTel());
            etAddress.setText(accountUtils.getBusinessAddress());
            tvBusinessTypeHint.setText(accountUtils.getBusinessTypeName());

            // Joined with "-", e.g. province A, city B, area C gives "A-B-C"; a choice made in the
            // picker instead shows the names joined by spaces.
            String address = accountUtils.getBusinessProviceName()
                    + "-" + accountUtils.getBusinessCityName()
                    + "-" + accountUtils.getBusinessAreaName();

            tvBusinessAddressHint.setText(address);
            typeName = accountUtils.getBusinessTypeName();
            // typeId stays 0 when the stored number is empty, which makes validate fail until a
            // type is chosen; a non-numeric value would throw NumberFormatException from
            // Integer.valueOf.
            if (!TextUtils.isEmpty(accountUtils.getBusinessNo())) {
                typeId = Integer.valueOf(accountUtils.getBusinessNo());
            }
            logoPath = accountUtils.getBusinessLogo();
            cardJustPath = accountUtils.getBusinessCardJust();
            cardBackPath = accountUtils.getBusinessCardBack();
            licensePath = accountUtils.getBusinessLicense();

            curAreaName = accountUtils.getBusinessAreaName();
            curCityName = accountUtils.getBusinessCityName();
            curProvinceName = accountUtils.getBusinessProviceName();
            // Restoring the codes as well as the names lets a prefilled form pass validate without
            // reopening the region picker.
            curProvinceCode = accountUtils.getBusinessProviceCode();
            curCityCode = accountUtils.getBusinessCityNo();
            curAreaCode = accountUtils.getBusinessAreaNo();

        }
    }

    /*商户认证*/
    private void commit() {

        // validate shows its own toast, so this returns silently on failure.
        if (!validate()) {
            return;
        }

        BusinessAuthenticationBean authenticationBean = new BusinessAuthenticationBean();
        authenticationBean.setId(AccountUtils.getInstance().getUserId());
        authenticationBean.setU_vendname(etBusinessName.getText().toString().trim());
        authenticationBean.setU_vendtypename(typeName);
        // The numeric type id is sent as text, e.g. typeId 12 becomes "12".
        authenticationBean.setU_vendtypeno(String.valueOf(typeId));
        authenticationBean.setU_vendprovcode(curProvinceCode);
        authenticationBean.setU_vendprovname(curProvinceName);
        authenticationBean.setU_vendcitycode(curCityCode);
        authenticationBean.setU_vendcityname(curCityName);
        authenticationBean.setU_vendtownname(curAreaName);
        authenticationBean.setU_vendtowncode(curAreaCode);
        authenticationBean.setU_vendaddress(etAddress.getText().toString().trim());
        authenticationBean.setU_vendtel(etBusinessMobile.getText().toString().trim());

        // For each image, a path that IsUrl accepts is sent as an empty string, while a local file
        // path is decoded to a bitmap and converted to base64. A prefilled slot therefore sends
        // "", and one replaced from the gallery sends its encoded pixels.
        mPresenter.businessAuthentication(
                new Gson().toJson(authenticationBean),
                RegExpValidatorUtils.IsUrl(logoPath) ?
                        "" : SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(logoPath)),
                RegExpValidatorUtils.IsUrl(cardJustPath) ?
                        "" : SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(cardJustPath)),
                RegExpValidatorUtils.IsUrl(cardBackPath) ?
                        "" : SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(cardBackPath)),
                RegExpValidatorUtils.IsUrl(licensePath) ?
                        "" : SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(licensePath))
        );
    }

    private boolean validate() {
        // typeId 0 means no type has been chosen. Text fields are trimmed first, so input of only
        // spaces counts as empty.
        if (TextUtils.isEmpty(etBusinessName.getText().toString().trim())
                || TextUtils.isEmpty(typeName)
                || typeId == 0
                || TextUtils.isEmpty(curProvinceCode)
                || TextUtils.isEmpty(curProvinceName)
                || TextUtils.isEmpty(curCityCode)
                || TextUtils.isEmpty(curCityName)
                || TextUtils.isEmpty(etAddress.getText().toString().trim())
                || TextUtils.isEmpty(etBusinessMobile.getText().toString().trim())
                || TextUtils.isEmpty(cardJustPath)
                || TextUtils.isEmpty(logoPath)
                || TextUtils.isEmpty(licensePath)
                || TextUtils.isEmpty(cardBackPath)) {

            ToastUtils.showToast(getContext(), "请完善商户信息!");
            return false;
        }
        return true;
    }

    /**
     * code is captured by the callback, so the result goes to the slot the gallery was opened
     * for, independent of later changes to selectCode. Images load as RGB_565 with crop quality
     * 90.
     */
    private void load(ImageView imageView, int code) {
        RxGalleryFinal
                .with(this)
                .image()
                .radio()
                .imageConfig(Bitmap.Config.RGB_565)
                .cropropCompressionQuality(90)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        // Writes the chosen image's original path into the slot's field, then
                        // shows it in the view passed in, which is the view the tap came from.
                        switch (code) {
                            case LICENSE_CODE://营业执照
                                licensePath = imageRadioResultEvent.getResult().getOriginalPath();
                                Log.d("RxGalleryFinal", "----" + "licenseIs" + "-" + code + "----RxGalleryFinal----");
                                Log.d("RxGalleryFinal", "----" + "licenseIs" + "-" + licensePath + "----RxGalleryFinal----");
                                GlideUtils.loadSimpleUrl(getContext(), imageRadioResultEvent.getResult().getOriginalPath(), imageView);
                                break;
                            case CARD_BACK_CODE://身份证反面（国徽）
                                cardBackPath = imageRadioResultEvent.getResult().getOriginalPath();
                                Log.d("RxGalleryFinal", "----" + "cardBack" + "-" + code + "----RxGalleryFinal----");
                                Log.d("RxGalleryFinal", "----" + "cardBack" + "-" + cardBackPath + "----RxGalleryFinal----");
                                GlideUtils.loadSimpleUrl(getContext(), imageRadioResultEvent.getResult().getOriginalPath(), imageView);
                                break;
                            case LOGO_CODE://商户logo
                                logoPath = imageRadioResultEvent.getResult().getOriginalPath();
                                Log.d("RxGalleryFinal", "----" + "logo" + "-" + code + "----RxGalleryFinal----");
                                Log.d("RxGalleryFinal", "----" + "logo" + "-" + logoPath + "----RxGalleryFinal----");
                                GlideUtils.loadSimpleUrl(getContext(), imageRadioResultEvent.getResult().getOriginalPath(), imageView);
                                break;
                            case CARD_JUST_CODE://身份证正面
                                cardJustPath = imageRadioResultEvent.getResult().getOriginalPath();
                                Log.d("RxGalleryFinal", "----" + "cardJust" + "-" + code + "----RxGalleryFinal----");
                                Log.d("RxGalleryFinal", "----" + "cardJust" + "-" + cardJustPath + "----RxGalleryFinal----");
                                GlideUtils.loadSimpleUrl(getContext(), imageRadioResultEvent.getResult().getOriginalPath(), imageView);
                                break;
                        }
                    }
                }).openGallery();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Registered before any request starts and unregistered in onDestroy, so delete events
        // from the photo browser reach onEventTreadMain while this screen is alive.
        EventBus.getDefault().register(this);

        // The presenter objects are not stored here; the fields are filled through the
        // setPresenter callbacks of mView, redPacketView and moneyView.
        new RegisterPresenter(mView, new RegisterDataSource(
                new RemoteRegisterDataSource(this),
                new LocalRegisterDataSource(this)));

        new RedPacketPresenter(redPacketView, new RedPacketDataSource(
                new RemoteRedPacketDataSource(this),
                new LocalRedPacketDataSource(this)));

        new MoneyPresenter(moneyView, new MoneyDataSource(this,
                new RemoteMoneyDataSource(),
                new LocalMoneyDataSource()));

        // mPresenter is assigned only in mView.setPresenter, so this call relies on the
        // RegisterPresenter constructor above having invoked it; the result arrives in
        // getCityInfoNoSuc.
        mPresenter.getCityInfoNo();

        // The type list arrives in moneyView.getMoneyTypeFinish, which builds the type picker.
        moneyPresenter.getMoneyType("7");
    }

    /**
     * Handles RegisterContract results: the region data, submission success, errors and the
     * loading indicator.
     */
    private RegisterContract.View mView = new RegisterContract.SimpleView() {
        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }

        @Override
        public void setPresenter(RegisterContract.Presenter presenter) {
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
        public void getCityInfoNoSuc(CityInfoModel c) {
            // Only the first result builds the picker. Later results replace cityInfoModel but not
            // the lists the picker was given, and the picker's callback indexes into the current
            // cityInfoModel.
            if (cityInfoModel == null) {
                cityInfoModel = c;
                //添加数据
                initPicker();
            } else {
                cityInfoModel = c;
            }
        }

        @Override
        public void businessAuthenticationFinish(BaseModel baseModel) {
            //商户认证
            redPacketPresenter.refreshUserInfo();
            ToastUtils.showToast(getContext(), "已进入审核阶段，请耐心等待~");
            finishAfterTransition();
        }
    };


    /**
     * Used only to receive redPacketPresenter, which businessAuthenticationFinish calls to refresh
     * the user info.
     */
    private RedPacketContract.View redPacketView = new RedPacketContract.SimpleView() {
        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }

        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            redPacketPresenter = presenter;
        }

        @Override
        public void showLoading(boolean isShow) {
            if (isShow) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }
    };

    private MoneyContract.View moneyView = new MoneyContract.SimpleView() {
        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }

        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            moneyPresenter = presenter;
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
        public void getMoneyTypeFinish(PostMoneyTypeModel model) {
            // The names are appended in the same order as model.getData(), so picker index i maps
            // to entry i of postTypeTitleModelList.
            postTypeTitleModelList = model.getData();
            for (PostMoneyTypeModel.DataSetBean.PostTypeTitleModel postTypeTitleModel : model.getData()) {
                list.add(postTypeTitleModel.getU_name());
            }
            initType(tvBusinessTypeHint);
        }
    };

    private void showChooseDialog() {
        if (pvTypeOptions != null) {
            pvTypeOptions.show();
        }

    }

    /**
     * Builds the single-level type picker over list; view is the text view that shows the chosen
     * name.
     */
    private void initType(TextView view) {
        //条件选择器
        pvTypeOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            view.setText(list.get(options1));
            // options1 indexes both the name list and the model list; the id is converted to an
            // int for typeId, and the name is kept for the submission.
            typeId = Integer.valueOf(postTypeTitleModelList.get(options1).getId());
            typeName = postTypeTitleModelList.get(options1).getU_name();
        })
                .setCancelColor(getResources().getColor(R.color.register_verification_city_choose))
                .setSubmitColor(getResources().getColor(R.color.register_verification_city_choose))
                .setTitleColor(getResources().getColor(R.color.register_verification_city_choose_title))
                .setSubmitText("确定")
                .build();
        pvTypeOptions.setPicker(list);
        pvTypeOptions.setTitleText("选择类型");
    }


    /**
     * Builds a three-level picker from nested lists: provinces, then cities per province, then
     * areas per city.
     */
    private void initPicker() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = cityInfoModel.getProvinceList().get(options1).getPickerViewText()
                    + " " +
                    cityInfoModel.getProvinceCityList().get(options1).get(option2).getPickerViewText()
                    + " " +
                    cityInfoModel.getProvinceCityAreaList().get(options1).get(option2).get(options3).getPickerViewText();
            tvBusinessAddressHint.setText(tx);

            // The ids are stored as strings because the submission bean and validate both work
            // with text codes.
            curProvinceCode = String.valueOf(cityInfoModel.getProvinceList().get(options1).getId());
            curCityCode = String.valueOf(cityInfoModel.getProvinceCityList().get(options1).get(option2).getId());
            curAreaCode = String.valueOf(cityInfoModel.getProvinceCityAreaList().get(options1).get(option2).get(options3).getId());

            // String.valueOf turns a null name into the text "null", which is not empty, so
            // validate accepts it.
            curProvinceName = String.valueOf(cityInfoModel.getProvinceList().get(options1).getP_name());
            curCityName = String.valueOf(cityInfoModel.getProvinceCityList().get(options1).get(option2).getP_name());
            curAreaName = String.valueOf(cityInfoModel.getProvinceCityAreaList().get(options1).get(option2).get(options3).getP_name());


        })
                .setCancelColor(getResources().getColor(R.color.register_verification_city_choose))
                .setSubmitColor(getResources().getColor(R.color.register_verification_city_choose))
                .setTitleColor(getResources().getColor(R.color.register_verification_city_choose_title))
                .setSubmitText("确定")
                .build();
        // The three lists must be nested consistently, since the callback reads the same indexes
        // from each of them.
        pvOptions.setPicker(cityInfoModel.getProvinceList(),
                cityInfoModel.getProvinceCityList(),
                cityInfoModel.getProvinceCityAreaList());
        pvOptions.setTitleText("选择地区");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(PhotoDeleteEvent event) {
        if (event != null) {
            // Clears the slot named by selectCode: an empty path makes the next tap open the
            // gallery again and makes validate fail until a new image is picked.
            switch (selectCode) {
                case LICENSE_CODE://营业执照
                    licensePath = "";
                    // Restores the add-photo placeholder so the slot looks empty again.
                    ivLicense.setImageResource(R.mipmap.icon_pic_add);
                    break;
                case CARD_BACK_CODE://身份证反面（国徽）
                    cardBackPath = "";
                    ivCardBack.setImageResource(R.mipmap.icon_pic_add);
                    break;
                case LOGO_CODE://商户logo
                    logoPath = "";
                    ivAddImage.setImageResource(R.mipmap.icon_pic_add);
                    break;
                case CARD_JUST_CODE://身份证正面
                    cardJustPath = "";
                    ivCardJust.setImageResource(R.mipmap.icon_pic_add);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        // Each presenter field is null if its setPresenter callback never ran, so each is checked
        // before unsubscribing.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (redPacketPresenter != null) {
            redPacketPresenter.unSubscribe();
        }
        if (moneyPresenter != null) {
            moneyPresenter.unSubscribe();
        }
    }
}
