/*
 * Lists the logged-in student's reservations, filtered by a status picked from a bottom sheet.
 * Picking an entry maps its display name to bookStatus, resets paging to 1 and refetches.
 * requestData then posts to bookServiceList, and handleListResponse either appends the parsed
 * entries or shows the empty state. A one-shot second mode, set by reloadWithRoom, posts to
 * bookRoomStat instead and routes the reply to handleRoomStatResponse. requestMode returns to 1
 * after every request, and onActivityResult starts that room request with status 2.
 */
package com.dalvebex.gaodun.view.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ListenableRecyclerAdapter;
import com.dalvebex.gaodun.adapter.StudentReserveAdapter;
import com.dalvebex.gaodun.adapter.TypeAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseCustomRecyclerViewActivity;
import com.dalvebex.gaodun.custom.view.ListDividerDecoration;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.StudentReserveBean;
import com.dalvebex.gaodun.model.domain.TypeBean;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.tutor.OrderDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StudentReserveListActivity extends BaseCustomRecyclerViewActivity<StudentReserveBean.ListEntity> {
    /**
     * Built once in initTypeSelector; selectType relies on onCreate having already run it.
     */
    private BottomSheetDialog typeDialog;
    /**
     * Selection state for the sheet: after any tap exactly one entry has is_selected 1 and the
     * rest have 2.
     */
    private ArrayList<TypeBean> typeList;
    private String bookStatus = "1";//1：未开始 3：已完成 4:未预约 5:已取消 6:已过期

    @Bind(R.id.btn_reserve_type)
    Button mBtnReserveType;

    private int requestMode = 1; // 1: 预约列表请求  2：房间状态请求
    /**
     * roomId, detailId and roomStatus are written only by reloadWithRoom and are read by the room
     * branch of requestData.
     */
    private String roomId;
    private String detailId;
    private String roomStatus = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_reserve_pullrefresh_recyclerview_layout);
        // The content view has to be set before binding so that btn_reserve_type can be found; the
        // first fetch is sent last, with the default status and page.
        ButterKnife.bind(this);
        initTypeSelector();
        fetchData(requestTag);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("\u6211\u7684\u9884\u7ea6");
        noDataLayout = (FrameLayout) findViewById(R.id.fl_none_data);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void createAdapter() {
        // The adapter wraps the inherited dataList, so entries added by addData show up through
        // it.
        adapter = new StudentReserveAdapter(this, dataList, R.layout.item_student_reserve_list_layout);
    }

    /**
     * The intent carries no extras; the screen reads the student from UserUtils instead.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, StudentReserveListActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.btn_reserve_type)
    void selectType() {
        typeDialog.show();
    }


    private void initTypeSelector() {
        String[] type = getResources().getStringArray(R.array.reserve_type);
        typeList = new ArrayList<>();
        // One TypeBean per array entry, with only the first preselected: three entries give flags
        // 1, 2, 2.
        for (int i = 0; i < type.length; i++) {
            TypeBean bean = new TypeBean();
            bean.name = type[i];
            if (i == 0) {
                bean.is_selected = 1;
            } else {
                bean.is_selected = 2;
            }
            typeList.add(i, bean);
        }

        typeDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.reserve_type_bottom_sheet, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Cancel only closes the sheet and leaves the filter and the list as they were.
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissTypeSelector);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        final TypeAdapter typeAdapter = new TypeAdapter(this, typeList, R.layout.item_reserve_type);
        recyclerView.setAdapter(typeAdapter);
        typeDialog.setContentView(view);

        typeAdapter.setItemListener(new ListenableRecyclerAdapter.AdapterItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every flag and then marks the tapped entry, so only one stays selected.
                // pageIndex is reset before the fetch so the new filter starts from the first
                // page.
                hideErrorView();
                for (int i = 0; i < typeList.size(); i++) {
                    typeList.get(i).is_selected = 2;
                }
                typeList.get(position).is_selected = 1;

                mapStatusToCode(typeList.get(position).name);
                typeAdapter.notifyDataSetChanged();
                pageIndex = 1;
                typeDialog.dismiss();
                fetchData(requestTag);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    private void dismissTypeSelector(View view) {
        typeDialog.dismiss();
    }


    /**
     * Display names must match a case exactly. For example, the fifth case sets "1". A name
     * matching no case leaves bookStatus as it was, so the next request reuses the previous
     * filter.
     */
    private void mapStatusToCode(String type) {
        switch (type) {
            case "\u5df2\u8fc7\u671f":
                bookStatus = "6";
                break;
            case "\u672a\u9884\u7ea6":
                bookStatus = "4";
                break;
            case "\u5df2\u53d6\u6d88":
                bookStatus = "5";
                break;
            case "\u5df2\u5b8c\u6210":
                bookStatus = "3";
                break;
            case "\u672a\u5f00\u59cb":
                bookStatus = "1";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLoadingStarted() {
        // Hides the empty-state container at the start of every load and fills in its text and
        // icon, ready for a zero count in handleListResponse.
        noDataContainer.setVisibility(View.GONE);
        noDataText.setText("\u6682\u65e0\u9884\u7ea6");
        noDataText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_none_data_3, 0, 0);
    }

    @Override
    public void requestData(String tag) {
        super.requestData(tag);
        Map<String, String> params = new HashMap<>();
        JsonPostRequest jsonPostRequest;
        // Both modes send the ticket and student_id.
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        if (requestMode == 1) {
            params.put("page", String.valueOf(pageIndex));
            params.put("status", bookStatus);
            // List mode sends the current pageIndex and bookStatus, and its reply goes to the
            // listener built on this activity.
            jsonPostRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Instructor/bookServiceList", params, new JsonResponseListener(this), this);
            BaseApplication.mApp.addToRequestQueue(jsonPostRequest, tag);
        } else {
            // detail_id is always put, even when null, but room_id is added only when it is
            // non-null and non-empty.
            params.put("detail_id", detailId);
            params.put("status", roomStatus);
            if (roomId != null) {
                if (roomId.length() > 0) {
                    params.put("room_id", roomId);
                }
            }
            // Room mode routes its reply to handleRoomStatResponse instead of the list handler.
            jsonPostRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Instructor/bookRoomStat", params, new JsonResponseListener(this::handleRoomStatResponse), this);
            BaseApplication.mApp.addToRequestQueue(jsonPostRequest, tag);

        }
        // the room status request is a one-off; the next request is the list again
        requestMode = 1;
    }

    private void handleRoomStatResponse(JSONObject object) {
        try {
            // Loading is hidden before parsing, so it stops even when parsing throws.
            hideLoading();
            HttpRes http = ResponseParser.parse(object);
            if (http.getReturnCode() != 0) {
                // Any non-zero code shows this fixed message instead of the server's description,
                // unlike handleListResponse.
                ToastUtils.showToast("\u8001\u5e08\u6682\u672a\u5f00\u59cb\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            } else {
                JSONObject json = new JSONObject(http.getReturnData());

                // The room id is passed on only when it is non-empty and roomStatus is "1", so the
                // status-2 request from onActivityResult never passes it on. A missing key makes
                // getString throw, which the catch below absorbs.
                if (json.getString("room_id") != null) {
                    if (json.getString("room_id").length() > 0 && roomStatus.equals("1")) {
                        com.netease.nim.chatroom.demo.im.util.a_2.a(json.getString("room_id"), this);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed; the user gets no message.
            e.printStackTrace();
        }
    }

    @Override
    public void handleListResponse(JSONObject object) {
        super.handleListResponse(object);
        try {
            hideLoading();
            HttpRes http = ResponseParser.parse(object);
            if (http.getReturnCode() != 0) {
                ToastUtils.showToast(http.getReturnDesc());
            } else {
                JSONObject json = new JSONObject(http.getReturnData());
                // count decides the outcome: with count 0, showLoadingState runs and "list" is
                // never parsed.
                totalCount = json.getInt("count");
                if (totalCount <= 0) {
                    showLoadingState();
                } else {

                    // Appends this page's entries to dataList.
                    addData(ResponseParser.parseList(json.getString("list"), StudentReserveBean.ListEntity.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadFirstPage() {
        // A refresh always restarts at page 1 with the current bookStatus.
        pageIndex = 1;
        fetchData(requestTag);
    }

    @Override
    public void loadNextPage() {
        // Paging is handed to the base class's loadPage; pageIndex is not changed here.
        loadPage(requestTag, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title-bar back button is handled; other ids fall through.
            case R.id.fl_title_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes dataList directly, and the tapped entry's order_num opens its detail
        // screen.
        OrderDetailActivity.start(this, dataList.get(position).order_num);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result, whatever its codes, sends a room request with status 2 using the
        // stored roomId and detailId, which are still null if reloadWithRoom never ran.
        reloadWithRoom(roomId, detailId, 2);
    }

    /**
     * Switches to mode 2 for exactly one request. status becomes a string, so 1 gives "1", the
     * only value for which a returned room id is passed on.
     */
    public void reloadWithRoom(String roomId, String detailId, int status) {
        requestMode = 2;
        this.roomId = roomId;
        this.detailId = detailId;
        roomStatus = status + "";
        fetchData(requestTag);
    }
}
