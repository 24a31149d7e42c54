/*
 * Loads deferred pages of a LazyPagerAdapter as the user swipes toward them. Once the swipe has
 * covered lazyItemOffset of the page width and the target page is lazy, the adapter adds that page
 * inside a startUpdate/finishUpdate pair. Other adapters get plain ViewPager behaviour.
 */
package com.dalvebex.gaodun.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.LazyPagerAdapter;

/**
 * @Description: 懒加载ViewPager
 */
public class LazyViewPager extends ViewPager {
    private LazyPagerAdapter lazyAdapter;//懒加载PagerAdapter
    private static final float DEFAULT_INIT_OFFSET = 0.5f;
    /**
     * The fraction of a page, in (0, 1], that a swipe must cover before the neighbouring lazy page
     * is added.
     */
    private float lazyItemOffset = DEFAULT_INIT_OFFSET;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
        setInitLazyItemOffset(a.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, DEFAULT_INIT_OFFSET));
        a.recycle();
    }

    /**
     * 设置初始化（加载）offset
     */
    public void setInitLazyItemOffset(float lazyItemOffset) {
        // Values outside (0, 1] are ignored and the previous offset is kept; this also applies to
        // the XML attribute.
        if (lazyItemOffset > 0 && lazyItemOffset <= 1)
            this.lazyItemOffset = lazyItemOffset;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        lazyAdapter = (adapter != null && adapter instanceof LazyPagerAdapter) ? (LazyPagerAdapter) adapter : null;
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (lazyAdapter != null) {
            int currentItem = getCurrentItem();
            // position is the left page of the visible pair; if it is the current page, the swipe
            // heads to position + 1 and the covered share is positionOffset.
            if (currentItem == position) {
                int item = position + 1;
                if (positionOffset >= lazyItemOffset && lazyAdapter.isLazyItem(item)) {
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.addLazyItem(this, item);
                    lazyAdapter.finishUpdate(this);
                }
            } else if (currentItem > position) {
                // Swiping back toward the left page, the covered share is 1 - positionOffset:
                // current 2, position 1 and offset 0.3 give 0.7, which passes the default 0.5 and
                // loads page 1.
                if (1 - positionOffset >= lazyItemOffset && lazyAdapter.isLazyItem(position)) {
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.addLazyItem(this, position);
                    lazyAdapter.finishUpdate(this);
                }
            }
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
