/*
 * A text view that paints a rounded, solid-color background with an optional border behind its
 * text. Colors, radius and border width come from XML attributes in init when the view is
 * inflated, and setters may change them later. The border stays off until setShowStroke(true) is
 * called, since no attribute sets it. Each onDraw rebuilds the background from whatever the fields
 * then hold.
 */
package com.evtavik.skbapp.util.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evtavik.skbapp.R;

public class RoundButton extends android.support.v7.widget.AppCompatTextView {
    /**
     * Opaque red until an attribute or setter replaces it; alpha is the top byte.
     */
    private int defaultBgColor=0xffff0000;//背景默认色
    /**
     * Pixels, not dp: setCornerRadius takes the value raw, while an XML value goes through
     * getDimensionPixelSize, so 8dp on a density-2 screen becomes 16.
     */
    private int defaultRound=15;//圆角半径
    private boolean showStroke=false;//是否显示描边
    private int defaultStrokeSize;//描边的大小
    private int defaultStrokeColor;//描边颜色

    /**
     * Skips init, so a view built in code keeps the field defaults: red fill, 15 px corners, and
     * width 0 and color 0 for the border.
     */
    public RoundButton(Context context) {
        super(context);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundButton);
        // A missing attribute keeps the field's current value.
        defaultBgColor = typedArray.getColor(R.styleable.RoundButton_round_bg_color,defaultBgColor);
        defaultStrokeColor = typedArray.getColor(R.styleable.RoundButton_round_stroke_color,defaultStrokeColor);
        defaultRound = typedArray.getDimensionPixelSize(R.styleable.RoundButton_round_radius,defaultRound);
        defaultStrokeSize = typedArray.getDimensionPixelSize(R.styleable.RoundButton_round_stroke_size,defaultStrokeSize);
        typedArray.recycle();
    }

    /**
     *背景色
     */
    public void setDefaultBgColor(int defaultBgColor) {
        this.defaultBgColor = defaultBgColor;
    }

    /**
     *圆角半径
     */
    public void setDefaultRound(int defaultRound) {
        this.defaultRound = defaultRound;
    }

    /**
     *是否显示描边
     */
    public void setShowStroke(boolean showStroke) {
        this.showStroke = showStroke;
    }

    /**
     *描边大小
     */
    public void setDefaultStrokeSize(int defaultStrokeSize) {
        this.defaultStrokeSize = defaultStrokeSize;
    }

    /**
     *描边颜色
     */
    public void setDefaultStrokeColor(int defaultStrokeColor) {
        this.defaultStrokeColor = defaultStrokeColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh drawable each pass, so setter changes need no extra bookkeeping and never alter
        // a drawable already in use.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(defaultRound);
        drawable.setColor(defaultBgColor);
        if(showStroke){
            drawable.setStroke(defaultStrokeSize,defaultStrokeColor);
        }
        setBackground(drawable);
    }


}
