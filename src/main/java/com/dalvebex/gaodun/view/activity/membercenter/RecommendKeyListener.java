/*
 * Hands every key event from a dialog to the activity's onDialogKey and returns its result, so the
 * activity decides whether the key is consumed.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RecommendKeyListener implements DialogInterface.OnKeyListener {

	private final InnerRecommendActivity activity;

	private RecommendKeyListener(InnerRecommendActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnKeyListener create(InnerRecommendActivity activity) {
		return new RecommendKeyListener(activity);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true stops the dialog from handling the key itself, for example Back.
		return activity.onDialogKey(dialog, keyCode, event);
	}

}
