/*
 * Robolectric tests that drive the app's help screens and check both what they show and what the
 * server stores afterwards. Each test signs in a fresh user through AppRun, seeds data with direct
 * API calls from HelpRun, then moves from screen to screen with clicks and waits. Three things are
 * shared across the steps: the signed-in account and its balance in the AccountUtils singleton,
 * Robolectric's queue of started activities, and the main looper's clock. Sign-in has to happen
 * first, because postHelp, grabBalance and helpRows all sign and address their calls as the
 * current user.
 */
package com.evtavik.skbapp.help;

import static com.evtavik.skbapp.AppRun.click;
import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.help.HelpRun.count;
import static com.evtavik.skbapp.help.HelpRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.help.bean.HelpListModel.DataSetBean.HelpBean;
import com.evtavik.skbapp.help.bean.PostHelpPayOrderInfo.DataSetBean.HelpOrderInfo;
import com.evtavik.skbapp.help.view.activity.HelpDetailActivity;
import com.evtavik.skbapp.help.view.activity.HelpListActivity;
import com.evtavik.skbapp.help.view.activity.HelpPayActivity;
import com.evtavik.skbapp.help.view.activity.PostHelpActivity;
import com.evtavik.skbapp.help.view.activity.PostHelpTypeActivity;
import com.evtavik.skbapp.money.api.MoneyApi;
import com.evtavik.skbapp.money.view.activity.PostMoneySelectLocationActivity;
import com.evtavik.skbapp.redpacket.event.SelectRangeTypeEvent;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/** Help posts from the red-packet map: the list, a post's detail, posting and pinning with its payment. */
@RunWith(RobolectricTestRunner.class)
public class HelpFlowTest {

    @Before
    public void setUp() {
        // Each test starts only after AppRun.awaitServer returns, since every test mixes UI steps
        // with direct calls to the server's API.
        AppRun.awaitServer();
    }

    @Test
    public void theHelpListNearMePagesRefreshesAndShowsTheTownsStatus() throws Exception {
        MainActivity main = AppRun.signIn("拼车的人");
        // The loop runs for i from 0 to 10, so it makes eleven unpinned posts (0 days) in category
        // 403. That is one more than the ten-row first page, so exactly one row is left for
        // load-more to fetch.
        for (int i = 0; i <= 10; i++) HelpRun.postHelp(403, "拼车" + i, 0);
        HelpListActivity list = openHelpList(main);
        TabLayout tabs = list.findViewById(R.id.tb_money_type);
        // Tab 2 is the 403 category; page(list, 2) below reads this same tab.
        assertEquals("拼车出行", tabs.getTabAt(2).getText());
        TextView status = list.findViewById(R.id.rb_ok);
        until("the town's status", () -> status.getText().toString().equals("我要成为帮主"));

        RecyclerView rows = page(list, 2);
        until("the first page", () -> count(rows) == 10);
        // The list shows the newest post first, so the last one posted (拼车10) is row 0 and the
        // first one posted (拼车0) ends up as row 10 after the next page loads.
        assertEquals("拼车10", text(rows, 0, R.id.tv_help_title));
        assertEquals("拼车出行", text(rows, 0, R.id.tv_help_type));
        HelpRun.scrollToEnd(rows, false);
        until("the next page", () -> count(rows) > 10);
        assertEquals("拼车0", text(rows, 10, R.id.tv_help_title));

        HelpRun.postHelp(403, "拼车新", 0);
        // The wait below expects exactly ten rows again, so a pull replaces the loaded pages with
        // the first page instead of adding to them, and the just-made 拼车新 is now on top.
        AppRun.pull(list.getSupportFragmentManager().findFragmentByTag(pageTag(list, 2)).getView().findViewById(R.id.refresh_layout));
        until("the list from its first page", () -> count(rows) == 10);
        assertEquals("拼车新", text(rows, 0, R.id.tv_help_title));

        // The three choices after this click are expected to end on 朝阳区, whose status then reads
        // 敬请期待 instead of the one shown for the default town.
        click(list, R.id.rb_other);
        AppRun.choose(0);
        AppRun.choose(0);
        AppRun.choose(1);
        until("the status of 朝阳区", () -> status.getText().toString().equals("敬请期待"));
    }

    @Test
    public void aHelpPostShowsItsPhotosAndOpensTheRoutePage() throws Exception {
        MainActivity main = AppRun.signIn("找东西的人");
        // The two 16×16 JPEGs go as base64 into the first two picture slots; postHelp fills the
        // other three slots with empty strings.
        HelpOrderInfo post = HelpRun.postHelp(402, "求助带照片", 0, base64(jpeg(Color.RED)), base64(jpeg(Color.BLUE)));
        HelpListActivity list = openHelpList(main);
        RecyclerView rows = page(list, 1);
        until("the help list", () -> count(rows) > 0);
        // With id 0, child returns the whole row view, so this click opens the post's detail.
        HelpRun.child(rows, 0, 0).performClick();

        HelpDetailActivity detail = AppRun.await(HelpDetailActivity.class);
        assertEquals("求助带照片", ((TextView) detail.findViewById(R.id.tv_money_title)).getText().toString());
        assertEquals("求助咨询", ((TextView) detail.findViewById(R.id.tv_money_type_title)).getText().toString());
        // 深南大道 is the address that postHelp gives every post.
        assertEquals("深南大道", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        RecyclerView photos = detail.findViewById(R.id.rv_image_list);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(2, count(photos));
        HelpRun.child(photos, 1, R.id.iv_photo).performClick();
        BrowsePhotoActivity photo = AppRun.follow(BrowsePhotoActivity.class);
        String url = photo.getIntent().getStringExtra(BrowsePhotoActivity.PIC_URL_TAG);
        // The second photo tapped is expected to be the post's second picture, served from the
        // server's img/ path.
        assertEquals(post.getS_pic2(), url);
        assertTrue(url.startsWith(com.evtavik.skbapp.BuildConfig.SERVER_URL + "img/"));

        click(detail, R.id.tv_location);
        // The route page is an outside activity, so the test takes its intent from Robolectric's
        // queue of started activities and does not wait for an activity of its own. The geo: URI
        // puts latitude (s_wd) before longitude (s_jd).
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertTrue(route.getDataString(), route.getDataString().startsWith("geo:" + post.getS_wd() + "," + post.getS_jd()));
    }

    @Test
    public void aPinnedHelpRequestWithPhotosAndAPlaceIsPaidFromTheBalance() throws Exception {
        MainActivity main = AppRun.signIn("邻居");
        HelpRun.grabBalance();
        // The balance is read only after grabBalance has updated AccountUtils from the server's
        // user info.
        double balance = Double.parseDouble(AccountUtils.getInstance().getBalance());
        // These two pictures are what the gallery picker finds. After the add tile is tapped, the
        // image list is expected to reach three rows.
        picture("a.jpg", Color.GREEN);
        picture("b.jpg", Color.YELLOW);

        HelpListActivity list = openHelpList(main);
        click(list, R.id.tv_post_help);
        PostHelpTypeActivity types = AppRun.await(PostHelpTypeActivity.class);
        RecyclerView typeRows = types.findViewById(R.id.rv_type);
        until("the help types", () -> count(typeRows) == 4);
        // Row 3 is the fourth help type; the server check at the end reads that post from category
        // 404.
        HelpRun.child(typeRows, 3, R.id.tv_money_type_title).performClick();

        PostHelpActivity form = AppRun.await(PostHelpActivity.class);
        AppRun.type(form, R.id.et_money_title, "帮忙收快递");
        AppRun.type(form, R.id.et_money_content, "周末不在家");
        RecyclerView images = form.findViewById(R.id.rv_select_image);
        HelpRun.child(images, 0, R.id.iv_add_image).performClick();
        until("the picked photos", () -> count(images) == 3);

        click(form, R.id.tv_my_location_hint);
        PostMoneySelectLocationActivity place = AppRun.await(PostMoneySelectLocationActivity.class);
        RecyclerView places = place.findViewById(R.id.rv_location_list);
        until("places around", () -> count(places) > 0);
        String address = HelpRun.text(places, 0, R.id.tv_city_address);
        HelpRun.child(places, 0, R.id.cl_select_city).performClick();
        // Picking a place closes the picker and copies that place's address into the form.
        assertTrue(place.isFinishing());
        assertEquals(address, ((TextView) form.findViewById(R.id.tv_my_location)).getText().toString());

        ((SwitchButton) form.findViewById(R.id.sb_top)).setChecked(true);
        // One second of looper time lets the switch's change take effect before the days field is
        // checked.
        HelpRun.pass(1000);
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_day).getVisibility());
        AppRun.type(form, R.id.et_day, "3");
        click(form, R.id.tv_post);
        HelpPayActivity pay = AppRun.await(HelpPayActivity.class);
        assertEquals("0.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        // Three pinned days cost 30, which means 10 per day (the same rate the other tests derive
        // from days × 10). tv_money reads 0.00 because the balance covers the whole price.
        assertEquals("30", ((TextView) pay.findViewById(R.id.tv_order_money)).getText().toString());
        click(pay, R.id.tv_pay);
        // The balance must drop by exactly 30; the double is compared with == against balance −
        // 30.
        until("the balance after paying", () -> Double.parseDouble(AccountUtils.getInstance().getBalance()) == balance - 30);

        List<HelpBean> rows = helpRows(404);
        HelpBean mine = rows.get(0);
        assertEquals("the pinned post comes first", "帮忙收快递", mine.getS_name());
        assertEquals("1", mine.getS_topif());
        assertEquals(address, mine.getS_dz());
        assertFalse(mine.getS_pic().isEmpty() || mine.getS_pic2().isEmpty());
    }

    @Test
    public void pinningPaidWithAlipayOrWeChatStaysUnpaid() throws Exception {
        MainActivity main = AppRun.signIn("没余额的人");
        // Two pinned days cost 20. This user has no balance, as the check at the end shows, so the
        // balance switch is disabled and all 20 is left to pay.
        HelpOrderInfo post = HelpRun.postHelp(401, "置顶没付钱", 2);
        HelpPayActivity pay = openPay(main, post);
        assertFalse(pay.findViewById(R.id.sb_use_balance).isEnabled());
        assertEquals("20", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        click(pay, R.id.rb_alipay);
        click(pay, R.id.tv_pay);
        until("Alipay's answer", () -> "支付失败".equals(AppRun.lastToast()));
        // A real pause of 1.1 s, outside the looper clock, separates the two pay attempts.
        Thread.sleep(1100);
        click(pay, R.id.rb_wechat_pay);
        click(pay, R.id.tv_pay);
        HelpRun.pass(500);
        assertEquals("the WeChat order was made", "支付失败", AppRun.lastToast());
        // Neither failed payment pins the post or changes the zero balance.
        assertNotEquals("1", find(helpRows(401), post.getId()).getS_topif());
        assertEquals(0, Double.parseDouble(AccountUtils.getInstance().getBalance()), 0);
    }

    @Test
    public void aBalanceShortOfThePriceLeavesTheRestToAlipayAndTakesNothingUnpaid() throws Exception {
        MainActivity main = AppRun.signIn("余额不够的人");
        HelpRun.grabBalance();
        String balance = AccountUtils.getInstance().getBalance();
        // The price is always more than the balance by over 40 and at most 50. For example, a
        // balance of 37.5 gives floor(3.75) = 3, then (3 + 5) × 10 = 80, leaving 42.50 for another
        // payment method.
        double price = (Math.floor(Double.parseDouble(balance) / 10) + 5) * 10;
        // The price is a multiple of 10, so price / 10 gives the exact number of days, 8 in the
        // example above.
        HelpOrderInfo post = HelpRun.postHelp(401, "置顶太久", (int) (price / 10));
        HelpPayActivity pay = openPay(main, post);
        assertTrue(((SwitchButton) pay.findViewById(R.id.sb_use_balance)).isChecked());
        assertEquals(String.format("%.2f", price - Double.parseDouble(balance)), ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rg_pay_type).getVisibility());

        click(pay, R.id.rb_alipay);
        click(pay, R.id.tv_pay);
        until("Alipay's answer", () -> "支付失败".equals(AppRun.lastToast()));
        assertNotEquals("1", find(helpRows(401), post.getId()).getS_topif());
        // The user info is reloaded from the server, so the check below compares against the
        // server's balance and not only the value the app holds.
        HelpRun.call((t, k, s) -> HelpRun.api(com.evtavik.skbapp.redpacket.api.RedPacketApi.class).refreshUserInfo(HelpRun.me(), t, k, s), HelpRun.me())
                .getUserInfo().initSetting(AccountUtils.getInstance());
        assertEquals(Double.parseDouble(balance), Double.parseDouble(AccountUtils.getInstance().getBalance()), 0);
    }

    @Test
    public void theFormWantsAPlaceAndAnUnpinnedPostJustCloses() throws Exception {
        MainActivity main = AppRun.signIn("不置顶的人");
        PostHelpActivity form = fillForm(main, "问个路", "地铁站怎么走");
        click(form, R.id.tv_post);
        // Without a place the form refuses to post and stays open.
        assertEquals("请完善发布信息~", AppRun.lastToast());

        // The event supplies latitude, longitude and a place name, as if a place had been picked;
        // pass(10) lets it be delivered.
        SelectRangeTypeEvent.post(22.54, 113.93, "科技园");
        HelpRun.pass(10);
        Thread.sleep(1100);
        click(form, R.id.tv_post);
        until("the form to close", form::isFinishing);
        // No activity is started after an unpinned post, meaning no pay screen opens.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        HelpBean mine = named(helpRows(402), "问个路");
        assertNotEquals("1", mine.getS_topif());
        assertEquals("科技园", mine.getS_dz());
    }

    @Test
    public void aFailedLoadMoreIsAskedAgainAndAFailedRefreshStopsTheSpinner() throws Exception {
        MainActivity main = AppRun.signIn("翻页的人");
        // Eleven posts again, so exactly one row is left for a second page.
        for (int i = 0; i <= 10; i++) HelpRun.postHelp(403, "顺路" + i, 0);
        HelpListActivity list = openHelpList(main);
        RecyclerView rows = page(list, 2);
        until("the first page", () -> count(rows) == 10);
        Thread.sleep(300);
        // Only the next gethelpdata request is refused, with this message as the toast.
        AppRun.refuseNext("gethelpdata", "服务器繁忙");
        HelpRun.scrollToEnd(rows, false);
        until("the refusal", () -> "服务器繁忙".equals(AppRun.lastToast()));
        // Scrolling up and then back to the end lets load-more reach the end again, which is how
        // the refused page is asked for a second time.
        HelpRun.scrollToEnd(rows, true);
        HelpRun.scrollToEnd(rows, false);
        until("the next page", () -> count(rows) > 10);
        assertEquals("顺路0", text(rows, 10, R.id.tv_help_title));

        SwipeRefreshLayout refresh = list.getSupportFragmentManager().findFragmentByTag(pageTag(list, 2)).getView().findViewById(R.id.refresh_layout);
        AppRun.refuseNext("gethelpdata", "服务器又忙");
        AppRun.pull(refresh);
        until("the second refusal", () -> "服务器又忙".equals(AppRun.lastToast()));
        // A refused refresh has to stop the spinner and must not leave it running.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aBalanceEqualToThePricePaysThePinningFromTheBalanceAlone() throws Exception {
        MainActivity main = AppRun.signIn("余额正好的人");
        HelpRun.grabBalance();
        double balance = Double.parseDouble(AccountUtils.getInstance().getBalance());
        HelpOrderInfo post = HelpRun.postHelp(401, "置顶正好", (int) (balance / 10));
        // The balance is a whole multiple of 10, so the days cast from balance / 10 price the
        // pinning at exactly the balance, and paying should take it to zero.
        assertEquals(balance, post.getS_topdays() * 10, 0);
        HelpPayActivity pay = openPay(main, post);
        click(pay, R.id.tv_pay);
        until("the balance after paying", () -> Double.parseDouble(AccountUtils.getInstance().getBalance()) == 0);
        assertEquals("1", find(helpRows(401), post.getId()).getS_topif());
    }

    @Test
    public void pinningWithoutDaysAsksForThem() throws Exception {
        MainActivity main = AppRun.signIn("忘填天数的人");
        PostHelpActivity form = fillForm(main, "置顶几天", "天数没填");
        SelectRangeTypeEvent.post(22.54, 113.93, "科技园");
        ((SwitchButton) form.findViewById(R.id.sb_top)).setChecked(true);
        HelpRun.pass(10);
        click(form, R.id.tv_post);
        assertEquals("请完善发布信息~", AppRun.lastToast());
        // Pinning with the days field left empty fails the form check just as a missing place
        // does, and the form stays open.
        assertFalse(form.isFinishing());
    }

    // ---- steps

    /** The help form of the 402 category, its title and content typed. */
    private static PostHelpActivity fillForm(MainActivity main, String title, String content) {
        // The form is opened directly for category 402 (求助咨询), skipping the type list.
        PostHelpActivity.launch(main, "求助咨询", "求助咨询", 402);
        PostHelpActivity form = AppRun.follow(PostHelpActivity.class);
        AppRun.type(form, R.id.et_money_title, title);
        AppRun.type(form, R.id.et_money_content, content);
        return form;
    }

    /** From the red-packet map's help button to the help list with its category tabs. */
    private static HelpListActivity openHelpList(MainActivity main) {
        // The help button is clicked only after the map has left its 定位中… state.
        HelpRun.located(main);
        click(main, R.id.tv_city_bg);
        HelpListActivity list = AppRun.await(HelpListActivity.class);
        TabLayout tabs = list.findViewById(R.id.tb_money_type);
        // All four category tabs have to load before a tab can be selected by its index.
        until("the help categories", () -> tabs.getTabCount() == 4);
        return list;
    }

    /** The list of one category tab, the tab chosen. */
    private static RecyclerView page(HelpListActivity list, int tab) {
        ((TabLayout) list.findViewById(R.id.tb_money_type)).getTabAt(tab).select();
        // Fifty milliseconds of looper time lets the pager attach the tab's fragment before it is
        // looked up by tag.
        HelpRun.pass(50);
        return list.getSupportFragmentManager().findFragmentByTag(pageTag(list, tab)).getView().findViewById(R.id.rv_help_list);
    }

    private static String pageTag(HelpListActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.vp_money_list);
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>". The cast
        // fails if the pager uses any other adapter.
        return "android:switcher:" + R.id.vp_money_list + ":" + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(tab);
    }

    /** The pay screen as the help form opens it, for a post the server made. */
    private static HelpPayActivity openPay(MainActivity main, HelpOrderInfo post) {
        // The queue is cleared so that follow finds this pay screen and not an activity started
        // earlier in the test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        HelpPayActivity.launch(main, post);
        return AppRun.follow(HelpPayActivity.class);
    }

    /** The server's help list of a category around the default position. */
    private static List<HelpBean> helpRows(int type) {
        // These coordinates are the same defaults that postHelp uses when the skb.lng and skb.lat
        // properties are unset. One page of 50 rows holds every post the tests make in a category.
        return HelpRun.call((t, k, s) -> HelpRun.api(MoneyApi.class).getHelpData("113.9304", "22.5333", 0, type, 1, 50, t, k, s),
                "113.9304", "22.5333", 0, type, 1, 50).getDataSet().getTable();
    }

    private static HelpBean named(List<HelpBean> rows, String name) {
        // Returns the first post with that name; if none matches, the AssertionError fails the
        // test.
        for (HelpBean b : rows) if (b.getS_name().equals(name)) return b;
        throw new AssertionError("no help post " + name);
    }

    private static HelpBean find(List<HelpBean> rows, int id) {
        // Ids are compared as ints; if no post matches, the test fails.
        for (HelpBean b : rows) if (b.getId() == id) return b;
        throw new AssertionError("no help post " + id);
    }

    static byte[] jpeg(Color color) throws Exception {
        // A 16×16 RGB image filled with one colour, so each call gives a small, valid JPEG.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static String base64(byte[] bytes) {
        // Standard base64 with no line breaks, the form in which createHelp receives picture
        // slots.
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** A photo in the device's Pictures folder, where the gallery looks. */
    static void picture(String name, Color color) throws Exception {
        // mkdirs makes the Pictures folder if it does not exist yet; a file already there under
        // the same name is overwritten.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), jpeg(color));
    }
}
