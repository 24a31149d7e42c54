/*
 * Shows one job-material item, identified by the "pkid" extra, with its text, images, an optional
 * audio track and a list of downloadable documents. onCreate reads the id, inflates the layout,
 * prepares the Ximalaya player and sends the detail request; handleResponse parses the reply and
 * bindDetail fills the screen. The requestType field makes the single requestData override build
 * either the detail request or the collect/uncollect request from the title-bar star. Audio is
 * fetched by voice id and played, while the player status listener and the SeekBar callbacks keep
 * the play icon, progress bar and time labels in step. Document rows download a missing file into
 * AppConstants.DOWNLOAD_DIR or open an existing one by its extension, and the download callback
 * refreshes the list.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ListenableRecyclerAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.custom.view.ListDividerDecoration;
import com.dalvebex.gaodun.custom.view.LoadingDialog;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.DataForJobDetailBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.ImageInfoBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.utils.DateUtils;
import com.dalvebex.gaodun.model.utils.FileUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.invitation.GalleryActivity;
import com.dalvebex.gaodun.view.activity.resume.PDFActivity;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 就业资料详情
 */

public class DataForJobDetailActivity extends TitleBaseActivity implements SeekBar.OnSeekBarChangeListener, FileUtils.DownloadCallback {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_audio)
    LinearLayout llAudio;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.seekbar)
    SeekBar seekbar;
    @Bind(R.id.tv_current_time)
    TextView tvCurrentTime;
    @Bind(R.id.tv_total_time)
    TextView tvTotalTime;
    @Bind(R.id.ll_image_container)
    LinearLayout mLlImageContainer;
    /**
     * Item id taken from the "pkid" extra and sent as info_id in both the detail and the collect
     * request.
     */
    private String infoId;
    private JsonPostRequest request;
    /**
     * Mirrors whether the item is in the user's list: bindDetail sets it from is_collect, and each
     * successful collect reply flips it, choosing both the star icon and the toast.
     */
    private boolean collected = false;
    /**
     * Id of the first voice entry of the detail, passed as "ids" to getBatchTracks.
     */
    private String voiceId;
    private XmPlayerManager playerManager;
    private CommonRequest commonRequest;
    /**
     * True only between the start and end of a user drag on the seek bar; onStopTrackingTouch
     * seeks only when it is set.
     */
    private boolean seeking = false;
    /**
     * 1 builds the detail request, 2 the add/remove-collection request; onClick sets 2 and the
     * collect callback sets it back to 1 once the reply is parsed without an exception.
     */
    private int requestType = 1;
    /**
     * Gates the seek bar updates in onPlayProgress; the time labels are updated regardless.
     */
    private boolean updateProgress = true;
    /**
     * Non-null only after loadAudio succeeds; the play button resumes playback only when it is
     * set.
     */
    private CommonTrackList trackList;
    /**
     * Starts empty and is replaced by detail.document in bindDetail when the detail has documents.
     */
    private List<DataForJobDetailBean.DataEntity> dataList = new ArrayList<>();
    private boolean toggled = false;
    private DataForJobDetailBean detail;
    private DataListAdapter adapter;
    /**
     * Spinner dialog created for each download and handed to FileUtils.downloadFile.
     */
    private LoadingDialog progressDialog;

    /**
     * Puts the id under "pkid", the key initData reads back.
     */
    public static void start(Context context, String infoId) {
        Intent starter = new Intent(context, DataForJobDetailActivity.class);
        starter.putExtra("pkid", infoId);
        context.startActivity(starter);
    }

    @Override
    protected void initContent() {
    }

    @Override
    protected void initData() {
        infoId = getIntent().getStringExtra("pkid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the request is sent so infoId is already set when requestData adds it.
        initData();
        setContentView(R.layout.data_for_job_detail_layout);
        scrollView.smoothScrollTo(0, 0);
        // The player is set up before the request so playerManager exists by the time bindDetail
        // calls loadAudio.
        initPlayer();
        // requestType is still 1 here, so requestData builds the InfomationDetail request, whose
        // listener is the activity itself.
        sendRequest(requestTag);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Fills the @Bind fields; every view access below depends on it.
        ButterKnife.bind(this);
        titleNameView.setText("资料详情");
        titleBarOneContainer.setVisibility(View.VISIBLE);
        // Empty star until bindDetail learns the collect state from the server.
        titleBarOne.setImageResource(R.drawable.collect_pentagram_empty);
        ivPlay.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));

        // The activity receives drag callbacks; the progress itself is driven by onPlayProgress.
        seekbar.setOnSeekBarChangeListener(this);
        seekbar.setProgress(0);
    }

    //播放初始化
    private void initPlayer() {
        commonRequest = CommonRequest.getInstanse();
        commonRequest.init(this, AppConstants.APP_KEY);
        playerManager = XmPlayerManager.getInstance(this);
        XmNotificationCreater.getInstanse(this).initNotification(getApplicationContext(), DataForJobDetailActivity.class);
        playerManager.init();
        playerManager.addPlayerStatusListener(playerStatusListener);
        playerManager.setOnConnectedListerner(new XmPlayerManager.IConnectListener() {
            @Override
            public void onConnected() {
                commonRequest.setDefaultPagesize(50);
                playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
            }
        });
    }

    /**
     * Requests the track for voiceId; on success stores the list and starts playing from index 0,
     * on error shows the SDK's message as a toast. Only bindDetail calls it, and only when the
     * detail has a voice entry.
     */
    private void loadAudio() {
        Map<String, String> map = new HashMap<>();
        map.put("ids", voiceId);

        CommonRequest.getBatchTracks(map, new IDataCallBack<BatchTrackList>() {
            @Override
            public void onSuccess(BatchTrackList batchTrackList) {
                playBatchTracks(batchTrackList);
            }

            private void playBatchTracks(BatchTrackList batchTrackList) {
                trackList = batchTrackList;
                playerManager.playList(trackList, 0);
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(s);
            }

        });
    }

    /**
     * Both requests carry the same ticket, student_id and info_id parameters; only the endpoint
     * and the reply handler depend on requestType.
     */
    @Override
    public void requestData(String requestTag) {
        super.requestData(requestTag);
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserUtils.getTicket(this));
        map.put("student_id", UserUtils.getStudentId(this));
        map.put("info_id", infoId);
        JsonPostRequest jsonRequest = requestType == 2 ?
                (new JsonPostRequest(StringUtils2.getBaseUrl() + "/PaidService/addMyDataList", map,
                        new JsonResponseListener(new JsonCallback() {
                            @Override
                            public void onJsonResult(JSONObject json) {
                                try {
                                    HttpRes res = ResponseParser.parse(json);
                                    int state = res.getReturnCode();
                                    // Return code 0 means success; the icon and the toast flip
                                    // from the previous collected value rather than from any state
                                    // in the reply.
                                    if (state == 0) {
                                        if (!collected) {
                                            titleBarOne.setImageResource(R.drawable.collect_pentagram_full);
                                            ToastUtils.showToast("添加成功");
                                            collected = true;
                                        } else {
                                            titleBarOne.setImageResource(R.drawable.collect_pentagram_empty);
                                            ToastUtils.showToast("取消添加");
                                            collected = false;
                                        }
                                    } else {
                                        ToastUtils.showToast(res.getReturnDesc());
                                    }
                                    // Resets so a later sendRequest fetches the detail again; when
                                    // parsing throws, this line is skipped and requestType stays
                                    // 2.
                                    requestType = 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }), this))
                :
                (new JsonPostRequest(StringUtils2.getBaseUrl() + "/PaidService/InfomationDetail", map,
                        new JsonResponseListener(this), this));
        // Queued under requestTag.
        BaseApplication.mApp.addToRequestQueue(jsonRequest, requestTag);
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            hideLoading();
            HttpRes res = ResponseParser.parse(response);
            int state = res.getReturnCode();
            if (state != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                String data = res.getReturnData();
                JSONObject jsonObject = new JSONObject(data);
                String info = jsonObject.getString("info");
                detail = ResponseParser.parseBean(info, DataForJobDetailBean.class);
                bindDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the screen from detail. is_collect is parsed as an integer: 2 means collected, and any
     * other number means not collected.
     */
    private void bindDetail() {
        if (Integer.valueOf(detail.is_collect) == 2) {
            collected = true;
            titleBarOne.setImageResource(R.drawable.collect_pentagram_full);
        } else {
            titleBarOne.setImageResource(R.drawable.collect_pentagram_empty);
            collected = false;
        }
        tvTitle.setText(detail.title);
        tvTime.setText(detail.create_time);
        tvDesc.setText(detail.content);
        // The gallery list is built once from all images so that each thumbnail can open the
        // gallery at its own index; for example, tapping the third image passes position 2.
        List<DataForJobDetailBean.ImageEntity> list = detail.image;
        if (list != null && list.size() > 0) {
            final ArrayList<ImageInfoBean> imageInfoBeen = new ArrayList<>();
            for (DataForJobDetailBean.ImageEntity imageEntity : list) {
                ImageInfoBean imageInfoBean = new ImageInfoBean();
                imageInfoBean.setValue(imageEntity.data_url);
                imageInfoBeen.add(imageInfoBean);
            }

            for (int i = 0; i < list.size(); i++) {
                DataForJobDetailBean.ImageEntity imageEntity = list.get(i);
                ImageView imageView = new ImageView(this);
                BaseApplication.mApp.setBigNomalImageByUrl(imageView, imageEntity.data_url, R.drawable.default_image_banner);
                // Final copy of i for the anonymous click listener.
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImage(imageInfoBeen, position, v);
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mLlImageContainer.addView(imageView, params);
            }
        }

        // Only the first voice entry is played; with no voice entries the audio bar is hidden.
        if (detail.voice != null && detail.voice.size() > 0) {
            llAudio.setVisibility(View.VISIBLE);
            voiceId = detail.voice.get(0).voice_id;
            loadAudio();
        } else {
            llAudio.setVisibility(View.GONE);
        }
        // With no documents no adapter is created, so adapter stays null.
        if (detail.document != null && detail.document.size() > 0) {
            dataList = detail.document;
            adapter = new DataListAdapter(DataForJobDetailActivity.this, dataList, R.layout.item_data_for_job_detail);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * One row per document, with a title and a button that downloads or opens the file.
     */
    private class DataListAdapter extends ListenableRecyclerAdapter<DataForJobDetailBean.DataEntity> {

        public DataListAdapter(Context context, List<DataForJobDetailBean.DataEntity> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        @Override
        public void convert(RecyclerViewHolder holder, DataForJobDetailBean.DataEntity dataEntity, int position) {
            final String url = dataEntity.data_url;
            String[] name = url.split("/");
            final String fileName = name[name.length - 1];
            final File file = new File(AppConstants.DOWNLOAD_DIR, fileName);
            holder.setOnClickListener(R.id.button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击打开
                    // A missing file starts a download. An existing one opens by extension: pdf in
                    // PDFActivity, doc/docx and xls/xlsx in an external app if one can handle the
                    // intent. The endsWith checks are case-sensitive, and any other extension does
                    // nothing.
                    if (!file.exists()) {
                        downloadFile(url);
                    } else {
                        if (fileName.endsWith(".pdf")) {
                            PDFActivity.start(DataForJobDetailActivity.this, file.getAbsolutePath());
                        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                            Intent intent = buildWordIntent(file.getAbsolutePath());
                            if (canHandleIntent(DataForJobDetailActivity.this, intent)) {
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast("请先安装word阅读器！");
                            }

                        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
                            Intent intent = buildExcelIntent(file.getAbsolutePath());
                            if (canHandleIntent(DataForJobDetailActivity.this, intent)) {
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast("请先安装excel阅读器！");
                            }

                        }
                    }
                }
            });
            holder.setText(R.id.tv_data_title, dataEntity.data_name);
            // The label reflects whether the file existed when the row was bound; onComplete
            // rebinds the rows after a download.
            if (file.exists()) {
                holder.setText(R.id.button, "查看");
            } else {
                holder.setText(R.id.button, "点击下载");
            }
        }
    }

    void openImage(ArrayList<ImageInfoBean> imageList, int position, View view) {
        GalleryActivity.start(this, imageList, position);
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Pauses playback for the whole drag so the track does not keep moving while the user picks a
     * position.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        Logger.e("开始----");
        playerManager.pause();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seeking) {
            // The position becomes a fraction of the bar, for example progress 40 of max 100 gives
            // 0.4, and playback then resumes from there.
            float percent = (float) seekBar.getProgress() / (seekBar.getMax());
            playerManager.seekToByPercent(percent);
            playerManager.play();

        }
        seeking = false;
        Logger.e("结束----");
    }

    /**
     * Keeps the play icon, seek bar and time labels in step with the player.
     */
    private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {

        public void onSoundPrepared() {
            seekbar.setEnabled(true);
        }

        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

        }

        public void onPlayStop() {
            ivPlay.setImageResource(R.drawable.audio_play);
        }

        public void onPlayStart() {
            ivPlay.setImageResource(R.drawable.audio_pause);
        }

        public void onPlayProgress(int currPos, int duration) {
            if (updateProgress && duration != 0) {
                // The bar is driven as a percentage of the duration: currPos 30000 and duration
                // 120000 give 3000000 / 120000 = 25. The duration check avoids dividing by zero
                // before the track length is known.
                seekbar.setProgress((int) ((float) (currPos * 100) / duration));
            }

            tvTotalTime.setText(DateUtils.formatDuration(duration));
            tvCurrentTime.setText(DateUtils.formatDuration(currPos));
        }

        public void onPlayPause() {
            ivPlay.setImageResource(R.drawable.audio_play);
        }

        public void onSoundPlayComplete() {
            ivPlay.setImageResource(R.drawable.audio_play);
        }

        public boolean onError(XmPlayerException exception) {
            return false;
        }

        public void onBufferProgress(int percent) {

        }

        // Seeking is disabled while the player buffers and enabled again when buffering stops or a
        // sound is prepared.
        public void onBufferingStart() {
            seekbar.setEnabled(false);
        }

        public void onBufferingStop() {
            seekbar.setEnabled(true);
        }
    };

    /**
     * Download-finished callback from FileUtils; rebinding the rows switches the finished file's
     * button to its view label. It assumes the adapter exists, which holds once a document row has
     * been tapped.
     */
    @Override
    public boolean onComplete() {
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 下载文件
     *
     * @param url
     */
    private void downloadFile(String url) {
        progressDialog = new LoadingDialog(DataForJobDetailActivity.this);
        progressDialog.setMessage("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(100);
        String dir = AppConstants.DOWNLOAD_DIR;
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String[] name = url.split("/");
        String fileName = name[name.length - 1];
        File file = new File(dir, fileName);
        FileUtils.downloadFile(progressDialog, url, file.getAbsolutePath());
        (new FileUtils()).setCallback(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.fl_title_bar_one:
                // Switches requestData to the collect endpoint before sending; the reply handler
                // sets it back to 1.
                requestType = 2;
                sendRequest(requestTag, false);
                break;
            case R.id.iv_play:
                // Pauses when playing. When nothing is loaded yet, tapping does not change
                // playback.
                if (playerManager.isPlaying()) {
                    ivPlay.setImageResource(R.drawable.audio_play);
                    playerManager.pause();
                } else if (trackList != null) {
                    // trackList is set only once loadAudio succeeds, which also starts the list.
                    playerManager.play();
                    ivPlay.setImageResource(R.drawable.audio_pause);
                }
                toggled = !toggled;
                break;
        }
    }

    public Intent buildPdfIntent(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = FileProvider.getUriForFile(this, "com.dalvebex.gaodun.fileprovider", new File(fileName));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    public Intent buildWordIntent(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority must match the FileProvider declared for the app, or getUriForFile throws;
        // the read-URI grant lets the viewer app open the content URI.
        Uri uri = FileProvider.getUriForFile(this, "com.dalvebex.gaodun.fileprovider", new File(fileName));
        //设置数据和类型
        intent.setDataAndType(uri, "application/msword");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public Intent buildExcelIntent(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same content-URI and read-grant setup as the Word intent, with the Excel MIME type.
        Uri uri = FileProvider.getUriForFile(this, "com.dalvebex.gaodun.fileprovider", new File(fileName));
        //设置数据和类型
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 是否能处理某Intent
     *
     * @param intent
     * @return true当前系统中有应用可以处理该Intent，反之false
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        // True when at least one installed activity resolves the intent; the Word and Excel paths
        // check it before startActivity so a device with no viewer gets a toast instead of a
        // launch failure.
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.
                queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (resolveInfos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so no player callback touches this activity's views while
        // it is destroyed; then the track is rewound and stopped and the player manager is
        // released.
        if (playerManager != null) {
            playerManager.removePlayerStatusListener(playerStatusListener);
            playerManager.seekTo(0);
            playerManager.stop();
            XmPlayerManager.release();
        }
        super.onDestroy();
    }
}
