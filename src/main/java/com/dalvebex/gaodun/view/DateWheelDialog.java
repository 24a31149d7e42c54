/*
 * Dialog that shows a date wheel along the bottom of the screen and slides and fades it in each
 * time the dialog is shown. The wheel view is built in the constructor from the given starting
 * date and the current year. onCreate then installs it as the content, so getWheelLayout can be
 * used before the dialog is first shown.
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
import com.dalvebex.gaodun.model.utils.DateUtils;

public class DateWheelDialog extends Dialog implements View.OnClickListener{

	private DateWheelFrameLayout wheelLayout;

	public DateWheelDialog(Context context, int beforeYear,int beforeMonth,int beforeDay) {
		super(context, R.style.MMTheme);

		wheelLayout = new DateWheelFrameLayout(context,beforeYear, beforeMonth,beforeDay,DateUtils.getCurrentYear());
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(wheelLayout);

		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				AnimatorSet animatorSet = new AnimatorSet();
				// The wheel starts 200 px below its resting place and fully transparent, and both
				// animators run together over 300 ms.
				ObjectAnimator transY = ObjectAnimator.ofFloat(wheelLayout,"translationY",200,0).setDuration(300);
				ObjectAnimator alpha = ObjectAnimator.ofFloat(wheelLayout,"alpha",0,1).setDuration(300);
				animatorSet.playTogether(transY,alpha);
				animatorSet.start();
			}
		});

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window takes the full screen width with bottom gravity, so unlike ActionSheetDialog
		// there is no side margin.
		lp.width = AppUtils.getScreenWidth();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		onWindowAttributesChanged(lp);

	}
	public DateWheelFrameLayout getWheelLayout() {
		return wheelLayout;
	}

	/**
	 * Replacing the layout after onCreate has run does not change what is displayed, because
	 * setContentView has already used the old one.
	 */
	public void setWheelLayout(DateWheelFrameLayout wheelLayout) {
		this.wheelLayout = wheelLayout;
	}

	@Override
	public void onClick(View v) {
	}
}
