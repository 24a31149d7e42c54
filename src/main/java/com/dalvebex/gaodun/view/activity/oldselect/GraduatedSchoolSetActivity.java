/*
 * Lets the user type a school name, searches matching schools on the server as the text changes,
 * and returns the typed name to the caller. The starting name comes from the requestStr extra and
 * is put into the edit field before the text watcher is registered. Each text change sends the
 * trimmed keyword to the school list endpoint, and handleResponse refills the schools list and
 * refreshes the adapter. Picking a row sets suppressSearch so that the resulting text change
 * clears the list instead of searching again. The save button returns resultInfo, plus resultPkid
 * once a row has been picked.
 */
package com.dalvebex.gaodun.view.activity.oldselect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.SchoolListAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.SchoolBean;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.view.ClearEditTextView;
import com.dalvebex.gaodun.view.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 院校设定
 *
 */
public class GraduatedSchoolSetActivity extends TitleBaseActivity implements
        TextWatcher, AdapterView.OnItemClickListener {

    /**
     * Opens the screen for a result. requestStr becomes the prefilled school name, and the caller
     * gets the answer under requestCode.
     */
    public static void start(Activity ac, int ignored, int requestCode,
                             String requestStr) {
        Intent intent = new Intent(ac, GraduatedSchoolSetActivity.class);
        intent.putExtra("requestStr", requestStr);
        ac.startActivityForResult(intent, requestCode);
    }

    /**
     * schoolName is the passed-in value that the back button compares against. keyword is the
     * trimmed search text. selectedSchoolId belongs to the last picked row.
     */
    private String schoolName, keyword, selectedSchoolId;

    private List<SchoolBean> schools = new ArrayList<SchoolBean>();
    private ClearEditTextView schoolEditText;
    private SchoolListAdapter schoolAdapter;
    private ListView schoolListView;
    /**
     * Stays at -1 until a row is picked. Save uses it to decide whether to add resultPkid.
     */
    private int selectedPosition = -1;
    private Dialog confirmDialog;
    // set while the text is filled in from a picked item, so no search is started
    private boolean suppressSearch = false;

    @Override
    protected void readIntent() {
        schoolName = getIntent().getStringExtra("requestStr");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        useErrorPage = false;
        setContentView(R.layout.select_graduated_school_layout);
        // Shows the keyboard on entry and resizes the window so the list stays above it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBarIcon.setImageResource(R.drawable.fanhuibai);
        otherButton.setVisibility(View.VISIBLE);
        otherButton.setOnClickListener(this);
        schoolEditText = (ClearEditTextView) findViewById(R.id.et_school_editext);
        schoolListView = (ListView) findViewById(R.id.lv_school);
        schoolListView.setOnItemClickListener(this);
        setupSearchBar();
        // Save starts disabled when no name was passed in. After that, onTextChanged keeps it in
        // step with the field.
        otherButton.setEnabled(StringUtils2.isEmpty(schoolName) ? false : true);
        otherButton.setText("保存");
        schoolEditText.setText(StringUtils2.isEmpty(schoolName) ? ""
                : schoolName);
        // Registered after the prefill, so setting the starting text does not fire onTextChanged
        // and start a search.
        schoolEditText.addTextChangedListener(this);
    }

    public void setupSearchBar() {
        titleNameView.setText("就读学校");
        schoolEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_title_bar_back) {
            // Leaves at once when the field is empty or still equals the passed-in name. Otherwise
            // it asks for confirmation, and this activity handles both dialog buttons below.
            if (StringUtils2.isEmpty(schoolEditText.getText().toString())
                    || (schoolName != null && schoolName.equals(schoolEditText
                    .getText().toString()))) {
                finish();
            } else {
                confirmDialog = DialogHelper.showConfirmDialog("此项为必填项\n确认要放弃已写好的内容吗?", "确定", "取消", this,
                        this);
            }
        }
        // The dialog's confirm button discards the edit and leaves without calling setResult.
        if (v.getId() == R.id.tv_confrim_btn) {
            finish();
            exitType = 2;
        }

        if (v.getId() == R.id.tv_cancel_btn) {
            confirmDialog.dismiss();
        }
        if (v.getId() == R.id.tv_title_bar_otherbtn) {
            String result = schoolEditText.getText().toString();
            if (isValid(result)) {
                Intent intent = new Intent();
                intent.putExtra("resultInfo", result);
                // resultPkid is added only after a row was picked, so a name that was only ever
                // typed by hand returns resultInfo alone.
                if (selectedPosition >= 0) {
                    intent.putExtra("resultPkid", selectedSchoolId);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (confirmDialog != null && confirmDialog.isShowing())
            confirmDialog.cancel();
    }

    public boolean isValid(String schoolName) {
        return true;
    }

    @Override
    protected void initContent() {
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    @Override
    public void sendRequest(String requestCode) {

        // Posts the user ticket and the current keyword. Requests share requestTag in the
        // application queue.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ticket", UserUtils.getTicket(this));
        map.put("name", keyword);
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SchoolList/getList",
                map, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            HttpRes resp = ResponseParser.parseHttpRes(response);
            // A non-zero return code is shown as a toast, and the current list is left as it is.
            if (resp.getReturnCode() != 0) {
                ToastUtils.showToast(resp.getReturnDesc());
            } else {
                List<SchoolBean> schoollist = ResponseParser.parseList(resp.getReturnData(), SchoolBean.class);
                // Clears and refills the same list object the adapter was built with, instead of
                // assigning a new list to the field.
                schools.clear();
                schools.addAll(schoollist);
                updateSchoolList();
            }
        } catch (Exception e) {
            handleException(e);
        }

    }

    private void updateSchoolList() {
        // The adapter is created on the first successful result and only notified after that.
        if (schoolAdapter == null) {
            schoolAdapter = new SchoolListAdapter(
                    this, schools, R.layout.item_select_graduated_school);
            schoolListView.setAdapter(schoolAdapter);
        } else {
            schoolAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Save is enabled for any non-empty text, even spaces only, while the search uses the
        // trimmed keyword.
        if (StringUtils2.isEmpty(schoolEditText.getText()
                .toString())) {
            otherButton.setEnabled(false);
        } else {
            otherButton.setEnabled(true);
        }
        keyword = schoolEditText.getText().toString().trim();
        // For example, typing two spaces trims to an empty keyword, so the list is cleared and no
        // request is sent. Typing abc starts a load with requestTag.
        if (suppressSearch || keyword.length() <= 0) {
            schools.clear();
            if (schoolAdapter != null) {
                schoolAdapter.notifyDataSetChanged();
            }
        } else {
            loadData(requestTag, false);
        }
        // The flag covers only the one text change caused by onItemClick, so it is reset after
        // every change.
        suppressSearch = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        selectedSchoolId = schools.get(position).school_id;
        // setText below fires onTextChanged during the call. With the flag set, that call clears
        // the list instead of searching for the picked name.
        suppressSearch = true;
        schoolEditText.setText(schools.get(position).graduate_school);
        schools.clear();
        schoolAdapter.notifyDataSetChanged();
    }
}
