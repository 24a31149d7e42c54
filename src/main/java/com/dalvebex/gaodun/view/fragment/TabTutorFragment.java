/*
 * Builds a screen of category tabs over a lazily loading pager, with an image banner above them.
 * initViews links the tab strip to the pager, starts a load and registers an app bar offset
 * listener. requestDomainData posts to "/Instructor/getDomain" through a callback wrapper built
 * around this fragment. parseDomainData reads the "list" array into categories and the "banner"
 * array into banner images. setupTabs fills categoryNames and the tabs, and then setupViewPager
 * builds one TutorFragment per category. The pager adapter is created once per view and later only
 * notified. onDestroyView clears it so the next view gets a new one. App bar offsets are forwarded
 * as events tagged "TutorFragment".
 */
package com.dalvebex.gaodun.view.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.dalvebex.gaodun.model.domain.TutorCategoryBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TabTutorFragment extends ParentFragment implements PullRefreshLayout.OnRefreshListener,OnBannerClickListener {

    @Bind(R.id.banner)
    Banner        mBanner;
    @Bind(R.id.tab_indicator)
    TabLayout     mTabIndicator;
    @Bind(R.id.view_pager)
    LazyViewPager       mViewPager;
    @Bind(R.id.fl_none_data)
    FrameLayout   mFlNoneData;
    @Bind(R.id.appbar_layout)
    AppBarLayout  mAppbarLayout;
    /**
     * The adapter is built on the first load of a view and set to null in onDestroyView, so a
     * recreated view builds a new one.
     */
    private LazyFragmentPagerAdapter pagerAdapter;
    /**
     * Holds one TutorFragment per category, indexed in the same order as categoryNames and
     * categories.
     */
    private ArrayList<Fragment>      fragments;
    private List<TutorCategoryBean> categories;
    /**
     * Tab titles filled by setupTabs. The adapter reads them through getPageTitle.
     */
    private String[] categoryNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getTutorLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    protected int getTutorLayoutId() {
        return R.layout.fragment_tutor;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initViews(View view) {
        // Marks the base fragment as initialized before the first request is made.
        isInited = true;
        mTabIndicator.setupWithViewPager(mViewPager);
        requestData(requestTag, false);
        // Registers the offset listener built by TabTutorOffsetListener.create around this
        // fragment.
        mAppbarLayout.addOnOffsetChangedListener(TabTutorOffsetListener.create(this));

    }

    void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        // Sends the offset out as an event with the label "TutorFragment".
        postEvent(new IntStringHolder( verticalOffset, "TutorFragment"));
    }

    private void setupViewPager() {

        //初始化fragment
        fragments = new ArrayList<>(0);
        // The loop runs over categoryNames but reads categories, which relies on setupTabs having
        // just filled both from the same list.
        for (int i = 0; i < categoryNames.length; i++) {
            TutorFragment f = new TutorFragment();
            Bundle b = new Bundle();
            // Each page gets its category key under "categoryId". For example, three categories
            // give three fragments with keys taken in list order.
            b.putInt("categoryId", categories.get(i).key);
            f.setArguments(b);
            fragments.add(f);
        }
        mViewPager.setInitLazyItemOffset(1.0F);
        // The adapter is created once per view, and later loads only notify it. Its methods read the
        // fragments and categoryNames fields on each call, so reassigned lists are picked up.
        if (pagerAdapter == null) {
            // The adapter's methods read the fragments and categoryNames fields on each call, so
            // it always sees the lists of the latest load.
            pagerAdapter = new LazyFragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                protected Object getItem(ViewGroup container, int position) {
                    return getFragment(container, position);
                }

                protected Fragment getFragment(ViewGroup container, int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return categoryNames[position];
                }
            };
            mViewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoadError(String message) {
        super.onLoadError(message);
        // After the base error handling, this path sends the domain request.
        requestDomainData();
    }

    private void requestDomainData() {
        Map<String, String> maps = new HashMap<>();
        maps.put("ticket", UserUtils.getTicket(this.mActivity));
        // The response goes through TabTutorJsonCallback.create(this) rather than straight to this
        // fragment.
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Instructor/getDomain", maps, new JsonResponseListener(TabTutorJsonCallback.create(this)), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    void parseDomainData(JSONObject response) {
        // The loading view and the empty frame are hidden before parsing, so a server error or a
        // parse failure leaves neither of them showing.
        hideLoading();
        mFlNoneData.setVisibility(View.GONE);
        try {
            HttpRes res = ResponseParser.parseResponse(response);
            if (res.getReturnCode() != 0) {
                // On a non-zero code, the toast text is read from the raw response's "returnDesc"
                // field.
                ToastUtils.showToast(response.getString("returnDesc"));
            } else {
                JSONObject resObj = new JSONObject(res.getReturnData());
                String json = resObj.getString("list");
                // categories is set before setupTabs runs, because setupViewPager reads this
                // field.
                categories = ResponseParser.parseList(json, TutorCategoryBean.class);
                setupTabs(categories);

                // The banner is parsed after the tabs, so a missing "banner" key throws only after
                // the tabs and pages are already built, and handleException then runs.
                String bannerJson = resObj.getString("banner");
                List<BannerBean> banners = ResponseParser.parseList(bannerJson, BannerBean.class);
                setupBanner(banners);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    private void setupBanner(List<BannerBean> banners) {
        List<String> images = new ArrayList<>();
        // Only each banner's banner_path is used, in list order. An empty list gives the banner no
        // images.
        for (BannerBean bannerBean : banners) {
            images.add(bannerBean.banner_path);
        }
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(images);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // Banner pages advance automatically with 2000 ms between them.
        mBanner.setDelayTime(2000);
        mBanner.setIndicatorGravity(6);
        // Banner clicks are routed to OnBannerClick on this fragment.
        mBanner.setOnBannerClickListener(this);
        mBanner.start();
    }

    private void setupTabs(List<TutorCategoryBean> categories) {
        // The array is sized to the category count and the tabs are cleared first, so a repeated
        // load replaces the tabs instead of appending to them. For example, three categories give
        // names[0..2] and three tabs.
        categoryNames = new String[categories.size()];
        mTabIndicator.removeAllTabs();
        mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < categories.size(); i++) {
            categoryNames[i] = categories.get(i).name;
            mTabIndicator.addTab(mTabIndicator.newTab().setText(categoryNames[i]));
        }
        setupViewPager();
    }

    @Override
    protected void showNoDataView() {
        // The null check covers calls made after unbind has cleared the field.
        if (mFlNoneData != null) {
            // Removing the frame's children first keeps noneDataView from being added to this
            // frame a second time.
            mFlNoneData.removeAllViews();
            mFlNoneData.addView(noneDataView);
            if (mFlNoneData.getVisibility() == View.GONE) {
                mFlNoneData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_again:
                // The retry button reloads only when the network is up; otherwise it shows the
                // empty view again.
                if (AppUtils.isNetworkAvailable()) {
                    loadData(requestTag);
                } else {
                    showNoDataView();
                }
                break;
        }
    }

        @Override
        public void onDestroyView () {
            super.onDestroyView();
            ButterKnife.unbind(this);
            // Cleared so the next setupViewPager creates an adapter for the new pager instead of
            // notifying one that belongs to the destroyed view.
            pagerAdapter = null;
        }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onRefresh() {
        // Refreshing needs the network; without it, the user gets a toast message and nothing is
        // reloaded.
        if(AppUtils.isNetworkAvailable()){
            refreshData();
        }else{
            ToastUtils.showToast("网络未连接");
        }
    }

    private void refreshData() {

    }

    @Override
    public void onRefreshFinish() {

    }
}
