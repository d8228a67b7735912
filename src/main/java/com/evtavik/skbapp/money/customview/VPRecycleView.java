/*
 * A RecyclerView that lets a tap made during a fling reach the touched child. On a down while the
 * list is settling, the base class intercepts the event to stop the fling, so the child never
 * receives it. This override instead runs onTouchEvent to stop the scroll, sets the private scroll
 * state back to idle by reflection, and declines to intercept.
 */
package com.evtavik.skbapp.money.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class VPRecycleView extends RecyclerView {
    public VPRecycleView(Context context) {
        super(context);
    }

    public VPRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VPRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Read before calling super, which can change the scroll state on a down.
        boolean isScrolling = getScrollState() == RecyclerView.SCROLL_STATE_SETTLING;
        boolean intercepted = super.onInterceptTouchEvent(e);
        // Only a down arriving during a fling gets this treatment; every other case keeps the base
        // class's decision.
        if (intercepted && isScrolling && e.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(e);

            //这里是核心代码
            //mScrollState是RecyclerView中的成员变量，表示当前recyclerView的滚动状态
            //将其重置为SCROLL_STATE_IDLE，并且不拦截本次事件，让子View能接收到点击

            try{
                // If the field lookup or write fails, the error is only printed and the method
                // still returns false.
                Field mScrollState = RecyclerView.class.getDeclaredField("mScrollState");
                mScrollState.setAccessible(true);
                mScrollState.setInt(this, SCROLL_STATE_IDLE);
            }   catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            return false;
        }
        return intercepted;
    }



}
