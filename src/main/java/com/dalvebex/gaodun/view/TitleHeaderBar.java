/*
 * Builds a fixed title bar in code: a square search-icon button on the left, a centered white
 * title and a square image button on the right. Callers set the title through getTitleTextView,
 * the right image through setRightImageView2 and the clicks through the two listener setters. Both
 * buttons carry view ids, so one listener can tell them apart.
 */
package com.dalvebex.gaodun.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;

/**
 * Title bar: a search button on the left (ly_title_bar_left; the topic tab opens its search there), title in the middle, an image button on
 * the right (ly_title_bar_right2). Clicks reach the listener with those view ids.
 */
public class TitleHeaderBar extends RelativeLayout {

    private final ImageView leftView;
    private final TextView titleView;
    private final ImageView rightView2;

    public TitleHeaderBar(Context context) {
        this(context, null);
    }

    public TitleHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One dp(48) value serves as the bar's minimum height, every child's height and the
        // buttons' width; at density 2.0 it is 96 px.
        int height = dp(48);
        setMinimumHeight(height);
        setBackgroundResource(R.drawable.shape_titlebar_color);

        leftView = new ImageView(context);
        leftView.setId(R.id.ly_title_bar_left);
        // The left icon is fixed here; the right button has no image until setRightImageView2 is
        // called.
        leftView.setImageResource(R.drawable.search_white);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, leftParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // The title is centered in the whole bar, not in the space between the buttons.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView2 = new ImageView(context);
        rightView2.setId(R.id.ly_title_bar_right2);
        rightView2.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams rightParams = new LayoutParams(height, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView2, rightParams);
    }

    private int dp(float value) {
        // applyDimension returns a float and the cast truncates it; for example 48dp at density
        // 1.5 gives exactly 72 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * Replaces the shape background set in the constructor.
     */
    public void setTitleBarBackgroud(int resId) {
        setBackgroundResource(resId);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightOnClickListener2(OnClickListener listener) {
        rightView2.setOnClickListener(listener);
    }

    public void setRightImageView2(int resId) {
        rightView2.setImageResource(resId);
    }
}
