/*
 * Shows the current user's chat list ten rows at a time, with pull-to-refresh, load-more on scroll
 * and a periodic reload. initData starts the loop, registers with EventBus, builds the presenter
 * and adapter, and asks for page one. initView uses both the presenter and the adapter, so it must
 * run after initData. Every result lands in mView.getChatListFinish, which either clears the
 * adapter or advances pageIndex before adding the rows. onDestroy undoes the registration, the
 * presenter subscription and the loop.
 */
package com.evtavik.skbapp.chat.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseFragment;
import com.evtavik.skbapp.chat.adapter.ChatListAdapter;
import com.evtavik.skbapp.chat.bean.ChatListModel;
import com.evtavik.skbapp.chat.data.ChatDataSource;
import com.evtavik.skbapp.chat.data.LocalChatDataSource;
import com.evtavik.skbapp.chat.data.RemoteChatDataSource;
import com.evtavik.skbapp.chat.event.LoopEvent;
import com.evtavik.skbapp.chat.presenter.ChatContract;
import com.evtavik.skbapp.chat.presenter.ChatPresenter;
import com.evtavik.skbapp.chat.view.activity.ChatMsgMainActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.HandlerUtils;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.adapter.OnNoHeadViewLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：聊天列表的主页面
 */
public class ChatMainFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_chat_list)
    RecyclerView rvChatList;

    private ChatListAdapter mAdapter;
    private ChatContract.Presenter mPresenter;

    /**
     * Counts the pages already shown and starts at 1; it grows only when a load-more result
     * arrives and goes back to 1 on refresh.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    /**
     * Passed to startLoop together with source id 32; onThreadMainEvent reacts only to LoopEvents
     * whose source is that same 32.
     */
    private final int timeInterval = 10000;

    private List<ChatListModel.DataSetBean.ChatModel> chatModelList = new ArrayList<>();

    public static ChatMainFragment newInstance() {
        return new ChatMainFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_chat_main;
    }

    @Override
    public void initData() {
        //循环
        HandlerUtils.getInstance().startLoop(32,timeInterval);
        EventBus.getDefault().register(this);
        new ChatPresenter(mView, new ChatDataSource(getContext(), new RemoteChatDataSource(),
                new LocalChatDataSource()));
        mAdapter = new ChatListAdapter(getContext());
        // The first page is asked with isCleanData true, so its result clears the adapter and
        // leaves pageIndex alone.
        mPresenter.getChatList(AccountUtils.getInstance().getUserId(),
                pageIndex, pageSize, true);
    }

    @Override
    public void initView() {
        rvChatList.setHasFixedSize(true);
        rvChatList.setLayoutManager(new LinearLayoutManager(getContext()));
        //聊天列表条目点击响应
        mAdapter.setOnItemClickListener((view, list, position) -> ChatMsgMainActivity.launch(getContext(),
                String.valueOf(list.get(position).getId()),
                list.get(position).getU_touxiang(),
                list.get(position).getU_meiming()));
        rvChatList.setAdapter(mAdapter);
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(() -> {
            // The list is emptied at once and cleared again when the page arrives, since
            // isCleanData is true.
            pageIndex = 1;
            mAdapter.clearData();
            mPresenter.getChatList(AccountUtils.getInstance().getUserId(),
                    pageIndex, pageSize, true);
        });
        // 上拉加载更多
        rvChatList.addOnScrollListener(new OnNoHeadViewLoadMoreListener() {
            @Override
            public void scrolled(int dx, int dy) {

            }

            @Override
            public void onLoadMore() {
                // Incremented once the next page has arrived, so a failed page is asked again. The
                // poll also reads it to size its reload.
                mPresenter.getChatList(AccountUtils.getInstance().getUserId(),
                        pageIndex + 1, pageSize, false);
            }
        });
    }


    private ChatContract.View mView = new ChatContract.SimpleView() {
        @Override
        public void onError(String errorMsg) {
            refreshLayout.setRefreshing(false);
            ToastUtils.showToast(getContext(), errorMsg);
        }

        @Override
        public void setPresenter(ChatContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void getChatListFinish(ChatListModel chatListModel, boolean isCleanData) {
            refreshLayout.setRefreshing(false);
            // chatModelList holds only the rows of the latest response, not everything shown.
            chatModelList = chatListModel.getDataSet().getTable();
            // With isCleanData the adapter is emptied before setData; otherwise the result was a
            // load-more, so pageIndex moves to the page just received.
            if (isCleanData)
                mAdapter.clearData();
            else
                pageIndex++;
            mAdapter.setData(chatModelList);
        }
    };

    /**
     * 循环接收
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMainEvent(LoopEvent event) {
        // Reloads from page one with a page size that covers everything loaded so far. For
        // example, after two load-mores pageIndex is 3, so it asks for 30 rows with isCleanData
        // true, replacing the list without changing pageIndex.
        if(event != null && event.getFrom() == 32){
            mPresenter.getChatList(AccountUtils.getInstance().getUserId(),
                    1, pageIndex * pageSize, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each step undoes one made in initData: the EventBus registration, the presenter's work
        // and the loop. mPresenter is null-checked because it is set only through setPresenter.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null)
            mPresenter.unSubscribe();
        HandlerUtils.getInstance().stopLoop();
    }
}
