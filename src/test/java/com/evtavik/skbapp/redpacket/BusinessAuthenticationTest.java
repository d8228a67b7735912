/*
 * Drives the merchant authentication form through Robolectric. The helper form() goes from the
 * map's send button to the send screen's second page, and for a user who is not a merchant that
 * page opens the form. It then waits until the form has built its two pickers, whose fields it
 * reads by reflection. The tests fill the form, check that incomplete input is refused, and check
 * the merchant fields AccountUtils holds once the server answers. The last test makes both list
 * requests fail and taps the pickers anyway.
 */
package com.evtavik.skbapp.redpacket;

import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.redpacket.RedPacketRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.BuildConfig;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.redpacket.view.activity.BusinessAuthenticationActivity;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.redpacket.view.activity.SendRedPacketActivity;
import com.evtavik.skbapp.util.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Merchant authentication: the form, its pickers and images, the server's answer; a merchant's precise tab. */
@RunWith(RobolectricTestRunner.class)
public class BusinessAuthenticationTest {
    /**
     * The four image views, in this order, that every full submission fills with pickImage.
     */
    private static final int[] IMAGES = {R.id.iv_add_image, R.id.iv_card_just, R.id.iv_card_back, R.id.iv_license};

    @Before
    public void setUp() {
        RedPacketRun.setUp();
    }

    @After
    public void tearDown() {
        RedPacketRun.tearDown();
    }

    /** From the map to the send screen, then to its precise tab, which opens the form for a user who is no merchant. */
    private static BusinessAuthenticationActivity form(MainActivity main) {
        // Exactly one circle on the map is taken as the first location fix; the send button is
        // tapped only after it.
        until("the first fix", () -> RedPacketRun.map(main).getCircles().size() == 1);
        tap(main, R.id.iv_send_redpacket);
        SendRedPacketActivity send = AppRun.follow(SendRedPacketActivity.class);
        ((ViewPager) send.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Runs the main looper so the page change can start the next screen before follow() looks
        // for it.
        RedPacketRun.idle();
        BusinessAuthenticationActivity form = AppRun.follow(BusinessAuthenticationActivity.class);
        // A picker field stays null until its list arrives, so this wait keeps the tests from
        // tapping a field that has nothing to show.
        until("the pickers' lists", () -> built(form, "pvOptions") && built(form, "pvTypeOptions"));
        return form;
    }

    /** The form builds a picker when its list (the city tree, the merchant types) arrives. */
    private static boolean built(BusinessAuthenticationActivity form, String picker) {
        try {
            // A renamed field throws here and fails the test at once, instead of reading as not
            // built and waiting out the timeout.
            Field field = BusinessAuthenticationActivity.class.getDeclaredField(picker);
            field.setAccessible(true);
            return field.get(form) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void pickImage(BusinessAuthenticationActivity form, int id) throws Exception {
        AppRun.pictures(1);
        ImageView image = form.findViewById(id);
        // The drawable is compared by identity, so any new image object, even an identical
        // picture, ends the wait.
        Object before = image.getDrawable();
        tap(image);
        until("the picture", () -> image.getDrawable() != before);
    }

    @Test
    public void theFormReachesTheServerAndTheAppHoldsTheApprovalTheServerGives() throws Exception {
        MainActivity main = AppRun.signIn("开店的人");
        BusinessAuthenticationActivity form = form(main);
        AppRun.type(form, R.id.et_business_name, "南山小馆");
        tap(form, R.id.tv_business_type_hint);
        AppRun.choose(1);
        tap(form, R.id.tv_business_address_hint);
        // The address picker asks three times in a row, and indices 2, 1, 2 give the province,
        // city and district shown in the field.
        AppRun.choose(2);
        AppRun.choose(1);
        AppRun.choose(2);
        assertEquals("广东省 深圳市 南山区", ((TextView) form.findViewById(R.id.tv_business_address_hint)).getText().toString());
        AppRun.type(form, R.id.et_address, "科技园1号");
        AppRun.type(form, R.id.et_business_mobile, "075512345678");
        for (int id : IMAGES) {
            pickImage(form, id);
        }
        tap(form, R.id.rb_commit);
        until("the answer", () -> "已进入审核阶段，请耐心等待~".equals(AppRun.lastToast()));
        // A successful submission shows the review toast and closes the form.
        assertTrue(form.isFinishing());

        AccountUtils account = AccountUtils.getInstance();
        // The status is polled because the account takes the server's state later; every merchant
        // field is checked only after it reads 1.
        until("the server's status", () -> account.getBusinessAuthentication().equals("1"));
        assertEquals("南山小馆", account.getBusinessName());
        assertEquals("休闲娱乐", account.getBusinessTypeName());
        assertEquals("702", account.getBusinessNo());
        assertEquals("440305", account.getBusinessAreaNo());
        assertEquals("南山区", account.getBusinessAreaName());
        assertEquals("科技园1号", account.getBusinessAddress());
        for (String image : new String[]{account.getBusinessLogo(), account.getBusinessCardJust(),
                account.getBusinessCardBack(), account.getBusinessLicense()}) {
            // Each of the four images must come back as a path under the server's img/ folder
            // rather than as sent data.
            assertTrue(image, image.startsWith(BuildConfig.SERVER_URL + "img/"));
        }

        tap(main, R.id.iv_send_redpacket);
        SendRedPacketActivity send = AppRun.follow(SendRedPacketActivity.class);
        ViewPager pager = send.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        RedPacketRun.idle();
        // Now that the account holds a merchant status, the precise page stays open instead of
        // sending the user to the form.
        assertEquals("the precise tab opens", 1, pager.getCurrentItem());
    }

    @Test
    public void theFormRefusesGapsAndAnImageDeletedInTheViewer() throws Exception {
        BusinessAuthenticationActivity form = form(AppRun.signIn("漏填的人"));
        AppRun.type(form, R.id.et_business_name, "缺图小店");
        tap(form, R.id.tv_business_type_hint);
        AppRun.choose(0);
        tap(form, R.id.tv_business_address_hint);
        AppRun.choose(0);
        AppRun.choose(0);
        AppRun.choose(0);
        AppRun.type(form, R.id.et_address, "长安街");
        AppRun.type(form, R.id.et_business_mobile, "01088886666");
        for (int id : IMAGES) {
            pickImage(form, id);
        }
        // Tapping an image that is already filled opens the viewer, and deleting there and
        // confirming clears the ID card's back photo.
        tap(form, R.id.iv_card_back);
        BrowsePhotoActivity viewer = AppRun.follow(BrowsePhotoActivity.class);
        viewer.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RedPacketRun.idle();
        assertTrue(viewer.isFinishing());

        tap(form, R.id.rb_commit);
        assertEquals("请完善商户信息!", AppRun.lastToast());
        // The refusal must leave the account's merchant status empty, with nothing recorded for
        // the gap.
        assertEquals("", AccountUtils.getInstance().getBusinessAuthentication());
        // Picking the back photo again completes the form, so the same submission now gets the
        // review answer.
        pickImage(form, R.id.iv_card_back);
        tap(form, R.id.rb_commit);
        until("the answer", () -> "已进入审核阶段，请耐心等待~".equals(AppRun.lastToast()));
    }

    /** The address and type fields tapped while their lists are missing (their requests failed). */
    @Test
    public void thePickersTappedWithoutTheirListsLeaveTheFormStanding() throws Exception {
        MainActivity main = AppRun.signIn("先点选择的人");
        until("the first fix", () -> RedPacketRun.map(main).getCircles().size() == 1);
        // The next requests with these two names fail, so neither picker list arrives and neither
        // picker is built.
        AppRun.failNext("getpctinfo");
        AppRun.failNext("getclassify");
        tap(main, R.id.iv_send_redpacket);
        ((ViewPager) AppRun.follow(SendRedPacketActivity.class).findViewById(R.id.view_pager)).setCurrentItem(1);
        RedPacketRun.idle();
        BusinessAuthenticationActivity form = AppRun.follow(BusinessAuthenticationActivity.class);
        // Both taps come while the pickers are still null; the test passes only if the form
        // handles them without crashing.
        tap(form, R.id.tv_business_address_hint);
        tap(form, R.id.tv_business_type_hint);
        // Running the whole path again afterwards shows the app still reaches the form and this
        // time loads both lists.
        form(main);
    }
}
