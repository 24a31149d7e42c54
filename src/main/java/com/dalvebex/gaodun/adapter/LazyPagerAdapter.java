package com.dalvebex.gaodun.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * PagerAdapter whose pages may be made at once but put into the pager only later: LazyViewPager
 * asks isLazyItem for the page the user swipes toward and then calls addLazyItem for it.
 */
public abstract class LazyPagerAdapter extends PagerAdapter {

    /** Pages made but not yet put into the pager, by position. */
    protected final SparseArray<Object> lazyItems = new SparseArray<Object>();

    /** Makes the page of position. */
    protected abstract Object getItem(ViewGroup container, int position);

    /** Puts the waiting page of position into container; answers the page (null if none waits). */
    public abstract Object addLazyItem(ViewGroup container, int position);

    /** True while the page of position is made but not yet in the pager. */
    public boolean isLazyItem(int position) {
        return lazyItems.get(position) != null;
    }
}
