/*
 * A search screen with one text field and two tabs, content search and user search, each a
 * fragment in a ViewPager. Each edit trims the text into keyword and pushes it to the fragment on
 * the current page. Page changes reported through onIntResult update the selected tab and the
 * field's hint, then push the same keyword to the fragment now shown. Resume and pause are
 * reported to MobclickAgent under this screen's name.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseFragmentPagerAdapter;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.IntCallback;
import com.dalvebex.gaodun.inf.imp.MyOnPageChangeListener;
import com.dalvebex.gaodun.view.ClearEditTextViewInLogin;
import com.dalvebex.gaodun.view.fragment.TopicSearchFragment;
import com.dalvebex.gaodun.view.fragment.UserSearchFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class HotUserSearchActivity extends TitleBaseActivity implements IntCallback {


    @Bind(R.id.cet_position_editcontent)
    ClearEditTextViewInLogin cetPositionEditcontent;
    @Bind(R.id.tv_position_cancel)
    TextView tvPositionCancel;
    @Bind(R.id.ll_eidtext_layout)
    LinearLayout llEidtextLayout;
    @Bind(R.id.text_resume_tablerow_one)
    TextView textResumeTablerowOne;
    @Bind(R.id.resume_tablerow_one)
    LinearLayout resumeTablerowOne;
    @Bind(R.id.text_resume_tablerow_two)
    TextView textResumeTablerowTwo;
    @Bind(R.id.resume_tablerow_two)
    LinearLayout resumeTablerowTwo;
    @Bind(R.id.resume_tablerow)
    TableRow resumeTablerow;
    @Bind(R.id.viewpage_search_topic)
    ViewPager viewpageSearchTopic;
    /**
     * Index 0 is the topic search fragment and index 1 the user search fragment. onClick and
     * refreshSearchResult depend on that order.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Each refresh overwrites this with the tag of the current page's fragment.
     */
    private String fragmentTag = "topicsearchfragment";
    /**
     * Holds the trimmed search text, or empty when the field has only whitespace. It stays null
     * until the first edit, so a page change before any typing passes null.
     */
    private String keyword;

    public static void start(Activity context){
        Intent intent = new Intent(context, HotUserSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_invitation_and_user_layout);
        ButterKnife.bind(this);
        baseFeatureEnabled = false;
        // The keyboard opens on entry, and the window resizes above it instead of being covered.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button and the two tab rows register this activity as their click
        // listener. The tab rows jump to pages 0 and 1.
        switch (v.getId()) {
            case R.id.tv_position_cancel:
                finish();
                break;
            case R.id.resume_tablerow_one:
                viewpageSearchTopic.setCurrentItem(0);
                break;
            case R.id.resume_tablerow_two:
                viewpageSearchTopic.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        titleBarContainer.setVisibility(View.GONE);
        tvPositionCancel.setOnClickListener(this);
        cetPositionEditcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only text clears the keyword; other text is trimmed, so "  java "
                // becomes "java". Every keystroke then refreshes the current page.
                if (s.toString().trim().length() <= 0) {
                    keyword = "";
                } else {
                    keyword = s.toString().trim();
                }
                refreshSearchResult();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //加载fragment
        setupViewPager();
    }

    /**
     * 刷新搜索结果
     */
    private void refreshSearchResult() {
        if (viewpageSearchTopic.getCurrentItem() == 0) {
            // The fragment is looked up by the tag "android:switcher:" plus the pager's id plus
            // the page index, so pager id 100 on page 0 gives "android:switcher:100:0". This
            // assumes the page's fragment is already in the fragment manager under that tag.
            fragmentTag = "android:switcher:" + viewpageSearchTopic.getId() + ":0";
            TopicSearchFragment topicSearchFragment = (TopicSearchFragment)
                    (getSupportFragmentManager().findFragmentByTag(fragmentTag));
            topicSearchFragment.setKeywords(keyword);
        } else {
            // Any page other than 0 lands here, which with two fragments means the user search
            // page.
            fragmentTag = "android:switcher:" + viewpageSearchTopic.getId() + ":1";
            UserSearchFragment userSearchFragment = (UserSearchFragment)
                    (getSupportFragmentManager().findFragmentByTag(fragmentTag));
            userSearchFragment.setKeyword(keyword);
        }
    }

    public void setupViewPager() {
        resumeTablerowOne.setOnClickListener(this);
        resumeTablerowTwo.setOnClickListener(this);

        //ViewPager的适配器
        viewpageSearchTopic.setOffscreenPageLimit(1);
        fragments = new ArrayList<>(0);
        fragments.add(TopicSearchFragment.newInstance());
        fragments.add(UserSearchFragment.newInstance());
        viewpageSearchTopic.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Page 0 is shown first, so its tab starts selected to match.
        setTabSelected(true, false);
        viewpageSearchTopic.setOnPageChangeListener(new MyOnPageChangeListener(this));
    }

    public void setTabSelected(boolean tab1, boolean tab2) {
        textResumeTablerowOne.setSelected(tab1);
        textResumeTablerowTwo.setSelected(tab2);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd bracket the time this screen is visible. The name must match
        // the one passed in onPause.
        MobclickAgent.onPageStart("HotUserSearchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotUserSearchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onIntResult(int page) {
        // page is the pager's selected page; any other value changes no tab but still refreshes.
        switch (page) {
            case 0:
                setTabSelected(true, false);
                cetPositionEditcontent.setHint("内容搜索");
                break;
            case 1:
                setTabSelected(false, true);
                cetPositionEditcontent.setHint("用户搜索");
                break;
        }
        // This runs for every page value, so the fragment now shown gets the current keyword.
        refreshSearchResult();
    }

}
