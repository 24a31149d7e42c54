/*
 * Binds InvitationInfoBean posts into a RecyclerView. Pinned posts (is_top "1") are drawn as
 * title-only rows that overlap their neighbours, and all other posts as full cards. A tap on a
 * post leads to a login prompt, a profile-completion prompt or a topic center screen.
 * onBindViewHolder calls bindItem, which runs the base binding and then onBindItem, using the
 * title view's tag to tell a fresh view from a reused one so the shadow is attached once. convert
 * sends TYPE_ITEM rows to bindInvitationItem, whose pinned-row margins depend on the shared
 * topItemCount, countValue and totalCount fields, overwritten on every bind. handleItemClick keeps
 * the dialog it opens so that onClick can dismiss it.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.domain.InvitationTagBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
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

/**
 * Turns off lint's resource-type checks for the whole class.
 */
@SuppressWarnings("ResourceType")
public class InvitationListAdapter extends ListenableRecyclerAdapter<InvitationInfoBean> implements View.OnClickListener {



    /**
     * The prompt most recently opened by handleItemClick; onClick dismisses it, so a button click
     * must follow a handleItemClick call that created one.
     */
    private Dialog dialog;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder must be a RecyclerViewHolder, or this cast throws ClassCastException.
        RecyclerViewHolder myHolder = (RecyclerViewHolder) holder;
        bindItem(myHolder, position);
    }

    /**
     * The container that receives both the shadow and the margin changes.
     */
    private static final int invitationItemId = R.id.ll_invitation_item;

    private FrameLayout.LayoutParams layoutParams;

    /**
     * Position of the top item being bound among the top items, counted from the list start.
     */
    private int topItemCount = 0;//置顶的条数
    /**
     * Number of pinned posts, given by the caller; a pinned row whose rank or stored count equals
     * it is laid out as the last pinned row.
     */
    private int totalCount   = 0;//所有的条数
    /**
     * Holds the parsed count of the item being bound, or 0 when the item carries none.
     */
    private int countValue   = 0;//所有的条数 不为0 优先显示为这个条数
    private Activity activity;

    public InvitationListAdapter(Activity activity, List<InvitationInfoBean> items, int totalCount, int itemLayoutId) {
        super(activity, items, itemLayoutId);
        // Kept for the token and profile checks and for launching profile editing.
        this.activity = activity;
        this.totalCount = totalCount;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, int position) {
        super.bindItem(holder, position);
        TextView tv_title = holder.getView(R.id.invitation_title);


        if (tv_title != null
                && items.get(position) != null) {
            // state is true when the title view already carries a tag, meaning it was bound before
            // and tagged at the end of that bind; a fresh view has a null tag, so the shadow is
            // added once and reused views skip it. A null title leaves the tag null, so that view
            // gets the shadow again.
            boolean state = tv_title.getTag() != null;
            onBindItem(holder, items.get(position), position, state);
            // The tag is written after onBindItem so that the current bind still sees the state
            // left by the previous one.
            tv_title.setTag(items.get(position).getTitle());
        }
    }

    @Override
    public void onBindItem(RecyclerViewHolder holder, InvitationInfoBean item, int position, boolean state) {
        // Shadow, only on a view's first bind: colour 0xffc4dcef, 1dp down, no horizontal shift,
        // 3dp radius and square corners (0dp).
        if (!state) {
            float borderRadius = AppUtils.dpToPx(context, 0);
            ShadowViewHelper.bindShadowHelper(new ShadowProperty()
                            .setShadowColor(0xffc4dcef)
                            .setShadowDy(AppUtils.dpToPx(context, 1))
                            .setShadowDx(AppUtils.dpToPx(context, 0))
                            .setShadowRadius(AppUtils.dpToPx(context, 3)),
                    holder.getConvertView().findViewById(invitationItemId),
                    borderRadius, borderRadius);
        }
    }


    private void bindInvitationItem(RecyclerViewHolder holder, final InvitationInfoBean item, int position) {
        LinearLayout ll_invitation_item = holder.getView(R.id.ll_invitation_item);

        // When present, the count must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException; null means no count has been stored yet, and countValue becomes
        // 0.
        if (item.getCount() != null) {
            countValue = Integer.parseInt(item.getCount());
        } else {
            countValue = 0;
        }

        // The item container must sit in a FrameLayout, or this cast throws; the same params
        // object is edited in place and reapplied at the end.
        layoutParams = (FrameLayout.LayoutParams) ll_invitation_item.getLayoutParams();
        if (item.getIs_top().equals("1")) {
            topItemCount = 0;
            // Counts pinned posts from position 0 through the current position inclusive, so
            // topItemCount becomes this row's 1-based rank among pinned rows; with items [top,
            // top, normal], position 1 gives 2.
            for (int i = 0; i <= position && i < items.size(); i++) {
                if (items.get(i) != null && "1".equals(items.get(i).getIs_top())) {
                    ++topItemCount;
                }
            }
            // With totalCount 2, rank 1 gets top 0dp, bottom -9dp and the divider, and rank 2
            // matches totalCount and gets top -9dp, bottom 7dp and no divider. With totalCount 1,
            // the only pinned row passes both tests and the inner branch wins.
            if (topItemCount == 1||countValue==1) {
                layoutParams.topMargin = AppUtils.dpToPx(context, 0);
                layoutParams.bottomMargin = AppUtils.dpToPx(context, -9);
                holder.setViewVisibility(R.id.view_add, View.VISIBLE);//如果是第一条ITEM 就显示下面的分割线
                if (topItemCount == totalCount||countValue==totalCount) { //第一条 和 最后一条是意境存在的时候
                    layoutParams.topMargin = AppUtils.dpToPx(context, -9);
                    layoutParams.bottomMargin = AppUtils.dpToPx(context, 7);
                    holder.setViewVisibility(R.id.view_add, View.GONE);
                }
            } else if (topItemCount == totalCount||countValue==totalCount) {//如果是最后一条ITEM 就隐藏下面的分割线
                layoutParams.topMargin = AppUtils.dpToPx(context, -9);
                layoutParams.bottomMargin = AppUtils.dpToPx(context, 7);
                holder.setViewVisibility(R.id.view_add, View.GONE);
            } else {
                layoutParams.topMargin = AppUtils.dpToPx(context, -9);
                layoutParams.bottomMargin = AppUtils.dpToPx(context, -9);
                holder.setViewVisibility(R.id.view_add, View.VISIBLE);
            }
            // A positive stored count is kept; otherwise the rank just computed is stored as text,
            // such as rank 2 becoming "2", and later binds of this item read it back into
            // countValue.
            item.setCount(countValue > 0 ? "" + countValue : "" + topItemCount);


            //隐藏掉数据
            holder.setViewVisibility(R.id.fl_image_user, View.GONE);
            // Pinned rows keep only the title, in normal weight; author, description, time and
            // counters are hidden.
            holder.setViewVisibility(R.id.text_name, View.GONE);
            holder.setViewVisibility(R.id.invitation_desc, View.GONE);
            holder.setViewVisibility(R.id.text_time, View.GONE);
            holder.setViewVisibility(R.id.text_praisenumber, View.GONE);
            holder.setViewVisibility(R.id.text_commentnumber, View.GONE);
            ((TextView) holder.getView(R.id.invitation_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else {
            // Unpinned rows overlap both neighbours by 9dp, keep the divider, show every detail
            // and use a bold title; each branch sets all of these, so a reused view never keeps
            // the look of a pinned row.
            layoutParams.topMargin = AppUtils.dpToPx(context, -9);
            layoutParams.bottomMargin = AppUtils.dpToPx(context, -9);

            holder.setViewVisibility(R.id.view_add, View.VISIBLE);
            //这里设置下显示隐藏
            holder.setViewVisibility(R.id.fl_image_user, View.VISIBLE);
            holder.setViewVisibility(R.id.text_name, View.VISIBLE);
            holder.setViewVisibility(R.id.invitation_desc, View.VISIBLE);
            holder.setViewVisibility(R.id.text_time, View.VISIBLE);
            holder.setViewVisibility(R.id.text_praisenumber, View.VISIBLE);
            holder.setViewVisibility(R.id.text_commentnumber, View.VISIBLE);
            ((TextView) holder.getView(R.id.invitation_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Setting the params again requests a new layout, so the edited margins take effect.
        ll_invitation_item.setLayoutParams(layoutParams);

        // Pinned and official flags fall back to 2, hot flags to 0; none of these equals 1, so a
        // fallback never produces a label.
        int isOfficial = StringUtils.parseIntOrDefault(item.getOfficial_posting(), 2);
        int isTop = StringUtils.parseIntOrDefault(item.getIs_top(), 2);
        int isHot = StringUtils.parseIntOrDefault(item.getIs_hot(), 0);
        int isShamHot = StringUtils.parseIntOrDefault(item.getSham_hot(), 0);
        Drawable drawable = null;
        String labelStr = "";
        Resources resource = context.getResources();
        // At most one label, in this priority: pinned, then official, then hot or sham hot; a
        // pinned official post is labelled 置顶.
        if (isTop == 1) {
            drawable = resource.getDrawable(R.drawable.stick_bg);
            labelStr = "置顶";
        } else if (isOfficial == 1) {
            drawable = resource.getDrawable(R.drawable.official_bg);
            labelStr = "官方";
        } else if (isHot == 1 || isShamHot == 1) {
            drawable = resource.getDrawable(R.drawable.topic_hot_bg);
            labelStr = "热门";
        }


        holder.setText(R.id.invitation_title, item.getTitle());

        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_type_2 = holder.getView(R.id.tv_type_2);
        if (drawable == null) {
            tv_type.setVisibility(View.GONE);
            tv_type_2.setVisibility(View.GONE);
        } else {
            // The pinned label goes in tv_type and any other label in tv_type_2, with the unused
            // view hidden.
            if (isTop == 1) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type_2.setVisibility(View.GONE);
                tv_type.setText(labelStr);
            } else {
                tv_type.setVisibility(View.GONE);
                tv_type_2.setVisibility(View.VISIBLE);
                tv_type_2.setText(labelStr);

            }

            // setBackground exists from API 16 (Jelly Bean); older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (isTop == 1) {
                    tv_type.setBackground(drawable);
                } else {
                    tv_type_2.setBackground(drawable);
                }

            } else {
                if (isTop == 1) {
                    tv_type.setBackgroundDrawable(drawable);
                } else {
                    tv_type_2.setBackgroundDrawable(drawable);

                }
            }
        }
        // Author fields are filled on every row, including pinned rows where they are hidden.
        holder.setText(R.id.text_name, item.getNickname());
        holder.setCircleImageByUrl(R.id.image_user, item.getSns_avatar(), R.drawable.default_touxiang_xiaoerhei);
        holder.setText(R.id.text_time, item.getRefresh_time());


        if (item.getGender() != null) {
            holder.setImageResource(R.id.iv_sex, item.getGender().equals("1") ? R.drawable.male : R.drawable.female);
        }
        //vip显示
        if (item.getVip() != null) {
            // A vip value of "1" replaces the gender icon in the same iv_sex view, so this must
            // run after the gender step.
            if (item.getVip().equals("1")) {
                holder.setImageResource(R.id.iv_sex, R.drawable.vip);
            }
        }

        String s = "";
        if (!StringUtils2.isEmpty(item.getSingeimage())) {
            s += "[图片]";
        }
        if (!StringUtils2.isEmpty(item.getVoice())) {
            s += "[音频]";
        }

        // This visibility overrides the GONE set above for pinned rows: a pinned post with content
        // or media still shows its description, prefixed like "[图片][音频]text".
        if (item.getContent().trim().length() > 0 || s.length() > 0) {
            holder.setViewVisibility(R.id.invitation_desc, View.VISIBLE);
            holder.setText(R.id.invitation_desc, s + item.getContent().trim());
        } else {
            holder.setViewVisibility(R.id.invitation_desc, View.GONE);
        }


        holder.setText(R.id.text_praisenumber, item.getFavor_num());
        holder.setText(R.id.text_commentnumber, item.getComment_num());

        List<InvitationTagBean> tags = item.getTag();
        // Each tag becomes "#title#" plus two spaces, so tags A and B give "#A#  #B#  "; a null or
        // empty list hides the view.
        if (tags != null && tags.size() > 0) {
            holder.setViewVisibility(R.id.tv_tags, View.VISIBLE);
            String temp = "";
            for (InvitationTagBean tag : tags) {
                temp += "#" + tag.title + "#  ";
            }
            holder.setText(R.id.tv_tags, temp);
        } else {
            holder.setViewVisibility(R.id.tv_tags, View.GONE);
        }
    }


    public void handleItemClick(InvitationInfoBean data) {
        // With no stored token the login dialog opens with this adapter as its listener and is
        // kept in dialog.
        if (StringUtils2.isEmpty(UserUtils.getToken(activity))) {

            dialog = DialogHelper.startLogin(activity, this);
        } else if (!UserUtils.isProfileComplete(activity)) {
            // A logged-in user with an incomplete profile gets a confirm prompt; its confirm
            // button leads to profile editing in onClick.
            dialog = DialogHelper.showConfirmDialog("没图没真相的你还不能执行此操作", "完善资料", "取消", context, this);
        } else {
            // The user's own posts open the topic center with argument 1, and other authors' posts
            // with argument 2 and their student id; context must be a FragmentActivity for these
            // casts.
            if (data.getStudent_id().equals(UserUtils.getStudentId(context))) {
                MyTopicCenterActivity.launch((FragmentActivity) context, 1);
            } else {
                MyTopicCenterActivity.launchForStudent((FragmentActivity) context, 2, data.getStudent_id());
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and confirm button ids are handled; any other id does nothing. Confirm
        // closes the prompt before opening EditProfileActivity.
        switch (v.getId()) {
            case R.id.tv_cancel_btn:
                dialog.dismiss();
                break;
            case R.id.tv_confrim_btn:
                dialog.dismiss();

                EditProfileActivity.launch(activity, 2001, null, null, null, 1);
                break;
        }
    }


    @Override
    public void convert(RecyclerViewHolder holder, final InvitationInfoBean item, int position) {
        // Only TYPE_ITEM rows are bound here; other view types get nothing from this method.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindInvitationItem(holder, item, position);
                break;
        }
    }
}
