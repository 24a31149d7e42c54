/*
 * Shows a paged list of replies fetched from /SnsTopic/getMyList, using the type extra in the same
 * way as the post list: types 1 and 2 query with the signed-in student, 3 and 4 with the studentId
 * extra, odd types send list type "1" and even types "2". onResponse queues either the list query
 * or, when the deleting flag is 1, deleteReply. List answers arrive in onJsonResult, and reply
 * pages reach the base class through onDataLoaded and the InvitationReplyAdapter built in
 * createAdapter. Type 2 gets a swipe delete, and tapping a reply opens the post detail or the
 * comment detail that matches the reply's own type.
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
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TopicReplyActivity extends BaseListViewSlideDeleteContainsTitleActivity<CommentInvitationBean> {
    /**
     * List mode read in initParams; each branch tests it against 1 to 4.
     */
    private int type;
    /**
     * Owner id read for types 3 and 4; null when the screen was opened through startWithType.
     */
    private String studentId;
    /**
     * Reset to 1 by loadData and by the receiver; the page actually sent is the base class's
     * pageIndex.
     */
    private int pageIndex4 = 1;
    /**
     * Sent as pageNumber, so each request asks for 10 rows.
     */
    private int pageSize4 = 10;
    @Bind(R.id.base_pullrefresh_listview)
    PullToRefreshSlideDeleteListView myInvitationListView;
    private BaseListAdapter<CommentInvitationBean> replyAdapter;
    private boolean invitationLoaded;
    private boolean replyLoaded;
    private boolean invitationDirty;
    private boolean replyDirty;
    private int invitationTotal;
    private int replyTotal;
    private int replyPageIndex = 1;
    private BaseListAdapter<InvitationInfoBean> invitationAdapter;
    private List<InvitationInfoBean> invitationList;
    private List<CommentInvitationBean> replyList;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.list_null)
    RelativeLayout listNull;
    /**
     * Row chosen from the swipe menu; deleteReply reads its ids.
     */
    private CommentInvitationBean selectedReply;
    /**
     * 1 while a swipe delete is being requested, 0 otherwise; onResponse checks it.
     */
    private int deleting = 0;

    public static void startWithType(FragmentActivity activity, int type) {
        Intent intent = new Intent(activity, TopicReplyActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Adds the owner id that types 3 and 4 send as student_id.
     */
    public static void startWithStudent(FragmentActivity activity, int type, String student) {
        Intent intent = new Intent(activity, TopicReplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("studentId", student);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams() {
        // Falls back to 2 when the caller set no type.
        type = getIntent().getIntExtra("type", 2);
        studentId = getIntent().getStringExtra("studentId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams must run before initView, which reads type, and ButterKnife.bind must run
        // before initView, which reads myInvitationListView.
        initParams();
        setContentView(R.layout.activity_reply_invitation);
        ButterKnife.bind(this);
        initView();
        pullListView = myInvitationListView;
        setListeners();
        // Only type 2 gets the swipe delete; it comes after initView because it uses the listView
        // that initView assigns.
        if (type == 2) {
            initSwipeMenu();
        }
        requestData(requestTag);
    }

    public void initView() {
        titleBarContainer.setBackgroundResource(R.drawable.shape_my_topic_center);
        if (type == 1) {
            titleNameView.setText("我的帖子");
        } else if (type == 2) {
            titleNameView.setText("我的回复");
        } else if (type == 3) {
            titleNameView.setText("TA的帖子");
        } else if (type == 4) {
            titleNameView.setText("TA的回复");
        }
        // The refresh wrapper's inner list is cast to SwipeMenuListView so initSwipeMenu can
        // attach menus to it.
        listView = (SwipeMenuListView) myInvitationListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        listView.setSelector(R.drawable.list_selector_bg);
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
                deleteItem.setWidth(AppUtils.dpToPx(TopicReplyActivity.this, 90.0F));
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
                selectedReply = dataList.get(position);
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

    /**
     * Chooses the endpoint from the selected row. A row with a reply_id goes to
     * /SnsTopicReply/delInfo with that id as floor_reply_id, and a row without one goes to
     * /SnsTopic/delInfo with type "2". Both send the signed-in student, the topic_id and the row's
     * pkid as reply_id, and the answer goes to this method's own callback, not to onJsonResult.
     */
    public void deleteReply() {
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserUtils.getTicket(this));
        map.put("student_id", UserUtils.getStudentId(this));
        map.put("topic_id", selectedReply.getTopic_id());
        String path;
        if (selectedReply.getReply_id() != null) {
            map.put("floor_reply_id", selectedReply.getReply_id());
            path = "/SnsTopicReply/delInfo";
        } else {
            map.put("type", "2");
            path = "/SnsTopic/delInfo";
        }
        map.put("reply_id", selectedReply.getPkid());

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + path, map, new JsonResponseListener(new JsonCallback() {
            @Override
            public void onJsonResult(JSONObject response) {
                try {
                    HttpRes res = ResponseParser.parseResponse(response);
                    if (res.getReturnCode() != 0) {
                        // The loading dialog is dismissed here and on the exception path; the
                        // success path reloads without dismissing it.
                        loadingDialog.dismiss();
                        ToastUtils.showToast(res.getReturnDesc());
                    } else {
                        deleting = 0;
                        // On success the list reloads from page 1.
                        pageIndex = 1;
                        requestData(requestTag);
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    showException(e);
                }
            }
        }), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The page counters restart at 1 so a broadcast reload begins from the first
                // page.
                pageIndex = 1;
                pageIndex4 = 1;
                replyPageIndex = 1;
                handleBroadcast(intent);
            }
        };

    }

    /**
     * After the base class has handled the response, dispatches on the deleting flag: with 1 it
     * sends the delete, otherwise it posts the list query. For example, type 2 sends the signed-in
     * student as both student_id and self_student_id, type "2", page from pageIndex and pageNumber
     * 10.
     */
    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (deleting == 1) {
            deleteReply();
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
            map.put("self_student_id", UserUtils.getStudentId(this));
            map.put("page", String.valueOf(pageIndex));
            map.put("pageNumber", String.valueOf(pageSize4));
            JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopic/getMyList", map, new JsonResponseListener(this),
                    this);
            BaseApplication.mApp.addToRequestQueue(request, requestTag);
        }

    }

    /**
     * startLoading here only writes the no-reply message into textTitle; after that, listNull is
     * shown if it was GONE.
     */
    protected void showEmptyView() {
        startLoading();
        if (listNull.getVisibility() == View.GONE) {
            listNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the getMyList answer. A nonzero return code shows its description as a toast;
     * otherwise listTotal decides between the empty view and parsing for the current type.
     * onRefreshComplete runs on both the success path and the exception path.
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
                totalCount = jsonObject.getInt("listTotal");
                // The empty view is hidden on every successful answer and shown again only when
                // the total is zero.
                listNull.setVisibility(View.GONE);
                // With a zero total the list is cleared and the empty view shown. A missing
                // listTotal throws, and the catch reports it through showException.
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
                    // Reached only with a nonzero total and a type outside 1 to 4.
                    canRequestMore = true;
                }
            }
        } catch (Exception e) {
            onRefreshComplete();
            e.printStackTrace();
            showException(e);
        }
    }

    public void parseInvitationList(String str) throws Exception {
        if (!StringUtils2.isEmpty(str) && str.length() > 2) {
            ResponseParser.parseInfoList(str, false);
        }
    }

    /**
     * Skips bodies that StringUtils2.isEmpty rejects and bodies of 2 characters or fewer, such as
     * "[]"; otherwise the parsed replies go to the base class through onDataLoaded.
     */
    public void parseReplyList(String str) throws Exception {
        if (!StringUtils2.isEmpty(str) && str.length() > 2) {
            List<CommentInvitationBean> invitations = ResponseParser.parseBeanList(str, CommentInvitationBean.class);
            onDataLoaded(invitations);
        }
    }

    /**
     * Builds the reply adapter over dataList for every type except 1 and 3, including values
     * outside 1 to 4.
     */
    @Override
    public void createAdapter() {
        if (type != 1 && type != 3) {
            adapter = new InvitationReplyAdapter(this, dataList, R.layout.reply_item_layout);
        }
    }

    /**
     * Pull-to-refresh entry: resets this class's page counters to 1 and requests again, leaving
     * pageIndex untouched.
     */
    @Override
    public void loadData() {
        pageIndex4 = 1;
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
     * Only writes the no-reply message into textTitle; showEmptyView relies on it for the empty
     * screen.
     */
    @Override
    protected void startLoading() {
        textTitle.setText(R.string.no_reply_str);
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
     * For types 1 to 4, subtracts the header count from position and ignores taps outside
     * dataList; only types 2 and 4 then open anything.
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
        if (type == 2 || type == 4) {
            CommentInvitationBean bean = dataList.get(index);
            // Rows whose g_status equals "1" open nothing.
            if (bean != null && !bean.getG_status().equals("1")) {
                // The reply's type string is parsed with 3 passed as the default. A value of 1
                // opens the post detail from topic_id alone, 2 and 3 open CommentDetailActivity
                // with topic_id, floor_reply_id and floor, and any other number does nothing.
                int int_type = StringUtils.parseIntOrDefault(bean.getType(), 3);
                String topic_id = bean.getTopic_id();
                String floor = bean.getFloor();
                String floorReplyId = bean.getFloor_reply_id();
                switch (int_type) {
                    case 1:
                        InvitationDetailListActivity.start(this, new InvitationInfoBean(topic_id));
                        break;
                    case 2:
                        CommentDetailActivity.start(this, topic_id, floorReplyId, floor);
                        break;
                    case 3:
                        CommentDetailActivity.start(this, topic_id, floorReplyId, floor);
                        break;
                }
            }
        }
    }
}
