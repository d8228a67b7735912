/*
 * Drives paying a helper and the order detail, both reached from the second tab's order record,
 * under Robolectric. Tests post and fund through MoneyRun and the server API, sign in as the
 * poster or the helper, open the record page with orders, and act on the row found by its title.
 * Payment outcomes are checked on both sides: the screen's label, toast and next activity, and on
 * the server the task status through status and the balance through getuseramount.
 */
package com.evtavik.skbapp.money;

import static com.evtavik.skbapp.AppRun.click;
import static com.evtavik.skbapp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.SkbApplication;
import com.evtavik.skbapp.chat.view.activity.HelloActivity;
import com.evtavik.skbapp.money.view.activity.MoneyPayActivity;
import com.evtavik.skbapp.money.view.activity.OrderDetailActivity;
import com.evtavik.skbapp.money.view.fragment.MoneyMainFragment;
import com.evtavik.skbapp.user.view.activity.MeHelpActivity;
import com.evtavik.skbapp.user.view.activity.MyMoneyOrderInfoActivity;
import com.evtavik.skbapp.user.view.fragment.MyOrderInfoRecordFragment;
import com.google.gson.JsonArray;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Paying the helper and the order's detail, both reached from the second tab's order record. */
@RunWith(RobolectricTestRunner.class)
public class MoneyOrderTest {

    /**
     * Runs after every test, so the place from MoneyRun.place is given up.
     */
    @After
    public void tearDown() {
        MoneyRun.leavePlace();
    }

    /** The second tab's order record, on the page of the role ("f" posted, "y" taken), its list once it shows the task. */
    private static RecyclerView orders(MoneyRun.User user, String role, String title) {
        MoneyRun.secondTab(user.main, MoneyMainFragment.class);
        MoneyRun.tap(R.id.iv_money_record);
        MyMoneyOrderInfoActivity record = AppRun.await(MyMoneyOrderInfoActivity.class);
        // The record's pages are fragments told apart by their LB_CODE argument, so the page for
        // the role is waited for and then looked up.
        until("the page " + role, () -> record.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof MyOrderInfoRecordFragment && role.equals(f.getArguments().getString(MyOrderInfoRecordFragment.LB_CODE))));
        RecyclerView list = record.getSupportFragmentManager().getFragments().stream().filter(f ->
                f instanceof MyOrderInfoRecordFragment && role.equals(f.getArguments().getString(MyOrderInfoRecordFragment.LB_CODE)))
                .findFirst().get().getView().findViewById(R.id.rv_record);
        // Rows load from the server, so the list is returned only once the title appears; callers
        // find the row by indexOf on the titles.
        until("the order " + title, () -> MoneyRun.rows(list, R.id.tv_title).contains(title));
        return list;
    }

    private static String status(String task) {
        // s_zt is compared as a string, and these tests see "1", "2" and "5".
        return MoneyRun.task(task).get("s_zt").getAsString();
    }

    @Test
    public void thePosterPaysTheHelperFromTheBalanceWhileAlipayAndWeChatStayUnpaid() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("蒋发布");
        MoneyRun.fund(poster);
        String task = MoneyRun.postTask(poster, "遛狗", 101, "2", "5", here[0] + 0.001, here[1]);
        MoneyRun.User helper = MoneyRun.newUser("沈帮手");
        // getsj ties the helper to the task through the API rather than the screen; s_yid later
        // holds this helper's id.
        MoneyRun.api("getsj", "taskid", task, "u_id", helper.id);
        MoneyRun.signIn(poster);
        double balance = Double.parseDouble(MoneyRun.api("getuseramount", "uid", poster.id).get("message").getAsString());

        RecyclerView list = orders(poster, "f", "遛狗");
        // tv_second in the order row opens the payment screen.
        MoneyRun.tapRow(list, MoneyRun.rows(list, R.id.tv_title).indexOf("遛狗"), R.id.tv_second);
        MoneyPayActivity pay = AppRun.await(MoneyPayActivity.class);
        assertEquals("遛狗", ((TextView) pay.findViewById(R.id.tv_order_info)).getText().toString());
        // With the balance switch on and a balance that covers the reward of 5, nothing is left to
        // pay, so the label shows ¥0.
        assertEquals("确认支付 ¥0", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());

        ((SwitchButton) pay.findViewById(R.id.sb_use_balance)).toggle(false);
        // toggle has flipped the switch off, so the full reward shows as ¥5.0.
        assertEquals("确认支付 ¥5.0", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        click(pay, R.id.tv_pay);
        // Alipay does not complete here, so the toast reports failure and the task stays unpaid.
        until("Alipay's answer", () -> "支付失败".equals(AppRun.lastToast()));
        List<PayReq> toWeChat = new ArrayList<>();
        // A dynamic proxy replaces SkbApplication.wxApi and records each PayReq passed to sendReq;
        // boolean methods answer false and all others answer null.
        SkbApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        toWeChat.add((PayReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        click(pay, R.id.rb_wechat_pay);
        Thread.sleep(1100);
        click(pay, R.id.tv_pay);
        until("the WeChat request", () -> toWeChat.size() == 1);
        // The request carries a prepay id starting with "wx", yet the task stays at "1" and the
        // pay screen stays open.
        assertTrue(toWeChat.get(0).prepayId.startsWith("wx"));
        assertEquals("1", status(task));
        assertFalse(pay.isFinishing());

        ((SwitchButton) pay.findViewById(R.id.sb_use_balance)).toggle(false);
        // The switch is back on, so the balance covers the reward: the app moves to MeHelpActivity
        // on the posted page "f", s_zt becomes "2", s_yid is the helper, and the balance drops by
        // 5.
        Thread.sleep(1100);
        click(pay, R.id.tv_pay);
        MeHelpActivity mine = AppRun.await(MeHelpActivity.class);
        assertEquals("f", mine.getIntent().getStringExtra("lb_tag"));
        assertTrue(pay.isFinishing());
        assertEquals("2", status(task));
        assertEquals(helper.id, MoneyRun.task(task).get("s_yid").getAsString());
        assertEquals(balance - 5, Double.parseDouble(MoneyRun.api("getuseramount", "uid", poster.id).get("message").getAsString()), 0.001);
    }

    @Test
    public void theOrderDetailShowsItsStatusChatsCallsAsksForServiceAndTakesACommentWhenDone() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("韩发布");
        MoneyRun.fund(poster);
        String task = MoneyRun.postTask(poster, "修电脑", 101, "2", "8", here[0] + 0.001, here[1]);
        MoneyRun.User helper = MoneyRun.newUser("杨帮手");
        MoneyRun.api("getsj", "taskid", task, "u_id", helper.id);
        // After paid, the detail is expected to show 服务中.
        MoneyRun.paid(poster, task, helper, "8");

        RecyclerView list = orders(helper, "y", "修电脑");
        MoneyRun.tapRow(list, MoneyRun.rows(list, R.id.tv_title).indexOf("修电脑"));
        OrderDetailActivity detail = AppRun.await(OrderDetailActivity.class);
        until("the status", () -> "服务中".equals(((TextView) detail.findViewById(R.id.tv_pay_status)).getText().toString()));
        assertEquals("韩发布", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        // Calling dials the other side: the helper's detail starts a tel: intent with the poster's
        // mobile.
        click(detail, R.id.rb_call_phone);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:" + poster.mobile, call.getDataString());
        click(detail, R.id.rb_chat);
        HelloActivity hello = AppRun.await(HelloActivity.class);
        AppRun.type(hello, R.id.et_content, "电脑明天送到");
        click(hello, R.id.rb_hello);
        until("the message", () -> "消息已发送".equals(AppRun.lastToast()));
        // The sent text is checked on the server from the poster's side, as the first message in
        // msglist.
        JsonArray chat = MoneyRun.api("getmsgdetail", "u_id", poster.id, "senduserid", helper.id, "pageindex", "1",
                "pagesize", "10").getAsJsonObject("DataSet").getAsJsonArray("Table").get(0).getAsJsonObject().getAsJsonArray("msglist");
        assertEquals("电脑明天送到", chat.get(0).getAsJsonObject().get("f_text").getAsString());

        MoneyRun.signIn(poster);
        RecyclerView posted = orders(poster, "f", "修电脑");
        MoneyRun.tapRow(posted, MoneyRun.rows(posted, R.id.tv_title).indexOf("修电脑"));
        OrderDetailActivity mine = AppRun.await(OrderDetailActivity.class);
        until("the poster's status", () -> "服务中".equals(((TextView) mine.findViewById(R.id.tv_pay_status)).getText().toString()));
        click(mine, R.id.rb_chat);
        HelloActivity back = AppRun.await(HelloActivity.class);
        // From the poster's detail, chat addresses the helper, whose id is carried in
        // RECEIVEID_TAG.
        assertEquals(helper.id, back.getIntent().getStringExtra(HelloActivity.RECEIVEID_TAG));
        AppRun.type(back, R.id.et_content, "好的，等你");
        click(back, R.id.rb_hello);
        until("the answer", () -> "消息已发送".equals(AppRun.lastToast()) && MoneyRun.api("getmsgdetail", "u_id", helper.id,
                "senduserid", poster.id, "pageindex", "1", "pagesize", "10").toString().contains("好的，等你"));
        // Signing back in as the helper lets the helper's record list from earlier be reused
        // below.
        MoneyRun.signIn(helper);

        // finishtask and then surefinishtask, both sent through the API, bring the order to 交易完成.
        MoneyRun.api("finishtask", "taskid", task);
        MoneyRun.api("surefinishtask", "taskid", task);
        MoneyRun.tapRow(list, MoneyRun.rows(list, R.id.tv_title).indexOf("修电脑"));
        OrderDetailActivity done = AppRun.await(OrderDetailActivity.class);
        until("the done order", () -> "交易完成".equals(((TextView) done.findViewById(R.id.tv_pay_status)).getText().toString()));
        click(done, R.id.rb_comment);
        MoneyRun.answer(R.id.et_comment, "雇主很爽快");
        // The comment lands in the task's s_ypj field.
        until("the comment", () -> "雇主很爽快".equals(MoneyRun.task(task).get("s_ypj").getAsString()));
        // On a done order the same call button asks for customer service instead of dialling; once
        // the prompt is accepted, s_zt becomes "5".
        click(done, R.id.rb_call_phone);
        MoneyRun.answer(0, null);
        until("the service's answer", () -> "客服介入中，请耐心等候答复~".equals(AppRun.lastToast()));
        assertEquals("5", status(task));
    }

    @Test
    public void aBalanceShortOfTheRewardLeavesTheRestToAlipayWhichStaysUnpaid() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("魏发布");
        MoneyRun.fund(poster);
        String task = MoneyRun.postTask(poster, "装修设计", 101, "2", "150", here[0] + 0.001, here[1]);
        MoneyRun.User helper = MoneyRun.newUser("许帮手");
        MoneyRun.api("getsj", "taskid", task, "u_id", helper.id);
        MoneyRun.signIn(poster);
        double balance = Double.parseDouble(MoneyRun.api("getuseramount", "uid", poster.id).get("message").getAsString());

        RecyclerView list = orders(poster, "f", "装修设计");
        MoneyRun.tapRow(list, MoneyRun.rows(list, R.id.tv_title).indexOf("装修设计"), R.id.tv_second);
        MoneyPayActivity pay = AppRun.await(MoneyPayActivity.class);
        assertTrue(((SwitchButton) pay.findViewById(R.id.sb_use_balance)).isChecked());
        // A reward of 150 above the balance leaves the rest to pay, shown with two decimals; a
        // balance of 100 would show ¥50.00.
        assertEquals(String.format("确认支付 ¥%.2f", 150 - balance), ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        click(pay, R.id.tv_pay);
        until("Alipay's answer", () -> "支付失败".equals(AppRun.lastToast()));
        // With Alipay failing, the task stays at "1" and the balance is untouched, so nothing is
        // taken for a partial payment.
        assertEquals("1", status(task));
        assertEquals(balance, Double.parseDouble(MoneyRun.api("getuseramount", "uid", poster.id).get("message").getAsString()), 0.001);
    }

    @Test
    public void aBalanceEqualToTheRewardPaysItFromTheBalanceAlone() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("钱正好");
        MoneyRun.fund(poster);
        String balance = MoneyRun.api("getuseramount", "uid", poster.id).get("message").getAsString();
        // The reward is the balance string itself, so the balance covers it exactly.
        String task = MoneyRun.postTask(poster, "搬家帮忙", 101, "2", balance, here[0] + 0.001, here[1]);
        MoneyRun.api("getsj", "taskid", task, "u_id", MoneyRun.newUser("戚帮手").id);
        MoneyRun.signIn(poster);

        RecyclerView list = orders(poster, "f", "搬家帮忙");
        MoneyRun.tapRow(list, MoneyRun.rows(list, R.id.tv_title).indexOf("搬家帮忙"), R.id.tv_second);
        // Paying with the switch left on at its default closes the order from the balance alone
        // and leaves the balance at 0.
        click(AppRun.await(MoneyPayActivity.class), R.id.tv_pay);
        AppRun.await(MeHelpActivity.class);
        assertEquals("2", status(task));
        assertEquals(0, Double.parseDouble(MoneyRun.api("getuseramount", "uid", poster.id).get("message").getAsString()), 0.001);
    }
}
