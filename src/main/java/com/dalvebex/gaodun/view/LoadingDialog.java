/*
 * Wraps one reusable Dialog that shows a loading view with a title line. The constructor inflates
 * the view and builds the dialog once. show, dismiss, hide and dismissLoading all funnel into
 * showLoading and hideLoading, which check isShowing so repeated calls do nothing extra.
 */
package com.dalvebex.gaodun.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;

public class LoadingDialog {

	private Context context;

	private Dialog dialog;

	private LayoutInflater inflater;
	private View loadingView;
	private TextView titleView;

	public LoadingDialog(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		loadingView = inflater.inflate(R.layout.activity_base_loading, null);
		titleView = (TextView) loadingView.findViewById(R.id.tv_progress_title);
		dialog = createDialog();
	}

	public Dialog createDialog() {
		// Returns the existing dialog when there is one, so repeated calls never build a second
		// dialog; in the constructor it is still null, so one is built.
		if (dialog != null) {
			return dialog;
		}

		Dialog customProgressDialog = new Dialog(context, R.style.Dialog);
		customProgressDialog.setContentView(loadingView);
		// Touching outside does not close it, so only hideLoading (or its aliases) does.
		customProgressDialog.setCanceledOnTouchOutside(false);

		return customProgressDialog;
	}

	/**
	 * 显示loading
	 */
	public void showLoading() {
		if (dialog != null) {
			try {
				if (!dialog.isShowing())
					dialog.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 关闭loading
	 */
	public void hideLoading() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	public void show() {
		show(null);
	}

	public void show(String title) {
		setTitle(title);
		showLoading();
	}

	public void dismiss() {
		hideLoading();
	}

	public void hide() {
		hideLoading();
	}

	public void dismissLoading() {
		hideLoading();
	}

	public void setTitle(String title) {
		// Null or empty titles, including the one passed by show(), fall back to the default text.
		if (TextUtils.isEmpty(title))
			titleView.setText("加载中");
		else
			titleView.setText(title);
	}
}
