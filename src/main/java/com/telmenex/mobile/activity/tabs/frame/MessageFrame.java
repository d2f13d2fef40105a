/*
 * Message tab built on BaseFrame's hooks: createContentView supplies the layout, and
 * setupActionBar and initViews wire the title bar and a pull-to-refresh list. The list is backed
 * by InformationAdapter, which starts with MessageBean's local seed list. Each resume with a
 * logged-in user, and each pull, calls InformationController, whose replies come back through the
 * listener methods here. Every reply path stops both the pull indicator and the tab's loading
 * indicator, which is reached through tabFrameListener.
 */
package com.telmenex.mobile.activity.tabs.frame;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.systemNotice.MessageSetActivity;
import com.telmenex.mobile.adapter.systemNotice.InformationAdapter;
import com.telmenex.mobile.controller.InformationController;
import com.telmenex.mobile.controller.listenter.InformationControllerListener;
import com.telmenex.mobile.entity.settings.InformationList;
import com.telmenex.mobile.entity.settings.MessageBean;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;

/**
 * 消息 tab: the message categories with their newest message and unread count, as the message
 * screen shows them, reloaded whenever the tab comes back.
 */
public class MessageFrame extends BaseFrame implements InformationControllerListener {

    /**
     * The pull-down wrapper; its inner ListView is the one that holds the adapter.
     */
    private PullToRefreshListView refreshListView;
    private InformationAdapter adapter;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_message, container, false);
    }

    @Override
    protected void setupActionBar() {
        // The shared bar's back button is hidden, and the message title is shown in its place.
        rootView.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        TextView titleView = (TextView) rootView.findViewById(R.id.messagetitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("消息");
        // Opens the message settings screen.
        ImageButton setButton = (ImageButton) rootView.findViewById(R.id.actionbar_message);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivity(), MessageSetActivity.class));
            }
        });
    }

    @Override
    protected void initViews() {
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.InformationPage.getName());
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.prs_notice_details);
        // Refresh starts only from a pull down at the top; there is no pull up at the bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The seed rows show before any reply arrives, and they stay if the server sends no
        // messages.
        adapter = new InformationAdapter(getActivity(), MessageBean.getInitMessageList());
        refreshListView.getRefreshableView().setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reloads without showing the tab's loading indicator, since the list shows
                // its own; the callbacks still hide both.
                loadMessages();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a login no request is made, and the list keeps what it already shows.
        if (isLoggedIn()) {
            tabFrameListener.showLoading();
            loadMessages();
        }
    }

    private void loadMessages() {
        InformationController.getInstance(getActivity(), this).requestInformation();
    }

    @Override
    public void onInformationLoaded(InformationList informationList) {
        tabFrameListener.hideLoading();
        // Ends the pull animation even when the load came from onResume and no pull is running.
        refreshListView.onRefreshComplete();
        // A null or empty list keeps the rows already shown, e.g. the seed list on a first load.
        if (informationList.getLists() != null && informationList.getLists().size() > 0) {
            adapter.updateListView(informationList.getLists());
        }
    }

    @Override
    public void onFailed(String msg) {
        tabFrameListener.hideLoading();
        refreshListView.onRefreshComplete();
        // Unlike onCommonFaied, this path shows the message to the user.
        DialogUtils.showMessageOnly(getActivity(), msg);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // Only the indicators are reset here; no message is shown.
        tabFrameListener.hideLoading();
        refreshListView.onRefreshComplete();
    }

    /**
     * Empty override: this tab handles no results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        // The tag used is the host activity, not this fragment.
        OkGo.getInstance().cancelTag(getActivity());
        super.onDestroy();
    }
}
