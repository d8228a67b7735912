package com.evtavik.skbapp.redpacket;

import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.redpacket.RedPacketRun.map;
import static com.evtavik.skbapp.redpacket.RedPacketRun.metres;
import static com.evtavik.skbapp.redpacket.RedPacketRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.android.controller.ActivityController;

/** The main screen's first tab: the map of red packets around the user, its tabs, sharing and the coupon offer. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketMapTest {

    @Before
    public void setUp() {
        RedPacketRun.setUp();
    }

    @After
    public void tearDown() {
        RedPacketRun.tearDown();
    }

    @Test
    public void theMapShowsThePositionTheRangeAndTheServersPackets() throws Exception {
        MainActivity main = AppRun.signIn("看地图的人");
        AMap map = map(main);
        int packets = RedPacketRun.packets().size();
        assertTrue(packets >= 2);
        until("a marker per packet and the position", () -> map.getMapScreenMarkers().size() == packets + 1);

        LatLng here = new LatLng(DevicePosition.latitude(), DevicePosition.longitude());
        assertEquals(1, map.getCircles().size());
        Circle range = map.getCircles().get(0);
        assertEquals(here.latitude, range.getCenter().latitude, 1e-9);
        assertEquals(here.longitude, range.getCenter().longitude, 1e-9);
        assertEquals(Double.parseDouble(AccountUtils.getInstance().getGetRedPcketRange()), range.getRadius(), 0);
        assertEquals(here.latitude, map.getCameraPosition().target.latitude, 1e-9);
        for (Marker marker : map.getMapScreenMarkers()) {
            assertTrue(metres(here, marker.getPosition()) <= range.getRadius());
        }
        assertEquals(DevicePosition.address(), ((TextView) main.findViewById(R.id.tv_city_name)).getText().toString());
    }

    @Test
    public void theTabsSwitchAndTheChosenTabOutlivesARecreate() throws Exception {
        AppRun.signIn("换页的人");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView tabs = controller.get().findViewById(R.id.bottom_navigation);
        assertShown(controller.get(), RedBagMainFragment.class);
        tabs.setSelectedItemId(R.id.action_money);
        RedPacketRun.idle();
        assertShown(controller.get(), MoneyMainFragment.class);
        tabs.setSelectedItemId(R.id.action_im);
        RedPacketRun.idle();
        assertShown(controller.get(), ChatMainFragment.class);
        tabs.setSelectedItemId(R.id.action);
        RedPacketRun.idle();
        assertShown(controller.get(), UserMainFragment.class);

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
        tap(main, R.id.tv_red_packet_shape);
        assertEquals("成功了", AppRun.lastToast());
    }

    @Test
    public void theCouponOfferOnTheMapTakesTheCouponsOnce() throws Exception {
        MainActivity main = AppRun.signIn("领券的人");
        CouponFragment offer = (CouponFragment) main.getSupportFragmentManager().findFragmentByTag(RedBagMainFragment.class.getSimpleName());
        assertTrue(offer.getDialog().isShowing());
        offer.getDialog().findViewById(R.id.tv_get_coupon).performClick();
        until("the coupons", () -> "领取成功，可在发红包时使用".equals(AppRun.lastToast()));
        assertTrue(AccountUtils.getInstance().getIsGetCoupon());
        assertFalse(offer.isAdded());

        MainActivity again = AppRun.show(MainActivity.class, new android.content.Intent(main, MainActivity.class));
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag(RedBagMainFragment.class.getSimpleName()));
    }
}
