/*
 * Builds a centred column of a spinner above a text label on a full-size backdrop and switches
 * between the two. showLoading shows only the spinner and makes the view visible. hideLoading
 * hides the spinner and the whole view, but leaves the label visible for the next time the view is
 * shown.
 */
package com.dalvebex.gaodun.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面状态视图：加载时显示进度圈，加载完成后可作为空数据提示（文字由页面设置）
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Being clickable makes the view consume taps, so while it covers a page the controls
        // underneath don't react.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        box.addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#777777"));
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无数据");
        box.addView(textView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getTextView() {
        return textView;
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        textView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
        // The label is restored before the view is hidden, so a caller that later sets this view
        // visible sees the text and not an empty box.
        textView.setVisibility(VISIBLE);
        setVisibility(GONE);
    }

    public void hide() {
        hideLoading();
    }

}
