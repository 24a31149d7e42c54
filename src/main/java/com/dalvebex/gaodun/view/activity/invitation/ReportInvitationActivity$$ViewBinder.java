/*
 * Fills ReportInvitationActivity's four report-category labels, its description field and its
 * submit button from the layout by ID, and clears them when unbound. The activity's
 * ButterKnife.bind call in initViews drives bind, so these fields can be used only after that
 * call.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class ReportInvitationActivity$$ViewBinder<T extends ReportInvitationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: if any of the six IDs is absent, the finder throws with a message
   * naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_1, "field 'tv1'"), R.id.tv_1, "field 'tv1'");
    target.tv2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_2, "field 'tv2'"), R.id.tv_2, "field 'tv2'");
    target.tv3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_3, "field 'tv3'"), R.id.tv_3, "field 'tv3'");
    target.tv4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_4, "field 'tv4'"), R.id.tv_4, "field 'tv4'");
    target.reportDesc = finder.castView((View) finder.findRequiredView(source, R.id.report_desc, "field 'reportDesc'"), R.id.report_desc, "field 'reportDesc'");
    target.btnReport = finder.castView((View) finder.findRequiredView(source, R.id.btn_report, "field 'btnReport'"), R.id.btn_report, "field 'btnReport'");
  }

  /**
   * Nulls the six fields so the activity stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.reportDesc = null;
    target.btnReport = null;
  }
}
