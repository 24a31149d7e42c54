/*
 * Shows a list of categories fetched from the server and returns the row the user taps. The title
 * extra picks the endpoint in readIntent. The major extra carries an earlier selection, which is
 * passed to the parser along with the downloaded array. Loading starts from onCreate and from the
 * retry button, and results arrive in handleResponse. onErrorResponse shows the error page only
 * before the first response has been handled.
 */
package com.dalvebex.gaodun.view.activity.oldselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ClassifyListAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.MajorClassifyBean;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学科分类
 *
 */
public class MajorClassifyActivity extends TitleBaseActivity implements
        AdapterView.OnItemClickListener {

    private MajorClassifyBean major;
    private ListView listView;
    private String title;

    private ArrayList<MajorClassifyBean> majors;// 学科分类及选择的子分类
    private String requestUrl;//请求的URL


    /**
     * bean is sent as a Serializable extra and read back under the same key in readIntent.
     */
    public static void start(Activity activity, int requestCode,
                             MajorClassifyBean bean, String title) {
        Intent intent = new Intent(activity, MajorClassifyActivity.class);
        intent.putExtra("major", bean);
        intent.putExtra("title", title);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void readIntent() {
        major = (MajorClassifyBean) getIntent().getSerializableExtra("major");
        title = getIntent().getStringExtra("title");
        // Only an exact match of the title selects the post category list. A null or any other
        // title loads the major type list.
        if (StringUtils2.isNotEmpty(title) && title.equals("期望岗位类型")) {
            requestUrl= StringUtils2.getBaseUrl() + "/PostCategory/getList";
        } else {
            requestUrl= StringUtils2.getBaseUrl() + "/MajorType/getList";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestUrl must be set before initLoad, because sendRequest builds the request from it.
        readIntent();
        useErrorPage = true;
        setContentView(R.layout.nomal_list_layout);
        initLoad(requestTag);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText(title);
        titleBarIcon.setImageResource(R.drawable.icon_back);
        listView = (ListView) findViewById(R.id.lv_nomal_listview);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_title_bar_back) {
            finish();
        }
        // Retry from the error page reloads through initContent.
        if (v.getId() == R.id.button_again) {
            initContent();
        }
    }


    @Override
    public void sendRequest(String requestCode) {
        super.sendRequest(requestCode);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ticket", UserUtils.getTicket(this));
        JsonPostRequest request = new JsonPostRequest(requestUrl,
                map, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        dismissLoading();
        try {
            HttpRes resp = ResponseParser.parseHttpRes(response);
            // Any parsed response ends the first load, so later network errors go to
            // handleException instead of the error page.
            isFirstLoad = false;
            if (resp.getReturnCode() != 0) {
                ToastUtils.showToast(resp.getReturnDesc());
            } else {
                hideErrorView();
                showMajors(resp.getReturnData());
            }
        } catch (Exception e) {
            handleException(e);
            // Parsing failures also fall back to the error page.
            showErrorView();
        }

    }

    public void showMajors(String majorDatas) throws Exception {
        // Skips bodies of two characters or fewer, such as "[]", which leaves any earlier majors
        // and adapter in place.
        if (majorDatas != null && majorDatas.length() > 2) {
            JSONArray majorJSONArray = new JSONArray(majorDatas);
            majors = ResponseParser.parseMajorClassifyList(majorJSONArray, major);
            ClassifyListAdapter<MajorClassifyBean> adapter = new ClassifyListAdapter<MajorClassifyBean>(
                    this, majors);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // majors is assigned in showMajors before the adapter is built from it, so a tapped
        // position indexes that list.
        MajorClassifyBean bean = majors.get(position);
        // The tapped bean is marked selected and returned under bean with RESULT_OK.
        bean.setIfSelected(true);
        intent.putExtra("bean", bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initContent() {
        initLoad(requestTag);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // For example, a timeout before any response shows the error page, while the same timeout
        // after a successful load only goes to handleException.
        if (useErrorPage && isFirstLoad) {
            showError(error);
        } else {
            handleException(error);
        }
    }
}
