/*
 * Binds TabTutorFragment's five views from its layout: the banner, the tab strip, the pager, the
 * empty-state frame and the app bar. Each lookup is required and fails with the field's
 * description if the view is missing. None of the views gets a click listener, and unbind() nulls
 * the same five fields.
 */
package com.dalvebex.gaodun.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.custom.view.LazyViewPager;
import com.youth.banner.Banner;

public class TabTutorFragment$$ViewBinder<T extends TabTutorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // Each castView converts the found view to the field's type, with the description used for the
    // error if the cast fails.
    target.mBanner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'");
    target.mTabIndicator = finder.castView((View) finder.findRequiredView(source, R.id.tab_indicator, "field 'mTabIndicator'"), R.id.tab_indicator, "field 'mTabIndicator'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.mFlNoneData = finder.castView((View) finder.findRequiredView(source, R.id.fl_none_data, "field 'mFlNoneData'"), R.id.fl_none_data, "field 'mFlNoneData'");
    target.mAppbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppbarLayout'"), R.id.appbar_layout, "field 'mAppbarLayout'");
  }

  /**
   * Nulling the fields lets null checks such as the one in showNoDataView notice that the view is
   * gone.
   */
  @Override public void unbind(T target) {
    target.mBanner = null;
    target.mTabIndicator = null;
    target.mViewPager = null;
    target.mFlNoneData = null;
    target.mAppbarLayout = null;
  }
}
