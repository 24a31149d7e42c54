/*
 * Dialog that shows a SingleWheelFrameLayout built from the given items and starting index.
 * onCreate sets that layout as content, makes the window screen-wide and bottom-gravity, and hooks
 * listeners that animate the layout: a slide up with fade-in on show, and a slide down with
 * fade-out on dismiss or cancel. getWheelLayout gives callers the wheel to read its selection.
 */
package com.dalvebex.gaodun.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.utils.AppUtils;

public class WheelDialog extends Dialog implements View.OnClickListener {
	private SingleWheelFrameLayout wheelLayout;

	public WheelDialog(Context context, String[] items, int index) {
		super(context, R.style.MMTheme);
		// Built here rather than in onCreate so getWheelLayout works before the dialog is first
		// shown.
		wheelLayout = new SingleWheelFrameLayout(context, items, index);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content is set only once; a layout swapped in later through setWheelLayout is not
		// re-added as content, though the listeners read the field and would animate the new one.
		setContentView(wheelLayout);
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				AnimatorSet mSet = new AnimatorSet();
				// Both animators run together for 300 ms: the layout rises from 200 px below its
				// place while alpha goes 0 to 1.
				mSet.playTogether(ObjectAnimator
						.ofFloat(wheelLayout, "translationY", 200, 0)
						.setDuration(300),
						ObjectAnimator.ofFloat(wheelLayout, "alpha", 0, 1).setDuration(
								300));
				mSet.start();
			}
		});
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				AnimatorSet mSet = new AnimatorSet();
				// Slides 500 px down and fades out over 300 ms, the reverse of the show animation.
				mSet.playTogether(ObjectAnimator
						.ofFloat(wheelLayout, "translationY", 0, 500)
						.setDuration(300),
						ObjectAnimator.ofFloat(wheelLayout, "alpha", 1, 0)
								.setDuration(300));
				mSet.start();
			}
		});
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				AnimatorSet mSet = new AnimatorSet();
				// A cancel also leads to a dismiss, so this and the dismiss animation can both
				// start.
				mSet.playTogether(ObjectAnimator
						.ofFloat(wheelLayout, "translationY", 0, 500)
						.setDuration(300),
						ObjectAnimator.ofFloat(wheelLayout, "alpha", 1, 0)
								.setDuration(300));
				mSet.start();
			}
		});
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = AppUtils.getScreenWidth();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		// Pushes the changed width, offsets and gravity to the window, since editing the
		// attributes object alone does not apply them.
		onWindowAttributesChanged(lp);
	}

	@Override
	public void onClick(View v) {
	}

	public SingleWheelFrameLayout getWheelLayout() {
		return wheelLayout;
	}

	public void setWheelLayout(SingleWheelFrameLayout wheelLayout) {
		this.wheelLayout = wheelLayout;
	}
}
