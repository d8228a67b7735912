package com.evtavik.skbapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.register.view.LoginActivity;
import com.evtavik.skbapp.register.view.RegisterActivity;
import com.evtavik.skbapp.register.view.VerificationPhoneActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would, under Robolectric, against the stub server: starts screens the way the app
 * starts them and waits for the answers that the app's io threads post to the main looper.
 */
public final class AppRun {
    private static final long TIMEOUT_MS = 20000;
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private AppRun() {
    }

    /** Runs the main looper until the condition holds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the stub server that the test command started. */
    public static void awaitServer() {
        URI uri = URI.create(BuildConfig.SERVER_URL);
        until("the stub server at " + uri, () -> {
            try (Socket ignored = new Socket(uri.getHost(), uri.getPort())) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
    }

    /** Creates, starts and shows an activity. */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        return activity;
    }

    /** Shows the activity that the app asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        assertNotNull("no screen was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return show(expected, intent);
    }

    /** Waits until the app asks for the given screen, then shows it. */
    public static <T extends Activity> T await(Class<T> expected) {
        until(expected.getSimpleName(), () -> {
            Intent peek = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return peek != null && expected.getName().equals(peek.getComponent().getClassName());
        });
        return follow(expected);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** From the login screen to the main screen as a new user: WeChat sign-in, phone, district and SMS code. */
    public static MainActivity signIn(String name) throws IOException {
        awaitServer();
        newWeChatUser(name);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = show(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.tv_wx);
        VerificationPhoneActivity phone = await(VerificationPhoneActivity.class);
        pickDistrict(phone, System.getProperty("skb.district", "南山区"));
        String mobile = newMobile();
        type(phone, R.id.et_mobile, mobile);
        click(phone, R.id.bt_verification);
        RegisterActivity register = await(RegisterActivity.class);
        type(register, R.id.verificationcodeview, smsCode(mobile));
        return await(MainActivity.class);
    }

    /** Opens the district picker once the position and the city tree are in, and picks the district by name. */
    public static void pickDistrict(VerificationPhoneActivity phone, String district) {
        openDistrictPicker(phone);
        choose(0);
        choose(0);
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        choose(Arrays.asList(items).indexOf(district));
    }

    /** Taps the district row until the picker shows (it is built once the city tree is in). */
    public static void openDistrictPicker(VerificationPhoneActivity phone) {
        until("the district picker", () -> {
            Dialog before = lastDialog();
            click(phone, R.id.tv_choose_city);
            return lastDialog() != before;
        });
    }

    /** A user's pull-down on a list: the refresh layout spins and calls its listener. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Picks an item of the list dialog shown last. */
    public static void choose(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes small real pictures where the gallery replacement looks, newest last. */
    public static List<String> pictures(int count) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "pic" + System.nanoTime() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            file.setLastModified(System.currentTimeMillis() - 60000 + i * 1000);
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** A user the server has not seen: the WeChat sign-in stand-in hands it back. */
    public static String newWeChatUser(String name) {
        String openid = "test-openid-" + SEQ.incrementAndGet();
        System.setProperty("skb.wx.openid", openid);
        System.setProperty("skb.wx.unionid", openid + "-union");
        System.setProperty("skb.wx.name", name);
        return openid;
    }

    /** A mobile number nobody has used. */
    public static String newMobile() {
        return String.format("139%08d", SEQ.incrementAndGet() % 100000000L);
    }

    /** The last code that the server's SMS gateway stand-in sent to the number. */
    public static String smsCode(String mobile) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("skb.sms.file", "target/sms-codes.txt")),
                StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] parts = lines.get(i).trim().split(" ");
            if (parts[0].equals(mobile)) {
                return parts[1];
            }
        }
        throw new AssertionError("no code sent to " + mobile);
    }

    /** Makes the server's next answer to the endpoint (e.g. "getmsgdata") an HTTP 500, as a failed request. */
    public static void failNext(String endpoint) throws IOException {
        serverHook(endpoint, "");
    }

    /** Makes the server refuse its next call of the endpoint (status -1) with the message. */
    public static void refuseNext(String endpoint, String message) throws IOException {
        serverHook(endpoint, "?message=" + URLEncoder.encode(message, "UTF-8"));
    }

    private static void serverHook(String endpoint, String query) throws IOException {
        try (InputStream in = new URL(BuildConfig.SERVER_URL + "_fail/" + endpoint + query).openStream()) {
            in.readAllBytes();
        }
    }
}
