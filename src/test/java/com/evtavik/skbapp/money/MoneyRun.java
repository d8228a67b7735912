package com.evtavik.skbapp.money;

import static com.evtavik.skbapp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.BuildConfig;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.money.view.activity.MoneyDetailActivity;
import com.evtavik.skbapp.money.view.fragment.MoneyMainFragment;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.register.view.LoginActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Paid-task runs: users who sign in again, the server's state, pictures for the gallery, windows on screen. */
final class MoneyRun {
    private MoneyRun() {
    }

    static final class User {
        final String openid, name, id, mobile;
        /** The main screen of the user's last sign-in. */
        MainActivity main;

        User(String openid, String name, String id, String mobile, MainActivity main) {
            this.openid = openid;
            this.name = name;
            this.id = id;
            this.mobile = mobile;
            this.main = main;
        }
    }

    /** Puts the device at a spot of its own, away from other tests' tasks; returns {lat, lng}. */
    static double[] place() {
        int n = Integer.getInteger("skb.money.places", 0) + 1;
        System.setProperty("skb.money.places", String.valueOf(n));
        double lat = 23.2 + 0.05 * (n % 16), lng = 114.5 + 0.05 * (n / 16);
        System.setProperty("skb.lat", String.valueOf(lat));
        System.setProperty("skb.lng", String.valueOf(lng));
        return new double[]{lat, lng};
    }

    static void leavePlace() {
        System.clearProperty("skb.lat");
        System.clearProperty("skb.lng");
    }

    static User newUser(String name) throws IOException {
        MainActivity main = AppRun.signIn(name);
        AccountUtils me = AccountUtils.getInstance();
        return new User(System.getProperty("skb.wx.openid"), name, me.getUserId(), me.getMobile(), main);
    }

    /** Signs the user in again through WeChat: the app takes the server's current profile. */
    static MainActivity signIn(User user) {
        System.setProperty("skb.wx.openid", user.openid);
        System.setProperty("skb.wx.unionid", user.openid + "-union");
        System.setProperty("skb.wx.name", user.name);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = AppRun.show(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppRun.click(login, R.id.tv_wx);
        user.main = AppRun.await(MainActivity.class);
        until("the user " + user.name, () -> user.id.equals(AccountUtils.getInstance().getUserId()));
        return user.main;
    }

    /** The user passes the server's real-name check and signs in again, as the app would see them next. */
    static MainActivity verified(User user) {
        api("verify3web", "userid", user.id, "idcard", "110101199003071234", "mobile", "", "realname", user.name);
        return signIn(user);
    }

    /** The user grabs one of the server's system red packets: a balance to pay with. */
    static void fund(User user) {
        for (JsonElement e : api("gethbdata", "u_id", user.id, "lng", "", "lat", "", "citycode", "440300", "distance", "",
                "pageindex", "1", "pagesize", "50").getAsJsonObject("DataSet").getAsJsonArray("Table")) {
            if (e.getAsJsonObject().get("f_id").getAsString().equals("0")) {
                api("getmoney", "moneyid", e.getAsJsonObject().get("id").getAsString(), "u_id", user.id);
                return;
            }
        }
        throw new AssertionError("no system red packet left");
    }

    /** The poster pays the helper who took the task from the balance: the task is in service. */
    static void paid(User poster, String task, User helper, String amount) {
        JsonObject order = new JsonObject();
        for (String[] kv : new String[][]{{"u_id", poster.id}, {"u_fig", "3"}, {"p_id", task}, {"o_play", "3"},
                {"o_lmony", amount}, {"o_mony", "0"}, {"total_mony", amount}, {"p_type", helper.id}}) {
            order.addProperty(kv[0], kv[1]);
        }
        assertEquals(100, api("createorder", "json", order.toString()).get("status").getAsInt());
    }

    /** The user passes the helper certification (ID card photos and the skill of the type) and signs in again. */
    static MainActivity certified(User user, int skillId) {
        String photo = picture(Color.GRAY);
        api("setidcard", "u_id", user.id, "cardjust", photo, "cardback", photo);
        api("sethelperskill", "u_id", user.id, "skillId", String.valueOf(skillId), "skillpic", photo, "otherpic", photo);
        return signIn(user);
    }

    /** The main screen's second tab. */
    static <T extends Fragment> T secondTab(MainActivity main, Class<T> type) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_money);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, type);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A signed request to the server, fields in the order the app signs them; pictures go unsigned. */
    static JsonObject api(String name, String... keyValues) {
        Map<String, Object> signed = new LinkedHashMap<>();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (!keyValues[i].matches("s_pic\\d|cardjust|cardback|skillpic|otherpic")) {
                signed.put(keyValues[i], keyValues[i + 1]);
            }
            body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8)).append('&');
        }
        SafeInfoModel safe = SkbUtil.getSafeInfoModel(signed);
        body.append("timestamp=").append(safe.getTimestamp()).append("&token=").append(safe.getToken())
                .append("&sign=").append(safe.getSign());
        String service = name.equals("verify3web") ? "systemcomm" : "skbfun";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BuildConfig.SERVER_URL + "api/" + service + ".asmx/" + name).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The task as the server holds it now. */
    static JsonObject task(String id) {
        return api("getsjdetail", "taskid", id, "u_id", "0", "lng", "", "lat", "")
                .getAsJsonObject("DataSet").getAsJsonArray("Table").get(0).getAsJsonObject();
    }

    /** Hides every task the map could show: the map lists the ten nearest of all the server's tasks. */
    static void hideAll() {
        JsonObject all = api("getsjdata", "lng", "0", "lat", "0", "sjlb", "0", "sjtype", "", "orderby", "1",
                "pageindex", "1", "pagesize", "0");
        if (all.has("DataSet")) {
            for (JsonElement e : all.getAsJsonObject("DataSet").getAsJsonArray("Table")) {
                api("hidesjdata", "taskid", e.getAsJsonObject().get("id").getAsString());
            }
        }
    }

    /** How many markers are at the position. */
    static int markersAt(AMap map, double lat, double lng) {
        int n = 0;
        for (Marker m : map.getMapScreenMarkers()) {
            if (Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6) {
                n++;
            }
        }
        return n;
    }

    /** Posts a task as the user: on site (s_type 2) at the place, or online (1, lat/lng ignored); returns its id. */
    static String postTask(User poster, String name, int typeId, String sType, String money, double lat, double lng,
                           String... pictures) {
        JsonObject j = new JsonObject();
        j.addProperty("s_name", name);
        j.addProperty("s_text", name + "，详情面议");
        j.addProperty("s_mony", money);
        j.addProperty("s_fid", String.valueOf(typeId));
        j.addProperty("s_fig", poster.id);
        j.addProperty("s_type", sType);
        j.addProperty("s_b", "不限");
        j.addProperty("e_date", "2030-01-01");
        if (sType.equals("2")) {
            j.addProperty("s_jd", String.valueOf(lng));
            j.addProperty("s_wd", String.valueOf(lat));
            j.addProperty("s_dz", "深南大道" + name);
        }
        String[] pics = new String[5];
        for (int i = 0; i < 5; i++) {
            pics[i] = i < pictures.length ? pictures[i] : "";
        }
        JsonObject a = api("createsj", "json", j.toString(), "s_pic1", pics[0], "s_pic2", pics[1], "s_pic3", pics[2],
                "s_pic4", pics[3], "s_pic5", pics[4]);
        return a.getAsJsonObject("DataSet").getAsJsonArray("Table").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** A small picture as the app sends it (Base64). */
    static String picture(int color) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return SkbUtil.bitmapToBase64(b);
    }

    /** Opens the task's detail as the user would: second tab, its marker, the card's detail button. */
    static MoneyDetailActivity openDetail(User user, double lat, double lng) {
        MoneyMainFragment money = secondTab(user.main, MoneyMainFragment.class);
        AMap map = map(money, R.id.mv_money);
        until("the task's marker", () -> markerAt(map, lat, lng) != null);
        map.tapMarker(markerAt(map, lat, lng));
        until("the card", () -> onScreen(R.id.rb_detail) != null);
        tap(R.id.rb_detail);
        MoneyDetailActivity detail = AppRun.await(MoneyDetailActivity.class);
        until("the detail", () -> ((TextView) detail.findViewById(R.id.tv_money_title)).length() > 0);
        return detail;
    }

    /** Types into the latest dialog's field and presses its positive button. */
    static void answer(int fieldId, String text) {
        Dialog dialog = AppRun.lastDialog();
        if (fieldId != 0) {
            ((TextView) dialog.findViewById(fieldId)).setText(text);
        }
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with the id in the newest window holding one: dialogs and popups over the screens. */
    static <T extends View> T onScreen(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = shown(windows.get(i), id);
            if (v != null) {
                @SuppressWarnings("unchecked") T t = (T) v;
                return t;
            }
        }
        return null;
    }

    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View in, int id) {
        in.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(int id) {
        View v = onScreen(id);
        assertNotNull("nothing on screen with id " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AMap map(Fragment fragment, int mapId) {
        return ((TextureMapView) fragment.getView().findViewById(mapId)).getMap();
    }

    /** The newest marker at the position (the one on top), or null. */
    static Marker markerAt(AMap map, double lat, double lng) {
        Marker found = null;
        for (Marker m : map.getMapScreenMarkers()) {
            if (Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6) {
                found = m;
            }
        }
        return found;
    }

    /** The texts of a view in each row of the list, laid out. */
    static List<String> rows(RecyclerView list, int textId) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null ? null : ((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** Lays the list out and taps its row (or the view with the id in it). */
    static void tapRow(RecyclerView list, int position, int... viewId) {
        layOut(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        (viewId.length == 0 ? row.itemView : row.itemView.findViewById(viewId[0])).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
