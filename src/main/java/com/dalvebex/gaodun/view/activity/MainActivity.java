package com.dalvebex.gaodun.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.runtimepermission.PermissionsManager;
import com.hyphenate.helpdesk.easeui.runtimepermission.PermissionsResultAction;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.util.Log;
import com.orhanobut.logger.Logger;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.FragmentTabController;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.bus.holder.IntHolder;
import com.dalvebex.gaodun.manager.AppManager;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.kefu.KefuHelper;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.PushTagManager;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.messagecenter.MessageDetailActivity;
import com.dalvebex.gaodun.view.fragment.TabHomeFindFragment;
import com.dalvebex.gaodun.view.fragment.TabIndexFragment;
import com.dalvebex.gaodun.view.fragment.TabMineFragment;
import com.dalvebex.gaodun.view.fragment.TabPayFragment;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseMainActivity {

	public static final String MESSAGE_ACTION = "com.dalvebex.gaodun.MESSAGE_RECEIVED_ACTION";
	public static final String MESSAGE_KEY = "message";
	public static final String EXTRAS_KEY = "extras";

	private int sourceTab;

	private Bundle savedState;

	/**
	 * Static so the static selectTab can reach them. They hold the views of the most recent
	 * initViews, so selectTab must not run before it.
	 */
	private static RadioButton tabOneButton;
	private static RadioButton tabTwoButton;
	private static RadioButton tabThreeButton;
	private static RadioButton tabFourButton;

	private RadioGroup tabGroup;

	/**
	 * 0 to 3 selects the matching tab button. Any other value checks none of them.
	 */
	public static int selectedTab = 0;

	private List<Fragment> fragments;
	
	/**
	 * True only between onResume and onPause.
	 */
	public static boolean resumed = false;

	/**
	 * CLEAR_TOP reuses a MainActivity already in the task and closes the activities above it. The
	 * source value ends up in the fourth tab's arguments.
	 */
	public static void start(Context context, int source) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("source", source);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initData() {
		selectedTab = UserUtils.getDefaultTab(this);
		sourceTab = getIntent().getIntExtra("source", 0);

		// Only from == 2 with a non-empty url opens the message detail page, on top of this
		// activity.
		int type = getIntent().getIntExtra("from", 0);
		if (type == 2 && getIntent().getStringExtra("url") != null
				&& getIntent().getStringExtra("url").length() > 0) {
			Intent it = new Intent(this, MessageDetailActivity.class);
			it.putExtra("url", getIntent().getStringExtra("url"));
			startActivity(it);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(this, 27354);
		// Must run before initViews, which reads selectedTab and sourceTab.
		initData();
		showLoadingView = false;
		setContentView(R.layout.activity_main);
		initViews();

		requestAllPermissions();
		// Only IntHolder is registered here, which the cast in onEventReceived relies on.
		registerEvent(IntHolder.class);
	}
	
	@Override
	protected void onEventReceived(Object event) {
		super.onEventReceived(event);
		IntHolder intHolder = (IntHolder) event;
		Logger.d("接收到红点消息");
		// A value of 1 marks the mine tab unread. Any other value clears it, and the flag is
		// stored for onResume.
		if(intHolder.getValue() == 1) {
			tabFourButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_mine_unread_message_bg, 0, 0);
			UserUtils.setMineUnread(mContext, true);
		}
		else {
			tabFourButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_mine_bg, 0, 0);
			UserUtils.setMineUnread(mContext, false);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
    private void requestAllPermissions() {

        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

	/**
	 * Does not call super, so no fragment or view state is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();

		TabIndexFragment tabOneFragment;
		TabPayFragment tabTwoFragment;
		TabHomeFindFragment tabThreeFragment;
		TabMineFragment tabFourFragment;

		if (savedState != null) {
			tabOneFragment = (TabIndexFragment) getSupportFragmentManager()
					.findFragmentByTag(
							TabIndexFragment.class.getName());
			tabTwoFragment = (TabPayFragment) getSupportFragmentManager()
					.findFragmentByTag(
							TabPayFragment.class.getName());
			tabThreeFragment = (TabHomeFindFragment) getSupportFragmentManager()
					.findFragmentByTag(
							TabHomeFindFragment.class.getName());
			tabFourFragment = (TabMineFragment) getSupportFragmentManager()
					.findFragmentByTag(
							TabMineFragment.class.getName());
		} else {
			tabOneFragment = new TabIndexFragment();
			tabTwoFragment = new TabPayFragment();
			tabThreeFragment = new TabHomeFindFragment();
			tabFourFragment = new TabMineFragment();
		}

		// List order must match the button order, since selectedTab indexes both.
		fragments = new ArrayList<>();
		fragments.add(tabOneFragment);
		fragments.add(tabTwoFragment);
		fragments.add(tabThreeFragment);

		// Only the fourth tab receives the source value, under the key "source".
		Bundle sourceBundle = new Bundle();
		sourceBundle.putInt("source", sourceTab);
		tabFourFragment.setArguments(sourceBundle);
		fragments.add(tabFourFragment);

		tabGroup = (RadioGroup) findViewById(R.id.rg_tabs);
		tabOneButton = (RadioButton) findViewById(R.id.rb_tab_one);
		tabTwoButton = (RadioButton) findViewById(R.id.rb_tab_two);
		tabThreeButton = (RadioButton) findViewById(R.id.rb_tab_three);
		tabFourButton = (RadioButton) findViewById(R.id.rb_tab_four);

		// Runs after the buttons are found and before the tab controller is built with the same
		// selectedTab.
		selectTab();
		new FragmentTabController(this, fragments, R.id.fl_tab_content,
				tabGroup, selectedTab);
	}
	public static void selectTab() {
		if (selectedTab == 0)
			tabOneButton.setChecked(true);
		if (selectedTab == 1)
			tabTwoButton.setChecked(true);
		if (selectedTab == 2)
			tabThreeButton.setChecked(true);
		if (selectedTab == 3)
			tabFourButton.setChecked(true);
	}

	@Override
	public void onBackPressed() {
		handleBackPressed();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * An incoming chat message clears the pending open-chat flag when the app is in the
	 * foreground. Added in onResume and removed in onDestroy.
	 */
	ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
		@Override
		public void onMessage(List<Message> list) {
			Log.d(TAG, "start-chat : =====");
			if (AppUtils.isAppInForeground(MainActivity.this)) {
				UserUtils.setOpenChat(MainActivity.this, false);
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}

		@Override
		public void onCmdMessage(List<Message> list) {

		}

		@Override
		public void onMessageStatusUpdate() {

		}

		@Override
		public void onMessageSent() {

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		 // The push alias is set only for a logged-in user with a non-empty id.
		 if (StringUtils2.isNotEmpty(UserUtils
				.getUserId(this))){
			 PushTagManager.getInstance().setAlias("student_" + UserUtils
					 .getUserId(this), this);
		 }
		resumed = true;
		// Badge from the stored flag first. It is overwritten below when a customer-service user
		// exists, so unread service messages also count.
		tabFourButton.setCompoundDrawablesWithIntrinsicBounds(0,
				UserUtils.isMineUnread(mContext) ? R.drawable.tab_mine_unread_message_bg : R.drawable.tab_mine_bg, 0, 0);
		if (StringUtils2.isNotEmpty(KefuHelper.getInstance().getCurrentUserName())) {
			Conversation conversation = ChatClient.getInstance().getChat().getConversation(AppConstants.KEFU_IM_NUMBER);
			tabFourButton.setCompoundDrawablesWithIntrinsicBounds(0, (conversation.getUnreadMsgCount() > 0 || UserUtils.isMineUnread(mContext)) ? R.drawable.tab_mine_unread_message_bg : R.drawable.tab_mine_bg, 0, 0);
		}
		MobclickAgent.onResume(this);

		ChatClient.getInstance().getChat().addMessageListener(messageListener);
	}

    /**
     * 若有待打开的客服会话，则打开聊天界面并清除标记
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on focus loss as well as gain. The flag is cleared after starting the chat, so it
        // opens once.
        if (UserUtils.isOpenChat(this)) {
            startActivity(new IntentBuilder(MainActivity.this).setServiceIMNumber
                    (AppConstants.KEFU_IM_NUMBER).setShowUserNick(true).build());
            UserUtils.setOpenChat(this, false);
        }
    }

    @Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before the app manager is released and the activity is
		// destroyed.
		ChatClient.getInstance().getChat().removeMessageListener(messageListener);
		AppManager.release();
		super.onDestroy();
	}
}
