/*
 * Pull-to-refresh header built from the nomal_ptr_layout resource and driven by the LoadingLayout
 * state callbacks. Each callback writes the label for its state into descView. The GIF plays only
 * during onRefreshing and is paused in the pull, release and reset states. Labels come from the
 * five-argument constructor or the setters, and the AttributeSet constructor leaves them empty.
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

public class NewLoadingLayout extends LoadingLayout {

    static final int ANIMATION_DURATION = 150;
    private final TextView descView;
    private final GifView gifView;
    private String pullLabel  = "";//下拉时显示的文字
    private String refreshingLabel = "";//开始刷新时显示的文字
    private String releaseLabel  = "";//达到下拉释放刷新时显示的文字

    public NewLoadingLayout(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // Inflating with this as the root attaches the layout's views directly to this
        // LoadingLayout, so both lookups below search those children.
        ViewGroup containerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.nomal_ptr_layout, this);
        descView = (TextView) containerView.findViewById(R.id.tv_desc);
        gifView = (GifView) containerView.findViewById(R.id.gif_view);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
    }

    public NewLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup containerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.nomal_ptr_layout, this);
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
        gifView.setPaused(false);
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {
        // Takes effect the next time onRefreshing runs, not while a refresh is already showing.
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void onReset() {
        // Resetting shows the pull label again and stops the GIF, giving the same display that
        // onPull produces.
        descView.setText(pullLabel);
        gifView.setPaused(true);
    }

    @Override
    public void setTextColor(int color) {
        descView.setTextColor(color);
    }
}
