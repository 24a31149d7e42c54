/*
 * Fills the view fields of a TabTutorServiceFragment from its inflated layout and clears them
 * again. bind finds each of the five ids in source, casts the view to the field's type and assigns
 * it. unbind sets the same five fields back to null, so the fields are usable only between the two
 * calls.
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

public class TabTutorServiceFragment$$ViewBinder<T extends TabTutorServiceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description of the target field, which ButterKnife puts in the exception
   * it throws when an id is missing from source or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = (Banner) finder.castView(view, R.id.banner, "field 'mBanner'");
    view = (View) finder.findRequiredView(source, R.id.tab_indicator, "field 'mTabIndicator'");
    target.mTabIndicator = (TabLayout) finder.castView(view, R.id.tab_indicator, "field 'mTabIndicator'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (LazyViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.fl_none_data, "field 'mFlNoneData'");
    target.mFlNoneData = (FrameLayout) finder.castView(view, R.id.fl_none_data, "field 'mFlNoneData'");
    view = (View) finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppbarLayout'");
    target.mAppbarLayout = (AppBarLayout) finder.castView(view, R.id.appbar_layout, "field 'mAppbarLayout'");
  }

  /**
   * Nulling the fields drops the fragment's references to views that are being torn down, so any
   * use after this point sees null.
   */
  @Override public void unbind(T target) {
    target.mBanner = null;
    target.mTabIndicator = null;
    target.mViewPager = null;
    target.mFlNoneData = null;
    target.mAppbarLayout = null;
  }
}
