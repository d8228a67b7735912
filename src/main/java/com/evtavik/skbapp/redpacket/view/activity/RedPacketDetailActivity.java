/*
 * Shows the detail screen of one red packet, taken from a model passed in the launch intent. The
 * screen holds the sender's avatar, name and message, up to five pictures, the list of receivers,
 * an amount line and a comment box. launch nests the model in a Bundle, and initData unpacks it
 * and builds the adapters and the presenter. initView then fills the views, branching on isRob,
 * and wires throttled click streams for the link, the send button and the greet button. A sent
 * comment goes through the presenter and comes back through mView, and onDestroy unsubscribes the
 * presenter.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.WebActivity;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.view.activity.HelloActivity;
import com.evtavik.skbapp.redpacket.adapter.BrowsePhotoAdapter;
import com.evtavik.skbapp.redpacket.adapter.RedPacketDetailAdapter;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RedPacketDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_get_record)
    RecyclerView rvGetRecord;
    @BindView(R.id.tv_hello)
    TextView tvHello;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_image_list)
    RecyclerView rvImageList;
    @BindView(R.id.tv_red_hint)
    TextView tvRedHint;
    @BindView(R.id.tv_url_title)
    TextView tvUrlTitle;
    @BindView(R.id.cl_info)
    ConstraintLayout clInfo;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    public static final String TAG = RedPacketDetailActivity.class.getSimpleName();
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_yuan)
    TextView tvMoneyYuan;

    private RedPacketDetailAdapter mAdapter;
    private BrowsePhotoAdapter browsePhotoAdapter;
    private List<String> picList = new ArrayList<>();
    private RedPacketDetailModel.DataSetBean.DetailModel detailModel;
    private RedPacketContract.Presenter mPresenter;
    /**
     * The callbacks handed to the presenter; they override only setPresenter, onError and
     * sendRedPacketMsgFinish.
     */
    private RedPacketContract.View mView = new RedPacketContract.SimpleView() {

        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            // mPresenter is assigned only here, yet initView and the send button call it, so they
            // depend on this callback having run while the presenter was built in initData.
            mPresenter = presenter;
        }

        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }

        @Override
        public void sendRedPacketMsgFinish(BaseModel model) {
            // Appends the trimmed text now in the comment box to the receivers list and hides the
            // box with GONE, so no further comment can be typed on this screen.
            mAdapter.refreshComment(etComment.getText().toString().trim());
            llComment.setVisibility(View.GONE);
        }

    };


    /**
     * context must be an Activity because of the cast for the transition. The model is nested
     * in a Bundle under TAG, and initData reads it back with the same two keys.
     */
    public static void launch(Context context, RedPacketDetailModel.DataSetBean.DetailModel model) {
        Intent intent = new Intent(context, RedPacketDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(RedPacketDetailModel.TAG, model);
        intent.putExtra(RedPacketDetailActivity.TAG, bundle);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new RedPacketDetailAdapter(getContext());
        browsePhotoAdapter = new BrowsePhotoAdapter(getContext());
        // If there is no intent, detailModel stays null, and initView then shows a toast and
        // closes the screen.
        if (getIntent() != null) {
            Bundle bundle=getIntent().getBundleExtra(TAG);
            detailModel = bundle.getParcelable(RedPacketDetailModel.TAG);
        }
        // The presenter reads from a remote and a local data source; this class keeps no direct
        // reference and reaches it only through setPresenter.
        new RedPacketPresenter(mView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
    }

    @Override
    public void initView() {
        setTitle("红包信息");
        toolbar.setTitleTextColor(getResources().getColor(R.color.red_packet_record_title_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.red_packet_record_detail_title_bg_color));
        back.setBackgroundColor(getResources().getColor(R.color.red_packet_record_detail_title_bg_color));
        // With no model, the screen closes and all later view setup is skipped, so mPresenter is
        // never called on this path.
        if (detailModel == null) {
            ToastUtils.showToast(this, "红包详情数据异常");
            finishAfterTransition();
        } else {
            initAdapter();
            Glide.with(this).load(detailModel.getU_touxiang()).into(ivFace);
            tvName.setText(detailModel.getU_meiming());
            tvContent.setText(detailModel.getF_ms());
            // For a packet that was not missed, the amount comes from the first receivers entry,
            // so the list must hold at least one element. The hint is built from f_ling and f_gs.
            if (!detailModel.isRob()) {
                mPresenter.refreshUserInfo();
                tvRedHint.setText(getString(R.string.red_packet_record_send_count, detailModel.getF_ling(), detailModel.getF_gs()));
                tvMoney.setText(String.valueOf(detailModel.getUserlist().get(0).getU_mony()));
            } else {
                // tvMoney is reused for the "too late" text at size 20, and the hint uses only
                // f_ling.
                tvMoney.setText("您来晚了，红包已经被抢光了");
                tvMoney.setTextSize(20);
                tvRedHint.setText(getString(R.string.red_packet_record_detail_get_count, detailModel.getF_ling()));
            }
            // The link listener is attached only when there is a URL. throttleFirst keeps the
            // first tap and drops the others within one second.
            if (!TextUtils.isEmpty(detailModel.getF_url())) {
                RxView.clicks(tvUrlTitle)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> WebActivity.launch(getContext(), detailModel.getF_url()));
            }
            // INVISIBLE keeps the link's space in the layout even when no URL exists.
            tvUrlTitle.setVisibility(!TextUtils.isEmpty(detailModel.getF_url()) ? View.VISIBLE : View.INVISIBLE);
            // The comment box shows only when getIsleavemsgif() is 0 or lower: a value of 0 shows
            // it, and 1 hides it while keeping its space.
            llComment.setVisibility(detailModel.getIsleavemsgif() <= 0 ? View.VISIBLE : View.INVISIBLE);
            // A blank or all-space message only shows a toast. Otherwise the packet id (as a
            // string), the current user id and the trimmed text go to the presenter.
            RxView.clicks(tvSend)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        String msg = etComment.getText().toString().trim();
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(getContext(), "请输入评论内容~");
                        } else {
                            mPresenter.sendRedPacketMsg(String.valueOf(detailModel.getId()), AccountUtils.getInstance().getUserId(), msg);
                        }
                    });
            // f_id is compared with the current user id, so it must not be null. On the user's own
            // packet the greet button is hidden; on anyone else's it opens HelloActivity for f_id.
            if (detailModel.getF_id().equals(AccountUtils.getInstance().getUserId())) {
                tvHello.setVisibility(View.GONE);
            } else {
                tvHello.setVisibility(View.VISIBLE);
                RxView.clicks(tvHello)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> HelloActivity.launch(getContext(), detailModel.getF_id()));
            }
            // The currency label shows only next to the user's own amount above 0, not next to the
            // "too late" text.
            tvMoneyYuan.setVisibility(!detailModel.isRob() && detailModel.getUserlist().get(0).getU_mony() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void initAdapter() {
        // Tapping a picture opens BrowsePhotoActivity with that picture's URL and the tapped view.
        browsePhotoAdapter.setItemOnClickListener((dataList, view, position) -> BrowsePhotoActivity.launch(getContext(), dataList.get(position), false, view));
        rvGetRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGetRecord.setHasFixedSize(true);
        rvGetRecord.setNestedScrollingEnabled(false);
        rvGetRecord.setAdapter(mAdapter);
        rvImageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvImageList.setAdapter(browsePhotoAdapter);
        // The five picture fields are collected in order, so the strip shows them left to right,
        // with the blank ones skipped.
        initPicList(detailModel.getF_pic(), detailModel.getF_pic2(), detailModel.getF_pic3(),
                detailModel.getF_pic4(), detailModel.getF_pic5());
        mAdapter.setData(detailModel.getUserlist());
    }

    /**
     * Reads exactly indexes 0 to 4, so callers must pass at least five values. null and empty
     * entries are skipped, so "a", "", null, "b", "" gives ["a", "b"]. Entries are appended to
     * picList, which is never cleared.
     */
    private void initPicList(String... pic) {
        for (int i = 0; i < 5; i++) {
            if (!TextUtils.isEmpty(pic[i])) {
                picList.add(pic[i]);
            }
        }
        browsePhotoAdapter.setData(picList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter may still be null if setPresenter was never called.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

}
