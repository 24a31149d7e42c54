package com.dalvebex.gaodun.libpull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Header shown above a pull-to-refresh view. PullToRefreshBase calls the four state methods as the
 * pull moves: onPull while the pull is short of the threshold, onRelease past it, onRefreshing
 * once released there, onReset when the refresh completes.
 */
public abstract class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void onPull();

    public abstract void onRelease();

    public abstract void onRefreshing();

    public abstract void onReset();

    public abstract void setPullLabel(String pullLabel);

    public abstract void setRefreshingLabel(String refreshingLabel);

    public abstract void setReleaseLabel(String releaseLabel);

    public abstract void setTextColor(int color);
}
