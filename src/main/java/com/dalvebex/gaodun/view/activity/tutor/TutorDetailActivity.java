/*
 * Shows one tutor's profile, fetched by id from /Instructor/getInfo, with a list of the tutor's
 * services. onCreate reads the id, binds the views and adds the activity to the application's
 * mCenterTaskActivitys list, and initViews starts the request. onResponse parses the reply into
 * tutor; bindTutor then fills the header, tag chips and description, and bindServices sets up the
 * list. toggleDesc switches the description between collapsed and full height, animating both the
 * text and the arrow, and tapping or long-pressing a service opens its detail screen.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ListenableRecyclerAdapter;
import com.dalvebex.gaodun.adapter.TutorServiceAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.TutorDetailBean;
import com.dalvebex.gaodun.model.image.ImageLoadManager;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.Hosts;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.FlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  导师详情
 */

public class TutorDetailActivity extends TitleBaseActivity implements ListenableRecyclerAdapter.AdapterItemEventListener{
    /**
     * Starts collapsed; each toggleDesc call flips it before choosing the target height.
     */
    private boolean descExpanded =false;//是否展开
    /**
     * Number of lines shown when collapsed, and the line count at which the expand arrow appears.
     */
    private int collapsedLines =4;
    private TutorServiceAdapter serviceAdapter;

    private TutorDetailBean tutor;
    private String tutorId;


    @Bind(R.id.iv_avator)
    ImageView mIvAvator;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_trade)
    TextView mTvTrade;

    @Bind(R.id.tv_vocation)
    TextView mTvVocation;
    @Bind(R.id.tv_company)
    TextView mTvCompany;
    @Bind(R.id.ll_tags)
    FlowLayout mLlTags;
    @Bind(R.id.tv_tutor_desc)
    TextView mTvTutorDesc;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.ll_tutor_desc)
    LinearLayout mLlTutorDesc;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public static void start(Activity host,String id){
        Intent intent=new Intent(host,TutorDetailActivity.class);
        intent.putExtra("id",id);
        host.startActivity(intent);
    }

    @Override
    protected void readExtras() {
        Intent intent=getIntent();
        tutorId=intent.getStringExtra("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        setContentView(R.layout.activity_tutor_detail_layout);
        ButterKnife.bind(this);
        // Registers this activity in the application-wide mCenterTaskActivitys list.
        BaseApplication.mApp.mCenterTaskActivitys.add(this);
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("导师详情");
        // Once the views are ready the detail request starts; loadData below builds it from the
        // ticket and tutorId.
        startRequest(requestTag);
    }

    @Override
    public void loadData(String flag) {
        super.loadData(flag);
        Map<String ,String> params=new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("id",tutorId);
        JsonPostRequest request=new JsonPostRequest(Hosts.getHost() + "/Instructor/getInfo",
                params,new JsonResponseListener(this),this);
        BaseApplication.mApp.addToRequestQueue(request,requestTag);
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
                // A failed parse or any exception thrown while binding lands in the catch and
                // shows the parse-error toast.
                tutor=ResponseParser.parseObject(res.getReturnData(), TutorDetailBean.class);
                bindTutor();
            }
        } catch (Exception e) {
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    /**
     * 绑定数据
     */
    private void bindTutor() {
        ImageLoadManager.getInstance().loadRoundedImage(tutor.avatar, R.drawable.default_image_icon, mIvAvator,
                4,0);
        mTvName.setText(tutor.name);
        StringBuilder builder=new StringBuilder();
        // A null domain list throws here and ends up in onResponse's catch.
        for(String name:tutor.domain){
            builder.append(name+" | ");
        }
        // Each name is followed by ' | ', so the last 3 characters are cut. ['A','B'] builds 'A |
        // B | ' and shows 'A | B'; an empty list leaves length 0 and shows ''.
        mTvTrade.setText(builder.length()>=3?builder.substring(0,builder.length()-3):"");
        mTvVocation.setText(tutor.job_title);
        mTvCompany.setText(tutor.company);

        //动态添加TextView
        List<String> tagList=tutor.tag;
        if(tagList!=null&&tagList.size()>0){
            for(int i=0;i<tagList.size();i++){
                //小屏幕最多显示两个标签
                if(i==2&&AppUtils.getScreenWidth()<720){
                    break;
                }
                TextView tagTv=new TextView(this);
                tagTv.setTextColor(getResources().getColor(R.color.keyword_color));
                // Padding is 4dp left and right and 2dp top and bottom, converted to pixels for
                // this context.
                tagTv.setPadding(AppUtils.dpToPx(this,4),AppUtils.dpToPx(this,2),
                        AppUtils.dpToPx(this,4),AppUtils.dpToPx(this,2));
                tagTv.setBackgroundResource(R.drawable.shape_round_corner_keyword);
                tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin=AppUtils.dpToPx(this,10);
                tagTv.setLayoutParams(params);
                tagTv.setText(tagList.get(i));
                mLlTags.addView(tagTv);
            }
        }
        mTvTutorDesc.setText(tutor.introduce);
        // With collapsedLines at 4, a description of 4 or more lines shows the arrow and a shorter
        // one hides it.
        if(mTvTutorDesc.getLineCount()>=collapsedLines){
            mIvArrow.setVisibility(View.VISIBLE);
        }else
            mIvArrow.setVisibility(View.GONE);

        bindServices();
    }

    /**
     * 绑定服务
     */
    private void bindServices() {
        // Without a service list no adapter is set and the list stays empty.
        if(tutor.service!=null){
            serviceAdapter=new TutorServiceAdapter(this,tutor.service,tutor.pkid,R.layout.item_tutor_detail_service);
            //禁止列表自身纵向滚动
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerView.setAdapter(serviceAdapter);
            // Item taps and long presses come back to onItemClick and onItemLongClick below.
            serviceAdapter.setItemListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.button_again:
                if(AppUtils.isNetworkAvailable()){
                    startRequest(requestTag);
                }else{
                    showErrorView(errorView);
                }
                break;
            case R.id.iv_arrow:
                toggleDesc();
                break;
        }
    }

    /**
     * 展开或者收缩描述
     */
    private void toggleDesc() {
        // Cancels a height animation that is still running, so the height read next is where that
        // animation stopped.
        mTvTutorDesc.clearAnimation();
        // lineHeight holds the view's whole current height in pixels and is the animation's start
        // value.
        final int lineHeight=mTvTutorDesc.getHeight();
        descExpanded =!descExpanded;
        int deltaH=0;
        if(!descExpanded){
            // Collapsing targets collapsedLines lines: with a line height of 40 and a current
            // height of 400, deltaH is 40*4-400 = -240.
            deltaH=mTvTutorDesc.getLineHeight()*collapsedLines-lineHeight;
            RotateAnimation ra2 = new RotateAnimation(180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            ra2.setDuration(200);
            // fillAfter keeps the arrow at its end angle: 0 when collapsed, 180 when expanded.
            ra2.setFillAfter(true);
            mIvArrow.startAnimation(ra2);
        }else{
            // Expanding targets every line: with 10 lines of 40 from a height of 160, deltaH is
            // 400-160 = 240.
            deltaH=mTvTutorDesc.getLineHeight()* mTvTutorDesc.getLineCount()-lineHeight;
            RotateAnimation ra2 = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            ra2.setDuration(200);
            ra2.setFillAfter(true);
            mIvArrow.startAnimation(ra2);
        }
        final int      heightDelta = deltaH;
        Animation animation=new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                 // Each frame sets the height to the start value plus the interpolated share of
                 // the delta, so it reaches the target after 200 ms.
                 mTvTutorDesc.setHeight((int) (lineHeight+heightDelta
                        *interpolatedTime));
            }
        };
        animation.setDuration(200);
        mTvTutorDesc.startAnimation(animation);
    }

    /**
     * 服务项点击事件
     * @param view 被点击的条目
     * @param position 条目位置
     */
    @Override
    public void onItemClick(View view, int position) {
        // position indexes tutor.service, the same list given to the adapter.
        TutorServiceDetailActivity.start(this,tutor.service.get(position).pkid);
    }

    /**
     * 服务项长按事件
     * @param view 被长按的条目
     * @param position 条目位置
     */
    @Override
    public void onItemLongClick(View view, int position) {
        // A long press does the same as a tap.
        TutorServiceDetailActivity.start(this,tutor.service.get(position).pkid);
    }
}
