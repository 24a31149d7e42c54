/*
 * Shows one tutor service, fetched by its id from the /Instructor/serviceInfo endpoint. start
 * passes the id as an intent extra. onCreate reads it, inflates and binds the layout, and calls
 * showLoading; requestData posts the ticket and id. The reply reaches onResult, which parses it
 * into serviceDetail and calls bindDetail to fill the header, price, descriptions and the two
 * lists. serviceDetail stays null until a successful reply, and the item click handlers and
 * ServiceAdapter read from it. Tapping the arrow animates the introduction text between a
 * four-line height and its full height.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ListenableRecyclerAdapter;
import com.dalvebex.gaodun.adapter.TutorServiceListAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.TutorServiceDetailBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.image.ImageLoadManager;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TutorServiceDetailActivity extends TitleBaseActivity implements ListenableRecyclerAdapter.AdapterItemEventListener
{
    @Bind(R.id.iv_logo)
    ImageView   mIvLogo;
    @Bind(R.id.iv_hot)
    ImageView   mIvHot;
    @Bind(R.id.fl_logo)
    FrameLayout mFlLogo;
    @Bind(R.id.tv_title)
    TextView    mTvTitle;
    @Bind(R.id.tv_type)
    TextView    mTvType;
    @Bind(R.id.tv_price)
    TextView    mTvPrice;
    @Bind(R.id.view_line1)
    View        mViewLine1;
    @Bind(R.id.tv_people)
    TextView    mTvPeople;
    @Bind(R.id.tv_people_desc)
    TextView    mTvPeopleDesc;
    @Bind(R.id.tv_gain)
    TextView    mTvGain;
    @Bind(R.id.tv_gain_desc)
    TextView    mTvGainDesc;
    @Bind(R.id.ll_package_desc)
    LinearLayout mLlPackageDesc;
    @Bind(R.id.tv_tutor_desc)
    TextView       mTvTutorDesc;
    @Bind(R.id.iv_arrow)
    ImageView      mIvArrow;
    @Bind(R.id.ll_tutor_desc)
    LinearLayout   mLlTutorDesc;
    @Bind(R.id.recycler_view)
    RecyclerView   mRecyclerView;
    @Bind(R.id.recyclerview_package_detail)
    RecyclerView   mRecyclerviewPackageDetail;
    /**
     * Whether the introduction is currently expanded. toggleDescription flips it before choosing
     * the new height, so false means the next tap expands the text.
     */
    private boolean descExpanded = false;
    /**
     * This line count does two jobs: it is the threshold for showing the arrow, and it is the
     * height, in lines, that the introduction shrinks back to.
     */
    private int collapsedLineCount = 4;

    /**
     * Service id taken from the "id" extra and sent as the id parameter of the detail request.
     */
    private String                   serviceId;
    /**
     * Parsed reply. It is null until onResult succeeds, so the list click handlers and
     * ServiceAdapter assume a successful load has already happened.
     */
    private TutorServiceDetailBean serviceDetail;

    /**
     * Opens this screen for the given service id, using the same "id" extra key that
     * readIntentExtras reads.
     */
    public static void start(Activity activity, String id)
    {
        Intent intent = new Intent(activity, TutorServiceDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntentExtras()
    {
        serviceId = getIntent().getStringExtra("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // serviceId is read before showLoading at the end of onCreate, so it is in place for any
        // request that follows.
        readIntentExtras();
        setContentView(R.layout.activity_tutor_service_detail_layout);
        // Binding must come after setContentView, so that the layout's views exist when the view
        // binder looks them up.
        ButterKnife.bind(this);
        BaseApplication.mApp.mCenterTaskActivitys.add(this);
        showLoading(requestTag);
    }

    @Override
    public void initViews()
    {
        super.initViews();
        titleNameView.setText("服务详情");
    }

    @Override
    public void requestData(String flag)
    {
        super.requestData(flag);
        // Sends the login ticket and the service id as parameters. The request is queued under
        // requestTag, and its response comes back to onResult through JsonResponseListener.
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("id", serviceId);
        JsonPostRequest jsObjRequest = new JsonPostRequest(
                StringUtils2.getBaseUrl() + "/Instructor/serviceInfo", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(jsObjRequest, requestTag);
    }

    @Override
    public void onResult(JSONObject response)
    {
        super.onResult(response);
        // The loading view is hidden before parsing, so it goes away on failures too.
        hideLoadingView();
        try
        {
            HttpRes responseBean = ResponseParser.parseResponse(response);
            // A non-zero return code is treated as failure: the server's description is shown and
            // the screen is left unfilled.
            if (responseBean.getReturnCode() != 0)
            {
                ToastUtils.showToast(responseBean.getReturnDesc());
            }
            else
            {
                serviceDetail = ResponseParser.parseObject(responseBean.getReturnData(), TutorServiceDetailBean.class);
                bindDetail();
            }
        }
        catch (Exception e)
        {
            // This catch covers parse failures and also any exception thrown while bindDetail
            // fills the views, such as a null packageX or price. Both are reported as a data
            // parsing error.
            logException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    private void bindDetail()
    {
        SpannableString ss = null;
        // A packageX of "1" marks a single service, shown with its price per number of hours. Any
        // other value is treated as a combined package, which shows its component list.
        if(serviceDetail.packageX.equals("1"))    //single service
        {
            mLlPackageDesc.setVisibility(View.GONE);
            mTvType.setText("单项服务");
            // For a price of "199" and hours of "2", the text is "￥199 /2小时".
            ss = new SpannableString("￥"+ serviceDetail.price + " /" + serviceDetail.hours + "小时");
        }
        else
        {
            mLlPackageDesc.setVisibility(View.VISIBLE);
            mTvType.setText("组合服务");
            ss = new SpannableString("￥"+ serviceDetail.price);
            // The package strip is filled only when services is present; otherwise the section is
            // visible but its list gets no adapter.
            if(serviceDetail.services != null)
            {
                setupPackageList();
            }

        }
        ImageLoadManager.getInstance().loadRoundedImage(serviceDetail.cover, R.drawable.default_image_icon, mIvLogo, 4, 0);
        mTvTitle.setText(serviceDetail.name);
        // Colours the currency sign together with the price, which is why the span ends at
        // price.length() + 1. For "￥199 /2小时" it covers indices 0 to 3 and leaves " /2小时" in the
        // default colour.
        ss.setSpan(new ForegroundColorSpan(0xFFFF987C), 0, serviceDetail.price.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPrice.setText(ss);
        mTvPeopleDesc.setText(serviceDetail.suitable);
        mTvGainDesc.setText(serviceDetail.gain);
        mTvTutorDesc.setText(serviceDetail.introduce);
        // The arrow is shown only when the introduction reaches collapsedLineCount lines, since
        // shorter text has nothing to expand.
        if(mTvTutorDesc.getLineCount() >= collapsedLineCount)
        {
            mIvArrow.setVisibility(View.VISIBLE);
        }
        else
        {
            mIvArrow.setVisibility(View.GONE);
        }
        setupTutorList();
    }

    private void setupTutorList()
    {
        // Without a list, the tutor section gets no adapter, and the item click handlers below
        // never receive events.
        if(serviceDetail.list != null)
        {

            TutorServiceListAdapter adapter = new TutorServiceListAdapter(this, serviceDetail.list,
                                        serviceDetail.pkid, R.layout.item_tutor_service_detail);
            // Vertical scrolling is switched off on this list's layout manager, so the list does
            // not scroll by itself.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically()
                {
                    return false;
                }
            });
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            // Clicks reported by the adapter reach onItemClick and onItemLongClick below.
            adapter.setItemListener(this);
        }
    }

    /**
     * Lays the package's component services out in a horizontal row using ServiceAdapter.
     * bindDetail calls it only for combined services with a non-null services list.
     */
    private void setupPackageList()
    {
        mRecyclerviewPackageDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ServiceAdapter adapter = new ServiceAdapter(this, serviceDetail.services, R.layout.unit_tutor_service_package_layout);
        mRecyclerviewPackageDetail.setAdapter(adapter);
    }

    @Override
    protected void initContent()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The retry button reloads when the network is available, and otherwise shows the
            // error view again.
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
            case R.id.iv_arrow:
                toggleDescription();
                break;
        }
    }

    /**
     * Animates the introduction between its collapsed and expanded heights and rotates the arrow
     * to match. endHeight holds a difference from the current height, not a target height; each
     * frame sets the height to startHeight + endHeight * interpolatedTime. Example, with a line
     * height of 40 and 10 lines: expanding from 160 gives endHeight 240, so the height passes 280
     * halfway and ends at 400. Collapsing from 400 gives -240 and ends at 160.
     */
    private void toggleDescription()
    {
        // Stops any height animation still running. This way startHeight is the height reached so
        // far, and two animations never set the height at once.
        mTvTutorDesc.clearAnimation();
        final int startHeight = mTvTutorDesc.getHeight();
        // height change applied over the course of the animation
        final int endHeight;
        // The flag flips first, so the branch below picks the direction for the new state.
        descExpanded = !descExpanded;
        if(!descExpanded)
        {
            endHeight = (mTvTutorDesc.getLineHeight() * collapsedLineCount) - startHeight;
            RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            // fillAfter keeps the arrow at its final angle once the rotation ends: back at 0
            // degrees when collapsed, or turned 180 when expanded.
            animation.setFillAfter(true);
            mIvArrow.startAnimation(animation);
        }
        else
        {
            // Expanding targets the full height of every line the text has.
            endHeight = (mTvTutorDesc.getLineHeight() * mTvTutorDesc.getLineCount()) - startHeight;
            RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            mIvArrow.startAnimation(animation);
        }
        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                mTvTutorDesc.setHeight((int) (startHeight + endHeight * interpolatedTime));
            }
        };
        animation.setDuration(200);
        mTvTutorDesc.startAnimation(animation);
    }

    /**
     * Opens the tutor at the tapped position. position indexes serviceDetail.list, which is the
     * same list the tutor adapter was built from.
     */
    @Override
    public void onItemClick(View view, int position)
    {
        TutorDetailActivity.start(this, serviceDetail.list.get(position).pkid);
    }

    /**
     * A long press does the same as a tap.
     */
    @Override
    public void onItemLongClick(View view, int position)
    {
        TutorDetailActivity.start(this, serviceDetail.list.get(position).pkid);
    }

    /**
     * This is an inner class rather than a static one, so it can read the activity's serviceDetail
     * to find the last service.
     */
    class ServiceAdapter extends ListenableRecyclerAdapter<TutorServiceDetailBean.ServiceEntity>
    {

        public ServiceAdapter(Context context, List<TutorServiceDetailBean.ServiceEntity> items, int layoutResId)
        {
            super(context, items, layoutResId);
        }

        @Override
        public void convert(RecyclerViewHolder holder, TutorServiceDetailBean.ServiceEntity data, int position)
        {
            holder.setImageNet(R.id.iv_cover, data.cover, R.drawable.default_image_icon, 4);
            holder.setText(R.id.tv_cell_name, data.name);
            // Every service except the last shows the plus sign that joins it to the next. With
            // three services, positions 0 and 1 show it and position 2 hides it. Both branches set
            // visibility because holders are reused for other positions.
            if(position == serviceDetail.services.size()-1)
            {
                holder.setViewVisibility(R.id.iv_add, View.GONE);
            }
            else
            {
                holder.setViewVisibility(R.id.iv_add, View.VISIBLE);
            }
        }
    }
}
