/*
 * Shows a paged list of positions under a title bar that holds a city picker and a search field.
 * onCreateView inflates the layout and binds the views, and initViews sets up the pull-to-refresh
 * layout and starts the first load. Requests are posted to "/Post/getList" with the current page,
 * page size, ticket and optional student and city filters. onRequestSuccess parses the reply, puts
 * a null header entry in front of page one and hands the list to the base class. Choosing a city
 * (request code 2001) stores its id and reloads from page one. Scrolling past the header turns the
 * title bar opaque, and a pull gesture hides the title bar until the pull ends.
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
import android.widget.FrameLayout;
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

/**
 * The list in items keeps a null at index 0 on the first page as a header slot, so list positions
 * line up with adapter positions.
 */
public class TabOldIndexFragment extends BaseRecyclerViewFragment<PositionBean> implements PullRefreshLayout.OnScrollListener {


    @Bind(R.id.tv_position_byaddress)
    TextView mTvPositionByaddress;
    @Bind(R.id.tv_position_editcontent)
    TextView mTvPositionEditcontent;
    @Bind(R.id.ll_eidtext_layout)
    LinearLayout mLlEidtextLayout;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    /**
     * The city last returned by the picker, passed back to the picker and to the search screen so
     * they start from it. It is null until a city is chosen.
     */
    private CityBean selectedCity;
    /**
     * Region id of selectedCity, sent as city_id. While it is empty, no city filter is sent.
     */
    private String  cityId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates getLayoutId() directly and binds the views here, so the @Bind fields exist by
        // the time initViews runs.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed nulls the four bound fields.
        ButterKnife.unbind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.tab_index_layout;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Registering this fragment as the scroll listener routes pull gestures to onPullStart and
        // onPullEnd below.
        swipeRefreshLayout.setGifResId(R.raw.xiao2hei_loading);
        swipeRefreshLayout.setRefreshStyle(5);
        swipeRefreshLayout.setOnScrollListener(this);
        mLlEidtextLayout.setBackgroundResource(getResources().getColor(R.color.transparent));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the list to use a LinearLayoutManager; any other layout
                // manager throws here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // The background changes only while the header row (adapter position 0) is the
                // first visible item. After the header has scrolled off, the last style set stays
                // in place.
                if (firstPosition == 0) {
                    // When the first visible position is 0, child 0 is the header row, and its top
                    // becomes more negative the further it scrolls up.
                    View child = recyclerView.getChildAt(firstPosition);
                    // the title bar turns opaque once the header has scrolled past 100dp
                    if (Math.abs(child.getTop()) > AppUtils.dpToPx(mActivity, 100.0F)) {
                        mLlEidtextLayout.setBackgroundResource(R.drawable.shape_position_title_bg);
                        mTvPositionEditcontent.setBackgroundResource(R.drawable.search_bg);
                    } else {
                        mLlEidtextLayout.setBackgroundResource(R.color.transparent);
                        mTvPositionEditcontent.setBackgroundResource(R.drawable.search_bg_translucent);
                    }
                }

            }
        });
        // Starts the first load through the base class once the views and listeners are in place.
        loadData(requestTag);
    }


    @Override
    public void createAdapter() {
        // The adapter shares the items list, so setData and the null header entry are what it
        // renders.
        adapter = new PositionAdapter3(mActivity, items, R.layout.tab_position_item_layout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. 2001 is the request code that positionByaddress
        // passes to the city picker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2001:
                    selectedCity = (CityBean) data.getSerializableExtra("selectCity");
                    if(selectedCity != null){
                        // The id is stored before reloading, because requestPositionList reads
                        // cityId when it builds the next request.
                        cityId = selectedCity.getRegion_id();
                        mTvPositionByaddress.setText(selectedCity.getRegion_name());
                        pageIndex = 1;
                        loadRefreshData();
                    }
                    break;
            }
        }
    }

    @Override
    public void loadRefreshData() {
        // Resets to page one so the next reply is handled as the first page and gets the header
        // slot again.
        pageIndex = 1;
        requestData(requestTag, false);
    }

    @Override
    public void loadMoreData() {
        // Leaves pageIndex unchanged here and goes through the same base requestData path as a
        // refresh.
        requestData(requestTag, false);
    }

    @Override
    protected void loadStateData() {

    }


    @Override
    public void onItemClick(View v, int position) {
        // position 0 is the header placeholder
        if (position > 0) {
            // Because index 0 of items is the null header, a click position maps straight to its
            // PositionBean without any offset.
            PositionDetailActivity.start(mActivity, items.get(position).getPkid(), 1);
        }
    }

    @Override
    public void onLoadError(String message) {
        super.onLoadError(message);
        // After the base error handling, this path sends the position-list request.
        requestPositionList();
    }

    /**
     * Builds the form parameters from the shared paging state. For example, with pageIndex 2, no
     * student id and cityId "310" it sends ticket, page=2, pageNumber=pageSize, post_source=1 and
     * city_id=310.
     */
    private void requestPositionList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("ticket", UserUtils.getTicket(this.mActivity));
        maps.put("page", String.valueOf(pageIndex));
        maps.put("pageNumber", String.valueOf(pageSize));
        maps.put("post_source", "1");
        // student_id is added only when the stored id is non-empty, and city_id only once a city
        // has been chosen, so a first launch sends neither.
        if(StringUtils2.isNotEmpty(UserUtils.getStudentId(this.mActivity))){
            maps.put("student_id",UserUtils.getStudentId(this.mActivity));
        }
        if(StringUtils2.isNotEmpty(cityId)){
            maps.put("city_id",cityId);
        }
        // The fragment is passed both to the JsonResponseListener and as the request's last
        // argument.
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Post/getList", maps, new JsonResponseListener(this), this);
        // The request is queued under requestTag, the same tag passed to loadData and requestData.
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onRequestSuccess(JSONObject response) {
        super.onRequestSuccess(response);
        // The refresh indicator is stopped before parsing, so it also stops when parsing throws
        // and handleException runs instead.
        onRefreshComplete();
        try {
            HttpRes res = ResponseParser.parseResponse(response);
            // A non-zero return code shows the server's description and keeps canLoadMore on, so
            // paging can be retried.
            if (res.getReturnCode() != 0) {
                canLoadMore = true;
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                JSONObject resObj = new JSONObject(res.getReturnData());
                String json = resObj.getString("post");
                // A missing or non-numeric count falls back to 0, which takes the no-data branch.
                // For example, "abc" gives 0 and the empty view is shown.
                totalCount = StringUtils.parseIntOrDefault(resObj.getString("count"), 0);
                if(totalCount == 0){
                    // items is set to null on the no-data path, right before showNoDataView is
                    // called.
                    items = null;
                    showNoDataView();
                }else{
                    List<PositionBean> data = ResponseParser.parseList(json, PositionBean.class);
                    // the first page reserves slot 0 for the header
                    if (pageIndex == 1) {
                        // Only page one gets the leading null. For example, ten posts on page one
                        // become eleven entries, while page two's ten posts are passed on as they
                        // are.
                        data.add(0, null);
                    }
                    setData(data);
                    // The search bar is made visible once there is data to show under it.
                    mLlEidtextLayout.setVisibility(View.VISIBLE);
                    canLoadMore = true;
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry button reloads only when the network is up; otherwise the empty view is
            // shown again.
            case R.id.button_again:
                if (AppUtils.isNetworkAvailable()) {
                    loadData(requestTag);
                } else {
                    showNoDataView();
                }
                break;
        }
    }


    @OnClick(R.id.tv_position_byaddress)
    void positionByaddress() {
        // Opens the city picker for a result with this fragment and request code 2001, which
        // onActivityResult matches. The current city is passed along.
        SelectPresentAddressActivity.start(mActivity,this, 2001 ,selectedCity,true);
    }

    @OnClick(R.id.tv_position_editcontent)
    void positionEditcontent() {
        // Opens the search screen with the current city, which may be null if none has been
        // chosen.
        SearchPositionActivity.start(mActivity,selectedCity);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onRefreshFinish() {
        super.onRefreshFinish();
    }

    @Override
    public void onPullEnd() {
        // Only restores the bar when onPullStart hid it; a GONE bar is left as it is.
        if(mLlEidtextLayout.getVisibility() == View.INVISIBLE){
            mLlEidtextLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullStart() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout while it is hidden during
        // the pull.
        mLlEidtextLayout.setVisibility(View.INVISIBLE);
    }
}
