/*
 * Robolectric tests of the main screen's map tab against the server: position, range circle and
 * packet markers, the bottom-navigation tabs across a recreate, sharing, the coupon offer dialog,
 * the case with no location, and a marker picture that arrives after a redraw. Each test signs in
 * through AppRun and compares the map's markers and circles with what RedPacketRun.packets reads
 * from the server for the same user, range and position. setUp and tearDown install and reset
 * RedPacketRun's Rx hooks so throttled taps run on the test clock. The last test serves avatars
 * from a local HTTP server that holds each answer behind a latch, to order the picture's arrival
 * after a redraw.
 */
package com.evtavik.skbapp.redpacket;

import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.redpacket.RedPacketRun.map;
import static com.evtavik.skbapp.redpacket.RedPacketRun.metres;
import static com.evtavik.skbapp.redpacket.RedPacketRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.amap.api.location.DevicePosition;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.BuildConfig;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.chat.view.fragment.ChatMainFragment;
import com.evtavik.skbapp.money.view.fragment.MoneyMainFragment;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.redpacket.view.fragment.CouponFragment;
import com.evtavik.skbapp.redpacket.view.fragment.RedBagMainFragment;
import com.evtavik.skbapp.user.view.fragment.UserMainFragment;
import com.evtavik.skbapp.util.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/** The main screen's first tab: the map of red packets around the user, its tabs, sharing and the coupon offer. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketMapTest {

    @Before
    public void setUp() {
        // Throttles on the test clock and a fresh list of unhandled errors for tap to check.
        RedPacketRun.setUp();
    }

    @After
    public void tearDown() {
        // Drops the Rx hooks so no test inherits the test clock.
        RedPacketRun.tearDown();
    }

    @Test
    public void theMapShowsThePositionTheRangeAndTheServersPackets() throws Exception {
        MainActivity main = AppRun.signIn("看地图的人");
        AMap map = map(main);
        // The server is asked with the signed-in user's id and range at the device position; at
        // least two packets are needed for the marker check to mean anything.
        int packets = RedPacketRun.packets().size();
        assertTrue(packets >= 2);
        // One marker per packet plus one for the user's position.
        until("a marker per packet and the position", () -> map.getMapScreenMarkers().size() == packets + 1);

        LatLng here = new LatLng(DevicePosition.latitude(), DevicePosition.longitude());
        assertEquals(1, map.getCircles().size());
        Circle range = map.getCircles().get(0);
        assertEquals(here.latitude, range.getCenter().latitude, 1e-9);
        assertEquals(here.longitude, range.getCenter().longitude, 1e-9);
        // The radius must equal the stored range string parsed as a number, with no tolerance.
        assertEquals(Double.parseDouble(AccountUtils.getInstance().getGetRedPcketRange()), range.getRadius(), 0);
        // Only the camera's latitude is compared with the position.
        assertEquals(here.latitude, map.getCameraPosition().target.latitude, 1e-9);
        // Every marker, the position's included, must lie within the circle; metres uses
        // Location.distanceBetween.
        for (Marker marker : map.getMapScreenMarkers()) {
            assertTrue(metres(here, marker.getPosition()) <= range.getRadius());
        }
        assertEquals(DevicePosition.address(), ((TextView) main.findViewById(R.id.tv_city_name)).getText().toString());
    }

    @Test
    public void theTabsSwitchAndTheChosenTabOutlivesARecreate() throws Exception {
        AppRun.signIn("换页的人");
        // A controller of its own so the activity can be recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView tabs = controller.get().findViewById(R.id.bottom_navigation);
        assertShown(controller.get(), RedBagMainFragment.class);
        // Each selection needs idle so its fragment transaction runs before assertShown looks.
        tabs.setSelectedItemId(R.id.action_money);
        RedPacketRun.idle();
        assertShown(controller.get(), MoneyMainFragment.class);
        tabs.setSelectedItemId(R.id.action_im);
        RedPacketRun.idle();
        assertShown(controller.get(), ChatMainFragment.class);
        tabs.setSelectedItemId(R.id.action);
        RedPacketRun.idle();
        assertShown(controller.get(), UserMainFragment.class);

        // After recreate the last chosen tab must still show and be selected, not fall back to the
        // map.
        controller.recreate();
        RedPacketRun.idle();
        assertShown(controller.get(), UserMainFragment.class);
        assertEquals(R.id.action, ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).getSelectedItemId());
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_red);
        RedPacketRun.idle();
        assertShown(controller.get(), RedBagMainFragment.class);
    }

    /** Only the tab's fragment shows in the content frame, and only one of its kind is there. */
    private static void assertShown(MainActivity main, Class<? extends Fragment> tab) {
        // Counts fragments in fl_content that are not hidden: exactly one may show, of the tab's
        // class, and the tab's full class name must find a fragment of that class.
        FragmentManager fm = main.getSupportFragmentManager();
        int shown = 0;
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) {
                shown++;
                assertEquals(tab, f.getClass());
            }
        }
        assertEquals(1, shown);
        assertTrue(tab.isInstance(fm.findFragmentByTag(tab.getName())));
    }

    @Test
    public void sharingTheRangeReportsItsResult() throws Exception {
        MainActivity main = AppRun.signIn("分享的人");
        // Sharing reports success with the toast 成功了.
        tap(main, R.id.tv_red_packet_shape);
        assertEquals("成功了", AppRun.lastToast());
    }

    @Test
    public void theCouponOfferOnTheMapTakesTheCouponsOnce() throws Exception {
        MainActivity main = AppRun.signIn("领券的人");
        // The offer is in the activity's own fragment manager under the map tab's simple name, the
        // tag the grab dialog uses in the tab's child manager.
        CouponFragment offer = (CouponFragment) main.getSupportFragmentManager().findFragmentByTag(RedBagMainFragment.class.getSimpleName());
        assertTrue(offer.getDialog().isShowing());
        // Taking the coupons sets the account's flag and dismisses the offer.
        offer.getDialog().findViewById(R.id.tv_get_coupon).performClick();
        until("the coupons", () -> "领取成功，可在发红包时使用".equals(AppRun.lastToast()));
        assertTrue(AccountUtils.getInstance().getIsGetCoupon());
        assertFalse(offer.isAdded());

        // With the flag set, a new main screen has nothing under the offer's tag.
        MainActivity again = AppRun.show(MainActivity.class, new android.content.Intent(main, MainActivity.class));
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag(RedBagMainFragment.class.getSimpleName()));
    }

    @Test
    public void theCityBarWithoutALocationAsksForOne() throws Exception {
        AppRun.signIn("没定位的人");
        // Coarse location is denied before the activity is built, so it starts without a position.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tv_city_bg);
        assertEquals("请刷新定位信息~", AppRun.lastToast());
    }

    /** A merchant's avatar held back until the map has drawn again; then the centre and a packet are tapped. */
    @Test
    public void aLateAvatarOfAnOldDrawAddsNoMarkerTheCentreOpensNoPacketAndAnOpenPacketOutlivesARecreate() throws Exception {
        // The handler fetches the real avatar from the app's server but answers only after release
        // opens; a cached pool lets a blocked handler leave other requests free.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer avatars = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        avatars.createContext("/", x -> {
            try (InputStream face = new URL(BuildConfig.SERVER_URL + "img/avatar.png").openStream()) {
                release.await();
                byte[] png = face.readAllBytes();
                x.sendResponseHeaders(200, png.length);
                x.getResponseBody().write(png);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            x.close();
        });
        avatars.setExecutor(Executors.newCachedThreadPool());
        avatars.start();
        try {
            // Set only around the merchant's sign-in and cleared right after, so later sign-ins do
            // not use the slow server.
            System.setProperty("skb.wx.iconurl", "http://127.0.0.1:" + avatars.getAddress().getPort() + "/face.png");
            AppRun.signIn("头像慢的商户");
            System.clearProperty("skb.wx.iconurl");
            RedPacketRun.couponPacket("头像慢", "", 10);
            AppRun.signIn("看重画的人");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            AMap map = map(controller.get());
            int packets = RedPacketRun.packets().size();
            // Markers equal to packets is one short of packets plus the centre: the merchant's
            // marker waits on its avatar.
            until("every marker but the merchant's", () -> map.getMapScreenMarkers().size() == packets);
            // Tapping location redraws the map; a different circle object marks the new draw.
            Circle first = map.getCircles().get(0);
            tap(controller.get(), R.id.iv_location);
            until("the next draw", () -> map.getCircles().get(0) != first);
            // Releasing the avatar lets the old draw's load finish; the wait and idle give any
            // extra marker time to appear before the count must be packets plus one.
            release.countDown();
            until("the merchant's marker", () -> map.getMapScreenMarkers().size() > packets);
            Thread.sleep(500);
            RedPacketRun.idle();
            assertEquals("a marker per packet and the centre", packets + 1, map.getMapScreenMarkers().size());

            // Markers off the device position count as packets; the last one found is the one
            // tapped.
            Marker centre = null, packet = null;
            for (Marker m : map.getMapScreenMarkers()) {
                if (m.getPosition().latitude == DevicePosition.latitude() && m.getPosition().longitude == DevicePosition.longitude()) {
                    centre = m;
                } else {
                    packet = m;
                }
            }
            FragmentManager dialogs = ((RedBagMainFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(RedBagMainFragment.class.getName())).getChildFragmentManager();
            // The centre marker must open no grab dialog.
            assertTrue(map.tapMarker(centre));
            RedPacketRun.idle();
            assertNull("the centre opens no packet", dialogs.findFragmentByTag(RedBagMainFragment.class.getSimpleName()));
            // The packet's dialog, opened before the recreate, must be restored after it.
            assertTrue(map.tapMarker(packet));
            RedPacketRun.idle();
            controller.recreate();
            RedPacketRun.idle();
            assertNotNull("the packet's dialog", ((RedBagMainFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(RedBagMainFragment.class.getName())).getChildFragmentManager()
                    .findFragmentByTag(RedBagMainFragment.class.getSimpleName()));
            // The recreate must leave a single coupon offer, not one per creation.
            assertEquals("one coupon offer", 1, controller.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CouponFragment).count());
        } finally {
            // Opening the latch again lets handler threads still waiting end if the test failed
            // early; then the server stops at once.
            release.countDown();
            avatars.stop(0);
        }
    }
}
