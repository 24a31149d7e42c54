/*
 * Shows one topic with its floors of replies, loaded 50 at a time, and a reply bar that can attach
 * a picture and a voice recording. Every load posts to /SnsTopic/getInfo with the current page.
 * The response binds the header (title, author, tags, single image), the collect star and the
 * floor list, which is cleared for page 1 and appended for later pages. Scrolling to the last row
 * requests the next page, and onRestart and successful replies reload. Tapping a floor opens its
 * comments and a long-press offers report or playback. The title bar toggles collecting or opens
 * reporting, each after checkLogin passes.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.FollowInvitationAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.listener.CountCallback;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.FollowInvitationBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.ImageInfoBean;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.recordaudio.AudioPlayer;
import com.dalvebex.gaodun.recordaudio.AudioRecordButton;
import com.dalvebex.gaodun.view.ActionSheetDialog;
import com.dalvebex.gaodun.view.PostFollowInvitationView;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情：帖子本身、各楼回复（FollowInvitationAdapter）和回复栏（文字、匿名、图片、语音）。
 * 标题栏：收藏（五角星）、举报；点一楼看该楼的评论，长按一楼举报该楼或播放语音。
 */
public class InvitationDetailListActivity extends InvitationBaseActivity implements CountCallback,
        AudioRecordButton.OnRecordFinishedListener, PicturePicker.OnPicturePicked {

    /**
     * Floors per request; it also sets the next page number from how many floors are already
     * loaded.
     */
    private static final int PAGE_SIZE = 50;

    private String topicId;
    /**
     * Follows the server's is_collect flag after each load and the outcome of each toggle;
     * toggleCollect picks add or delete from it.
     */
    private boolean collected;
    private ListView listView;
    private View header;
    private PostFollowInvitationView postView;
    private TextView attachmentView;
    private FollowInvitationAdapter adapter;
    private List<FollowInvitationBean> floors = new ArrayList<>();
    /** 要取的页：滑到最后一楼时是下一页；其余请求（打开、重试、返回、回复后）重取第 1 页 */
    private int page = 1;
    /**
     * Total floors reported by the server; load-more stops once floors holds this many.
     */
    private int floorTotal;
    /**
     * Holds at most the topic's single image and is rebuilt on each bind; tapping the header image
     * opens the gallery on it.
     */
    private ArrayList<ImageInfoBean> topicImages = new ArrayList<>();
    /** 回复附带的图片、语音（本地文件） */
    private String picturePath;
    private String voicePath;
    /**
     * Recording length in whole seconds, rounded from the recorder's float time; for example 4.6
     * becomes 5.
     */
    private int voiceSeconds;

    /**
     * Every entry point ends in the String overload; only the topic id is passed on.
     */
    public static void start(Activity activity, InvitationInfoBean bean) {
        start(activity, bean.getTopic_id());
    }

    public static void start(Activity activity, String topicId) {
        Intent intent = new Intent(activity, InvitationDetailListActivity.class);
        intent.putExtra("topic_id", topicId);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, InvitationInfoBean bean) {
        start(activity, bean);
    }

    @Override
    protected void readIntentExtras() {
        topicId = getIntent().getStringExtra("topic_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_invitation_detail);
        titleNameView.setText("帖子详情");
        otherButton.setText("举报");
        // The star starts empty until the first response sets the real state.
        titleBarOne.setImageResource(R.drawable.collect_pentagram_empty);
        showTitleBarOne();

        listView = (ListView) findViewById(R.id.lv_follow_invitation);
        header = LayoutInflater.from(this).inflate(R.layout.invitation_detail_header, listView, false);
        header.findViewById(R.id.image_topic).setOnClickListener(this);
        // The header is a non-selectable first row, so list positions are shifted by the header
        // count, which floorAt subtracts.
        listView.addHeaderView(header, null, false);
        adapter = new FollowInvitationAdapter(this, floors, R.layout.follow_invitation_item_layout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FollowInvitationBean floor = floorAt(position);
                if (floor != null) {
                    CommentDetailActivity.start(InvitationDetailListActivity.this, topicId, floor.getPkid(), floor.getFloor());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FollowInvitationBean floor = floorAt(position);
                if (floor != null) {
                    showFloorActions(floor);
                }
                // Long-press always consumes the event, so no click follows it, even on the header
                // row.
                return true;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 最后一楼露出、还有没取的楼时取下一页
                if (!isRequesting && floors.size() < floorTotal && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // For example 50 loaded floors give 50 / 50 + 1 = page 2, and 100 give page 3.
                    page = floors.size() / PAGE_SIZE + 1;
                    startRequest(requestTag, false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        postView = (PostFollowInvitationView) findViewById(R.id.post_follow_view);
        postView.setmClickListener(this);
        postView.setSendCallBack(this);
        attachmentView = (TextView) findViewById(R.id.tv_attachment);
        ((AudioRecordButton) findViewById(R.id.btn_record)).setAudioFinishRecorderListener(this);

        startRequest(requestTag, true);
    }

    @Override
    protected void initContent() {
        startRequest(requestTag, true);
    }

    @Override
    protected void onRestart() {
        // onRestart runs whenever the activity comes back after being stopped, so any screen
        // opened on top leads to a reload without the full loading state.
        super.onRestart();
        // 从一楼的评论页、举报页回来时刷新
        startRequest(requestTag, false);
    }

    private FollowInvitationBean floorAt(int position) {
        int index = position - listView.getHeaderViewsCount();
        // Returns null for the header row and for any position outside the loaded floors.
        return index >= 0 && index < floors.size() ? floors.get(index) : null;
    }

    private void showFloorActions(final FollowInvitationBean floor) {
        CountCallback callback = new CountCallback() {
            @Override
            public void onCountChanged(int id) {
                // When the floor has a voice, the btn_select choice plays it; every other choice
                // reports the floor after checkLogin passes.
                if (id == R.id.btn_select && StringUtils2.isNotEmpty(floor.getVoice())) {
                    AudioPlayer.play(floor.getVoice(), null);
                } else if (checkLogin()) {
                    ReportInvitationActivity.launchWithFloor(InvitationDetailListActivity.this, topicId, floor.getPkid());
                }
            }
        };
        if (StringUtils2.isNotEmpty(floor.getVoice())) {
            // Floors with a voice get a two-choice sheet; the others only get the report option.
            ActionSheetDialog.showTwoChoiceActionSheet(this, callback, "举报此楼", "播放语音", 0xff333333, 0xffff2525);
        } else {
            ActionSheetDialog.showActionSheet(this, callback, "举报此楼", 0xffff2525);
        }
    }

    // ---------------------------------------------------------------- the thread

    @Override
    public void loadData(String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("topic_id", topicId);
        params.put("page", String.valueOf(page));
        params.put("pageNumber", String.valueOf(PAGE_SIZE));
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopic/getInfo", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        try {
            HttpRes res = ResponseParser.parse(response);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
                return;
            }
            JSONObject data = new JSONObject(res.getReturnData());
            JSONObject info = data.getJSONObject("info");
            // The total drives both the header's reply count and the load-more limit.
            floorTotal = data.getInt("total");
            bindTopic(ResponseParser.parseObject(info.toString(), InvitationInfoBean.class), floorTotal);
            // Only an is_collect value of "1" shows the full star; any other value, or a missing
            // one, shows the empty star.
            setCollected("1".equals(info.optString("is_collect")));
            // Page 1 replaces the list, and later pages append to it.
            if (page == 1) {
                floors.clear();
            }
            floors.addAll(ResponseParser.parseList(data.getString("list"), FollowInvitationBean.class));
            // Reset only after a successful parse; after a server error or an exception, page
            // keeps its value and the next request reuses it.
            page = 1;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    private void bindTopic(InvitationInfoBean topic, int floorTotal) {
        ((TextView) header.findViewById(R.id.invitation_title)).setText(topic.getTitle());
        ((TextView) header.findViewById(R.id.text_name)).setText(StringUtils2.isEmpty(topic.getNickname()) ? "某同学" : topic.getNickname());
        ((TextView) header.findViewById(R.id.text_time)).setText(topic.getRefresh_time());
        ((TextView) header.findViewById(R.id.invitation_desc)).setText(topic.getContent());
        ((TextView) header.findViewById(R.id.text_commentnumber)).setText(floorTotal + "条回复");
        BaseApplication.mApp.setCircleImageByUrl((ImageView) header.findViewById(R.id.image_user), topic.getSns_avatar(),
                R.drawable.default_touxiang_xiaoerhei);
        ((TextView) header.findViewById(R.id.tv_tags)).setText(tagText(topic.getTag()));
        ImageView image = (ImageView) header.findViewById(R.id.image_topic);
        topicImages.clear();
        // Only one topic image is supported; with none, the image view is hidden and topicImages
        // stays empty.
        if (StringUtils2.isNotEmpty(topic.getSingeimage())) {
            ImageInfoBean info = new ImageInfoBean();
            info.setValue(topic.getSingeimage());
            topicImages.add(info);
            image.setVisibility(View.VISIBLE);
            BaseApplication.mApp.setBigNomalImageByUrl(image, topic.getSingeimage(), R.drawable.default_image_banner);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    private void setCollected(boolean value) {
        collected = value;
        titleBarOne.setImageResource(value ? R.drawable.collect_pentagram_full : R.drawable.collect_pentagram_empty);
    }

    // ---------------------------------------------------------------- collect

    private void toggleCollect() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("topic_id", topicId);
        // A topic that is not collected is added; a collected one is deleted with type "1".
        String path = "/SnsTopicCollect/addInfo";
        if (collected) {
            params.put("type", "1");
            path = "/SnsTopicCollect/delList";
        }
        // The new state is decided when the request is sent and applied only on success; on
        // failure the star is unchanged.
        final boolean target = !collected;
        loadingDialog.showLoading();
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + path, params,
                new JsonResponseListener(new JsonCallback() {
                    @Override
                    public void onJsonResult(JSONObject response) {
                        loadingDialog.dismissLoading();
                        HttpRes res = ResponseParser.parse(response);
                        if (res.getReturnCode() != 0) {
                            ToastUtils.showToast(res.getReturnDesc());
                        } else {
                            setCollected(target);
                            ToastUtils.showToast(target ? "已收藏" : "已取消收藏");
                        }
                    }
                }), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    // ---------------------------------------------------------------- the reply bar

    /** 回复栏的发送（按钮或键盘的发送键） */
    @Override
    public void onCountChanged(int id) {
        if (id == R.id.btn_send) {
            sendReply();
        }
    }

    private void sendReply() {
        String content = postView.getmEditContent().getText().toString().trim();
        // A reply needs text, a picture or a voice, and any one of them is enough.
        if (content.isEmpty() && picturePath == null && voicePath == null) {
            ToastUtils.showToast("请输入回复内容");
            return;
        }
        if (!checkLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("topic_id", topicId);
        params.put("content", content);
        params.put("anonymous", postView.getmBtnAnonymity().isChecked() ? "1" : "0");
        if (picturePath != null) {
            String image = PicturePicker.encode(picturePath);
            // If the picture cannot be encoded, the send stops and the attachment is kept for a
            // retry or cancel.
            if (image == null) {
                ToastUtils.showToast("图片读取失败");
                return;
            }
            params.put("image", image);
        }
        if (voicePath != null) {
            String voice = PicturePicker.encode(voicePath);
            // A null or empty voice encoding is treated as the recording not being ready yet, and
            // the send stops.
            if (voice == null || voice.isEmpty()) {
                ToastUtils.showToast("语音处理中，请稍后再发送");
                return;
            }
            params.put("voice", voice);
            // voice_time is sent in whole seconds.
            params.put("voice_time", String.valueOf(voiceSeconds));
        }
        postReply(params, "回复成功");
    }

    @Override
    protected void onReplyPosted() {
        postView.clearContent();
        // Attachments are cleared only after a successful post; a failed post keeps them.
        clearAttachments();
        postView.hideKeyboard(this);
    }

    private void clearAttachments() {
        picturePath = null;
        voicePath = null;
        attachmentView.setText("");
    }

    private void showAttachments() {
        StringBuilder text = new StringBuilder();
        if (picturePath != null) {
            text.append("[图片]").append(new File(picturePath).getName()).append(' ');
        }
        if (voicePath != null) {
            text.append("[语音]").append(voiceSeconds).append("秒 ");
        }
        // For example a picture a.jpg and a 5-second recording show "[图片]a.jpg [语音]5秒 （点此取消）";
        // with neither, the view is emptied.
        attachmentView.setText(text.length() == 0 ? "" : text + "（点此取消）");
        // The send button is enabled so that an attachment can be sent without any typed text.
        postView.getmBtnSend().setEnabled(true);
    }

    @Override
    public void onPicturePicked(String path) {
        // A new pick replaces any picture picked earlier.
        picturePath = path;
        showAttachments();
    }

    @Override
    public void onRecordFinished(float recordTime, String filePath) {
        // A new recording replaces any earlier one in the same way.
        voicePath = filePath;
        voiceSeconds = Math.round(recordTime);
        showAttachments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendReply();
                break;
            case R.id.iv_select_picture:
                PicturePicker.show(this, this);
                break;
            // Tapping the attachment summary removes both the picture and the voice at once.
            case R.id.tv_attachment:
                clearAttachments();
                break;
            case R.id.image_topic:
                GalleryActivity.start(this, topicImages, 0);
                break;
            // Collecting and reporting both need login and a complete profile first.
            case R.id.fl_title_bar_one:
                if (checkLogin()) {
                    toggleCollect();
                }
                break;
            case R.id.tv_title_bar_otherbtn:
                if (checkLogin()) {
                    ReportInvitationActivity.launch(this, topicId);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any voice started from a floor's action sheet before the activity goes away.
        AudioPlayer.stop();
        super.onDestroy();
    }
}
