/*
 * Drives the second tab's task map and the task list opened from it, under Robolectric. Each test
 * posts tasks around a place through MoneyRun, opens the map as another user, and waits with until
 * for markers and screens that depend on the server and on the location fix. Markers are looked up
 * by coordinates with markerAt, and page finds the list page for a category; tearDown leaves the
 * place after each test.
 */
package com.evtavik.skbapp.money;

import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.money.MoneyRun.markerAt;
import static com.evtavik.skbapp.money.MoneyRun.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.view.activity.MoneyListActivity;
import com.evtavik.skbapp.money.view.fragment.MoneyCardDialogFragment;
import com.evtavik.skbapp.money.view.fragment.MoneyListFragment;
import com.evtavik.skbapp.money.view.fragment.MoneyMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The second tab's map of tasks and the task list by category. */
@RunWith(RobolectricTestRunner.class)
public class MoneyMapTest {

    /**
     * Runs after every test, so the place from MoneyRun.place is given up.
     */
    @After
    public void tearDown() {
        MoneyRun.leavePlace();
    }

    /**
     * Casts whatever onScreen returns, so the id must name a TextView.
     */
    private static String text(int id) {
        return ((TextView) onScreen(id)).getText().toString();
    }

    @Test
    public void theMapShowsTheServersTasksATappedOnesCardAndNotInterestedHidesIt() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("张发布");
        MoneyRun.postTask(poster, "帮忙取快递", 101, "2", "20", here[0] + 0.001, here[1]);
        MoneyRun.postTask(poster, "修水管", 103, "2", "50", here[0], here[1] + 0.001);
        MoneyRun.User helper = MoneyRun.newUser("李帮手");

        MoneyMainFragment money = MoneyRun.secondTab(helper.main, MoneyMainFragment.class);
        AMap map = MoneyRun.map(money, R.id.mv_money);
        // Both on-site tasks must be on the map before the tap, since markers arrive only after
        // the server answers.
        until("the on-site tasks on the map", () -> markerAt(map, here[0] + 0.001, here[1]) != null
                && markerAt(map, here[0], here[1] + 0.001) != null);

        map.tapMarker(markerAt(map, here[0], here[1] + 0.001));
        AppRun.until("the card", () -> onScreen(R.id.rb_detail) != null);
        assertEquals("修水管", text(R.id.tv_money_title));
        assertEquals("修水管，详情面议", text(R.id.tv_money_detail));
        // The reward "50" is shown as a decimal with the unit, "50.0元".
        assertEquals("50.0元", text(R.id.tv_money));
        assertEquals("张发布", text(R.id.tv_user_name));

        MoneyRun.tap(R.id.tv_refuse);
        // Refusing must close the card and drop only that task's marker, while the other task's
        // marker stays.
        until("the map without it", () -> MoneyRun.fragment(helper.main, MoneyCardDialogFragment.class) == null
                && markerAt(map, here[0] + 0.001, here[1]) != null);
        assertNull(markerAt(map, here[0], here[1] + 0.001));
    }

    @Test
    public void theListShowsTheServersCategoriesOnlineOrOnSiteNearestOrBestAndThePopupPicksOne() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("王发布");
        // Tasks posted with "1" at 0,0 are the online ones the list shows first; tasks posted with
        // "2" carry coordinates and count as on site.
        MoneyRun.postTask(poster, "线上跑腿", 101, "1", "10", 0, 0);
        MoneyRun.postTask(poster, "线上翻译", 202, "1", "80", 0, 0);
        // Rewards of 9900 and 9800 and distances of 0.01 and 0.001 give opposite orders for best
        // paid and nearest, so the two sorts can be told apart.
        MoneyRun.postTask(poster, "上门家教", 301, "2", "9900", here[0] + 0.01, here[1]);
        MoneyRun.postTask(poster, "上门保洁", 102, "2", "9800", here[0] + 0.001, here[1]);
        MoneyRun.User helper = MoneyRun.newUser("赵帮手");
        MoneyMainFragment money = MoneyRun.secondTab(helper.main, MoneyMainFragment.class);
        AMap map = MoneyRun.map(money, R.id.mv_money);
        // A marker at the user's own point is taken as the first location fix.
        until("the first fix", () -> markerAt(map, here[0], here[1]) != null);

        MoneyRun.tap(R.id.iv_online_service);
        MoneyListActivity list = AppRun.await(MoneyListActivity.class);
        TabLayout tabs = list.findViewById(R.id.tb_money_type);
        // The four tabs come from the server, so the count is polled.
        until("the server's categories", () -> tabs.getTabCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("全部", "生活服务", "技能服务", "教育培训"), titles);

        // The all page has an empty type id.
        MoneyListFragment all = page(list, "");
        RecyclerView rows = all.getView().findViewById(R.id.rv_money_list);
        // Only the first two rows are compared, so other tasks may follow them.
        until("online tasks, newest first", () -> MoneyRun.rows(rows, R.id.tv_money_title).subList(0, 2)
                .equals(Arrays.asList("线上翻译", "线上跑腿")));
        MoneyRun.click(all.getView(), R.id.rb_online);
        until("on-site tasks, nearest first", () -> MoneyRun.rows(rows, R.id.tv_money_title).subList(0, 2)
                .equals(Arrays.asList("上门保洁", "上门家教")));
        // After the tap, rb_online switches the list to on-site tasks and its label reads 线下服务.
        assertEquals("线下服务", ((TextView) all.getView().findViewById(R.id.rb_online)).getText().toString());
        MoneyRun.click(all.getView(), R.id.rb_money_best);
        until("on-site tasks, best paid first", () -> MoneyRun.rows(rows, R.id.tv_money_title).subList(0, 2)
                .equals(Arrays.asList("上门家教", "上门保洁")));

        AppRun.click(list, R.id.iv_more);
        RecyclerView popup = onScreen(R.id.rv_type);
        // The popup lists the same titles as the tabs; its row 2 selects page 2, whose type id is
        // "2" and which holds type 202 but not type 101.
        assertEquals(titles, MoneyRun.rows(popup, R.id.tv_money_type));
        MoneyRun.tapRow(popup, 2, R.id.tv_money_type);
        assertEquals(2, ((ViewPager) list.findViewById(R.id.vp_money_list)).getCurrentItem());
        RecyclerView skills = page(list, "2").getView().findViewById(R.id.rv_money_list);
        until("the category's online tasks", () -> MoneyRun.rows(skills, R.id.tv_money_title).contains("线上翻译"));
        assertEquals(-1, MoneyRun.rows(skills, R.id.tv_money_title).indexOf("线上跑腿"));
    }

    @Test
    public void eachReloadLeavesOneMarkerATaskAndAfterAHiddenTaskAMarkerStillOpensItsCard() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.hideAll();
        MoneyRun.User poster = MoneyRun.newUser("郑发布");
        MoneyRun.postTask(poster, "遛狗", 101, "2", "20", here[0] + 0.001, here[1]);
        MoneyRun.postTask(poster, "浇花", 102, "2", "30", here[0] + 0.002, here[1]);
        MoneyRun.User helper = MoneyRun.newUser("许帮手");
        AMap map = MoneyRun.map(MoneyRun.secondTab(helper.main, MoneyMainFragment.class), R.id.mv_money);
        until("the tasks on the map", () -> markerAt(map, here[0] + 0.001, here[1]) != null
                && markerAt(map, here[0] + 0.002, here[1]) != null);
        // The third task is posted after the first load, so only the reload brought on by the
        // camera drag can show it.
        MoneyRun.postTask(poster, "修车", 103, "2", "40", here[0] + 0.003, here[1]);
        map.dragCamera(new LatLng(here[0] + 0.0005, here[1]));
        until("the new task after the drag", () -> markerAt(map, here[0] + 0.003, here[1]) != null);
        // The reload must not stack a second marker on a task already shown.
        assertEquals(1, MoneyRun.markersAt(map, here[0] + 0.001, here[1]));

        map.tapMarker(markerAt(map, here[0] + 0.003, here[1]));
        until("the card", () -> onScreen(R.id.tv_refuse) != null);
        MoneyRun.tap(R.id.tv_refuse);
        // Refusing the third task removes its marker and keeps the first, which must still open
        // its own card.
        until("the map without it", () -> MoneyRun.fragment(helper.main, MoneyCardDialogFragment.class) == null
                && markerAt(map, here[0] + 0.003, here[1]) == null && markerAt(map, here[0] + 0.001, here[1]) != null);
        map.tapMarker(markerAt(map, here[0] + 0.001, here[1]));
        until("the card", () -> onScreen(R.id.rb_detail) != null);
        assertEquals("遛狗", text(R.id.tv_money_title));
    }

    @Test
    public void withoutALocationFixTheMapsButtonsAndMarkersWaitForOne() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User user = MoneyRun.newUser("冷定位");
        MoneyRun.postTask(user, "取钥匙", 101, "2", "10", here[0], here[1]);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Denying coarse location withholds the fix that the buttons wait for.
        app.denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AMap map = MoneyRun.map(MoneyRun.secondTab(user.main, MoneyMainFragment.class), R.id.mv_money);
        // Clearing started intents first means the null check below sees only what these taps
        // start.
        app.clearNextStartedActivities();
        MoneyRun.tap(R.id.iv_location);
        MoneyRun.tap(R.id.iv_online_service);
        // Dragging the camera still loads tasks without a fix, but tapping the marker opens
        // neither a screen nor a card.
        map.dragCamera(new LatLng(here[0], here[1]));
        until("the task after the drag", () -> markerAt(map, here[0], here[1]) != null);
        map.tapMarker(markerAt(map, here[0], here[1]));
        assertNull(app.getNextStartedActivity());
        assertNull(onScreen(R.id.rb_detail));
    }

    private static MoneyListFragment page(MoneyListActivity list, String typeId) {
        // Polls until a MoneyListFragment whose MONEY_TYPE_ID argument equals typeId exists, then
        // returns the first match; the filter is repeated because until yields only a boolean.
        until("the page " + typeId, () -> list.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof MoneyListFragment && typeId.equals(f.getArguments().getString(MoneyListFragment.MONEY_TYPE_ID))));
        return (MoneyListFragment) list.getSupportFragmentManager().getFragments().stream().filter(f ->
                f instanceof MoneyListFragment && typeId.equals(f.getArguments().getString(MoneyListFragment.MONEY_TYPE_ID)))
                .findFirst().get();
    }
}
