/*
 * Binds topic-notification rows of four kinds and routes avatar taps. convert parses the item type
 * with 1 as the fallback, attaches a click listener to the avatar frame, then hands the row to
 * bindCommonFields, bindReplyToTopic, bindComment or bindReceive for types 1 to 4; other types get
 * only the listener. Each binder sets avatar, nickname and gender icon, shows a gray label that
 * turns into a red deletion notice when a status is 2, and builds a title with [图片] and [音频]
 * prefixes. Avatar taps by a logged-out user open a confirm dialog kept in the dialog field, whose
 * buttons this adapter handles in onClick.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.TopicMessageBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.activity.invitation.EditProfileActivity;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;

import java.util.List;

public class TopicMessageAdapter2 extends BaseListAdapter<TopicMessageBean> implements View.OnClickListener {

    /**
     * Kept alongside the inherited activity; used for the login check, label strings and launching
     * profile editing.
     */
    private Activity hostActivity;
    /**
     * Set only by onPhotoClick; onClick dismisses it, so its buttons can only fire after a
     * logged-out avatar tap has created it.
     */
    private Dialog dialog;

    public TopicMessageAdapter2(Activity context, List<TopicMessageBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.hostActivity = context;
    }

    @Override
    public void convert(ViewHolder holder, TopicMessageBean item, int position) {
        int type = StringUtils.parseIntOrDefault(item.getType(), 1);

        // Final copy so the anonymous listener captures this row's bean; each bind replaces the
        // frame's listener, so a tap acts on the item most recently bound to that frame.
        final TopicMessageBean bean = item;
        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fl_message_photo);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicMessageAdapter2.this.onPhotoClick(bean);
            }
        });

        if (type == 1) {
            bindCommonFields(holder, item);
        } else if (type == 2) {
            bindReplyToTopic(holder, item);

        } else if (type == 3) {
            bindComment(holder, item);
        } else if (type == 4) {
            bindReceive(holder, item);

        }
    }

    /**
     * 点击头像的响应
     */
    public void onPhotoClick(TopicMessageBean bean) {

        // Logged-out users get the confirm dialog with this adapter as its click listener, and the
        // return skips any navigation.
        if (!UserUtils.isLoggedIn(hostActivity)) {
            dialog = DialogHelper.showConfirmDialog(
                    "没图没真相的你还不能执行此操作",
                    "完善资料",
                    "取消",
                    activity,
                    this
            );
            return;
        }

        //如果自己点击自己,那么跳到个人中心的话题页面
        if (bean.getOperator_id().equals(UserUtils.getUserId(activity))) {
            MyTopicCenterActivity.launch((FragmentActivity) activity, 1);

        } else {
            //如果点击的人不是自己,那么跳转到其他用户个人中心
            MyTopicCenterActivity.launchForStudent((FragmentActivity) activity, 2, bean.getOperator_id());
        }


    }

    public void bindCommonFields(ViewHolder holder, TopicMessageBean item) {
        /*逻辑设置性别图标*/
        setGenderIcon(holder, item.getGender());
        // setText is given a fixed placeholder nickname as a third argument, as in the other three
        // binders.
        holder.setText(R.id.text_message_name, item.getNickname(), "某同学");
        holder.setImageByUrl(R.id.image_message_photo, item.getSns_avatar(), R.drawable.default_touxiang_xiaoerhei, 50);
        // Praise rows hide the content text and show the praise icon; the other binders do the
        // reverse.
        holder.setTextViewVisibility(R.id.text_message_content, View.GONE);
        holder.setImageViewVisibility(R.id.image_praise_icon, View.VISIBLE);
        holder.setText(R.id.text_message_time, item.getCreate_time());

        setReplyTypeText(holder, R.id.tv_reply_type, Color.parseColor("#999999"), hostActivity.getString(R.string.praise_my_invitation));
        String topic_status = item.getTopic_status();
        String topic_image_url = item.getTopic_image();
        // An empty status leaves tv_reply_title untouched and the gray label in place; status "2"
        // swaps in the red deletion notice and also skips the title.
        if (!StringUtils2.isEmpty(topic_status)) {
            if (topic_status.equals("2")) {
                setReplyTypeText(holder, R.id.tv_reply_type, Color.parseColor("#ff2525"), "该贴内容已被删除");

            } else {
                String topic_title = item.getTopic_title();
                if (StringUtils2.isNotEmpty(topic_image_url)) {
                    topic_title = "[图片]" + topic_title;
                }
                // The voice prefix is added after the image prefix, so it ends up first: a title T
                // with both media shows [音频][图片]T.
                if (StringUtils2.isNotEmpty(item.getTopic_voice())) {
                    topic_title = "[音频]" + topic_title;
                }

                holder.setText(R.id.tv_reply_title, topic_title);
            }
        }
    }

    /**
     * Forces the view visible before recoloring, so a binder can call it twice, first with the
     * gray default and again with the red deletion text, and the last call wins.
     */
    public void setReplyTypeText(ViewHolder hodler, int resId, int color, String text) {
        TextView replyTypeTv = (TextView) hodler.getView(resId);
        replyTypeTv.setVisibility(View.VISIBLE);
        replyTypeTv.setTextColor(color);
        replyTypeTv.setText(text);
    }


    public void bindReplyToTopic(ViewHolder holder, TopicMessageBean item) {
		/*
		 * 回复帖子
		 */
        setGenderIcon(holder, item.getGender());
        holder.setImageByUrl(R.id.image_message_photo, item.getSns_avatar(), R.drawable.default_touxiang_xiaoerhei, 50);
        holder.setText(R.id.text_message_name, item.getNickname(), "某同学");
        holder.setImageViewVisibility(R.id.image_praise_icon, View.GONE);
        holder.setTextViewVisibility(R.id.text_message_content, View.VISIBLE);
        setReplyTypeText(holder, R.id.tv_reply_type, Color.parseColor("#999999"), activity.getResources().getString(R.string.reply_my_topic));

        // The content line uses getContent, prefixed from the reply's own image and voice fields.
        String reply_content = item.getContent();
        if (StringUtils2.isNotEmpty(item.getReply_image())) {
            reply_content = "[图片]" + reply_content;
        }
        if (StringUtils2.isNotEmpty(item.getReply_voice())) {
            reply_content = "[音频]" + reply_content;
        }
        holder.setText(R.id.text_message_content, reply_content);

        holder.setText(R.id.text_message_time, item.getCreate_time());

        // Statuses fall back to 0 here, which never matches the deletion value 2.
        int topicStatus = StringUtils.parseIntOrDefault(item.getTopic_status(), 0);
        int replyStatus = StringUtils.parseIntOrDefault(item.getReply_status(), 0);
        String topic_image_url = item.getTopic_image();

        // Either the topic or the reply being at status 2 shows the deletion notice and leaves the
        // title unset.
        if (topicStatus == 2 || replyStatus == 2) {
            setReplyTypeText(holder, R.id.tv_reply_type, Color.parseColor("#ff2525"), "该贴内容已被删除");

        } else {

            setReplyTypeText(holder, R.id.tv_reply_type, Color.parseColor("#999999"), activity.getResources().getString(R.string.reply_my_topic));

            String topic_title = item.getTopic_title();
            String reply_title = item.getReply_content();
            // The reply's content replaces the title only when the topic title is empty and the
            // reply content is not; prefixes still come from the topic's image and voice, e.g. an
            // empty title, reply content R and a topic image give [图片]R.
            if (StringUtils2.isEmpty(topic_title) && StringUtils2.isNotEmpty(reply_title)) {
                if (StringUtils2.isNotEmpty(topic_image_url)) {
                    reply_title = "[图片]" + reply_title;
                }
                if (StringUtils2.isNotEmpty(item.getTopic_voice())) {
                    reply_title = "[音频]" + reply_title;

                }


                holder.setText(R.id.tv_reply_title, reply_title);
            } else {
                if (StringUtils2.isNotEmpty(topic_image_url)) {
                    topic_title = "[图片]" + topic_title;
                }
                if (StringUtils2.isNotEmpty(item.getTopic_voice())) {
                    topic_title = "[音频]" + topic_title;
                }
                holder.setText(R.id.tv_reply_title, topic_title);
            }
        }
    }

    public void bindComment(ViewHolder holder, TopicMessageBean item) {
		/*
		 * 评论
		 */
        setGenderIcon(holder, item.getGender());
        holder.setImageByUrl(R.id.image_message_photo, item.getSns_avatar(), R.drawable.default_touxiang_xiaoerhei, 50);
        holder.setText(R.id.text_message_name, item.getNickname(), "某同学");
        holder.setImageViewVisibility(R.id.image_praise_icon, View.GONE);
        holder.setTextViewVisibility(R.id.text_message_content, View.VISIBLE);
        // Comment rows show getComment as the content line, while the title below uses getContent.
        holder.setText(R.id.text_message_content, item.getComment());
        holder.setText(R.id.text_message_time, item.getCreate_time());
        setReplyTypeText(holder, R.id.tv_reply_type, Color.parseColor("#999999"), activity.getResources().getString(R.string.reply_my_topic));

        int topicStatus = StringUtils.parseIntOrDefault(item.getTopic_status(), 0);
        int replyStatus = StringUtils.parseIntOrDefault(item.getReply_status(), 0);

        String reply_image = item.getReply_image();

        // Same deletion rule as bindReplyToTopic; otherwise the title is getContent prefixed from
        // the reply's image and voice fields.
        if (topicStatus == 2 || replyStatus == 2) {
            setReplyTypeText(holder, R.id.tv_reply_type, Color.parseColor("#ff2525"), "该贴内容已被删除");
        } else {
            String reply_content = item.getContent();
            if (StringUtils2.isNotEmpty(reply_image)) {
                reply_content = "[图片]" + reply_content;
            }
            if (StringUtils2.isNotEmpty(item.getReply_voice())) {
                reply_content = "[音频]" + reply_content;
            }
            holder.setText(R.id.tv_reply_title, reply_content);
        }
    }

    public void bindReceive(ViewHolder holder, TopicMessageBean item) {
		/*
		 * 回复你的评论
		 */
        setGenderIcon(holder, item.getGender());
        holder.setImageByUrl(R.id.image_message_photo, item.getSns_avatar(), R.drawable.default_touxiang_xiaoerhei, 50);
        holder.setText(R.id.text_message_name, item.getNickname(), "某同学");
        holder.setImageViewVisibility(R.id.image_praise_icon, View.GONE);
        holder.setTextViewVisibility(R.id.text_message_content, View.VISIBLE);
        holder.setText(R.id.text_message_content, item.getReceve());
        // This time value is overwritten by the next line, so the row displays create_time.
        holder.setText(R.id.text_message_time, item.getReceve());
        holder.setText(R.id.text_message_time, item.getCreate_time());
        setReplyTypeText(holder, R.id.tv_reply_type, Color.parseColor("#999999"), activity.getResources().getString(R.string.reply_my_comment));

        int topicStatus = StringUtils.parseIntOrDefault(item.getTopic_status(), 0);
        int replyStatus = StringUtils.parseIntOrDefault(item.getReply_status(), 0);
        String reply_image_url = item.getReply_image();
        if (topicStatus == 2 || replyStatus == 2) {
            setReplyTypeText(holder, R.id.tv_reply_type, Color.parseColor("#ff2525"), "该贴内容已被删除");
        } else {
            // The title prefers the item content and falls back to the topic title when content is
            // empty; prefixes come from the reply's image and voice, e.g. empty content, topic
            // title T and a reply voice give [音频]T.
            String title = "";
            if (StringUtils2.isEmpty(item.getContent())) {
                title = item.getTopic_title();
            } else {
                title = item.getContent();
            }

            if (StringUtils2.isNotEmpty(reply_image_url)) {
                title = "[图片]" + title;
            }


            if (StringUtils2.isNotEmpty(item.getReply_voice())) {
                title = "[音频]" + title;

            }
            holder.setText(R.id.tv_reply_title, title);
        }
    }

    public void setGenderIcon(ViewHolder holder, String gender) {
		/*
		 * 消息列表上逻辑 设置性别图标
		 */
        int genderType = StringUtils.parseIntOrDefault(gender,1);
        if (genderType ==1) {
            holder.setImageResource(R.id.image_message_sex, R.drawable.male);
        }
        if (genderType ==2) {
            holder.setImageResource(R.id.image_message_sex, R.drawable.female);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two dialog buttons are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.tv_cancel_btn:
                dialog.dismiss();
                break;

            case R.id.tv_confrim_btn:
                dialog.dismiss();
                // Dismisses first, then opens EditProfileActivity from the host activity with 2001
                // and the remaining arguments as given.
                EditProfileActivity.launch(hostActivity, 2001, null, null, null, 1);
                break;

        }
    }
}
