/*
 * Binds the two extra views of the sign-up list screen on top of the base recycler binder: bind
 * calls super.bind first so the inherited fields are bound, then looks up and casts tvLeftTimes
 * and flNoneData, and unbind clears the base fields through super before nulling these two.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseCustomRecyclerViewActivity$$ViewBinder;

public class MyAnswerForJobActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.membercenter.MyAnswerForJobActivity> extends BaseCustomRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.tvLeftTimes = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_left_times, "field 'tvLeftTimes'"), R.id.tv_left_times, "field 'tvLeftTimes'");
    target.flNoneData = finder.<FrameLayout>castView((View) finder.findRequiredView(source, R.id.fl_none_data, "field 'flNoneData'"), R.id.fl_none_data, "field 'flNoneData'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvLeftTimes = null;
    target.flNoneData = null;
  }
}
