/*
 * Shows the stored value instead of the text given to setText; the text only decides the form. An
 * empty value shows nothing. A non-empty text shows value cut to maxLength characters plus pin
 * when it is longer, and an empty or null text shows value whole. setValue only stores, so setText
 * must be called afterwards for the change to appear.
 */
package com.dalvebex.gaodun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvebex.gaodun.model.utils.StringUtils2;

/**
 * 设置长度的textview
 */
public class ByLengthSetShowTextView extends TextView {
	private final String emptyText = "";
	/**
	 * 长度
	 */
	private int maxLength = 8;
	/**
	 * 新加的token
	 */
	private String pin = "...";
	private String value = emptyText;
	
	public ByLengthSetShowTextView(Context context) {
		super(context);
	}

	public ByLengthSetShowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ByLengthSetShowTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(buildDisplayText(text),type);
	}
	
	public int getDefault_textlength() {
		return maxLength;
	}

	/**
	 * Takes effect on the next setText.
	 */
	public void setDefault_textlength(int default_textlength) {
		this.maxLength = default_textlength;
	}

	public String getDefault_textPin() {
		return pin;
	}

	public void setDefault_textPin(String textPin) {
		this.pin = textPin;
	}

	public String getValue() {
		return value;
	}
	
 	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * 组装显示字符
	 * @param text
	 */
	public String buildDisplayText(CharSequence text){
		String string = emptyText;
		if (StringUtils2.isEmpty(value)) {
			string = emptyText;
		}else if (text != null && StringUtils2.isNotEmpty(text.toString())) {
			// With value abcdefghij, maxLength 8 and pin ..., the shown text is abcdefgh...
			if (value.length() > maxLength) {
				StringBuilder sBuilder = new StringBuilder();
				sBuilder.append(value.substring(0, maxLength)).append(pin);
				string = sBuilder.toString();
			}else {
				string = value;
			}
		}else {
			string = value;
		}
		return string;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
