package com.evtavik.skbapp.user;

import static com.evtavik.skbapp.AppRun.follow;
import static com.evtavik.skbapp.user.MeRun.offer;
import static com.evtavik.skbapp.user.MeRun.pay;
import static com.evtavik.skbapp.user.MeRun.post;
import static com.evtavik.skbapp.user.MeRun.tap;
import static com.evtavik.skbapp.user.MeRun.text;
import static com.evtavik.skbapp.user.MeRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.view.activity.MoneyDetailActivity;
import com.evtavik.skbapp.money.view.activity.MoneyPayActivity;
import com.evtavik.skbapp.money.view.activity.OrderDetailActivity;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.view.activity.MeHelpActivity;
import com.evtavik.skbapp.user.view.activity.MyMoneyOrderInfoActivity;
import com.evtavik.skbapp.user.view.fragment.MyOrderInfoRecordFragment;
import com.evtavik.skbapp.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders as poster and as helper: each action a task's status offers, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MeOrdersTest {

    /**
     * Six tasks are left at different stages: posted only, offered, offered twice more with one
     * also paid, and two offered, paid and finished.
     */
    @Test
    public void asPosterEachStatusActionReachesTheServer() throws Exception {
        AppRun.signIn("应赏的人");
        String helper = AccountUtils.getInstance().getUserId();
        AppRun.signIn("发悬赏的人");
        String poster = AccountUtils.getInstance().getUserId();
        MeRun.grab(poster);
        post(poster, "待删除", "1");
        offer(post(poster, "待拒绝", "1"), helper);
        offer(post(poster, "待支付", "1"), helper);
        String cancel = post(poster, "待取消", "1");
        offer(cancel, helper);
        pay(poster, cancel, helper, "1");
        // Both tasks in this loop end in the same state, paid and finished, and the list then
        // tells them apart by title.
        for (String title : new String[]{"待介入", "待确认"}) {
            String task = post(poster, title, "1");
            offer(task, helper);
            pay(poster, task, helper, "1");
            MeRun.user(p -> p.finishTask(task));
        }
        MainActivity main = MeRun.signInAs(MeRun.openid());

        MeRun.tab(main);
        tap(main, R.id.rl_my_order);
        MyMoneyOrderInfoActivity orders = follow(MyMoneyOrderInfoActivity.class);
        RecyclerView list = page(orders, MyOrderInfoRecordFragment.MY_HELP_CODE);
        until("my posted tasks", () -> list.getAdapter().getItemCount() == 6);
        // A task with no offer opens MoneyDetailActivity, and one with an offer opens
        // OrderDetailActivity.
        MeRun.row(list, "待删除").performClick();
        assertEquals(MoneyDetailActivity.class.getName(), started());
        MeRun.row(list, "待拒绝").performClick();
        assertEquals(OrderDetailActivity.class.getName(), started());

        press(list, "待删除", R.id.tv_second, "删除");
        // Deleting drops the list from 6 rows to 5.
        until("the deleted task gone", () -> list.getAdapter().getItemCount() == 5 && MeRun.row(list, "待删除") == null);

        press(list, "待拒绝", R.id.tv_first, "拒绝");
        until("the refused offer", () -> status(list, "待拒绝").equals("发布中"));

        press(list, "待支付", R.id.tv_second, "去支付");
        MoneyPayActivity payScreen = follow(MoneyPayActivity.class);
        tap(payScreen, R.id.tv_pay);
        until("the paid task", () -> status(list, "待支付").equals("服务中"));

        press(list, "待取消", R.id.tv_first, "取消订单");
        // Choice 2 in the cancel dialog is the reason the server then stores as "对方联系不上".
        AppRun.choose(2);
        until("the cancelled task", () -> status(list, "待取消").equals("已放弃"));
        assertEquals("对方联系不上", order("f", poster, "待取消").getS_reason());

        press(list, "待介入", R.id.tv_first, "申请介入");
        until("the intervention", () -> status(list, "待介入").equals("平台介入中"));

        press(list, "待确认", R.id.tv_second, "确认完成");
        until("the confirmed task", () -> status(list, "待确认").equals("交易完成"));
        press(list, "待确认", R.id.tv_first, "评价");
        // A comment made only of spaces is refused with a toast.
        comment("   ");
        assertEquals("请输入评论内容~", AppRun.lastToast());
        press(list, "待确认", R.id.tv_first, "评价");
        comment("服务很好");
        until("the poster's comment", () -> "服务很好".equals(order("f", poster, "待确认").getS_fpj()));
        press(list, "待确认", R.id.tv_second, "删除");
        // Deleting the confirmed task hides it, and the list drops from 5 rows to 4.
        until("the hidden task gone", () -> list.getAdapter().getItemCount() == 4 && MeRun.row(list, "待确认") == null);
    }

    /**
     * The helper side of the list: withdrawing an offer, finishing the service, commenting and
     * hiding a task. Hiding only affects the helper, because the poster's list still holds the
     * task.
     */
    @Test
    public void asHelperEachStatusActionReachesTheServer() throws Exception {
        AppRun.signIn("出钱的人");
        String poster = AccountUtils.getInstance().getUserId();
        MeRun.grab(poster);
        AppRun.signIn("干活的人");
        String helper = AccountUtils.getInstance().getUserId();
        offer(post(poster, "想撤回", "1"), helper);
        String work = post(poster, "要干活", "1");
        offer(work, helper);
        pay(poster, work, helper, "1");
        String done = post(poster, "已干完", "1");
        offer(done, helper);
        pay(poster, done, helper, "1");
        MeRun.user(p -> p.finishTask(done));
        MeRun.user(p -> p.sureFinishTask(done));
        MainActivity main = MeRun.signInAs(MeRun.openid());

        MeRun.tab(main);
        tap(main, R.id.rl_post_money);
        MeHelpActivity mine = follow(MeHelpActivity.class);
        // This screen's toolbar title must read "我帮助的".
        assertEquals("我帮助的", mine.toolbar.getTitle().toString());
        RecyclerView list = page(mine, MyOrderInfoRecordFragment.HELP_CODE);
        until("the tasks I took", () -> list.getAdapter().getItemCount() == 3);

        press(list, "想撤回", R.id.tv_second, "取消应赏");
        until("the withdrawn offer gone", () -> list.getAdapter().getItemCount() == 2 && MeRun.row(list, "想撤回") == null);
        // Withdrawing the offer sets the server's s_zt for the task to "0".
        assertEquals("0", order("f", poster, "想撤回").getS_zt());

        press(list, "要干活", R.id.tv_second, "完成服务");
        until("the served task", () -> status(list, "要干活").equals("已服务"));

        press(list, "已干完", R.id.tv_first, "评价");
        comment("爽快的雇主");
        until("the helper's comment", () -> "爽快的雇主".equals(order("f", poster, "已干完").getS_ypj()));
        press(list, "已干完", R.id.tv_second, "删除");
        until("the hidden task gone", () -> list.getAdapter().getItemCount() == 1 && MeRun.row(list, "已干完") == null);
        assertNotNull("the poster still sees it", order("f", poster, "已干完"));
    }

    /**
     * Eleven tasks fill one page of 10 rows with one row left over. When the second page is
     * refused, scrolling away and back must ask for it again.
     */
    @Test
    public void aPageOfOrdersThatFailedIsAskedForAgain() throws Exception {
        MainActivity main = AppRun.signIn("翻页的人");
        String poster = AccountUtils.getInstance().getUserId();
        for (int i = 0; i < 11; i++) {
            post(poster, "第" + i + "单", "1");
        }
        MeRun.tab(main);
        tap(main, R.id.rl_my_order);
        RecyclerView list = page(follow(MyMoneyOrderInfoActivity.class), MyOrderInfoRecordFragment.MY_HELP_CODE);
        until("the first page", () -> list.getAdapter().getItemCount() == 10);
        // Only the next "getmyorder" request is refused, and its message must appear as a toast.
        AppRun.refuseNext("getmyorder", "服务器忙");
        list.scrollBy(0, 100000);
        until("the refused page", () -> "服务器忙".equals(AppRun.lastToast()));
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        until("the second page", () -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * Waits until the record fragment whose LB_CODE argument equals lb has a view, then returns
     * its list.
     */
    private static RecyclerView page(FragmentActivity screen, String lb) {
        RecyclerView[] list = new RecyclerView[1];
        until("the " + lb + " list", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyOrderInfoRecordFragment && f.getView() != null
                        && lb.equals(f.getArguments().getString(MyOrderInfoRecordFragment.LB_CODE))) {
                    list[0] = MeRun.list(f, R.id.rv_record);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /**
     * Returns the class name of the activity started next. If none was started, getComponent is
     * called on null.
     */
    private static String started() {
        return shadowOf(MeRun.app()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Returns "" when the row is missing, so status checks inside waits fail quietly instead of
     * throwing while the list reloads.
     */
    private static String status(RecyclerView list, String title) {
        View row = MeRun.row(list, title);
        return row == null ? "" : text(row, R.id.tv_status);
    }

    /** Presses a row's button, which must read the label its status calls for. */
    private static void press(RecyclerView list, String title, int button, String label) {
        // The row may only appear after a reload, so the press waits for it.
        MeRun.until(title, () -> MeRun.row(list, title) != null);
        View row = MeRun.row(list, title);
        assertEquals(label, text(row, button));
        row.findViewById(button).performClick();
        MeRun.until("the press", () -> true);
    }

    private static void comment(String text) {
        Dialog dialog = AppRun.lastDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MeRun.until("the dialog's answer", () -> true);
    }

    /** The task as the server now lists it in a user's orders. */
    private static MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean order(String lb, String uid, String title) {
        // Fetches page 1 with 50 rows and checks them in order, returning the first task with the
        // title. It returns null when the title is absent, which shows up as a
        // NullPointerException when a caller calls a getter on the result.
        MyMoneyOrderInfoModel orders = (MyMoneyOrderInfoModel) MeRun.user(p -> p.getMyMoneyOrderInfo(lb, uid, 1, 50));
        for (MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean order : orders.getDataSet().getTable()) {
            if (order.getS_name().equals(title)) {
                return order;
            }
        }
        return null;
    }
}
