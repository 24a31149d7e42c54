/*
 * Shows one of two message lists from /SnsTopicMessage/getList, chosen by the type field. showType
 * records the type, highlights the matching tab and starts a request. loadData sends the type with
 * a fixed first page of 50 items, and onJsonResult installs the adapter for the type and toggles
 * the empty view. Both the request and the response handling read the shared type field, so a
 * response is drawn with whichever type is current when it arrives.
 */
package com.dalvebex.gaodun.view.activity.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.TopicMessageAdapter;
import com.dalvebex.gaodun.adapter.TopicMessageAdapter2;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.TopicMessageBean;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题消息：“话题消息”（赞、回复、评论，TopicMessageAdapter2，点头像进其话题中心）和“系统消息”（TopicMessageAdapter）。
 */
public class MessageActivity extends TitleBaseActivity {

    /** 1 话题消息，2 系统消息 */
    private int type = 1;
    private ListView listView;
    private TextView emptyView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        titleNameView.setText("消息");
        listView = (ListView) findViewById(R.id.lv_message);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        // Starting on the topic tab sets the type and tab state, and already issues a request.
        showType(1);
    }

    @Override
    protected void initContent() {
        // This sets no type itself; it requests whatever type currently holds.
        startRequest(requestTag, true);
    }

    private void showType(int type) {
        this.type = type;
        findViewById(R.id.tv_tab_topic).setSelected(type == 1);
        findViewById(R.id.tv_tab_system).setSelected(type == 2);
        startRequest(requestTag, true);
    }

    @Override
    public void loadData(String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        // type is sent as "1" or "2", the only values showType is given here.
        params.put("type", String.valueOf(type));
        // Only page 1 with up to 50 items is fetched; messages beyond the first 50 are not
        // requested by this screen.
        params.put("page", "1");
        params.put("pageNumber", "50");
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopicMessage/getList", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        try {
            HttpRes res = ResponseParser.parse(response);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
                return;
            }
            JSONObject data = new JSONObject(res.getReturnData());
            // The list is read from the "list" field of the JSON object that the return data holds
            // as a string.
            List<TopicMessageBean> list = ResponseParser.parseList(data.getString("list"), TopicMessageBean.class);
            // A new adapter is built on every response, replacing the previous tab's list.
            if (type == 1) {
                listView.setAdapter(new TopicMessageAdapter2(this, list, R.layout.topic_message_item));
            } else {
                listView.setAdapter(new TopicMessageAdapter(this, list, R.layout.system_message_item));
            }
            // The empty view is visible only when the returned list is empty; for example, 0 items
            // shows it and 3 items hide it.
            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_topic:
                showType(1);
                break;
            case R.id.tv_tab_system:
                showType(2);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
