/*
 * Lets the user pick a date and a time slot for a tutor's service, then either returns the slot to
 * the caller or books it directly. A date arrives in onActivityResult under request code 2003,
 * which stores it and reloads. With requestPhase at 1, loadData posts bookService, and onResponse
 * turns the returned slots into timeList and the parallel hourItems labels. selectHour shows those
 * labels in a WheelDialog, and submitting there records the slot's index and pkid and enables
 * commit. commit returns the slot as a result, or, when whichActivity is 1, sets requestPhase to 2
 * so the next load posts bookOrderService.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.TutorTimeBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.Hosts;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.SingleWheelFrameLayout;
import com.dalvebex.gaodun.view.WheelDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  选择预约时间
 */

public class ReserveTimeActivity extends TitleBaseActivity {
    private String serviceName;
    private String serviceHour;
    private String tutorId;
    private String serviceId;
    private String detailId;
    private String orderId;
    private int whichActivity;//从那个activity过来的

    /**
     * Slots for the selected date; hourItems[i] is the start-time label of timeList.get(i), so one
     * wheel index reads both.
     */
    private List<TutorTimeBean> timeList;
    private String[] hourItems;
    private WheelDialog wheelDialog;
    /**
     * Null until a date is returned; it is sent as the date parameter of bookService.
     */
    private String selectedDate;
    /**
     * -1 means no slot is picked; it is passed to WheelDialog as the initial position and reset to
     * -1 whenever the date changes.
     */
    private int selectedHourIndex=-1;
    /**
     * pkid of the submitted slot, sent as realtion when booking and returned as timePkid; it is
     * null until a slot is submitted.
     */
    private String selectedPkid;
    @Bind(R.id.tv_service_name)
    TextView mTvServiceName;
    @Bind(R.id.tv_service_hour)
    TextView mTvServiceHour;
    @Bind(R.id.view_line1)
    View mViewLine1;
    @Bind(R.id.tv_date_desc)
    TextView mTvDateDesc;
    @Bind(R.id.tv_select_date)
    TextView mTvSelectDate;
    @Bind(R.id.view_line2)
    View mViewLine2;
    @Bind(R.id.tv_hour_desc)
    TextView mTvHourDesc;
    @Bind(R.id.tv_select_hour)
    TextView mTvSelectHour;
    @Bind(R.id.tv_select_time_result_desc)
    TextView mTvSelectTimeResultDesc;
    @Bind(R.id.tv_select_time_result)
    TextView mTvSelectTimeResult;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * 选择时间并把结果返回给调用方
     * @param host    调用方activity
     * @param name    名字
     * @param hour    时长
     * @param tutorId 导师Id
     * @param serviceId   服务ID
     */
    public static void start(Activity host,String name,String hour,String tutorId,String serviceId){
        Intent intent=new Intent(host,ReserveTimeActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("hour",hour);
        intent.putExtra("tutorId",tutorId);
        intent.putExtra("serviceId",serviceId);
        // The caller gets the chosen slot back in its onActivityResult under request code 2002.
        host.startActivityForResult(intent, 2002);
    }

    /**订单过来的
     *
     * @param host 调用方activity
     * @param name 名字
     * @param hour 时长
     * @param tutorId 导师Id
     * @param serviceId 服务ID
     * @param whichActivity 订单Activity
     * @param detailId 详情ID
     * @param orderId 订单ID
     */
    public static void startForOrder(Activity host,String name,String hour,String tutorId,String serviceId,int whichActivity,String detailId,String orderId){
        Intent intent=new Intent(host,ReserveTimeActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("hour",hour);
        intent.putExtra("tutorId",tutorId);
        intent.putExtra("serviceId",serviceId);
        intent.putExtra("whichActivity",whichActivity);
        intent.putExtra("detail_id",detailId);
        intent.putExtra("order_id",orderId);
        // Started without a result; in commit, whichActivity decides whether the slot is booked
        // here, and order_id is sent with that booking.
        host.startActivity(intent);
    }

    @Override
    protected void readExtras() {
        Intent intent=getIntent();
        serviceName=intent.getStringExtra("name");
        serviceHour=intent.getStringExtra("hour");
        tutorId=intent.getStringExtra("tutorId");
        serviceId=intent.getStringExtra("serviceId");
        detailId=intent.getStringExtra("detail_id");
        orderId=intent.getStringExtra("order_id");
        // start puts no whichActivity extra, so the value defaults to 0 and commit takes the
        // return-result path.
        whichActivity=intent.getIntExtra("whichActivity",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews writes serviceName and serviceHour into text views, so the extras are read
        // before the layout is set.
        readExtras();
        setContentView(R.layout.activity_reserve_time_layout);
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        titleNameView.setText("预约时间");
        // The opening bracket here and the closing one in mTvServiceHour's text frame the service
        // name across two views.
        mTvServiceName.setText("【"+serviceName);
        mTvServiceHour.setText("】 服务时长为"+serviceHour+"小时");
    }

    /**
     * 导师订单过来会走两步
     */
    private int requestPhase=1;//1和选择时间，2为点击底部下单
    /**
     * Phase 1 fetches the slots for selectedDate; phase 2 is set only by commit on the order path
     * and posts the booking instead.
     */
    @Override
    public void loadData(String flag) {
        super.loadData(flag);
        if(requestPhase==1){
            bookService();
        }else{
            bookOrderService();
        }
    }

    /**
     * 选择时间接口
     */
    private void bookService() {
        Map<String ,String> params=new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("instructor_id",tutorId);
        params.put("service_id",serviceId);
        // Before any date is returned, selectedDate is null and goes into the map as a null value.
        params.put("date",selectedDate);
        JsonPostRequest request=new JsonPostRequest(Hosts.getHost() + "/Instructor/bookService",
                params,new JsonResponseListener(this),this);
        BaseApplication.mApp.addToRequestQueue(request,requestTag);
    }

    /**
     * 预约
     */
    private void bookOrderService() {
        Map<String ,String> params=new HashMap<>();
        params.put("ticket",UserUtils.getTicket(this));
        params.put("order_id",orderId);
        params.put("realtion",selectedPkid);
        // The booking reply goes to ReserveTimeCallback rather than this activity's onResponse, so
        // onResponse here handles bookService's slot lists.
        JsonPostRequest request=new JsonPostRequest(Hosts.getHost()+"/Instructor/orderBookService",params,
                new JsonResponseListener(ReserveTimeCallback.create(this)),this);
        BaseApplication.mApp.addToRequestQueue(request,requestTag);
    }

    /**
     * Handles the booking reply. requestPhase goes back to 1 first so the next loadData posts
     * bookService again. Code 0 shows a success toast, closes the task activities and finishes
     * this screen; any other code shows the server's message.
     */
    final void handleBookResult(JSONObject json) {
        dismissLoading();
        requestPhase=1;
        try {
            HttpRes res= ResponseParser.parseResponse(json);
            if(res.getReturnCode()!=0){
                ToastUtils.showToast(res.getReturnDesc());
            }else{
                ToastUtils.showToast("预约成功");
                finishTaskActivities();
                finish();
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    public void onResponse(JSONObject json) {
        super.onResponse(json);
        dismissLoading();
        try {
            HttpRes res= ResponseParser.parseResponse(json);
            if(res.getReturnCode()!=0){
                ToastUtils.showToast(res.getReturnDesc());
            }else{
                // On a nonzero code this branch is skipped, so hourItems keeps whatever value it
                // had before.
                timeList=ResponseParser.parseList(res.getReturnData(), TutorTimeBean.class);
                buildHourItems();
            }
        } catch (Exception e) {
            // Any exception, including one thrown in buildHourItems, ends here with the
            // parse-error toast.
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    /**
     * 初始化items
     */
    private void buildHourItems() {
        hourItems=new String[timeList.size()];
        for (int i = 0; i < timeList.size(); i++) {
            TutorTimeBean bean=timeList.get(i);
            // start_time must contain a space; the part after the first space becomes the label,
            // so '<date> 09:00' gives '09:00'. Without a space, index 1 throws and onResponse's
            // catch reports it.
            String[] startTime=bean.start_time.split(" ");
            hourItems[i]=startTime[1];
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.button_again:
                // Retrying from the error view reissues the request only when the network is up;
                // otherwise the error view is shown again.
                if(AppUtils.isNetworkAvailable()){
                    startRequest(requestTag);
                }else{
                    showErrorView(errorView);
                }
                break;
        }
    }

    @OnClick({R.id.tv_select_date})
    void selectDate(){
        DateSelectActivity.start(this,tutorId,serviceId);
    }
    @OnClick({R.id.tv_select_hour})
    void selectHour(){
        // hourItems is null before any reply for the current date and empty when that date has no
        // slots; both cases stop here with a prompt.
        if(hourItems==null||hourItems.length==0){
            ToastUtils.showToast("请先选择日期");
            return;
        }
        // A new dialog is built on every open, preselecting selectedHourIndex (-1 when nothing is
        // picked); the listener is attached to its wheel layout after show.
        wheelDialog=new WheelDialog(this,hourItems,selectedHourIndex);
        SingleWheelFrameLayout wheelFrameLayout=wheelDialog.getWheelLayout();
        wheelDialog.show();
        bindWheelListener(wheelFrameLayout,1);
    }
    @OnClick(R.id.btn_commit)
    void commit(){
        // whichActivity 1 books through the order endpoint with selectedPkid; any other value
        // hands the slot back to the caller.
        if(whichActivity==1){
            requestPhase=2;
            startRequest(requestTag);
        }else{
            Intent intent=new Intent();
            // The result carries the displayed range text and the slot pkid, which is null if no
            // slot was submitted.
            intent.putExtra("time",mTvSelectTimeResult.getText().toString().trim());
            intent.putExtra("timePkid",selectedPkid);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    public void bindWheelListener(SingleWheelFrameLayout wheelFrameLayout, final int type) {
        wheelFrameLayout.setOnDataChangedListener(new SingleWheelFrameLayout.OnDataChangedListener() {
            @Override
            public void onSubmit(String date,int index) {
                selectedHourIndex=index;
                mTvSelectHour.setText(date);
                // The wheel holds one entry per timeList element, so index reads timeList
                // directly. For example, date text D, start 09:00 and an end_time of '<date>
                // 10:00' give 'D 09:00~10:00'.
                String [] endTime=timeList.get(index).end_time.split(" ");
                mTvSelectTimeResult.setText(mTvSelectDate.getText().toString()+" "+date+"~"+endTime[1]);
                selectedPkid=timeList.get(index).pkid;
                mBtnCommit.setEnabled(true);
                wheelDialog.cancel();
            }
            @Override
            public void onCancel() {
                wheelDialog.cancel();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to request code 2003 is handled, and data must then be non-null.
        if(resultCode==Activity.RESULT_OK&&requestCode== 2003){
            String result=data.getStringExtra("select_date");
            mTvSelectDate.setText(result);
            selectedDate=result;
            // Everything derived from the old date's slots is cleared and commit is disabled, so a
            // slot from the previous date cannot be submitted; reloadData then fetches slots for
            // the new date.
            hourItems=null;
            selectedHourIndex=-1;
            selectedPkid=null;
            mTvSelectHour.setText("");
            mTvSelectTimeResult.setText("");
            mBtnCommit.setEnabled(false);
            reloadData(requestTag,false);
        }
    }
}
