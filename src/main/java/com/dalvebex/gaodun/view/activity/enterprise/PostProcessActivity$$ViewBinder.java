/*
 * Wires thirty layout views of PostProcessActivity into its fields and clears them again. bind
 * looks up each view by resource id in source, casts it to the field's declared type and stores it
 * on the target; unbind sets the same fields back to null. Both methods write the activity's
 * fields directly, so those fields must stay non-private and visible from this package. The two
 * lists must name the same set of fields.
 */
package com.dalvebex.gaodun.view.activity.enterprise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

/**
 * Generic over T, so one binder also serves subclasses of PostProcessActivity; ButterKnife finds
 * this class at runtime by the activity's class name plus the $$ViewBinder suffix and calls it
 * through the ButterKnife.ViewBinder interface.
 */
public class PostProcessActivity$$ViewBinder<T extends PostProcessActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required: findRequiredView throws when source has no view with the id, and
   * castView throws when the view is not of the field's type. In both cases the quoted description
   * names the field in the error message. A layout edit that drops or retypes any of these ids
   * therefore fails when the activity binds, rather than leaving a null field. The single local
   * view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For an activity, source is the activity itself and ids are searched in its content view, so
    // setContentView must run before this method.
    view = finder.findRequiredView(source, R.id.image_position_icon, "field 'imagePositionIcon'");
    target.imagePositionIcon = (ImageView) finder.castView(view, R.id.image_position_icon, "field 'imagePositionIcon'");
    view = finder.findRequiredView(source, R.id.text_positionname, "field 'textPositionname'");
    target.textPositionname = (TextView) finder.castView(view, R.id.text_positionname, "field 'textPositionname'");
    view = finder.findRequiredView(source, R.id.text_commpany_name, "field 'textCommpanyName'");
    target.textCommpanyName = (TextView) finder.castView(view, R.id.text_commpany_name, "field 'textCommpanyName'");
    view = finder.findRequiredView(source, R.id.text_post_time, "field 'textPostTime'");
    target.textPostTime = (TextView) finder.castView(view, R.id.text_post_time, "field 'textPostTime'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = (FrameLayout) finder.castView(view, R.id.layout_right, "field 'layoutRight'");
    view = finder.findRequiredView(source, R.id.layout_position_item, "field 'layoutPositionItem'");
    target.layoutPositionItem = (LinearLayout) finder.castView(view, R.id.layout_position_item, "field 'layoutPositionItem'");
    view = finder.findRequiredView(source, R.id.text_status, "field 'textStatus'");
    target.textStatus = (TextView) finder.castView(view, R.id.text_status, "field 'textStatus'");
    view = finder.findRequiredView(source, R.id.tv_reject_desc, "field 'tvRejectDesc'");
    target.tvRejectDesc = (TextView) finder.castView(view, R.id.tv_reject_desc, "field 'tvRejectDesc'");
    view = finder.findRequiredView(source, R.id.tv_interview_time, "field 'tvInterviewTime'");
    target.tvInterviewTime = (TextView) finder.castView(view, R.id.tv_interview_time, "field 'tvInterviewTime'");
    view = finder.findRequiredView(source, R.id.tv_interview_address, "field 'tvInterviewAddress'");
    target.tvInterviewAddress = (TextView) finder.castView(view, R.id.tv_interview_address, "field 'tvInterviewAddress'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = (TextView) finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_contact_mobile, "field 'tvContactMobile'");
    target.tvContactMobile = (TextView) finder.castView(view, R.id.tv_contact_mobile, "field 'tvContactMobile'");
    view = finder.findRequiredView(source, R.id.tv_addtional, "field 'tvAddtional'");
    target.tvAddtional = (TextView) finder.castView(view, R.id.tv_addtional, "field 'tvAddtional'");
    view = finder.findRequiredView(source, R.id.ll_interview_info, "field 'llInterviewInfo'");
    target.llInterviewInfo = (LinearLayout) finder.castView(view, R.id.ll_interview_info, "field 'llInterviewInfo'");
    view = finder.findRequiredView(source, R.id.ll_post_status, "field 'llPostStatus'");
    target.llPostStatus = (LinearLayout) finder.castView(view, R.id.ll_post_status, "field 'llPostStatus'");
    view = finder.findRequiredView(source, R.id.iv_post_result, "field 'ivPostResult'");
    target.ivPostResult = (ImageView) finder.castView(view, R.id.iv_post_result, "field 'ivPostResult'");
    view = finder.findRequiredView(source, R.id.ll_process, "field 'llProcess'");
    target.llProcess = (LinearLayout) finder.castView(view, R.id.ll_process, "field 'llProcess'");
    view = finder.findRequiredView(source, R.id.rl_process_3, "field 'rlProcess3'");
    target.rlProcess3 = (RelativeLayout) finder.castView(view, R.id.rl_process_3, "field 'rlProcess3'");
    view = finder.findRequiredView(source, R.id.rl_process_2, "field 'rlProcess2'");
    target.rlProcess2 = (RelativeLayout) finder.castView(view, R.id.rl_process_2, "field 'rlProcess2'");
    view = finder.findRequiredView(source, R.id.iv_post_success, "field 'ivPostSuccess'");
    target.ivPostSuccess = (ImageView) finder.castView(view, R.id.iv_post_success, "field 'ivPostSuccess'");
    view = finder.findRequiredView(source, R.id.tv_post_sucess_desc, "field 'tvPostSucessDesc'");
    target.tvPostSucessDesc = (TextView) finder.castView(view, R.id.tv_post_sucess_desc, "field 'tvPostSucessDesc'");
    view = finder.findRequiredView(source, R.id.tv_post_sucess_time, "field 'tvPostSucessTime'");
    target.tvPostSucessTime = (TextView) finder.castView(view, R.id.tv_post_sucess_time, "field 'tvPostSucessTime'");
    view = finder.findRequiredView(source, R.id.tv_post_result_time, "field 'tvPostResultTime'");
    target.tvPostResultTime = (TextView) finder.castView(view, R.id.tv_post_result_time, "field 'tvPostResultTime'");
    view = finder.findRequiredView(source, R.id.iv_post_look, "field 'ivPostLook'");
    target.ivPostLook = (ImageView) finder.castView(view, R.id.iv_post_look, "field 'ivPostLook'");
    view = finder.findRequiredView(source, R.id.tv_post_look_desc, "field 'tvPostLookDesc'");
    target.tvPostLookDesc = (TextView) finder.castView(view, R.id.tv_post_look_desc, "field 'tvPostLookDesc'");
    view = finder.findRequiredView(source, R.id.tv_look_time, "field 'tvLookTime'");
    target.tvLookTime = (TextView) finder.castView(view, R.id.tv_look_time, "field 'tvLookTime'");
    view = finder.findRequiredView(source, R.id.ll_post_content, "field 'llPostContent'");
    target.llPostContent = (LinearLayout) finder.castView(view, R.id.ll_post_content, "field 'llPostContent'");
    view = finder.findRequiredView(source, R.id.tv_post_result_desc, "field 'tvPostResultDesc'");
    target.tvPostResultDesc = (TextView) finder.castView(view, R.id.tv_post_result_desc, "field 'tvPostResultDesc'");
    // view2 is declared as a plain View, so it is stored without a castView step; the required
    // lookup still throws if the id is absent.
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
  }

  /**
   * Nulls every field that bind set, so the activity stops holding its views after unbinding. A
   * field added to bind needs a matching line here, and code that reads these fields after unbind
   * sees null.
   */
  @Override public void unbind(T target) {
    target.imagePositionIcon = null;
    target.textPositionname = null;
    target.textCommpanyName = null;
    target.textPostTime = null;
    target.textAddress = null;
    target.layoutRight = null;
    target.layoutPositionItem = null;
    target.textStatus = null;
    target.tvRejectDesc = null;
    target.tvInterviewTime = null;
    target.tvInterviewAddress = null;
    target.tvContactName = null;
    target.tvContactMobile = null;
    target.tvAddtional = null;
    target.llInterviewInfo = null;
    target.llPostStatus = null;
    target.ivPostResult = null;
    target.llProcess = null;
    target.rlProcess3 = null;
    target.rlProcess2 = null;
    target.ivPostSuccess = null;
    target.tvPostSucessDesc = null;
    target.tvPostSucessTime = null;
    target.tvPostResultTime = null;
    target.ivPostLook = null;
    target.tvPostLookDesc = null;
    target.tvLookTime = null;
    target.llPostContent = null;
    target.tvPostResultDesc = null;
    target.view2 = null;
  }
}
