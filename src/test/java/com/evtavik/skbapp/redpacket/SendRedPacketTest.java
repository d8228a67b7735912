/*
 * Drives the send-red-packet flow end to end: sign in, wait for the map's first fix, open the send
 * screen, fill the form on one of its two pager pages, commit, then check the RedPacketBean handed
 * to the pay screen and what the balance, map or coupon list show afterwards. The private helpers
 * chain in that order, with sendScreen feeding form, and type and addPictures writing into the
 * returned form view. Each test gets fresh RedPacketRun state from setUp and releases it in
 * tearDown. Outcomes are read from AccountUtils, RedPacketRun.packets() and the Robolectric queue
 * of started activities.
 */
package com.evtavik.skbapp.redpacket;

import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.redpacket.RedPacketRun.item;
import static com.evtavik.skbapp.redpacket.RedPacketRun.map;
import static com.evtavik.skbapp.redpacket.RedPacketRun.metres;
import static com.evtavik.skbapp.redpacket.RedPacketRun.tap;
import static com.evtavik.skbapp.redpacket.RedPacketRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.DevicePosition;
import com.amap.api.maps.model.LatLng;
import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.view.activity.RealNameVerifyActivity;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel.DataSetBean.RedPacketBean;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.redpacket.view.activity.BusinessAuthenticationActivity;
import com.evtavik.skbapp.redpacket.view.activity.ChooseRedPacketLocationActivity;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.redpacket.view.activity.RedCouponListActivity;
import com.evtavik.skbapp.redpacket.view.activity.SearchCityActivity;
import com.evtavik.skbapp.redpacket.view.activity.SendRedPacketActivity;
import com.evtavik.skbapp.redpacket.view.activity.SendRedPacketPayActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.ToastUtils;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Sending a red packet from the map: the form, its range and coupon, and the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from RedPacketRun's prepared state rather
        // than one left by an earlier test.
        RedPacketRun.setUp();
    }

    @After
    public void tearDown() {
        // Paired with setUp; runs even when a test fails.
        RedPacketRun.tearDown();
    }

    /** From the map, once it has its first fix, to the send screen. */
    private static SendRedPacketActivity sendScreen(MainActivity main) {
        // Exactly one circle on the map is the sign of the first fix. The send button is tapped
        // only after it, so the form starts from a located position, which the "city of the first
        // fix" check in the first test depends on.
        until("the first fix", () -> map(main).getCircles().size() == 1);
        tap(main, R.id.iv_send_redpacket);
        // Returns the send screen that the tap started; the caller gets the live activity, not
        // just its intent.
        return AppRun.follow(SendRedPacketActivity.class);
    }

    /** A new user with a real name and, when asked, a share of the system's packet. */
    private static MainActivity signInWithMoney(String name, boolean money) throws Exception {
        // Signs in first, because realName, grab and refreshUser all act for the user who is
        // signed in.
        MainActivity main = AppRun.signIn(name);
        RedPacketRun.realName();
        // Only tests that pay from the balance ask for money; range, coupon and photo tests pass
        // false and start with no grabbed share.
        if (money) {
            RedPacketRun.grab(RedPacketRun.systemPacket().getId());
        }
        // Comes last, so the user held in AccountUtils, whose balance the tests read, already
        // reflects the real name and any grabbed share.
        RedPacketRun.refreshUser();
        return main;
    }

    /** The form on the send screen's page (0 ordinary, 1 precise). */
    private static View form(SendRedPacketActivity send, int page) {
        // Finds the page's fragment by the tag FragmentPagerAdapter gives it, "android:switcher:"
        // + pager id + ":" + page; page 1 gives "...:1". That fragment must already exist, which
        // is why the precise tests switch the pager and idle before calling this.
        return send.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).getView();
    }

    /**
     * Sets the text directly, with no key events, so any validation runs only when the form is
     * committed.
     */
    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Picks pictures with the gallery from the form's add tile. */
    private static void addPictures(View form, int count) throws Exception {
        // Queues count pictures for the gallery to return before the add tile opens it.
        AppRun.pictures(count);
        RecyclerView grid = form.findViewById(R.id.rv_select_image);
        // The add tile is always the grid's last item, so its index is the current item count
        // minus one.
        int before = grid.getAdapter().getItemCount();
        item(grid, before - 1).findViewById(R.id.iv_add_image).performClick();
        // The grid holds at most 5 items, add tile included. Starting from the tile alone (before
        // = 1), adding 2 expects 3 items and adding 3 expects 4, while adding 5 is capped at
        // min(5, 6) = 5.
        until("the pictures", () -> grid.getAdapter().getItemCount() == Math.min(5, before + count));
    }

    @Test
    public void anOrdinaryPacketWithPhotosPaidFromTheBalanceShowsOnTheMap() throws Exception {
        MainActivity main = signInWithMoney("发普通红包的人", true);
        // Balance is read before sending, so the check after paying can subtract exactly the 20
        // spent.
        double balance = Double.parseDouble(AccountUtils.getInstance().getBalance());
        SendRedPacketActivity send = sendScreen(main);
        View form = form(send, 0);
        // Page 0 hides the sex row; the precise test checks that page 1 shows it.
        assertEquals(View.GONE, form.findViewById(R.id.tv_red_packet_sex).getVisibility());
        type(form, R.id.et_content, "开业大吉，见者有份");
        addPictures(form, 2);
        type(form, R.id.et_send_red_packet_money, "20");
        type(form, R.id.et_send_red_packet_count, "4");
        tap(form.findViewById(R.id.bt_commit_red_packet));

        SendRedPacketPayActivity pay = AppRun.await(SendRedPacketPayActivity.class);
        // The packet the form created reaches the pay screen as a parcelable extra, so its fields
        // can be checked before anything is paid.
        RedPacketBean created = pay.getIntent().getParcelableExtra(SendRedPacketPayActivity.RED_PACKET_TAG);
        // Amount is a double and is compared with a delta of 0; the count and range fields are
        // strings.
        assertEquals(20, created.getF_mony(), 0);
        assertEquals("4", created.getF_gs());
        // Both uploaded pictures come back as http addresses, so the photos were uploaded before
        // the packet reached the pay screen.
        assertTrue(created.getF_pic().startsWith("http") && created.getF_pic2().startsWith("http"));
        // With the range left untouched F_fig is "2"; the range test shows it becomes "3" after a
        // custom place is picked.
        assertEquals("2", created.getF_fig());
        assertEquals("the city of the first fix", "440300", created.getF_city());
        // The balance covers all 20, so the amount left to pay shows "0.00" and the pay-type
        // choice is made invisible.
        assertEquals("the balance covers it", "0.00", text(pay, R.id.tv_money));
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.rg_pay_type).getVisibility());
        tap(pay, R.id.tv_pay);

        // MainActivity is checked as a started intent rather than a live screen, which lets its
        // CLEAR_TOP flag be read.
        Intent back = awaitStarted(MainActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Compared as strings, so the stored balance must match Double's own text form; 35.5
        // before paying expects "15.5".
        assertEquals(String.valueOf(balance - 20), AccountUtils.getInstance().getBalance());
        // Both must hold together: the new packet is in the server's list, and the map carries one
        // more marker than there are packets.
        until("the new packet on the map", () -> has(RedPacketRun.packets(), created.getId())
                && map(main).getMapScreenMarkers().size() == RedPacketRun.packets().size() + 1);
    }

    /**
     * Linear scan by id; an empty list gives false.
     */
    private static boolean has(List<RedPacketBean> packets, int id) {
        for (RedPacketBean p : packets) {
            if (p.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits until the queue's next started activity is of the given type. Peeking leaves the
     * intent in the queue while checking, and getNextStartedActivity then takes it off and returns
     * it. The wanted activity must be next in the queue: an unrelated start queued ahead of it
     * keeps the condition false.
     */
    private static Intent awaitStarted(Class<? extends Activity> type) {
        until(type.getSimpleName(), () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void alipayAndWeChatLeaveThePacketUnpaidAndTheBalanceWhole() throws Exception {
        MainActivity main = signInWithMoney("没付成的人", true);
        // Kept as the raw string, so the final check compares it unchanged with the refreshed
        // balance.
        String balance = AccountUtils.getInstance().getBalance();
        SendRedPacketActivity send = sendScreen(main);
        View form = form(send, 0);
        type(form, R.id.et_content, "付不了的红包");
        type(form, R.id.et_send_red_packet_money, "150");
        type(form, R.id.et_send_red_packet_count, "3");
        tap(form.findViewById(R.id.bt_commit_red_packet));
        SendRedPacketPayActivity pay = AppRun.await(SendRedPacketPayActivity.class);
        RedPacketBean created = pay.getIntent().getParcelableExtra(SendRedPacketPayActivity.RED_PACKET_TAG);

        // The balance pays part of 150 and the screen shows the rest to two decimals; a balance of
        // 40.5 shows "109.50".
        assertEquals("the balance pays a part", String.format("%.2f", 150 - Double.parseDouble(balance)), text(pay, R.id.tv_money));
        // Because the balance falls short, the pay-type choice becomes visible, unlike the fully
        // covered case.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rg_pay_type).getVisibility());
        // The next "createorder" call fails, so the first tap must end in the network-error toast.
        // The second tap gets past ordering, and Alipay's answer is a failure.
        AppRun.failNext("createorder");
        tap(pay, R.id.tv_pay);
        until("the failed order told", () -> ToastUtils.NETWORK_ERROR.equals(AppRun.lastToast()));
        tap(pay, R.id.tv_pay);
        until("Alipay's answer", () -> "支付失败".equals(AppRun.lastToast()));

        ((SwitchButton) pay.findViewById(R.id.sb_use_balance)).toggle();
        // Lets the switch's toggle animation finish before the pay method is changed.
        RedPacketRun.animate();
        pay.findViewById(R.id.rb_wechat_pay).performClick();
        // With the balance switch off, the whole 150 is due, and it is shown in a different form,
        // "150.0", from the "%.2f" text above.
        assertEquals("150.0", text(pay, R.id.tv_money));
        tap(pay, R.id.tv_pay);
        RedPacketRun.idle();
        // The failed WeChat payment keeps the pay screen open.
        assertFalse(pay.isFinishing());
        assertFalse(has(RedPacketRun.packets(), created.getId()));
        // The user is refreshed from the server, so an unchanged balance means nothing was taken
        // there either.
        RedPacketRun.refreshUser();
        assertEquals(balance, AccountUtils.getInstance().getBalance());
    }

    @Test
    public void theRangeIsNationwideTheCityOrAPlacePickedOnTheMapOrBySearch() throws Exception {
        MainActivity main = signInWithMoney("选范围的人", false);
        SendRedPacketActivity send = sendScreen(main);
        View form = form(send, 0);

        tap(form.findViewById(R.id.tv_red_packet_range));
        ChooseRedPacketLocationActivity choose = AppRun.follow(ChooseRedPacketLocationActivity.class);
        choose.findViewById(R.id.tv_china).performClick();
        // Picking nationwide closes the chooser at once and writes its label back into the form.
        assertTrue(choose.isFinishing());
        assertEquals("全国", text(form, R.id.tv_red_packet_range_hint));

        tap(form.findViewById(R.id.tv_red_packet_range));
        choose = AppRun.follow(ChooseRedPacketLocationActivity.class);
        choose.findViewById(R.id.tv_city).performClick();
        assertEquals("全市", text(form, R.id.tv_red_packet_range_hint));

        tap(form.findViewById(R.id.tv_red_packet_range));
        ChooseRedPacketLocationActivity custom = AppRun.follow(ChooseRedPacketLocationActivity.class);
        custom.findViewById(R.id.tv_custom).performClick();
        // Runs pending work so the custom picker can start loading the places around it.
        RedPacketRun.idle();
        RecyclerView places = custom.findViewById(R.id.rv_location_list);
        until("the places around", () -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0);
        tap(custom, R.id.rl_search);
        SearchCityActivity search = AppRun.follow(SearchCityActivity.class);
        AppRun.type(search, R.id.et_select_address, "海岸城");
        RecyclerView tips = search.findViewById(R.id.rv_select_result);
        until("the tips", () -> tips.getAdapter().getItemCount() > 0);
        // Picks the third tip; the search screen closes and the custom map is expected to move to
        // it.
        item(tips, 2).performClick();
        assertTrue(search.isFinishing());
        LatLng here = new LatLng(DevicePosition.latitude(), DevicePosition.longitude());
        // More than 1000 m from the device's own position means the camera really moved to the
        // searched place and is not still at the fix.
        until("the map at the place found", () -> metres(here, map(custom).getCameraPosition().target) > 1000);
        // The first place listed around the moved map becomes the packet's address, so its text is
        // captured before it is clicked.
        String place = text(item(places, 0), R.id.tv_city_address);
        item(places, 0).performClick();
        assertTrue(custom.isFinishing());
        assertEquals("自定义位置", text(form, R.id.tv_red_packet_range_hint));
        assertEquals(place, text(form, R.id.tv_red_packet_location));

        type(form, R.id.et_content, "海岸城附近的红包");
        type(form, R.id.et_send_red_packet_money, "1");
        type(form, R.id.et_send_red_packet_count, "1");
        tap(form.findViewById(R.id.bt_commit_red_packet));
        RedPacketBean created = AppRun.await(SendRedPacketPayActivity.class).getIntent()
                .getParcelableExtra(SendRedPacketPayActivity.RED_PACKET_TAG);
        // Custom range gives F_fig "3", against "2" when the range is untouched.
        assertEquals("3", created.getF_fig());
        assertEquals(place, created.getF_address());
        // F_wd is read as the latitude and F_jd as the longitude.
        LatLng at = new LatLng(Double.parseDouble(created.getF_wd()), Double.parseDouble(created.getF_jd()));
        // The packet sits far from the device and within 200 m of where the custom map was
        // looking, so it took the picked place and not the fix.
        assertTrue(metres(here, at) > 1000);
        assertTrue(metres(map(custom).getCameraPosition().target, at) < 200);
    }

    @Test
    public void aCouponPaysThePacketAndNoCouponLeavesItToThePayScreen() throws Exception {
        MainActivity main = signInWithMoney("用券的人", false);
        // Gives the signed-in user coupons before the list is opened; the list is expected to hold
        // 2.
        RedPacketRun.coupon();
        SendRedPacketActivity send = sendScreen(main);
        View form = form(send, 0);

        tap(form.findViewById(R.id.tv_red_packet_coupon));
        RedCouponListActivity coupons = AppRun.follow(RedCouponListActivity.class);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_list);
        until("the coupons", () -> list.getAdapter().getItemCount() == 2);
        tap(coupons, R.id.tv_no_user_coupon);
        // "Don't use a coupon" closes the list and is shown as the form's coupon choice.
        assertTrue(coupons.isFinishing());
        assertEquals("不使用红包券", text(form, R.id.tv_coupon_hint));

        tap(form.findViewById(R.id.tv_red_packet_coupon));
        coupons = AppRun.follow(RedCouponListActivity.class);
        RecyclerView again = coupons.findViewById(R.id.rv_coupon_list);
        until("the coupons", () -> again.getAdapter().getItemCount() == 2);
        // Stripping ".0" lets either "10" or "10.0" match; "10.0" becomes "10".
        assertEquals("10", text(item(again, 0), R.id.tv_coupon_money).replace(".0", ""));
        item(again, 0).performClick();
        assertTrue(coupons.isFinishing());
        assertEquals("10.0元红包券", text(form, R.id.tv_coupon_hint));
        assertEquals("10.0", text(form, R.id.et_send_red_packet_money));
        // The coupon fixes 10.0 yuan over 100 packets, and the amount field is disabled so it
        // cannot be changed.
        assertEquals("100", text(form, R.id.et_send_red_packet_count));
        assertFalse(form.findViewById(R.id.et_send_red_packet_money).isEnabled());

        type(form, R.id.et_content, "券发的红包");
        tap(form.findViewById(R.id.bt_commit_red_packet));
        // With a coupon, committing closes the send screen itself and starts no pay screen, as the
        // next line checks.
        until("the send screen closed", send::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The packet is found by its text, since no pay screen passed its id out.
        until("the paid packet", () -> {
            for (RedPacketBean p : RedPacketRun.packets()) {
                if (p.getF_ms().equals("券发的红包")) {
                    return true;
                }
            }
            return false;
        });

        tap(form.findViewById(R.id.tv_red_packet_coupon));
        coupons = AppRun.follow(RedCouponListActivity.class);
        RecyclerView used = coupons.findViewById(R.id.rv_coupon_list);
        until("the coupons", () -> used.getAdapter().getItemCount() == 2);
        // A used coupon stays in the list with its cover view shown.
        assertEquals("the used coupon is covered", View.VISIBLE, item(used, 0).findViewById(R.id.view_bg).getVisibility());
        item(used, 0).performClick();
        // Clicking a used coupon does not choose it, so the list stays open.
        assertFalse(coupons.isFinishing());
    }

    @Test
    public void noCouponAfterAFixedCouponFreesTheAmountAndCount() throws Exception {
        MainActivity main = AppRun.signIn("换券的人");
        RedPacketRun.coupon();
        View form = form(sendScreen(main), 0);
        tap(form.findViewById(R.id.tv_red_packet_coupon));
        RedCouponListActivity coupons = AppRun.follow(RedCouponListActivity.class);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_list);
        until("the coupons", () -> list.getAdapter().getItemCount() == 2);
        item(list, 0).performClick();
        assertFalse(form.findViewById(R.id.et_send_red_packet_money).isEnabled());
        tap(form.findViewById(R.id.tv_red_packet_coupon));
        tap(AppRun.follow(RedCouponListActivity.class), R.id.tv_no_user_coupon);
        assertTrue("the amount is the user's again", form.findViewById(R.id.et_send_red_packet_money).isEnabled());
        assertTrue("the count is the user's again", form.findViewById(R.id.et_send_red_packet_count).isEnabled());
    }

    @Test
    public void thePhotoViewerDeletesAPhotoFromTheForm() throws Exception {
        MainActivity main = signInWithMoney("删照片的人", false);
        View form = form(sendScreen(main), 0);
        addPictures(form, 3);
        RecyclerView grid = form.findViewById(R.id.rv_select_image);
        // The picture tiles carry the same iv_add_image id as the add tile; on a picture it opens
        // the viewer instead of the gallery.
        item(grid, 1).findViewById(R.id.iv_add_image).performClick();
        BrowsePhotoActivity photo = AppRun.follow(BrowsePhotoActivity.class);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.tv_delete).getVisibility());
        photo.findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deletion goes through a confirm dialog; only its positive button removes the picture.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete's pending work run before the grid and viewer are checked.
        RedPacketRun.idle();
        assertTrue(photo.isFinishing());
        // Three items left: the two remaining pictures and the add tile.
        assertEquals("two pictures and the add tile", 3, grid.getAdapter().getItemCount());
    }

    @Test
    public void theFormRefusesWhatItCannotSend() throws Exception {
        // Signs in without a real name, so the first commit goes to real-name verification before
        // any field is checked.
        MainActivity main = AppRun.signIn("填错的人");
        SendRedPacketActivity send = sendScreen(main);
        View form = form(send, 0);
        tap(form.findViewById(R.id.bt_commit_red_packet));
        AppRun.follow(RealNameVerifyActivity.class);

        // Once the real name is set and the user refreshed, commits reach the field checks below.
        RedPacketRun.realName();
        RedPacketRun.refreshUser();
        // Each row is content, amount, count and the toast expected. The rows cover empty content,
        // a zero amount, an amount with three decimals, a zero count, and 0.01 split across 2
        // packets, which would leave 0.005 each.
        String[][] cases = {
                {"", "5", "1", "请输入正文内容!"},
                {"内容", "0", "1", "请输入正确的红包金额!"},
                {"内容", "1.234", "1", "请输入正确的红包金额!"},
                {"内容", "5", "0", "请输入红包个数!"},
                {"内容", "0.01", "2", "单个红包金额不能低于0.01元"},
        };
        for (String[] c : cases) {
            type(form, R.id.et_content, c[0]);
            type(form, R.id.et_send_red_packet_money, c[1]);
            type(form, R.id.et_send_red_packet_count, c[2]);
            tap(form.findViewById(R.id.bt_commit_red_packet));
            // The same toast text cannot satisfy an earlier row, because each row expects a
            // different message from the one before it.
            until(c[3], () -> c[3].equals(AppRun.lastToast()));
        }
        // No refused commit started anything, so the queue of started activities is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thePreciseTabAsksANewUserForTheMerchantForm() throws Exception {
        MainActivity main = AppRun.signIn("普通用户");
        SendRedPacketActivity send = sendScreen(main);
        ViewPager pager = send.findViewById(R.id.view_pager);
        // A plain user moving to the precise page is sent to the merchant form.
        pager.setCurrentItem(1);
        RedPacketRun.idle();
        AppRun.follow(BusinessAuthenticationActivity.class);
        // The pager falls back to the ordinary page, so a non-merchant never stays on the precise
        // form.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void anApprovedMerchantSendsAPrecisePacketWithItsSexAndLink() throws Exception {
        MainActivity main = signInWithMoney("精准商户", true);
        // Makes the user an approved merchant after the money is in place, so the precise page
        // stays open for them.
        RedPacketRun.merchant();
        double balance = Double.parseDouble(AccountUtils.getInstance().getBalance());
        SendRedPacketActivity send = sendScreen(main);
        ViewPager pager = send.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        RedPacketRun.idle();
        assertEquals(1, pager.getCurrentItem());
        View form = form(send, 1);
        // The precise page shows the sex row that page 0 hides.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_red_packet_sex).getVisibility());

        type(form, R.id.et_content, "女士专享");
        tap(form.findViewById(R.id.tv_red_packet_sex));
        // Picks the third item in the sex choice, which shows as "女".
        AppRun.choose(2);
        assertEquals("女", text(form, R.id.tv_red_packet_sex_hint));
        type(form, R.id.et_send_red_packet_money, "6");
        type(form, R.id.et_send_red_packet_count, "2");
        type(form, R.id.et_send_red_packet_url_hint, "abc");
        tap(form.findViewById(R.id.bt_commit_red_packet));
        // The link is checked at once on commit, so the toast is read directly; "abc" is refused
        // before anything is sent.
        assertEquals("请输入正确的链接地址~", AppRun.lastToast());
        type(form, R.id.et_send_red_packet_url_hint, "http://www.example.com/shop");
        tap(form.findViewById(R.id.bt_commit_red_packet));

        SendRedPacketPayActivity pay = AppRun.await(SendRedPacketPayActivity.class);
        RedPacketBean created = pay.getIntent().getParcelableExtra(SendRedPacketPayActivity.RED_PACKET_TAG);
        // A precise packet carries F_hbtype "2" and the link exactly as typed.
        assertEquals("2", created.getF_hbtype());
        assertEquals("http://www.example.com/shop", created.getF_url());
        tap(pay, R.id.tv_pay);
        awaitStarted(MainActivity.class);
        // As in the first test, the 6 paid comes off the balance read before sending.
        assertEquals(String.valueOf(balance - 6), AccountUtils.getInstance().getBalance());
    }
}
