package com.evtavik.skbapp.chat;

import static com.evtavik.skbapp.help.HelpRun.api;
import static com.evtavik.skbapp.help.HelpRun.call;
import static com.evtavik.skbapp.help.HelpRun.me;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.api.ChatApi;
import com.evtavik.skbapp.chat.bean.ChatDetailModel.DataSetBean.TableBean;
import com.evtavik.skbapp.help.HelpRun;
import com.evtavik.skbapp.money.api.MoneyApi;
import com.evtavik.skbapp.money.bean.CreateMoneyInfoModel;
import com.evtavik.skbapp.redpacket.api.RedPacketApi;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.register.api.RegisterApi;
import com.evtavik.skbapp.user.api.UserApi;
import com.evtavik.skbapp.util.SkbUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** The other side of a chat, made and moved through the server's API, and the chat tab. */
final class ChatRun {
    private ChatRun() {
    }

    /** A user registered through the registration calls (phone code, then WeChat sign-in); its id. */
    static String newUser(String name) throws Exception {
        RegisterApi api = api(RegisterApi.class);
        String mobile = AppRun.newMobile();
        call((t, k, s) -> api.sendMobileCode("C", mobile, t, k, s), "C", mobile);
        String code = AppRun.smsCode(mobile), now = SkbUtil.getCurTimesTamp();
        call((t, k, s) -> api.verifycode("C", mobile, code, now, t, k, s), "C", mobile, code, now);
        JsonObject user = new JsonObject();
        user.addProperty("openid", "peer-" + mobile);
        user.addProperty("u_meiming", name);
        user.addProperty("u_sj", mobile);
        String json = user.toString();
        return String.valueOf(call((t, k, s) -> api.wxlogin(json, t, k, s), json).getUserInfo().getId());
    }

    /** A paid online task posted by the signed-in user; its id. */
    static String postTask(String title, int money) {
        CreateMoneyInfoModel task = new CreateMoneyInfoModel();
        task.setS_name(title);
        task.setS_text(title + "，线上沟通");
        task.setS_mony(String.valueOf(money));
        task.setS_fid("101");
        task.setS_fig(me());
        task.setS_type("1");
        String json = new Gson().toJson(task);
        ok(call((t, k, s) -> api(MoneyApi.class).createMoney(json, "", "", "", "", "", t, k, s), json));
        return String.valueOf(call((t, k, s) -> api(UserApi.class).getMyMoneyOrderInfo("f", me(), 1, 1, t, k, s), "f", me(), 1, 1)
                .getDataSet().getTable().get(0).getId());
    }

    /** A user takes a task at its price: the server writes to the poster. */
    static void apply(String taskId, String uid) {
        ok(call((t, k, s) -> api(MoneyApi.class).bearMoney(taskId, uid, t, k, s), taskId, uid));
    }

    static void comment(String taskId, String uid, String text) {
        ok(call((t, k, s) -> api(MoneyApi.class).comment(taskId, uid, text, t, k, s), taskId, uid, text));
    }

    /** A nationwide packet of one share, sent by a user with a coupon (no balance needed); its id. */
    static String couponPacket(String uid) {
        RedPacketApi api = api(RedPacketApi.class);
        call((t, k, s) -> api.getCoupon(uid, "0", t, k, s), uid, "0");
        int coupon = call((t, k, s) -> api.getCouponList("1", uid, t, k, s), "1", uid).getDataSet().getTable().get(0)
                .getCouponList().get(0).getId();
        JsonObject packet = new JsonObject();
        packet.addProperty("f_id", uid);
        packet.addProperty("f_ms", "恭喜发财");
        packet.addProperty("f_gs", 1);
        packet.addProperty("f_mony", 10);
        packet.addProperty("f_fig", "1");
        packet.addProperty("f_b", String.valueOf(coupon));
        String json = packet.toString();
        return String.valueOf(call((t, k, s) -> api.sendRedPacket(json, "", "", "", "", "", t, k, s), json).getData().getId());
    }

    /** The server's conversation of one user with another, newest message first. */
    static TableBean conversation(String uid, String with) {
        return call((t, k, s) -> api(ChatApi.class).getMsgDetail(uid, with, 1, 50, t, k, s), uid, with, 1, 50).getData();
    }

    /** One user writes to another (the chat's hello call). */
    static void say(String from, String to, String text) {
        ok(call((t, k, s) -> api(ChatApi.class).hello(from, to, text, t, k, s), from, to, text));
    }

    static void ok(BaseModel answer) {
        assertEquals(answer.getMessage(), 100, answer.getStatus());
    }

    /** The main screen's third tab: the conversations, once loaded. */
    static RecyclerView openChatTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_im);
        HelpRun.pass(50);
        RecyclerView rows = main.findViewById(R.id.rv_chat_list);
        AppRun.until("the conversations", () -> HelpRun.count(rows) > 0);
        return rows;
    }
}
