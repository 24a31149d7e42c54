/*
 * Connects the resume screen's layout to its view fields. bind finds each of thirteen views by id
 * in the source, casts it to the type of its field and stores it on the target activity. unbind
 * sets the same thirteen fields back to null. The quoted field names appear only in the error
 * raised when a view is missing or has the wrong type.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

/**
 * Typed on T extending MyResumeActivity, so the binder also accepts subclasses; it writes the
 * activity's package-private fields directly.
 */
public class MyResumeActivity$$ViewBinder<T extends MyResumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so every listed id must exist in the
   * inflated layout. castView then fails if the found view is not the field's declared type, for
   * example a LinearLayout field whose id points to another widget.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ch_resume_progress, "field 'tvChResumeProgress'");
    target.tvChResumeProgress = (TextView) finder.castView(view, R.id.tv_ch_resume_progress, "field 'tvChResumeProgress'");
    view = finder.findRequiredView(source, R.id.ll_ch_resume, "field 'llChResume'");
    target.llChResume = (LinearLayout) finder.castView(view, R.id.ll_ch_resume, "field 'llChResume'");
    view = finder.findRequiredView(source, R.id.tv_en_resume_progress, "field 'tvEnResumeProgress'");
    target.tvEnResumeProgress = (TextView) finder.castView(view, R.id.tv_en_resume_progress, "field 'tvEnResumeProgress'");
    view = finder.findRequiredView(source, R.id.tv_en_resume_operation, "field 'tvEnResumeOperation'");
    target.tvEnResumeOperation = (TextView) finder.castView(view, R.id.tv_en_resume_operation, "field 'tvEnResumeOperation'");
    view = finder.findRequiredView(source, R.id.ll_en_resume, "field 'llEnResume'");
    target.llEnResume = (LinearLayout) finder.castView(view, R.id.ll_en_resume, "field 'llEnResume'");
    view = finder.findRequiredView(source, R.id.tv_attachment_resume_name, "field 'tvAttachmentResumeName'");
    target.tvAttachmentResumeName = (TextView) finder.castView(view, R.id.tv_attachment_resume_name, "field 'tvAttachmentResumeName'");
    view = finder.findRequiredView(source, R.id.tv_attachment_resume_operation, "field 'tvAttachmentResumeOperation'");
    target.tvAttachmentResumeOperation = (TextView) finder.castView(view, R.id.tv_attachment_resume_operation, "field 'tvAttachmentResumeOperation'");
    view = finder.findRequiredView(source, R.id.ll_attachment_resume, "field 'llAttachmentResume'");
    target.llAttachmentResume = (LinearLayout) finder.castView(view, R.id.ll_attachment_resume, "field 'llAttachmentResume'");
    view = finder.findRequiredView(source, R.id.tv_selected_resume_type, "field 'tvSelectedResumeType'");
    target.tvSelectedResumeType = (TextView) finder.castView(view, R.id.tv_selected_resume_type, "field 'tvSelectedResumeType'");
    view = finder.findRequiredView(source, R.id.ll_select_resume, "field 'llSelectResume'");
    target.llSelectResume = (LinearLayout) finder.castView(view, R.id.ll_select_resume, "field 'llSelectResume'");
    view = finder.findRequiredView(source, R.id.activity_my_resume, "field 'activityMyResume'");
    target.activityMyResume = (LinearLayout) finder.castView(view, R.id.activity_my_resume, "field 'activityMyResume'");
    view = finder.findRequiredView(source, R.id.ll_resume, "field 'llResume'");
    target.llResume = (LinearLayout) finder.castView(view, R.id.ll_resume, "field 'llResume'");
    view = finder.findRequiredView(source, R.id.iv_wanna_inner_recommand, "field 'mIvWannaInnerRecommand'");
    target.mIvWannaInnerRecommand = (ImageView) finder.castView(view, R.id.iv_wanna_inner_recommand, "field 'mIvWannaInnerRecommand'");
  }

  /**
   * Clears each field that bind assigned, so the activity keeps no references to the views
   * afterwards; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.tvChResumeProgress = null;
    target.llChResume = null;
    target.tvEnResumeProgress = null;
    target.tvEnResumeOperation = null;
    target.llEnResume = null;
    target.tvAttachmentResumeName = null;
    target.tvAttachmentResumeOperation = null;
    target.llAttachmentResume = null;
    target.tvSelectedResumeType = null;
    target.llSelectResume = null;
    target.activityMyResume = null;
    target.llResume = null;
    target.mIvWannaInnerRecommand = null;
  }
}
