/*
 * Shows a forum's posts as three pages in a ViewPager, with three tab labels kept in step with it.
 * onCreate reads the forum id and title from the extras that start sets, and builds one
 * InvitationCategoryListFragment per tab. It registers this activity as the IntCallback that
 * MyOnPageChangeListener reports page changes to, and onIntResult then highlights the matching
 * tab. Tab clicks work the other way and move the pager; the title-bar button opens
 * PostInvitationActivity for the same forum once checkLogin passes.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseFragmentPagerAdapter;
import com.dalvebex.gaodun.inf.imp.MyOnPageChangeListener;
import com.dalvebex.gaodun.listener.IntCallback;
import com.dalvebex.gaodun.view.fragment.InvitationCategoryListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个话题（论坛）的帖子：全部 / 热门 / 官方三页（InvitationCategoryListFragment 的类型 1、2、3），标题栏“发帖”。
 */
public class InvitationListActivity extends InvitationBaseActivity implements IntCallback {

    private String forumId;
    private String forumTitle;
    private ViewPager viewPager;
    private TextView[] tabs;

    /**
     * The extra keys "forum_id" and "title" must match the ones readIntentExtras reads back.
     */
    public static void start(Context context, String forumId, String title) {
        Intent intent = new Intent(context, InvitationListActivity.class);
        intent.putExtra("forum_id", forumId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        forumId = getIntent().getStringExtra("forum_id");
        forumTitle = getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the title view is filled, because forumTitle stays null until
        // this call.
        readIntentExtras();
        setContentView(R.layout.activity_invitation_list);
        titleNameView.setText(forumTitle);
        otherButton.setText("发帖");
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_all), (TextView) findViewById(R.id.tv_tab_hot),
                (TextView) findViewById(R.id.tv_tab_official)};
        viewPager = (ViewPager) findViewById(R.id.vp_invitation_list);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            // Tab index i gets category i + 1 and position i, so tab 0 shows category 1, tab 1
            // category 2 and tab 2 category 3.
            fragments.add(InvitationCategoryListFragment.newInstance(i + 1, i, forumId));
        }
        // A limit of 2 with three pages keeps every fragment alive, so switching tabs does not
        // rebuild the lists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener(this));
        // Page 0 is the pager's starting page, so this marks the first tab selected without
        // waiting for a page-change event.
        onIntResult(0);
    }

    @Override
    protected void initContent() {
    }

    @Override
    public void onIntResult(int page) {
        // Exactly one tab is selected when page is 0 to 2; any other value clears all three.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == page);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_hot:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_tab_official:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_title_bar_otherbtn:
                // 发帖要先登录、先有昵称
                if (checkLogin()) {
                    PostInvitationActivity.start(this, forumId);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
