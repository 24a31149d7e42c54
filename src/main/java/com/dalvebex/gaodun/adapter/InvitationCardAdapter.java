/*
 * Binds InvitationInfoBean posts into the rows of a list adapter and sends a tap on a post to a
 * login prompt, a profile-completion prompt or a topic center screen. convert hands each row to
 * bindInvitationItem, which fills in the title, author, time, a content preview and counters.
 * onBindItemWithState adds a card shadow when its state flag is false. handleItemClick keeps
 * whichever prompt it opens in the dialog field and passes this adapter as that prompt's click
 * listener, so onClick later dismisses that same dialog and, on confirm, opens profile editing.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.activity.invitation.EditProfileActivity;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.List;

public class InvitationCardAdapter extends BaseListAdapter<InvitationInfoBean> implements View.OnClickListener {

    public InvitationCardAdapter(Activity activity, List<InvitationInfoBean> list, int layoutId) {
        super(activity, list, layoutId);
        // hostActivity is used for the token and profile checks and for opening profile editing.
        this.hostActivity = activity;
    }

    /**
     * 绑定主视图
     *
     * @param holder
     * @param item
     * @param position
     */
    @Override
    public void convert(ViewHolder holder, final InvitationInfoBean item, int position) {
        // All row content is set by bindInvitationItem; the shadow is attached separately in
        // onBindItemWithState.
        bindInvitationItem(holder, item, position);
    }

    @Override
    public void onBindItemWithState(ViewHolder holder, InvitationInfoBean item, int position, boolean state) {
        // The shadow is bound only when state is false: colour 0xffc4dcef, shifted 1dp down with
        // no horizontal shift, 1dp radius, drawn around ll_invitation_item with 6dp corners;
        // dpToPx turns each dp size into pixels for this activity.
        if (!state) {
            float borderRadius = AppUtils.dpToPx(activity, 6);
            ShadowViewHelper.bindShadowHelper(new ShadowProperty()
                            .setShadowColor(0xffc4dcef)
                            .setShadowDy(AppUtils.dpToPx(activity, 1))
                            .setShadowDx(AppUtils.dpToPx(activity, 0))
                            .setShadowRadius(AppUtils.dpToPx(activity, 1)),
                    holder.getConvertView().findViewById(R.id.ll_invitation_item),
                    borderRadius, borderRadius);
        }
    }

    private FrameLayout.LayoutParams layoutParams;
    /**
     * The prompt most recently opened by handleItemClick; onClick dismisses it, so a button click
     * must come after a handleItemClick call that created a dialog.
     */
    private Dialog dialog;
    private Activity hostActivity;

    public void bindInvitationItem(ViewHolder holder, final InvitationInfoBean item, int position) {
        // Both flags fall back to 2, which differs from the value 1 tested below, so a fallback
        // never counts as official or top.
        int isOfficial = StringUtils.parseIntOrDefault(item.getOfficial_posting(), 2);
        int isTop = StringUtils.parseIntOrDefault(item.getIs_top(), 2);

        Resources resource = activity.getResources();
        Drawable drawable = null;
        if (isOfficial == 1) {
            drawable = resource.getDrawable(R.drawable.official_bg);
        } else if (isTop == 1) {
            drawable = resource.getDrawable(R.drawable.stick_bg);
        }

        holder.setText(R.id.invitation_title, item.getTitle());

        // Official posts show no author: the name is blanked and the default avatar is set; other
        // posts load the author's avatar URL as a circle, with the same default image passed
        // along.
        if (isOfficial == 1) {
            holder.setText(R.id.text_name, "");
            holder.setImageResource(R.id.image_user, R.drawable.default_touxiang_xiaoerhei);
            holder.setText(R.id.text_time, item.getRefresh_time());
        } else {
            holder.setText(R.id.text_name, item.getNickname());
            holder.setCircleImageByUrl(R.id.image_user, item.getSns_avatar(), R.drawable.default_touxiang_xiaoerhei);
            holder.setText(R.id.text_time, item.getRefresh_time());
        }
        // Gender "1" picks the male icon and any other non-null value the female one; a null
        // gender leaves the icon unchanged.
        if (item.getGender() != null) {
            holder.setImageResource(R.id.iv_sex, item.getGender().equals("1") ? R.drawable.male : R.drawable.female);
        }
        if (StringUtils2.isEmpty(item.getSingeimage())) {

        }
        // Media markers go before the text, image first: a post with an image, a voice clip and
        // content "  hi " shows "[图片][音频]hi".
        String s = "";
        if (!StringUtils2.isEmpty(item.getSingeimage())) {
            s += "[图片]";
        }
        if (!StringUtils2.isEmpty(item.getVoice())) {
            s += "[音频]";
        }

        // The description is hidden only when both the trimmed content and the marker string are
        // empty, so whitespace-only text with an image still shows "[图片]".
        if (item.getContent().trim().length() > 0 || s.length() > 0) {
            holder.setViewVisibility(R.id.invitation_desc, View.VISIBLE);
            holder.setText(R.id.invitation_desc, s + item.getContent().trim());
        } else {
            holder.setViewVisibility(R.id.invitation_desc, View.GONE);
        }
        holder.setText(R.id.text_praisenumber, item.getFavor_num());
        holder.setText(R.id.text_commentnumber, item.getComment_num());
        holder.getView(R.id.fl_image_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void handleItemClick(InvitationInfoBean data) {
        // hostActivity and the base activity are the same object; activity must be a
        // FragmentActivity for the casts below.
        if (StringUtils2.isEmpty(UserUtils.getToken(hostActivity))) {
            // With no stored token the login dialog opens; it receives this adapter as its
            // listener and is kept in dialog for onClick.
            dialog = DialogHelper.startLogin(hostActivity, this);
        } else if (!UserUtils.isProfileComplete(hostActivity)) {
            // A logged-in user with an incomplete profile gets a confirm prompt whose confirm
            // button leads to profile editing in onClick.
            dialog = DialogHelper.showConfirmDialog("没图没真相的你还不能执行此操作", "完善资料", "取消", activity, this);
        } else {
            // The user's own posts open the topic center with argument 1; any other author's posts
            // open it with argument 2 and that author's student id.
            if (data.getStudent_id().equals(UserUtils.getStudentId(activity))) {
                MyTopicCenterActivity.launch((FragmentActivity) activity, 1);
            } else {
                MyTopicCenterActivity.launchForStudent((FragmentActivity) activity, 2, data.getStudent_id());
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and confirm button ids are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.tv_cancel_btn:
                dialog.dismiss();
                break;
            case R.id.tv_confrim_btn:
                dialog.dismiss();

                // Confirm closes the prompt first, then opens EditProfileActivity from
                // hostActivity.
                EditProfileActivity.launch(hostActivity, 2001, null, null, null, 1);
                break;
        }
    }
}
