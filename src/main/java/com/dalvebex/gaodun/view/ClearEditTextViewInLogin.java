package com.dalvebex.gaodun.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The clear-button EditText as used in the search bars.
 */
public class ClearEditTextViewInLogin extends ClearEditTextView {

    public ClearEditTextViewInLogin(Context context) {
        super(context);
    }

    public ClearEditTextViewInLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
