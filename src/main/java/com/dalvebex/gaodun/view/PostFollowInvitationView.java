/*
 * Reply input bar: it inflates its own layout, then after inflation binds the edit box, send
 * button, picture button, anonymity row and character counter. Typing keeps the send button
 * enabled only for non-empty text and caps content at 800 characters; the IME send action and the
 * button clicks are forwarded to caller-supplied callbacks. A keyboard watcher on the Activity's
 * decor view drives visibility: when the keyboard shows, the anonymity row and an optional
 * external frame appear, and when it hides they disappear and the reply target and hint are reset.
 */
package com.dalvebex.gaodun.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.listener.CountCallback;
import com.dalvebex.gaodun.inf.imp.KeyboardWatcher;
import com.dalvebex.gaodun.model.domain.CommentInvitationBean;
import com.dalvebex.gaodun.model.utils.ToastUtils;

public class PostFollowInvitationView extends LinearLayout implements TextWatcher,
		KeyboardWatcher.KeyboardCallback {
	/**
	 * Comment being replied to, set by the caller; cleared whenever the keyboard hides.
	 */
	private CommentInvitationBean currentCommentBean;
	private Button sendButton;
	private LinearLayout layoutAnonymity;
	private EditText contentEdit;
	private KeyboardWatcher keyboardHelper;
	private CheckBox anonymityCheckBox;
	private TextView numberText;
	private View inflatedView;
	private Context context;
	private OnClickListener clickListener;
	private FrameLayout frameLayout;
	private CountCallback sendCallBack;
	private ImageView selectPictureView;

	public void setSendCallBack(CountCallback sendCallBack) {
		this.sendCallBack = sendCallBack;
	}

	public CommentInvitationBean getmCurrentCommentBean() {
		return currentCommentBean;
	}

	public void setmCurrentCommentBean(CommentInvitationBean currentCommentBean) {
		this.currentCommentBean = currentCommentBean;
	}

	public void setEditextHint(String string) {
		contentEdit.setHint(string);
	}

	public CheckBox getmBtnAnonymity() {
		return anonymityCheckBox;
	}

	public EditText getmEditContent() {
		return contentEdit;
	}

	public void clearContent() {
		contentEdit.setText("");
	}

	public Button getmBtnSend() {
		return sendButton;
	}

	/**
	 * Must run after bindViews, since it attaches the listener to the send button and picture view
	 * found there.
	 */
	public void setmClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
		sendButton.setOnClickListener(clickListener);
		selectPictureView.setOnClickListener(clickListener);
	}

	@SuppressLint("NewApi")
	public PostFollowInvitationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PostFollowInvitationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PostFollowInvitationView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		// Inflated with no parent and then added as the single child, so the findViewById calls in
		// bindViews search this child's tree.
		inflatedView = inflate(context, R.layout.post_follow_invitation_layout,
				null);
		addView(inflatedView);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(null, 0, 0, paint);

	}

	@Override
	protected void onFinishInflate() {
		// The child layout already exists here because init ran in the constructor; the context
		// must be an Activity for the keyboard watcher cast.
		super.onFinishInflate();
		initKeyboardHelper();
		bindViews();
	}

	public void initKeyboardHelper() {
		keyboardHelper = new KeyboardWatcher(((Activity) getContext())
				.getWindow().getDecorView());
		keyboardHelper.addKeyboardCallback(this);
	}

	public void bindViews() {

		layoutAnonymity = (LinearLayout) findViewById(R.id.layout_anonymity);
		anonymityCheckBox = (CheckBox) findViewById(R.id.checkbox_anonymity);
		numberText = (TextView) findViewById(R.id.text_number);
		selectPictureView = (ImageView) findViewById(R.id.iv_select_picture);
		contentEdit = (EditText) findViewById(R.id.edit_content);
		sendButton = (Button) findViewById(R.id.btn_send);
		contentEdit.setHint("回复楼主");
		contentEdit.addTextChangedListener(this);
		// The IME send key reports the send button's id through sendCallBack, which must be set
		// before the user can press it; returning false leaves default editor handling in place.
		contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEND:
					sendCallBack.onCountChanged(R.id.btn_send);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 输入框得到焦点时 可显示匿名框
	 * 
	 */
	@Override
	public void onKeyboardShown(int keyboardSize) {
		layoutAnonymity.setVisibility(View.VISIBLE);
		setFragmentHideOrShow(View.VISIBLE);
	}

	/**
	 * 输入框不获得焦点时 隐藏匿名框 清除当前评论对象并恢复提示
	 */
	@Override
	public void onKeyboardHidden() {
		layoutAnonymity.setVisibility(View.GONE);
		setFragmentHideOrShow(View.GONE);
		// Hiding the keyboard ends a targeted reply: the target is dropped and the hint returns to
		// the default set in bindViews.
		currentCommentBean = null;
		setEditextHint("回复楼主");
	}

	public void setFrameLayout(FrameLayout frameLayout) {
		this.frameLayout = frameLayout;

	}

	public void setFragmentHideOrShow(int isVisible) {
		if (frameLayout != null)
			frameLayout.setVisibility(isVisible);
	}

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public void hideKeyboard(Context context) {

		Activity pActivity = (Activity) context;
		if (pActivity != null) {
			InputMethodManager manager = (InputMethodManager) pActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Only hides when the input method is active and some view has focus, using that
			// focused view's window token.
			if (manager.isActive() && pActivity.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(pActivity.getCurrentFocus()
						.getWindowToken(), 0);
		}
	}

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public void showKeyboard(Context context) {
		Activity pActivity = (Activity) context;
		if (pActivity != null) {
			InputMethodManager manager = (InputMethodManager) pActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (pActivity.getCurrentFocus() != null)
				manager.showSoftInputFromInputMethod(pActivity.getCurrentFocus()
						.getWindowToken(), 0);
			manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Re-evaluates the whole current text on every change, not just the changed range.
		setTextViewShow(contentEdit.getText());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public void setTextViewShow(Editable s) {
		int len = s.length();

		if (len > 0) {
			this.sendButton.setEnabled(true);
		} else {
			this.sendButton.setEnabled(false);
		}

		// Over the limit, the text is cut back to its first 800 chars. The setText call fires
		// onTextChanged again with length 800, which takes the else branch and shows 800/800.
		if (len > 800) {

			ToastUtils.showToast("字数超过限制");
			int selEndIndex = Selection.getSelectionEnd(s);
			String str = s.toString();
			// 截取新字符串
			String newStr = str.substring(0, 800);
			contentEdit.setText(newStr);
			Editable newEditable = contentEdit.getText();
			int len1 = newEditable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > len1) {
				Editable etable = contentEdit.getText();
				Selection.setSelection(etable, len1);
			} else {
				// 设置新光标所在的位置
				Selection.setSelection(newEditable, selEndIndex);
			}
		} else {
			if (numberText != null) {
				// Counter shows current length over the limit, e.g. 12 characters give 12/800.
				numberText.setText(Integer.toString(len) + "/800");
			}
		}
	}
}
