/*
 * Shows one paged list from the /SnsTopic/getMyList endpoint, chosen by the int type extra. Types
 * 1 and 2 query with the signed-in student's id, types 3 and 4 with the studentId extra, and odd
 * types send list type "1" while even types send "2". onResponse builds and queues the list
 * request, and the JSON answer comes back to onJsonResult, which passes types 1 and 3 to the base
 * class through onDataLoaded and types 2 and 4 to a separate reply adapter. Type 1 also gets a
 * swipe delete, which goes through the shared deleting flag into deleteInvitation and then reloads
 * from page 1.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.adapter.InvitationCardAdapter;
import com.dalvebex.gaodun.adapter.InvitationListAdapter2;
import com.dalvebex.gaodun.adapter.InvitationReplyAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewSlideDeleteContainsTitleActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.libpull.PullToRefreshSlideDeleteListView;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CommentInvitationBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TopicInvitationActivity extends BaseListViewSlideDeleteContainsTitleActivity<InvitationInfoBean> {

    /**
     * List mode read from the intent in initParams; every branch here tests it against 1 to 4, and
     * any other value gets no title, no student_id or type in the request, and no detail screen on
     * tap.
     */
    private int type;
    /**
     * Owner id read for types 3 and 4; null when the screen was opened through startWithType.
     */
    private String studentId;
    private BaseListAdapter<CommentInvitationBean> replyAdapter;
    @Bind(R.id.base_pullrefresh_listview)
    PullToRefreshSlideDeleteListView myInvitationListView;
    private boolean invitationLoaded;
    private boolean replyLoaded;
    private boolean invitationDirty;
    private boolean replyDirty;
    private int invitationTotal;
    private int replyTotal;
    /**
     * Reset to 1 by loadData and by the broadcast receiver and tested by refreshInvitationAdapter;
     * the page number actually sent is the base class's pageIndex.
     */
    private int pageIndex3 = 1;
    /**
     * Sent as pageNumber, so each request asks for 10 rows.
     */
    private int pageSize3 = 10;
    /**
     * Page counter for the reply adapter; refreshReplyAdapter reuses that adapter only when this
     * is above 1.
     */
    private int replyPageIndex = 1;
    private BaseListAdapter<InvitationInfoBean> invitationAdapter;
    private List<InvitationInfoBean> invitationList;
    private List<CommentInvitationBean> replyList;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.list_null)
    RelativeLayout listNull;
    /**
     * Row chosen from the swipe menu; deleteInvitation reads its topic_id.
     */
    private InvitationInfoBean selectedInvitation;
    /**
     * 1 while a swipe delete is being requested, 0 otherwise; onResponse checks it to choose
     * between deleting and loading the list.
     */
    private int deleting = 0;

    /**
     * Suited to types 1 and 2, which use the signed-in student; studentId stays null.
     */
    public static void startWithType(FragmentActivity activity, int type) {
        Intent intent = new Intent(activity, TopicInvitationActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Adds the owner id that types 3 and 4 send as student_id.
     */
    public static void startWithStudent(FragmentActivity activity, int type, String student) {
        Intent intent = new Intent(activity, TopicInvitationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("studentId", student);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams() {
        // Falls back to 1 when the caller set no type.
        type = getIntent().getIntExtra("type", 1);
        studentId = getIntent().getStringExtra("studentId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams must run before initView, which picks the title from type, and
        // ButterKnife.bind must run before initView, which reads myInvitationListView.
        initParams();
        setContentView(R.layout.activity_reply_invitation);
        ButterKnife.bind(this);
        initView();
        pullListView = myInvitationListView;
        setListeners();
        if (type == 1) {
            // Only type 1 gets the swipe delete; it comes after initView because it uses the
            // listView that initView assigns.
            initSwipeMenu();
        }
        // Requests the first page as soon as the screen is built.
        requestData(requestTag);

    }

    /**
     * Adds a single delete item to each swipe menu, so index 0 is the only index the click
     * listener acts on.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(R.color.new_main_content_bg_color);
                // set item width
                deleteItem.setWidth(AppUtils.dpToPx(TopicInvitationActivity.this, 90.0F));
                deleteItem.setIcon(R.drawable.slide_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                selectedInvitation = dataList.get(position);
                switch (index) {
                    case 0:
                        // The flag is set only around this call and reset right after it, so
                        // onResponse takes the delete branch only if it runs during requestData.
                        deleting = 1;
                        requestData(requestTag);
                        deleting = 0;
                        break;
                }
                return false;
            }
        });
    }

    public void initView() {
        titleBarContainer.setBackgroundResource(R.drawable.shape_my_topic_center);
        // The refresh wrapper's inner list is cast to SwipeMenuListView so that initSwipeMenu can
        // attach menus to it.
        listView = (SwipeMenuListView) myInvitationListView.getRefreshableView();
        // Type values outside 1 to 4 leave the title text as it was.
        if (type == 1) {
            titleNameView.setText("我的帖子");
        } else if (type == 2) {
            titleNameView.setText("我的回复");
        } else if (type == 3) {
            titleNameView.setText("TA的帖子");
        } else if (type == 4) {
            titleNameView.setText("ta的回复");
        }
        listView.setDividerHeight(0);
        listView.setSelector(R.drawable.list_selector_bg);
        // Row taps go to onItemClick below.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The page counters restart at 1 so a broadcast reload begins from the first
                // page.
                pageIndex = 1;
                pageIndex3 = 1;
                replyPageIndex = 1;
                handleBroadcast(intent);
            }
        };

    }

    /**
     * After the base class has handled the response, dispatches on the deleting flag: with 1 it
     * sends the delete request, otherwise it posts the list query for the current type. For
     * example, type 4 sends student_id from the studentId extra, type "2", page from pageIndex and
     * pageNumber 10, and the answer returns to onJsonResult through JsonResponseListener(this).
     */
    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (deleting == 1) {
            deleteInvitation();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("ticket", UserUtils.getTicket(this));
            if (type == 1) {
                map.put("student_id", UserUtils.getStudentId(this));
                map.put("type", "1");
            } else if (type == 2) {
                map.put("student_id", UserUtils.getStudentId(this));
                map.put("type", "2");
            } else if (type == 3) {
                map.put("student_id", studentId);
                map.put("type", "1");
            } else if (type == 4) {
                map.put("student_id", studentId);
                map.put("type", "2");
            }
            // self_student_id is always the signed-in student, even when student_id names someone
            // else.
            map.put("self_student_id", UserUtils.getStudentId(this));
            map.put("page", String.valueOf(pageIndex));
            map.put("pageNumber", String.valueOf(pageSize3));
            JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopic/getMyList", map, new JsonResponseListener(this),
                    this);
            BaseApplication.mApp.addToRequestQueue(request, requestTag);
        }

    }

    /**
     * Posts the topic_id of selectedInvitation with type "1" to /SnsTopic/delInfo. Its own
     * JsonCallback receives the answer, so the delete result never passes through onJsonResult.
     */
    private void deleteInvitation() {
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserUtils.getTicket(this));
        map.put("topic_id", selectedInvitation.getTopic_id());
        map.put("type", "1");

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopic/delInfo", map, new JsonResponseListener(new JsonCallback() {
            @Override
            public void onJsonResult(JSONObject response) {
                try {
                    // The dialog is dismissed before parsing, so it closes on success, on an error
                    // code and on an exception alike.
                    loadingDialog.dismiss();
                    HttpRes res = ResponseParser.parseResponse(response);
                    if (res.getReturnCode() != 0) {
                        ToastUtils.showToast(res.getReturnDesc());
                    } else {
                        deleting = 0;
                        // After a successful delete the list reloads from page 1.
                        pageIndex = 1;
                        requestData(requestTag);
                        refreshList();
                    }
                } catch (Exception e) {
                    showException(e);
                }
            }
        }), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * startLoading here only writes the empty-state message into textTitle; after that, listNull
     * is shown if it was GONE.
     */
    public void showEmptyView() {
        startLoading();
        if (listNull.getVisibility() == View.GONE) {
            listNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the getMyList answer. A nonzero return code shows its description as a toast;
     * otherwise listTotal decides between clearing to the empty view and parsing the list for the
     * current type. onRefreshComplete runs on both the success path and the exception path, so the
     * pull indicator stops either way.
     */
    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        try {
            HttpRes res = ResponseParser.parseResponse(response);
            onRefreshComplete();
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                JSONObject jsonObject = new JSONObject(res.getReturnData());
                // A missing listTotal throws JSONException, which the catch below reports.
                totalCount = jsonObject.getInt("listTotal");
                // The empty view is hidden on every successful answer and shown again only when
                // the total is zero.
                listNull.setVisibility(View.GONE);
                // With a zero total the list is cleared and the empty view shown.
                if (totalCount == 0) {
                    clearData();
                    showEmptyView();//显示空界面
                } else if (type == 1 || type == 3) {
                    invitationTotal = totalCount;
                    parseInvitationList(jsonObject.getString("list"));
                } else if (type == 2 || type == 4) {
                    replyTotal = totalCount;
                    parseReplyList(jsonObject.getString("list"));
                } else {
                    // Reached only with a nonzero total and a type outside 1 to 4, where no list
                    // is parsed.
                    canRequestMore = true;
                }
            }
        } catch (Exception e) {
            onRefreshComplete();
            e.printStackTrace();
            showException(e);
        }
    }

    /**
     * Skips bodies that StringUtils2.isEmpty rejects and bodies of 2 characters or fewer, such as
     * "[]", so an empty JSON array adds nothing; otherwise the parsed rows go to the base class
     * through onDataLoaded.
     */
    public void parseInvitationList(String str) throws Exception {
        if (!StringUtils2.isEmpty(str) && str.length() > 2) {
            List<InvitationInfoBean> invitations = ResponseParser.parseInfoList(str, false);
            onDataLoaded(invitations);
        }
    }

    /**
     * Reuses the adapter only when pageIndex3 is past 1. With pageSize3 at 10, page 1 gives 10 >
     * 10, which is false, so a new InvitationListAdapter2 over invitationList is built and set on
     * the list; page 2 gives 20 > 10 and only notifies.
     */
    public void refreshInvitationAdapter() {
        if (invitationAdapter != null && pageIndex3 * pageSize3 > pageSize3) {
            invitationAdapter.notifyDataSetChanged();
        } else {
            invitationAdapter = null;
            invitationAdapter = new InvitationListAdapter2(this, invitationList, R.layout.invitation_item_layout);
            listView.setAdapter(invitationAdapter);
        }
    }

    /**
     * Replaces replyList with the parsed page rather than appending to it, then refreshes the
     * reply adapter; like parseInvitationList, it ignores bodies of 2 characters or fewer.
     */
    public void parseReplyList(String str) throws Exception {
        if (!StringUtils2.isEmpty(str) && str.length() > 2) {
            replyList = ResponseParser.parseBeanList(str, CommentInvitationBean.class);
            refreshReplyAdapter();
        }
    }

    /**
     * Same test as refreshInvitationAdapter but on replyPageIndex: at page 1, a new
     * InvitationReplyAdapter over replyList replaces the list's adapter.
     */
    public void refreshReplyAdapter() {
        if (replyAdapter != null && replyPageIndex * pageSize3 > pageSize3) {
            replyAdapter.notifyDataSetChanged();
        } else {
            replyAdapter = null;
            replyAdapter = new InvitationReplyAdapter(this, replyList, R.layout.reply_item_layout);
            listView.setAdapter(replyAdapter);
        }
    }

    /**
     * Builds the card adapter over dataList only for types 1 and 3; for other types, adapter is
     * left as the base class had it.
     */
    @Override
    public void createAdapter() {
        if (type == 1 || type == 3) {
            adapter = new InvitationCardAdapter(this, dataList, R.layout.my_invitation_item_layout);
        }
    }

    /**
     * Pull-to-refresh entry: resets this class's page counters to 1 and requests again, leaving
     * pageIndex untouched.
     */
    @Override
    public void loadData() {
        pageIndex3 = 1;
        replyPageIndex = 1;
        requestData(requestTag);
    }

    /**
     * Changes no counter before requesting.
     */
    @Override
    public void loadMoreData() {
        requestData(requestTag);
    }

    /**
     * Only writes the no-invitation message into textTitle; showEmptyView relies on it for the
     * empty screen.
     */
    @Override
    protected void startLoading() {
        textTitle.setText(R.string.no_invivation_str);
    }

    @Override
    protected void initContent() {
        requestData(requestTag);
    }

    /**
     * Only the title bar's back button is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
        }
    }

    /**
     * For types 1 to 4, subtracts the header count from position, then ignores taps outside
     * dataList, such as a header tap that yields -1. Only types 1 and 3 open a detail screen for
     * the tapped post; types 2 and 4 do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int index = 0;
        if (type == 1 || type == 3) {
            index = position - listView.getHeaderViewsCount();
        }
        if (type == 2 || type == 4) {
            index = position - listView.getHeaderViewsCount();
        }
        if (index < 0 || index >= dataList.size()) {  //必须在点击正确数据时，才显示详情
            return;
        }
        if (type == 1 || type == 3) {
            InvitationInfoBean bean = dataList.get(index);
            if (bean != null) {
                InvitationDetailListActivity.start(this, bean);
            }
        }
    }
}
