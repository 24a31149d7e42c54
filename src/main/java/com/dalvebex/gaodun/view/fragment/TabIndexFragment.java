/*
 * Shows a paged list of job positions under a search bar, optionally filtered by a chosen city.
 * initView sets up the pull-to-refresh loader and a scroll listener that makes the search bar
 * opaque once the list scrolls past 100dp, then asks for the first page. requestPositions posts
 * the ticket, paging values, optional student id and optional city id to the position list
 * endpoint. onRequestSuccess parses the reply, puts a null header slot at index 0 on page 1 and
 * hands the list to setData. A city returned from the picker under request code 2001 resets paging
 * to page 1 and reloads.
 */
package com.dalvebex.gaodun.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.PositionAdapter3;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseRecyclerViewFragment;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.enterprise.PositionDetailActivity;
import com.dalvebex.gaodun.view.activity.enterprise.SearchPositionActivity;
import com.dalvebex.gaodun.view.activity.oldselect.SelectPresentAddressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TabIndexFragment extends BaseRecyclerViewFragment<PositionBean> implements PullRefreshLayout.OnScrollListener {
    @Bind(R.id.tv_position_byaddress)
    TextView mTvPositionByaddress;
    @Bind(R.id.tv_position_editcontent)
    TextView mTvPositionEditcontent;
    @Bind(R.id.ll_eidtext_layout)
    LinearLayout mLlEidtextLayout;
    /**
     * Kept so the picker and search screens open with the current choice; cityId is sent as
     * city_id, and while it is empty no city filter is sent.
     */
    private CityBean selectedCity;
    private String cityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding here fills the three @Bind fields from this inflated view.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_index_layout;
    }

    @Override
    protected View createEmptyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null, so no separate empty view is built here; the empty case is shown through
        // showNoDataView.
        return null;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        swipeRefreshLayout.setGifResId(R.raw.xiao2hei_loading);
        swipeRefreshLayout.setRefreshStyle(5);
        // This fragment gets the pull start and end callbacks, which hide and restore the search
        // bar.
        swipeRefreshLayout.setOnScrollListener(this);
        mLlEidtextLayout.setBackgroundResource(getResources().getColor(R.color.transparent));
        // 列表滚动超过100dp后为搜索栏换上不透明背景
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the list to use a LinearLayoutManager; any other manager
                // throws a ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemIndex = layoutManager.findFirstVisibleItemPosition();
                // The first row's top can give the scroll distance only while that row is visible;
                // once it scrolls off, the backgrounds keep whatever state they last had.
                if (visibleItemIndex == 0) {
                    View firstView = recyclerView.getChildAt(0);
                    // getTop turns negative as the row moves up. For example, if 100dp comes to
                    // 300px, a top of -320 picks the opaque backgrounds and a top of -200 picks
                    // the translucent ones.
                    int offset = Math.abs(firstView.getTop());
                    if (offset > AppUtils.dpToPx(context, 100.0F)) {
                        mLlEidtextLayout.setBackgroundResource(R.drawable.shape_position_title_bg);
                        mTvPositionEditcontent.setBackgroundResource(R.drawable.search_bg);
                    } else {
                        mLlEidtextLayout.setBackgroundResource(R.color.transparent);
                        mTvPositionEditcontent.setBackgroundResource(R.drawable.search_bg_translucent);
                    }
                }
            }
        });
        // Starts the first load as soon as the views are set up.
        requestData(requestTag);
    }

    @Override
    public void createAdapter() {
        // The adapter shares the fragment's items list and uses tab_position_item_layout for each
        // row.
        adapter = new PositionAdapter3(context, items, R.layout.tab_position_item_layout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code passed to the city picker in positionByaddress; a cancel or any
        // other request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            selectedCity = (CityBean) data.getSerializableExtra("selectCity");
            // A result without a city leaves the current filter and list unchanged.
            if (selectedCity != null) {
                cityId = selectedCity.getRegion_id();
                // 设置选择的城市
                mTvPositionByaddress.setText(selectedCity.getRegion_name());
                pageIndex = 1;
                loadRefreshData();
            }
        }
    }

    @Override
    public void loadRefreshData() {
        // Resetting to page 1 makes the next successful reply count as the first page, so the
        // header slot is inserted again.
        pageIndex = 1;
        loadData(requestTag, false);
    }

    @Override
    public void loadMoreData() {
        // Unlike loadRefreshData, this leaves pageIndex as it is, so the request uses whatever
        // page the base class has set.
        loadData(requestTag, false);
    }

    @Override
    protected void loadStateData() {

    }

    @Override
    public void onItemClick(View view, int posotion) {
        // Position 0 is the null header slot added on page 1, so a tap there opens nothing; other
        // taps open the detail screen with that position's pkid.
        if (posotion > 0){
            PositionDetailActivity.start(context, items.get(posotion).getPkid(), 1);
        }
    }

    @Override
    public void onLoadError(String message) {
        super.onLoadError(message);
        // After the base class handles the error, the list request is sent again with the same
        // page and city.
        requestPositions();
    }

    private void requestPositions() {
        Map<String, String> params = new HashMap<>();
        // The ticket, page and page size are always sent, and post_source is fixed at "1".
        params.put("ticket", UserUtils.getTicket(context));
        params.put("page", String.valueOf(pageIndex));
        params.put("pageNumber", String.valueOf(pageSize));
        params.put("post_source", "1");
        // student_id and city_id are added only when they are non-empty, so no city filter applies
        // until a city is picked.
        if (StringUtils2.isNotEmpty(UserUtils.getStudentId(context)))
            params.put("student_id", UserUtils.getStudentId(context));
        if (StringUtils2.isNotEmpty(cityId))
            params.put("city_id", cityId);
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/Post/getList", params, new JsonResponseListener(this), this);
        // The request is queued under requestTag, the same tag passed to requestData and loadData.
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onRequestSuccess(JSONObject response) {
        super.onRequestSuccess(response);
        // The refresh indicator is stopped before parsing, so it ends even if parsing throws.
        onRefreshComplete();
        try {
            HttpRes res = ResponseParser.parseResponse(response);
            // A non-zero return code shows the server's description as a toast, leaves the list as
            // it was and still allows loading more.
            if (res.getReturnCode() != 0) {
                canLoadMore = true;
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                JSONObject object = new JSONObject(res.getReturnData());
                String postJson = object.getString("post");
                // A count that cannot be parsed falls back to 0 and leads to the no-data view; a
                // missing count or post key throws and goes to handleError.
                totalCount = StringUtils.parseIntOrDefault(object.getString("count"), 0);
                // A zero count shows the no-data view.
                if (totalCount == 0) {
                    items = null;
                    showNoDataView();
                } else {
                    List<PositionBean> positionBeans = ResponseParser.parseList(postJson, PositionBean.class);
                    // On page 1 a null is put at index 0 as the slot for the header row, which is
                    // why onItemClick skips position 0; for example, 10 positions become 11 items.
                    if (pageIndex == 1) positionBeans.add(0, null);
                    setData(positionBeans);
                    // 如果数据加载成功，显示出搜索的headView
                    mLlEidtextLayout.setVisibility(View.VISIBLE);
                    canLoadMore = true;
                }
            }
        } catch (Exception e) {
            // Any failure to read or parse the reply, including a missing key, is passed to
            // handleError.
            handleError(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is handled: with a network it asks for data again, otherwise it
        // shows the no-data view.
        if(v.getId()==R.id.button_again){
            if (AppUtils.isNetworkAvailable())
                requestData(requestTag);
            else
                showNoDataView();
        }
    }

    @OnClick(R.id.tv_position_byaddress)
    void positionByaddress(){
        // Request code 2001 matches the check in onActivityResult, and the current city is passed
        // so the picker can start from it.
        SelectPresentAddressActivity.start(context, this, 2001, selectedCity, true);
    }
    @OnClick(R.id.tv_position_editcontent)
    void positionEditcontent(){
        // The search screen opens with the current city, which is null until one is picked.
        SearchPositionActivity.start(context,selectedCity);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onPullEnd() {
        // This only restores the bar if onPullStart hid it, and leaves any other visibility as it
        // is.
        if (mLlEidtextLayout.getVisibility() == View.INVISIBLE)
            mLlEidtextLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPullStart() {
        // INVISIBLE keeps the bar's space in the layout while it is hidden during a pull.
        mLlEidtextLayout.setVisibility(View.INVISIBLE);
    }

}
