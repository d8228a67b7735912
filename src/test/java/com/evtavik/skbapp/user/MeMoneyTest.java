/*
 * Robolectric tests that drive the "me" tab's money screens: balance, recharge, the payment step,
 * withdrawal and the two record lists. Each test signs in a named user through AppRun, opens
 * screens by tapping views and following the activity the tap started, then checks shown text,
 * toasts and what the server reports when asked through MeRun. Server and UI answers arrive
 * asynchronously, so checks that depend on them go through until, which keeps testing a condition.
 * The order of taps is the user's path through the screens, and later steps rely on screens opened
 * earlier still being alive.
 */
package com.evtavik.skbapp.user;

import static com.evtavik.skbapp.AppRun.follow;
import static com.evtavik.skbapp.user.MeRun.tap;
import static com.evtavik.skbapp.user.MeRun.text;
import static com.evtavik.skbapp.user.MeRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.user.custom.SuperEditText;
import com.evtavik.skbapp.user.view.activity.BalanceRecordListActivity;
import com.evtavik.skbapp.user.view.activity.CashActivity;
import com.evtavik.skbapp.user.view.activity.CashRecordActivity;
import com.evtavik.skbapp.user.view.activity.MyBalanceActivity;
import com.evtavik.skbapp.user.view.activity.RechargeActivity;
import com.evtavik.skbapp.user.view.activity.RechargePayActivity;
import com.evtavik.skbapp.user.view.fragment.BalanceRecordFragment;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.wxapi.WxPayResultEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Balance, recharge, withdrawal and the records, from the "me" tab against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MeMoneyTest {

    /**
     * Follows one recharge from the balance screen to the pay screen, then tries both pay methods.
     * Neither one may open another screen, and the server balance must stay "0.0" because nothing
     * was actually paid.
     */
    @Test
    public void aRechargeGoesToThePayScreenWhereAlipayAndWeChatAnswerUnpaid() throws Exception {
        MainActivity main = AppRun.signIn("充值的人");
        MeRun.tab(main);
        tap(main, R.id.tv_money);
        MyBalanceActivity balance = follow(MyBalanceActivity.class);
        // A freshly signed-in user's balance is shown as "0.0".
        assertEquals("0.0", text(balance, R.id.tv_balance));
        tap(balance, R.id.rb_recharge);
        RechargeActivity recharge = follow(RechargeActivity.class);
        ((SuperEditText) recharge.findViewById(R.id.set_money)).getEditText().setText("12.5");
        tap(recharge, R.id.cv_pay_type);
        // The pay type is chosen from a popup, and the recharge screen's label then shows the
        // chosen method.
        MeRun.popup(R.id.tv_wechat).performClick();
        assertEquals("微信支付", text(recharge, R.id.tv_wechat));
        tap(recharge, R.id.rb_recharge);
        RechargePayActivity pay = follow(RechargePayActivity.class);
        // The amount is passed to the pay screen exactly as typed, so "12.5" stays "12.5".
        assertEquals("12.5", text(pay, R.id.tv_money));
        assertEquals("充值金额", text(pay, R.id.tv_order_info));

        pay.findViewById(R.id.rb_alipay).performClick();
        tap(pay, R.id.tv_pay);
        // The Alipay attempt must end in the failure toast.
        until("Alipay's answer", () -> "支付失败".equals(AppRun.lastToast()));
        assertNull(shadowOf(MeRun.app()).getNextStartedActivity());

        // Clearing the log here means only a WeChat request sent after this point can satisfy the
        // wait below.
        ShadowLog.clear();
        pay.findViewById(R.id.rb_wechat_pay).performClick();
        MeRun.pause();
        tap(pay, R.id.tv_pay);
        // The wait passes once the WeChat SDK's tag has logged a message starting with "sendReq",
        // which shows the request reached the SDK.
        until("the WeChat pay request", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq")));
        assertNull(shadowOf(MeRun.app()).getNextStartedActivity());
        // The balance is read straight from the server, and the amount comes back in the model's
        // message.
        assertEquals("0.0", ((BaseModel) MeRun.user(p -> p.getUserAmount(AccountUtils.getInstance().getUserId()))).getMessage());
    }

    /**
     * An empty amount is refused before any pay screen opens, and a whole amount is then accepted.
     */
    @Test
    public void anEmptyRechargeAmountIsRefused() throws Exception {
        MainActivity main = AppRun.signIn("没填金额");
        MeRun.tab(main);
        tap(main, R.id.tv_money);
        tap(follow(MyBalanceActivity.class), R.id.rb_recharge);
        RechargeActivity recharge = follow(RechargeActivity.class);
        tap(recharge, R.id.rb_recharge);
        assertEquals("请输入充值金额~", AppRun.lastToast());
        assertNull(shadowOf(MeRun.app()).getNextStartedActivity());
        ((SuperEditText) recharge.findViewById(R.id.set_money)).getEditText().setText("8");
        MeRun.pause();
        tap(recharge, R.id.rb_recharge);
        // The pay screen shows the amount as a decimal, so "8" becomes "8.0".
        assertEquals("8.0", text(follow(RechargePayActivity.class), R.id.tv_money));
    }

    @Test
    public void aPaidRechargeRefreshesTheTab() throws Exception {
        MainActivity main = AppRun.signIn("已付款");
        String uid = AccountUtils.getInstance().getUserId();
        MeRun.tab(main);
        // the server's user changes behind the tab: only a fresh fetch shows it
        MeRun.redPacket(p -> p.getCoupon(uid, "0"));
        // The tab still shows the count it loaded before the coupon grant.
        assertEquals("0", text(main, R.id.tv_card_count));
        tap(main, R.id.tv_money);
        MyBalanceActivity balance = follow(MyBalanceActivity.class);
        tap(balance, R.id.rb_recharge);
        RechargeActivity recharge = follow(RechargeActivity.class);
        ((SuperEditText) recharge.findViewById(R.id.set_money)).getEditText().setText("20");
        tap(recharge, R.id.rb_recharge);
        // The pay screen is built from the started intent with a controller, so the test can drive
        // its pause, stop and destroy below.
        Intent toPay = shadowOf(MeRun.app()).getNextStartedActivity();
        ActivityController<RechargePayActivity> pay = Robolectric.buildActivity(RechargePayActivity.class, toPay).setup();
        assertEquals("20.0", text(pay.get(), R.id.tv_money));

        WxPayResultEvent.post(0); // as WXPayEntryActivity reports a paid WeChat order
        // The paid event starts MainActivity with the user fragment selected.
        Intent next = shadowOf(MeRun.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.FRAGMENT_USER, next.getIntExtra(MainActivity.SELECT_ITEM, 0));
        pay.pause().stop().destroy(); // the new task closes the pay screen before its own refresh
        // Only the tab's refresh can change the count, so the wait tells whether the refresh
        // happened; "2" is what the grant above produces.
        until("the tab's refresh", () -> text(main, R.id.tv_card_count).equals("2"));
    }

    /**
     * Withdraws the whole balance and then checks the withdrawal in the cash record list and in
     * the balance record pages.
     */
    @Test
    public void aWithdrawalTakesTheBalanceAndShowsInBothRecords() throws Exception {
        AppRun.signIn("提现的人");
        MeRun.grab(AccountUtils.getInstance().getUserId());
        // The account is signed in again after MeRun.grab, and the balance it brings must be
        // positive for there to be something to withdraw.
        MainActivity main = MeRun.signInAs(MeRun.openid());
        String amount = AccountUtils.getInstance().getBalance();
        assertTrue(Double.parseDouble(amount) > 0);
        MeRun.tab(main);
        tap(main, R.id.tv_money);
        MyBalanceActivity balance = follow(MyBalanceActivity.class);
        assertEquals(amount, text(balance, R.id.tv_balance));
        tap(balance, R.id.tv_cash);
        CashActivity cash = follow(CashActivity.class);
        SuperEditText money = cash.findViewById(R.id.set_money);
        // Submitting before any amount is typed gives the empty-amount toast.
        tap(cash, R.id.rb_recharge);
        assertEquals("请输入提现金额~", AppRun.lastToast());

        // Tapping "all" fills the field with exactly the balance string.
        tap(cash, R.id.tv_all_cash);
        assertEquals(amount, money.getText());
        MeRun.pause();
        tap(cash, R.id.rb_recharge);
        // With the pay type left as the screen opened it, the withdrawal is refused with the toast
        // about binding an Alipay account.
        until("the refusal", () -> "请先绑定支付宝账户".equals(AppRun.lastToast()));
        tap(cash, R.id.cv_pay_type);
        MeRun.popup(R.id.tv_wechat).performClick();
        assertEquals("微信支付", text(cash, R.id.tv_wechat));
        MeRun.pause();
        tap(cash, R.id.rb_recharge);
        until("the withdrawal", () -> "操作成功".equals(AppRun.lastToast()));
        // The balance screen is still open under the withdrawal screen and updates to "0.0", and
        // the tab shows the same.
        until("the new balance", () -> text(balance, R.id.tv_balance).equals("0.0"));
        assertEquals("0.0", text(main, R.id.tv_money));

        tap(cash, R.id.tv_cash_record);
        CashRecordActivity records = follow(CashRecordActivity.class);
        RecyclerView cashList = records.findViewById(R.id.rv_cash_list);
        // One withdrawal gives exactly one cash record, and its status is still pending.
        until("the withdrawal record", () -> cashList.getAdapter().getItemCount() == 1);
        View record = MeRun.row(cashList, 0);
        assertEquals("提现-微信", text(record, R.id.tv_title));
        assertEquals("提现中", text(record, R.id.tv_status));

        // The tap goes to the balance screen kept from earlier, not to the withdrawal screen.
        tap(balance, R.id.tv_balance_record);
        BalanceRecordListActivity detail = follow(BalanceRecordListActivity.class);
        // The array is indexed by each page's POSITION_CODE argument. The wait scans the fragments
        // again on every check, because pages get their views at different times.
        RecyclerView[] pages = new RecyclerView[3];
        until("the three record pages", () -> {
            for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
                if (page instanceof BalanceRecordFragment && page.getView() != null) {
                    pages[page.getArguments().getInt(BalanceRecordFragment.POSITION_CODE)] = MeRun.list(page, R.id.rv_record);
                }
            }
            // The wait passes when page 0 has two rows and pages 1 and 2 have one row each.
            return pages[0] != null && pages[1] != null && pages[2] != null && pages[0].getAdapter().getItemCount() == 2
                    && pages[1].getAdapter().getItemCount() == 1 && pages[2].getAdapter().getItemCount() == 1;
        });
        // Page 1's row is the red-packet receipt and page 2's row is the withdrawal.
        assertEquals("领取红包", text(MeRun.row(pages[1], 0), R.id.tv_title));
        assertEquals("提现", text(MeRun.row(pages[2], 0), R.id.tv_title));
    }
}
