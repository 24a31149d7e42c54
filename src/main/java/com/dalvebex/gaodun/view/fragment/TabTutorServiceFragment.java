/*
 * Hosts a screen with a banner carousel above a tab strip, whose tabs drive a lazy view pager of
 * per-category child fragments. The inflated root view is cached, so later view recreations reuse
 * it. initViews links the tabs to the pager and attaches an app-bar offset listener, which
 * onDestroyView removes again. The first resume while the fragment is visible triggers loadData,
 * which posts the domain request. handleDomainResponse then builds tabs and pages from a
 * string-array resource and fills the banner from the response, while app-bar offsets are
 * re-posted as events tagged with a fixed text.
 */
package com.dalvebex.gaodun.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.LazyFragmentPagerAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.ParentFragment;
import com.dalvebex.gaodun.bus.holder.IntStringHolder;
import com.dalvebex.gaodun.custom.view.LazyViewPager;
import com.dalvebex.gaodun.model.GlideImageLoader;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.BannerBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.TextUtil;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TabTutorServiceFragment extends ParentFragment
        implements PullRefreshLayout.OnRefreshListener, OnBannerClickListener {

    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.tab_indicator)
    TabLayout mTabIndicator;
    @Bind(R.id.view_pager)
    LazyViewPager mViewPager;
    @Bind(R.id.fl_none_data)
    FrameLayout mFlNoneData;
    @Bind(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;

    /**
     * Set in onCreate and cleared by the first load, so the domain request starts at most once per
     * fragment instance, however often the fragment resumes.
     */
    private boolean isCreated;
    /**
     * Becomes true once rootView exists, so no load starts before the views it fills are inflated.
     */
    private boolean isInflated = false;
    /**
     * Kept across onDestroyView/onCreateView, so a recreated view reuses the same banner, tabs and
     * pager instead of inflating empty ones.
     */
    private View rootView;
    private String[] tabTitles;

    private ArrayList<Fragment> fragments;
    private LazyFragmentPagerAdapter pagerAdapter;
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    protected int getLayoutId() {
        return R.layout.fragment_tutor_service;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only the first time; later calls hand back the cached view with its
        // content intact.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            isInflated = true;
        }
        // Binding runs on every call, not only the first, because onDestroyView unbinds and nulls
        // the fields even though the cached views stay alive.
        ButterKnife.bind(this, rootView);
        // The cached view may still be attached to the previous container, and Android throws
        // IllegalStateException when adding a view that already has a parent, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Returns null because this screen supplies its view through its own onCreateView override.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment the user can currently see starts loading; the flags in
        // loadDataIfVisible then limit this to one request.
        if (getUserVisibleHint()) {
            loadDataIfVisible();
        }
    }

    private void loadDataIfVisible(){
        // Example: the first visible resume after onCreate sees both flags true, clears isCreated
        // and requests; a later resume finds isCreated false and does nothing.
        if (isCreated && isInflated) {
            isCreated = false;
            startRequest(requestTag, false);
        }
    }

    @Override
    protected void initViews(View view) {
        showStatusView = true;
        mTabIndicator.setupWithViewPager(mViewPager);
        // The listener is kept in a field so onDestroyView can remove the exact instance that was
        // added.
        offsetListener = TabTutorServiceOffsetListener.create(this);
        mAppbarLayout.addOnOffsetChangedListener(offsetListener);
    }

    /**
     * Has no caller in this class; being package-private lets other classes in this package reach
     * it. The offset travels with the fixed text "TutorServiceFragment", so receivers can filter
     * on that text.
     */
    void postOffsetEvent(AppBarLayout appBarLayout, int verticalOffset) {
        postEvent(new IntStringHolder(verticalOffset, "TutorServiceFragment"));
    }

    private void setupViewPager() {
        // The page list is rebuilt on every call, and tab index i becomes the categoryId argument,
        // so the third tab gets categoryId 2.
        fragments = new ArrayList<>(0);
        for (int i = 0; i < tabTitles.length; i++) {
            TutorServiceFragment fragment = new TutorServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("categoryId", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mViewPager.setInitLazyItemOffset(0F);
        // The adapter is created only once. Its getCount and getFragment read the fragments field,
        // so later calls replace that list and only need notifyDataSetChanged.
        if (pagerAdapter == null) {
            pagerAdapter = new LazyFragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                protected Fragment getFragment(ViewGroup container, int index) {
                    return fragments.get(index);
                }

                @Override
                protected Object getItem(ViewGroup view, int position) {
                    return getFragment(view, position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Titles are indexed into the same tabTitles array that produced the pages, so
                    // a title and its page share the same position.
                    return tabTitles[position];
                }
            };
            mViewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(String url) {
        super.loadData(url);
        requestDomain();
    }

    /**
     * 获取导师专业类目
     */
    private void requestDomain() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(mActivity));
        JsonPostRequest request = new JsonPostRequest(TextUtil.getBaseUrl() + "/Instructor/getDomain", params,
                new JsonResponseListener(TabTutorServiceJsonCallback.create(this)), this);
        // Queued under requestTag, the same tag that loadDataIfVisible and onClick pass to
        // startRequest and retryRequest.
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * Has no caller in this class. It dismisses the loading state and hides the error frame on
     * every response, success or not.
     */
    void handleDomainResponse(JSONObject response) {
        dismissLoading();
        mFlNoneData.setVisibility(View.GONE);
        try {
            HttpRes res = ResponseParser.parseHttpRes(response);
            // On a non-zero return code the toast text is read from the raw response's returnDesc,
            // and the tabs and banner stay as they were.
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(response.getString("returnDesc"));
            } else {
                JSONObject jsonObject = new JSONObject(res.getReturnData());
                // The tab titles come from a local string-array resource, not from the response;
                // only the banner list is read from the returned data. Because tabs are built
                // first, a missing or malformed "banner" entry leaves the tabs in place and passes
                // the exception to handleException.
                setupTabs();
                showBanners(ResponseParser.parseList(jsonObject.getString("banner"), BannerBean.class));
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable()) {
            reloadData();
        } else {
            ToastUtils.showToast("网络未连接");
        }
    }

    private void reloadData() {

    }

    private void showBanners(List<BannerBean> beans) {
        final List<String> images = new ArrayList<>();
        // Image URLs keep the order of the beans, so banner position n shows the nth bean's
        // banner_path.
        for (BannerBean bean : beans) {
            images.add(bean.banner_path);
        }
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(images);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // Autoplay advances one slide every 2000 ms.
        mBanner.setDelayTime(2000);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerClickListener(this);
        // start() is called after every setter, since the banner applies the configured images and
        // options when it starts.
        mBanner.start();
    }

    @Override
    public void OnBannerClick(int position) {

    }

    private void setupTabs() {
        tabTitles = mActivity.getResources().getStringArray(R.array.tutor_service);
        // Existing tabs are removed first, so a repeated domain response does not add a second set
        // of tabs.
        mTabIndicator.removeAllTabs();
        mTabIndicator.setTabMode(TabLayout.MODE_FIXED);
        for (String title : tabTitles) {
            mTabIndicator.addTab(mTabIndicator.newTab().setText(title));
        }
        setupViewPager();
        // Posted to the tab strip's message queue so the indent runs after the current work, once
        // the newly added tab views are in place.
        mTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                setTabIndent(mTabIndicator, 30, 30);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // With a network the request is retried under the same tag; without one the error view is
        // shown again.
        if (AppUtils.isNetworkAvailable()) {
            retryRequest(requestTag);
        } else {
            showNoneDataView();
        }
    }

    @Override
    protected void showNoneDataView() {
        // Guarded because ButterKnife.unbind nulls mFlNoneData, so this can be reached after the
        // view is destroyed.
        if (mFlNoneData != null) {
            // Removing all children first keeps exactly one copy of errorView in the frame, and
            // detaches it if this frame already held it.
            mFlNoneData.removeAllViews();
            mFlNoneData.addView(errorView);
            if (mFlNoneData.getVisibility() == View.GONE) {
                mFlNoneData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefreshFinish() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must run before unbind nulls mAppbarLayout. Because the cached root view keeps the
        // same app bar, skipping the removal would let every view recreation stack another
        // listener onto it.
        mAppbarLayout.removeOnOffsetChangedListener(offsetListener);
        ButterKnife.unbind(this);
    }

    /**
     * Reaches the TabLayout's private mTabStrip field through reflection and relays out its
     * children. Each tab gets zero padding, an equal weighted width and the given left and right
     * margins, converted from dp to pixels.
     */
    public void setTabIndent(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tablayout = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tablayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Conversion uses the system display metrics and truncates. Example: 30 dp at density 1.5
        // gives 45 px, and at density 3.0 gives 90 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Padding is cleared so the margins alone set the gap between tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the space left after margins equally. Example: a 1080
            // px strip with 3 tabs and 90 px margins on each side leaves 540 px, so each tab is
            // 180 px wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
