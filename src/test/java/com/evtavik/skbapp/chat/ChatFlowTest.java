package com.evtavik.skbapp.chat;

import static com.evtavik.skbapp.AppRun.until;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.chat.view.activity.ChatMsgMainActivity;
import com.evtavik.skbapp.help.HelpRun;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {

    @Test
    public void explore() throws Exception {
        long t0 = System.currentTimeMillis();
        AppRun.signIn("甲");
        String openA = System.getProperty("skb.wx.openid"), a = HelpRun.me();
        long t1 = System.currentTimeMillis();
        AppRun.signIn("乙");
        String b = HelpRun.me();
        System.out.println("signIn ms " + (t1 - t0) + " " + (System.currentTimeMillis() - t1));
        for (int i = 0; i < 25; i++) HelpRun.say(b, a, "消息" + i);
        MainActivity main = HelpRun.signInAgain(openA);
        System.out.println("me " + HelpRun.me() + " a " + a);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_im);
        HelpRun.pass(50);
        RecyclerView rv = main.findViewById(R.id.rv_chat_list);
        until("chat rows", () -> HelpRun.count(rv) == 2);
        HelpRun.pass(50);
        for (int i = 0; i < 2; i++) {
            System.out.println("row " + ((TextView) HelpRun.child(rv, i, R.id.tv_user_name)).getText() + " | "
                    + ((TextView) HelpRun.child(rv, i, R.id.tv_user_msg)).getText() + " | " + ((TextView) HelpRun.child(rv, i, R.id.tv_red_dot)).getText()
                    + " " + HelpRun.child(rv, i, R.id.tv_red_dot).getVisibility());
        }
        HelpRun.child(rv, 1, R.id.cl_msg).performClick();
        ChatMsgMainActivity chat = AppRun.await(ChatMsgMainActivity.class);
        RecyclerView msgs = chat.findViewById(R.id.rv_chat_list);
        until("msgs", () -> HelpRun.count(msgs) == 20);
        HelpRun.scrollToEnd(msgs, true);
        until("older msgs", () -> HelpRun.count(msgs) == 25);
        AppRun.type(chat, R.id.et_comment, "回复你");
        AppRun.click(chat, R.id.tv_send);
        until("sent", () -> HelpRun.count(msgs) == 26);
        HelpRun.pass(50);
        System.out.println("msg0 " + ((TextView) HelpRun.child(msgs, 0, R.id.tv_msg)).getText());
    }
}
