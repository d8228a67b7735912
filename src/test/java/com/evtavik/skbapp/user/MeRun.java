package com.evtavik.skbapp.user;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.bean.CreateMoneyInfoModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.OrderInfoModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.register.view.LoginActivity;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.user.view.fragment.UserMainFragment;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.imageio.ImageIO;

/** The "me" tab's tests: the tab itself, users' server state through the app's own presenters, list rows, pictures. */
final class MeRun {
    private static long pictureTime = System.currentTimeMillis();

    private MeRun() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** As AppRun.until, letting the screens draw (view pagers make their pages when laid out). */
    static void until(String what, BooleanSupplier condition) {
        AppRun.until(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The main screen's fourth tab, as the bottom bar opens it. */
    static UserMainFragment tab(MainActivity main) {
        AppRun.click(main, R.id.action);
        UserMainFragment tab = (UserMainFragment) main.getSupportFragmentManager()
                .findFragmentByTag(UserMainFragment.class.getName());
        assertNotNull("the me tab", tab);
        return tab;
    }

    /** Taps a view of a screen (RxView's one-second throttle drops a second tap of the same view within it). */
    static void tap(Activity activity, int id) {
        AppRun.click(activity, id);
    }

    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Signs in again as a user the server knows (the WeChat account of that openid). */
    static MainActivity signInAs(String openid) {
        System.setProperty("skb.wx.openid", openid);
        System.setProperty("skb.wx.unionid", openid + "-union");
        LoginActivity login = AppRun.show(LoginActivity.class, new Intent(app(), LoginActivity.class));
        shadowOf(app()).clearNextStartedActivities();
        AppRun.click(login, R.id.tv_wx);
        return AppRun.await(MainActivity.class);
    }

    static String openid() {
        return System.getProperty("skb.wx.openid");
    }

    // ---- the app's presenters, driven from a test: what the view got (a model, or the error message)

    @SuppressWarnings("unchecked")
    private static <V, P> Object ask(Class<V> type, Function<V, ?> make, Consumer<P> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        Object[] presenter = new Object[1];
        V view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("setPresenter")) {
                presenter[0] = args[0];
            } else if (m.getName().endsWith("Finish") || m.getName().equals("onError")) {
                answer.set(args[0]);
            }
            return null;
        });
        make.apply(view);
        request.accept((P) presenter[0]);
        AppRun.until("the server's answer", () -> answer.get() != null);
        return answer.get();
    }

    static Object user(Consumer<UserContract.Presenter> request) {
        return ask(UserContract.View.class, v -> new UserPresenter(v,
                new UserDataSource(new RemoteUserDataSource(app()), new LocalUserDataSource())), request);
    }

    static Object redPacket(Consumer<RedPacketContract.Presenter> request) {
        return ask(RedPacketContract.View.class, v -> new RedPacketPresenter(v,
                new RedPacketDataSource(new RemoteRedPacketDataSource(app()), new LocalRedPacketDataSource(app()))), request);
    }

    static Object money(Consumer<MoneyContract.Presenter> request) {
        return ask(MoneyContract.View.class, v -> new MoneyPresenter(v,
                new MoneyDataSource(app(), new RemoteMoneyDataSource(), new LocalMoneyDataSource())), request);
    }

    /** Grabs one of the system red packets around the device: the user's balance grows by the share. */
    static void grab(String uid) {
        MapRedPacketListModel near = (MapRedPacketListModel) redPacket(p -> p.getRedPacketData(uid, 113.9304, 22.5333,
                "440300", "5000", 1, 20));
        for (MapRedPacketListModel.DataSetBean.RedPacketBean packet : near.getDataSet().getTable()) {
            if (packet.getF_id().equals(MapRedPacketListModel.RED_PACKET_INFO_SYSTEM_TAG)) {
                redPacket(p -> p.getMoney(String.valueOf(packet.getId()), uid));
                return;
            }
        }
        throw new AssertionError("no system red packet left to grab");
    }

    /** Posts an online task and gives its id. */
    static String post(String uid, String title, String money) {
        CreateMoneyInfoModel task = new CreateMoneyInfoModel();
        task.setS_name(title);
        task.setS_text(title + "，详情面议");
        task.setS_mony(money);
        task.setS_fid("101");
        task.setS_fig(uid);
        task.setS_type("1");
        money(p -> p.createMoney(new Gson().toJson(task), "", "", "", "", ""));
        MyMoneyOrderInfoModel mine = (MyMoneyOrderInfoModel) user(p -> p.getMyMoneyOrderInfo("f", uid, 1, 50));
        for (MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean order : mine.getDataSet().getTable()) {
            if (order.getS_name().equals(title)) {
                return String.valueOf(order.getId());
            }
        }
        throw new AssertionError("task not posted: " + title);
    }

    /** The helper takes the task at its price (status 1). */
    static void offer(String taskId, String helper) {
        money(p -> p.bearMoney(taskId, helper));
    }

    /** The poster pays the task from the balance (status 2). */
    static void pay(String poster, String taskId, String helper, String money) {
        OrderInfoModel order = new OrderInfoModel();
        order.setU_id(poster);
        order.setU_fig("3");
        order.setO_play("3");
        order.setP_id(taskId);
        order.setP_type(helper);
        order.setO_mony("0");
        order.setO_lmony(money);
        order.setTotal_mony();
        redPacket(p -> p.createOrder(order));
    }

    /** A view of the popup window shown last: its content is the newest window root. */
    @SuppressWarnings("unchecked")
    static View popup(int id) throws ReflectiveOperationException {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        View view = roots.get(roots.size() - 1).findViewById(id);
        assertNotNull("no view " + id + " in the popup", view);
        return view;
    }

    // ---- list rows

    /** A row of a list as its adapter binds it (the list need not be drawn). */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row whose tv_title reads the title, or null. */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text(row, R.id.tv_title).equals(title)) {
                return row;
            }
        }
        return null;
    }

    static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    // ---- the device's Pictures folder, where the gallery stand-in picks from

    static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    static void clearPictures() {
        File[] files = pictures().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        pictures().mkdirs();
    }

    /** A small real PNG in Pictures, newer than any before it (the gallery picks the newest). */
    static File picture(String name, int width, int height) throws IOException {
        File file = new File(pictures(), name + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        file.setLastModified(pictureTime += 1000);
        return file;
    }
}
