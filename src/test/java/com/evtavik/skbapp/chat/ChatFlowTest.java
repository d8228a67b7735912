/*
 * Drives the chat tab as a signed-in user. Each test signs in a fresh user with AppRun and seeds
 * conversations, tasks, applications and comments on the server through ChatRun. It then opens the
 * screens, waits with until for the answers posted to the main looper, and checks the rows through
 * HelpRun's text, count and child helpers. Some checks read the server back, as
 * ChatRun.conversation does, to see what a tap sent.
 */
package com.evtavik.skbapp.chat;

import static com.evtavik.skbapp.AppRun.click;
import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.chat.ChatRun.say;
import static com.evtavik.skbapp.help.HelpRun.count;
import static com.evtavik.skbapp.help.HelpRun.me;
import static com.evtavik.skbapp.help.HelpRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.chat.api.ChatApi;
import com.evtavik.skbapp.chat.bean.ChatDetailModel.DataSetBean.TableBean;
import com.evtavik.skbapp.chat.bean.ChatListModel.DataSetBean.ChatModel;
import com.evtavik.skbapp.chat.view.activity.ChatMsgMainActivity;
import com.evtavik.skbapp.chat.view.activity.HelloActivity;
import com.evtavik.skbapp.help.HelpRun;
import com.evtavik.skbapp.money.view.activity.MoneyPayActivity;
import com.evtavik.skbapp.redpacket.api.RedPacketApi;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.redpacket.view.activity.RedPacketDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The chat tab: conversations, one conversation with its task cards, system notices. */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {

    @Before
    public void setUp() {
        // Every test calls the server, some before signing in, so the server has to be up first.
        AppRun.awaitServer();
    }

    @Test
    public void theChatTabListsConversationsPagesRefreshesAndPolls() throws Exception {
        MainActivity main = AppRun.signIn("朋友多的人");
        String me = me();
        List<String> friends = new ArrayList<>();
        // Ten friends each send one message, so together with the system notices the tab has
        // eleven conversations.
        for (int i = 0; i < 10; i++) {
            friends.add(ChatRun.newUser("朋友" + i));
            say(friends.get(i), me, "你好" + i);
        }
        // A second message from friend 0 lifts it to the top, just after the system row, with two
        // unread.
        say(friends.get(0), me, "再说一句");

        RecyclerView rows = ChatRun.openChatTab(main);
        until("the first page", () -> count(rows) == 10);
        // The system row stays first; the friends follow newest first, so friend 9 comes right
        // after friend 0.
        assertRow(rows, 0, "系统消息", "欢迎加入赏帮！", "1");
        assertRow(rows, 1, "朋友0", "再说一句", "2");
        assertRow(rows, 2, "朋友9", "你好9", "1");
        // The first page holds ten rows; scrolling to the end fetches the eleventh, friend 1,
        // whose last message is the oldest.
        HelpRun.scrollToEnd(rows, false);
        until("the next page", () -> count(rows) == 11);
        assertRow(rows, 10, "朋友1", "你好1", "1");

        say(friends.get(5), me, "刷新看看");
        // A pull reloads from page one, so the list shrinks back to ten rows, with friend 5 moved
        // up.
        AppRun.pull((SwipeRefreshLayout) main.findViewById(R.id.refresh_layout));
        until("the list from its first page", () -> count(rows) == 10 && text(rows, 1, R.id.tv_user_name).equals("朋友5"));
        assertRow(rows, 1, "朋友5", "刷新看看", "2");

        say(friends.get(3), me, "轮询来了");
        // Ten seconds pass without a pull, so the tab's own poll has to bring friend 3 up.
        HelpRun.pass(10000);
        until("the poll", () -> text(rows, 1, R.id.tv_user_name).equals("朋友3"));
        assertRow(rows, 1, "朋友3", "轮询来了", "2");
    }

    @Test
    public void aConversationLoadsOlderMessagesSendsAReplyAndPolls() throws Exception {
        MainActivity main = AppRun.signIn("收消息的人");
        String me = me(), friend = ChatRun.newUser("话多的人");
        for (int i = 0; i < 25; i++) say(friend, me, "第" + i + "条");

        // Row 1 is the friend, since row 0 holds the system notices.
        ChatMsgMainActivity chat = openConversation(main, 1);
        assertEquals("话多的人", ((Toolbar) chat.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView messages = chat.findViewById(R.id.rv_chat_list);
        // A page holds twenty messages, the newest at index 0.
        until("the newest messages", () -> count(messages) == 20);
        assertEquals("第24条", text(messages, 0, R.id.tv_msg));
        // Scrolling toward the oldest fetches the remaining five, so index 24 holds the very first
        // message.
        HelpRun.scrollToEnd(messages, true);
        until("the older messages", () -> count(messages) == 25);
        assertEquals("第0条", text(messages, 24, R.id.tv_msg));

        AppRun.type(chat, R.id.et_comment, "收到了");
        click(chat, R.id.tv_send);
        // The reply shows at index 0 at once and the box is cleared, before the server has
        // answered.
        assertEquals("收到了", text(messages, 0, R.id.tv_msg));
        assertEquals("", ((TextView) chat.findViewById(R.id.et_comment)).getText().toString());
        // The server's copy of the conversation, read from the friend's side, must list the reply
        // first, sent by me.
        until("the reply on the server", () -> ChatRun.conversation(friend, me).getMsglist().get(0).getF_text().equals("收到了"));
        assertEquals(me, ChatRun.conversation(friend, me).getMsglist().get(0).getF_fid());

        say(friend, me, "还在吗");
        HelpRun.pass(5000);
        until("the poll", () -> text(messages, 0, R.id.tv_msg).equals("还在吗"));
        // The 25 received messages, the reply and the polled message make 27.
        assertEquals(27, count(messages));
    }

    @Test
    public void aTaskCardIsRefusedOrAcceptedToThePayScreen() throws Exception {
        MainActivity main = AppRun.signIn("发悬赏的人");
        // Both tasks are posted by the signed-in user; the helper's two applications become two
        // cards.
        String me = me(), repair = ChatRun.postTask("修电脑", 50), move = ChatRun.postTask("搬家", 80);
        String helper = ChatRun.newUser("接活的人");
        ChatRun.apply(repair, helper);
        ChatRun.apply(move, helper);

        ChatMsgMainActivity chat = openConversation(main, 1);
        RecyclerView cards = chat.findViewById(R.id.rv_card_list);
        RecyclerView messages = chat.findViewById(R.id.rv_chat_list);
        until("the task cards", () -> count(cards) == 2);
        assertEquals(View.VISIBLE, cards.getVisibility());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < count(messages); i++) shown.add(text(messages, i, R.id.tv_msg));
        assertTrue(shown.toString(), shown.contains("对方向您发来了任务邀请，请及时处理~"));
        // The task posted last shows first.
        assertEquals("搬家", text(cards, 0, R.id.tv_task_name));

        // Refusing removes the card at once; the toast and the server's task list confirm it
        // later, leaving only the first task.
        HelpRun.child(cards, 0, R.id.tv_refuse).performClick();
        assertEquals(1, count(cards));
        until("the refusal", () -> "拒绝成功".equals(AppRun.lastToast()));
        TableBean left = ChatRun.conversation(me, helper);
        assertEquals(1, left.getTasklist().size());
        assertEquals(repair, left.getTasklist().get(0).getF_b());

        assertEquals("修电脑", text(cards, 0, R.id.tv_task_name));
        // Accepting asks for confirmation; the positive button goes straight to payment with the
        // task, the helper and the task's 50.
        HelpRun.child(cards, 0, R.id.tv_accept).performClick();
        ((AlertDialog) AppRun.lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MoneyPayActivity pay = AppRun.await(MoneyPayActivity.class);
        assertEquals(repair, pay.getIntent().getStringExtra(MoneyPayActivity.TASK_ID));
        assertEquals(helper, pay.getIntent().getStringExtra(MoneyPayActivity.TASK_ACCEPT_UID));
        assertEquals(50, pay.getIntent().getDoubleExtra(MoneyPayActivity.TASK_MONEY, 0), 0);
    }

    @Test
    public void aChangedPriceUnderTenIsRefusedAndAnotherGoesToThePayScreen() throws Exception {
        MainActivity main = AppRun.signIn("改价的人");
        String task = ChatRun.postTask("写文案", 50);
        ChatRun.apply(task, ChatRun.newUser("写手"));
        ChatMsgMainActivity chat = openConversation(main, 1);
        RecyclerView cards = chat.findViewById(R.id.rv_card_list);
        until("the task card", () -> count(cards) == 1);

        // The negative button opens a popup in which a new price is offered instead.
        HelpRun.child(cards, 0, R.id.tv_accept).performClick();
        ((AlertDialog) AppRun.lastDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HelpRun.pass(10);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView amount = offer.getContentView().findViewById(R.id.et_money);
        // For a task of 50, the offer starts at 60.0.
        assertEquals("60.0", amount.getText().toString());
        // 9.5 is below ten, so a toast refuses it and the popup stays open.
        amount.setText("9.5");
        offer.getContentView().findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入正确的交易金额!", AppRun.lastToast());
        assertTrue(offer.isShowing());

        Thread.sleep(1100);
        amount.setText("66");
        offer.getContentView().findViewById(R.id.tv_commit).performClick();
        MoneyPayActivity pay = AppRun.await(MoneyPayActivity.class);
        // The price typed, not the task's 50, reaches the pay screen.
        assertEquals(66, pay.getIntent().getDoubleExtra(MoneyPayActivity.TASK_MONEY, 0), 0);
        assertEquals(task, pay.getIntent().getStringExtra(MoneyPayActivity.TASK_ID));
    }

    @Test
    public void systemNoticesShowTheServersNoticesWithoutAReplyBox() throws Exception {
        MainActivity main = AppRun.signIn("看通知的人");
        // One comment on the user's task adds a notice, so the system row shows two unread, with
        // the comment's notice above the one a new account starts with.
        String task = ChatRun.postTask("看通知", 30);
        ChatRun.comment(task, ChatRun.newUser("评论的人"), "不错");

        RecyclerView rows = ChatRun.openChatTab(main);
        assertRow(rows, 0, "系统消息", "评论的人评论了您的悬赏【看通知】", "2");
        ChatMsgMainActivity notices = openConversation(main, 0);
        assertEquals("系统管理员", ((Toolbar) notices.findViewById(R.id.toolbar)).getTitle().toString());
        // Notices get no reply box.
        assertEquals(View.GONE, notices.findViewById(R.id.ll_comment).getVisibility());
        RecyclerView list = notices.findViewById(R.id.rv_chat_list);
        until("the notices", () -> count(list) == 2);
        assertEquals("评论的人评论了您的悬赏【看通知】", text(list, 0, R.id.tv_msg));
        assertEquals("欢迎加入赏帮！", text(list, 1, R.id.tv_msg));

        // After the notices have been opened, a pull brings back one row with no red dot, so
        // opening them marked them read.
        AppRun.pull((SwipeRefreshLayout) main.findViewById(R.id.refresh_layout));
        until("the notices read", () -> count(rows) == 1 && HelpRun.child(rows, 0, R.id.tv_red_dot).getVisibility() == View.GONE);
    }

    @Test
    public void aFailedRefreshLeavesNoOldRowToTap() throws Exception {
        MainActivity main = AppRun.signIn("刷新失败的人");
        RecyclerView rows = ChatRun.openChatTab(main);
        // The next conversation-list request fails with HTTP 500.
        AppRun.failNext("getmsgdata");
        AppRun.pull((SwipeRefreshLayout) main.findViewById(R.id.refresh_layout));
        HelpRun.pass(20);
        // Taps any row still showing; none may remain after the failed refresh.
        for (int i = 0; i < rows.getChildCount(); i++) rows.getChildAt(i).findViewById(R.id.cl_msg).performClick();
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void systemNoticesOfPageTwoFollowThoseOfPageOne() throws Exception {
        MainActivity main = AppRun.signIn("通知多的人");
        String task = ChatRun.postTask("很多评论", 30), fan = ChatRun.newUser("评论多的人");
        // Twenty comments plus the starting notice make 21 notices, one more than a page holds.
        for (int i = 0; i < 20; i++) ChatRun.comment(task, fan, "评论" + i);

        RecyclerView list = openConversation(main, 0).findViewById(R.id.rv_chat_list);
        until("the first page", () -> count(list) == 20);
        // Scrolls to the end with both settings of scrollToEnd's flag before the second page is
        // expected.
        HelpRun.scrollToEnd(list, false);
        HelpRun.scrollToEnd(list, true);
        until("the second page", () -> count(list) != 20);
        assertEquals(21, count(list));
        // The starting notice comes last, at index 20.
        assertEquals("欢迎加入赏帮！", text(list, 20, R.id.tv_msg));
    }

    @Test
    public void helloFromARedPacketsDetailReachesItsSender() throws Exception {
        // The packet's sender is created before the signed-in user, who then grabs the packet
        // through the API directly.
        String sender = ChatRun.newUser("发红包的人"), packet = ChatRun.couponPacket(sender);
        MainActivity main = AppRun.signIn("抢红包的人");
        RedPacketDetailModel grabbed = HelpRun.call((t, k, s) -> HelpRun.api(RedPacketApi.class).getMoney(packet, me(), t, k, s), packet, me());
        // The detail screen opens with the grab's data.
        RedPacketDetailActivity.launch(main, grabbed.getData());
        RedPacketDetailActivity detail = AppRun.follow(RedPacketDetailActivity.class);
        click(detail, R.id.tv_hello);

        HelloActivity hello = AppRun.await(HelloActivity.class);
        AppRun.type(hello, R.id.et_content, "谢谢你的红包");
        // The counter reads six for the six characters typed.
        assertEquals(hello.getString(R.string.chat_hello_text_count, 6), ((TextView) hello.findViewById(R.id.tv_count)).getText().toString());
        click(hello, R.id.rb_hello);
        until("the greeting sent", () -> "消息已发送".equals(AppRun.lastToast()));
        // Sending closes the greeting screen.
        assertTrue(hello.isFinishing());
        // In the sender's own list, row 1 follows the system row and is the greeter, with the
        // message and one unread.
        List<ChatModel> senders = HelpRun.call((t, k, s) -> HelpRun.api(ChatApi.class).getChatList(sender, 1, 10, t, k, s), sender, 1, 10)
                .getDataSet().getTable();
        assertEquals(me(), String.valueOf(senders.get(1).getId()));
        assertEquals("谢谢你的红包", senders.get(1).getU_mess());
        assertEquals(1, senders.get(1).getMsgcount());
    }

    @Test
    public void anEmptyHelloCannotBeSentAndABlankOneIsRefused() throws Exception {
        String friend = ChatRun.newUser("老朋友");
        MainActivity main = AppRun.signIn("打招呼的人");
        HelloActivity.launch(main, friend);
        HelloActivity hello = AppRun.follow(HelloActivity.class);
        // Typing and then clearing leaves the send button disabled.
        AppRun.type(hello, R.id.et_content, "在");
        AppRun.type(hello, R.id.et_content, "");
        assertFalse(hello.findViewById(R.id.rb_hello).isEnabled());

        // Blanks alone keep it disabled too.
        AppRun.type(hello, R.id.et_content, "  ");
        assertFalse(hello.findViewById(R.id.rb_hello).isEnabled());
    }

    // ---- steps

    /** Opens a row of the chat tab: the conversation with that user (row 0: the system notices). */
    private static ChatMsgMainActivity openConversation(MainActivity main, int row) {
        // The row must be loaded before its clickable area is tapped.
        RecyclerView rows = ChatRun.openChatTab(main);
        until("the conversation's row", () -> count(rows) > row);
        HelpRun.child(rows, row, R.id.cl_msg).performClick();
        return AppRun.await(ChatMsgMainActivity.class);
    }

    /**
     * A row shows the name, the last message, and a visible red dot that holds the unread count as
     * text.
     */
    private static void assertRow(RecyclerView rows, int row, String name, String last, String unread) {
        assertEquals(name, text(rows, row, R.id.tv_user_name));
        assertEquals(last, text(rows, row, R.id.tv_user_msg));
        assertEquals(View.VISIBLE, HelpRun.child(rows, row, R.id.tv_red_dot).getVisibility());
        assertEquals(unread, text(rows, row, R.id.tv_red_dot));
    }
}
