/*
 * Drives the task detail screen and the real-name and skill checks that stand before taking or
 * offering a task, under Robolectric. Each test has MoneyRun create users and post tasks around a
 * place, opens a screen as one user, taps views, and then polls with until for results that come
 * back from the server, such as toasts, rows or account flags. verifyRealName fills the real-name
 * form for two tests, offered reads an offer's price from the poster's chat, and tearDown leaves
 * the place after each test.
 */
package com.evtavik.skbapp.money;

import static com.evtavik.skbapp.AppRun.click;
import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.money.MoneyRun.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.view.activity.MoneyDetailActivity;
import com.evtavik.skbapp.money.view.activity.RealNameVerifyActivity;
import com.evtavik.skbapp.money.view.fragment.ChooseMoneyTypeDialogFragment;
import com.evtavik.skbapp.money.view.fragment.MoneyMainFragment;
import com.evtavik.skbapp.user.view.activity.HelperAuthenticationActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.ToastUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A task's detail, taking it and offering a price, and the real-name check in front of them. */
@RunWith(RobolectricTestRunner.class)
public class MoneyDetailTest {

    /**
     * Runs after every test, passing or failing, so the place taken by MoneyRun.place is always
     * given up.
     */
    @After
    public void tearDown() {
        MoneyRun.leavePlace();
    }

    /**
     * The id must name a TextView inside in; a missing id throws NullPointerException and another
     * view type throws ClassCastException.
     */
    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsPhotosTakesCommentsRepliesAndLikesAndOpensTheRouteAndShare() throws Exception {
        // here is latitude then longitude, as the geo URI below shows; an offset of 0.001 degrees
        // puts the task beside the user.
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("周发布");
        // Two pictures are attached here, which is why the image list below is expected to hold 2
        // items.
        MoneyRun.postTask(poster, "搬家帮手", 101, "2", "60", here[0] + 0.001, here[1],
                MoneyRun.picture(Color.RED), MoneyRun.picture(Color.BLUE));
        MoneyRun.User helper = MoneyRun.newUser("吴帮手");
        MoneyDetailActivity detail = MoneyRun.openDetail(helper, here[0] + 0.001, here[1]);
        View screen = detail.getWindow().getDecorView();
        assertEquals("搬家帮手", text(screen, R.id.tv_money_title));
        // These category and service names come from the type code 101 passed to postTask.
        assertEquals("生活服务", text(screen, R.id.tv_money_type_title));
        assertEquals("跑腿代办", text(screen, R.id.tv_service_type));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_image_list)).getAdapter().getItemCount());

        click(detail, R.id.tv_comment);
        MoneyRun.answer(R.id.et_comment, "明天下午可以吗");
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        until("the comment", () -> MoneyRun.rows(comments, R.id.tv_comment).contains("明天下午可以吗"));
        // The task is new, so its one comment is row 0; tapping the row offers the reply and like
        // actions.
        MoneyRun.tapRow(comments, 0);
        MoneyRun.tap(R.id.tv_reply);
        MoneyRun.answer(R.id.et_comment, "三点到");
        // A reply reads as the replier's name, a full-width colon and then the text.
        until("the reply", () -> "吴帮手：三点到".equals(MoneyRun.rows(comments, R.id.tv_reply).get(0)));
        MoneyRun.tapRow(comments, 0);
        MoneyRun.tap(R.id.tv_zan);
        until("the like", () -> "赞 1".equals(MoneyRun.rows(comments, R.id.tv_zan).get(0)));

        click(detail, R.id.tv_location);
        // getNextStartedActivity removes and returns the oldest started intent, which here is the
        // route from the location tap.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The URI is also the failure message, so a mismatch shows what was actually sent.
        assertTrue(route.getDataString(), route.getDataString().startsWith("geo:" + (here[0] + 0.001) + "," + here[1]));
        click(detail, R.id.tv_shape);
        until("the share", () -> "成功了".equals(AppRun.lastToast()));
    }

    @Test
    public void takingAndOfferingPassTheRealNameAndSkillChecksFirst() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("冯发布");
        String task = MoneyRun.postTask(poster, "换灯泡", 103, "2", "40", here[0] + 0.001, here[1]);
        MoneyRun.User helper = MoneyRun.newUser("陈帮手");
        MoneyDetailActivity detail = MoneyRun.openDetail(helper, here[0] + 0.001, here[1]);

        // A new user is not real-name verified, so taking raises the prompt; answer(0, null)
        // accepts it and opens the form.
        click(detail, R.id.tv_accept);
        MoneyRun.answer(0, null);
        verifyRealName(AppRun.await(RealNameVerifyActivity.class), "陈帮手");

        // Offering next needs skill certification, and the skill 维修安装 follows from the type code
        // 103 posted above.
        click(detail, R.id.tv_offer);
        HelperAuthenticationActivity skill = AppRun.await(HelperAuthenticationActivity.class);
        assertEquals("维修安装", text(skill.getWindow().getDecorView(), R.id.tv_skill));
        AppRun.pictures(1);
        for (int id : new int[]{R.id.iv_card_just, R.id.iv_card_back, R.id.iv_skill_just, R.id.iv_business}) {
            click(skill, id);
        }
        click(skill, R.id.rb_commit);
        // The commit counts once both hold: the screen is closing and the account's card
        // authentication reads "1".
        until("the certified helper", () -> skill.isFinishing() && AccountUtils.getInstance().getCardAuthentication().equals("1"));

        // A fresh detail opened for the now verified and certified helper takes the task without
        // any prompt.
        detail = MoneyRun.openDetail(helper, here[0] + 0.001, here[1]);
        click(detail, R.id.tv_accept);
        until("the taking", () -> "应赏请求已提交！".equals(AppRun.lastToast()));
        click(detail, R.id.tv_offer);
        TextView price = onScreen(R.id.et_money);
        // The offer form opens at 48 for this 40 reward and is then lowered to 45.
        assertEquals(48.0, Double.parseDouble(price.getText().toString()), 0.001);
        price.setText("45");
        MoneyRun.tap(R.id.tv_commit);
        until("the offer", () -> offered(poster, helper) == 45.0);
        // After a take and an offer, s_zt reads "1", the same value the order tests see before
        // payment.
        assertEquals("1", MoneyRun.task(task).get("s_zt").getAsString());
    }

    @Test
    public void aDetailThatFailsToLoadSaysSoAndItsRouteAndOfferWaitForIt() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("沈发布");
        MoneyRun.postTask(poster, "送文件", 101, "2", "30", here[0] + 0.001, here[1]);
        MoneyRun.User helper = MoneyRun.newUser("韩帮手");
        MoneyRun.verified(helper);
        // The detail is reached through the marker's card rather than openDetail, so the failure
        // can be armed between the card and the detail.
        AMap map = MoneyRun.map(MoneyRun.secondTab(helper.main, MoneyMainFragment.class), R.id.mv_money);
        until("the task's marker", () -> MoneyRun.markerAt(map, here[0] + 0.001, here[1]) != null);
        map.tapMarker(MoneyRun.markerAt(map, here[0] + 0.001, here[1]));
        until("the card", () -> onScreen(R.id.rb_detail) != null);
        AppRun.failNext("getsjdetail");
        MoneyRun.tap(R.id.rb_detail);
        MoneyDetailActivity detail = AppRun.await(MoneyDetailActivity.class);
        until("the network error", () -> ToastUtils.NETWORK_ERROR.equals(AppRun.lastToast()));

        // Nothing has loaded, so the route tap starts no activity and the offer tap opens no form
        // with tv_commit.
        click(detail, R.id.tv_location);
        click(detail, R.id.tv_offer);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(onScreen(R.id.tv_commit));
    }

    /** The price of the helper's offer on the poster's chat card, 0 before one. */
    private static double offered(MoneyRun.User poster, MoneyRun.User helper) {
        // Table must hold this pair's chat, since get(0) on an empty Gson array throws; f_mony of
        // the first tasklist entry is the offer's price.
        JsonObject chat = MoneyRun.api("getmsgdetail", "u_id", poster.id, "senduserid", helper.id, "pageindex", "1",
                "pagesize", "10").getAsJsonObject("DataSet").getAsJsonArray("Table").get(0).getAsJsonObject();
        return chat.getAsJsonArray("tasklist").size() == 0 ? 0
                : chat.getAsJsonArray("tasklist").get(0).getAsJsonObject().get("f_mony").getAsDouble();
    }

    private static void verifyRealName(RealNameVerifyActivity verify, String name) {
        AppRun.type(verify, R.id.et_idcard, "44030519900101123X");
        AppRun.type(verify, R.id.et_name, name);
        click(verify, R.id.tv_verify);
        // Success needs both the panel shown and the AccountUtils name flag set; tv_ok must then
        // close the form.
        until("the verified user", () -> verify.findViewById(R.id.cl_success).getVisibility() == View.VISIBLE
                && AccountUtils.getInstance().getNameAuthentication());
        click(verify, R.id.tv_ok);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void realNameVerificationLetsAUserPost() throws Exception {
        MoneyRun.User user = MoneyRun.newUser("孙实名");
        MoneyRun.secondTab(user.main, MoneyMainFragment.class);
        MoneyRun.tap(R.id.tv_post_money);
        // The dialog text is read from the platform's android.R.id.message view.
        assertEquals("此操作必须进行实名认证，是否跳转实名认证？",
                ((TextView) AppRun.lastDialog().findViewById(android.R.id.message)).getText().toString());
        MoneyRun.answer(0, null);
        RealNameVerifyActivity verify = AppRun.await(RealNameVerifyActivity.class);
        assertTrue(text(verify.getWindow().getDecorView(), R.id.tv_hint).contains(AccountUtils.getInstance().getMobile()));
        verifyRealName(verify, "孙实名");
        assertEquals("认证成功", ((android.support.v7.widget.Toolbar) verify.findViewById(R.id.toolbar)).getTitle().toString());
        // The server's user record must also hold the verified name, in u_smz.
        JsonObject me = MoneyRun.api("getuserinfo", "u_id", user.id).getAsJsonObject("DataSet").getAsJsonArray("Table")
                .get(0).getAsJsonObject();
        assertEquals("孙实名", me.get("u_smz").getAsString());

        MoneyRun.tap(R.id.tv_post_money);
        // After verification the same button opens the type chooser instead of the prompt.
        until("the task types", () -> MoneyRun.fragment(user.main, ChooseMoneyTypeDialogFragment.class) != null);
    }

    @Test
    public void theSkillCheckFollowsTheTaskTypeForACertifiedHelper() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("卫发布");
        MoneyRun.postTask(poster, "设计海报", 201, "2", "90", here[0] + 0.001, here[1]);
        MoneyRun.postTask(poster, "代买早餐", 101, "2", "15", here[0], here[1] + 0.001);
        MoneyRun.User helper = MoneyRun.newUser("蒋程序");
        MoneyRun.verified(helper);
        // Certified for 203 only, the helper still meets the skill screen for the 201 task but
        // takes the 101 task directly.
        MoneyRun.certified(helper, 203);

        MoneyDetailActivity design = MoneyRun.openDetail(helper, here[0] + 0.001, here[1]);
        click(design, R.id.tv_accept);
        HelperAuthenticationActivity skill = AppRun.await(HelperAuthenticationActivity.class);
        assertEquals("设计制作", text(skill.getWindow().getDecorView(), R.id.tv_skill));
        // The cl_realy_layout part of the skill form stays hidden for a helper who is already
        // verified.
        assertEquals(View.GONE, skill.findViewById(R.id.cl_realy_layout).getVisibility());

        MoneyDetailActivity errand = MoneyRun.openDetail(helper, here[0], here[1] + 0.001);
        click(errand, R.id.tv_accept);
        until("the taking", () -> "应赏请求已提交！".equals(AppRun.lastToast()));
    }

    @Test
    public void realNameRefusesAnIncompleteFormAndShowsTheServersReason() throws Exception {
        MoneyRun.User user = MoneyRun.newUser("刘实名");
        MoneyRun.secondTab(user.main, MoneyMainFragment.class);
        MoneyRun.tap(R.id.tv_post_money);
        MoneyRun.answer(0, null);
        RealNameVerifyActivity verify = AppRun.await(RealNameVerifyActivity.class);
        AppRun.type(verify, R.id.et_name, "刘实名");
        // A lone space keeps the verify button disabled, so blank input is refused on the device.
        AppRun.type(verify, R.id.et_idcard, " ");
        assertFalse(verify.findViewById(R.id.tv_verify).isEnabled());
        // Ten digits enable the button; the server rejects the format, and its reason comes back
        // as a toast.
        AppRun.type(verify, R.id.et_idcard, "4403051990");
        click(verify, R.id.tv_verify);
        until("the server's reason", () -> "身份证号码格式错误".equals(AppRun.lastToast()));
        // A refusal leaves the success panel hidden and the name flag false.
        assertEquals(View.GONE, verify.findViewById(R.id.cl_success).getVisibility());
        assertFalse(AccountUtils.getInstance().getNameAuthentication());
    }
}
