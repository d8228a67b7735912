/*
 * A text view that, on a touch, slides in from 200 px to the right while fading from half to full
 * opacity, then slides back out and dims once three seconds pass without another touch. Each
 * ACTION_DOWN passing through dispatchTouchEvent shows the view if the show flag is false and
 * restarts a 3000 ms CountDownTimer, whose onFinish hides it again. The show flag is written only
 * by startAnimation(boolean), and both the touch path and the timer depend on it.
 */
package com.evtavik.skbapp.money.customview;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class DynamicMoneyPostView extends AppCompatTextView {

    private boolean show;
    /**
     * Slide offset in pixels: 200 px right of the layout position is the hidden resting place, and
     * 0 is the shown one.
     */
    private final int distance = 200;


    public DynamicMoneyPostView(Context context) {
        super(context);
    }

    public DynamicMoneyPostView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicMoneyPostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShow(boolean show) {
        this.show = show;
    }


    public boolean isShow() {
        return show;
    }

    /**
     * Only the finish matters, since the 1000 ms ticks do nothing. Each down cancels and restarts
     * the timer, so the hide runs 3000 ms after the last down; for example, downs at 0 s and 2 s
     * hide the view at 5 s.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            startAnimation(false);
            setClickable(false);
        }
    };

    /**
     * Reacts only to ACTION_DOWN and always hands the event on to super, so the view's normal
     * touch and click handling still runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Skipped when the flag already says shown, so repeated taps don't replay the
                // slide-in; clickable is set so the view consumes touches while shown, and the
                // timer clears it again.
                if (!isShow()) {
                    startAnimation(true);
                    setClickable(true);
                }
                // Restarted on every down, including while the view is already shown: the running
                // countdown is cancelled first, so only one finishes.
                countDownTimer.cancel();
                countDownTimer.start();
                break;

        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns {widthPixels, heightPixels} of the default display; because of the cast, the context
     * must be an Activity or a ClassCastException is thrown.
     */
    private int[] getDisplayMetrics(Context context) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int W = mDisplayMetrics.widthPixels;
        int H = mDisplayMetrics.heightPixels;
        int[] array = {W, H};
        return array;
    }

    /**
     * Sets the flag before animating, so isShow() reports the target state during the 300 ms run.
     * For true, x moves from 200 to 0 and alpha from 0.5 to 1.0; for false, x moves from 0 to 200
     * and alpha from 1.0 to 0.5. Overloads View.startAnimation(Animation), which the last line
     * calls.
     */
    public void startAnimation(boolean isShow) {
        setShow(isShow);
        TranslateAnimation animation = new TranslateAnimation(isShow ? distance : 0, isShow ? 0 : distance,
                0, 0);
        animation.setDuration(300);

        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0.5f : 1.0f, isShow ? 1.0f : 0.5f);
        alphaAnimation.setDuration(300);

        // Passing true makes both animations share the set's interpolator; fillAfter keeps the end
        // transform, so a hidden view stays 200 px right and half transparent until the next show.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        startAnimation(animationSet);
    }
}
