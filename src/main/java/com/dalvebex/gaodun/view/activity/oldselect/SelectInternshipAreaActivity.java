/*
 * Loads the region list from /Region/getList and shows it as a multiple-choice ListView. Each city
 * whose region id matches one in the "selectCity" list passed in is ticked. handleResponse
 * replaces cities with the fetched list and sets a check for every row. The confirm button walks
 * cities by position to collect the ticked ones, so row positions and the cities list must stay in
 * the same order. The result goes back under the same "selectCity" key the caller sent.
 */
package com.dalvebex.gaodun.view.activity.oldselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 期望实习地: the city list (/Region/getList) with the given cities ticked; "确定" returns the ticked
 * cities as "selectCity".
 */
public class SelectInternshipAreaActivity extends TitleBaseActivity {

    /**
     * @param type the callers pass 1 (the resume's expected cities)
     */
    public static void start(Activity activity, int requestCode, ArrayList<CityBean> selected, int type) {
        Intent intent = new Intent(activity, SelectInternshipAreaActivity.class);
        // The list travels as a Serializable extra, which readIntent casts back to
        // ArrayList<CityBean>.
        intent.putExtra("selectCity", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    private ArrayList<CityBean> selected;
    /**
     * The list starts empty, so confirming before the response arrives returns an empty selection.
     */
    private List<CityBean> cities = new ArrayList<CityBean>();
    private ListView cityList;

    @Override
    protected void readIntent() {
        selected = (ArrayList<CityBean>) getIntent().getSerializableExtra("selectCity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setContentView(R.layout.nomal_list_layout);
        loadData(requestTag, true);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("期望实习地");
        otherButton.setText("确定");
        otherButton.setVisibility(View.VISIBLE);
        cityList = (ListView) findViewById(R.id.lv_nomal_listview);
        // Multiple-choice mode makes the list keep a checked state per row, which onClick reads
        // back.
        cityList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void requestData(String tag) {
        super.requestData(tag);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Region/getList", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            HttpRes res = ResponseParser.parseHttpRes(response);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
                return;
            }
            // The list is read from "list" inside the JSON object that the return data holds as a
            // string.
            cities = ResponseParser.parseList(new JSONObject(res.getReturnData()).getString("list"), CityBean.class);
            List<String> names = new ArrayList<String>();
            for (CityBean city : cities) {
                names.add(city.getRegion_name());
            }
            // Row i of the adapter shows cities[i], which lets list positions index straight into
            // cities.
            cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
            for (int i = 0; i < cities.size(); i++) {
                // Every row is set explicitly to true or false from the incoming selection.
                cityList.setItemChecked(i, isSelected(cities.get(i)));
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    private boolean isSelected(CityBean city) {
        // A null selection ticks nothing. Matching is by region id alone; for example, selected
        // ids 3 and 7 tick exactly the rows whose ids are 3 or 7.
        if (selected != null) {
            for (CityBean s : selected) {
                if (s.getRegion_id().equals(city.getRegion_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_bar_otherbtn) {
            ArrayList<CityBean> picked = new ArrayList<CityBean>();
            SparseBooleanArray checked = cityList.getCheckedItemPositions();
            // getCheckedItemPositions can hold false entries for unticked rows, so each position
            // is tested rather than taking the array's keys.
            for (int i = 0; i < cities.size(); i++) {
                if (checked.get(i)) {
                    picked.add(cities.get(i));
                }
            }
            Intent data = new Intent();
            data.putExtra("selectCity", picked);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void initContent() {
        loadData(requestTag, true);
    }
}
