/*
 * Wires the select-resume screen's views into the activity's fields. bind looks up each of twenty
 * view ids in the source through the ButterKnife finder, casts the found view to the field's
 * declared type and stores it on the target; unbind nulls the same twenty fields.
 * ButterKnife.bind(activity) reaches this class for SelectResumeActivity, so bind must run after
 * the layout is inflated, which the activity does right after setContentView. Each assignment
 * pairs a field with the id in its @Bind annotation, so adding, removing or renaming a bound field
 * means changing both methods together.
 */
package com.dalvebex.gaodun.view.activity.bindAccount;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

/**
 * The bound T extends SelectResumeActivity, so the same binder also serves subclasses that inherit
 * these package-visible fields.
 */
public class SelectResumeActivity$$ViewBinder<T extends SelectResumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity itself; the finder hides whether
   * lookups go through an activity or a view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is only needed until it is cast and
    // stored.
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // inflated layout, so a layout without any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_mine_resume_integrity, "field 'tvMineResumeIntegrity'");
    // castView converts the view to the type of the field it is assigned to and reports the same
    // field description if the view in the layout has a different type.
    target.tvMineResumeIntegrity = finder.castView(view, R.id.tv_mine_resume_integrity, "field 'tvMineResumeIntegrity'");
    view = finder.findRequiredView(source, R.id.tv_mine_resume_integrity_des, "field 'tvMineResumeIntegrityDes'");
    target.tvMineResumeIntegrityDes = finder.castView(view, R.id.tv_mine_resume_integrity_des, "field 'tvMineResumeIntegrityDes'");
    view = finder.findRequiredView(source, R.id.ll_jianli_des, "field 'llJianliDes'");
    target.llJianliDes = finder.castView(view, R.id.ll_jianli_des, "field 'llJianliDes'");
    view = finder.findRequiredView(source, R.id.tv_mine_preview_resume, "field 'tvMinePreviewResume'");
    target.tvMinePreviewResume = finder.castView(view, R.id.tv_mine_preview_resume, "field 'tvMinePreviewResume'");
    view = finder.findRequiredView(source, R.id.ll_resume_percent_layout, "field 'llResumePercentLayout'");
    target.llResumePercentLayout = finder.castView(view, R.id.ll_resume_percent_layout, "field 'llResumePercentLayout'");
    view = finder.findRequiredView(source, R.id.tv_mine_resume_integrity2, "field 'tvMineResumeIntegrity2'");
    target.tvMineResumeIntegrity2 = finder.castView(view, R.id.tv_mine_resume_integrity2, "field 'tvMineResumeIntegrity2'");
    view = finder.findRequiredView(source, R.id.tv_mine_resume_integrity_des2, "field 'tvMineResumeIntegrityDes2'");
    target.tvMineResumeIntegrityDes2 = finder.castView(view, R.id.tv_mine_resume_integrity_des2, "field 'tvMineResumeIntegrityDes2'");
    view = finder.findRequiredView(source, R.id.ll_jianli_des2, "field 'llJianliDes2'");
    target.llJianliDes2 = finder.castView(view, R.id.ll_jianli_des2, "field 'llJianliDes2'");
    view = finder.findRequiredView(source, R.id.tv_mine_preview_resume2, "field 'tvMinePreviewResume2'");
    target.tvMinePreviewResume2 = finder.castView(view, R.id.tv_mine_preview_resume2, "field 'tvMinePreviewResume2'");
    view = finder.findRequiredView(source, R.id.ll_resume_percent_layout2, "field 'llResumePercentLayout2'");
    target.llResumePercentLayout2 = finder.castView(view, R.id.ll_resume_percent_layout2, "field 'llResumePercentLayout2'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.fl_btn_select, "field 'flBtnSelect'");
    target.flBtnSelect = finder.castView(view, R.id.fl_btn_select, "field 'flBtnSelect'");
    view = finder.findRequiredView(source, R.id.cb_resume_select, "field 'cbResumeSelect'");
    target.cbResumeSelect = finder.castView(view, R.id.cb_resume_select, "field 'cbResumeSelect'");
    view = finder.findRequiredView(source, R.id.tv_mine_resume_integrity_value, "field 'tvMineResumeIntegrityValue'");
    target.tvMineResumeIntegrityValue = finder.castView(view, R.id.tv_mine_resume_integrity_value, "field 'tvMineResumeIntegrityValue'");
    // pbMineProgress is declared as the custom PercentageView, so the layout element under
    // pb_mine_progress must be that class or the cast fails.
    view = finder.findRequiredView(source, R.id.pb_mine_progress, "field 'pbMineProgress'");
    target.pbMineProgress = finder.castView(view, R.id.pb_mine_progress, "field 'pbMineProgress'");
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName'");
    target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
    view = finder.findRequiredView(source, R.id.cb_resume_select2, "field 'cbResumeSelect2'");
    target.cbResumeSelect2 = finder.castView(view, R.id.cb_resume_select2, "field 'cbResumeSelect2'");
    view = finder.findRequiredView(source, R.id.tv_mine_resume_integrity_value2, "field 'tvMineResumeIntegrityValue2'");
    target.tvMineResumeIntegrityValue2 = finder.castView(view, R.id.tv_mine_resume_integrity_value2, "field 'tvMineResumeIntegrityValue2'");
    view = finder.findRequiredView(source, R.id.pb_mine_progress2, "field 'pbMineProgress2'");
    target.pbMineProgress2 = finder.castView(view, R.id.pb_mine_progress2, "field 'pbMineProgress2'");
    // btnSelect is bound last; any earlier failure leaves it and the other later fields unset.
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
  }

  /**
   * Clearing every field drops the activity's references to the old view hierarchy; any activity
   * code that touches these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.tvMineResumeIntegrity = null;
    target.tvMineResumeIntegrityDes = null;
    target.llJianliDes = null;
    target.tvMinePreviewResume = null;
    target.llResumePercentLayout = null;
    target.tvMineResumeIntegrity2 = null;
    target.tvMineResumeIntegrityDes2 = null;
    target.llJianliDes2 = null;
    target.tvMinePreviewResume2 = null;
    target.llResumePercentLayout2 = null;
    target.tvDesc = null;
    target.flBtnSelect = null;
    target.cbResumeSelect = null;
    target.tvMineResumeIntegrityValue = null;
    target.pbMineProgress = null;
    target.tvAccountName = null;
    target.cbResumeSelect2 = null;
    target.tvMineResumeIntegrityValue2 = null;
    target.pbMineProgress2 = null;
    target.btnSelect = null;
  }
}
