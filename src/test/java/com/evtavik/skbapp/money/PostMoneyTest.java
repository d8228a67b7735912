/*
 * Drives task posting through Robolectric against the server at BuildConfig.SERVER_URL. Each test
 * signs in a new user with MoneyRun and reaches the post form, either through the type dialog on
 * the money tab or through the type screen. It fills the form with AppRun helpers and then reads
 * back what the server stored with a getmyorder request. The first test also checks the new task's
 * marker on the main map; the others cover a recreated type dialog, an online task and the form's
 * refusals.
 */
package com.evtavik.skbapp.money;

import static com.evtavik.skbapp.AppRun.click;
import static com.evtavik.skbapp.AppRun.until;
import static com.evtavik.skbapp.money.MoneyRun.markerAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.view.activity.PostMoneyActivity;
import com.evtavik.skbapp.money.view.activity.PostMoneySelectLocationActivity;
import com.evtavik.skbapp.money.view.activity.PostMoneyTypeActivity;
import com.evtavik.skbapp.money.view.fragment.ChooseMoneyTypeDialogFragment;
import com.evtavik.skbapp.money.view.fragment.MoneyMainFragment;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.redpacket.view.fragment.SelectLocationFragment;
import com.evtavik.skbapp.user.view.activity.HelperAuthenticationActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Posting a task: the type dialog (or the type screen), the form, the server and the map. */
@RunWith(RobolectricTestRunner.class)
public class PostMoneyTest {

    @After
    public void tearDown() {
        // Clears the skb.lat/skb.lng properties that MoneyRun.place set, so a later test does not
        // start at this test's spot; the place counter itself keeps growing for the whole JVM.
        MoneyRun.leavePlace();
    }

    /**
     * Reads a TextView's current text by id and fails with a ClassCastException if the id names
     * another kind of view.
     */
    private static String text(android.app.Activity in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The poster's newest task as the server holds it. */
    private static JsonObject newest(MoneyRun.User poster) {
        // Takes row 0 of the first page as the newest task, so it depends on the server listing
        // the poster's tasks newest first; with no rows, Gson's get(0) throws instead of returning
        // null.
        return MoneyRun.api("getmyorder", "lb", "f", "uid", poster.id, "pageindex", "1", "pagesize", "10")
                .getAsJsonObject("DataSet").getAsJsonArray("Table").get(0).getAsJsonObject();
    }

    @Test
    public void anOnSiteTaskWithPhotosSexEndDateAndAPlaceGoesToTheServerAndTheMap() throws Exception {
        // Each call gets its own spot from a counter: the first call gives lat 23.2 + 0.05 × 1 =
        // 23.25 and lng 114.5; the seventeenth wraps the latitude back to 23.25 and moves lng to
        // 114.55.
        double[] here = MoneyRun.place();
        MoneyRun.User poster = MoneyRun.newUser("钱发布");
        MoneyRun.verified(poster);
        MoneyMainFragment money = MoneyRun.secondTab(poster.main, MoneyMainFragment.class);
        AMap map = MoneyRun.map(money, R.id.mv_money);
        // The marker at the placed coordinates is the app's own location mark, and waiting for it
        // keeps the post button from being tapped before the tab has a fix.
        until("the first fix", () -> markerAt(map, here[0], here[1]) != null);

        MoneyRun.tap(R.id.tv_post_money);
        until("the type dialog", () -> MoneyRun.fragment(poster.main, ChooseMoneyTypeDialogFragment.class) != null);
        View dialog = MoneyRun.fragment(poster.main, ChooseMoneyTypeDialogFragment.class).getView();
        RecyclerView groups = dialog.findViewById(R.id.rv_type), items = dialog.findViewById(R.id.rv_skill);
        // rows() reports null for rows not laid out, so the comparison holds only once all three
        // groups from the server are bound; the item list then shows the first group's types.
        until("the server's types", () -> MoneyRun.rows(groups, R.id.tv_type_title).equals(Arrays.asList("生活服务", "技能服务", "教育培训")));
        assertEquals(Arrays.asList("跑腿代办", "家政保洁", "维修安装"), MoneyRun.rows(items, R.id.tv_skill));
        // Selecting the third group swaps the contents of the shared item list, which the next
        // assertion checks before a type is picked.
        MoneyRun.tapRow(groups, 2, R.id.tv_type_title);
        assertEquals(Arrays.asList("家教辅导", "运动健身"), MoneyRun.rows(items, R.id.tv_skill));
        MoneyRun.tapRow(items, 1, R.id.tv_skill);

        PostMoneyActivity form = AppRun.await(PostMoneyActivity.class);
        assertEquals("教育培训 - 运动健身", text(form, R.id.tv_money_type));
        AppRun.type(form, R.id.et_money_title, "晨跑陪练");
        AppRun.type(form, R.id.et_money_content, "每天早上六点，绕公园五公里");
        AppRun.pictures(2);
        RecyclerView photos = form.findViewById(R.id.rv_select_image);
        MoneyRun.tapRow(photos, 0, R.id.iv_add_image);
        // The photo list holding three items is taken as the sign that the pictures chosen through
        // the add button have arrived.
        until("the photos", () -> photos.getAdapter().getItemCount() == 3);
        click(form, R.id.tv_sex_hint);
        AppRun.choose(1);
        click(form, R.id.tv_end_time_hint);
        ((DatePickerDialog) AppRun.lastDialog()).updateDate(2030, 5, 1);
        // A field id of 0 skips the typing and only presses the date dialog's positive button.
        MoneyRun.answer(0, null);
        assertEquals("2030-06-01", text(form, R.id.tv_end_time));

        click(form, R.id.tv_my_location_hint);
        PostMoneySelectLocationActivity pick = AppRun.await(PostMoneySelectLocationActivity.class);
        SelectLocationFragment picker = MoneyRun.fragment(pick, SelectLocationFragment.class);
        RecyclerView places = picker.getView().findViewById(R.id.rv_location_list);
        until("places around", () -> places.getAdapter().getItemCount() > 0);
        // Moving the camera to 0.004° north and 0.002° east of the fix makes the picker look up
        // places around a new centre.
        MoneyRun.map(picker, R.id.mapview).dragCamera(new com.amap.api.maps.model.LatLng(here[0] + 0.004, here[1] + 0.002));
        until("places around the new centre", () -> places.getAdapter().getItemCount() > 0);
        // Keeps the first place's address so it can be compared with the form's location field and
        // the server's s_dz.
        String place = MoneyRun.rows(places, R.id.tv_city_address).get(0);
        MoneyRun.tapRow(places, 0, R.id.cl_select_city);
        assertEquals(place, text(form, R.id.tv_my_location));
        AppRun.type(form, R.id.et_money, "66");

        click(form, R.id.tv_post);
        // Confirms the dialog that the post button opens; the task is sent only after this, and
        // the app then returns to the main screen.
        MoneyRun.answer(0, null);
        MainActivity main = AppRun.await(MainActivity.class);
        JsonObject task = newest(poster);
        assertEquals("晨跑陪练", task.get("s_name").getAsString());
        assertEquals("302", task.get("s_fid").getAsString());
        assertEquals("2", task.get("s_type").getAsString());
        assertEquals("男", task.get("s_b").getAsString());
        assertEquals("2030-06-01", task.get("e_date").getAsString());
        assertEquals(place, task.get("s_dz").getAsString());
        assertEquals(66.0, task.get("s_mony").getAsDouble(), 0);
        // Two pictures were picked, so the second picture slot is filled and the third stays
        // empty.
        assertNotEquals("", task.get("s_pic2").getAsString());
        assertEquals("", task.get("s_pic3").getAsString());

        AMap shown = MoneyRun.map(MoneyRun.fragment(main, MoneyMainFragment.class), R.id.mv_money);
        double lat = task.get("s_wd").getAsDouble(), lng = task.get("s_jd").getAsDouble();
        // The chosen place lies near the dragged centre rather than on it, so the latitude is
        // checked within 0.003° of here[0] + 0.004.
        assertEquals(here[0] + 0.004, lat, 0.003);
        until("the new task on the map", () -> markerAt(shown, lat, lng) != null);
    }

    @Test
    public void theTypeDialogShownAgainAfterARotationTakesATap() throws Exception {
        // This test only needs a signed-in user on the helper certification screen, whose skill
        // field opens the same type dialog.
        MoneyRun.User helper = MoneyRun.newUser("严帮手");
        HelperAuthenticationActivity.launch(helper.main);
        HelperAuthenticationActivity skill = AppRun.await(HelperAuthenticationActivity.class);
        click(skill, R.id.tv_skill);
        until("the type dialog", () -> MoneyRun.fragment(skill, ChooseMoneyTypeDialogFragment.class) != null);
        // Recreating the activity rebuilds the dialog fragment, and the new window is found
        // through onScreen, which searches the newest window first.
        skill.recreate();
        // A one-slot array lets the wait's lambda keep the list it found, since lambdas can only
        // read effectively final locals.
        RecyclerView[] items = new RecyclerView[1];
        until("the dialog's types again", () -> (items[0] = MoneyRun.onScreen(R.id.rv_skill)) != null
                && MoneyRun.rows(items[0], R.id.tv_skill).size() == 3);
        MoneyRun.tapRow(items[0], 0, R.id.tv_skill);
        // The skill list must still be on screen after the tap, so the rebuilt dialog handles it
        // without taking its window down.
        assertNotNull(MoneyRun.onScreen(R.id.rv_skill));
    }

    @Test
    public void theTypeScreenListsTheSameTypesAndOpensTheSameFormForAnOnlineTask() throws Exception {
        MoneyRun.User poster = MoneyRun.newUser("孔发布");
        PostMoneyTypeActivity.launch(poster.main);
        PostMoneyTypeActivity types = AppRun.await(PostMoneyTypeActivity.class);
        RecyclerView groups = types.findViewById(R.id.rv_type);
        until("the server's types", () -> MoneyRun.rows(groups, R.id.tv_money_type_title).equals(Arrays.asList("生活服务", "技能服务", "教育培训")));
        // On the type screen each group row holds its own nested list under the id rv_type; row
        // 1's list gives that group's types.
        RecyclerView skills = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_type);
        assertEquals(Arrays.asList("设计制作", "翻译写作", "编程开发"), MoneyRun.rows(skills, R.id.tv_type_name));
        MoneyRun.tapRow(skills, 2);

        PostMoneyActivity form = AppRun.await(PostMoneyActivity.class);
        assertEquals("技能服务 - 编程开发", text(form, R.id.tv_money_type));
        click(form, R.id.rb_internet);
        // Choosing online hides the location field, so an online task is posted without a place
        // and s_jd comes back empty.
        assertEquals(View.GONE, form.findViewById(R.id.tv_my_location_hint).getVisibility());
        AppRun.type(form, R.id.et_money_title, "做个小程序");
        AppRun.type(form, R.id.et_money_content, "点餐小程序，两周内");
        click(form, R.id.tv_end_time_hint);
        // Pressing the positive button without changing the date accepts the picker's preset date.
        MoneyRun.answer(0, null);
        AppRun.type(form, R.id.et_money, "500");
        click(form, R.id.tv_post);
        MoneyRun.answer(0, null);
        AppRun.await(MainActivity.class);
        JsonObject task = newest(poster);
        assertEquals("做个小程序", task.get("s_name").getAsString());
        assertEquals("203", task.get("s_fid").getAsString());
        assertEquals("1", task.get("s_type").getAsString());
        assertEquals("不限", task.get("s_b").getAsString());
        assertEquals("", task.get("s_jd").getAsString());
    }

    @Test
    public void theFormWantsEveryFieldAndOnSiteAPlace() throws Exception {
        MoneyRun.User poster = MoneyRun.newUser("曹发布");
        PostMoneyTypeActivity.launch(poster.main);
        PostMoneyTypeActivity types = AppRun.await(PostMoneyTypeActivity.class);
        RecyclerView groups = types.findViewById(R.id.rv_type);
        until("the server's types", () -> MoneyRun.rows(groups, R.id.tv_money_type_title).size() == 3);
        MoneyRun.tapRow(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_type), 0);
        PostMoneyActivity form = AppRun.await(PostMoneyActivity.class);

        // Posting the untouched form must give only the incomplete-form toast and no confirmation
        // dialog.
        click(form, R.id.tv_post);
        assertEquals("请完善发布信息~", AppRun.lastToast());
        AppRun.type(form, R.id.et_money_title, "取个快递");
        AppRun.type(form, R.id.et_money_content, "菜鸟驿站");
        AppRun.type(form, R.id.et_money, "6");
        click(form, R.id.tv_end_time_hint);
        MoneyRun.answer(0, null);
        // Clearing earlier toasts makes the next lastToast come only from the following post
        // attempt.
        ShadowToast.reset();
        Thread.sleep(2100);
        click(form, R.id.tv_post);
        // Every field is filled but the task is still on site with no place, so the same refusal
        // must appear.
        assertEquals("on site without a place", "请完善发布信息~", AppRun.lastToast());
        click(form, R.id.rb_internet);
        Thread.sleep(2100);
        click(form, R.id.tv_post);
        // Once online, the form passes its checks and opens the confirmation dialog, whose message
        // is the post_money_hint string.
        assertEquals(form.getString(R.string.post_money_hint),
                ((TextView) AppRun.lastDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
