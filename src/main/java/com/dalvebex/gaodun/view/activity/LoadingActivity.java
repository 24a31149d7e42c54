/*
 * Full-screen loading screen: start launches it, and onCreate only sets the win8loading layout.
 * initData and onClick are empty, so nothing on it reacts to input.
 */
package com.dalvebex.gaodun.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseMainActivity;

/**
 *@Description : 加载界面
 */
public class LoadingActivity extends BaseMainActivity {
	private BaseMainActivity mainActivity;
	@Override
	protected void initData() {

	}

    /**
     * 启动加载界面
     */
    public static void start(Context context) {
        // Launched from whatever Context is passed; no flags are added to the intent.
        Intent intent = new Intent(context, LoadingActivity.class);
        context.startActivity(intent);
    }

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the base onCreate, so this layout replaces any content the base class set.
		setContentView(R.layout.win8loading_layout);
	}

	@Override
	public void onClick(View v) {

	}
}
