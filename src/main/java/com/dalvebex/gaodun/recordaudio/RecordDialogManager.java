/*
 * Drives the recording overlay dialog through its visual states. showRecordingDialog builds a new
 * dialog and looks up its icon, level image and hint text. Each state method (recording, cancel
 * hint, too short, too long, level, countdown) changes those views only while the dialog is
 * showing, so calls made before showing or after dismissDialog do nothing.
 */
package com.dalvebex.gaodun.recordaudio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;

/**
 * 录音dialog
 *
 */
public class RecordDialogManager {

	private Context context;
	private ImageView dialogIcon;
	private ImageView voiceImage;
	private TextView dialogText;
	private Dialog dialog;

	public RecordDialogManager(Context context) {
		this.context = context;
	}

	/**
	 * 显示录音dialog
	 */
	public void showRecordingDialog() {
		// Each call creates a new dialog and overwrites the reference to any earlier one.
		dialog = new Dialog(context, R.style.Theme_audioDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(
				R.layout.record_dialog_manager, null);
		dialog.setContentView(dialogView);
		// Views are looked up after setContentView, since before it the dialog has no content to
		// search.
		dialogIcon = (ImageView) dialog.findViewById(R.id.dialog_icon);
		voiceImage = (ImageView) dialog.findViewById(R.id.dialog_voice);
		dialogText = (TextView) dialog.findViewById(R.id.recorder_dialogtext);
		dialog.show();
	}

	/**
	 * 显示录音中的view
	 */
	public void recording() {
		if (dialog != null && dialog.isShowing()) {
			dialogIcon.setVisibility(View.VISIBLE);
			voiceImage.setVisibility(View.VISIBLE);
			dialogText.setVisibility(View.VISIBLE);
			dialogIcon.setImageResource(R.drawable.recorder);
			dialogText.setText(R.string.shouzhishanghua);
			dialogText.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 手指想上滑动的view
	 */
	public void resetHintText() {
		if (dialog != null && dialog.isShowing()) {
			dialogText.setText(R.string.shouzhishanghua);
			dialogText.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 取消
	 */
	public void wantToCancel() {
		if (dialog != null && dialog.isShowing()) {
			dialogIcon.setVisibility(View.VISIBLE);
			// The level image is hidden while the cancel hint shows; recording makes it visible
			// again.
			voiceImage.setVisibility(View.GONE);
			dialogText.setVisibility(View.VISIBLE);
			dialogIcon.setImageResource(R.drawable.cancel);
			dialogText.setText(R.string.want_to_cancle);
			dialogText.setBackgroundColor(Color.parseColor("#a50016"));
		}
	}

	/**
	 * 录音时间太短
	 */
	public void tooShort() {
		if (dialog != null && dialog.isShowing()) {
			dialogIcon.setVisibility(View.VISIBLE);
			voiceImage.setVisibility(View.GONE);
			dialogText.setVisibility(View.VISIBLE);
			dialogIcon.setImageResource(R.drawable.voice_to_short);
			dialogText.setText(R.string.tooshort);
			dialogText.setBackgroundColor(Color.parseColor("#a50016"));
		}
	}
	/**
	 * 录音时间太长
	 */
	public void tooLong() {
		if (dialog != null && dialog.isShowing()) {
			dialogIcon.setVisibility(View.VISIBLE);
			voiceImage.setVisibility(View.GONE);
			dialogText.setVisibility(View.VISIBLE);
			// Uses the same icon as tooShort; only the text differs.
			dialogIcon.setImageResource(R.drawable.voice_to_short);
			dialogText.setText(R.string.toolong);
			dialogText.setBackgroundColor(Color.parseColor("#a50016"));
		}
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// Clearing the reference makes every later state call a no-op until
			// showRecordingDialog runs again.
			dialog = null;
		}
	}

	/**
	 * 设置需要显示的
	 * 
	 * @param level
	 */
	public void updateVoiceLevel(int level) {
		if (dialog != null && dialog.isShowing()) {
			// The drawable is found by name, so level 3 loads the drawable named v3; getIdentifier
			// returns 0 when no drawable has that name.
			int resId = context.getResources().getIdentifier(
					"v" + level, "drawable", context.getPackageName());
			voiceImage.setImageResource(resId);
		}
	}

	public void showCountdown(int second) {
		if (dialog != null && dialog.isShowing()) {
			// The countdown replaces the recorder icon with an image named s_ plus the seconds,
			// such as s_5 for 5, and hides the level image.
			voiceImage.setVisibility(View.GONE);
			int resId = context.getResources().getIdentifier(
					"s_" + second, "drawable", context.getPackageName());
			dialogIcon.setImageResource(resId);
		}
	}
}
