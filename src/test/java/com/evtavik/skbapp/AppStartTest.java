/*
 * Starts the app from its manifest launcher and checks that this is the splash. It waits for the
 * splash ad, then lets the splash's delayed work run. The login screen is expected next, showing
 * three ads from the server with the first ad's image loaded.
 */
package com.evtavik.skbapp;

import static com.evtavik.skbapp.AppRun.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.evtavik.skbapp.register.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** The app's start: the launcher of the manifest, through the splash, to the login screen and its ads. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startReachesTheLoginScreenShowingTheServersAds() throws Exception {
        AppRun.awaitServer();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashActivity.class, first);
        Activity splash = AppRun.show(first, launcher);
        until("the splash ad", () -> splash.findViewById(R.id.tv_jump).getVisibility() == View.VISIBLE);
        // Moves the main looper's clock five seconds ahead, so the splash's timed work runs
        // without a real wait.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        LoginActivity login = AppRun.follow(LoginActivity.class);
        // The banner's first child is taken as its ViewPager.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) login.findViewById(R.id.banner)).getChildAt(0);
        until("the login ads", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        ImageView shown = (ImageView) pager.getChildAt(0);
        // Only a drawable that Glide decoded matches GlideBitmapDrawable.
        until("the first ad's image", () -> shown.getDrawable() != null && shown.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }
}
