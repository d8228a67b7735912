/*
 * Opens a chat with one other user. launch packs the user id, avatar URL and user name into the
 * intent, and initData reads them back. initView then adds a ChatMsgMainFragment, given the id and
 * avatar, into the content frame. The title is the user name, or a fixed admin title when the id
 * is "0".
 */
package com.evtavik.skbapp.chat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.chat.view.fragment.ChatMsgMainFragment;
import com.evtavik.skbapp.util.SkbUtil;

public class ChatMsgMainActivity extends BaseActivity {

    private String chatId;
    private String chatFaceUrl;
    private String userName;
    public static final String CHAT_UNAME_TAG = "chat_uname_tag";

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * 启动当前的Activity
     *
     * @param context
     * @param chatId      对方聊天的uid
     * @param chatFaceUrl 对方的头像
     * @param userName    对方的用户名
     */
    public static void launch(Context context, String chatId, String chatFaceUrl, String userName) {
        Intent intent = new Intent(context, ChatMsgMainActivity.class);
        intent.putExtra("chat_uid_tag", chatId);
        intent.putExtra("chat_face_tag", chatFaceUrl);
        intent.putExtra(CHAT_UNAME_TAG, userName);
        // The context must be an Activity, because it is cast to build the transition options.
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_record_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        chatId = getIntent().getStringExtra("chat_uid_tag");
        chatFaceUrl = getIntent().getStringExtra("chat_face_tag");
        userName = getIntent().getStringExtra(CHAT_UNAME_TAG);
        // chatId must be non-null here, since equals is called on it.
        setTitle(chatId.equals("0") ? "系统管理员" : userName);
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content,
                ChatMsgMainFragment.newInstance(chatId, chatFaceUrl)).commit();
    }
}
