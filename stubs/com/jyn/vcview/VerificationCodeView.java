/* Small replacement for VerificationCodeView (com.jyn.vcview, not served): a 6-digit field that reports the code once all digits are in. */
package com.jyn.vcview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerificationCodeView extends EditText {
    /**
     * The digit count is fixed at 6 and layout attributes are not read, unlike
     * VerificationCodeView, whose count is set in XML.
     */
    private static final int LENGTH = 6;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        super(context);
        init();
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH), DigitsKeyListener.getInstance("0123456789")});
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onCodeFinishListener != null && text.length() == LENGTH) {
            onCodeFinishListener.onComplete(text.toString());
        }
    }

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }
}
