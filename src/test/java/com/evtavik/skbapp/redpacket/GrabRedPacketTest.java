/*
 * Robolectric tests that run the red packet flows against the server: one user sends a packet
 * through RedPacketRun's fixture calls, another signs in through AppRun, and the test drives the
 * map marker, the grab dialog, the detail screen and the record lists, checking both views and
 * server state. The fixtures act as whoever is signed in when they are called, so the order of
 * signIn calls decides who sends and who grabs. setUp and tearDown install and reset
 * RedPacketRun's Rx hooks around each test, and asynchronous results are waited for through until
 * with a named condition.
 */
package com.evtavik.skbapp.redpacket;

import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.redpacket.RedPacketRun.item;
import static com.evtavik.skbapp.redpacket.RedPacketRun.map;
import static com.evtavik.skbapp.redpacket.RedPacketRun.tap;
import static com.evtavik.skbapp.redpacket.RedPacketRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.BuildConfig;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.WebActivity;
import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.chat.view.activity.HelloActivity;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel.DataSetBean.RedPacketBean;
import com.evtavik.skbapp.redpacket.bean.RedPacketInfoModel;
import com.evtavik.skbapp.redpacket.view.activity.BrowsePhotoActivity;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.redpacket.view.activity.RedPacketDetailActivity;
import com.evtavik.skbapp.redpacket.view.activity.RedPacketRecordActivity;
import com.evtavik.skbapp.redpacket.view.fragment.GetRedPacketFragment;
import com.evtavik.skbapp.redpacket.view.fragment.RedBagMainFragment;
import com.evtavik.skbapp.redpacket.view.fragment.RedpacketRecordListFragment;
import com.evtavik.skbapp.util.AccountUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** Grabbing a packet on the map, its detail screen, and the records of packets received and sent. */
@RunWith(RobolectricTestRunner.class)
public class GrabRedPacketTest {

    @Before
    public void setUp() {
        // Puts throttles on RedPacketRun's test clock and empties its list of unhandled errors, so
        // a tap fails only on a crash from this test.
        RedPacketRun.setUp();
    }

    @After
    public void tearDown() {
        // RxJavaPlugins.reset drops every hook set in setUp, so later tests get the real
        // schedulers and error handling back.
        RedPacketRun.tearDown();
    }

    @Test
    public void grabbingAMerchantsPacketOnTheMapTakesAShareIntoTheBalance() throws Exception {
        // couponPacket reads the signed-in user id when it runs, so this sign-in makes the
        // merchant the sender.
        AppRun.signIn("商户甲");
        // Ten yuan over 100 shares gives the 0.1 per share that the detail and balance checks
        // below expect.
        RedPacketBean sent = RedPacketRun.couponPacket("甲的红包", "", 100);
        // The last sign-in makes the grabber the current user, so the balance read at the end is
        // theirs.
        MainActivity main = AppRun.signIn("抢红包的人");
        AMap map = map(main);
        // The fixture wrote F_wd from the device latitude and F_jd from the longitude; markerAt
        // compares exactly, so both are parsed back from those same strings.
        LatLng at = new LatLng(Double.parseDouble(sent.getF_wd()), Double.parseDouble(sent.getF_jd()));
        until("the merchant's marker", () -> markerAt(map, at) != null);
        // the system's packets are on the map too: the tap must open the merchant's one
        until("the other markers", () -> map.getMapScreenMarkers().size() == RedPacketRun.packets().size() + 1);

        // open fails unless the marker tap is taken, and returns the dialog from the map tab's
        // child fragments.
        GetRedPacketFragment dialog = open(main, markerAt(map, at));
        assertEquals("商户甲", text(dialog.getView(), R.id.tv_get_red_user_name));
        assertEquals("甲的红包", text(dialog.getView(), R.id.tv_get_red_user_content));
        // The open button starts an animation; animate lets the main looper run one second so its
        // end, and the launch of the detail, happen.
        dialog.getView().findViewById(R.id.iv_open_red_packet).performClick();
        RedPacketRun.animate();

        RedPacketDetailActivity detail = AppRun.await(RedPacketDetailActivity.class);
        // isAdded is false only once the dialog's fragment has left its manager, so a merely
        // hidden dialog would fail here.
        assertFalse(dialog.isAdded());
        assertEquals("0.1", text(detail, R.id.tv_money));
        // item lays the list out itself, so position 0 has a holder even though nothing has drawn;
        // the grabber is this fresh packet's only taker so far.
        View mine = item(detail.findViewById(R.id.rv_get_record), 0);
        assertEquals("抢红包的人", text(mine, R.id.tv_user_name));
        // The balance and the map change after the detail opens, so both are waited for instead of
        // asserted at once.
        until("the balance", () -> AccountUtils.getInstance().getBalance().equals("0.1"));
        until("the map without the packet taken", () -> markerAt(map, at) == null);
    }

    /** The user taps the marker: the grab dialog. */
    private static GetRedPacketFragment open(MainActivity main, Marker marker) {
        // idle runs the fragment transaction the tap posted, so the dialog can be found on the
        // next lines.
        assertTrue(map(main).tapMarker(marker));
        RedPacketRun.idle();
        // The tab is tagged with its class's full name, the dialog inside it with the simple name;
        // the two live in different fragment managers.
        RedBagMainFragment tab = (RedBagMainFragment) main.getSupportFragmentManager().findFragmentByTag(RedBagMainFragment.class.getName());
        return (GetRedPacketFragment) tab.getChildFragmentManager().findFragmentByTag(RedBagMainFragment.class.getSimpleName());
    }

    @Test
    public void aPacketTakenUpWhileOnTheMapTellsTheLateUserSo() throws Exception {
        AppRun.signIn("商户丙");
        // A single share, so one grab by anyone else empties the packet.
        RedPacketBean sent = RedPacketRun.couponPacket("只有一个", "", 1);
        AppRun.signIn("先到的人");
        // The first taker signs in only for an id; the fixture later grabs with that id while the
        // late user stays signed in.
        String first = AccountUtils.getInstance().getUserId();
        MainActivity main = AppRun.signIn("来晚的人");
        AMap map = map(main);
        LatLng at = new LatLng(Double.parseDouble(sent.getF_wd()), Double.parseDouble(sent.getF_jd()));
        until("the merchant's marker", () -> markerAt(map, at) != null);
        // The grab comes after the marker is drawn, so the late user's map still shows a packet
        // the server has already emptied.
        RedPacketRun.grab(sent.getId(), first);

        open(main, markerAt(map, at)).getView().findViewById(R.id.iv_open_red_packet).performClick();
        RedPacketRun.animate();
        RedPacketDetailActivity detail = AppRun.await(RedPacketDetailActivity.class);
        // With no share left, the money field holds the sold-out message instead of an amount.
        assertEquals("您来晚了，红包已经被抢光了", text(detail, R.id.tv_money));
        assertEquals("先到的人", text(item(detail.findViewById(R.id.rv_get_record), 0), R.id.tv_user_name));
        // refreshUser stores the server's copy of the late user, so a balance of 0.0 shows the
        // failed grab paid nothing.
        RedPacketRun.refreshUser();
        assertEquals("0.0", AccountUtils.getInstance().getBalance());
    }

    /**
     * Exact comparison with no tolerance; null means no on-screen marker matches, which the tests
     * use to wait for a marker to go.
     */
    private static Marker markerAt(AMap map, LatLng at) {
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getPosition().latitude == at.latitude && m.getPosition().longitude == at.longitude) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void theDetailShowsPhotosOpensTheLinkTakesOneCommentAndSaysHello() throws Exception {
        AppRun.signIn("商户乙");
        String link = BuildConfig.SERVER_URL + "api/license.aspx";
        // The link is stored on the packet and later opened from the detail's URL title.
        RedPacketBean sent = RedPacketRun.couponPacket("乙的红包", link, 100);
        MainActivity main = AppRun.signIn("看详情的人");
        // The grab goes through the fixture, so the detail is reached from the records list
        // instead of the map.
        RedPacketRun.grab(sent.getId());
        tap(main, R.id.iv_red_record);
        RedPacketRecordActivity records = AppRun.follow(RedPacketRecordActivity.class);
        RecyclerView got = records.findViewById(R.id.rv_red_packet_list);
        // Two items: the totals header at 0 and the one received packet at 1.
        until("the record", () -> got.getAdapter().getItemCount() == 2);
        item(got, 1).performClick();
        RedPacketDetailActivity detail = AppRun.await(RedPacketDetailActivity.class);
        assertEquals("乙的红包", text(detail, R.id.tv_content));

        RecyclerView photos = detail.findViewById(R.id.rv_image_list);
        // couponPacket sends two pictures, so the gallery shows two.
        assertEquals(2, photos.getAdapter().getItemCount());
        item(photos, 1).findViewById(R.id.iv_photo).performClick();
        BrowsePhotoActivity photo = AppRun.follow(BrowsePhotoActivity.class);
        // The second photo opens with F_pic2, the packet's second picture.
        assertEquals(sent.getF_pic2(), photo.getIntent().getStringExtra(BrowsePhotoActivity.PIC_URL_TAG));
        // A photo browsed from a packet's detail offers no delete.
        assertEquals(View.GONE, photo.findViewById(R.id.tv_delete).getVisibility());

        tap(detail, R.id.tv_url_title);
        assertEquals(link, AppRun.follow(WebActivity.class).getIntent().getStringExtra(WebActivity.URL_TAG));

        View box = detail.findViewById(R.id.ll_comment);
        assertEquals(View.VISIBLE, box.getVisibility());
        // A comment of spaces counts as empty and is refused with a toast.
        AppRun.type(detail, R.id.et_comment, "   ");
        tap(detail, R.id.tv_send);
        assertEquals("请输入评论内容~", AppRun.lastToast());
        AppRun.type(detail, R.id.et_comment, "谢谢老板");
        tap(detail, R.id.tv_send);
        // A sent comment closes the box, and the text then shows on the user's own record row.
        until("the comment sent", () -> box.getVisibility() == View.GONE);
        assertEquals("谢谢老板", text(item(detail.findViewById(R.id.rv_get_record), 0), R.id.tv_message));
        // Calling grab again returns the server's detail for this user, which carries the flag
        // checked here.
        assertEquals("the server keeps the box closed", 1, RedPacketRun.grab(sent.getId()).getData().getIsleavemsgif());

        tap(detail, R.id.tv_hello);
        HelloActivity hello = AppRun.follow(HelloActivity.class);
        // The greeting goes to the packet's sender, its F_id.
        assertEquals(sent.getF_id(), hello.getIntent().getStringExtra(HelloActivity.RECEIVEID_TAG));
        AppRun.type(hello, R.id.et_content, "你好，想合作");
        tap(hello, R.id.rb_hello);
        until("the greeting sent", () -> "消息已发送".equals(AppRun.lastToast()));
        // A sent greeting closes the screen.
        assertTrue(hello.isFinishing());
    }

    @Test
    public void recordsShowReceivedAndSentWithTotalsAndRefreshAndPage() throws Exception {
        MainActivity main = AppRun.signIn("记账的人");
        // The amount taken from the system packet is not set by the test, so it is read from the
        // server's answer.
        double got = RedPacketRun.grab(RedPacketRun.systemPacket().getId()).getData().getUserlist().get(0).getU_mony();
        // Eleven one-yuan packets count as sent and fill more than one page of the sent list.
        for (int i = 0; i < 11; i++) {
            unpaidPacket("第" + i + "个");
        }
        tap(main, R.id.iv_red_record);
        RedPacketRecordActivity records = AppRun.follow(RedPacketRecordActivity.class);
        // The record lists are tagged with the list fragment's name plus 1 for received and 2 for
        // sent.
        View received = records.getSupportFragmentManager().findFragmentByTag("RedpacketRecordListFragment1").getView();
        RecyclerView receivedList = received.findViewById(R.id.rv_red_packet_list);
        until("the packets received", () -> receivedList.getAdapter().getItemCount() == 2);
        // Row 0 is the totals header: one packet received, worth what the grab returned.
        assertEquals(String.valueOf(got), text(item(receivedList, 0), R.id.tv_money));
        assertEquals("1", text(item(receivedList, 0), R.id.tv_red_count));
        assertEquals("赏帮", text(item(receivedList, 1), R.id.tv_user_name));

        records.findViewById(R.id.rb_send).performClick();
        RedPacketRun.idle();
        // Switching tabs hides the received list instead of removing it.
        assertTrue(records.getSupportFragmentManager().findFragmentByTag("RedpacketRecordListFragment1").isHidden());
        View sent = records.getSupportFragmentManager().findFragmentByTag("RedpacketRecordListFragment2").getView();
        RecyclerView sentList = sent.findViewById(R.id.rv_red_packet_list);
        // 11 items means the header plus a first page of 10 packets.
        until("the first page sent", () -> sentList.getAdapter().getItemCount() == 11);
        View header = item(sentList, 0);
        // Totals cover all 11 packets, not just the page: 11 × 1 yuan gives 11.0.
        assertEquals("11.0", text(header, R.id.tv_money));
        assertEquals("11", text(header, R.id.tv_red_count));
        // Newest first: 第10个, created last, is the first row under the header.
        assertEquals("第10个", text(item(sentList, 1), R.id.tv_ad_name));

        // Scrolling far past the end loads the next page; it holds the one remaining packet, so
        // the count goes from 11 to 12.
        sentList.scrollBy(0, 100000);
        until("the next page", () -> sentList.getAdapter().getItemCount() == 12);
        sentList.scrollToPosition(11);
        assertEquals("第0个", text(item(sentList, 11), R.id.tv_ad_name));

        // A twelfth packet, then a pull: the list reloads from page one, back to header plus 10,
        // with the count at 12 and the new packet on top.
        unpaidPacket("刷新后");
        AppRun.pull(sent.findViewById(R.id.refresh_layout));
        until("the refreshed first page", () -> "12".equals(text(header, R.id.tv_red_count)));
        assertEquals(11, sentList.getAdapter().getItemCount());
        sentList.scrollToPosition(0);
        assertEquals("刷新后", text(item(sentList, 1), R.id.tv_ad_name));
        // The spinner is checked stopped once the reload has landed.
        assertFalse(((SwipeRefreshLayout) sent.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void theRecordsKeepOneListPerTabThroughARecreate() throws Exception {
        MainActivity main = AppRun.signIn("转屏看记录的人");
        // Built through a controller so the test can recreate the activity.
        ActivityController<RedPacketRecordActivity> records = Robolectric
                .buildActivity(RedPacketRecordActivity.class, new Intent(main, RedPacketRecordActivity.class)).setup();
        records.get().findViewById(R.id.rb_send).performClick();
        RedPacketRun.idle();
        // Recreation restores the fragments from saved state; the loop below catches a list added
        // again on top of the restored ones.
        records.recreate();
        RedPacketRun.idle();
        int lists = 0;
        for (Fragment f : records.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RedpacketRecordListFragment) {
                lists++;
                // The sent tab was chosen before the recreate, so only the list whose tag ends in
                // 1 must be hidden; the tag is the failure message.
                assertEquals(f.getTag(), f.getTag().endsWith("1"), f.isHidden());
            }
        }
        // Exactly one list per tab.
        assertEquals(2, lists);
    }

    @Test
    public void aFailedRefreshOfTheRecordsStopsTheSpinner() throws Exception {
        MainActivity main = AppRun.signIn("刷新失败的人");
        RedPacketRun.grab(RedPacketRun.systemPacket().getId());
        tap(main, R.id.iv_red_record);
        View received = AppRun.follow(RedPacketRecordActivity.class).getSupportFragmentManager()
                .findFragmentByTag("RedpacketRecordListFragment1").getView();
        RecyclerView list = received.findViewById(R.id.rv_red_packet_list);
        until("the packet received", () -> list.getAdapter().getItemCount() == 2);
        // Makes the next getmoneyrecord request fail, so the pull that follows meets an error.
        AppRun.failNext("getmoneyrecord");
        SwipeRefreshLayout layout = received.findViewById(R.id.refresh_layout);
        AppRun.pull(layout);
        // The error path must still end the refresh.
        until("the spinner stopped", () -> !layout.isRefreshing());
    }

    /** The signed-in user creates a packet of 1 yuan and leaves it unpaid (a fixture: it counts as sent). */
    private static void unpaidPacket(String text) {
        // F_fig "1", no pictures and no coupon; the packet is never paid, yet the records count it
        // as sent.
        RedPacketInfoModel model = new RedPacketInfoModel();
        model.setF_id(AccountUtils.getInstance().getUserId());
        model.setF_ms(text);
        model.setF_mony(1);
        model.setF_gs(1);
        model.setF_fig("1");
        String json = new Gson().toJson(model);
        // Only the JSON is signed, the same single value couponPacket signs for sendRedPacket.
        SafeInfoModel s = RedPacketRun.sign(json);
        // Blocking on the answer makes sure the server holds the packet before the records are
        // fetched.
        RedPacketRun.api().sendRedPacket(json, "", "", "", "", "", s.getTimestamp(), s.getToken(), s.getSign()).toBlocking().first();
    }

}
