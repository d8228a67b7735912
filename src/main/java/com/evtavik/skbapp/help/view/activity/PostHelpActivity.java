/*
 * Screen for writing a help request in a chosen category, with a title, body text, photos, a
 * picked location and optional pinning for a number of days. The category title and id arrive as
 * intent extras. The location arrives as a SelectRangeTypeEvent and photo removal as a
 * PhotoDeleteEvent, both on the EventBus. On post, the fields are checked, packed into a
 * PostHelpModel serialized with Gson, and sent through the MoneyContract presenter along with five
 * Base64 image strings. The presenter's reply either opens HelpPayActivity when pinning is on or
 * closes the screen.
 */
package com.evtavik.skbapp.help.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.help.bean.PostHelpModel;
import com.evtavik.skbapp.help.bean.PostHelpPayOrderInfo;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.money.view.activity.PostMoneySelectLocationActivity;
import com.evtavik.skbapp.redpacket.adapter.AddImageAdapter;
import com.evtavik.skbapp.redpacket.event.PhotoDeleteEvent;
import com.evtavik.skbapp.redpacket.event.SelectRangeTypeEvent;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布帮圈
 */
public class PostHelpActivity extends BaseActivity {
  @BindView(R.id.back) ImageView back;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_money_type) TextView tvMoneyType;
  @BindView(R.id.tv_money_title) TextView tvMoneyTitle;
  @BindView(R.id.et_money_title) EditText etMoneyTitle;
  @BindView(R.id.et_money_content) EditText etMoneyContent;
  @BindView(R.id.rv_select_image) RecyclerView rvSelectImage;
  @BindView(R.id.line_money) View lineMoney;
  @BindView(R.id.tv_my_location_hint) TextView tvMyLocationHint;
  @BindView(R.id.tv_my_location) TextView tvMyLocation;
  @BindView(R.id.tv_address) TextView tvAddress;
  @BindView(R.id.tv_top_hint) TextView tvTopHint;
  @BindView(R.id.tv_all_money_hint) TextView tvAllMoneyHint;
  @BindView(R.id.sb_top) SwitchButton sbTop;
  @BindView(R.id.tv_money_yuan) TextView tvMoneyYuan;
  @BindView(R.id.et_day) EditText etDay;
  @BindView(R.id.tv_pay_money_hint) TextView tvPayMoneyHint;
  @BindView(R.id.line_money_2) View lineMoney2;
  @BindView(R.id.tv_post) TextView tvPost;
  @BindView(R.id.rb_day_hint) RoundButton rbDayHint;
  private AddImageAdapter addImageAdapter;
  /**
   * Index of the photo last opened in BrowsePhotoActivity. -1 means none has been opened yet, and
   * a PhotoDeleteEvent then deletes nothing.
   */
  private int browsePhotoPosition = -1;
  public static final String MONEY_TYPE_TITLE_TAG = "money_title_type";
  public static final String MONEY_TYPE_ID_TAG = "money_type_id";
  /**
   * Assigned only through setPresenter on mView, which the MoneyPresenter built in initData
   * receives.
   */
  private MoneyContract.Presenter mPresenter;
  /**
   * Last chosen location. post reads its longitude and latitude, and the address text shown on
   * screen comes from it.
   */
  private SelectRangeTypeEvent selectRangeTypeEvent;
  // 类别名称
  private String title;
  // 类别id
  private int typeId;
  /**
   * Callbacks driven by the presenter. Loading maps to the base activity's progress dialog and
   * errors map to a toast.
   */
  private MoneyContract.View mView = new MoneyContract.SimpleView() {

    @Override public void setPresenter(MoneyContract.Presenter presenter) {
      PostHelpActivity.this.mPresenter = presenter;
    }

    @Override public void showLoading(boolean show) {
      if (show) {
        showProLoading();
      } else {
        hideProLoading();
      }
    }

    @Override public void onError(String message) {
      ToastUtils.showToast(getContext(), message);
    }

    // With pinning on, the data returned by the create call is handed to HelpPayActivity.
    // Otherwise the screen closes using its exit transition.
    @Override public void createHelpPostFinish(PostHelpPayOrderInfo model) {
      if (sbTop.isChecked()) {
        HelpPayActivity.launch(getContext(), model.getData());
      } else {
        finishAfterTransition();
      }
    }
  };

  /**
   * Stores the category title and id under the two tags that initData reads back. context must be
   * an Activity, because it is cast to build the transition options.
   */
  public static void launch(Context context, String name, String title, int id) {
    Intent intent = new Intent(context, PostHelpActivity.class);
    intent.putExtra(MONEY_TYPE_TITLE_TAG, title);
    intent.putExtra(MONEY_TYPE_ID_TAG, id);
    context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
  }

  @Override public void initData(Bundle savedInstanceState) {
    // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive events
    // only while this activity is alive.
    EventBus.getDefault().register(this);
    title = getIntent().getStringExtra(MONEY_TYPE_TITLE_TAG);
    // A missing id extra yields 0, and that value is then sent as the category id.
    typeId = getIntent().getIntExtra(MONEY_TYPE_ID_TAG, 0);
    new MoneyPresenter(mView,
        new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource())
    );
  }

  @Override public void initView() {
    setTitle("发布求助");
    initAdapter();

    tvMoneyType.setText(getString(R.string.post_help_type, title));

    // throttleFirst keeps only the first tap in each one-second window. The same throttle is
    // applied to all three click streams, so a quick double tap cannot finish, open the location
    // picker or post twice.
    RxView.clicks(tvMoneyType)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(o -> finish());

    RxView.clicks(tvMyLocationHint)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(o -> PostMoneySelectLocationActivity.launch(getContext()));

    RxView.clicks(tvPost)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(o -> postHelp());

    // Pinning controls whether the day field and its hints are visible. Hidden fields keep their
    // text, but post ignores the day whenever the switch is off.
    sbTop.setOnCheckedChangeListener((view, isChecked) -> {
      tvPayMoneyHint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      etDay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      tvMoneyYuan.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      tvAllMoneyHint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      rbDayHint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    });
  }

  private void postHelp() {
    // The title and content are trimmed, so input made only of spaces counts as empty in the check
    // in post.
    String title = etMoneyTitle.getText().toString().trim();
    String content = etMoneyContent.getText().toString().trim();
    String day = etDay.getText().toString().trim();

    post(title, content, day);
  }

  private void post(String title, String content, String day) {
    // Title and content must be non-empty. The location label must also differ from "请选择". The
    // label is overwritten by the SelectRangeTypeEvent handler, which also sets
    // selectRangeTypeEvent read further down. With pinning on, the day must be a number.
    if (TextUtils.isEmpty(title)
        || TextUtils.isEmpty(content)
        || tvMyLocation.getText().toString().equals("请选择")
        || sbTop.isChecked() && !day.matches("\\d{1,9}")) {
      ToastUtils.showToast(getContext(), "请完善发布信息~");
      return;
    }
    PostHelpModel postHelpModel = new PostHelpModel();
    // The address is read from tvAddress, which the location handler sets to the same text as
    // tvMyLocation.
    postHelpModel.setS_dz(tvAddress.getText().toString().trim());
    postHelpModel.setS_fid(String.valueOf(typeId));
    postHelpModel.setS_fig(AccountUtils.getInstance().getUserId());
    // The \d{1,9} check caps the day at nine digits, so Integer.valueOf cannot overflow here: the
    // largest accepted value, 999999999, is below 2147483647. When the switch is off, days are
    // sent as 0.
    postHelpModel.setS_topdays(sbTop.isChecked() ? Integer.valueOf(day) : 0);
    postHelpModel.setS_topif(sbTop.isChecked() ? "1" : "");
    postHelpModel.setS_name(title);
    postHelpModel.setS_text(content);
    // Coordinates are sent as decimal strings from the last SelectRangeTypeEvent. Passing the
    // check requires the location label to differ from its prompt, and the event handler is the
    // only place in this class that changes that label.
    postHelpModel.setS_jd(String.valueOf(selectRangeTypeEvent.getLongitude()));
    postHelpModel.setS_wd(String.valueOf(selectRangeTypeEvent.getLatitude()));
    // Five image arguments are passed in every case, one per slot, with empty strings for unused
    // slots.
    mPresenter.createHelpPost(new Gson().toJson(postHelpModel),
        getPicList().get(0),
        getPicList().get(1),
        getPicList().get(2),
        getPicList().get(3),
        getPicList().get(4));
  }

  /**
   * Builds exactly five entries. Slot i holds the Base64 form of the i-th selected image, decoded
   * from its original path, or an empty string when fewer images were picked. With two photos the
   * result is [img0, img1, "", "", ""]. Any photos past the fifth are not included.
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
    addImageAdapter = new AddImageAdapter(getContext());
    addImageAdapter.setData(new ArrayList<>());
    // When the list holds maxSize items, every position is a photo and opens the browser.
    // Otherwise, a position past the last photo can only be a non-photo cell, and a tap there
    // opens the gallery instead.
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
    // Lays out the image cells in four columns per row.
    rvSelectImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
    rvSelectImage.setAdapter(addImageAdapter);
  }

  private void browsePhoto(String url, int selectPosition, View view) {
    browsePhotoPosition = selectPosition;
    BrowsePhotoActivity.launch(getContext(), url, true, view);
  }

  private void toAddPhoto(int selectCount) {
    // Limits the gallery to the free slots. For example, a limit of 9 with 3 already chosen allows
    // 6 more.
    RxGalleryFinal.with(this)
        .image()
        .multiple()
        .maxSize(AddImageAdapter.maxSize - selectCount)
        .imageLoader(ImageLoaderType.GLIDE)
        .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
          @Override protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent)
              throws Exception {
            addImageAdapter.setData(imageMultipleResultEvent.getResult());
          }
        })
        .openGallery();
  }

  @Override public int getLayoutResource() {
    return R.layout.activity_post_help;
  }

  /**
   * Deletes the adapter item at the index recorded by browsePhoto. Nothing is deleted if no photo
   * has been browsed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventTreadMain(PhotoDeleteEvent event) {
    if (event != null && browsePhotoPosition != -1) {
      addImageAdapter.delete(browsePhotoPosition);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventTreadMain(SelectRangeTypeEvent event) {
    // Keeps the whole event for its coordinates and shows its address in both text views. This
    // also satisfies the location check in post.
    if (event != null) {
      selectRangeTypeEvent = event;
      tvAddress.setText(event.getAddress());
      tvMyLocation.setText(event.getAddress());
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // unSubscribe is called only when the presenter exists, which it does once initData has built
    // it.
    EventBus.getDefault().unregister(this);
    if (mPresenter != null) {
      mPresenter.unSubscribe();
    }
  }
}
