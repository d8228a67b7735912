package com.evtavik.skbapp.money;

import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.money.MoneyRun.markerAt;
import static com.evtavik.skbapp.money.MoneyRun.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The second tab's map of tasks and the task list by category. */
@RunWith(RobolectricTestRunner.class)
public class MoneyMapTest {

    @After
    public void tearDown() {
        MoneyRun.leavePlace();
    }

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
        until("the on-site tasks on the map", () -> markerAt(map, here[0] + 0.001, here[1]) != null
                && markerAt(map, here[0], here[1] + 0.001) != null);

        map.tapMarker(markerAt(map, here[0], here[1] + 0.001));
        AppRun.until("the card", () -> onScreen(R.id.rb_detail) != null);
        assertEquals("修水管", text(R.id.tv_money_title));
        assertEquals("修水管，详情面议", text(R.id.tv_money_detail));
        assertEquals("50.0元", text(R.id.tv_money));
        assertEquals("张发布", text(R.id.tv_user_name));

        MoneyRun.tap(R.id.tv_refuse);
        until("the map without it", () -> MoneyRun.fragment(helper.main, MoneyCardDialogFragment.class) == null
                && markerAt(map, here[0] + 0.001, here[1]) != null);
        assertNull(markerAt(map, here[0], here[1] + 0.001));
    }

    @Test
    public void theListShowsTheServersCategoriesOnlineOrOnSiteNearestOrBestAndThePopupPicksOne() throws Exception {
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("王发布");
        MoneyRun.postTask(poster, "线上跑腿", 101, "1", "10", 0, 0);
        MoneyRun.postTask(poster, "线上翻译", 202, "1", "80", 0, 0);
        MoneyRun.postTask(poster, "上门家教", 301, "2", "9900", here[0] + 0.01, here[1]);
        MoneyRun.postTask(poster, "上门保洁", 102, "2", "9800", here[0] + 0.001, here[1]);
        MoneyRun.User helper = MoneyRun.newUser("赵帮手");
        MoneyMainFragment money = MoneyRun.secondTab(helper.main, MoneyMainFragment.class);
        AMap map = MoneyRun.map(money, R.id.mv_money);
        until("the first fix", () -> markerAt(map, here[0], here[1]) != null);

        MoneyRun.tap(R.id.iv_online_service);
        MoneyListActivity list = AppRun.await(MoneyListActivity.class);
        TabLayout tabs = list.findViewById(R.id.tb_money_type);
        until("the server's categories", () -> tabs.getTabCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("全部", "生活服务", "技能服务", "教育培训"), titles);

        MoneyListFragment all = page(list, "");
        RecyclerView rows = all.getView().findViewById(R.id.rv_money_list);
        until("online tasks, newest first", () -> MoneyRun.rows(rows, R.id.tv_money_title).subList(0, 2)
                .equals(Arrays.asList("线上翻译", "线上跑腿")));
        MoneyRun.click(all.getView(), R.id.rb_online);
        until("on-site tasks, nearest first", () -> MoneyRun.rows(rows, R.id.tv_money_title).subList(0, 2)
                .equals(Arrays.asList("上门保洁", "上门家教")));
        assertEquals("线下服务", ((TextView) all.getView().findViewById(R.id.rb_online)).getText().toString());
        MoneyRun.click(all.getView(), R.id.rb_money_best);
        until("on-site tasks, best paid first", () -> MoneyRun.rows(rows, R.id.tv_money_title).subList(0, 2)
                .equals(Arrays.asList("上门家教", "上门保洁")));

        AppRun.click(list, R.id.iv_more);
        RecyclerView popup = onScreen(R.id.rv_type);
        assertEquals(titles, MoneyRun.rows(popup, R.id.tv_money_type));
        MoneyRun.tapRow(popup, 2, R.id.tv_money_type);
        assertEquals(2, ((ViewPager) list.findViewById(R.id.vp_money_list)).getCurrentItem());
        RecyclerView skills = page(list, "2").getView().findViewById(R.id.rv_money_list);
        until("the category's online tasks", () -> MoneyRun.rows(skills, R.id.tv_money_title).contains("线上翻译"));
        assertEquals(-1, MoneyRun.rows(skills, R.id.tv_money_title).indexOf("线上跑腿"));
    }

    private static MoneyListFragment page(MoneyListActivity list, String typeId) {
        until("the page " + typeId, () -> list.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof MoneyListFragment && typeId.equals(f.getArguments().getString(MoneyListFragment.MONEY_TYPE_ID))));
        return (MoneyListFragment) list.getSupportFragmentManager().getFragments().stream().filter(f ->
                f instanceof MoneyListFragment && typeId.equals(f.getArguments().getString(MoneyListFragment.MONEY_TYPE_ID)))
                .findFirst().get();
    }
}
