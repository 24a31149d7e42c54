/*
 * Shows a banner link in the base web-view screen with a title bar. startWithImage stores the URL
 * under the "imageLink" extra, getUrl reads it back for the base class, the loading view is turned
 * off after base setup, and the back button closes the screen.
 */
package com.dalvebex.gaodun.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseWebViewContainsTitleActivity;

public class BannerImageDetail extends BaseWebViewContainsTitleActivity {
	public static void startWithImage(Context ctx, String url) {
		Intent intent = new Intent(ctx, BannerImageDetail.class);
		// The key must match the one read in getUrl.
		intent.putExtra("imageLink", url);
		ctx.startActivity(intent);
	}

	@Override
	public void initViews() {
		super.initViews();
		// Set after super.initViews so the base setup cannot override it.
		showLoadingView = false;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected String getUrl() {
		// Returns null if started without the extra.
		return getIntent().getStringExtra("imageLink");
	}

	@Override
	protected void initContent() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fl_title_bar_back)
			finish();
	}
}
