/*
 * Binds order rows in a RecyclerView: order number and total with grey label prefixes, status
 * texts colored by their value, cover, hot badge, and a right-hand action button whose label,
 * colors and click behavior come from the order's button code. The left button leads to
 * CancelOrderActivity, with a mode chosen from the cancel status. The right button either starts
 * payment and notifies the registered pay listener, or opens the order detail screen. The context
 * is cast to Activity when starting screens, so the adapter must be built with an Activity.
 * setPayListener has to be called before a "continue payment" button can be clicked, since the
 * listener is invoked without a null check.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.MyOrderItemBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.tutor.CancelOrderActivity;
import com.dalvebex.gaodun.view.activity.tutor.OrderDetailActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MyOrderAdapter extends ListenableRecyclerAdapter<MyOrderItemBean> {

    /**
     * Callback fired right after UserUtils.startPay is called from a "1" button, so the host
     * screen can react to the payment attempt.
     */
    public interface OnPayListener {
        void onPayRequested();
    }

    private OnPayListener payListener;
    private Observable<Void> clickSubscription;

    public MyOrderAdapter(Context context, List<MyOrderItemBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setPayListener(OnPayListener listener) {
        this.payListener = listener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, MyOrderItemBean bean, int position) {
        // The span 0 to 4 covers exactly the four characters of "订单号：", greying the label while
        // the number keeps the default color.
        SpannableString orderNumStr = new SpannableString("订单号：" + bean.order_num);
        orderNumStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_grey_2)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_order_id, orderNumStr);
        holder.setText(R.id.tv_service_status, bean.service_status_txt);
        // Only the three finished-service texts are grey; any other status text is blue.
        if (bean.service_status_txt.equals("服务已完成") || bean.service_status_txt.equals("服务已取消") || bean.service_status_txt.equals("服务已过期"))
            holder.setTextColor(R.id.tv_service_status, context.getResources().getColor(R.color.common_grey_2));
        else holder.setTextColor(R.id.tv_service_status, context.getResources().getColor(R.color.common_blue));
        holder.setImageNet(R.id.iv_cover, bean.cover, R.drawable.default_image_icon, 4);
        holder.setText(R.id.tv_service_name, bean.service_name);
        holder.setText(R.id.tv_service_type, bean.order_type_txt + "服务");
        // The hot badge shows only when is_hot is "1"; a null value hides it.
        holder.setViewVisibility(R.id.iv_hot, bean.is_hot != null && bean.is_hot.equals("1") ?
                View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_tutor_name, "导师：" + bean.instructor_name);
        // The span 0 to 3 covers the three characters of "合计：".
        SpannableString totalStr = new SpannableString("合计：" + bean.order_money);
        totalStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_grey_2)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_service_price, totalStr);
        holder.setText(R.id.tv_order_status, bean.pay_status_txt);
        // Order statuses "1" and "2" are blue and all others are grey.
        if (bean.order_status.equals("1") || bean.order_status.equals("2"))
            holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.common_blue));
        else holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.common_grey_2));
        // Only codes "1", "2" and "3" restyle the right button, and the left cancel button is
        // visible only for "1". Any other code leaves both buttons as the recycled holder last set
        // them.
        final String button = bean.button;
        if (button.equals("1")) {
            holder.setViewVisibility(R.id.tv_order_left_btn, View.VISIBLE);
            holder.setText(R.id.tv_order_right_btn, "继续支付");
            holder.setTextColor(R.id.tv_order_right_btn, context.getResources().getColor(R.color.main_bg));
            holder.setViewBackground(R.id.tv_order_right_btn, R.drawable.shape_toudi_btn);
        } else if (button.equals("2")) {
            holder.setViewVisibility(R.id.tv_order_left_btn, View.GONE);
            holder.setText(R.id.tv_order_right_btn, "去预约");
            holder.setTextColor(R.id.tv_order_right_btn, context.getResources().getColor(R.color.main_bg));
            holder.setViewBackground(R.id.tv_order_right_btn, R.drawable.shape_toudi_btn);
        } else if (button.equals("3")) {
            holder.setViewVisibility(R.id.tv_order_left_btn, View.GONE);
            holder.setText(R.id.tv_order_right_btn, "查看订单");
            holder.setTextColor(R.id.tv_order_right_btn, context.getResources().getColor(R.color.common_blue));
            holder.setViewBackground(R.id.tv_order_right_btn, R.drawable.shape_frame_blue_order);
        }
        // Both listeners are reassigned on every bind so the captured bean and button code match
        // the row now shown, not the one the holder showed before recycling.
        holder.getView(R.id.tv_order_left_btn).setOnClickListener(view -> cancelOrder(bean, view));
        holder.getView(R.id.tv_order_right_btn).setOnClickListener(view -> handleOrderAction(button, bean, view));
    }

    /**
     * Cancel status "5" opens the cancel screen in mode 2 and "4" in mode 1. Any other value,
     * including null, does nothing on click.
     */
    private void cancelOrder(MyOrderItemBean bean, View view) {
        String cancelStatus = bean.cancel_status;
        if (cancelStatus != null && cancelStatus.equals("5"))
            CancelOrderActivity.start((Activity) context, bean.order_num, 2);
        else if (cancelStatus != null && cancelStatus.equals("4"))
            CancelOrderActivity.start((Activity) context, bean.order_num, 1);
    }

    /**
     * For code "1", payment starts only when the package "com.tencent.mm" is installed; otherwise
     * a toast asks the user to install it. Codes "2" and "3" both open the order detail screen,
     * and other codes are ignored.
     */
    private void handleOrderAction(String button, MyOrderItemBean bean, View view) {
        switch (button) {
            case "1":
                if (!AppUtils.listContainsPackage(context, "com.tencent.mm"))
                    ToastUtils.showToast("请先安装微信");
                else {
                    UserUtils.startPay(context, bean.order_num);
                    payListener.onPayRequested();
                }
                break;
            case "2":
                OrderDetailActivity.start((Activity) context, bean.order_num);
                break;
            case "3":
                OrderDetailActivity.start((Activity) context, bean.order_num);
                break;
        }
    }

    // Sends a WeChat pay request built from fixed parameters
    private void payWithWeChat() {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WX_APP_ID, true);
        PayReq request = new PayReq();
        request.appId = AppConstants.WX_APP_ID;
        request.partnerId = "YOUR_PARTNER_ID";
        request.prepayId= "YOUR_PREPAY_ID";
        request.packageValue = "Sign=WXPay";
        request.nonceStr= "YOUR_NONCE_STR";
        request.timeStamp= "1398746574";
        request.sign= "YOUR_SIGN";
        api.sendReq(request);
    }

    // Handles clicks on the button according to its type
    private void bindButtonClick(TextView buttonView, final String type, final String orderId) {
        clickSubscription = com.jakewharton.rxbinding.view.RxView.clicks(buttonView).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        clickSubscription.subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (type) {
                    case "1":
                        if (!AppUtils.listContainsPackage(context, "com.tencent.mm"))
                            ToastUtils.showToast("请先安装微信");
                        break;
                    case "2":
                        OrderDetailActivity.start((Activity) context, orderId);
                        break;
                    case "3":
                        OrderDetailActivity.start((Activity) context, orderId);
                        break;
                }
            }
        });
    }
}
