/*
 * Copies the six views of the relation screen's layout into RelationActivity's fields, and clears
 * them again on unbind. ButterKnife.bind on the activity drives bind, so it must run after the
 * layout is set, or the lookups find nothing.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class RelationActivity$$ViewBinder<T extends RelationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by its ID in source and cast to the field's declared type. If a
   * required view is missing, the finder fails with a message naming the field, such as field
   * 'tvFocus'.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvFocus = finder.castView((View) finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'"), R.id.tv_focus, "field 'tvFocus'");
    target.tvFocusNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_focus_num, "field 'tvFocusNum'"), R.id.tv_focus_num, "field 'tvFocusNum'");
    target.rlFocus = finder.castView((View) finder.findRequiredView(source, R.id.rl_focus, "field 'rlFocus'"), R.id.rl_focus, "field 'rlFocus'");
    target.tvFocused = finder.castView((View) finder.findRequiredView(source, R.id.tv_focused, "field 'tvFocused'"), R.id.tv_focused, "field 'tvFocused'");
    target.tvFocusedNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_focused_num, "field 'tvFocusedNum'"), R.id.tv_focused_num, "field 'tvFocusedNum'");
    target.rlFocused = finder.castView((View) finder.findRequiredView(source, R.id.rl_focused, "field 'rlFocused'"), R.id.rl_focused, "field 'rlFocused'");
  }

  /**
   * Drops every reference set in bind, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.tvFocus = null;
    target.tvFocusNum = null;
    target.rlFocus = null;
    target.tvFocused = null;
    target.tvFocusedNum = null;
    target.rlFocused = null;
  }
}
