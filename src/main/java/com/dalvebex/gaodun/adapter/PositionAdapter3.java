/*
 * Binds a job-position list whose row 0 is an advertising banner, whose null entries are load-more
 * rows and whose other entries are position cards. Binding row 0 fetches banners from
 * Adver/getList. On a zero return code it fills and starts the Banner with their image paths. A
 * slide click opens a screen chosen by link_url and model_type. Position cards show logo, title,
 * status marks, place, salary, education, weekday and company data. Each card view gets its shadow
 * once, tracked by a tag on the title TextView.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.GlideImageLoader;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.BannerBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.BannerImageDetail;
import com.dalvebex.gaodun.view.activity.banner.RecommendActivity;
import com.dalvebex.gaodun.view.activity.enterprise.EnterpriseDetailActivity;
import com.dalvebex.gaodun.view.activity.invitation.InvitationDetailListActivity;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PositionAdapter3 extends ListenableRecyclerAdapter<PositionBean> implements OnBannerClickListener {

    /**
     * This field holds the banner view from the latest bind of row 0, and setupBanner configures
     * whatever it holds when a response arrives.
     */
    private Banner banner;
    /**
     * Set from the latest successful banner response and read by OnBannerClick. It stays null
     * until then.
     */
    private List<BannerBean> bannerList;

    private Activity activity;

    public PositionAdapter3(Activity context, List<PositionBean> list, int layoutResId) {
        super(context, list, layoutResId);
        this.activity = context;
    }

    @Override
    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType)
    {
        // Type 0 is the banner row. Any type other than 0 and TYPE_LOAD_MORE uses the layout
        // passed to the constructor.
        RecyclerViewHolder holder = null;
        switch (viewType)
        {
            case 0:

                holder =  RecyclerViewHolder.get(context, parent, R.layout.index_banner_layout);
                break;

            case TYPE_LOAD_MORE:
                holder =  RecyclerViewHolder.get(context, parent, R.layout.loadmore_layout);
                break;


            default:

                holder =  RecyclerViewHolder.get(context, parent, layoutRes);

                break;

        }
        return holder;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, int position)
    {
        super.bindItem(holder, position);

        // Only layouts containing tv_position_name reach onBindItem, so banner and load-more rows
        // never get a shadow.
        TextView textView = (TextView)holder.getView(R.id.tv_position_name);
        if(textView != null)
        {
            // The tag is null on a freshly inflated view and set after its first bind. So applied
            // is false only once per view, and a recycled view is not given a second shadow.
            onBindItem(holder, items.get(position),position, textView.getTag() != null);
            // A null logo leaves the tag null, so that view counts as unmarked on its next bind.
            textView.setTag(items.get(position).getLogo());

        }

    }

    private void bindPositionItem(RecyclerViewHolder holder, PositionBean bean, int position) {
        holder.setImageNet(R.id.iv_commpany_image, bean.getLogo(), R.drawable.default_image_icon, 5);//显示公司LOGO
        holder.setText(R.id.tv_position_name, bean.getTitle());//显示职位名称

        // With a null status, both offline marks keep whatever visibility the recycled view had.
        if (bean.getPost_status() != null) {
            // post_status "2" shows the offline marks.
            holder.getView(R.id.iv_offline).setVisibility(bean.getPost_status().equals("2") ? View.VISIBLE : View.GONE);
            holder.getView(R.id.layout_offline).setVisibility(bean.getPost_status().equals("2") ? View.VISIBLE : View.GONE);
        }
        if (bean.getPost_source() != null) {
            // Post source "1" shows the recommend mark, and any other value hides it.
            holder.getView(R.id.iv_recommend).setVisibility(bean.getPost_source().equals("1") ? View.VISIBLE : View.GONE);
        }

        holder.setText(R.id.tv_post_time, bean.getCreate_time());
        holder.setText(R.id.tv_publish_time, bean.getCreate_time());
        // The city is preferred and the region name is the fallback. A null region still prints,
        // as "[null]".
        if(bean.getPost_city() != null) {
            holder.setText(R.id.tv_position_address, "[" + bean.getPost_city() + "]");//显示职位地点
        }else {
            holder.setText(R.id.tv_position_address, "[" + bean.getRegion_name() + "]");//显示职位地点
        }

        //">50000元" 设置"元"之前的字符颜色为灰色
        String moneyRange = bean.getSalary_range();
        // An empty or null salary clears the view. Example: in "3000-5000元/月",
        // 元 is at index 9, so characters 0 to 8 ("3000-5000") turn gray.
        if (StringUtils2.isNotEmpty(moneyRange)) {
            int indexYuan = moneyRange.indexOf("元");
            TextView textView = (TextView) holder.getView(R.id.tv_salary_range);
            // Without 元 the whole salary text is shown unstyled.
            if (indexYuan < 0) {
                textView.setText(moneyRange);
            } else {
                SpannableString spannableString = new SpannableString(moneyRange);
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#999999")), 0
                        , indexYuan,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        } else {
            holder.setText(R.id.tv_salary_range, "");
        }
        holder.setText(R.id.tv_education, "| " + bean.getEducation());//显示"学历"要求
        // Three cases on keep_on. Null leaves tv_weekday untouched, and empty shows week_available
        // alone. Any other value joins both with " | ".
        if (!(bean.getKeep_on() != null)) {

        } else if (!(bean.getKeep_on().length() != 0 && bean.getKeep_on() != null)) {
            holder.setText(R.id.tv_weekday, "| " + bean.getWeek_available());//显示"每周几天"
        } else {
            holder.setText(R.id.tv_weekday, "| " + bean.getWeek_available()
                    + " | " + bean.getKeep_on());

        }

        holder.setText(R.id.tv_commpany_name, bean.getEnterprise_name());
        holder.setText(R.id.tv_industry_name, bean.getIndustry_name());
        holder.setText(R.id.tv_commpany_number, " | " + bean.getScale_name());
    }

    @Override
    public void convert(RecyclerViewHolder holder, PositionBean data,int position)
    {
        // Load-more rows match neither case, so nothing is bound here for them.
        switch (getItemViewType(position))
        {
            case 0:
                banner = (Banner) holder.getView(R.id.banner);
                // A request is sent every time row 0 is bound, so scrolling the banner back on
                // screen fetches the list again.
                requestBanners();
                break;
            case TYPE_ITEM:
                bindPositionItem(holder, data, position);
                break;
        }
    }

    private void requestBanners() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(context));
        params.put("position_id", "1");
        params.put("range", "2");
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Adver/getList", params, new JsonResponseListener(new JsonCallback() {
            @Override
            public void onJsonResult(JSONObject json) {
                handleBannerResponse(json);
            }
        }), DefaultErrorListener.getInstance());
        // The request is tagged with the hosting activity's simple class name.
        BaseApplication.mApp.addToRequestQueue(request, context.getClass().getSimpleName());
    }

    private void handleBannerResponse(JSONObject json) {
        try {
            HttpRes httpRes = ResponseParser.parseHttpRes(json);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(json.getString("returnDesc"));// 返回错误码 0的时候正确
            } else {
                // returnData is itself a JSON object string, and its list field holds the banner
                // array.
                JSONObject data = new JSONObject(httpRes.getReturnData());

                bannerList = ResponseParser.parseList(data.getString("list"), BannerBean.class);

                //广告条设置
                setupBanner(bannerList);

            }
        } catch (Exception e) {
            // Any parse or JSON error is printed and the banner keeps its previous content.
            e.printStackTrace();
        }
    }

    static void showLoadError(VolleyError volleyError) {
        ToastUtils.showToast("数据出错误了");
    }

    private void setupBanner(List<BannerBean> bannerList) {

        List<String> bannerUrlList = new ArrayList<String>();
        // Image paths follow bannerList order, so a slide index lines up with the same bannerList
        // index.
        for (BannerBean item : bannerList) {
            bannerUrlList.add(item.banner_path);
        }

        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerUrlList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);

        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置监听
        banner.setOnBannerClickListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void onBindItem(RecyclerViewHolder holder, PositionBean data
            , int position, boolean applied)
    {
        super.onBindItem(holder, data, position, applied);
        // Skipped when the view already carries its shadow.
        if(!applied)
        {
            // The same 6dp radius is passed for both corner arguments of the helper.
            float radius =  AppUtils.dpToPx(context, 6);
            ShadowProperty sp =   new ShadowProperty()
            //设置阴影颜色
                    .setShadowColor(0xFFC4DCEF)
                    //设置阴影竖直偏移
                    .setShadowDy(AppUtils.dpToPx(context, 1))
                    //设置阴影水平偏移
                    .setShadowDx(AppUtils.dpToPx(context, 0))
                    //设置阴影圆角
                    .setShadowRadius(AppUtils.dpToPx(context, 1));
            //设置依赖的布局
            ShadowViewHelper.bindShadowHelper(sp, holder.getConvertView().findViewById(R.id.rl_tab_position_item)
                , radius , radius);

        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 0 is always the banner, whatever items holds there, and a null item is a
        // load-more placeholder. Example: items [x, a, null] give types 0, TYPE_ITEM,
        // TYPE_LOAD_MORE.
        return position == 0?0: items.get(position) == null?TYPE_LOAD_MORE:TYPE_ITEM;
    }

    @Override
    public void OnBannerClick(int position) {
        // The modulo keeps the index inside bannerList. For example, position 5 with 3 banners
        // picks index 2.
        int sub_index = position % bannerList.size();
        // An empty link_url routes by model_type: "1" opens RecommendActivity with model_id, "2"
        // opens the topic detail built from model_id, and "3" opens the enterprise detail. Other
        // types do nothing. A non-empty link_url opens BannerImageDetail with that URL.
        if (bannerList.get(sub_index).link_url.equals("")) {
            if (bannerList.get(sub_index).model_type.equals("1")) {
                RecommendActivity.start(context, bannerList.get(sub_index).model_id);
            } else if (bannerList.get(sub_index).model_type.equals("2")) {
                InvitationInfoBean invitationInfoBean = new InvitationInfoBean();
                invitationInfoBean.setTopic_id(bannerList.get(sub_index).model_id);
                InvitationDetailListActivity.start((Activity)context, invitationInfoBean);
            } else if (bannerList.get(sub_index).model_type.equals("3")) {
                EnterpriseDetailActivity.start((Activity) context, bannerList.get(sub_index).model_id, 1);
            }
        } else {
            String url = bannerList.get(sub_index).link_url;
            BannerImageDetail.startWithImage(context, url);
        }
    }


}
