/*
 * Wraps BaseListViewFragment's list in a frame with a TitleHeaderBar. onCreateView inflates that
 * frame, builds the list through createContentView, stretches the list into the content
 * LinearLayout and finds the error container. The three state methods switch between that content
 * layout and stateContainer, which holds either noNetworkView or errorView.
 */
package com.dalvebex.gaodun.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.view.TitleHeaderBar;

/**
 * 带标题栏的列表Fragment基类
 */
public abstract class BaseListViewContainsTitleFragment<T> extends BaseListViewFragment<T> {

    protected LinearLayout contentLayout;
    protected TitleHeaderBar titleHeaderBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.base_content_frame_with_title_header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(getLayoutResId(), null);
        LinearLayout contentLinearLayout = (LinearLayout) root.findViewById(R.id.content_frame_content);
        titleHeaderBar = (TitleHeaderBar) root.findViewById(R.id.content_frame_title_header);
        // This fragment itself is passed as the listener for the title bar's left button.
        titleHeaderBar.setLeftOnClickListener(this);
        contentLayout = contentLinearLayout;
        // createContentView calls initViews, which sets stateContainer from the list layout; the
        // assignment below must follow it.
        View content = createContentView(inflater, root, savedInstanceState);
        // The content was inflated without a parent, so it has no LinearLayout params of its own;
        // these make it fill the content area.
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLinearLayout.addView(content);
        // This replaces the container initViews found, so state views appear in the title frame's
        // error area.
        stateContainer = (FrameLayout) root.findViewById(R.id.layout_containstitle_error);
        return root;
    }

    /**
     * 创建当前Fragment的View对象
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return 返回一个View对象
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the ids initViews looks up, including
        // base_pullrefresh_listview.
        View v = inflater.inflate(getListLayoutId(), null);
        initViews(v);
        return v;
    }

    /**
     * Subclasses can override this with another layout that keeps the same view ids.
     */
    public int getListLayoutId() {
        return R.layout.base_pullrefresh_listview;
    }


    protected void setTitle(String title) {
        titleHeaderBar.getTitleTextView().setText(title);
    }

    /**
     * 显示Content，同时隐藏noNetworkView和errorView
     */
    @Override
    public void showContentState() {
        // Each view is only changed when it exists and is not already in the target state.
        if (stateContainer != null && stateContainer.getVisibility() == View.VISIBLE) {
            stateContainer.setVisibility(View.GONE);
        }
        if (contentLayout != null) {
            if (contentLayout.getVisibility() == View.GONE) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示网络错误
     */
    @Override
    public void showNoNetworkState() {
        if (stateContainer != null) {
            stateContainer.removeAllViews();
            stateContainer.addView(noNetworkView);
            if (stateContainer.getVisibility() == View.GONE) {
                stateContainer.setVisibility(View.VISIBLE);
            }

            // The list content is hidden while the no-network view fills the state container.
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示其他错误
     */
    @Override
    protected void showErrorState() {
        if (stateContainer != null) {
            stateContainer.removeAllViews();
            stateContainer.addView(errorView);
            if (stateContainer.getVisibility() == View.GONE) {
                stateContainer.setVisibility(View.VISIBLE);
            }

            // The list content is hidden while the error view is shown.
            contentLayout.setVisibility(View.GONE);
        }
    }
}
