/*
 * Robolectric tests that sign in, open the main screen's me tab and check its header: name,
 * balance, card count and verification state. They then change the profile through the real
 * screens: avatar, nickname, gender, birthday, Alipay account and bank card. Server state that the
 * tab should pick up is set through MeRun, which drives the app's own presenters. Results that
 * arrive later are awaited with MeRun.until, which idles the main looper 20 ms before each check.
 * Taps on one view less than a second apart need MeRun.pause between them.
 */
package com.evtavik.skbapp.user;

import static com.evtavik.skbapp.AppRun.follow;
import static com.evtavik.skbapp.AppRun.type;
import static com.evtavik.skbapp.user.MeRun.row;
import static com.evtavik.skbapp.user.MeRun.tap;
import static com.evtavik.skbapp.user.MeRun.text;
import static com.evtavik.skbapp.user.MeRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.BuildConfig;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.money.view.activity.RealNameVerifyActivity;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.user.custom.SuperEditText;
import com.evtavik.skbapp.user.view.activity.MyAlipayActivity;
import com.evtavik.skbapp.user.view.activity.MyBankActivity;
import com.evtavik.skbapp.user.view.activity.SettingNameActivity;
import com.evtavik.skbapp.user.view.activity.UserInfoActivity;
import com.evtavik.skbapp.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/** The "me" tab's header and the profile screen, from the main screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {

    @Test
    public void theTabShowsTheStoredUser() throws Exception {
        // The name given at sign-in is what the header shows; the asserts below expect it with a
        // balance of 0.0, no cards and the unverified label.
        MainActivity main = AppRun.signIn("我的页");
        String uid = AccountUtils.getInstance().getUserId();
        MeRun.tab(main);
        assertEquals("我的页", text(main, R.id.tv_user_name));
        assertEquals("0.0", text(main, R.id.tv_money));
        assertEquals("0", text(main, R.id.tv_card_count));
        assertEquals("未实名", text(main, R.id.rb_real_state));

        // The grab and the coupon change only the server; nothing below reads the header again
        // until verification has made it show 已实名.
        MeRun.grab(uid);
        MeRun.redPacket(p -> p.getCoupon(uid, "0"));
        tap(main, R.id.rb_real_state);
        RealNameVerifyActivity verify = follow(RealNameVerifyActivity.class);
        type(verify, R.id.et_name, "李我");
        type(verify, R.id.et_idcard, "440305199001011234");
        tap(verify, R.id.tv_verify);
        until("the tab's refresh", () -> text(main, R.id.rb_real_state).equals("已实名"));
        // The balance comes back as the model's message text, and the header must show that exact
        // string, so a reformatted 1.50 for 1.5 would fail.
        String balance = ((BaseModel) MeRun.user(p -> p.getUserAmount(uid))).getMessage();
        assertTrue(Double.parseDouble(balance) > 0);
        assertEquals(balance, text(main, R.id.tv_money));
        assertEquals("2", text(main, R.id.tv_card_count));

        // Without the pause, this second tap of rb_real_state under a second after the first would
        // be dropped, and the null check below would pass without testing anything.
        MeRun.pause();
        tap(main, R.id.rb_real_state);
        assertEquals("a verified user is not sent to verification", null, shadowOf(MeRun.app()).getNextStartedActivity());
    }

    @Test
    public void theProfileTakesAvatarNicknameGenderAndBirthday() throws Exception {
        MainActivity main = AppRun.signIn("旧昵称");
        MeRun.tab(main);
        tap(main, R.id.rb_my_info);
        UserInfoActivity info = follow(UserInfoActivity.class);
        RecyclerView rows = info.findViewById(R.id.rv_list);

        // Emptying Pictures first leaves the 7 by 5 PNG as the newest picture, which is the one
        // the gallery picks for the avatar row.
        MeRun.clearPictures();
        File face = MeRun.picture("face", 7, 5);
        String before = AccountUtils.getInstance().getFaceUrl();
        row(rows, 0).performClick();
        until("the new avatar", () -> !AccountUtils.getInstance().getFaceUrl().equals(before));
        assertTrue(AccountUtils.getInstance().getFaceUrl().startsWith(BuildConfig.SERVER_URL + "img/"));
        // Reading the uploaded image back from the server and checking its 7 by 5 size shows the
        // picked picture was sent unscaled.
        BufferedImage sent = ImageIO.read(new URL(AccountUtils.getInstance().getFaceUrl()));
        assertEquals(7, sent.getWidth());
        assertEquals(5, sent.getHeight());
        // Uploading must leave the picked file in place.
        assertTrue(face.exists());

        row(rows, 1).performClick();
        SettingNameActivity name = follow(SettingNameActivity.class);
        SuperEditText field = name.findViewById(R.id.super_et);
        assertEquals("旧昵称", field.getText());
        assertTrue("the nickname can be edited", field.getEditText().isEnabled());
        field.getEditText().setText("新昵称");
        tap(name, R.id.rb_commit);
        // row binds a fresh holder on each call, so the poll sees the adapter's current data even
        // though the list is never drawn.
        until("the new nickname", () -> text(row(rows, 1), R.id.tv_end).equals("新昵称"));
        until("the tab's new nickname", () -> text(main, R.id.tv_user_name).equals("新昵称"));

        row(rows, 2).performClick();
        // The choice AppRun.choose(2) makes must be stored as sex "2" and shown on the row as 女.
        AppRun.choose(2);
        until("the new gender", () -> "2".equals(AccountUtils.getInstance().getSex()));
        assertEquals("女", text(row(rows, 2), R.id.tv_end));

        row(rows, 3).performClick();
        DatePickerDialog date = (DatePickerDialog) AppRun.lastDialog();
        // DatePickerDialog months count from 0, so month 4 is May and the stored birthday reads
        // 1990-05-20.
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the new birthday", () -> "1990-05-20".equals(AccountUtils.getInstance().getBirthDay()));
        assertEquals("1990-05-20", text(row(rows, 3), R.id.tv_end));
    }

    @Test
    public void theProfileTakesAlipayAccountAndBankCardOnceTheNameIsReal() throws Exception {
        MainActivity main = AppRun.signIn("收款人");
        MeRun.tab(main);
        tap(main, R.id.rb_my_info);
        UserInfoActivity info = follow(UserInfoActivity.class);
        RecyclerView rows = info.findViewById(R.id.rv_list);
        assertEquals("请设置", text(row(rows, 4), R.id.tv_end));

        row(rows, 4).performClick();
        MyAlipayActivity alipay = follow(MyAlipayActivity.class);
        edit(alipay, R.id.set_card_number, "pay@example.com");
        // With no real name on record, committing the Alipay account opens verification instead of
        // saving it.
        tap(alipay, R.id.rb_commit);
        RealNameVerifyActivity verify = follow(RealNameVerifyActivity.class);
        type(verify, R.id.et_name, "王收款");
        type(verify, R.id.et_idcard, "44030519900101123X");
        tap(verify, R.id.tv_verify);
        until("the real name", () -> AccountUtils.getInstance().getRealName().equals("王收款"));

        // Back on the Alipay screen, which kept the account typed earlier, the payee name is
        // filled to match the verified real name.
        edit(alipay, R.id.set_name, "王收款");
        // rb_commit was tapped under a second ago, so without the pause this second commit would
        // be dropped.
        MeRun.pause();
        tap(alipay, R.id.rb_commit);
        until("the Alipay account", () -> text(row(rows, 4), R.id.tv_end).equals("pay@example.com"));

        row(rows, 5).performClick();
        MyBankActivity bank = follow(MyBankActivity.class);
        SuperEditText holder = bank.findViewById(R.id.set_name);
        assertEquals("王收款", holder.getText());
        // The holder field is locked to the verified real name, not typed.
        assertFalse("the card holder is the real name", holder.getEditText().isEnabled());
        edit(bank, R.id.set_bank_name, "招商银行");
        edit(bank, R.id.set_card_number, "6225880011112222");
        tap(bank, R.id.rb_commit);
        // The bank row shows the bank name and the card number joined by one space.
        until("the bank card", () -> text(row(rows, 5), R.id.tv_end).equals("招商银行 6225880011112222"));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        MainActivity main = AppRun.signIn("不改名");
        MeRun.tab(main);
        tap(main, R.id.rb_my_info);
        UserInfoActivity info = follow(UserInfoActivity.class);
        row(info.findViewById(R.id.rv_list), 1).performClick();
        SettingNameActivity name = follow(SettingNameActivity.class);
        // An emptied nickname must be refused with a toast, and the screen must stay open rather
        // than finish.
        edit(name, R.id.super_et, "");
        tap(name, R.id.rb_commit);
        assertEquals("请输入昵称~", AppRun.lastToast());
        assertFalse(name.isFinishing());
    }

    /**
     * Sets the inner EditText of a SuperEditText directly; a view of another type under id fails
     * the cast.
     */
    private static void edit(android.app.Activity screen, int id, String text) {
        ((SuperEditText) screen.findViewById(id)).getEditText().setText(text);
    }
}
