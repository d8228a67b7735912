/*
 * Collects a red packet's text, amount, count, optional link, coupon, range, target sex and up to
 * a fixed number of photos, validates them and passes the result to a presenter. newInstance
 * stores the city code and send mode as arguments. initData reads them back, registers for
 * EventBus and builds a RedPacketPresenter around mView, whose setPresenter callback fills
 * mPresenter. Choices made on other screens (coupon, range, photo deletion) return as main-thread
 * EventBus events. Their handlers store them in fields that createRedPacket reads only when the
 * commit button is tapped. The presenter's reply then either opens the pay screen or closes the
 * activity.
 */
package com.evtavik.skbapp.redpacket.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseFragment;
import com.evtavik.skbapp.money.view.activity.RealNameVerifyActivity;
import com.evtavik.skbapp.redpacket.adapter.AddImageAdapter;
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketInfoModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.event.PhotoDeleteEvent;
import com.evtavik.skbapp.redpacket.event.SelectCouponInfoEvent;
import com.evtavik.skbapp.redpacket.event.SelectRangeTypeEvent;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.redpacket.view.activity.ChooseRedPacketLocationActivity;
import com.evtavik.skbapp.redpacket.view.activity.RedCouponListActivity;
import com.evtavik.skbapp.redpacket.view.activity.SendRedPacketPayActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.RegExpValidatorUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendRedPacketFragment extends BaseFragment {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_select_image)
    RecyclerView rvSelectImage;
    @BindView(R.id.tv_red_packet_coupon)
    TextView tvRedPacketCoupon;
    @BindView(R.id.tv_red_packet_range)
    TextView tvRedPacketRange;
    @BindView(R.id.tv_red_packet_range_hint)
    TextView tvRedPacketRangeHint;
    @BindView(R.id.tv_red_packet_location)
    TextView tvRedPacketLocation;
    @BindView(R.id.tv_red_packet_url_title)
    TextView tvRedPacketUrlTitle;
    @BindView(R.id.tv_red_packet_url)
    TextView tvRedPacketUrl;
    @BindView(R.id.bt_commit_red_packet)
    Button btCommitRedPacket;
    @BindView(R.id.et_send_red_packet_money)
    EditText etSendRedPacketMoney;
    @BindView(R.id.et_send_red_packet_count)
    EditText etSendRedPacketCount;
    @BindView(R.id.tv_coupon_hint)
    TextView tvCouponHint;
    @BindView(R.id.et_send_red_packet_url_titile_hint)
    EditText etSendRedPacketUrlTitileHint;
    @BindView(R.id.et_send_red_packet_url_hint)
    EditText etSendRedPacketUrlHint;
    @BindView(R.id.tv_red_packet_sex)
    TextView tvRedPacketSex;
    @BindView(R.id.tv_red_packet_sex_hint)
    TextView tvRedPacketSexHint;
    @BindView(R.id.tv_add_url)
    TextView tvAddUrl;

    /**
     * Assigned only through mView.setPresenter, so it stays null until the presenter calls back;
     * onDestroy checks for null before unsubscribing.
     */
    private RedPacketContract.Presenter mPresenter;
    AddImageAdapter addImageAdapter;

    /**
     * Bundle keys shared by newInstance and initData; both sides must use the same constants.
     */
    public static final String CITY_CODE_TAG = "city_code_type";
    public static final String SEND_MODEL_TAG = "send_model_tag";

    /**
     * Send modes. The default mode hides the sex and URL controls, and ACCURATE_CODE_TAG is the
     * only mode that puts a sex value into the request.
     */
    public static final int DEFALUT_SEND_CODE_TAG = 1;
    public static final int ACCURATE_CODE_TAG = 2;


    private String currentCityCode;


    /**
     * Coupon chosen on the coupon list screen, or null for none. It decides whether
     * sendRedPacketFinish opens the pay screen.
     */
    CouPonListModel.DataSetBean.TableBean.CouPonModel couPonModel;

    /**
     * Passed back to RedCouponListActivity so it can show the current choice; clearing the coupon
     * does not reset it.
     */
    private int selectCouponIndex = 0;

    /**
     * Adapter position of the photo last opened in the browser, or -1 before any photo has been
     * opened; PhotoDeleteEvent removes this position.
     */
    private int browsePhotoPosition = -1;


    /**
     * The picker index, not the text, is what reaches the request as F_xb, so the order here fixes
     * the values 0, 1 and 2.
     */
    private String[] sexArray = {"不限", "男", "女"};

    private OptionsPickerView pvOptions;

    /**
     * Holds the default only until initData overwrites it from the arguments.
     */
    private int sendModel = DEFALUT_SEND_CODE_TAG;


    public static SendRedPacketFragment newInstance(String currentCityCode, int sendModel) {
        Bundle args = new Bundle();
        args.putString(CITY_CODE_TAG, currentCityCode);
        args.putInt(SEND_MODEL_TAG, sendModel);
        SendRedPacketFragment fragment = new SendRedPacketFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        // Paired with the unregister call in onDestroy; the three onEventTreadMain handlers only
        // receive events after this point.
        EventBus.getDefault().register(this);
        currentCityCode = getArguments().getString(CITY_CODE_TAG);
        sendModel = getArguments().getInt(SEND_MODEL_TAG);
        // mView is a field initializer, so it is already non-null here even though it is declared
        // further down. The presenter object is not kept; the link back is setPresenter.
        new RedPacketPresenter(mView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
    }

    /**
     * Latest range choice. While it is null, applyCouponAndRange treats the range as type "2" and
     * sends the current city code.
     */
    private SelectRangeTypeEvent selectRangeTypeEvent;

    @Override
    public void initView() {

        addImageAdapter = new AddImageAdapter(getContext());

        List<MediaBean> list = new ArrayList<>(0);

        addImageAdapter.setData(list);

        // When the list is full, every cell is a photo. Otherwise the one cell past the last photo
        // is the add cell. For example, with 2 photos, positions 0 and 1 open the browser and
        // position 2 opens the gallery for maxSize minus 2 more images.
        addImageAdapter.setItemOnClickListener((dataList, view, position) -> {
            if (dataList.size() == AddImageAdapter.maxSize) {
                browsePhoto(dataList.get(position).getOriginalPath(), position, view);
            } else {
                if (position <= dataList.size() - 1) {
                    browsePhoto(dataList.get(position).getOriginalPath(), position, view);
                } else {
                    toAddPhoto(dataList.size());
                }
            }

        });

        // Sex, URL, URL-title and add-URL controls are shown in every mode except the default one.
        tvRedPacketSex.setVisibility(sendModel == DEFALUT_SEND_CODE_TAG ? View.GONE : View.VISIBLE);
        tvRedPacketSexHint.setVisibility(sendModel == DEFALUT_SEND_CODE_TAG ? View.GONE : View.VISIBLE);

        tvRedPacketUrl.setVisibility(sendModel == DEFALUT_SEND_CODE_TAG ? View.GONE : View.VISIBLE);
        etSendRedPacketUrlHint.setVisibility(sendModel == DEFALUT_SEND_CODE_TAG ? View.GONE : View.VISIBLE);
        tvRedPacketUrlTitle.setVisibility(sendModel == DEFALUT_SEND_CODE_TAG ? View.GONE : View.VISIBLE);
        etSendRedPacketUrlTitileHint.setVisibility(sendModel == DEFALUT_SEND_CODE_TAG ? View.GONE : View.VISIBLE);


        rvSelectImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSelectImage.setAdapter(addImageAdapter);

        tvAddUrl.setVisibility(sendModel == DEFALUT_SEND_CODE_TAG ? View.GONE : View.VISIBLE);

        // throttleFirst drops further taps for two seconds after the first, so a quick double tap
        // sends a single request.
        RxView.clicks(btCommitRedPacket)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Users without a real name are sent to verification and nothing is submitted;
                    // they must tap again afterwards.
                    if (TextUtils.isEmpty(AccountUtils.getInstance().getRealName())) {
                        RealNameVerifyActivity.launch(getContext());
                    } else {
                        createRedPacket();
                    }

                });

        RxView.clicks(tvRedPacketRange)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid ->
                        ChooseRedPacketLocationActivity.launch(getContext()));

        RxView.clicks(tvRedPacketCoupon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> RedCouponListActivity.launch(getContext(), selectCouponIndex));

        RxView.clicks(tvRedPacketSex)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    showChooseDialog(tvRedPacketSexHint);
                });

    }

    private int selectSexPosition;

    /**
     * A new picker is built on every tap. Confirming writes the chosen text into the given view
     * and keeps the index for the request.
     */
    private void showChooseDialog(TextView view) {
        pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v1) -> {
            view.setText(sexArray[options1]);
            selectSexPosition = options1;
        }).setCancelColor(getResources().getColor(R.color.register_verification_city_choose))
                .setSubmitColor(getResources().getColor(R.color.register_verification_city_choose))
                .setTitleColor(getResources().getColor(R.color.register_verification_city_choose_title))
                .setSubmitText("确定")
                .build();
        pvOptions.setPicker(Arrays.asList(sexArray));
        pvOptions.setTitleText("选择性别");
        pvOptions.show();
    }


    /**
     * Builds the request model step by step. The content check comes first, then money, count and
     * URL, then coupon and range. Any failure shows a toast and returns before the presenter is
     * called.
     */
    private void createRedPacket() {
        RedPacketInfoModel redPacketInfoModel = new RedPacketInfoModel();
        redPacketInfoModel.setF_id(AccountUtils.getInstance().getUserId());
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getContext(), "请输入正文内容!");
            return;
        }
        redPacketInfoModel.setF_ms(content);
        // each check shows its own toast and returns true when the input is invalid
        if (verificationMoney(redPacketInfoModel) || verificationCount(redPacketInfoModel)
                || verificationUrlInfo(redPacketInfoModel)) {
            // Because || short-circuits, only the first failing check runs and shows its toast; a
            // bad amount never reaches the count check.
            return;
        }
        applyCouponAndRange(redPacketInfoModel);
        // Every selected image is decoded and Base64-encoded at this point, right before the call.
        mPresenter.sendRedPacket(redPacketInfoModel, getPicList());
    }

    /**
     * The coupon id goes into F_b when a coupon is set. For range type "3", longitude, latitude
     * and address are sent. For type "2" or no choice, the city code is sent. Type "1" sends no
     * location at all. F_fig is the type, or "2" when nothing was picked. For example, with no
     * range event, F_city is currentCityCode and F_fig is "2".
     */
    private void applyCouponAndRange(RedPacketInfoModel redPacketInfoModel) {
        if (couPonModel != null && !TextUtils.isEmpty(String.valueOf(couPonModel.getId()))) {
            redPacketInfoModel.setF_b(String.valueOf(couPonModel.getId()));
        }


        if (selectRangeTypeEvent != null && !selectRangeTypeEvent.getType().equals("2")) {
            if (selectRangeTypeEvent.getType().equals("3")) {
                redPacketInfoModel.setF_jd(String.valueOf(selectRangeTypeEvent.getLongitude()));
                redPacketInfoModel.setF_wd(String.valueOf(selectRangeTypeEvent.getLatitude()));
                redPacketInfoModel.setF_address(selectRangeTypeEvent.getAddress());
            }
        } else {
            redPacketInfoModel.setF_city(currentCityCode);
        }
        redPacketInfoModel.setF_fig(selectRangeTypeEvent == null ? "2" : selectRangeTypeEvent.getType());

        // The mode is always sent; the sex index from the picker is added only in accurate mode,
        // defaulting to 0 if the picker was never used.
        redPacketInfoModel.setF_hbtype(sendModel);
        if (sendModel == ACCURATE_CODE_TAG) {
            redPacketInfoModel.setF_xb(String.valueOf(selectSexPosition));


        }
    }

    /**
     * The link is optional. An empty field passes without setting F_url, and non-empty text must
     * satisfy IsUrl. Returns true when the input is invalid, matching the other checks.
     */
    private boolean verificationUrlInfo(RedPacketInfoModel redPacketInfoModel) {
        if (!TextUtils.isEmpty(etSendRedPacketUrlHint.getText().toString())) {
            if (!RegExpValidatorUtils.IsUrl(etSendRedPacketUrlHint.getText().toString())) {
                ToastUtils.showToast(getContext(), "请输入正确的链接地址~");
                return true;
            }
            redPacketInfoModel.setF_url(etSendRedPacketUrlHint.getText().toString());
        }
        return false;
    }

    /**
     * The text is trimmed before checking. Empty text or a value of zero or less fails with a
     * toast. Otherwise the parsed count is stored in F_gs.
     */
    private boolean verificationCount(RedPacketInfoModel redPacketInfoModel) {
        String redPacketCount = etSendRedPacketCount.getText().toString().trim();
        boolean flag = false;

        if (TextUtils.isEmpty(redPacketCount) || Integer.valueOf(redPacketCount) <= 0) {
            flag = true;

            ToastUtils.showToast(getContext(), "请输入红包个数!");
        } else {
            redPacketInfoModel.setF_gs(Integer.valueOf(redPacketCount));

        }
        return flag;
    }

    /**
     * The amount is trimmed and must pass isValidMoney. Only on success is it parsed to a double
     * and stored in F_mony. Returns true on failure.
     */
    private boolean verificationMoney(RedPacketInfoModel redPacketInfoModel) {
        boolean flag;

        String redPacketMoney = etSendRedPacketMoney.getText().toString().trim();


        if (TextUtils.isEmpty(redPacketMoney) || !isValidMoney(redPacketMoney)) {
            flag = true;
            ToastUtils.showToast(getContext(), "请输入正确的红包金额!");
        } else {
            flag = false;
            redPacketInfoModel.setF_mony(Double.valueOf(redPacketMoney));
        }
        return flag;
    }

    /**
     * Whole numbers must be above zero, e.g. "5" passes and "0" fails. Any other string is left to
     * isTwoDecimal.
     */
    private boolean isValidMoney(String redPacketMoney) {

        return RegExpValidatorUtils.isNumeric(redPacketMoney) ? Double.valueOf(redPacketMoney) > 0
                : RegExpValidatorUtils.isTwoDecimal(redPacketMoney);
    }

    /**
     * The position is recorded before the browser opens, so a later PhotoDeleteEvent knows which
     * item to remove.
     */
    private void browsePhoto(String url, int selectPosition, View view) {
        browsePhotoPosition = selectPosition;

        BrowsePhotoActivity.launch(getContext(), url, true, view);

    }

    /**
     * The gallery is capped at the remaining slots, maxSize minus the photos already chosen, so
     * the total cannot exceed maxSize. The result list goes to addImageAdapter.setData.
     */
    private void toAddPhoto(int selectCount) {
        RxGalleryFinal.with(getContext())
                .image()
                .multiple()
                .crop()
                .cropropCompressionQuality(90)
                .imageConfig(Bitmap.Config.RGB_565)
                .maxSize(AddImageAdapter.maxSize - selectCount)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        addImageAdapter.setData(imageMultipleResultEvent.getResult());
                    }
                })
                .openGallery();

    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_accurate_send_red_packet;
    }


    private RedPacketContract.View mView = new RedPacketContract.SimpleView() {

        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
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
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);

        }


        // Without a coupon, the reply's data goes to the pay screen. With a coupon, the activity
        // closes and no pay screen opens.
        @Override
        public void sendRedPacketFinish(MapRedPacketListModel data) {
            if (couPonModel == null) {
                SendRedPacketPayActivity.launch(getContext(), data.getData());

            } else {
                getActivity().finishAfterTransition();
            }

        }
    };


    /**
     * Ignored until some photo has been opened in the browser, because the position to delete is
     * otherwise unknown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(PhotoDeleteEvent photoDeleteEvent) {
        if (photoDeleteEvent == null || browsePhotoPosition == -1) {
            return;
        }

        addImageAdapter.delete(browsePhotoPosition);

    }

    /**
     * A coupon fills couPonModel and selectCouponIndex, may lock the inputs and updates the hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(SelectCouponInfoEvent selectCouponInfoEvent) {
        if (selectCouponInfoEvent == null) {
            return;
        }
        // A null model in the event means "no coupon". The selected index is left as it was, and
        // inputs a coupon locked are freed.
        if (selectCouponInfoEvent.getCouPonModel() != null) {
            couPonModel = selectCouponInfoEvent.getCouPonModel();

            selectCouponIndex = selectCouponInfoEvent.getPosition();

            lockMoney();

            tvCouponHint.setText(couPonModel.getU_mony() + "元红包券");
        } else {
            couPonModel = null;
            etSendRedPacketMoney.setEnabled(true);
            etSendRedPacketCount.setEnabled(true);
            tvCouponHint.setText("不使用红包券");
        }

    }

    /**
     * The field must be set before updateRangeHint, because the custom-location case reads its
     * address from the field, not from the parameter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(SelectRangeTypeEvent selectRangeTypeEvent) {
        if (selectRangeTypeEvent == null) {
            return;
        }

        this.selectRangeTypeEvent = selectRangeTypeEvent;

        updateRangeHint(selectRangeTypeEvent.getType());

    }

    /**
     * Types other than "1", "2" and "3" leave the hint and location views unchanged.
     */
    private void updateRangeHint(String type) {
        switch (type) {
            case "1":
                tvRedPacketRangeHint.setText("全国");
                tvRedPacketLocation.setVisibility(View.INVISIBLE);
                break;
            case "2":
                tvRedPacketRangeHint.setText("全市");
                tvRedPacketLocation.setVisibility(View.INVISIBLE);

                break;
            case "3":
                tvRedPacketRangeHint.setText("自定义位置");
                tvRedPacketLocation.setVisibility(View.VISIBLE);
                tvRedPacketLocation.setText(selectRangeTypeEvent.getAddress());

                break;
        }
    }

    /**
     * When U_fig is 1, the amount is pinned to the coupon value and the count to 100, and both
     * inputs are disabled; any other coupon leaves both to the user.
     */
    private void lockMoney() {
        if (Integer.valueOf(couPonModel.getU_fig()) == 1) {
            etSendRedPacketMoney.setText(String.valueOf(couPonModel.getU_mony()));
            etSendRedPacketMoney.setEnabled(false);
            // The count is fixed at 100 whenever the coupon locks the inputs.
            etSendRedPacketCount.setText("100");
            etSendRedPacketCount.setEnabled(false);
        } else {
            etSendRedPacketMoney.setEnabled(true);
            etSendRedPacketCount.setEnabled(true);
        }
    }


    /**
     * Unregisters from EventBus so no more events reach this fragment. The presenter's
     * subscriptions are released only if setPresenter ever ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }

    }

    // Always five entries: Base64 of each selected image, empty strings for unused slots
    public List<String> getPicList() {
        // Each path is decoded with BitmapFactory.decodeFile and then Base64-encoded with SkbUtil.
        // Slots past the selected images are filled with empty strings up to
        // AddImageAdapter.maxSize.
        List<MediaBean> mediaBeanList = addImageAdapter.getDataList();
        List<String> picList = new ArrayList<>();

        for (int i = 0; i < AddImageAdapter.maxSize; i++) {
            if (i < mediaBeanList.size()) {
                String path = mediaBeanList.get(i).getOriginalPath();
                picList.add(SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(path)));
            } else {
                picList.add("");
            }
        }
        return picList;
    }


}
