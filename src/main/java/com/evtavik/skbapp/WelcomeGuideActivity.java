/*
 * Shows the first-run guide as a ViewPager whose pages are plain TextViews built in code, one for
 * each entry in pages. Only the last page reacts to a tap: it opens the login screen and closes
 * this activity.
 */
package com.evtavik.skbapp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.register.view.LoginActivity;

/**
 * 引导页: a few pages; the last one opens login.
 */
public class WelcomeGuideActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager vp;

    /**
     * The page count and order come from this array, and its last entry is the page that gets the
     * tap.
     */
    private final String[] pages = {"地图上抢红包", "发布悬赏，找人帮忙", "立即体验"};

    @Override
    public int getLayoutResource() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView() {
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(getContext());
                page.setText(pages[position]);
                // The size is in sp, the TextView default unit.
                page.setTextSize(24);
                page.setTextColor(Color.WHITE);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(Color.parseColor("#FF4620"));
                // With three pages, only position 2 gets the listener.
                if (position == pages.length - 1) {
                    page.setOnClickListener(v -> {
                        LoginActivity.launch(getContext());
                        // Finishing means Back from login does not return to the guide.
                        finish();
                    });
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key object is the view added in instantiateItem, so it can be cast and
                // removed directly.
                container.removeView((View) object);
            }
        });
    }
}
