/*
 * Receives a scroll view together with its new and old x and y scroll offsets.
 */
package com.dalvebex.gaodun.listener;

import com.dalvebex.gaodun.view.ObservableScrollView;

/**
 * ObservableScrollView 的滚动回调
 */
public interface ScrollListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
