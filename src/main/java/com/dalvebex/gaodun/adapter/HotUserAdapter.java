/*
 * Binds rows of a hot-user list showing avatar, name, gender and a follow button. Each row also
 * lets the user open that user's topic center or toggle following. Follow state is the string
 * follow_status: "1" means followed and shows the cancel-follow button, "2" means not followed. A
 * tap on the button posts to StudentFollow/follow with the current user's ticket and id, keeping a
 * loading dialog up until the response or error. On success it writes the returned state into both
 * the bean and the row, so a later rebind shows the same state.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HotUsersBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.LoadingDialog;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HotUserAdapter extends BaseListAdapter<HotUsersBean> {


    Context context;
    /**
     * One dialog is shared by every row and created with the adapter's activity.
     */
    private LoadingDialog loadingDialog;

    public HotUserAdapter(Activity context, ArrayList<HotUsersBean> list, int layoutid) {
        super(context, list, layoutid);
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void convert(final ViewHolder holder, final HotUsersBean user, int layoutid) {
        holder.setCircleImageByUrl(R.id.iv_hotuser_avator, user.sns_avatar,
                R.drawable.default_touxiang_xiaoerhei);
        holder.setText(R.id.tv_hotuser_name, user.nickname);//设置用户的名字
        String sex = user.gender;

        // Calling equals on the literal means a null gender writes nothing rather than throwing.
        // Values other than "1" and "2" also leave the view as it was.
        if ("1".equals(sex)) {
            holder.setText(R.id.tv_hotuser_sex, "男");
        } else if ("2".equals(sex)) {
            holder.setText(R.id.tv_hotuser_sex, "女");
        }

        // A status other than "1" or "2" leaves the button's text and style unchanged.
        if (user.follow_status.equals("1")) {
            holder.setText(R.id.tv_hotuser_focus, "取消关注");
            holder.setTextColor(R.id.tv_hotuser_focus, Color.parseColor("#ffffff"));//设置文字颜色
            holder.setTextBackground(R.id.tv_hotuser_focus, R.drawable.hotuser_unfocus_bg);
        } else if (user.follow_status.equals("2")) {
            holder.setText(R.id.tv_hotuser_focus, "关注");
            holder.setTextColor(R.id.tv_hotuser_focus, Color.parseColor("#00acf0"));
            holder.setTextBackground(R.id.tv_hotuser_focus, R.drawable.hotuser_focus_bg);
        }

        TextView tv_hotuser_look = (TextView) holder.getView(R.id.tv_hotuser_look);
        tv_hotuser_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the activity passed to the constructor to be a
                // FragmentActivity.
                MyTopicCenterActivity.launchForStudent((FragmentActivity) context, 2, user.student_id);

            }
        });

        TextView tv_hotuser_focus = (TextView) holder.getView(R.id.tv_hotuser_focus);
        tv_hotuser_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user and holder are captured at bind time. The response updates whatever row
                // that holder shows when it arrives.
                toggleFollow(user, holder);
            }
        });
    }

    /**
     * The request carries no target state, only who follows whom. The resulting state comes back
     * in returnData.
     */
    private void toggleFollow(final HotUsersBean user, final ViewHolder holder) {
        loadingDialog.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(context));
        params.put("student_id", UserUtils.getStudentId(context));
        params.put("followed_id", user.student_id);
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/StudentFollow/follow", params, new JsonResponseListener(new JsonCallback() {
            @Override
            public void onJsonResult(JSONObject jsonObject) {
                try {
                    // The dialog is hidden before parsing, so a parse failure caught below still
                    // clears it.
                    loadingDialog.hideLoading();
                    HttpRes httpRes = ResponseParser.parseHttpRes(jsonObject);
                    // A nonzero returnCode is an error, and its returnDesc is shown as a toast
                    // while the button stays as it was.
                    if (httpRes.getReturnCode() != 0) {
                        ToastUtils.showToast(httpRes.getReturnDesc());
                    } else {
                        // returnData "1" means followed. Any other value is treated as not
                        // followed and stored as "2".
                        if (httpRes.getReturnData().equals("1")) {
                            user.follow_status = "1";
                            holder.setText(R.id.tv_hotuser_focus, "取消关注");
                            holder.setTextColor(R.id.tv_hotuser_focus, Color.parseColor("#ffffff"));
                            holder.setTextBackground(R.id.tv_hotuser_focus, R.drawable.hotuser_unfocus_bg);
                        } else {
                            user.follow_status = "2";
                            holder.setText(R.id.tv_hotuser_focus, "关注");
                            holder.setTextColor(R.id.tv_hotuser_focus, Color.parseColor("#00acf0"));
                            holder.setTextBackground(R.id.tv_hotuser_focus, R.drawable.hotuser_focus_bg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the dialog is closed and the follow state is left untouched.
                loadingDialog.hideLoading();
                ToastUtils.showToast("网络异常，请稍后再试");
            }
        });
        BaseApplication.mApp.addToRequestQueue(request, "HotUserAdapter");
    }
}
