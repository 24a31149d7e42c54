/*
 * Lets the user search other users by keyword and open a chosen user's topic center. Submitting a
 * search from the keyboard stores the keyword, resets pageIndex to 1 and clears dataList, then
 * calls the base class's setLoadMoreVisible. loadData sends the request through requestSearch, a
 * POST that always carries the ticket and the student id and is only sent when a keyword has text.
 * handleResponse reads "list" and "total" from the returned data, then either appends rows or
 * shows the empty view. Much of the shared state (listView, dataList, adapter, pageIndex,
 * totalCount, canLoadMore) belongs to BaseListViewActivity, which this class fills in and reads.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HotUsersBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.ClearEditTextViewInLogin;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A list activity over HotUsersBean rows whose view fields are filled by the generated binder once
 * initViews runs.
 */
@SuppressLint("InflateParams")
public class OldHotUserSearchActivity extends BaseListViewActivity<HotUsersBean> {
    //输入内容
    @Bind(R.id.cet_position_editcontent) ClearEditTextViewInLogin cetPositionEditcontent;
    //取消
    @Bind(R.id.tv_position_cancel) TextView tvPositionCancel;
    @Bind(R.id.ll_eidtext_layout) LinearLayout llEidtextLayout;
    @Bind(R.id.lv_hotuser_search_result) PullToRefreshListView lvHotuserSearchResult;
    @Bind(R.id.text_title) TextView textTitle;
    @Bind(R.id.list_null) RelativeLayout listNull;
    private ArrayList<String> keywordList;
    /**
     * Set only by the keyboard search action; requestSearch reads it, so before any search it is
     * null and no request is sent.
     */
    private String keyword;

    /**
     * Opens the screen with no extras, so it always starts with an empty keyword.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OldHotUserSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_hotuser_layout);
        // Clears the base class's loading flag as the screen is set up.
        loading = false;
        // Shows the keyboard as soon as the screen opens and resizes the window so the result list
        // stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is routed here; it closes the screen.
        switch (v.getId()) {
            case R.id.tv_position_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before any bound field below is touched, or they are still null.
        ButterKnife.bind(this);
        titleBarContainer.setVisibility(View.GONE);
        // The base class works on the plain ListView inside the pull-to-refresh wrapper, so its
        // dividers are removed here and item clicks come back to onItemClick.
        listView = (ListView) lvHotuserSearchResult.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        // Pull-to-refresh is turned off, but the wrapper is still handed to the base class so that
        // calls such as stopRefreshing act on it.
        lvHotuserSearchResult.setPullToRefreshEnabled(false);
        pullRefreshListView = lvHotuserSearchResult;
        tvPositionCancel.setOnClickListener(this);
        cetPositionEditcontent.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the keyboard's search action triggers this. Resetting pageIndex and
                        // nulling dataList makes a new keyword's results replace the old ones
                        // instead of appending to them. Returning false leaves the event to the
                        // default editor handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            keyword = v.getText().toString();
                            pageIndex = 1;
                            dataList = null;
                            setLoadMoreVisible(requestTag);
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * 搜索出热门用户
     */
    public void requestSearch() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        // With no text in the keyword, no request is made; the loading state is hidden and a toast
        // asks for a search word.
        if (StringUtils2.hasText(keyword)) {
            params.put("keyword", keyword);
            JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Student/getKeyList", params,
                    new JsonResponseListener(this), this);
            // Queued under requestTag, the same tag the search action passes to
            // setLoadMoreVisible.
            BaseApplication.mApp.addToRequestQueue(request, requestTag);
        } else {
            hideLoadingState();
            ToastUtils.showToast("搜索词不能为空");
        }
    }

    @Override
    protected void initContent() {
    }

    @Override
    public void createAdapter() {
        // The adapter is built over whatever dataList holds at that moment.
        adapter = new HotUserAdapter(this, dataList, R.layout.item_hotuser_search_result);
    }

    /**
     * Both paging hooks do nothing here; requests go only through loadData.
     */
    @Override
    public void loadFirstPage() {

    }

    @Override
    public void loadNextPage() {

    }


    @Override
    public void loadData(String errorTag) {
        // The base class runs its own handling before the search request is built.
        super.loadData(errorTag);
        requestSearch();
    }

    @Override
    public void handleResponse(JSONObject jsonObject) {
        super.handleResponse(jsonObject);
        try {
            // A null result or one that says not to go on ends the method here, and the refresh
            // state is left unchanged.
            HttpRes httpRes = parseResponse(jsonObject, false);
            if (httpRes == null || !httpRes.isGoOn()) {
                return;
            }

            JSONObject dataObj = new JSONObject(httpRes.getReturnData());
            // A returned object without a "list" key throws before stopRefreshing; the catch block
            // then stops refreshing and shows the load failure.
            String dataListJson = dataObj.getString("list");
            stopRefreshing();
            // A "total" that is not a number counts as 0. For example, "abc" gives 0, so the list
            // is cleared and the empty view is shown.
            totalCount = StringUtils.parseIntOrDefault(dataObj.getString("total"), 0);

            if (totalCount == 0) {
                dataList = null;
                showEmptyState();
            } else {
                // A non-zero total appends the parsed rows, allows loading more and hides the
                // empty view.
                addData(ResponseParser.parseList(dataListJson, HotUsersBean.class));
                canLoadMore = true;
                listNull.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            stopRefreshing();
            showLoadFailed();
        }
    }

    public void showEmptyState() {
        // Only a GONE empty view is switched to VISIBLE; any other state is left as it is.
        if (listNull.getVisibility() == View.GONE) {
            listNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击item跳转
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into dataList. The current user's own id opens
        // the topic center in mode 1; any other id opens it in mode 2 for that student.
        HotUsersBean b = dataList.get(position);
        String studentId = b.student_id;
        if (studentId.equals(UserUtils.getStudentId(this))) {
            MyTopicCenterActivity.launch(this, 1);
        } else {
            MyTopicCenterActivity.launchForStudent(this, 2, studentId);
        }
    }

    /**
     * 适配器
     */
    private class HotUserAdapter extends BaseListAdapter<HotUsersBean> {
        public HotUserAdapter(OldHotUserSearchActivity activity, List<HotUsersBean> dataList, int layoutResId) {
            super(activity, dataList, layoutResId);
        }

        @Override
        public void onBindItemWithState(ViewHolder holder, HotUsersBean item, int position, boolean isScrolling) {
            // The shadow is only drawn when the list is not scrolling. It uses a fixed color, 6dp
            // corner radii, a 1dp downward offset, no sideways offset and a 1dp blur, on the row's
            // rl_content view.
            if (!isScrolling) {
                float radius = AppUtils.dpToPx(activity, 6.0F);
                ShadowViewHelper.bindShadowHelper(new ShadowProperty().setShadowColor(0xFFC4DCEF)
                                .setShadowDy(AppUtils.dpToPx(activity, 1.0F))
                                .setShadowDx(AppUtils.dpToPx(activity, 0.0F))
                                .setShadowRadius(AppUtils.dpToPx(activity, 1.0F)),
                        holder.getConvertView().findViewById(R.id.rl_content), radius, radius);
            }
        }

        @Override
        public void convert(final ViewHolder holder, final HotUsersBean item, int position) {
            String imgUrl = item.sns_avatar;
            // Loads the avatar as a circle and falls back to the default drawable.
            holder.setCircleImageByUrl(R.id.iv_hotuser_avator, imgUrl, R.drawable.default_touxiang_xiaoerhei);
            holder.setText(R.id.tv_hotuser_name, item.nickname);
            String sex = item.gender;
            // Gender "1" shows the male icon and "2" the female icon; any other value sets no
            // icon.
            if ("1".equals(sex)) {
                holder.setImageResource(R.id.iv_sex, R.drawable.male);
            } else if ("2".equals(sex)) {
                holder.setImageResource(R.id.iv_sex, R.drawable.female);
            }

        }

        /**
         * Posts a follow request for the row's student and shows the loading dialog until a reply
         * arrives. A return code of 0 with data "1" switches the button to the unfollow text and
         * background; any other data switches it back to follow. A non-zero code shows the
         * server's description, and a network error dismisses the dialog and shows a generic
         * toast.
         */
        private void toggleFollow(final HotUsersBean item, final ViewHolder holder) {
            loadingDialog.show();
            String url = StringUtils2.getBaseUrl() + "/StudentFollow/follow";
            Map<String, String> params = new HashMap<>();
            params.put("ticket", UserUtils.getTicket(activity));
            params.put("student_id", UserUtils.getStudentId(activity));
            params.put("followed_id", item.student_id);
            JsonPostRequest request = new JsonPostRequest(url, params, new JsonResponseListener(new JsonCallback() {
                @Override
                public void onJsonResult(JSONObject object) {
                    try {
                        loadingDialog.dismiss();
                        HttpRes httpRes = ResponseParser.parseHttpRes(object);
                        if (httpRes.getReturnCode() == 0) {
                            String focused = httpRes.getReturnData();
                            if (focused.equals("1")) {
                                holder.setText(R.id.tv_hotuser_focus, "取消关注");
                                holder.setTextBackground(R.id.tv_hotuser_focus, R.drawable.unfocus_btn_bg);
                            } else {
                                holder.setText(R.id.tv_hotuser_focus, "关注");
                                holder.setTextBackground(R.id.tv_hotuser_focus, R.drawable.focus_btn_bg);
                            }
                        } else {
                            ToastUtils.showToast(httpRes.getReturnDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast("网络异常，请稍后再试");
                }
            });
            // Queued under its own tag, separate from the search's requestTag.
            BaseApplication.mApp.addToRequestQueue(request, "FocusORFocusedAdapter");
        }
    }

    public void reset() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page start and session resume to MobclickAgent; onPause sends the matching
        // page end and pause.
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
    protected void onLoadingStarted() {

    }

}
