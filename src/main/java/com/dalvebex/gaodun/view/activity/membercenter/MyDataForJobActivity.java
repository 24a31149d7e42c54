/*
 * Lists the student's saved materials in a paged, swipe-to-delete list, with a title-bar button
 * that clears them all. One sendRequest entry point serves both jobs: requestMode 0 sends the list
 * request handled by handleResponse, and requestMode 1 sends a delete whose own callback edits
 * dataList in place and then sets the mode back to 0. deleteType, deletePkid and deletePosition
 * are set by the swipe menu or the clear dialog just before the request and read again when the
 * reply arrives. The clear button is disabled and dimmed once the list is empty.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.JobListAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewSlideDeleteContainsTitleActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.DataForJobBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的资料
 */
public class MyDataForJobActivity extends BaseListViewSlideDeleteContainsTitleActivity<DataForJobBean> {

    private String deletePkid;//待删除的资料的id
    private int requestMode = 0;//请求模式,0是加载(load),1是删除(delete)
    private int deleteType;//删除类型,1是删除指定资料,2是清空
    private int deletePosition;//待删除的行标

    private Dialog clearDialog;

    public static void start(Context from){
        from.startActivity(new Intent(from,MyDataForJobActivity.class));
    }

    @Override
    protected void initExtras() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_data_for_job_layout);
        hasTitleBar = true;
        startRequest(requestTag);
        setupSwipeMenu();
    }

    private void setupSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());//delete
                deleteItem.setBackground(R.color.new_main_content_bg_color);
                // There is one 90dp wide item with an icon, so the only menu index the click
                // listener receives is 0.
                deleteItem.setWidth(AppUtils.dpToPx(MyDataForJobActivity.this, 90.0F));
                deleteItem.setIcon(R.drawable.slide_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                DataForJobBean bean = dataList.get(position);
                deletePkid = bean.pkid;
                // The item's ID and row are saved before the request because the delete callback
                // reads them later to drop the same row.
                deletePosition = position;

                switch (index) {
                    case 0:// delete
                        // requestMode 1 routes the next sendRequest to deleteData, and type 1
                        // deletes only this item.
                        requestMode = 1;
                        deleteType = 1;
                        startRequest(requestTag);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        super.initViews();
        titleNameView.setText("我的资料");
        otherButton.setVisibility(View.VISIBLE);
        otherButton.setText("清空");
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        setListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:// 返回
                finish();
                break;
            case R.id.tv_title_bar_otherbtn://清空
                // The clear button only opens a confirmation; nothing is deleted until
                // tv_confrim_btn is pressed.
                clearDialog = DialogHelper.showConfirmDialog("确定要删除所有添加的资料吗？删除后数据将不可恢复","清空","取消",this,this);
                break;
            case R.id.tv_cancel_btn://清空取消
                clearDialog.dismiss();
                break;
            case R.id.tv_confrim_btn://清空确认
                clearDialog.dismiss();
                requestMode = 1;
                // Type 2 asks the server to remove all items, so deleteData sends no pkid.
                deleteType = 2;
                startRequest(requestTag);
                break;
        }
    }

    @Override
    public void sendRequest(String tag) {
        super.sendRequest(tag);
        // Any other requestMode value sends nothing beyond what the base sendRequest does.
        if (requestMode == 0) {
            loadDataList();
        } else if (requestMode == 1) {
            deleteData();
        }
    }

    public void loadDataList() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id",UserUtils.getStudentId(this));
        params.put("page", String.valueOf(pageIndex));
        params.put("pageNumber", String.valueOf(pageSize));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()+"/PaidService/myDataList",
                params, new JsonResponseListener(MyDataForJobActivity.this), MyDataForJobActivity.this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    public void deleteData(){
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id",UserUtils.getStudentId(this));
        // pkid is included only for a single delete; type 2 sends just the ticket, student ID and
        // type.
        if (deleteType == 1) {
            params.put("pkid",deletePkid);
        }
        params.put("type",String.valueOf(deleteType));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()+"/PaidService/deleteMyDataList",
                params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject response) {
                try {
                    // The mode is reset to 0 as soon as the reply arrives, before parsing, so the
                    // next request is a list load even if parsing fails.
                    requestMode = 0;
                    HttpRes res = ResponseParser.parse(response);
                    hideLoading();
                    if (res.getReturnCode() == 0) {
                        if (deleteType == 1) {
                            // Removes the saved row locally instead of reloading; for example,
                            // deleting row 2 of 3 leaves 2 rows and the button is left as it is.
                            dataList.remove(deletePosition);
                            adapter.notifyDataSetChanged();
                            if(dataList.size() == 0){
                                otherButton.setEnabled(false);
                                // 0x80FFFFFF is white at half opacity, marking the clear button as
                                // disabled; 0xFFFFFFFF in handleResponse restores full white.
                                otherButton.setTextColor(0x80FFFFFF);
                                showLoadingLayout();
                            }
                        }
                        if(deleteType == 2){
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                            otherButton.setEnabled(false);
                            otherButton.setTextColor(0x80FFFFFF);
                            showLoadingLayout();
                        }
                    } else {
                        ToastUtils.showToast(res.getReturnDesc());
                    }
                } catch (Exception e) {
                    hideLoading();
                    handleError(e);
                    showErrorState();
                }
            }

        }), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // Refreshing ends before the reply is parsed, and again in the catch, so a bad reply
            // still stops the spinner.
            onRefreshComplete();
            HttpRes res = ResponseParser.parse(response);
            if (res.getReturnCode() == 0) {
                JSONObject jo = new JSONObject(res.getReturnData());
                totalCount = jo.getInt("listTotal");
                // An empty server list disables the clear button, since there is nothing to clear,
                // and shows the empty layout.
                if(totalCount <= 0){
                    otherButton.setEnabled(false);
                    otherButton.setTextColor(0x80FFFFFF);
                    showLoadingLayout();
                }else{
                    otherButton.setEnabled(true);
                    otherButton.setTextColor(0xFFFFFFFF);
                    onDataLoaded(ResponseParser.parseList(jo.getString("list"), DataForJobBean.class));
                }
            }else {
                ToastUtils.showToast(res.getReturnDesc());
            }
        } catch (Exception e) {
            onRefreshComplete();
            handleError(e);
            showErrorState();
        }
    }

    @Override
    protected void initContent() {
        startRequest(requestTag);
    }

    @Override
    public void createAdapter() {
        adapter = new JobListAdapter(this,dataList,R.layout.item_my_data_for_job_layout);
    }

    @Override
    public void loadData() {
        // A refresh starts again from page 1, and both paging methods force requestMode back to 0,
        // so a pull or scroll after a failed delete loads the list rather than repeating the
        // delete.
        pageIndex = 1;
        requestMode = 0;
        loadPage(requestTag,false);
    }

    @Override
    public void loadMoreData() {
        requestMode = 0;
        loadPage(requestTag,false);
    }

    @Override
    protected void startLoading() {
        emptyText.setText("暂无资料");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Positions count list headers, so those are subtracted first: with one header, position 1
        // maps to dataList index 0, and taps on headers or footers fail the range check.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0 && index < dataList.size()) {
            DataForJobDetailActivity.start(this, dataList.get(index).pkid);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error view is shown only when the list is in its empty state during a load; other
        // failures, including delete errors, only reach handleError.
        if(showingEmpty && requestMode == 0){
            otherButton.setEnabled(false);
            showError(error);
        }
        handleError(error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking are paired: the "mydata" page starts here and ends in onPause.
        MobclickAgent.onPageStart("mydata");
        MobclickAgent.onResume(MyDataForJobActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mydata");
        MobclickAgent.onPause(MyDataForJobActivity.this);
    }
}
