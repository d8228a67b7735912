/*
 * Runs the app's start, sign-in and registration screens and checks their outcomes against the
 * server's answers. setUp waits for the server and grants coarse location before each test, and
 * tearDown clears the "skb.city" property that the located-city test sets. The splash tests first
 * clear the stored ad in "sp_existBg" so each starts with nothing kept. The other tests go from
 * login through WeChat sign-in, phone binding with a district, and the SMS code into the main
 * screen, driven by AppRun, whose lastToast and queued activities show each refusal or step.
 */
package com.evtavik.skbapp.register;

import static com.evtavik.skbapp.AppRun.await;
import static com.evtavik.skbapp.AppRun.click;
import static com.evtavik.skbapp.AppRun.show;
import static com.evtavik.skbapp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.evtavik.skbapp.AppRun;
import com.evtavik.skbapp.BuildConfig;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.SplashActivity;
import com.evtavik.skbapp.WebActivity;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.register.bean.CityInfoModel;
import com.evtavik.skbapp.register.view.LoginActivity;
import com.evtavik.skbapp.register.view.RegisterActivity;
import com.evtavik.skbapp.register.view.VerificationPhoneActivity;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.FileUtils;
import com.evtavik.skbapp.util.SharedPreferencesUtil;
import com.github.dfqin.grantor.PermissionActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Start, sign-in and registration, from the app's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    /**
     * The application under test; its shadow grants or denies permissions and holds the queue of
     * started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        // Waits for the server before any screen is shown, since every test's first screen calls
        // it.
        AppRun.awaitServer();
        app = RuntimeEnvironment.getApplication();
        // Granted by default so the phone screen can locate a district. The permission test denies
        // it again explicitly.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // The located-city test sets this property; clearing it keeps other tests from seeing that
        // city.
        System.clearProperty("skb.city");
    }

    @Test
    public void splashKeepsTheServersAdForTheNextLaunchAndSkipLeadsToLogin() {
        app.getSharedPreferences("sp_existBg", Context.MODE_PRIVATE).edit().clear().commit();
        SplashActivity first = show(SplashActivity.class, new Intent(app, SplashActivity.class));
        until("the splash ad", () -> first.findViewById(R.id.tv_jump).getVisibility() == View.VISIBLE);
        // The kept value is an address on the app's server.
        assertTrue(SharedPreferencesUtil.getString(app, "sp_existBg", "existBg").startsWith(BuildConfig.SERVER_URL));
        click(first, R.id.tv_jump);
        AppRun.follow(LoginActivity.class);

        // From here the device reports no active network.
        offline();
        SplashActivity next = show(SplashActivity.class, new Intent(app, SplashActivity.class));
        // Checked at once, with no waiting, because the kept ad needs no request.
        assertEquals("the kept ad shows without the server", View.VISIBLE, next.findViewById(R.id.tv_jump).getVisibility());
        AppRun.follow(LoginActivity.class);
    }

    @Test
    public void splashOfflineGoesStraightToLogin() {
        app.getSharedPreferences("sp_existBg", Context.MODE_PRIVATE).edit().clear().commit();
        // With nothing kept and no network, there is no ad to show, so the skip button stays
        // hidden.
        offline();
        SplashActivity splash = show(SplashActivity.class, new Intent(app, SplashActivity.class));
        assertEquals(View.GONE, splash.findViewById(R.id.tv_jump).getVisibility());
        AppRun.follow(LoginActivity.class);
    }

    @Test
    public void splashMovesOnToLoginWhenTheAdRequestFails() throws Exception {
        app.getSharedPreferences("sp_existBg", Context.MODE_PRIVATE).edit().clear().commit();
        // The next "getadinfo" call fails; the splash must still move on to login.
        AppRun.failNext("getadinfo");
        show(SplashActivity.class, new Intent(app, SplashActivity.class));
        await(LoginActivity.class);
    }

    private void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the device reports being offline to the screens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void loginKeepsTheCityTreeAndOpensTheServersAgreement() throws Exception {
        LoginActivity login = show(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Opening login stores the city tree as JSON under "city_data"; it is parsed here with the
        // same model the app uses.
        until("the city tree", () -> FileUtils.getCache(app, "city_data") != null);
        CityInfoModel tree = new Gson().fromJson(FileUtils.getCache(app, "city_data"), CityInfoModel.class);
        assertNotNull(tree.getDataSet().getProvince("广东省"));

        click(login, R.id.tv_agreement);
        WebActivity web = AppRun.follow(WebActivity.class);
        String url = web.getIntent().getStringExtra(WebActivity.URL_TAG);
        // The agreement is served from the app's own server at this path.
        assertEquals(BuildConfig.SERVER_URL + "api/license.aspx", url);
        // The page is fetched over the network to check that the served agreement text, which
        // contains "协议", is really there.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("协议"));
        }
    }

    @Test
    public void aNewUserBindsAPhoneAndRegistersIntoTheMainScreen() throws Exception {
        // The whole new-user path, from WeChat sign-in through phone binding and the SMS code into
        // the main screen, runs inside signIn.
        AppRun.signIn("新用户");
        assertEquals("新用户", AccountUtils.getInstance().getUserName());
        assertTrue(AccountUtils.getInstance().getMobile().startsWith("139"));
        assertTrue(Integer.parseInt(AccountUtils.getInstance().getUserId()) > 0);
        // The value "123456" must not be among the default preferences' stored values.
        assertFalse("the password stays off the disk",
                PreferenceManager.getDefaultSharedPreferences(app).getAll().containsValue("123456"));
    }

    @Test
    public void aKnownUserSignsInStraightToTheMainScreen() throws Exception {
        AppRun.signIn("老用户");
        String userId = AccountUtils.getInstance().getUserId();
        // Clearing the id shows that the same id comes back from this sign-in and is not simply
        // left over.
        AccountUtils.getInstance().setUserId("");

        LoginActivity login = show(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Drops starts queued by signIn, so the await below can only be met by this tap.
        shadowOf(app).clearNextStartedActivities();
        click(login, R.id.tv_wx);
        await(MainActivity.class);
        assertEquals(userId, AccountUtils.getInstance().getUserId());
    }

    @Test
    public void bindPhoneRefusesAWrongNumberAndAMissingDistrict() {
        // The district check comes before the number check: a valid number with no district gives
        // the city toast, and a short number is refused only after a district is picked.
        AppRun.newWeChatUser("填错的人");
        LoginActivity login = show(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.tv_wx);
        VerificationPhoneActivity phone = await(VerificationPhoneActivity.class);

        AppRun.type(phone, R.id.et_mobile, AppRun.newMobile());
        click(phone, R.id.bt_verification);
        assertEquals("请选择城市信息！", AppRun.lastToast());

        AppRun.pickDistrict(phone, "南山区");
        assertTrue(((TextView) phone.findViewById(R.id.tv_city)).getText().toString().contains("南山区"));
        AppRun.type(phone, R.id.et_mobile, "1234567");
        click(phone, R.id.bt_verification);
        assertEquals("请输入正确的手机格式！", AppRun.lastToast());
    }

    @Test
    public void withoutTheLocationPermissionTheDistrictIsPickedByHand() {
        // Denied before the phone screen opens, so its location request is refused.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.newWeChatUser("不给定位的人");
        click(show(LoginActivity.class, new Intent(app, LoginActivity.class)), R.id.tv_wx);
        VerificationPhoneActivity phone = await(VerificationPhoneActivity.class);
        PermissionActivity permission = await(PermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // Delivers the denial by hand with the request's own code and permissions.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ((android.support.v7.app.AlertDialog) AppRun.lastDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drops queued starts left by the permission handling.
        shadowOf(app).clearNextStartedActivities();

        AppRun.openDistrictPicker(phone);
        for (String name : new String[]{"广东省", "深圳市", "福田区"}) {
            // Each level is picked by the name's position among the latest dialog's items; a name
            // missing from a level gives -1.
            AppRun.choose(Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).indexOf(name));
        }
        assertTrue(((TextView) phone.findViewById(R.id.tv_city)).getText().toString().contains("广东省 深圳市 福田区"));
        AppRun.type(phone, R.id.et_mobile, AppRun.newMobile());
        click(phone, R.id.bt_verification);
        await(RegisterActivity.class);
    }

    @Test
    public void aLocatedCityMissingFromTheListOrWithoutDistrictsIsStillPicked() {
        for (String city : new String[]{"佛山市", "东莞市"}) {
            // Sets the city for this round; tearDown clears it.
            System.setProperty("skb.city", city);
            AppRun.newWeChatUser("在" + city + "的人");
            click(show(LoginActivity.class, new Intent(app, LoginActivity.class)), R.id.tv_wx);
            VerificationPhoneActivity phone = await(VerificationPhoneActivity.class);
            AppRun.openDistrictPicker(phone);
            while (ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
                AppRun.choose(0);
            }
            assertTrue(((TextView) phone.findViewById(R.id.tv_city)).getText().toString().contains("广东省 " + city));
            AppRun.type(phone, R.id.et_mobile, AppRun.newMobile());
            click(phone, R.id.bt_verification);
            await(RegisterActivity.class);
        }
    }

    @Test
    public void registerRefusesAWrongCodeAndAPhoneAnotherUserHasBound() throws Exception {
        AppRun.signIn("先绑定的人");
        String mobile = AccountUtils.getInstance().getMobile();
        AppRun.newWeChatUser("输错码的人");
        LoginActivity login = show(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.tv_wx);
        VerificationPhoneActivity phone = await(VerificationPhoneActivity.class);
        AppRun.pickDistrict(phone, "南山区");
        AppRun.type(phone, R.id.et_mobile, mobile);
        click(phone, R.id.bt_verification);
        RegisterActivity register = await(RegisterActivity.class);
        // The code actually sent to this phone, used both to build a wrong one and to enter the
        // right one.
        String code = AppRun.smsCode(mobile);

        // The wrong code only has to differ from the real one: "000000", or "111111" when the real
        // code is "000000".
        AppRun.type(register, R.id.verificationcodeview, code.equals("000000") ? "111111" : "000000");
        until("the refusal", () -> "验证码错误".equals(AppRun.lastToast()));
        AppRun.type(register, R.id.verificationcodeview, code);
        until("the bound phone's refusal", () -> "该手机号已被绑定".equals(AppRun.lastToast()));
        // Neither refusal starts a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
