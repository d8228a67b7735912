/*
 * Shows a frameless dialog for claiming one red packet, passed in as a Parcelable argument under
 * the key "RedPacketBean". Once the host activity is created, it reads that argument, builds a
 * RedPacketPresenter around mView and fills the avatar, name and description views; if the
 * argument is absent, it shows a toast and closes instead. Tapping the open image spins it for 800
 * ms, and getMoney is requested for the packet id and current user only when that spin ends. A
 * non-null result posts a map refresh event, opens the detail screen and closes the dialog, and
 * onDestroy releases the view bindings and the presenter's subscriptions.
 */
package com.evtavik.skbapp.redpacket.view.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.event.RefreshMapRedPacketEvent;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.redpacket.view.activity.RedPacketDetailActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.glide.GlideUtils;

/**
 * 描述：领取红包弹框页
 */
public class GetRedPacketFragment extends AppCompatDialogFragment {

    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_get_red_user_name)
    TextView tvGetRedUserName;
    @BindView(R.id.tv_get_red_user_content)
    TextView tvGetRedUserContent;
    @BindView(R.id.iv_open_red_packet)
    ImageView ivOpen;

    /**
     * Created in initView, before any click can reach onClick, which is the only place it is
     * started.
     */
    private ObjectAnimator objectAnimator;

    /**
     * Assigned only through mView.setPresenter; used when the spin ends and unsubscribed in
     * onDestroy.
     */
    private RedPacketContract.Presenter mPresenter;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy, which clears the
     * bound view fields.
     */
    private Unbinder unbinder;

    //红包实体
    private MapRedPacketListModel.DataSetBean.RedPacketBean redPacketBean;


    /**
     * The bean travels through the fragment arguments, and initData reads it back with the same
     * "RedPacketBean" key, so both keys must stay identical.
     */
    public static void showDialog(FragmentManager manager,
                                  String tag, MapRedPacketListModel.DataSetBean.RedPacketBean bean) {
        GetRedPacketFragment fragment = new GetRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("RedPacketBean", bean);
        fragment.setArguments(bundle);
        fragment.show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_red_packet, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops the dialog title and makes the window background transparent, so only the inflated
        // layout is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initView, because initView reads redPacketBean, which initData
        // fills.
        initData();
        initView();
    }

    private void initData() {

        if (getArguments() != null) {
            redPacketBean = getArguments().getParcelable("RedPacketBean");
        }

        // The presenter object is not kept here; mView.setPresenter is the only place mPresenter
        // gets stored.
        new RedPacketPresenter(mView, new RedPacketDataSource(
                new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
    }


    private void initView() {
        initOpenAnimator();

        if (redPacketBean != null) {
            // The avatar source depends on the packet type: "2" loads getU_logo, while "1" or ""
            // loads getU_touxiang; R.drawable.shangbanglogo is passed as the fallback image.
            GlideUtils.loadSimpleUrl(getContext(),
                    !redPacketBean.getF_hbtype().equals("")&&!redPacketBean.getF_hbtype().equals("1") ? redPacketBean.getU_logo() : redPacketBean.getU_touxiang(), ivUser, R.drawable.shangbanglogo);
            tvGetRedUserName.setText(redPacketBean.getU_meiming());
            tvGetRedUserContent.setText(redPacketBean.getF_ms());
        } else {
            ToastUtils.showToast(getContext(), "数据异常");
            // dismissAllowingStateLoss closes the dialog even if the host's state has already been
            // saved.
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.iv_open_red_packet)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_open_red_packet:
                // No request is sent on tap; the claim waits for the animation's end callback.
                objectAnimator.start();
                break;
        }
    }

    private void initOpenAnimator() {
        objectAnimator = ObjectAnimator.ofFloat(ivOpen, "RotationY", 0f, 360f);
        objectAnimator.setDuration(800);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the full 0 to 360 degree RotationY turn, and the numeric id is sent
                // as text, so an id of 42 becomes "42".
                mPresenter.getMoney(String.valueOf(redPacketBean.getId()), AccountUtils.getInstance().getUserId());
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 竞抢红包回调
     */
    private RedPacketContract.View mView = new RedPacketContract.SimpleView() {
        // Extends SimpleView, so only the callbacks overridden here react; the presenter hands
        // results back on these methods.
        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
        }


        @Override
        public void getMoneyFinish(RedPacketDetailModel model) {
            // A null model does nothing and leaves the dialog open.
            if (model != null) {
                // The refresh event is posted before the detail screen opens and this dialog is
                // dismissed.
                RefreshMapRedPacketEvent.post();
                RedPacketDetailActivity.launch(getContext(), model.getData());
                dismissAllowingStateLoss();
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        // mPresenter stays null if setPresenter was never called, hence the check.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
