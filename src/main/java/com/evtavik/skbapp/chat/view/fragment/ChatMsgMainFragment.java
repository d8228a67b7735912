/*
 * Shows one conversation's message history or, when the peer uid is "0", a list of system notices.
 * initData registers with EventBus, reads the peer uid and face URL from the arguments, builds a
 * ChatPresenter around mView, creates the adapters for the current mode and loads page 1. initView
 * then wires the reversed list, paging, task cards and send button. initView relies on the
 * adapters made in initAdapter and on chatUid already being read. Server results come back through
 * the mView callbacks, which fill the adapters. In chat mode a HandlerUtils loop is started with
 * tag 16, and onThreadMainEvent reloads on LoopEvents from 16 until onDestroy stops everything.
 */
package com.evtavik.skbapp.chat.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseFragment;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.adapter.ChatMsgAdapter;
import com.evtavik.skbapp.chat.adapter.ChatMsgCardAdapter;
import com.evtavik.skbapp.chat.adapter.SystemMsgAdapter;
import com.evtavik.skbapp.chat.bean.ChatDetailModel;
import com.evtavik.skbapp.chat.bean.SystemNoticeModel;
import com.evtavik.skbapp.chat.data.ChatDataSource;
import com.evtavik.skbapp.chat.data.LocalChatDataSource;
import com.evtavik.skbapp.chat.data.RemoteChatDataSource;
import com.evtavik.skbapp.chat.event.LoopEvent;
import com.evtavik.skbapp.chat.presenter.ChatContract;
import com.evtavik.skbapp.chat.presenter.ChatPresenter;
import com.evtavik.skbapp.money.view.activity.MoneyPayActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.HandlerUtils;
import com.evtavik.skbapp.util.NetWorkUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.adapter.OnNoHeadViewLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 记录详情
 */
public class ChatMsgMainFragment extends BaseFragment {

    @BindView(R.id.rv_card_list)
    RecyclerView rvCardList;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_chat_list)
    RecyclerView rvChatList;
    @BindView(R.id.cl_bg)
    ConstraintLayout clBg;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    /**
     * Argument key for the peer uid; the value "0" switches the fragment into system-notice mode.
     */
    public static final String CHAT_UID_TAG = "chat_uid_tag";
    public static final String CHAT_FACE_TAG = "chat_face_tag";

    private ChatMsgAdapter mAdapter;
    private ChatMsgCardAdapter cardAdapter;
    private SystemMsgAdapter systemMsgAdapter;

    private ChatContract.Presenter mPresenter;

    /**
     * 1-based page counter: refreshList resets it to 1 and onLoadMore raises it, and the loop
     * refresh multiplies it by pageSize to reload every row fetched so far.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Loop period in milliseconds passed to HandlerUtils.startLoop.
     */
    private final int loopTime = 5000;

    private String chatUid;
    private String chatFaceUrl;
    /**
     * Makes sure only the first message result jumps the list to position 0, so later reloads
     * don't pull the user away from older messages.
     */
    private boolean isFirst = true;

    /**
     * Packs uid and face URL into arguments so initData can read them back.
     */
    public static ChatMsgMainFragment newInstance(String chatUid, String chatFaceUrl) {
        Bundle args = new Bundle();
        args.putString(CHAT_UID_TAG, chatUid);
        args.putString(CHAT_FACE_TAG, chatFaceUrl);
        ChatMsgMainFragment fragment = new ChatMsgMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Needed for onThreadMainEvent to receive LoopEvents; balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            chatUid = getArguments().getString(CHAT_UID_TAG);
            chatFaceUrl = getArguments().getString(CHAT_FACE_TAG);
        }
        // The presenter isn't kept here; mPresenter is assigned only through mView.setPresenter,
        // and refreshList on the next lines calls it.
        new ChatPresenter(mView, new ChatDataSource(getContext(), new RemoteChatDataSource(), new LocalChatDataSource()));
        initAdapter();
        refreshList();
    }

    private void initAdapter() {
        // Only one branch's adapters are created, so in system-notice mode mAdapter and
        // cardAdapter stay null and chat-only code must not run. The 5-second loop is started only
        // for normal chats.
        if (isSystemNotice()) {
            //系统通知
            systemMsgAdapter = new SystemMsgAdapter(getContext());
        } else {
            //普通聊天对话
            HandlerUtils.getInstance().startLoop(16, loopTime);
            mAdapter = new ChatMsgAdapter(getContext(), chatFaceUrl);
            cardAdapter = new ChatMsgCardAdapter(getContext());
        }
    }

    @Override
    public void initView() {
        // Pull-to-refresh goes through refreshList, resetting paging to page 1.
        refreshLayout.setOnRefreshListener(this::refreshList);
        llComment.setVisibility(isSystemNotice() ? View.GONE : View.VISIBLE);

        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        // Reverse layout with stack-from-end draws position 0 at the bottom, which is why the send
        // handler and first load scroll to position 0.
        layout.setStackFromEnd(true);
        layout.setReverseLayout(true);
        rvChatList.setLayoutManager(layout);
        rvChatList.addOnScrollListener(new OnNoHeadViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; the false flag makes getMsgDetailFinish
                // append the result via setData instead of replacing the list.
                pageIndex += 1;
                if (isSystemNotice()) {
                    mPresenter.getSystemDetail(AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
                } else {
                    mPresenter.getMsgDetail(AccountUtils.getInstance().getUserId(), chatUid, pageIndex, pageSize, false);
                }
            }

            @Override
            public void scrolled(int dx, int dy) {
            }
        });

        if (isSystemNotice()) {
            rvChatList.setAdapter(systemMsgAdapter);
        } else {
            // 初始化 cardView
            initChatView();
            // 初始化聊天框
            rvChatList.setAdapter(mAdapter);
        }
    }

    private void initChatView() {
        // 任务卡片
        rvCardList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvCardList.setAdapter(cardAdapter);
        // Card size doesn't depend on adapter content, letting RecyclerView skip relayout of the
        // strip.
        rvCardList.setHasFixedSize(true);

        cardAdapter.setOnMoneyListener(new ChatMsgCardAdapter.OnMoneyListener() {
            @Override
            public void accept(View item, ChatDetailModel.DataSetBean.TableBean.TasklistBean data, int position) {
                // Paying now sends the task with its current amount; "修改金额" opens the popup that
                // lets the user raise it first.
                new AlertDialog.Builder(getContext())
                        .setMessage("是否按当前悬赏金额支付？")
                        .setPositiveButton("马上支付", (dialog, which) -> MoneyPayActivity.launch(getContext(), data))
                        .setNegativeButton("修改金额", (dialog, which) -> showOfferPopupwindow(data))
                        .create()
                        .show();
            }

            @Override
            public void refuse(View item, ChatDetailModel.DataSetBean.TableBean.TasklistBean data, int position) {
                // The card is removed locally before the server answers; refuseFinish only shows a
                // toast, and onError doesn't restore the card.
                cardAdapter.removePosition(position);
                mPresenter.refuse(data.getF_b(), data.getF_fid());
            }
        });

        // throttleFirst drops taps within one second of an accepted one, preventing double sends.
        RxView.clicks(tvSend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Offline taps only show a toast and keep the typed text; blank or
                    // whitespace-only input is ignored silently.
                    if (!NetWorkUtil.isNetworkConnected(getContext())) {
                        ToastUtils.showToast(getContext(), "网络异常~请检查网络是否连接");
                    } else if (etComment.getText().toString().trim().length() > 0) {
                        // The message is shown before the server call; sendMsgFinish does nothing,
                        // so the row is only replaced by server data on the next clean reload.
                        mAdapter.addMsg(createMsg(etComment.getText().toString().trim()));
                        rvChatList.smoothScrollToPosition(0);

                        mPresenter.sendMsg("0", AccountUtils.getInstance().getUserId(), chatUid, etComment.getText().toString().trim());
                        etComment.setText("");
                        showInput();
                    }

                });
    }

    private boolean isSystemNotice() {
        // chatUid must be non-null here; both initView and every request path call this.
        return chatUid.equals("0");
    }

    /**
     * 弹出修改悬赏，按此金额支付
     */
    private void showOfferPopupwindow(ChatDetailModel.DataSetBean.TableBean.TasklistBean tasklistBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_money_detail_offer, null);
        // Focusable popup so its EditText can take keyboard input.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView commit = view.findViewById(R.id.tv_commit);
        EditText editText = view.findViewById(R.id.et_money);
        ImageView close = view.findViewById(R.id.iv_close);

        // Pre-fills 1.2 times the current reward, so an amount of 100 shows as "120.0".
        editText.setText(String.valueOf(tasklistBean.getS_mony() * 1.2));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RxView.clicks(commit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    double money;
                    try {
                        // Unparsable text becomes 0 so it falls into the below-10 rejection
                        // instead of throwing.
                        money = Double.valueOf(editText.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // 非法输入按无效金额处理
                        money = 0;
                    }
                    // Amounts under 10 are rejected (9.99 fails, 10 passes). An accepted amount is
                    // written into the task bean itself before launching payment.
                    if (money < 10) {
                        ToastUtils.showToast(getContext(), "请输入正确的交易金额!");
                    } else {
                        tasklistBean.setS_mony(money);
                        MoneyPayActivity.launch(getContext(), tasklistBean);
                        popupWindow.dismiss();
                    }
                });

        RxView.clicks(close).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> popupWindow.dismiss());
        popupWindow.setOutsideTouchable(true);
        // Paired with setOutsideTouchable so a tap outside the popup can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.MoneyDetailPopupwindowOfferAnim);
        // 从底部弹出
        popupWindow.showAtLocation(clBg, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives presenter results on behalf of the fragment; every load callback and onError stop
     * the refresh spinner.
     */
    private ChatContract.View mView = new ChatContract.SimpleView() {

        @Override
        public void setPresenter(ChatContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void onError(String errorMsg) {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void getMsgDetailFinish(ChatDetailModel model, boolean isClean) {
            refreshLayout.setRefreshing(false);
            List<ChatDetailModel.DataSetBean.TableBean.MsglistBean> msgListBeans = model.getData().getMsglist();
            // isClean is true for refreshList and loop reloads, false only for load-more.
            if (isClean) {
                // 有任务时显示任务卡片并追加提示消息
                if (model.getData().getTasklist() != null && model.getData().getTasklist().size() > 0) {
                    cardAdapter.setData(model.getData().getTasklist());
                    ChatDetailModel.DataSetBean.TableBean.MsglistBean msglistBean = new ChatDetailModel.DataSetBean.TableBean.MsglistBean();
                    msglistBean.setF_text(getString(R.string.chat_msg_model2));
                    msglistBean.setF_fid(ChatMsgAdapter.HINT_FID);
                    // The hint row, marked with HINT_FID, is appended after the server messages
                    // and only when tasks exist.
                    msgListBeans.add(msglistBean);
                }
                // setDataAll replaces the whole list; setData in the else branch adds a load-more
                // page.
                mAdapter.setDataAll(msgListBeans);
            } else {
                mAdapter.setData(msgListBeans);
            }

            if (isFirst) {
                isFirst = false;
                rvChatList.scrollToPosition(0);
            }
            //动态控制输入框底部显示或者隐藏
            llComment.setVisibility(model.getData().isDisplaymsg() ? View.VISIBLE : View.GONE);
            // A null or empty task list hides the card strip.
            rvCardList.setVisibility(model.getData().getTasklist() == null || model.getData().getTasklist().size() <= 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void getSystemDetailFinish(SystemNoticeModel model) {
            refreshLayout.setRefreshing(false);
            // The first page replaces the rows; a load-more page is appended to them.
            if (pageIndex == 1) {
                systemMsgAdapter.setDataAll(model.getData());
            } else {
                systemMsgAdapter.setData(model.getData());
            }
        }

        @Override
        public void sendMsgFinish(BaseModel model) {
        }

        @Override
        public void agreeFinish(BaseModel model) {
            ToastUtils.showToast(getContext(), "应赏成功");
        }

        @Override
        public void refuseFinish(BaseModel model) {
            ToastUtils.showToast(getContext(), "拒绝成功");
        }
    };

    /**
     * Resets paging and requests page 1 with a clean flag, so results replace rather than append.
     */
    private void refreshList() {
        pageIndex = 1;
        if (isSystemNotice()) {
            mPresenter.getSystemDetail(AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
        } else {
            mPresenter.getMsgDetail(AccountUtils.getInstance().getUserId(), chatUid, pageIndex, pageSize, true);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private ChatDetailModel.DataSetBean.TableBean.MsglistBean createMsg(String msg) {
        ChatDetailModel.DataSetBean.TableBean.MsglistBean msglistBean = new ChatDetailModel.DataSetBean.TableBean.MsglistBean();
        // Sender id is the current user's id, and the date uses local time in yyyy-MM-dd HH:mm:ss
        // form.
        msglistBean.setF_fid(AccountUtils.getInstance().getUserId());
        msglistBean.setF_date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        msglistBean.setF_text(msg);
        return msglistBean;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_chat_record_main;
    }

    /**
     * 循环刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMainEvent(LoopEvent event) {
        // Only LoopEvents from 16, the tag passed to startLoop, trigger a reload.
        if (event != null && event.getFrom() == 16) {
            if (isSystemNotice()) {
                mPresenter.getSystemDetail(AccountUtils.getInstance().getUserId(), pageIndex, pageSize);
            } else {
                // Reloads everything fetched so far as one page: after three pages of 20 it asks
                // for page 1 with size 60, replacing the list without losing loaded history.
                mPresenter.getMsgDetail(AccountUtils.getInstance().getUserId(), chatUid, 1, pageIndex * pageSize, true);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the reload loop and unsubscribes the presenter so no callbacks reach the destroyed
        // views.
        HandlerUtils.getInstance().stopLoop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

}
