package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form of one entry of a resume section, for the editors ResumeEditActivity opens (request codes
 * 1028-1034). Position -1 adds an entry; another position edits that entry of the list handed in.
 * Save posts the fields to the section's endpoint, and the section's list as the server then holds
 * it goes back to the caller under the key ResumeEditActivity reads.
 */
public abstract class ResumeSectionEditActivity extends TitleBaseActivity {

    static void start(Activity activity, Class<? extends ResumeSectionEditActivity> editor, int requestCode,
                      int position, ArrayList<? extends Serializable> list) {
        Intent intent = new Intent(activity, editor);
        intent.putExtra("position", position);
        intent.putExtra("list", list);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The entry being edited; null when adding. */
    protected Object entry;
    /** Field name as the server takes it -> its input. */
    private final Map<String, EditText> fields = new LinkedHashMap<String, EditText>();
    private LinearLayout fieldLayout;

    protected abstract String getSectionTitle();

    /** The section's save endpoint, e.g. "/Education/updateInfo". */
    protected abstract String getSavePath();

    /** The extra under which the caller reads the section's list. */
    protected abstract String getResultKey();

    /** Adds the section's inputs (addField / addPicker). */
    protected abstract void addFields();

    @Override
    protected void readIntentExtras() {
        int position = getIntent().getIntExtra("position", -1);
        ArrayList<?> list = (ArrayList<?>) getIntent().getSerializableExtra("list");
        if (list != null && position >= 0 && position < list.size()) {
            entry = list.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.resume_section_edit_layout);
        addFields();
        fillFields();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText(getSectionTitle());
        otherButton.setText("保存");
        otherButton.setVisibility(View.VISIBLE);
        fieldLayout = (LinearLayout) findViewById(R.id.ll_section_fields);
    }

    @Override
    protected void initContent() {
    }

    protected EditText addField(String name, String label) {
        View row = LayoutInflater.from(this).inflate(R.layout.resume_section_field_item, fieldLayout, false);
        ((TextView) row.findViewById(R.id.tv_field_label)).setText(label);
        EditText input = (EditText) row.findViewById(R.id.et_field_value);
        input.setTag(name);
        fieldLayout.addView(row);
        fields.put(name, input);
        return input;
    }

    /** An input that is filled by a picker: a tap calls onPick with the field's name. */
    protected EditText addPicker(String name, String label) {
        EditText input = addField(name, label);
        input.setFocusable(false);
        input.setOnClickListener(this);
        return input;
    }

    protected void onPick(String name) {
    }

    protected void setField(String name, String value) {
        fields.get(name).setText(value == null ? "" : value);
    }

    protected String getField(String name) {
        return fields.get(name).getText().toString().trim();
    }

    /** Shows the edited entry's values: each field takes the entry's value of the same name. */
    protected void fillFields() {
        if (entry == null) {
            return;
        }
        JsonObject values = new Gson().toJsonTree(entry).getAsJsonObject();
        for (String name : fields.keySet()) {
            JsonElement value = values.get(name);
            if (value != null && value.isJsonPrimitive()) {
                setField(name, value.getAsString());
            }
        }
    }

    /** The request's fields besides the inputs (e.g. a picked key). */
    protected void putParams(Map<String, String> params) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_bar_otherbtn) {
            requestData(requestTag, true);
        } else if (v.getTag() instanceof String && fields.containsKey(v.getTag())) {
            onPick((String) v.getTag());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void requestData(String tag) {
        super.requestData(tag);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        if (entry != null) {
            JsonElement pkid = new Gson().toJsonTree(entry).getAsJsonObject().get("pkid");
            if (pkid != null && pkid.isJsonPrimitive()) {
                params.put("pkid", pkid.getAsString());
            }
        }
        for (String name : fields.keySet()) {
            params.put(name, getField(name));
        }
        putParams(params);
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + getSavePath(), params,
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
            } else {
                Intent data = new Intent();
                putResult(data, res.getReturnData());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    /** The saved section as the caller reads it: by default the list of entries. */
    protected void putResult(Intent data, String returnData) throws Exception {
        data.putExtra(getResultKey(), ResponseParser.parseBgList(returnData));
    }
}
