/*
 * Robolectric tests for the "me" tab's other entries: help posts, the invitation code, the skill
 * certification flow, settings and coupons, plus failed pull-to-refresh on three lists. Each test
 * signs in a named user through AppRun and sets up server data directly through MeRun calls. It
 * then walks the screens by tapping and following started activities, and checks text, toasts,
 * files and stored account values. The helpers at the end find lists inside fragments and fill
 * dialogs. They use until to wait for asynchronous answers, and the tests rely on these waits
 * because lists and dialogs fill in later.
 */
package com.evtavik.skbapp.user;

import static com.evtavik.skbapp.AppRun.follow;
import static com.evtavik.skbapp.user.MeRun.pause;
import static com.evtavik.skbapp.user.MeRun.row;
import static com.evtavik.skbapp.user.MeRun.tap;
import static com.evtavik.skbapp.user.MeRun.text;
import static com.evtavik.skbapp.user.MeRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.help.bean.PostHelpModel;
import com.evtavik.skbapp.money.view.fragment.ChooseMoneyTypeDialogFragment;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.redpacket.view.activity.RedCouponListActivity;
import com.evtavik.skbapp.user.view.activity.CashActivity;
import com.evtavik.skbapp.user.view.activity.CashRecordActivity;
import com.evtavik.skbapp.user.view.activity.HelperAuthenticationActivity;
import com.evtavik.skbapp.user.view.activity.InvitationActivity;
import com.evtavik.skbapp.user.view.activity.MyBalanceActivity;
import com.evtavik.skbapp.user.view.activity.MyHelpActivity;
import com.evtavik.skbapp.user.view.activity.MySeekHelpActivity;
import com.evtavik.skbapp.user.view.activity.MySkillActivity;
import com.evtavik.skbapp.user.view.activity.SettingActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.FileUtils;
import com.evtavik.skbapp.util.ToastUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Help circle, promotion list, invitation code, skills and certification, settings and coupons, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MeMoreTest {

    /**
     * A help post is created on the server for this user and must appear in the user's own post
     * list. The help circle list must stay empty.
     */
    @Test
    public void theHelpCircleAndThePromotionListShowTheUsersOwn() throws Exception {
        MainActivity main = AppRun.signIn("推广者");
        String uid = AccountUtils.getInstance().getUserId();
        PostHelpModel help = new PostHelpModel();
        help.setS_name("寻找走失的猫");
        help.setS_text("橘色，南山附近");
        help.setS_fid("401");
        // The user's id goes into s_fig, and the post is then expected in this user's list.
        help.setS_fig(uid);
        help.setS_topif("");
        help.setS_jd("113.9304");
        help.setS_wd("22.5333");
        // The post is sent to the server as JSON, with empty strings for the five other arguments.
        MeRun.money(p -> p.createHelpPost(new Gson().toJson(help), "", "", "", "", ""));
        MeRun.tab(main);

        tap(main, R.id.rl_my_extension);
        MySeekHelpActivity promotion = follow(MySeekHelpActivity.class);
        RecyclerView posts = promotion.findViewById(R.id.rv_help_list);
        until("my help posts", () -> posts.getAdapter().getItemCount() == 1);
        assertEquals("寻找走失的猫", text(row(posts, 0), R.id.tv_title));

        tap(main, R.id.rl_my_help);
        MyHelpActivity circle = follow(MyHelpActivity.class);
        // The circle's list is only checked once its loading fragment has been removed.
        MeRun.until("the circle's answer", () -> !circle.loadingFragment.isAdded());
        assertEquals("no town bought", 0, ((RecyclerView) circle.findViewById(R.id.rv_help_list)).getAdapter().getItemCount());
    }

    /**
     * Long-pressing the QR code saves it to the gallery. The test then checks the single saved
     * image and the broadcast that announces it.
     */
    @Test
    public void theInvitationCodeIsSavedToTheGallery() throws Exception {
        MainActivity main = AppRun.signIn("邀请人");
        MeRun.clearPictures();
        MeRun.tab(main);
        tap(main, R.id.rl_my_invitation);
        InvitationActivity invitation = follow(InvitationActivity.class);
        // Each check long-presses the code again, so the wait also covers the code not being ready
        // at the first press.
        until("the saved code", () -> {
            invitation.findViewById(R.id.iv_qr).performLongClick();
            return "已保存到系统相册！".equals(AppRun.lastToast());
        });
        File[] saved = MeRun.pictures().listFiles();
        // Exactly one file is expected, because the picture folder was cleared before the screen
        // opened.
        assertEquals(1, saved.length);
        assertTrue(ImageIO.read(saved[0]).getWidth() > 0);
        List<Intent> broadcasts = shadowOf(MeRun.app()).getBroadcastIntents();
        // The newest broadcast must carry the saved file's Uri.
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());
    }

    @Test
    public void aFailedPullToRefreshStopsTheSpinnerAndSaysSo() throws Exception {
        MainActivity main = AppRun.signIn("下拉刷新");
        MeRun.tab(main);
        // Without this reset, a toast from signing in could satisfy failedPull's first wait on the
        // first screen.
        ShadowToast.reset();
        tap(main, R.id.rl_my_extension);
        failedPull(follow(MySeekHelpActivity.class), "getmyorder");
        tap(main, R.id.rl_my_help);
        failedPull(follow(MyHelpActivity.class), "getmybuyinfo");
        tap(main, R.id.tv_money);
        tap(follow(MyBalanceActivity.class), R.id.tv_cash);
        tap(follow(CashActivity.class), R.id.tv_cash_record);
        failedPull(follow(CashRecordActivity.class), "getcashrecord");
    }

    /**
     * Certification is refused twice, first without a skill and then without ID-card photos. It
     * succeeds once all four photos are given, and the certified skill then cannot be chosen
     * again.
     */
    @Test
    public void aSkillIsCertifiedWithTheIdCardAndSkillPhotos() throws Exception {
        MainActivity main = AppRun.signIn("学手艺的人");
        // Clearing the folder makes each picture made by photo the newest one, so it is the one
        // the gallery returns.
        MeRun.clearPictures();
        MeRun.tab(main);
        tap(main, R.id.rl_my_skill);
        MySkillActivity skills = follow(MySkillActivity.class);
        pickSkill(skills, 0);
        HelperAuthenticationActivity auth = follow(HelperAuthenticationActivity.class);

        tap(auth, R.id.rb_commit);
        // With nothing filled in, the refusal is about the certification info. After the skill and
        // its two photos, it is about the identity info.
        assertEquals("请完善认证信息在提交", AppRun.lastToast());
        tap(auth, R.id.tv_skill);
        pickSkill(auth, 0);
        assertEquals("跑腿代办", text(auth, R.id.tv_skill));
        photo(auth, R.id.iv_skill_just, "skill");
        photo(auth, R.id.iv_business, "business");
        pause();
        tap(auth, R.id.rb_commit);
        assertEquals("请完善身份信息在提交", AppRun.lastToast());

        photo(auth, R.id.iv_card_just, "card-front");
        photo(auth, R.id.iv_card_back, "card-back");
        pause();
        tap(auth, R.id.rb_commit);
        // Success shows in the stored account: the skill becomes "跑腿代办" and card authentication
        // becomes "1".
        until("the certification", () -> "跑腿代办".equals(AccountUtils.getInstance().getMySkill()));
        assertEquals("1", AccountUtils.getInstance().getCardAuthentication());

        pause();
        tap(main, R.id.rl_my_skill);
        MySkillActivity again = follow(MySkillActivity.class);
        RecyclerView mine = again.findViewById(R.id.rv_official_certification);
        // The newly certified skill is the last row of the certified list.
        assertEquals("跑腿代办", text(row(mine, mine.getAdapter().getItemCount() - 1), R.id.tv_skill));
        pickSkill(again, 0);
        assertEquals("此技能已认证!", AppRun.lastToast());
        // Picking an already certified skill only gives a toast and opens no screen.
        assertNull(shadowOf(MeRun.app()).getNextStartedActivity());
    }

    /**
     * Feedback made only of spaces is refused and real text is thanked. Clearing the cache removes
     * a file from the image disk cache but keeps data stored with FileUtils.setCache.
     */
    @Test
    public void settingsTakeFeedbackAndClearOnlyTheCache() throws Exception {
        MainActivity main = AppRun.signIn("设置的人");
        MeRun.tab(main);
        tap(main, R.id.rl_my_setting);
        SettingActivity settings = follow(SettingActivity.class);

        tap(settings, R.id.tv_comment);
        feedback("   ");
        assertEquals("请输入评论内容~", AppRun.lastToast());
        pause();
        tap(settings, R.id.tv_comment);
        feedback("希望多一些红包");
        until("the thanks", () -> "留言成功~".equals(AppRun.lastToast()));

        File cached = new File(settings.getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // This entry must survive the clean, which shows the clean removes only the cache
        // directory's images.
        FileUtils.setCache("{}", settings, "city_data", 0);
        tap(settings, R.id.tv_clean);
        assertEquals("清除缓存成功~", AppRun.lastToast());
        assertFalse(cached.exists());
        assertEquals("{}", FileUtils.getCache(settings, "city_data"));
    }

    /**
     * After coupons are granted on the server and the user signs in again, the tab shows "2", and
     * tapping the count lists both coupons.
     */
    @Test
    public void theCouponCountOpensTheUsersCoupons() throws Exception {
        AppRun.signIn("有券的人");
        String uid = AccountUtils.getInstance().getUserId();
        MeRun.redPacket(p -> p.getCoupon(uid, "0"));
        MainActivity main = MeRun.signInAs(MeRun.openid());
        MeRun.tab(main);
        assertEquals("2", text(main, R.id.tv_card_count));
        tap(main, R.id.tv_card_count);
        RedCouponListActivity coupons = follow(RedCouponListActivity.class);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_list);
        until("my coupons", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("新人红包券：免费发10元红包", text(row(list, 0), R.id.tv_coupon_hint));
    }

    /** Once the empty list is told, pulls it down while its request fails: the spinner stops and the user is told. */
    private static void failedPull(BaseActivity screen, String endpoint) throws Exception {
        // The screen's first answer, the empty-list toast, must arrive before the pull, so that it
        // cannot be taken for the error toast.
        MeRun.until("the first answer", () -> AppRun.lastToast() != null);
        SwipeRefreshLayout layout = screen.findViewById(R.id.refresh_layout);
        // The failure is set up just before the pull, so that only the refresh request fails.
        AppRun.failNext(endpoint);
        AppRun.pull(layout);
        MeRun.until(screen.getClass().getSimpleName() + "'s spinner to stop", () -> !layout.isRefreshing());
        assertEquals(ToastUtils.NETWORK_ERROR, AppRun.lastToast());
        // The reset means the next screen's first wait needs a toast of its own.
        ShadowToast.reset();
    }

    /** Picks the skill at the position in the type chooser that the screen shows (embedded or as a dialog). */
    private static void pickSkill(android.support.v4.app.FragmentActivity screen, int position) {
        // A one-slot array lets the waiting lambda hand the list back, because a lambda cannot
        // assign a local variable.
        RecyclerView[] grid = new RecyclerView[1];
        until("the skill types", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChooseMoneyTypeDialogFragment && f.getView() != null) {
                    grid[0] = MeRun.list(f, R.id.rv_skill);
                }
            }
            // The wait needs the grid to hold more items than the position, so position 0 needs at
            // least one item.
            return grid[0] != null && grid[0].getAdapter().getItemCount() > position;
        });
        row(grid[0], position).findViewById(R.id.tv_skill).performClick();
        MeRun.until("the pick", () -> true);
    }

    /** Taps an image slot; the gallery hands back the newest picture, made here. */
    private static void photo(HelperAuthenticationActivity auth, int slot, String name) throws Exception {
        // A 6 by 4 picture with the given name is made before the tap, so the gallery has it to
        // hand back.
        MeRun.picture(name, 6, 4);
        tap(auth, slot);
        MeRun.until("the gallery", () -> true);
    }

    /**
     * Fills the comment field of the newest dialog and presses its positive button. Blank text is
     * left to the screen to refuse.
     */
    private static void feedback(String text) {
        Dialog dialog = AppRun.lastDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MeRun.until("the dialog's answer", () -> true);
    }
}
