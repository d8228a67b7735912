/*
 * Builds and submits a reward post from a title, content, amount, end date, sex choice, up to five
 * photos and, in face-to-face mode, a place chosen on another screen. initData registers with
 * EventBus, reads the type name, title and id from the launching Intent, and creates a
 * MoneyPresenter that is given mView; mPresenter is assigned only when setPresenter is called on
 * mView. The post button runs postMoney, which checks the fields for the chosen mode and asks for
 * confirmation. It then serializes a CreateMoneyInfoModel to JSON and passes it, with five Base64
 * photo strings, to the presenter. Photo deletions and picked locations arrive as EventBus events,
 * and a finished post refreshes the map and restarts MainActivity.
 */
package com.evtavik.skbapp.money.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.money.bean.CreateMoneyInfoModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.redpacket.adapter.AddImageAdapter;
import com.evtavik.skbapp.redpacket.event.PhotoDeleteEvent;
import com.evtavik.skbapp.redpacket.event.RefreshMapRedPacketEvent;
import com.evtavik.skbapp.redpacket.event.SelectRangeTypeEvent;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @name: [悬赏发表页面控制器]
 */
public class PostMoneyActivity extends BaseActivity {

    /**
     * launch writes these three keys and initData reads them back, so both sides must use these
     * constants.
     */
    public static final String MONEY_TYPE_TAG = "money_type";  // 传名称
    public static final String MONEY_TYPE_TITLE_TAG = "money_title_type";  // 传大的TITLE
    public static final String MONEY_TYPE_ID_TAG = "money_type_id";  // 传id

    @BindView(R.id.tv_money_type)
    TextView tvMoneyType;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.et_money_title)
    EditText etMoneyTitle;
    @BindView(R.id.et_money_content)
    EditText etMoneyContent;
    @BindView(R.id.rv_select_image)
    RecyclerView rvSelectImage;
    @BindView(R.id.rb_face_to_face)
    RadioButton rbFaceToFace;
    @BindView(R.id.rb_internet)
    RadioButton rbInternet;
    @BindView(R.id.rg_select_type)
    RadioGroup rgSelectType;
    @BindView(R.id.tv_sex_hint)
    TextView tvSexHint;
    @BindView(R.id.tv_end_time_hint)
    TextView tvEndTimeHint;
    @BindView(R.id.tv_all_money_hint)
    TextView tvAllMoneyHint;
    @BindView(R.id.tv_pay_money_hint)
    TextView tvPayMoneyHint;
    @BindView(R.id.line_money)
    View lineMoney;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_my_location_hint)
    TextView tvMyLocationHint;
    @BindView(R.id.tv_my_location)
    TextView tvMyLocation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.line_money_2)
    View lineMoney2;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_money_yuan)
    TextView tvMoneyYuan;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_post)
    TextView tvPost;
    /**
     * Filled from R.array.sex_list in initChooseList; the picker's first-column index options1 is
     * used directly as an index into this list.
     */
    private List<String> sexList; // 性别选项

    private OptionsPickerView pvOptions; // 性别选择器
    /**
     * Both pickers are rebuilt on every tap of their hint view, each replacing the previous
     * instance.
     */
    private TimePickerView pvTime; // 时间选择器

    AddImageAdapter addImageAdapter;
    /**
     * -1 means no photo has been opened yet; browsePhoto sets it and the PhotoDeleteEvent handler
     * reads it to know which adapter item to remove.
     */
    private int browsePhotoPosition = -1; // 查看大图时的位置

    private String name;
    private String title;
    /**
     * Falls back to 0 when the Intent has no id extra; it is sent as the string s_fid in both post
     * paths.
     */
    private int typeId;  // 发布的id
    private MoneyContract.Presenter mPresenter;
    /**
     * Stays null until a SelectRangeTypeEvent arrives; underLinePost reads its longitude and
     * latitude.
     */
    private SelectRangeTypeEvent selectRangeTypeEvent; // 选择的地址

    /**
     * The context is cast to Activity to build the transition bundle, so callers must pass an
     * Activity or the cast throws ClassCastException.
     */
    public static void launch(Context context, String name, String title, int id) {
        Intent intent = new Intent(context, PostMoneyActivity.class);
        intent.putExtra(MONEY_TYPE_TAG, name);
        intent.putExtra(MONEY_TYPE_TITLE_TAG, title);
        intent.putExtra(MONEY_TYPE_ID_TAG, id);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context)
                .toBundle());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_money;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without this registration neither @Subscribe
        // handler below would be called.
        EventBus.getDefault().register(this);
        name = getIntent().getStringExtra(MONEY_TYPE_TAG);
        title = getIntent().getStringExtra(MONEY_TYPE_TITLE_TAG);
        typeId = getIntent().getIntExtra(MONEY_TYPE_ID_TAG, 0);
        // The presenter is not stored here: it receives mView, which is already non-null because
        // instance field initializers run before initData, and mPresenter is set through
        // mView.setPresenter.
        new MoneyPresenter(mView, new MoneyDataSource(getContext(),
                new RemoteMoneyDataSource(), new LocalMoneyDataSource()));
        // 初始化选择列表
        initChooseList();
    }

    /**
     * @name: [初始化选择列表]
     */
    private void initChooseList() {
        // 设置性别
        sexList = Arrays.asList(getResources().getStringArray(R.array.sex_list));
    }

    @Override
    public void initView() {
        // initAdapter has to run before anything calls getPicList or the click listener, since
        // both use addImageAdapter.
        setTitle("发布悬赏");
        initAdapter();
        // 设置顶部名称
        tvMoneyType.setText(getString(R.string.post_money_type, title, name));
        // 点击类型名称退出
        RxView.clicks(tvMoneyType).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        // 线下/网上选择的改变
        rgSelectType.setOnCheckedChangeListener((group, checkedId) -> {
            // Besides checking the radio, face-to-face shows the location prompt, location text
            // and address, and internet hides all three; postMoney picks the check from
            // rbInternet.isChecked(), not from these visibilities.
            switch (checkedId) {
                case R.id.rb_face_to_face:
                    rbFaceToFace.setChecked(true);
                    tvMyLocation.setVisibility(View.VISIBLE);
                    tvMyLocationHint.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_internet:
                    rbInternet.setChecked(true);
                    tvMyLocation.setVisibility(View.GONE);
                    tvMyLocationHint.setVisibility(View.GONE);
                    tvAddress.setVisibility(View.GONE);
                    break;
            }
        });

        // 结束时间点击
        RxView.clicks(tvEndTimeHint).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // 初始化时间选择器
                    pvTime = new TimePickerBuilder(this, (date, v) ->
                            tvEndTime.setText(SkbUtil.getYearAndMonthAndDay(date.getTime()))).build();
                    // The chosen date is formatted by SkbUtil.getYearAndMonthAndDay into
                    // tvEndTime, and both checks treat the unchanged placeholder text there as "no
                    // date chosen".
                    pvTime.show();
                }
        );
        // 性别点击
        RxView.clicks(tvSexHint).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // 初始化性别选择器
                    pvOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) ->
                            tvSex.setText(sexList.get(options1))).build();
                    // The same sexList backs the picker rows and the selection callback, so row
                    // options1 always maps to sexList.get(options1).
                    pvOptions.setPicker(sexList);
                    pvOptions.setTitleText("选择性别");
                    pvOptions.show();
                }
        );

        // 位置点击事件
        RxView.clicks(tvMyLocationHint).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                o ->
                        // 选择位置
                        PostMoneySelectLocationActivity.launch(getContext())
        );
        // 发布事件
        RxView.clicks(tvPost).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // throttleFirst(2, SECONDS) drops any further taps for two seconds after the first, so
            // a quick double tap starts only one validation and dialog.
            postMoney();
        });
    }

    /**
     * @name: [发布悬赏]
     */
    private void postMoney() {
        // This local title is the user's post title and hides the field title, which holds the
        // category title from the Intent.
        String title = etMoneyTitle.getText().toString().trim();
        String content = etMoneyContent.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        // 先验证数据
        if (rbInternet.isChecked()) {  // 如果是网上
            // Only rbInternet decides the mode; every other state, including neither button
            // checked, goes through the offline check that also requires a location.
            internetPostVerCheck(title, content, money, endTime);
        } else {   // 如果是线下
            underLineCheck(title, content, money, endTime);
        }
    }

    /**
     * @param title   标题
     * @param content 内容
     * @param money   钱的数量
     * @param endTime 截止时间
     * @name: [网上的信息验证]
     */
    private void internetPostVerCheck(String title, String content,
                                      String money, String endTime) {
        // Title, content and amount must be non-empty after trimming, and the end time must differ
        // from the placeholder; the sex choice and photos are not required.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(money) || endTime.equals("请选择")) {  // 信息不完整
            ToastUtils.showToast(getContext(), "请完善发布信息~");
        } else {
            // Nothing is sent unless the positive button is pressed; cancel only dismisses the
            // dialog.
            new AlertDialog.Builder(this).setMessage(R.string.post_money_hint)
                    .setPositiveButton("确认发布", (dialog, which) -> {
                        // 确认发布
                        postInternet(title, content, money, endTime);
                    }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .create().show();
        }
    }

    /**
     * @param title
     * @param content
     * @param money
     * @param endTime
     * @name: [网上的数据]
     */
    private void postInternet(String title, String content, String money, String endTime) {
        // The user's own title, content and amount go into the model unchanged; s_fid carries
        // typeId as text and s_fig carries the current account's user id.
        CreateMoneyInfoModel moneyInfoModel = new CreateMoneyInfoModel();
        moneyInfoModel.setE_date(endTime);
        moneyInfoModel.setS_b(tvSex.getText().toString().trim());
        moneyInfoModel.setS_fid(String.valueOf(typeId));
        moneyInfoModel.setS_fig(AccountUtils.getInstance().getUserId());
        moneyInfoModel.setS_name(title);
        moneyInfoModel.setS_text(content);
        moneyInfoModel.setS_mony(money);
        // Online posts send no address or coordinates.
        moneyInfoModel.setS_type(CreateMoneyInfoModel.INTERNET_TAG);
        // createMoney takes the JSON followed by exactly five picture strings; getPicList always
        // returns five entries, so indices 0 to 4 exist even with no photos.
        mPresenter.createMoney(new Gson().toJson(moneyInfoModel), getPicList().get(0),
                getPicList().get(1), getPicList().get(2), getPicList().get(3),
                getPicList().get(4));
    }

    /**
     * @param title   标题
     * @param content 内容
     * @param money   钱的数量
     * @param endTime 截止时间
     * @name: [线下信息的验证]
     */
    private void underLineCheck(String title, String content, String money, String endTime) {
        // Same checks as the online path, plus tvMyLocation must have left its placeholder,
        // meaning a place was picked.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(money) || endTime.equals("请选择")
                || tvMyLocation.getText().toString().trim().equals("请选择")) {  // 信息不完整
            ToastUtils.showToast(getContext(), "请完善发布信息~");
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.post_money_hint)
                    .setPositiveButton("确认发布", (dialog, which) -> {
                        // 确认发布
                        underLinePost(title, content, money, endTime);
                    }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .create().show();
        }
    }

    /**
     * @param title
     * @param content
     * @param money
     * @param endTime
     * @name: [发布线下的数据]
     */
    private void underLinePost(String title, String content, String money, String endTime) {
        // Fills the same fields as postInternet, plus the address text and the coordinates of the
        // picked place.
        CreateMoneyInfoModel moneyInfoModel = new CreateMoneyInfoModel();
        moneyInfoModel.setE_date(endTime);
        moneyInfoModel.setS_b(tvSex.getText().toString().trim());
        moneyInfoModel.setS_dz(tvAddress.getText().toString().trim());
        moneyInfoModel.setS_fid(String.valueOf(typeId));
        moneyInfoModel.setS_fig(AccountUtils.getInstance().getUserId());
        moneyInfoModel.setS_name(title);
        moneyInfoModel.setS_text(content);
        moneyInfoModel.setS_mony(money);
        // Passing underLineCheck means tvMyLocation changed from its placeholder, and in this
        // class that happens only in the SelectRangeTypeEvent handler, which also sets
        // selectRangeTypeEvent.
        moneyInfoModel.setS_jd(String.valueOf(selectRangeTypeEvent.getLongitude()));
        moneyInfoModel.setS_wd(String.valueOf(selectRangeTypeEvent.getLatitude()));
        // Offline posts are the only ones that send the address, longitude and latitude.
        moneyInfoModel.setS_type(CreateMoneyInfoModel.UNDER_LINE_TAG);
        mPresenter.createMoney(new Gson().toJson(moneyInfoModel), getPicList().get(0),
                getPicList().get(1), getPicList().get(2), getPicList().get(3),
                getPicList().get(4));
    }

    /**
     * Always returns five strings: each of the first five adapter items is decoded from its
     * original path and Base64-encoded, and every slot past the end is ""; with two photos the
     * result is [b64, b64, "", "", ""], and any photo past the fifth is left out.
     */
    public List<String> getPicList() {
        List<MediaBean> mediaBeanList = addImageAdapter.getDataList();
        List<String> picList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (i < mediaBeanList.size()) {
                String path = mediaBeanList.get(i).getOriginalPath();
                picList.add(SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(path)));
            } else {
                picList.add("");
            }
        }
        return picList;
    }

    private void initAdapter() {
        // The adapter starts with an empty list, so at first the only cell the listener sees is
        // the add cell.
        addImageAdapter = new AddImageAdapter(getContext());
        // 默认空列表
        List<MediaBean> list = new ArrayList<>();
        addImageAdapter.setData(list);
        addImageAdapter.setItemOnClickListener((dataList, view, position) -> {
            // maxSize is the maximum. Below it, a position past the last photo is the add cell and
            // opens the gallery for the remaining slots.
            if (dataList.size() == AddImageAdapter.maxSize) {
                // 照片全满可以点击查看
                browsePhoto(dataList.get(position).getOriginalPath(), position, view);
            } else {
                // Positions 0 to size-1 are existing photos; the next position is the add cell.
                // With two photos, tapping position 2 calls toAddPhoto(2), allowing maxSize - 2
                // more picks.
                if (position <= dataList.size() - 1) {
                    browsePhoto(dataList.get(position).getOriginalPath(),
                            position, view);
                } else {   //照片没满
                    toAddPhoto(dataList.size());
                }
            }
        });
        // Shows the photos and the add cell in a grid of four columns.
        rvSelectImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSelectImage.setAdapter(addImageAdapter);
    }

    /**
     * @param url           点击的图片路径
     * @param selectPosition 点击的位置
     * @param view
     * @name: [查看大图]
     */
    private void browsePhoto(String url, int selectPosition, View view) {
        // The position is kept so that a PhotoDeleteEvent sent from the viewer removes the item
        // that was opened.
        browsePhotoPosition = selectPosition;
        BrowsePhotoActivity.launch(getContext(), url, true, view);
    }

    /**
     * @param selectCount 已选照片的数量
     * @name: [添加照片]
     */
    private void toAddPhoto(int selectCount) {
        // Opens a multi-select image gallery whose limit is the remaining number of slots, maxSize
        // minus the photos already chosen.
        RxGalleryFinal.with(this)
                .image()
                .multiple()
                .maxSize(AddImageAdapter.maxSize - selectCount) // 最大选择的数量
                .imageLoader(ImageLoaderType.GLIDE)
                .imageConfig(Bitmap.Config.RGB_565)
                .cropropCompressionQuality(90)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent)
                            throws Exception {
                        addImageAdapter.setData(imageMultipleResultEvent.getResult());
                    }
                })
                .openGallery();
    }

    /**
     * @param event
     * @name: [删除图片时删除适配器的操作]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(PhotoDeleteEvent event) {
        // Null events are ignored, and nothing is removed until some photo has been opened
        // (position still -1).
        if (event != null) {
            // 如果查看大图时的位置不等于-1，就删掉该位置的图片
            if (browsePhotoPosition != -1) {
                addImageAdapter.delete(browsePhotoPosition);
            }
        }
    }

    /**
     * 点击位置后的数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(SelectRangeTypeEvent event) {
        // Stores the event for its coordinates and shows the same address twice; tvMyLocation is
        // the view underLineCheck tests.
        if (event != null) {
            selectRangeTypeEvent = event;
            tvAddress.setText(event.getAddress());
            tvMyLocation.setText(event.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter null check covers the case where setPresenter was never called on mView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Receives presenter callbacks; as an inner anonymous class it reaches the activity's fields
     * and methods directly.
     */
    private MoneyContract.View mView = new MoneyContract.SimpleView() {

        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean pullToRefresh) {
            // The flag is used only as a show/hide switch: true shows the progress overlay and
            // false hides it.
            if (pullToRefresh) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
        }

        // Runs after a successful create: the map refresh event goes out first, then the main
        // screen is opened.
        @Override
        public void createMoneyFinish(BaseModel model) {
            // 刷新地图
            RefreshMapRedPacketEvent.post();
            // 打开首页
            Intent intent = new Intent(getContext(), MainActivity.class);
            // Value 1 is the bottom navigation item MainActivity is asked to select.
            intent.putExtra("bottomNavigationSelectItem", 1);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so this form and the
            // screens under it are not left on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    };
}
