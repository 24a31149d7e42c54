/*
 * Pull-to-refresh header for the position list, inflated from position_ptr_layout and driven by
 * the LoadingLayout state callbacks. The three labels start with the same default text. The
 * AttributeSet constructor keeps that text, and the five-argument constructor replaces it with its
 * arguments. Each state callback writes its label into descView, and the GIF animates only while
 * refreshing.
 */
package com.dalvebex.gaodun.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.LoadingLayout;
import com.dalvebex.gaodun.view.GifView;

/**
 *  职位列表的下拉加载布局
 */
public class PositionLoadingLayout extends LoadingLayout {

    static final int ANIMATION_DURATION = 150;
    private final TextView descView;
    private final GifView gifView;
    private String pullLabel  = "一大波职位正在靠近，请稍等！";//下拉时显示的文字
    private String refreshingLabel = "一大波职位正在靠近，请稍等！";//开始刷新时显示的文字
    private String releaseLabel  = "一大波职位正在靠近，请稍等！";//达到下拉释放刷新时显示的文字

    public PositionLoadingLayout(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        ViewGroup containerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.position_ptr_layout, this);
        descView = (TextView) containerView.findViewById(R.id.tv_desc);
        gifView = (GifView) containerView.findViewById(R.id.gif_view);
        // These assignments replace the field defaults even when an argument is null or empty.
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
    }

    public PositionLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views directly to this
        // LoadingLayout, so both lookups search those children.
        ViewGroup containerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.position_ptr_layout, this);
        descView = (TextView) containerView.findViewById(R.id.tv_desc);
        gifView = (GifView) containerView.findViewById(R.id.gif_view);
    }

    @Override
    public void onPull() {
        descView.setText(pullLabel);
        gifView.setPaused(true);
    }

    @Override
    public void onRelease() {
        descView.setText(releaseLabel);
        gifView.setPaused(true);
    }

    @Override
    public void setPullLabel(String pullLabel) {
        // Only stores the text; the visible label changes on the next onPull or onReset call.
        this.pullLabel = pullLabel;
    }

    @Override
    public void onRefreshing() {
        descView.setText(refreshingLabel);
        // Unpausing here is the only place the GIF animates; onPull, onRelease and onReset all
        // pause it again.
        gifView.setPaused(false);
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void onReset() {
        descView.setText(pullLabel);
        gifView.setPaused(true);
    }

    @Override
    public void setTextColor(int color) {
        descView.setTextColor(color);
    }
}
