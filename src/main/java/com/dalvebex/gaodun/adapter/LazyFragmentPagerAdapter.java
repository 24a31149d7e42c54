package com.dalvebex.gaodun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment pager that adds a page's fragment when the page comes into view: fragments that
 * implement LazyLoadListener are added only when shown or swiped toward, the others at once like
 * FragmentPagerAdapter. Pages carry FragmentPagerAdapter's tags and are kept, fragment and view,
 * when the pager lets them go: the page fragments hand back their cached, bound view.
 */
public abstract class LazyFragmentPagerAdapter extends LazyPagerAdapter {

    /** Marks a fragment that is to be added to the pager only when its page comes into view. */
    public interface LazyLoadListener {
    }

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    public LazyFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = makeTag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = (Fragment) getItem(container, position);
            if (fragment instanceof LazyLoadListener && !isShown(container, position)) {
                lazyItems.put(position, fragment);
            } else {
                transaction().add(container.getId(), fragment, tag);
            }
        }
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public Object addLazyItem(ViewGroup container, int position) {
        Object item = lazyItems.get(position);
        if (item != null) {
            lazyItems.remove(position);
            transaction().add(container.getId(), (Fragment) item, makeTag(container.getId(), position));
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (lazyItems.get(position) == object) {
            // never added: nothing to keep
            lazyItems.remove(position);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (isLazyItem(position)) {
            // a page reached without a swipe (a tab click) is added now
            addLazyItem(container, position);
        }
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    private static boolean isShown(ViewGroup container, int position) {
        return !(container instanceof ViewPager) || ((ViewPager) container).getCurrentItem() == position;
    }

    private static String makeTag(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
