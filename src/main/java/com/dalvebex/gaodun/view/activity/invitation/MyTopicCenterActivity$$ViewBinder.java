/*
 * Binds the topic-center activity's view fields to views in its inflated layout and later clears
 * them. bind looks up each view id in the given source, casts it to the field's declared type and
 * assigns it to the target. The quoted field name goes along with each lookup so a failure names
 * the field. unbind sets the same fields back to null in the same order. bind must run after the
 * activity's content view is set, because every lookup needs the view to exist, and activity code
 * that runs after unbind sees only nulls.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

/**
 * Typed on T, the activity or any subclass, so the binder can assign the activity's
 * package-private fields directly; that access works only because this class sits in the same
 * package as the activity.
 */
public class MyTopicCenterActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how ids are searched inside source; for an activity bound with
   * ButterKnife.bind(this), source is the activity itself. Every lookup here is required: if an id
   * is absent from the layout, binding stops with an error that quotes the field name. Any layout
   * this activity uses must therefore contain all of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the cast result is kept on the target, so nothing
    // here outlives the call.
    View view;
    // castView converts the plain View into the field's declared type, here the custom pull scroll
    // view. A layout element of a different class fails at this point with the field name in the
    // message, not later at first use.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.background_img, "field 'backgroundImg'");
    target.backgroundImg = finder.castView(view, R.id.background_img, "field 'backgroundImg'");
    view = finder.findRequiredView(source, R.id.image_url, "field 'imageUrl'");
    target.imageUrl = finder.castView(view, R.id.image_url, "field 'imageUrl'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'imageSex'");
    target.imageSex = finder.castView(view, R.id.image_sex, "field 'imageSex'");
    view = finder.findRequiredView(source, R.id.fl_avatar, "field 'flAvatar'");
    target.flAvatar = finder.castView(view, R.id.fl_avatar, "field 'flAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'");
    target.tvLikeNum = finder.castView(view, R.id.tv_like_num, "field 'tvLikeNum'");
    view = finder.findRequiredView(source, R.id.tv_liked_num, "field 'tvLikedNum'");
    target.tvLikedNum = finder.castView(view, R.id.tv_liked_num, "field 'tvLikedNum'");
    // The header region that holds the avatar, name and like counts.
    view = finder.findRequiredView(source, R.id.scroll_view_head, "field 'scrollViewHead'");
    target.scrollViewHead = finder.castView(view, R.id.scroll_view_head, "field 'scrollViewHead'");
    // Each clickable row is bound as a group of five: icon, icon frame, label, count text and the
    // row container that receives clicks. The same pattern repeats below for topic reply,
    // relation, hot users and collected rows, so a new row needs all its ids present in the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_my_invitaion_icon, "field 'tvMyInvitaionIcon'");
    target.tvMyInvitaionIcon = finder.castView(view, R.id.tv_my_invitaion_icon, "field 'tvMyInvitaionIcon'");
    view = finder.findRequiredView(source, R.id.fl_my_invitaion, "field 'flMyInvitaion'");
    target.flMyInvitaion = finder.castView(view, R.id.fl_my_invitaion, "field 'flMyInvitaion'");
    view = finder.findRequiredView(source, R.id.tv_my_invitaion, "field 'tvMyInvitaion'");
    target.tvMyInvitaion = finder.castView(view, R.id.tv_my_invitaion, "field 'tvMyInvitaion'");
    view = finder.findRequiredView(source, R.id.tv_invitation_num, "field 'tvInvitationNum'");
    target.tvInvitationNum = finder.castView(view, R.id.tv_invitation_num, "field 'tvInvitationNum'");
    view = finder.findRequiredView(source, R.id.rl_my_invitaion, "field 'rlMyInvitaion'");
    target.rlMyInvitaion = finder.castView(view, R.id.rl_my_invitaion, "field 'rlMyInvitaion'");
    view = finder.findRequiredView(source, R.id.tv_topic_reply_icon, "field 'tvTopicReplyIcon'");
    target.tvTopicReplyIcon = finder.castView(view, R.id.tv_topic_reply_icon, "field 'tvTopicReplyIcon'");
    view = finder.findRequiredView(source, R.id.fl_topic_reply, "field 'flTopicReply'");
    target.flTopicReply = finder.castView(view, R.id.fl_topic_reply, "field 'flTopicReply'");
    view = finder.findRequiredView(source, R.id.tv_topic_reply, "field 'tvTopicReply'");
    target.tvTopicReply = finder.castView(view, R.id.tv_topic_reply, "field 'tvTopicReply'");
    view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tvReplyNum'");
    target.tvReplyNum = finder.castView(view, R.id.tv_reply_num, "field 'tvReplyNum'");
    view = finder.findRequiredView(source, R.id.rl_topic_reply, "field 'rlTopicReply'");
    target.rlTopicReply = finder.castView(view, R.id.rl_topic_reply, "field 'rlTopicReply'");
    // The relation row has no count text, so it binds four views instead of five.
    view = finder.findRequiredView(source, R.id.tv_my_relation_icon, "field 'tvMyRelationIcon'");
    target.tvMyRelationIcon = finder.castView(view, R.id.tv_my_relation_icon, "field 'tvMyRelationIcon'");
    view = finder.findRequiredView(source, R.id.fl_my_relation, "field 'flMyRelation'");
    target.flMyRelation = finder.castView(view, R.id.fl_my_relation, "field 'flMyRelation'");
    view = finder.findRequiredView(source, R.id.tv_my_relation, "field 'tvMyRelation'");
    target.tvMyRelation = finder.castView(view, R.id.tv_my_relation, "field 'tvMyRelation'");
    view = finder.findRequiredView(source, R.id.rl_my_relation, "field 'rlMyRelation'");
    target.rlMyRelation = finder.castView(view, R.id.rl_my_relation, "field 'rlMyRelation'");
    view = finder.findRequiredView(source, R.id.tv_hot_users_icon, "field 'tvHotUsersIcon'");
    target.tvHotUsersIcon = finder.castView(view, R.id.tv_hot_users_icon, "field 'tvHotUsersIcon'");
    view = finder.findRequiredView(source, R.id.fl_hot_users, "field 'flHotUsers'");
    target.flHotUsers = finder.castView(view, R.id.fl_hot_users, "field 'flHotUsers'");
    view = finder.findRequiredView(source, R.id.tv_hot_users, "field 'tvHotUsers'");
    target.tvHotUsers = finder.castView(view, R.id.tv_hot_users, "field 'tvHotUsers'");
    // The refresh text sits inside the hot-users row and has its own click handling in the
    // activity.
    view = finder.findRequiredView(source, R.id.tv_refresh_users, "field 'tvRefreshUsers'");
    target.tvRefreshUsers = finder.castView(view, R.id.tv_refresh_users, "field 'tvRefreshUsers'");
    view = finder.findRequiredView(source, R.id.rl_hot_users, "field 'rlHotUsers'");
    target.rlHotUsers = finder.castView(view, R.id.rl_hot_users, "field 'rlHotUsers'");
    // The title bar controls, whose top margins the activity adjusts on API 19 and above.
    view = finder.findRequiredView(source, R.id.iv_title_bar_icon, "field 'ivTitleBarIcon'");
    target.ivTitleBarIcon = finder.castView(view, R.id.iv_title_bar_icon, "field 'ivTitleBarIcon'");
    view = finder.findRequiredView(source, R.id.fl_title_bar_back, "field 'flTitleBarBack'");
    target.flTitleBarBack = finder.castView(view, R.id.fl_title_bar_back, "field 'flTitleBarBack'");
    view = finder.findRequiredView(source, R.id.iv_title_bar_search, "field 'ivTitleBarSearch'");
    target.ivTitleBarSearch = finder.castView(view, R.id.iv_title_bar_search, "field 'ivTitleBarSearch'");
    view = finder.findRequiredView(source, R.id.fl_title_bar_search, "field 'flTitleBarSearch'");
    target.flTitleBarSearch = finder.castView(view, R.id.fl_title_bar_search, "field 'flTitleBarSearch'");
    view = finder.findRequiredView(source, R.id.ll_content_down, "field 'llContentDown'");
    target.llContentDown = finder.castView(view, R.id.ll_content_down, "field 'llContentDown'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    // The hot-users list must be the custom list class, not a plain ListView, or the cast fails
    // with this field name.
    view = finder.findRequiredView(source, R.id.lv_hot_users, "field 'lvHotUsers'");
    target.lvHotUsers = finder.castView(view, R.id.lv_hot_users, "field 'lvHotUsers'");
    view = finder.findRequiredView(source, R.id.ll_hot_users, "field 'llHotUsers'");
    target.llHotUsers = finder.castView(view, R.id.ll_hot_users, "field 'llHotUsers'");
    view = finder.findRequiredView(source, R.id.rl_mainview, "field 'rlMainview'");
    target.rlMainview = finder.castView(view, R.id.rl_mainview, "field 'rlMainview'");
    view = finder.findRequiredView(source, R.id.tv_collected_invitation_icon, "field 'tvCollectedInvitationIcon'");
    target.tvCollectedInvitationIcon = finder.castView(view, R.id.tv_collected_invitation_icon, "field 'tvCollectedInvitationIcon'");
    view = finder.findRequiredView(source, R.id.fl_collected_invitation, "field 'flCollectedInvitation'");
    target.flCollectedInvitation = finder.castView(view, R.id.fl_collected_invitation, "field 'flCollectedInvitation'");
    view = finder.findRequiredView(source, R.id.tv_collected_invitation, "field 'tvCollectedInvitation'");
    target.tvCollectedInvitation = finder.castView(view, R.id.tv_collected_invitation, "field 'tvCollectedInvitation'");
    view = finder.findRequiredView(source, R.id.tv_collected_invitation_num, "field 'tvCollectedInvitationNum'");
    target.tvCollectedInvitationNum = finder.castView(view, R.id.tv_collected_invitation_num, "field 'tvCollectedInvitationNum'");
    view = finder.findRequiredView(source, R.id.rl_collected_invitation, "field 'rlCollectedInvitation'");
    target.rlCollectedInvitation = finder.castView(view, R.id.rl_collected_invitation, "field 'rlCollectedInvitation'");
    // This container groups the post and reply rows, and the activity draws a shadow around it.
    view = finder.findRequiredView(source, R.id.ll_invitation_and_reply, "field 'llInvitationAndReply'");
    target.llInvitationAndReply = finder.castView(view, R.id.ll_invitation_and_reply, "field 'llInvitationAndReply'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.fl_title, "field 'flTitle'");
    // The follow button and its container are shown only when the activity views another user.
    view = finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus'");
    target.btnFocus = finder.castView(view, R.id.btn_focus, "field 'btnFocus'");
    view = finder.findRequiredView(source, R.id.ll_focus, "field 'llFocus'");
    target.llFocus = finder.castView(view, R.id.ll_focus, "field 'llFocus'");
    // The field name tvWhatsup differs from the id spelling tv_whats_up. Only the assignment ties
    // the id to the field; the quoted text is used solely in error messages.
    view = finder.findRequiredView(source, R.id.tv_whats_up, "field 'tvWhatsup'");
    target.tvWhatsup = finder.castView(view, R.id.tv_whats_up, "field 'tvWhatsup'");
    // The message-entry row binds with the m prefix. It mirrors the post row's five-view layout
    // under its own _msg ids.
    view = finder.findRequiredView(source, R.id.tv_my_invitaion_icon_msg, "field 'mTvMyInvitaionIconMsg'");
    target.mTvMyInvitaionIconMsg = finder.castView(view, R.id.tv_my_invitaion_icon_msg, "field 'mTvMyInvitaionIconMsg'");
    view = finder.findRequiredView(source, R.id.fl_my_invitaion_msg, "field 'mFlMyInvitaionMsg'");
    target.mFlMyInvitaionMsg = finder.castView(view, R.id.fl_my_invitaion_msg, "field 'mFlMyInvitaionMsg'");
    view = finder.findRequiredView(source, R.id.tv_my_invitaion_msg, "field 'mTvMyInvitaionMsg'");
    target.mTvMyInvitaionMsg = finder.castView(view, R.id.tv_my_invitaion_msg, "field 'mTvMyInvitaionMsg'");
    view = finder.findRequiredView(source, R.id.tv_invitation_num_msg, "field 'mTvInvitationNumMsg'");
    target.mTvInvitationNumMsg = finder.castView(view, R.id.tv_invitation_num_msg, "field 'mTvInvitationNumMsg'");
    view = finder.findRequiredView(source, R.id.rl_my_invitaion_msg, "field 'mRlMyInvitaionMsg'");
    target.mRlMyInvitaionMsg = finder.castView(view, R.id.rl_my_invitaion_msg, "field 'mRlMyInvitaionMsg'");
  }

  /**
   * unbind clears exactly the fields that bind set. It does not remove listeners or adapters the
   * activity attached to these views.
   */
  @Override public void unbind(T target) {
    // Dropping each reference lets the view hierarchy be garbage-collected once the activity is
    // gone. After this, any activity method that touches a view field would dereference null.
    target.mScrollView = null;
    target.backgroundImg = null;
    target.imageUrl = null;
    target.imageSex = null;
    target.flAvatar = null;
    target.tvName = null;
    target.tvLikeNum = null;
    target.tvLikedNum = null;
    target.scrollViewHead = null;
    target.tvMyInvitaionIcon = null;
    target.flMyInvitaion = null;
    target.tvMyInvitaion = null;
    target.tvInvitationNum = null;
    target.rlMyInvitaion = null;
    target.tvTopicReplyIcon = null;
    target.flTopicReply = null;
    target.tvTopicReply = null;
    target.tvReplyNum = null;
    target.rlTopicReply = null;
    target.tvMyRelationIcon = null;
    target.flMyRelation = null;
    target.tvMyRelation = null;
    target.rlMyRelation = null;
    target.tvHotUsersIcon = null;
    target.flHotUsers = null;
    target.tvHotUsers = null;
    target.tvRefreshUsers = null;
    target.rlHotUsers = null;
    target.ivTitleBarIcon = null;
    target.flTitleBarBack = null;
    target.ivTitleBarSearch = null;
    target.flTitleBarSearch = null;
    target.llContentDown = null;
    target.llLike = null;
    target.lvHotUsers = null;
    target.llHotUsers = null;
    target.rlMainview = null;
    target.tvCollectedInvitationIcon = null;
    target.flCollectedInvitation = null;
    target.tvCollectedInvitation = null;
    target.tvCollectedInvitationNum = null;
    target.rlCollectedInvitation = null;
    target.llInvitationAndReply = null;
    target.flTitle = null;
    target.btnFocus = null;
    target.llFocus = null;
    target.tvWhatsup = null;
    target.mTvMyInvitaionIconMsg = null;
    target.mFlMyInvitaionMsg = null;
    target.mTvMyInvitaionMsg = null;
    target.mTvInvitationNumMsg = null;
    target.mRlMyInvitaionMsg = null;
  }
}
