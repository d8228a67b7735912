package com.evtavik.skbapp.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.DevicePosition;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.money.api.MoneyApi;
import com.evtavik.skbapp.net.RetrofitHelper;
import com.evtavik.skbapp.redpacket.api.RedPacketApi;
import com.evtavik.skbapp.redpacket.bean.BusinessAuthenticationBean;
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.redpacket.bean.RedPacketInfoModel;
import com.evtavik.skbapp.register.api.RegisterApi;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The red packet screens' test aids: the main screen's map, the server as the app asks it (fixtures and checks),
 * pictures for the gallery, and taps on views whose clicks the app throttles.
 */
final class RedPacketRun {
    /** Drives RxBinding's throttles, so taps in a row all count. */
    static final TestScheduler CLOCK = new TestScheduler();
    /** Errors a tap's handler threw that RxJava could hand to no one: on a device, the app's crash. */
    private static final List<Throwable> CRASHES = new ArrayList<>();

    private RedPacketRun() {
    }

    /** Before each test: throttles on CLOCK, crashes kept for tap. */
    static void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> CLOCK);
        CRASHES.clear();
        RxJavaPlugins.setErrorHandler(CRASHES::add);
    }

    static void tearDown() {
        RxJavaPlugins.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view whose clicks the app throttles; the throttle's window then passes. */
    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
        assertEquals("the app crashed", "[]", CRASHES.toString());
        CLOCK.advanceTimeBy(3, TimeUnit.SECONDS);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets an animation run to its end. */
    static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static float metres(LatLng a, LatLng b) {
        float[] result = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }

    static AMap map(Activity main) {
        return ((TextureMapView) main.findViewById(R.id.mapview)).getMap();
    }

    /** Lays the list's window out and gives the view of the list's item. */
    static View item(RecyclerView list, int position) {
        View root = list.getRootView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // a list whose window lays out no more (another screen in front) lays itself out
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item " + position, holder);
        return holder.itemView;
    }

    // ---- the server, asked as the app asks it

    static RedPacketApi api() {
        return RetrofitHelper.getRetrofit().create(RedPacketApi.class);
    }

    /** Token, timestamp and sign of the values, in the order the endpoint signs them. */
    static SafeInfoModel sign(Object... values) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++) {
            map.put("v" + i, values[i]);
        }
        return SkbUtil.getSafeInfoModel(map);
    }

    /** The packets the server shows the signed-in user at the device's position. */
    static List<MapRedPacketListModel.DataSetBean.RedPacketBean> packets() {
        String uid = AccountUtils.getInstance().getUserId(), range = AccountUtils.getInstance().getGetRedPcketRange();
        double lng = DevicePosition.longitude(), lat = DevicePosition.latitude();
        SafeInfoModel s = sign(uid, lng, lat, "440300", range, 1, 1000);
        MapRedPacketListModel m = api().getRedPacketData(uid, lng, lat, "440300", range, 1, 1000,
                s.getTimestamp(), s.getToken(), s.getSign()).toBlocking().first();
        return m.getDataSet() == null ? new ArrayList<>() : m.getDataSet().getTable();
    }

    /** The signed-in user takes a share of a packet without the app (a fixture). */
    static RedPacketDetailModel grab(int packetId) {
        return grab(packetId, AccountUtils.getInstance().getUserId());
    }

    static RedPacketDetailModel grab(int packetId, String uid) {
        SafeInfoModel s = sign(String.valueOf(packetId), uid);
        return api().getMoney(String.valueOf(packetId), uid, s.getTimestamp(), s.getToken(), s.getSign()).toBlocking().first();
    }

    /** The server's user, as the app's refresh stores it. */
    static void refreshUser() {
        String uid = AccountUtils.getInstance().getUserId();
        SafeInfoModel s = sign(uid);
        api().refreshUserInfo(uid, s.getTimestamp(), s.getToken(), s.getSign()).toBlocking().first()
                .getUserInfo().initSetting(AccountUtils.getInstance());
    }

    /** The signed-in user takes the coupons on offer and has the first left. */
    static CouPonListModel.DataSetBean.TableBean.CouPonModel coupon() {
        String uid = AccountUtils.getInstance().getUserId();
        SafeInfoModel s = sign(uid, "0");
        api().getCoupon(uid, "0", s.getTimestamp(), s.getToken(), s.getSign()).toBlocking().first();
        s = sign("1", uid);
        for (CouPonListModel.DataSetBean.TableBean.CouPonModel c : api().getCouponList("1", uid, s.getTimestamp(),
                s.getToken(), s.getSign()).toBlocking().first().getDataSet().getTable().get(0).getCouponList()) {
            if (c.getU_zt().equals("0")) {
                return c;
            }
        }
        throw new AssertionError("no coupon");
    }

    /**
     * The signed-in user sends a packet without the app (a fixture): a precise one with a link and two pictures,
     * at a place near the device, paid with a coupon. Returns the server's packet.
     */
    static MapRedPacketListModel.DataSetBean.RedPacketBean couponPacket(String text, String url, int count) {
        RedPacketInfoModel model = new RedPacketInfoModel();
        model.setF_id(AccountUtils.getInstance().getUserId());
        model.setF_ms(text);
        model.setF_url(url);
        model.setF_mony(10);
        model.setF_gs(count);
        model.setF_fig("3");
        model.setF_wd(String.valueOf(DevicePosition.latitude() + 0.001 + System.nanoTime() % 1000 / 1e7));
        model.setF_jd(String.valueOf(DevicePosition.longitude() + 0.001));
        model.setF_address("附近");
        model.setF_hbtype(2);
        model.setF_b(String.valueOf(coupon().getId()));
        String json = new Gson().toJson(model);
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        String p = SkbUtil.bitmapToBase64(picture);
        SafeInfoModel s = sign(json);
        return api().sendRedPacket(json, p, p, "", "", "", s.getTimestamp(), s.getToken(), s.getSign())
                .toBlocking().first().getData();
    }

    /** The signed-in user passes the real-name check without the app (a fixture); refreshUser brings it in. */
    static void realName() {
        String uid = AccountUtils.getInstance().getUserId(), mobile = AccountUtils.getInstance().getMobile();
        SafeInfoModel s = sign(uid, "440305199001011234", mobile, "王实名");
        RetrofitHelper.getRetrofit().create(MoneyApi.class).realyVerify(uid, "440305199001011234", mobile, "王实名",
                s.getTimestamp(), s.getToken(), s.getSign()).toBlocking().first();
    }

    /** The signed-in user signs up as a merchant without the app (a fixture) and has the server's answer. */
    static void merchant() {
        BusinessAuthenticationBean bean = new BusinessAuthenticationBean();
        bean.setId(AccountUtils.getInstance().getUserId());
        bean.setU_vendname("测试商户");
        String json = new Gson().toJson(bean);
        SafeInfoModel s = sign(json);
        RetrofitHelper.getRetrofit().create(RegisterApi.class).businessAuthentication(json, "", "", "", "",
                s.getTimestamp(), s.getToken(), s.getSign()).toBlocking().first();
        refreshUser();
    }

    /** The system's nationwide packet (sender "0"), which every new user can take a share of. */
    static MapRedPacketListModel.DataSetBean.RedPacketBean systemPacket() {
        for (MapRedPacketListModel.DataSetBean.RedPacketBean p : packets()) {
            if (p.getF_id().equals("0") && p.getF_fig().equals("1")) {
                return p;
            }
        }
        throw new AssertionError("no system packet left");
    }
}
