/*
 * Attaches BindEmailSuccessActivity's seven view fields to their layout views in bind and clears
 * them in unbind. Each field is looked up as a required view, so any id missing from source makes
 * bind fail with that field's description. The view is cast to the field type before it is
 * assigned, and the fields are valid only between bind and unbind.
 */
package com.dalvebex.gaodun.view.activity.bindAccount;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class BindEmailSuccessActivity$$ViewBinder<T extends BindEmailSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * llContent and flBtnComfirm have to be bound here before onCreate applies shadows to them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_last_step, "field 'tvLastStep'");
    target.tvLastStep = finder.castView(view, R.id.tv_last_step, "field 'tvLastStep'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.iv_dashline, "field 'ivDashline'");
    target.ivDashline = finder.castView(view, R.id.iv_dashline, "field 'ivDashline'");
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'tvResend'");
    target.tvResend = finder.castView(view, R.id.tv_resend, "field 'tvResend'");
    view = finder.findRequiredView(source, R.id.btn_comfirm, "field 'btnComfirm'");
    target.btnComfirm = finder.castView(view, R.id.btn_comfirm, "field 'btnComfirm'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.fl_btn_comfirm, "field 'flBtnComfirm'");
    target.flBtnComfirm = finder.castView(view, R.id.fl_btn_comfirm, "field 'flBtnComfirm'");
  }

  /**
   * Nulls the same seven fields, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvLastStep = null;
    target.tvEmail = null;
    target.ivDashline = null;
    target.tvResend = null;
    target.btnComfirm = null;
    target.llContent = null;
    target.flBtnComfirm = null;
  }
}
