/*
 * Forwards each selected ViewPager page index to an IntCallback; scroll progress and scroll-state
 * events are ignored.
 */
package com.dalvebex.gaodun.inf.imp;

import android.support.v4.view.ViewPager;

import com.dalvebex.gaodun.listener.IntCallback;

/**
 * 把 ViewPager 选中的页码交给 IntCallback
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private final IntCallback callback;

    public MyOnPageChangeListener(IntCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is passed through unchanged, starting from zero.
        callback.onIntResult(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
