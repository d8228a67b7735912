/*
 * Builds a labelled input row by inflating a layout with a title TextView, an EditText and a clear
 * icon into this ConstraintLayout. Each constructor calls initAttrs, which reads the styled
 * attributes, binds the children, then applies every value through the same public setters that
 * code can call later. A text watcher shows the clear icon only while the field holds text, and
 * tapping the icon empties the field, which the watcher turns back into a hidden icon.
 */
package com.evtavik.skbapp.user.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavik.skbapp.R;

/**
 * 介绍 自定义View
 */
public class SuperEditText extends ConstraintLayout {
    /**
     * These child views are null until initView binds them, so no setter may run before the layout
     * is inflated.
     */
    private TextView tvName;
    private EditText editText;
    private ImageView ivClean;
    private final int DEFAULT_ET_SIZE = 14;

    private int etSize;
    private int etColor;
    private int DEFAULT_TEXT_COLOR = Color.BLACK;
    private int titleColor;

    /**
     * The title, and the hint each constructor sets, are overwritten in initAttrs by getString,
     * which yields null for an unset attribute, so these defaults never reach the views.
     */
    private String title = "标题";
    private String hint;

    /**
     * Runs after super(), so getContext is already set; initAttrs replaces it with the attribute,
     * and a null result leaves the ImageView's existing image because setRightDrawable skips null.
     */
    private Drawable rightDrawable = getContext().getDrawable(R.mipmap.btn_delete);


    public SuperEditText(Context context) {
        super(context);
        hint = "请输入内容";
        initAttrs(null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = "请输入内容";
        initAttrs(attrs);

    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hint = "请输入内容";
        initAttrs(attrs);
    }



    /**
     * Reads attributes, inflates the layout and binds the child views. Every constructor calls
     * it, and every setter below uses views bound here.
     */
    private void initAttrs(AttributeSet attrs) {
        // With the null attrs passed by the one-argument constructor, every read below falls back
        // to its default or null.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SuperEditText);
        title = array.getString(R.styleable.SuperEditText_set_title);
        hint = array.getString(R.styleable.SuperEditText_set_hint);
        rightDrawable = array.getDrawable(R.styleable.SuperEditText_set_right_drawable);
        // The default of 14 is in sp, turned into pixels as the attribute is.
        etSize = array.getDimensionPixelSize(R.styleable.SuperEditText_set_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_ET_SIZE, getResources().getDisplayMetrics()));
        etColor = array.getColor(R.styleable.SuperEditText_set_text_color, DEFAULT_TEXT_COLOR);
        titleColor = array.getColor(R.styleable.SuperEditText_set_title_color, DEFAULT_TEXT_COLOR);
        array.recycle();
        //设置View
        LayoutInflater.from(getContext()).inflate(R.layout.super_edittext_layout, this);
        initView();
        // The setters must follow initView, since each dereferences a bound child view.
        setTitle(title);
        setHint(hint);
        setEtSize(etSize);
        setEtColor(etColor);
        setTitleColor(titleColor);
        setRightDrawable(rightDrawable);
    }

    private void initView() {

        tvName = findViewById(R.id.tv_hint);
        editText = findViewById(R.id.et_content);
        ivClean = findViewById(R.id.iv_clean);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing one character gives length 1 and shows the icon; deleting it gives 0 and
                // INVISIBLE, which keeps the icon's space in the layout.
                if (s.length() > 0) {
                    ivClean.setVisibility(VISIBLE);
                } else {
                    ivClean.setVisibility(INVISIBLE);
                }
            }
        });
        ivClean.setOnClickListener(v -> {
            // Emptying the text fires afterTextChanged with length 0, which hides the icon.
            editText.setText("");
        });
    }

    public void setTitle(String str) {
        tvName.setText(str);
    }

    /**
     * A resource id of 0 is ignored, leaving the current image.
     */
    public void setRightDrawableRes(@DrawableRes int drawableRes) {
        if (drawableRes != 0) {
            ivClean.setImageResource(drawableRes);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if (drawable != null) {
            ivClean.setImageDrawable(drawable);
        }
    }


    public EditText getEditText(){
        return editText;
    }
    /**
     * Order matters: setText fires the watcher, which makes the icon VISIBLE for non-empty text,
     * so GONE must come last to stick.
     */
    public void lock(String text){
        editText.setText(text);
        editText.setEnabled(false);
        ivClean.setVisibility(GONE);
    }
    public String getText(){
        return editText.getText().toString();
    }
    public void setHint(String hint) {
        editText.setHint(hint);
    }
    /**
     * The value is taken as pixels; with a scaled density of 2, the 14sp default arrives here as
     * 28.
     */
    public void setEtSize(int pixelSize) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
    }
    public void setEtColor(int color) {
        editText.setTextColor(color);
    }
    public void setTitleColor(int color) {
        tvName.setTextColor(color);
    }
}
