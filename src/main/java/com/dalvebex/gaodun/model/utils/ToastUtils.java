/*
 * Shows short, centered toasts through two shared static Toast instances, one for plain text and
 * one for a custom success layout. Each instance is created from the application object on first
 * use and then reused. Repeated calls therefore update one toast object instead of creating new
 * ones.
 */
package com.dalvebex.gaodun.model.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;

/**
 * Toast工具类(工具类定义为静态代码的工具类)
 */

public class ToastUtils {

    public static Toast mViewToast = null;
    public static Toast mTextToast = null;


    @SuppressLint("ShowToast")
    public static void showToast(String charSequence) {
        if (mTextToast == null) {
            // The text passed here only satisfies makeText. The setText call below sets the text
            // again on every call, including this first one.
            mTextToast = Toast.makeText(BaseApplication.mApp, charSequence, Toast.LENGTH_SHORT);
        }
        mTextToast.setText(charSequence);
        mTextToast.setGravity(Gravity.CENTER, 0, 0);
        mTextToast.show();
    }


    @SuppressLint("InflateParams")
    public static void showSuccessToast(String successText,Context context) {
        // The Toast is built once from the application context and then reused; calls use their
        // context only to inflate the view.
        if (mViewToast == null) {
            mViewToast = new Toast(BaseApplication.mApp);
        }
        // A new view is inflated on every call and replaces the shared toast's previous view.
        View toastView = LayoutInflater.from(context).inflate(R.layout.activity_base_toast,
                null);
        TextView tvSuccessDec = (TextView) toastView.findViewById(R.id.tv_toast_successdec);
        tvSuccessDec.setText(successText);
        mViewToast.setGravity(Gravity.CENTER, 0, 0);
        mViewToast.setDuration(Toast.LENGTH_SHORT);
        mViewToast.setView(toastView);
        mViewToast.show();
    }
}
