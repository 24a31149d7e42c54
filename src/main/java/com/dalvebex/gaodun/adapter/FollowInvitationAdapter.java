/*
 * Binds the follow-up posts (floors) of a thread into a list, each with author avatar, gender
 * icon, floor number, text or audio marker, an optional image strip and inline comments. convert
 * drives each row: it fills the header fields, then bindImages builds one image view per picture,
 * and bindComment builds a colored SpannableString per comment. Tapping an avatar goes through
 * handleAvatarClick, which checks login, profile completeness and anonymity before opening a
 * personal page. Dialogs raised there use this adapter as their click listener, so onClick
 * dismisses the dialog held in the dialog field.
 */
package com.dalvebex.gaodun.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.domain.CommentInvitationBean;
import com.dalvebex.gaodun.model.domain.FollowInvitationBean;
import com.dalvebex.gaodun.model.domain.ImageInfoBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.activity.invitation.EditProfileActivity;
import com.dalvebex.gaodun.view.activity.invitation.GalleryActivity;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FollowInvitationAdapter extends
        BaseListAdapter<FollowInvitationBean> implements View.OnClickListener {
    /**
     * The same Activity passed to the superclass, kept here for resources, login checks and
     * launching screens.
     */
    private Activity hostActivity;

    public FollowInvitationAdapter(Activity context,
                                   List<FollowInvitationBean> items, int res) {
        super(context, items, res);
        hostActivity = context;
    }

    /**
     * 带搜索关键字需要处理的地方
     */
    private String queryText;

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public void convert(final ViewHolder holder, final FollowInvitationBean bean, int position) {

        holder.setText(R.id.text_name, bean.getNickname(), "某同学");
        holder.setText(R.id.text_time, bean.getCreate_time());
        holder.setCircleImageByUrl(R.id.image_user, bean.getSns_avatar(), R.drawable.default_touxiang_xiaoerhei);
        //--------------图片点击事件
        ImageView image = (ImageView) holder.getView(R.id.image_user);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转向其他人的个人主页
                handleAvatarClick(bean);
            }

        });
        //--------------男女图标
        int gender = StringUtils.parseIntOrDefault(bean.getGender(), 1);
        // Gender defaults to 1 when it is missing or unparsable, so such rows show the male icon;
        // values other than 1 and 2 set no icon here.
        if (gender == 1) {  //男
            holder.setImageResource(R.id.image_sex_icon, R.drawable.male);
        }
        if (gender == 2) {  //女
            holder.setImageResource(R.id.image_sex_icon, R.drawable.female);
        }
        TextView text_floor = (TextView) holder.getView(R.id.text_floor);
        text_floor.setText("第" + bean.getFloor() + "楼");
        TextView textContent = (TextView) holder.getView(R.id.text_content);
        // There are four cases. No text with audio shows only the audio marker, and no text
        // without audio hides the view. Text with audio gets the marker as a prefix, and text
        // alone is shown trimmed.
        if (StringUtils2.isEmpty(bean.getContent())) {  //内容为空的时候，需要判断是不是语音
            if (bean.getVoice() != null && bean.getVoice().length() > 0) {  //语音不为空，则显示
                holder.setText(R.id.text_content, "[音频]");
                textContent.setVisibility(View.VISIBLE);
            } else {
                textContent.setVisibility(View.GONE);
            }
        } else {
            if (bean.getVoice() != null && bean.getVoice().length() > 0) {  //语音不为空再显示前面的【音频】
                holder.setText(R.id.text_content, "[音频]" + bean.getContent().trim());
            } else {
                holder.setText(R.id.text_content, bean.getContent().trim());
            }
            textContent.setVisibility(View.VISIBLE);
        }
        LinearLayout layout = (LinearLayout) holder.getView(R.id.layout_invitation_images);
        // The image strip is shown only for a non-null, non-empty image list; otherwise it is
        // hidden, so a recycled row does not display an old strip.
        if (bean.getImage() != null && !bean.getImage().isEmpty()) {
            layout.setVisibility(View.VISIBLE);
            bindImages(bean.getImage(), layout, holder);
        } else {
            layout.setVisibility(View.GONE);
        }

        //处理评论列表的相关信息
        LinearLayout comment = (LinearLayout) holder.getView(R.id.comment_list);
        View lineView = (View) holder.getView(R.id.view_line1);
        List<CommentInvitationBean> comments = bean.getComment();
        if (comments != null && comments.size() > 0) {
            comment.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Clears the comment rows left from a previous binding of a recycled view before this
            // post's comments are added.
            comment.removeAllViews();
            //一条以上评论
            for (int i = 0; i < comments.size(); i++) {
                // Each comment gets a freshly inflated row with a transparent background, and
                // bindComment writes its spans into that row's TextView.
                View view = LayoutInflater.from(activity)
                        .inflate(R.layout.comment_item_layout, null);
                TextView commentBody = (TextView) view
                        .findViewById(R.id.text_floor_comment);
                view.setBackgroundColor(hostActivity.getResources().getColor(R.color.transparent));

                bindComment(commentBody, comments.get(i), i);  //处理评论内容与评论tag
                comment.addView(view);
            }
            //设置评论的总条数>3，则可查看全部
            if (bean.getCommentTotal() > 3) {
                // Only the comments carried in the bean are listed. When the total exceeds 3, a
                // footer with the full count is appended; for example, a total of 12 produces a
                // footer naming 12 comments.
                View view = inflater.inflate(
                        R.layout.look_up_allcomment_layout, null);
                TextView commentNumber = (TextView) view
                        .findViewById(R.id.text_all_comment);

                commentNumber.setText("查看全部" + bean.getCommentTotal() + "条评论");

                comment.addView(view);
            }
        } else {
            //0条评论
            comment.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Dialog most recently shown by handleAvatarClick; onClick dismisses it.
     */
    private Dialog dialog;

    /**
     * 处理用户头像点击事件
     *
     * @param bean
     */
    public void handleAvatarClick(final FollowInvitationBean bean) {
        //判断用户是否登录
        String token = UserUtils.getToken(hostActivity);
        // The checks run in order: login first, then profile completeness, then anonymity, and
        // finally own page versus another student's page.
        if (StringUtils2.isEmpty(token)) {
            //弹出用户登录提示对话框
            dialog = DialogHelper.startLogin(hostActivity, this);
        } else {
            /**
             * 如果未完善资料，需要先完善个人信息
             */
            if (!UserUtils.isProfileComplete(hostActivity)) {
                // This adapter is the dialog's click listener, so the confirm button leads to
                // onClick, which opens the profile editor.
                dialog = DialogHelper.showConfirmDialog("没图没真相的你还不能执行此操作", "完善资料", "取消", activity, this);
                return;
            }
            /**
             * 如果该用户匿名，则不能查看其个人中心
             */
            if (bean.getAnonymous().equals("1")) {
                ToastUtils.showToast("该用户已匿名，无法查看");
                return;
            }
            // Compares the post's student id with the logged-in user's to choose the own page
            // (mode 1) or another student's page (mode 2 with that id). Both casts require the
            // Activity to be a FragmentActivity.
            if (bean.getStudent_id().equals(UserUtils.getStudentId(activity))) {
                //查看自己个人主页
                MyTopicCenterActivity.launch((FragmentActivity) activity, 1);
            } else {
                //查看其他用户个人主页
                MyTopicCenterActivity.launchForStudent((FragmentActivity) activity, 2, bean.getStudent_id());
            }
        }
    }

    /**
     * 在问题主体后添加图片条目
     */
    public void bindImages(final List<ImageInfoBean> images,
                           LinearLayout container, final ViewHolder holder) {
        // The strip is rebuilt from scratch, so calling this again on a recycled container
        // replaces the old images rather than appending to them.
        container.removeAllViews();

        for (int i = 0; i < images.size(); i++) {
            final ImageInfoBean image = images.get(i);
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.invitation_image_item, null);
            View dividerLine = view.findViewById(R.id.view_divider);

            // The last image hides its divider, so n images show n-1 dividers.
            if (i == images.size() - 1) {
                dividerLine.setVisibility(View.GONE);
            }
            // The loop index is copied into a final local so each click listener opens the gallery
            // at its own picture.
            final int index = i;
            ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list is cast to ArrayList, so callers must pass an ArrayList.
                    GalleryActivity.start(activity, (ArrayList<ImageInfoBean>) images, index);
                }
            });

            imageView
                    .setBackgroundColor(activity.getResources().getColor(R.color.main_bg_color));
            BaseApplication.mApp.setBigNomalImageByUrl(imageView, image.getValue(), R.drawable.default_image_banner);
            container.addView(view);
        }
    }

    /**
     * 绑定问题的评论信息
     *
     * @param commentBody
     * @param comment
     * @param position
     */
    public void bindComment(final TextView commentBody,
                            final CommentInvitationBean comment, final int position) {
        // Type defaults to 2 on missing or bad values. Type 2 renders "name：content time", and any
        // other type renders "name回复target：content time".
        int commentType = StringUtils.parseIntOrDefault(comment.getType(), 2);
        StringBuilder builder = new StringBuilder();
        if (commentType == 2) {

            // 楼主
            builder.append(StringUtils2.isEmpty(comment.getNickname()) ? "某同学："
                    : comment.getNickname() + "：");
            // end1 to end3 are offsets taken after each append: the span [0,end1) turns blue and
            // the span [end2,end3) turns grey. For example, name "Li" gives "Li：" with end1 = 3,
            // content "ok" gives end2 = 5, and time "10:00" with its leading space gives end3 =
            // 11.
            int end1 = builder.toString().length();
            // 楼主评论内容
            builder.append(StringUtils2.isEmpty(comment.getContent()) ? ""
                    : comment.getContent().trim());
            int end2 = builder.toString().length();
            builder.append(StringUtils2.isEmpty(comment.getCreate_time()) ? ""
                    : " " + comment.getCreate_time());
            int end3 = builder.toString().length();
            String text = builder.toString();

            SpannableString spanStr = new SpannableString(text);

            ForegroundColorSpan blue = new ForegroundColorSpan(activity
                    .getResources().getColor(R.color.nomal_btn_color));

            ForegroundColorSpan grey = new ForegroundColorSpan(activity
                    .getResources().getColor(R.color.hint_font_color));

            spanStr.setSpan(blue, 0, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(grey, end2, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentBody.setText(spanStr);
        } else {
            // 主要内容包括两个人、回复至、回复内容、评论时间
            builder.append(StringUtils2.isEmpty(comment.getNickname()) ? "某同学"
                    : comment.getNickname());

            // Both names are blue and the reply word between them keeps the default color. The
            // spans cover [0,end1) and [end2,end3), which includes the colon, and the time
            // [end4,end5) is grey.
            int end1 = builder.toString().length();
            builder.append("回复");

            int end2 = builder.toString().length();
            builder.append(StringUtils2.isEmpty(comment.getG_nickname()) ? "某同学："
                    : comment.getG_nickname() + "：");

            int end3 = builder.toString().length();

            builder.append(StringUtils2.isEmpty(comment.getContent()) ? ""
                    : comment.getContent().trim());

            int end4 = builder.toString().length();
            builder.append(StringUtils2.isEmpty(comment.getCreate_time()) ? ""
                    : " " + comment.getCreate_time());
            int end5 = builder.toString().length();

            SpannableString spanStr = new SpannableString(builder.toString());
            ForegroundColorSpan blue = new ForegroundColorSpan(activity
                    .getResources().getColor(R.color.nomal_btn_color));

            // A separate span object is needed for the second blue range, because setting the same
            // span instance twice keeps only its last range.
            ForegroundColorSpan blue2 = new ForegroundColorSpan(activity
                    .getResources().getColor(R.color.nomal_btn_color));

            ForegroundColorSpan grey = new ForegroundColorSpan(activity
                    .getResources().getColor(R.color.hint_font_color));

            spanStr.setSpan(blue, 0, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(blue2, end2, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(grey, end4, end5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentBody.setText(spanStr);
        }
        // Turning off focus keeps the comment text from taking focus away from its list row.
        commentBody.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons of the dialogs raised by handleAvatarClick. Cancel only dismisses
        // the dialog; confirm also opens EditProfileActivity.
        switch (v.getId()) {
            case R.id.tv_cancel_btn:
                dialog.dismiss();
                break;
            case R.id.tv_confrim_btn:
                dialog.dismiss();
                EditProfileActivity.launch(hostActivity, 2001, null, null, null, 1);
                break;
        }
    }
}
