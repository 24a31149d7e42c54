/*
 * Attaches six views of the hot-user search layout to the matching fields of an
 * OldHotUserSearchActivity, and clears them again. bind looks up each view by its resource id in
 * the given source and casts it to the field's declared type. The quoted field name is passed
 * along so that a missing view or a wrong type fails with a message naming that field. unbind sets
 * the same six fields to null, so the activity no longer holds those view references; the activity
 * must not use them after that.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;
import com.dalvebex.gaodun.view.ClearEditTextViewInLogin;

/**
 * The type parameter lets the same binder fill the fields of any subclass of the activity.
 */
public class OldHotUserSearchActivity$$ViewBinder<T extends OldHotUserSearchActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each id is found and then cast before the next id
		// is looked up.
		View view;
		view = finder.findRequiredView(source, R.id.cet_position_editcontent, "field 'cetPositionEditcontent'");
        target.cetPositionEditcontent = finder.castView(view, R.id.cet_position_editcontent, "field 'cetPositionEditcontent'");
		view = finder.findRequiredView(source, R.id.tv_position_cancel, "field 'tvPositionCancel'");
        target.tvPositionCancel = finder.castView(view, R.id.tv_position_cancel, "field 'tvPositionCancel'");
		view = finder.findRequiredView(source, R.id.ll_eidtext_layout, "field 'llEidtextLayout'");
        target.llEidtextLayout = finder.castView(view, R.id.ll_eidtext_layout, "field 'llEidtextLayout'");
		view = finder.findRequiredView(source, R.id.lv_hotuser_search_result, "field 'lvHotuserSearchResult'");
        target.lvHotuserSearchResult = finder.castView(view, R.id.lv_hotuser_search_result, "field 'lvHotuserSearchResult'");
		view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
		view = finder.findRequiredView(source, R.id.list_null, "field 'listNull'");
        target.listNull = finder.castView(view, R.id.list_null, "field 'listNull'");
	}
	@Override
	public void unbind(T target) {
        // Clears the fields in the same order bind filled them.
        target.cetPositionEditcontent = null;
        target.tvPositionCancel = null;
        target.llEidtextLayout = null;
        target.lvHotuserSearchResult = null;
        target.textTitle = null;
        target.listNull = null;
	}
}
