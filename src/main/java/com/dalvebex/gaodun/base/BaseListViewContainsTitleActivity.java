/*
 * Supplies the pull-to-refresh layout for BaseListViewActivity: onCreate sets the content view,
 * then initViews finds pullRefreshListView and the post icon and takes listView from its
 * refreshable view.
 */
package com.dalvebex.gaodun.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;

public abstract class BaseListViewContainsTitleActivity<T> extends BaseListViewActivity<T> {

    protected ImageView postInvitationIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pullrefresh_listview);
    }

    @SuppressLint("InflateParams")
    @Override
    public void initViews() {
        // The superclass inflates loadMoreView here, before the list views are looked up.
        super.initViews();
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.base_pullrefresh_listview);
        postInvitationIcon = (ImageView) findViewById(R.id.iv_post_invitation);
        // listView must be set before addData or onRefresh add or remove the footer.
        listView = pullRefreshListView.getRefreshableView();
    }
}
