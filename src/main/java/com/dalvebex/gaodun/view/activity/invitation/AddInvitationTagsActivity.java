/*
 * Lets the user choose up to three invitation tags and returns them to the calling screen. The
 * tags passed in seed selectedTitles and tagCache, and each server response fills allTags and adds
 * to tagCache. selectedTitles holds the user's choice. refreshSelectedTags rebuilds mSelectedTags
 * and its chips from it, looking up each pkid in tagCache. refreshTagList redraws the pickable
 * tags and highlights those in mSelectedTags. The 完成 button returns mSelectedTags under the
 * "mSelectedTags" key.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InvitationTagBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 添加标签页面
 */
public class AddInvitationTagsActivity extends TitleBaseActivity {

    @Bind(R.id.fl_selected_tags)
    FlowLayout mFlSelectedTags;
    @Bind(R.id.tv_add_tags_desc)
    TextView mTvAddTagsDesc;
    @Bind(R.id.fl_tags)
    FlowLayout mFlTags;
    @Bind(R.id.tv_next_groups)
    TextView mTvNextGroups;
    /**
     * This list is cleared and refilled in place by refreshSelectedTags, and the 完成 button returns
     * it as the result.
     */
    private ArrayList<InvitationTagBean> mSelectedTags;
    private List<InvitationTagBean> allTags;
    /**
     * Titles of the chosen tags, kept in insertion order. Adding a title already present does
     * nothing, and selectTag caps the size at three.
     */
    private Set<String> selectedTitles = new LinkedHashSet<>();
    /**
     * Holds the preselected tags, then each server batch appended after them. Repeated loads can
     * add the same title twice, and findPkidByTitle takes the first match.
     */
    private List<InvitationTagBean> tagCache = new ArrayList<>();

    /**
     * The caller must check request code REQUEST_TAGS and read the result under the same
     * "mSelectedTags" key.
     */
    public static void launchForResult(Activity activity, ArrayList<InvitationTagBean> selectedTags) {
        Intent intent = new Intent(activity, AddInvitationTagsActivity.class);
        intent.putExtra("mSelectedTags", selectedTags);
        activity.startActivityForResult(intent, PostInvitationActivity.REQUEST_TAGS);
    }

    @Override
    protected void loadSelectedTags() {
        // When the extra is missing, an empty list is used instead, so later clear and add calls
        // need no null check.
        if (getIntent().getSerializableExtra("mSelectedTags") != null) {
            mSelectedTags = (ArrayList<InvitationTagBean>) getIntent().getSerializableExtra("mSelectedTags");
        } else {
            mSelectedTags = new ArrayList<>();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so mSelectedTags is filled before the layout and its
        // views are set up.
        loadSelectedTags(); //加载传递选中标签
        setContentView(R.layout.add_invitation_tags_layout);
        // The next-groups button makes the same call, so the first load and every retry follow one
        // path.
        showLoading(requestTag);
    }
    @Override
    protected void initContent() {
    }
    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        titleNameView.setText("添加标签");
        otherButton.setText("完成");
        otherButton.setVisibility(View.VISIBLE);
        if (mSelectedTags != null) {
            initSelection(); //初始化选中项状态
        }
    }

    /**
     * Copies the incoming tags into the title set and the cache, so they count as chosen and their
     * pkids resolve even when the server list lacks them.
     */
    private void initSelection() {
        for (InvitationTagBean tag : mSelectedTags) {
            selectedTitles.add(tag.title);
        }
        tagCache.addAll(mSelectedTags);
    }

    /**
     * For example, with selectedTitles {"A","B"} and only A in tagCache under pkid "1",
     * mSelectedTags becomes [("1","A")]. Only one chip is drawn, and B stays in selectedTitles
     * without being shown.
     */
    private void refreshSelectedTags() {
        mFlSelectedTags.removeAllViews();
        mSelectedTags.clear();
        if (selectedTitles.size() > 0) {
            mTvAddTagsDesc.setVisibility(View.GONE);
        } else {
            mTvAddTagsDesc.setVisibility(View.VISIBLE);
        }
        int index = 0;
        for (String title:selectedTitles) {
            String pkid = findPkidByTitle(title);
            if (pkid != null) {
                // index always equals the list's current size, so this call appends.
                mSelectedTags.add(index, new InvitationTagBean(pkid, title));
                index++;
            }
        }
        for (int i = 0; i < mSelectedTags.size(); i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setBackgroundResource(R.drawable.round_rectangle_blue_bg);
            tv.setTextColor(getResources().getColor(R.color.main_bg));
            tv.setTextSize(16);
            tv.setPadding(AppUtils.dpToPx(this, 5), AppUtils.dpToPx(this, 5), AppUtils.dpToPx(this, 5), AppUtils.dpToPx(this, 5));
            tv.setText(mSelectedTags.get(i).title);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.delete_white, 0);
            tv.setMaxLines(1);
            tv.setCompoundDrawablePadding(AppUtils.dpToPx(this, 5));
            // Tapping a chip unselects that tag.
            tv.setOnClickListener(v -> removeTag(v));
            mFlSelectedTags.addView(tv);
        }
    }

    private void removeTag(View view) {
        // The chip's text is the tag title, so it matches the entry in the set. Both rows are
        // redrawn so the list drops the tag's highlight.
        selectedTitles.remove(((TextView) view).getText().toString().trim());
        refreshSelectedTags();
        refreshTagList();
    }

    private void refreshTagList() {
        mFlTags.removeAllViews();
        for (int i = 0; i < allTags.size(); i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // contains compares with InvitationTagBean.equals against mSelectedTags as it was last
            // rebuilt.
            if (mSelectedTags.contains(allTags.get(i))) {
                tv.setBackgroundResource(R.drawable.round_rectangle_blue_bg);
                tv.setTextColor(getResources().getColor(R.color.main_bg));
            } else {
                tv.setBackgroundResource(R.drawable.rectangle_tags);
                tv.setTextColor(getResources().getColor(R.color.main_form_nonomal_color));
            }
            tv.setTextSize(16);
            tv.setPadding(AppUtils.dpToPx(this, 5), AppUtils.dpToPx(this, 5), AppUtils.dpToPx(this, 5), AppUtils.dpToPx(this, 5));
            tv.setText(allTags.get(i).title);
            tv.setOnClickListener(v -> selectTag(v));
            mFlTags.addView(tv);
        }
    }

    void selectTag(View view) {
        // The limit is checked before adding, so a fourth tap only shows the "at most three tags"
        // toast. Tapping a tag that is already chosen adds nothing, because the set ignores
        // duplicates.
        if (selectedTitles.size() >= 3) {
            ToastUtils.showToast("最多只能选择三个标签");
        } else {
            TextView tagView = (TextView) view;
            // Only the tapped view is recoloured here; the tag list is not redrawn.
            tagView.setBackgroundResource(R.drawable.round_rectangle_blue_bg);
            tagView.setTextColor(getResources().getColor(R.color.main_bg));
            selectedTitles.add(tagView.getText().toString().trim());
            refreshSelectedTags();
        }
    }

    /** TagSubmitClickListener's submit: the same as the title bar's 完成 */
    void submit(View view) {
        onClick(view);
    }

    /**
     * Linear search of tagCache that returns the first tag with an equal title, or null if there
     * is none. refreshSelectedTags skips titles that come back null.
     */
    private String findPkidByTitle(String title) {
        for (int i = 0; i < tagCache.size(); i++) {
            if (tagCache.get(i).title.equals(title)) {
                return tagCache.get(i).pkid;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes without calling setResult, so the caller gets RESULT_CANCELED and no tags.
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.tv_title_bar_otherbtn:
                Intent intent = new Intent();
                // Returns the list as last rebuilt, with pkids, in the order the tags were chosen.
                intent.putExtra("mSelectedTags", mSelectedTags);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_next_groups:
                showLoading(requestTag);
                break;
        }
    }

    @Override
    public void requestTags(String tag) {
        super.requestTags(tag);
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        JsonPostRequest postRequest = new JsonPostRequest(StringUtils2.getServerUrl() + "/SnsTopic/showSnsTopicTag", params,
                new JsonResponseListener(this), this);
        // Queued under requestTag, the same tag that showLoading receives.
        BaseApplication.mApp.addToRequestQueue(postRequest, requestTag);
    }

    @Override
    public void onTagsLoaded(JSONObject response) {
        super.onTagsLoaded(response);
        try {
            // The loading view is hidden before parsing, so it also goes away when parsing fails.
            hideLoading();
            HttpRes res = ResponseParser.parseResponse(response);
            // Return code 0 means success; any other code shows the server's description and
            // leaves the lists unchanged.
            if (res.getReturnCode() == 0) {
                JSONObject obj = new JSONObject(res.getReturnData());
                allTags = ResponseParser.parseList(obj.getString("list"), InvitationTagBean.class);
                // Appending the new tags lets findPkidByTitle resolve titles the user picks from
                // this batch.
                tagCache.addAll(allTags);
                // The list is drawn first, using mSelectedTags as it stands; then the chips and
                // mSelectedTags are rebuilt from selectedTitles.
                refreshTagList();
                refreshSelectedTags();
            } else {
                ToastUtils.showToast(res.getReturnDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON or parsing error ends here, and the toast asks the user to tap the
            // change-group button to retry.
            ToastUtils.showToast("标签加载失败，请点击换一组重试");
        }
    }

    /**
     * Does nothing when loading ends; results are handled in onTagsLoaded.
     */
    @Override
    public void onLoadingEnd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
