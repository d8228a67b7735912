/*
 * Shows the signed-in user's profile as a list of rows, and clicking a row opens its editor: a
 * gallery for the avatar, pickers for sex and birthday, or other screens for nickname, Alipay and
 * bank card. Two presenters are built in initData and hand themselves back through the view
 * callbacks. The user presenter sends the edits, and each successful edit asks the red-packet
 * presenter to refresh the user info, whose callback rebuilds the list rows. Update events
 * received over EventBus take the same refresh path, and onDestroy ends the EventBus registration
 * and the presenter subscriptions.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.user.adapter.UserInfoAdapter;
import com.evtavik.skbapp.user.bean.BuyCityModel;
import com.evtavik.skbapp.user.bean.UserInfoListModel;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.event.UpdateAlipayAccountEvent;
import com.evtavik.skbapp.user.event.UpdateBankEvent;
import com.evtavik.skbapp.user.event.UpdateNameEvent;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;


    private UserInfoAdapter mAdapter;
    /**
     * Both presenter fields are assigned only inside the setPresenter callbacks of mView and
     * redPacketView. initView, the pickers and the refresh path therefore depend on the presenter
     * constructors in initData having called back first.
     */
    private UserContract.Presenter mPresenter;
    private RedPacketContract.Presenter redPacketPresenter;


    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;
    /**
     * The position in this array is the picker index, so the order is fixed: 0 不限, 1 男, 2 女.
     */
    private String[] sexArray = new String[]{"不限", "男", "女"};


    public static void launch(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // The context must be an Activity, because the transition options are built from it;
        // passing any other Context fails this cast.
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }


    /**
     * This is the callback side of the user presenter. Only the results this screen acts on are
     * overridden, and the rest keep the SimpeView behaviour.
     */
    private UserContract.View mView = new UserContract.SimpeView() {
        @Override
        public void setPresenter(UserContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean showLoading) {
            if (showLoading) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
        }

        @Override
        public void uploadlogoFinish(BaseModel baseModel) {
            // A finished change is shown by fetching the user info again rather than by patching
            // the row. Sex and birthday below follow the same path.
            redPacketPresenter.refreshUserInfo();
            ToastUtils.showToast(getContext(), "设置成功");
        }

        @Override
        public void setSexFinish(BaseModel baseModel) {
            redPacketPresenter.refreshUserInfo();
            ToastUtils.showToast(getContext(), "设置成功");
        }

        @Override
        public void getMyBuyInfoFinish(BuyCityModel model) {

        }

        @Override
        public void setBirthdayFinish(BaseModel baseModel) {
            redPacketPresenter.refreshUserInfo();
            ToastUtils.showToast(getContext(), "设置成功");
        }
    };


    private RedPacketContract.View redPacketView = new RedPacketContract.SimpleView() {
        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            redPacketPresenter = presenter;
        }

        @Override
        public void onError(String errorInfo) {
            ToastUtils.showToast(getContext(), errorInfo);
        }

        @Override
        public void getUserInfoFinish(UserInfoModel userInfoModel) {
            // The rows are rebuilt from a new UserInfoListModel, and the received userInfoModel is
            // not read here.
            mAdapter.setData(new UserInfoListModel().getList());
        }

    };


    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the three @Subscribe handlers fire
        // only between these two points.
        EventBus.getDefault().register(this);
        // Constructing the presenter is enough, because its instance reaches this class only
        // through mView.setPresenter; the same holds for the red-packet presenter on the next
        // line.
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
        new RedPacketPresenter(redPacketView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
        mAdapter = new UserInfoAdapter(this);
        // The list is filled before initView attaches the adapter, so the first layout already
        // shows rows.
        mAdapter.setData(new UserInfoListModel().getList());
    }

    @Override
    public void initView() {
        mPresenter.getMyBuyInfo("1", "247");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener((tvEnd, ivFace, position, dataSet) -> {
            UserInfoListModel.UserInfoBean model = dataSet.get(position);
            // Dispatch keys on the row's title text, so these literals must equal the titles
            // UserInfoListModel produces. A title with no matching case does nothing, and neither
            // does 标签.
            switch (model.getTitle()) {
                case "头像":
                    RxGalleryFinal
                            .with(UserInfoActivity.this)
                            .image()
                            .radio()
                            .imageLoader(ImageLoaderType.GLIDE)
                            .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                                @Override
                                protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                    // The picked image shows in the row and goes to the server;
                                    // uploadlogoFinish then refreshes the user info.
                                    GlideUtils.loadRoundImage(getContext(), imageRadioResultEvent.getResult().getOriginalPath(), ivFace, R.mipmap.icon_default);
                                    // The image at the original path is decoded in full and sent
                                    // as Base64 together with the current user id.
                                    mPresenter.uploadlogo(AccountUtils.getInstance().getUserId(),
                                            SkbUtil.bitmapToBase64(BitmapFactory.decodeFile(imageRadioResultEvent.getResult().getOriginalPath())));
                                }
                            })
                            .openGallery();
                    break;
                case "昵称":
                    SettingNameActivity.launch(getContext());
                    break;
                case "标签":
                    break;
                case "性别":
                    showChooseDialog(tvEnd);
                    break;
                case "生日":
                    showTimeDialog(tvEnd);
                    break;
                case "我的支付宝":
                    MyAlipayActivity.launch(getContext());
                    break;
                case "我的银行卡":
                    MyBankActivity.launch(getContext());
                    break;
            }


        });
        // Tapping the avatar opens the face URL stored in AccountUtils, not the local file the
        // user just picked.
        mAdapter.setBrowseImageListener((view, position, dataSet) -> BrowsePhotoActivity.launch(getContext(), AccountUtils.getInstance().getFaceUrl(), false, view));
    }


    /**
     * A new picker is built on each call. The picked index goes to the server as the sex code
     * ("1" 男, "2" 女, as UserInfoListModel reads it), and setSexFinish then refreshes the list.
     */
    private void showChooseDialog(TextView tvEnd) {

        // options1 indexes sexArray. For example, picking 女 gives options1 = 2, so the row shows 女
        // and setSex receives "2"; picking 不限 sends "0".
        pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            tvEnd.setText(sexArray[options1]);
            mPresenter.setSex(AccountUtils.getInstance().getUserId(), String.valueOf(options1));

        })
                .setCancelColor(getResources().getColor(R.color.register_verification_city_choose))
                .setSubmitColor(getResources().getColor(R.color.register_verification_city_choose))
                .setTitleColor(getResources().getColor(R.color.register_verification_city_choose_title))
                .setSubmitText("确定")
                .build();
        pvOptions.setPicker(Arrays.asList(sexArray));
        pvOptions.setTitleText("选择性别");
        pvOptions.show();

    }

    private void showTimeDialog(TextView tvEnd) {

        // The row text and the value sent to the server come from the same formatter applied to
        // the same millis, so the two agree. As with showChooseDialog, a new picker is built on
        // every call.
        pvTime = new TimePickerBuilder(this.getContext(), (date, v) -> {
            tvEnd.setText(SkbUtil.getYearAndMonthAndDay(date.getTime()));
            mPresenter.setBirthday(AccountUtils.getInstance().getUserId(), SkbUtil.getYearAndMonthAndDay(date.getTime()));
        }).build();

        pvTime.show();

    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_info;
    }


    /**
     * The three event handlers below share this method; each refresh ends in getUserInfoFinish,
     * which rebuilds the rows.
     */
    private void refreshUserInfo() {
        redPacketPresenter.refreshUserInfo();
    }

    /**
     * ThreadMode.MAIN delivers these events on the UI thread, where the later list rebuild touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(UpdateAlipayAccountEvent event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(UpdateNameEvent event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(UpdateBankEvent event) {
        refreshUserInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenters are null-checked because they are set only through the callbacks;
        // unSubscribe is called on each one that was set.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (redPacketPresenter != null) {
            redPacketPresenter.unSubscribe();
        }
    }
}
