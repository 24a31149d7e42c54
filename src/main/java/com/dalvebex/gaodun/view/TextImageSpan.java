/*
 * Draws the spanned text as a label: the drawable becomes a background as wide as the text
 * measured at 11sp and 20sp tall, and the text is drawn over it in white at 13sp, centred
 * horizontally and vertically. getSize reports the width measured with the incoming paint plus
 * extraWidth, so the line reserves room for the label.
 */
package com.dalvebex.gaodun.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.utils.AppUtils;

public class TextImageSpan extends ImageSpan {
	
	/**
	 * Extra horizontal pixels added to the width reported to the layout, not to the drawn
	 * background.
	 */
	public int extraWidth = 0;
	public int verticalOffset = 0;

	public TextImageSpan(Drawable drawable) {
		super(drawable);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
		paint.setTextSize(AppUtils.spToPx(BaseApplication.mApp, 11));
		// Background width comes from this 11sp measurement, while getSize measures with the paint
		// as passed in.
		int textWidth = Math.round(paint.measureText(text, start, end));
		
		Drawable b = getDrawable();
		b.setBounds(0, 0, textWidth, AppUtils.spToPx(BaseApplication.mApp, 20));
		// The base span draws the drawable at the bottom of the line, offset by bottom minus the
		// drawable's bounds bottom.
		super.draw(canvas, text, start, end, x, top, y, bottom, paint);
		
		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
		paint.setTextSize(AppUtils.spToPx(BaseApplication.mApp, 13));
		
		Rect bounds = b.getBounds();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the text box in the bounds: with bounds 0 to 40, fm.top -30 and fm.bottom 8,
        // baseline is (40 - 8 + 30) / 2 = 31, so the glyphs span 1 to 39.
        int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        
		paint.setTextAlign(Paint.Align.CENTER);
		// The same bottom offset used by the base draw is added here, so the text sits on the
		// drawable; CENTER alignment plus centerX centres it horizontally.
		canvas.drawText(text.subSequence(start, end).toString(), x + bounds.centerX(),
				baseline + bottom - bounds.bottom, paint);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		return measureWidth(text, start, end, paint);
	}

	private int measureWidth(CharSequence text, int start, int end, Paint paint) {
		return Math.round(paint.measureText(text, start, end)) + extraWidth;
	}
}
