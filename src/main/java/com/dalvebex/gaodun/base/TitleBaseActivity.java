/*
 * Wraps each subclass layout inside the shared activity_base layout, which holds the title bar and
 * an error holder. setContentView(int) inflates the layout and hands it to setContentView(View),
 * which loads activity_base, adds the content to the content container and then runs initViews to
 * look up the title bar and error views. The view fields stay null until setContentView has run.
 * Volley errors go to the base handler, or to showError when showTitleError is set.
 */
package com.dalvebex.gaodun.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.utils.StringUtils2;

/**
 * 有标题的基本抽象activity
 *
 */
public abstract class TitleBaseActivity extends BaseMainActivity {

    protected RelativeLayout titleBarContainer;
    protected ImageView titleBarIcon;
    protected FrameLayout titleBarOneContainer;
    protected ImageView titleBarOne;
    protected TextView titleNameView;
    protected FrameLayout titleBarTwoContainer;
    protected ImageView titleBarTwo;
    protected TextView otherButton;
    protected FrameLayout contentContainer;

    protected abstract void initContent();

    public RelativeLayout contentRoot;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 upward, the translucent status flag is OR-ed into the existing window flags,
        // so the other flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//大于等于android4.4
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    @Override
    public void setContentView(int contentLayout) {
        // The raw layout is set first, then replaced by activity_base holding a second inflated
        // copy of the same layout.
        super.setContentView(contentLayout);
        // Inflating with a null parent drops the root's layout params; setContentView(View) gives
        // it MATCH_PARENT in both directions instead.
        setContentView(LayoutInflater.from(this).inflate(contentLayout, null));
    }

    @Override
    public void setContentView(View contentview) {
        super.setContentView(R.layout.activity_base);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        contentContainer.addView(contentview, params);
        // Must run after activity_base is set, or findViewById cannot find the title bar views.
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        errorViewGroup = (FrameLayout) findViewById(R.id.layout_mainerror_viewgroup);
        titleBarContainer = (RelativeLayout) findViewById(R.id.title_bar_container);

        titleBarIcon = (ImageView) findViewById(R.id.iv_title_bar_icon);

        titleNameView = (TextView) findViewById(R.id.tv_title_bar_titlename);

        otherButton = (TextView) findViewById(R.id.tv_title_bar_otherbtn);
        // On press, the text turns white at alpha 0x80 (128 of 255, about half). On release or
        // cancel it returns to opaque white. Returning false lets click handling go on.
        otherButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        otherButton.setTextColor(0x80ffffff);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        otherButton.setTextColor(0xffffffff);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        titleBarOne = (ImageView) findViewById(R.id.tv_title_bar_one);

        titleBarTwo = (ImageView) findViewById(R.id.tv_title_bar_two);

        titleBarOneContainer = (FrameLayout) findViewById(R.id.fl_title_bar_one);

        titleBarTwoContainer = (FrameLayout) findViewById(R.id.fl_title_bar_two);
    }

    /**
     * 显示错误提示
     *
     * @param value 是否显示
     */
    protected void showErrorView(boolean value) {
        // When false, nothing changes; the error view is not hidden here.
        if (value) {
            // Clearing the group first keeps errorView from being added to it a second time.
            errorViewGroup.removeAllViews();
            errorViewGroup.addView(errorView);
            errorViewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏错误提示
     */
    protected void hideErrorView() {
        if (errorViewGroup.getVisibility() == View.VISIBLE) {
            errorViewGroup.setVisibility(View.GONE);
        }
    }

    protected void showTitleBarOne() {
        // Only GONE becomes VISIBLE; an INVISIBLE container stays as it is.
        if (titleBarOneContainer.getVisibility() == View.GONE) {
            titleBarOneContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!showTitleError) {
            super.onErrorResponse(error);
        } else {
            showError(error);
        }
    }

    public void showError(VolleyError error) {
        hideLoadingView();
        // On the path from onErrorResponse the flag is true. A direct call with it false still
        // shows the message, but not the error view.
        showErrorView(showTitleError);
        String msg = parseErrorMessage(error);
        // The fallback text means "server error, please try again later".
        if (StringUtils2.isEmpty(msg)) {
            msg = "服务器异常，请稍后再试!";
        }
        showMessage(msg);
    }

}
