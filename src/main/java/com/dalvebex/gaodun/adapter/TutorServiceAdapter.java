/*
 * Binds a tutor's service packages in a recycler list with title, description, cover, package type
 * and a coloured price line. The subscribe button's SubscribeClickListener calls onSubscribe. That
 * method shows a login dialog when no user id is stored and otherwise opens OrderActivity for the
 * service. doNothing is the empty target that NoOpClickListener calls, and that listener is what
 * the login dialog receives.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.model.domain.TutorDetailBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.activity.tutor.OrderActivity;

import java.util.List;

/**
 * 辅导服务
 */
public class TutorServiceAdapter extends ListenableRecyclerAdapter<TutorDetailBean.ServiceEntity> {
    /**
     * Passed unchanged to OrderActivity when the user subscribes.
     */
    private String source;

    public TutorServiceAdapter(Context context, List<TutorDetailBean.ServiceEntity> items, String from, int layoutId) {
        super(context, items, layoutId);
        source = from;
    }

    @Override
    public void convert(RecyclerViewHolder vholder, TutorDetailBean.ServiceEntity item, int i) {
        vholder.setText(R.id.tv_title, item.name);
        vholder.setText(R.id.tv_service_desc, item.introduce);
        vholder.setImageNet(R.id.iv_logo, item.cover, R.drawable.default_image_icon, 4);
        vholder.setText(R.id.tv_type, item.packageX);
        SpannableString spans;
        // packageX must not be null. A combined package shows only the price, and other packages
        // add the hours: price "199" with hours "2" gives "￥199 /2小时".
        if (item.packageX.equals("组合")) {
            spans = new SpannableString("￥" + item.price);
        } else {
            spans = new SpannableString("￥" + item.price + " /" + item.hours + "小时");
        }

        // The span runs from 0 to the price length plus 1, covering the currency sign and the
        // price. For "￥199 /2小时" it colours the first 4 characters.
        spans.setSpan(new ForegroundColorSpan(0xFFFF987C), 0, item.price.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vholder.setText(R.id.tv_price, spans);

        vholder.setOnClickListener(R.id.btn_subscribe, SubscribeClickListener.create(this,item));
    }

    void onSubscribe(TutorDetailBean.ServiceEntity item, View v) {
        String queryRes = UserUtils.getUserId(context);
        if (StringUtils2.isEmpty(queryRes)) {
            // 未登陆 弹出登陆提示框
            DialogHelper.startLogin(context, NoOpClickListener.getInstance());
        } else {
            // 已登陆
            OrderActivity.start((BaseMainActivity) context, item.pkid, source);
        }
    }

    static void doNothing(View v) {
    }
}
