/*
 * Lists the student's orders from the /Instructor/orderList endpoint, in a paged list with
 * per-item delete, under a chat title. The list screen, the paging fields and the adapter plumbing
 * come from BaseRecyclerViewItemDeleteActivity. This class supplies the adapter and builds the
 * request from the ticket, student id, pageIndex and pageSize; onResult turns the reply into
 * items. initContent and loadRefreshData restart at page 1, while loadMoreData reuses the current
 * pageIndex.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.MyOrderAdapter2;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseRecyclerViewItemDeleteActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.MyOrderItemBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TutorServiceIMActivity extends BaseRecyclerViewItemDeleteActivity<MyOrderItemBean>
{
    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, TutorServiceIMActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews()
    {
        super.initViews();
        titleNameView.setText("我的聊天");
        showLoading(requestTag);
    }

    @Override
    public void createAdapter()
    {
        // Rows use the item_tutor_im layout and are drawn from the shared items list.
        adapter = new MyOrderAdapter2(this, items, R.layout.item_tutor_im);
    }

    @Override
    public void requestData(String flag)
    {
        super.requestData(flag);
        // page and pageSize come from the inherited paging fields, so a request asks for whichever
        // page pageIndex holds at the time it is built.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("page", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        JsonPostRequest jsObjRequest = new JsonPostRequest(
                StringUtils2.getBaseUrl() + "/Instructor/orderList", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(jsObjRequest, requestTag);
    }

    @Override
    public void onResult(JSONObject response)
    {
        super.onResult(response);
        // Hidden before parsing, so the loading view goes away whatever the outcome.
        hideLoadingView();
        try
        {
            HttpRes responseBean = ResponseParser.parseResponse(response);
            if (responseBean.getReturnCode() != 0)
            {
                ToastUtils.showToast(responseBean.getReturnDesc());
            }
            else
            {
                // returnData is a JSON object holding a count and a list string. getString throws
                // for a missing key, and the catch below reports that as a data parsing error.
                JSONObject obj = new JSONObject(responseBean.getReturnData());
                // count is read as a string and converted with StringUtils.parseIntOrDefault, with
                // 0 as the default.
                totalCount = StringUtils.parseIntOrDefault(obj.getString("count"), 0);
                // When there are no orders, the items are dropped and showLoadingView is called
                // instead of filling the list.
                if(totalCount == 0)
                {
                    items = null;
                    showLoadingView();
                }
                else
                {
                    List<MyOrderItemBean> itemsResponse = ResponseParser.parseList(obj.getString("list"), MyOrderItemBean.class);
                    // setData hands the parsed page to the base class, and canLoadMore is then set
                    // so that later pages may be requested.
                    setData(itemsResponse);
                    canLoadMore = true;
                }
            }
        }
        catch (Exception e)
        {
            logException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    @Override
    public void loadRefreshData()
    {
        // Resets to the first page before requesting, so a refresh always starts over.
        pageIndex = 1;
        requestList(requestTag, false);
    }

    @Override
    public void loadMoreData()
    {
        // Requests with pageIndex as it stands; this method does not advance it.
        requestList(requestTag, false);
    }

    @Override
    protected void onLoadingViewShown()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Retry reloads when the network is available, and otherwise shows the error view
            // again.
            case R.id.button_again:
                if (AppUtils.isNetworkAvailable()) //有网络的情况
                {
                    showLoading(requestTag);
                }
                else
                {
                    showErrorView(errorShown);
                }
                break;
            case R.id.fl_title_bar_back:
                finish();
                break;
        }
    }

    @Override
    protected void initContent()
    {
        pageIndex = 1;
        requestList(requestTag, false);
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Only shows a toast with the tapped position.
        ToastUtils.showToast("click" + position);
    }

    @Override
    public void onItemDelete(int position)
    {
        // Removes the row from the local list only; no request is sent here.
        ToastUtils.showToast("delete"+position);
        items.remove(position);
        // notifyItemRemoved takes the row out of the display. notifyItemRangeChanged then rebinds
        // rows from position onwards, so the rows below pick up their new, shifted positions. With
        // 5 items, deleting position 1 leaves 4 and rebinds from position 1.
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, items.size());
    }

}
