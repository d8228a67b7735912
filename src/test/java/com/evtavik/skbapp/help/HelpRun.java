package com.evtavik.skbapp.help;

import static com.evtavik.skbapp.AppRun.until;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.help.bean.PostHelpModel;
import com.evtavik.skbapp.help.bean.PostHelpPayOrderInfo.DataSetBean.HelpOrderInfo;
import com.evtavik.skbapp.money.api.MoneyApi;
import com.evtavik.skbapp.net.RetrofitHelper;
import com.evtavik.skbapp.redpacket.api.RedPacketApi;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel.DataSetBean.RedPacketBean;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.redpacket.view.fragment.RedBagMainFragment;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/** Steps that the help and chat tests share: signed calls of the app's Api, a balance, lists pulled and scrolled. */
public final class HelpRun {
    private HelpRun() {
    }

    /** Lets the main looper's clock run on (animations, delayed posts, polling). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the red-packet map of the main screen has the device's position. */
    public static void located(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RedBagMainFragment) {
                TextView city = f.getView().findViewById(R.id.tv_city_name);
                until("the map's position", () -> !city.getText().toString().equals("定位中…"));
                return;
            }
        }
        throw new AssertionError("no red-packet map");
    }

    /** A user's fling to the list's far end (up in a reversed list): load-more fires there. */
    public static void scrollToEnd(RecyclerView list, boolean up) {
        pass(20);
        list.scrollBy(0, up ? -100000 : 100000);
        pass(20);
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A call of one of the app's Api interfaces, signed as its presenter signs it (the signed values in order). */
    public interface Call<T> {
        Observable<T> go(String timestamp, String token, String sign);
    }

    public static <T> T call(Call<T> call, Object... signed) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Object v : signed) values.put("v" + values.size(), v);
        SafeInfoModel safe = SkbUtil.getSafeInfoModel(values);
        return call.go(safe.getTimestamp(), safe.getToken(), safe.getSign()).toBlocking().first();
    }

    public static <T> T api(Class<T> type) {
        return RetrofitHelper.getRetrofit().create(type);
    }

    public static String me() {
        return AccountUtils.getInstance().getUserId();
    }

    /** Posts a help request as the signed-in user, with the given pictures; returns the server's row. */
    public static HelpOrderInfo postHelp(int typeId, String title, int days, String... pictures) {
        PostHelpModel model = new PostHelpModel();
        model.setS_dz("深南大道");
        model.setS_fid(String.valueOf(typeId));
        model.setS_fig(me());
        model.setS_topdays(days);
        model.setS_topif(days > 0 ? "1" : "");
        model.setS_name(title);
        model.setS_text(title + "的内容");
        model.setS_jd(System.getProperty("skb.lng", "113.9304"));
        model.setS_wd(System.getProperty("skb.lat", "22.5333"));
        String json = new Gson().toJson(model);
        String[] p = Arrays.copyOf(pictures, 5);
        for (int i = 0; i < 5; i++) if (p[i] == null) p[i] = "";
        return call((t, k, s) -> api(MoneyApi.class).createHelp(json, p[0], p[1], p[2], p[3], p[4], t, k, s), json).getData();
    }

    /** Grabs the richest system packet around the default position; the balance that the app shows follows. */
    public static void grabBalance() {
        RedPacketApi api = api(RedPacketApi.class);
        RedPacketBean best = null;
        for (RedPacketBean p : call((t, k, s) -> api.getRedPacketData(me(), 113.9304, 22.5333, "440300", "5000", 1, 50, t, k, s),
                me(), 113.9304, 22.5333, "440300", "5000", 1, 50).getDataSet().getTable()) {
            if (p.getF_id().equals("0") && (best == null || p.getF_mony() / Integer.parseInt(p.getF_gs())
                    > best.getF_mony() / Integer.parseInt(best.getF_gs()))) best = p;
        }
        String id = String.valueOf(best.getId());
        call((t, k, s) -> api.getMoney(id, me(), t, k, s), id, me());
        call((t, k, s) -> api.refreshUserInfo(me(), t, k, s), me()).getUserInfo().initSetting(AccountUtils.getInstance());
    }

    /** A view of a list's row, the row scrolled into sight first. */
    public static View child(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        pass(20);
        if (list.isLayoutRequested()) { // a screen under another one gets no layout pass here
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }

    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) child(list, position, id)).getText().toString();
    }
}
