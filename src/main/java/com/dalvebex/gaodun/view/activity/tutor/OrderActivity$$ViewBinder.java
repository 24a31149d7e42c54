/*
 * Wires OrderActivity's view fields to the views in its layout, and clears them again. bind looks
 * up each view by its resource id in the given source through the Finder, casts it to the field's
 * declared type and stores it on the target. unbind sets the same seventeen fields back to null.
 * The remarks row is the only view that also gets a click handler, which forwards to the target's
 * remark method. bind must run before the activity touches any of these fields, and after unbind
 * they are null again.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;

public class OrderActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.tutor.OrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids makes bind
   * throw instead of leaving a field null. The quoted string names the field, or the method, in
   * that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service_name_desc, "field 'mTvServiceNameDesc'");
    target.mTvServiceNameDesc = finder.castView(view, R.id.tv_service_name_desc, "field 'mTvServiceNameDesc'");
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'");
    target.mTvServiceName = finder.castView(view, R.id.tv_service_name, "field 'mTvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_tutor_name, "field 'mTvTutorName'");
    target.mTvTutorName = finder.castView(view, R.id.tv_tutor_name, "field 'mTvTutorName'");
    view = finder.findRequiredView(source, R.id.tv_service_mode, "field 'mTvServiceMode'");
    target.mTvServiceMode = finder.castView(view, R.id.tv_service_mode, "field 'mTvServiceMode'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_service_time, "field 'mLlServiceTime'");
    target.mLlServiceTime = finder.castView(view, R.id.ll_service_time, "field 'mLlServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_mobile_desc, "field 'mTvMobileDesc'");
    target.mTvMobileDesc = finder.castView(view, R.id.tv_mobile_desc, "field 'mTvMobileDesc'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.view_line_1, "field 'mViewLine1'");
    // No cast is needed here because the mViewLine1 field is declared as a plain View.
    target.mViewLine1 = view;
    view = finder.findRequiredView(source, R.id.tv_validate_code_desc, "field 'mTvValidateCodeDesc'");
    target.mTvValidateCodeDesc = finder.castView(view, R.id.tv_validate_code_desc, "field 'mTvValidateCodeDesc'");
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'mEtValidateCode'");
    target.mEtValidateCode = finder.castView(view, R.id.et_validate_code, "field 'mEtValidateCode'");
    view = finder.findRequiredView(source, R.id.btn_verification_code, "field 'mBtnVerificationCode'");
    target.mBtnVerificationCode = finder.castView(view, R.id.btn_verification_code, "field 'mBtnVerificationCode'");
    view = finder.findRequiredView(source, R.id.rl_validate, "field 'mRlValidate'");
    target.mRlValidate = finder.castView(view, R.id.rl_validate, "field 'mRlValidate'");
    // The description names both the field and the remark method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.ll_remarks, "field 'mLlRemarks' and method 'remark'");
    target.mLlRemarks = finder.castView(view, R.id.ll_remarks, "field 'mLlRemarks'");
    // DebouncingOnClickListener drops a second click that arrives before it has re-armed itself,
    // so a fast double tap normally calls remark once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.remark();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.btn_delivery_order, "field 'mBtnDeliveryOrder'");
    target.mBtnDeliveryOrder = finder.castView(view, R.id.btn_delivery_order, "field 'mBtnDeliveryOrder'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the remarks
   * view.
   */
  @Override public void unbind(T target) {
    target.mTvServiceNameDesc = null;
    target.mTvServiceName = null;
    target.mTvTutorName = null;
    target.mTvServiceMode = null;
    target.mRecyclerView = null;
    target.mLlServiceTime = null;
    target.mTvMobileDesc = null;
    target.mEtMobile = null;
    target.mViewLine1 = null;
    target.mTvValidateCodeDesc = null;
    target.mEtValidateCode = null;
    target.mBtnVerificationCode = null;
    target.mRlValidate = null;
    target.mLlRemarks = null;
    target.mTvPrice = null;
    target.mBtnDeliveryOrder = null;
    target.mTvRemark = null;
  }
}
