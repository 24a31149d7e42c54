/*
 * Binds the twelve views that DataForJobDetailActivity marks with @Bind and clears them again.
 * bind looks up each id in the given source and stores the cast view in the matching
 * package-visible field of the activity. unbind sets the same fields to null. The two methods must
 * list the same fields, because a field set in bind but not cleared in unbind keeps its view
 * referenced after unbinding.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalvebex.gaodun.R;

public class DataForJobDetailActivity$$ViewBinder<T extends DataForJobDetailActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView looks up the id in source, and the quoted text names the field in the
   * error ButterKnife throws when the view is absent, so one missing id stops binding there.
   * castView then casts the view to the field's declared type, such as TextView or SeekBar.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_audio, "field 'llAudio'");
    target.llAudio = finder.castView(view, R.id.ll_audio, "field 'llAudio'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'tvCurrentTime'");
    target.tvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'tvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.tv_total_time, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.ll_image_container, "field 'mLlImageContainer'");
    target.mLlImageContainer = finder.castView(view, R.id.ll_image_container, "field 'mLlImageContainer'");
  }

  /**
   * Clears every field that bind assigned, so the activity holds no view references after
   * unbinding; any view added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.llAudio = null;
    target.tvDesc = null;
    target.recyclerView = null;
    target.llContent = null;
    target.ivPlay = null;
    target.scrollView = null;
    target.seekbar = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.mLlImageContainer = null;
  }
}
