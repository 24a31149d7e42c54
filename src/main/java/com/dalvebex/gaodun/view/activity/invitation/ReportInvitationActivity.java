/*
 * Lets the user report a topic, or a floor within it, by ticking up to four server-defined
 * categories and adding an optional remark. The screen first fetches the category list and shows
 * one name on each label. Each tap on a label toggles its checked flag, colour and icon, and keeps
 * selectedTypes in step with the chosen category pkids. The mode field decides what loadData does:
 * 1 loads categories and 2 submits. The report button switches it to 2 only when something is
 * selected. A successful submission resets mode and closes the screen, while a failed one leaves
 * mode at 2.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.ReportTypeBean;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 举报类别页面
 */
public class ReportInvitationActivity extends TitleBaseActivity {
    /**
     * 选中，未选中的颜色值
     */
    private static final String COLOR_CHECKED = "#33a3fc";
    private static final String COLOR_UNCHECKED = "#565656";

    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.report_desc)
    EditText reportDesc;
    @Bind(R.id.btn_report)
    Button btnReport;

    //1 加载举报类型，2 提交举报
    private int mode = 1;

    private String topicId;

    /**
     * Null when the screen is started through launch; only launchWithFloor sets it.
     */
    private String floorId;

    /**
     * Each flag mirrors whether the matching label is ticked. toggleType flips it and adds or
     * removes the same key in selectedTypes, so the flags and the map stay in agreement.
     */
    private boolean checked1 = false;
    private boolean checked2 = false;
    private boolean checked3 = false;
    private boolean checked4 = false;

    //保存选中的举报类别,1，2，3，4为key，举报类型的pkid为value
    private HashMap<Integer, String> selectedTypes = new HashMap<>();

    /**
     * Server-defined categories in display order. It is null until the first load succeeds, and
     * toggleType ignores taps while it is null.
     */
    private List<ReportTypeBean> reportTypes;

    public static void launchWithFloor(final BaseMainActivity act, String topicId, String floorId) {
        Intent intent = new Intent(act, ReportInvitationActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("floor_id", floorId);
        // The transition type is set to 3 only for this start and restored to 1 right afterwards,
        // so later starts from the same activity use type 1.
        act.setTransitionType(3);
        act.startActivity(intent);
        act.setTransitionType(1);
    }

    public static void launch(final BaseMainActivity act, String topicId) {
        Intent intent = new Intent(act, ReportInvitationActivity.class);
        intent.putExtra("topic_id", topicId);
        act.setTransitionType(3);
        act.startActivity(intent);
        act.setTransitionType(1);
    }

    @Override
    protected void initIntentData() {
        Intent intent = getIntent();
        topicId = intent.getStringExtra("topic_id");
        floorId = intent.getStringExtra("floor_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        setContentView(R.layout.report_invitation_layout);
        // The first request runs with mode at its initial 1, so opening the screen loads the
        // categories.
        startRequest(requestTag, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("举报此贴");
        // The labels must be bound before the click listeners below are attached to them.
        ButterKnife.bind(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void loadData(String tag) {
        super.loadData(tag);
        // Only the report button sets mode 2, and only after a selection exists; any other value
        // loads the categories.
        if (mode == 2) {
            submitReport();
        } else {
            loadReportTypes();
        }
    }

    /**
     * 加载举报类型
     */
    private void loadReportTypes() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        JsonPostRequest request = new JsonPostRequest(
                StringUtils2.getBaseUrl() + "/SnsTopicReport/wechatReportInfo",
                params,
                new JsonResponseListener(new JsonCallback() {
                    @Override
                    public void onJsonResult(JSONObject json) {
                        // Called before any parsing, so it runs even if the parsing below throws.
                        onResponseReceived(json);
                        try {
                            loadingDialog.dismiss();
                            HttpRes res = ResponseParser.parseHttpRes(json);
                            if (res.getReturnCode() != 0) {
                                ToastUtils.showToast(res.getReturnDesc());
                            } else {
                                reportTypes = ResponseParser.parseList(res.getReturnData(), ReportTypeBean.class);
                                //更新显示内容
                                tv1.setText(reportTypes.get(0).getMsg());
                                tv2.setText(reportTypes.get(1).getMsg());
                                tv3.setText(reportTypes.get(2).getMsg());
                                tv4.setText(reportTypes.get(3).getMsg());
                            }
                        } catch (Exception e) {
                            handleException(e);
                        }
                    }
                }),
                this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * 发送举报请求
     */
    private void submitReport() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("topic_id", topicId);

        // When a floor ID is present, it is written under the same topic_id key and replaces the
        // topic ID in the request.
        if (floorId != null) {
            params.put("topic_id", floorId);
        }

        // Builds the pkid list with a comma before each entry, in the map's iteration order. For
        // example, two entries with pkids a and c give ",a,c".
        String reportTypes = "";
        if (selectedTypes.size() > 0) {
            Iterator iter = selectedTypes.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                reportTypes += ("," + entry.getValue());
            }
        }
        // Strips the first comma. This needs at least one selection, which the report button
        // checks before switching to mode 2; on an empty string, substring(1) would throw.
        reportTypes = reportTypes.substring(1);
        if (reportTypes.length() > 0) {
            params.put("report_type", reportTypes);
        }
        // The remark is trimmed and sent only when it is not blank.
        if (reportDesc.getText().toString().trim().length() > 0) {
            params.put("remark", reportDesc.getText().toString().trim());
        }

        JsonPostRequest request = new JsonPostRequest(
                StringUtils2.getBaseUrl() + "/SnsTopicReport/wechatAddInfo",
                params,
                new JsonResponseListener(new JsonCallback() {
                    @Override
                    public void onJsonResult(JSONObject json) {
                        try {
                            // The loading dialog is dismissed before parsing, so it closes even
                            // when the server returns an error.
                            loadingDialog.dismiss();
                            HttpRes res = ResponseParser.parseHttpRes(json);
                            if (res.getReturnCode() != 0) {
                                ToastUtils.showToast(res.getReturnDesc());
                            } else {
                                // After the reset, any later loadData call loads categories again
                                // rather than resubmitting.
                                mode = 1;
                                finish();
                            }
                        } catch (Exception e) {
                            handleException(e);
                        }
                    }
                }),
                this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.tv_1:
                toggleType(1);
                break;
            case R.id.tv_2:
                toggleType(2);
                break;
            case R.id.tv_3:
                toggleType(3);
                break;
            case R.id.tv_4:
                toggleType(4);
                break;
            case R.id.btn_report:
                //举报
                if (selectedTypes.size() <= 0) {
                    // With nothing ticked, the user gets a prompt; mode is left unchanged and no
                    // request is made.
                    ToastUtils.showToast("请选择举报类型！");
                } else {
                    // Mode 2 makes loadData submit the report instead of loading categories.
                    mode = 2;
                    requestData(requestTag);
                }
                break;
        }
    }

    /**
     * 切换type
     */
    private void toggleType(int type) {
        // Taps before the category list arrives change nothing, because the pkids to store come
        // from reportTypes.
        if (reportTypes == null) {
            return;
        }
        switch (type) {
            case 1:
                // Flipping the flag first lets the colour, the icon and the map update all read
                // the new state. For example, a first tap on tv_1 gives it the checked colour and
                // icon and stores key 1 with the pkid of entry 0. A second tap reverses all three.
                checked1 = !checked1;
                tv1.setTextColor(checked1 ? Color.parseColor(COLOR_CHECKED) : Color.parseColor(COLOR_UNCHECKED));
                tv1.setCompoundDrawablesWithIntrinsicBounds(
                        checked1 ? R.drawable.report_checked : R.drawable.report_uncheck,
                        0, 0, 0);

                if (checked1) {
                    selectedTypes.put(1, reportTypes.get(0).getPkid());
                } else {
                    selectedTypes.remove(1);
                }
                break;

            case 2:
                checked2 = !checked2;
                tv2.setTextColor(checked2 ? Color.parseColor(COLOR_CHECKED) : Color.parseColor(COLOR_UNCHECKED));
                // Cases 2 to 4 repeat case 1 for their own label, flag, key and list index (key n
                // uses index n-1). Only the icon ternary is written with a negated condition,
                // which gives the same result.
                tv2.setCompoundDrawablesWithIntrinsicBounds(
                        !checked2 ? R.drawable.report_uncheck : R.drawable.report_checked,
                        0, 0, 0);

                if (checked2) {
                    selectedTypes.put(2, reportTypes.get(1).getPkid());
                } else {
                    selectedTypes.remove(2);
                }
                break;

            case 3:
                checked3 = !checked3;
                tv3.setTextColor(checked3 ? Color.parseColor(COLOR_CHECKED) : Color.parseColor(COLOR_UNCHECKED));
                tv3.setCompoundDrawablesWithIntrinsicBounds(
                        !checked3 ? R.drawable.report_uncheck : R.drawable.report_checked,
                        0, 0, 0);

                if (checked3) {
                    selectedTypes.put(3, reportTypes.get(2).getPkid());
                } else {
                    selectedTypes.remove(3);
                }
                break;

            case 4:
                checked4 = !checked4;
                tv4.setTextColor(checked4 ? Color.parseColor(COLOR_CHECKED) : Color.parseColor(COLOR_UNCHECKED));
                tv4.setCompoundDrawablesWithIntrinsicBounds(
                        !checked4 ? R.drawable.report_uncheck : R.drawable.report_checked,
                        0, 0, 0);

                if (checked4) {
                    selectedTypes.put(4, reportTypes.get(3).getPkid());
                } else {
                    selectedTypes.remove(4);
                }
                break;
        }
    }
}
