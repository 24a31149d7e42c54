/*
 * Lists one kind of resume delivery for the logged-in student. The kind comes in through the
 * fragment arguments; createView reads it, and it is sent as the type of the /ResumePost/getList
 * request started there. Each successful reply replaces the list and sets a new adapter on it. A
 * tap looks up the tapped row in that same list and opens the delivery's record by its pkid.
 */
package com.dalvebex.gaodun.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.PositionAdapter5;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.ParentFragment;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.enterprise.PostProcessActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One page of MineResumeDynamicActivity: the student's resume deliveries of one kind
 * (/ResumePost/getList, type 1 all, 2 viewed, 3 interview, 4 unsuitable). A row is the position
 * delivered to, its pkid the delivery's id; a tap opens the delivery's record (PostProcessActivity).
 */
public class ResumeDynamicFragment extends ParentFragment implements AdapterView.OnItemClickListener {

    /**
     * The delivery kind sent to the server; it is 0 until createView reads it from the arguments.
     */
    private int type;
    /**
     * The rows the adapter currently shows. onItemClick indexes into this list, so it must be the
     * same list the adapter was given.
     */
    private List<PositionBean> deliveries = new ArrayList<PositionBean>();
    private ListView listView;

    /**
     * @param type  the kind of delivery the page lists
     * @param index the page's place in the pager (0-3)
     */
    public static Fragment newInstance(int type, int index) {
        ResumeDynamicFragment fragment = new ResumeDynamicFragment();
        Bundle args = new Bundle();
        // The type goes into the arguments, which the framework keeps when it recreates the
        // fragment, so createView can read it back.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before loadData so that the request carries this page's type.
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.nomal_list_layout, container, false);
        listView = (ListView) view.findViewById(R.id.lv_nomal_listview);
        listView.setOnItemClickListener(this);
        loadData(requestTag);
        return view;
    }

    @Override
    public void requestData(String tag) {
        super.requestData(tag);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(mActivity));
        params.put("student_id", UserUtils.getStudentId(mActivity));
        params.put("type", String.valueOf(type));
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/ResumePost/getList", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            HttpRes res = ResponseParser.parseHttpRes(response);
            // On a non-zero return code the server's message is toasted and the list keeps
            // whatever it showed before.
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
                return;
            }
            // The deliveries sit under "post" in the returned data. A missing key or malformed
            // JSON throws into handleError before the assignment, which leaves the old list in
            // place.
            deliveries = ResponseParser.parseList(new JSONObject(res.getReturnData()).getString("post"), PositionBean.class);
            listView.setAdapter(new PositionAdapter5(mActivity, deliveries, R.layout.resume_dynamic_item_layout));
        } catch (Exception e) {
            handleError(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's pkid identifies the delivery and is all PostProcessActivity is given.
        PostProcessActivity.open(mActivity, deliveries.get(position).getPkid());
    }
}
