/*
 * Fills the five view fields of the modify-time screen: bind looks up each view by its resource ID
 * in source and casts it into the matching field of the activity, and unbind sets those same
 * fields back to null.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class ModifyInnerRecommandTimeActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.membercenter.ModifyInnerRecommandTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an ID is absent from the layout, so
   * every one of these IDs must exist in the inflated view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvStartTime = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
    target.tvEndTime = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
    target.rlContent = finder.<RelativeLayout>castView((View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'"), R.id.rl_content, "field 'rlContent'");
    target.tvActivatedTime = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_activated_time, "field 'tvActivatedTime'"), R.id.tv_activated_time, "field 'tvActivatedTime'");
    target.tvSelectStart = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_select_start, "field 'tvSelectStart'"), R.id.tv_select_start, "field 'tvSelectStart'");
  }

  /**
   * Clearing the fields drops the activity's references to its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rlContent = null;
    target.tvActivatedTime = null;
    target.tvSelectStart = null;
  }
}
