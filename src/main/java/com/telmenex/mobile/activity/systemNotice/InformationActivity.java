package com.telmenex.mobile.activity.systemNotice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.systemNotice.InformationAdapter;
import com.telmenex.mobile.controller.InformationController;
import com.telmenex.mobile.controller.listenter.InformationControllerListener;
import com.telmenex.mobile.entity.settings.InformationList;
import com.telmenex.mobile.entity.settings.MessageBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.NoticeBadgeManager;

import java.util.ArrayList;

/**
 * Message list screen. It shows a seed list at once, replaces it with the server list, and on
 * leaving updates the seller badge from the unread counts.
 */
public class InformationActivity extends BaseActivity implements
        InformationControllerListener {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private InformationAdapter adapter;
    private InformationList informationList;
    private ImageButton messageButton;
    private TextView titleView;
    private ArrayList<MessageBean> messages;
    /**
     * Both values are constant case labels in the handler switch, so they must stay distinct.
     */
    private final int dataLoadedWhat = 0x11;
    private final int initWhat = 0x12;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message);
        AnalyticsHelper.setPageName(this,
                AliasName.InformationPage.getName());
        initTitleBar();
        setupListView();
        loadMessages();
    }

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.messagetitle);
        titleView.setVisibility(TextView.VISIBLE);
        titleView.setText("消息");
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_back.setVisibility(LinearLayout.VISIBLE);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }

    private void loadMessages() {
        // Seeds a list so the screen has rows before the request returns.
        if (messages == null) {
            messages = MessageBean.getInitMessageList();
        }
        // Queued rather than called directly, so the seed list reaches the adapter after onCreate
        // has returned.
        handler.sendEmptyMessage(initWhat);
        fetchMessages();
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };
    /**
     * Built while the activity is constructed on the main thread, so messages sent from controller
     * callbacks are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dataLoadedWhat:
                    applyLoadedList();
                    updateAdapter();
                    break;
                // Falls through into default, which only breaks.
                case initWhat:
                    updateAdapter();
                default:
                    break;
            }
        }
    };

    private void applyLoadedList() {
        // Replaces rather than merges, so each load shows exactly the server's list.
        messages = informationList.getLists();
    }

    private void fetchMessages() {
        showLoading();
        requestInformation();
    }

    private void requestInformation() {
        InformationController.getInstance(this, this).requestInformation();
    }

    private void setupListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.prs_notice_details);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshListView.getRefreshableView();
        messageButton = (ImageButton) findViewById(R.id.actionbar_message);
        messageButton.setOnClickListener(new MessageSetClickListener());
        refreshListView.getLoadingLayoutProxy(false, true)
                .setReleaseLabel("松开加载更多");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("下拉刷新");
        updateRefreshTime();
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        updateRefreshTime();
                        // The list only pulls from the start, so this is the only refresh path.
                        if (refreshView.isHeaderShown()) {
                            fetchMessages();
                        }
                    }
                });
    }

    private void updateRefreshTime() {
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshListView.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel(label);
    }

    private void stopRefreshing() {
        hideLoading();
        CommonUtils.completeRefreshDelayed(refreshListView);
    }

    private void updateAdapter() {
        // A null or empty list leaves the adapter as it was, so an empty response keeps the rows
        // already shown. The pull indicator is still completed.
        if (messages != null && messages.size() > 0) {
            if (adapter == null) {
                adapter = new InformationAdapter(this, messages);
                listView.setAdapter(adapter);
            } else {
                adapter.updateListView(messages);
            }
        }
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onCommonFaied(String message) {
        stopRefreshing();
    }

    @Override
    public void onInformationLoaded(InformationList informationList) {
        hideLoading();
        // Stored first, then handed to the handler, so the swap and adapter update run on the main
        // looper.
        this.informationList = informationList;
        handler.sendEmptyMessage(dataLoadedWhat);
    }

    @Override
    public void onFailed(String message) {
        hideLoading();
        refreshListView.onRefreshComplete();
        DialogUtils.showMessageOnly(this, message);
    }

    class MessageSetClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.actionbar_message:
                    Intent intent = new Intent(InformationActivity.this,
                            MessageSetActivity.class);
                    InformationActivity activity = InformationActivity.this;
                    if (activity instanceof Context) {
                        VdsAgent.startActivity(activity, intent);
                    } else {
                        activity.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Must run before clearViews, which nulls informationList and would turn this into a
        // no-op.
        updateSellerBadge();
        handler.removeCallbacksAndMessages(null);
        clearViews();
        // Cancels any OkGo requests tagged with this activity, so none complete after the views
        // are nulled.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void clearViews() {
        refreshListView = null;
        listView = null;
        adapter = null;
        informationList = null;
        messageButton = null;
        titleView = null;
    }

    // clears the badge when nothing is unread, otherwise stores the ids still unread
    private void updateSellerBadge() {
        // Nothing is done when the list never loaded or came back empty, so the badge keeps its
        // previous state.
        if (informationList != null && informationList.getLists() != null
                && informationList.getLists().size() > 0) {
            int unreadCount = 0;
            StringBuilder unReadIds = new StringBuilder();
            for (MessageBean bean : informationList.getLists()) {
                unreadCount += bean.getUnreadCount();
                if (bean.getUnreadCount() > 0) {
                    unReadIds.append(bean.getUnreadIds()).append(",");
                }
            }
            // Example: rows with unread counts 0, 2 and 1, with ids "7,9" and "3", give
            // unreadCount 3 and ids "7,9,3,". The trailing comma is cut when saving.
            if (unreadCount == 0) {
                NoticeBadgeManager.clearSellerBadge(this);
            } else if (SHGTCookie.getInstance().getNewsIdCount() > unreadCount
                    && unReadIds.length() > 0) {
                // Written only when the stored news id count exceeds the total unread and at least
                // one id was collected. Otherwise nothing is saved.
                NoticeBadgeManager.saveSellerUnreadIds(this,
                        unReadIds.substring(0, unReadIds.length() - 1));
            }
        }
    }
}
