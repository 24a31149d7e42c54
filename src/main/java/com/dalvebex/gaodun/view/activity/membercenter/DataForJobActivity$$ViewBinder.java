/*
 * Copies views from an inflated layout into the view fields of a DataForJobActivity and clears
 * them again. bind first lets the base binder fill the inherited fields. It then looks up each of
 * the ten views by resource id and casts it to the field's declared type. unbind mirrors this: it
 * clears the base fields, then the same ten fields. bind must run before the activity touches any
 * of these fields, and after unbind they are all null.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseCustomRecyclerViewActivity$$ViewBinder;

public class DataForJobActivity$$ViewBinder<T extends DataForJobActivity> extends BaseCustomRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are set before the subclass fields, and
    // unbind keeps the same order.
    super.bind(finder, target, source);

    View view;
    // Each pair finds the view that must exist under the id, failing with the quoted field
    // description if the layout lacks it, and then casts it to the field type.
    view = finder.findRequiredView(source, R.id.iv_for_job_select, "field 'ivForJobSelect'");
    target.ivForJobSelect = finder.castView(view, R.id.iv_for_job_select, "field 'ivForJobSelect'");
    view = finder.findRequiredView(source, R.id.layout_filter_for_job, "field 'layoutFilterForJob'");
    target.layoutFilterForJob = finder.castView(view, R.id.layout_filter_for_job, "field 'layoutFilterForJob'");
    view = finder.findRequiredView(source, R.id.tv_filter_for_employer, "field 'tvFilterForEmployer'");
    target.tvFilterForEmployer = finder.castView(view, R.id.tv_filter_for_employer, "field 'tvFilterForEmployer'");
    view = finder.findRequiredView(source, R.id.iv_for_employer_select, "field 'ivForEmployerSelect'");
    target.ivForEmployerSelect = finder.castView(view, R.id.iv_for_employer_select, "field 'ivForEmployerSelect'");
    view = finder.findRequiredView(source, R.id.layout_filter_for_employer, "field 'layoutFilterForEmployer'");
    target.layoutFilterForEmployer = finder.castView(view, R.id.layout_filter_for_employer, "field 'layoutFilterForEmployer'");
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout'");
    target.llFilterLayout = finder.castView(view, R.id.ll_filter_layout, "field 'llFilterLayout'");
    view = finder.findRequiredView(source, R.id.fl_none_data, "field 'flNoneData'");
    target.flNoneData = finder.castView(view, R.id.fl_none_data, "field 'flNoneData'");
    view = finder.findRequiredView(source, R.id.show_layout, "field 'showLayout'");
    target.showLayout = finder.castView(view, R.id.show_layout, "field 'showLayout'");
    view = finder.findRequiredView(source, R.id.filter_layout, "field 'filterLayout'");
    target.filterLayout = finder.castView(view, R.id.filter_layout, "field 'filterLayout'");
    view = finder.findRequiredView(source, R.id.tv_filter_for_job, "field 'tvFilterForJob'");
    target.tvFilterForJob = finder.castView(view, R.id.tv_filter_for_job, "field 'tvFilterForJob'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the activity's views be released once unbound, so any use of them
    // after this point meets null.
    target.ivForJobSelect = null;
    target.layoutFilterForJob = null;
    target.tvFilterForEmployer = null;
    target.ivForEmployerSelect = null;
    target.layoutFilterForEmployer = null;
    target.llFilterLayout = null;
    target.flNoneData = null;
    target.showLayout = null;
    target.filterLayout = null;
    target.tvFilterForJob = null;
  }
}
