/*
 * Runs a two-step risk check for one role tab (buyer or seller) and shows its two result rows in a
 * list. On creation it builds two placeholder rows, starts the loading view and, after a delay,
 * asks RiskController to run the check. Controller callbacks only post messages to the fragment's
 * handler, so all view updates run on the handler's thread. A successful load fills the first row,
 * then fills the second 1.5 s later and tells the home listener. A failed load resets both rows
 * and shows a retry state.
 */
package com.telmenex.mobile.activity.risk.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.risk.RiskDetailActivity;
import com.telmenex.mobile.adapter.risk.RiskFrameListAdapter;
import com.telmenex.mobile.controller.RiskController;
import com.telmenex.mobile.controller.listenter.RiskControllerListener;
import com.telmenex.mobile.controller.listenter.risk.IRiskHomeListener;
import com.telmenex.mobile.controller.listenter.risk.IRiskListener;
import com.telmenex.mobile.entity.risk.RiskBean;
import com.telmenex.mobile.entity.risk.RiskItemBean;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.libs.usercontrols.loading.ProgressLoading;
import com.telmenex.mobile.usercontrols.widget.MyListView;
import com.viewpagerindicator.fragment.LazyFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Gets the controller's result callbacks through RiskControllerListener and row taps from the list
 * adapter through IRiskListener.
 */
public class RiskFrame extends LazyFragment implements RiskControllerListener, IRiskListener {
    private PullToRefreshScrollView refreshScrollView;
    private ScrollView scrollView;
    private ListView listView;
    private RiskFrameListAdapter adapter;
    private RiskBean riskBean;
    private ArrayList<RiskItemBean> riskItems;
    private int tabIndex;
    /**
     * Held weakly so this fragment does not keep the listener reachable, and cleared in
     * releaseViews.
     */
    private WeakReference<IRiskHomeListener> homeListener;

    private TextView companyNameView;
    private TextView waitingDescView;
    private ProgressLoading loadingView;
    /**
     * Private message codes for the handler; only their being distinct matters.
     */
    private final int msgUpdateList = 0x00020001;
    private final int msgFailed = 0x00002006;
    private final int msgRequestRisk = 0x00020004;
    private final int msgFirstStep = 0x00002010;
    private final int msgSecondStep = 0x00002011;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgUpdateList:
                    setupListAdapter();
                    break;
                case msgFailed:
                    showFailed();
                    break;
                case msgFirstStep:
                    showFirstStep();
                    break;
                case msgSecondStep:
                    showSecondStep();
                    break;
                case msgRequestRisk:
                    // Runs 1000 ms after requestRiskData, with the role string that getRoleType
                    // derives from tabIndex.
                    RiskController.getInstance(getActivity(), RiskFrame.this).requestRiskDetect(getRoleType());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Retry only works after a failure, so taps while loading or after completion do
            // nothing.
            if (loadingView.isFailed()) {
                initRiskItems();
                requestRiskData();
            }
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.frame_risk_main);
        // Tab 0 is the buyer view. getRoleType maps tab 1 to "seller" and every other value to
        // "buyer".
        tabIndex = getArguments().getInt("intent_int_tab");
        trackRolePage();
        initViews();
        startLoad();
    }

    private void trackRolePage() {
        if (tabIndex == 0) {
            AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.RiskBuyerFragment.getName());
        } else {
            AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.RiskSellerFragment.getName());
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void onDestroy() {
        // Pending first, second or request steps are removed first, so none of them runs against
        // the views that releaseViews nulls next.
        handler.removeCallbacksAndMessages(null);
        releaseViews();
        super.onDestroy();
    }

    public void setHomeListener(IRiskHomeListener listener) {
        homeListener = new WeakReference<>(listener);
    }

    /**
     * Drops every view and data reference and destroys the loading widget. This runs from
     * onDestroy after the handler queue has been emptied.
     */
    public void releaseViews() {
        refreshScrollView = null;
        scrollView = null;
        listView = null;
        adapter = null;
        riskBean = null;
        riskItems = null;
        if (homeListener != null) {
            homeListener.clear();
            homeListener = null;
        }
        companyNameView = null;
        waitingDescView = null;
        if (loadingView != null) {
            loadingView.destroy();
            loadingView = null;
        }
    }

    private void initViews() {
        listView = (MyListView) findViewById(R.id.listView);
        initTextViews();
        initRefreshView();
    }

    private void initTextViews() {
        companyNameView = (TextView) findViewById(R.id.tvCompanyName);
        waitingDescView = (TextView) findViewById(R.id.tvWaitingDesc);
        loadingView = (ProgressLoading) findViewById(R.id.plLoading);
        // The loading widget and the status text share one retry listener, so either one restarts
        // a failed check.
        loadingView.setOnClickListener(retryListener);
        waitingDescView.setOnClickListener(retryListener);
    }

    /**
     * The first call creates the adapter and attaches it, and later calls only push the current
     * rows. updateListAdapter does the same.
     */
    public void setupListAdapter() {
        if (adapter == null) {
            adapter = new RiskFrameListAdapter(getActivity(), riskBean.getDatas(), getRoleType(), this);
            listView.setAdapter(adapter);
        } else {
            adapter.updateListView(riskBean.getDatas());
        }
    }

    /**
     * Fills the first item with the loaded data and shows the second one a little later.
     */
    public void showFirstStep() {
        if (getActivity() != null) {
            companyNameView.setText(riskBean.getCompanyName());
            // Row 0 takes the first loaded item, and row 1 is set to -10, the status row 0 starts
            // with. Example: on the buyer tab the pickup row gets its result while the billing row
            // moves to that state.
            riskBean.getDatas().get(0).setBean(riskItems.get(0));
            riskBean.getDatas().get(1).setStatus(-10);
            updateListAdapter();
            Message msg = new Message();
            msg.what = msgSecondStep;
            // The second row is filled 1500 ms later by showSecondStep through the handler.
            handler.sendMessageDelayed(msg, 1500);
        }
    }

    public void showSecondStep() {
        if (getActivity() != null) {
            companyNameView.setText(riskBean.getCompanyName());
            // Uses the second loaded item, which onRiskLoaded checked exists (at least two items).
            riskBean.getDatas().get(1).setBean(riskItems.get(1));
            updateListAdapter();
            showCompleted();
            // Marks this tab's check as finished (true) for the home screen. showFailed sends the
            // same call.
            homeListener.get().onRiskToggled(tabIndex, true);
        }
    }

    public void updateListAdapter() {
        if (adapter == null) {
            adapter = new RiskFrameListAdapter(getActivity(), riskBean.getDatas(), getRoleType(), this);
            listView.setAdapter(adapter);
        } else {
            adapter.updateListView(riskBean.getDatas());
        }
    }

    public void showCompleted() {
        if (getActivity() != null) {
            loadingView.stopLoading();
            waitingDescView.setText(getString(R.string.risk_completed));
        }
    }

    private void initRiskItems() {
        // riskBean is created only once and then reused, so the company name set by a previous
        // load stays until a new load replaces it.
        if(riskBean == null){
            riskBean =new RiskBean();
        }

        if (riskBean != null && riskBean.getDatas() != null) {
            // The old row list is emptied before a new two-row list replaces it.
            riskBean.getDatas().clear();
        }
        ArrayList<RiskItemBean> lists = new ArrayList<RiskItemBean>();
        // Both tabs get two rows with billing second. The first row is pickup for buyers and
        // collection for sellers, and it starts at status -10 while billing starts at 0.
        if (tabIndex == 0) {
            lists.add(new RiskItemBean(getString(R.string.risk_detail_title_pickup), -10));
            lists.add(new RiskItemBean(getString(R.string.risk_detail_title_billing), 0));
        } else {
            lists.add(new RiskItemBean(getString(R.string.risk_detail_title_collection), -10));
            lists.add(new RiskItemBean(getString(R.string.risk_detail_title_billing), 0));
        }
        riskBean.setDatas(lists);
        // Posted rather than called directly, so the list update runs through the handler like
        // every other view change.
        handler.sendEmptyMessage(msgUpdateList);
    }

    private void resetItemStatus() {
        // Both rows go back to status 0. This expects the two rows that initRiskItems always
        // builds.
        riskBean.getDatas().get(0).setStatus(0);
        riskBean.getDatas().get(1).setStatus(0);
        updateListAdapter();
    }

    private void startLoad() {
        initRiskItems();
        requestRiskData();
    }

    private void initRefreshView() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
        // Pull-to-refresh is turned off, so the scroll view only scrolls, and reloading happens
        // only through the retry listener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private String getRoleType() {
        String userRole;
        if (tabIndex == 1) {
            userRole = "seller";
        } else {
            userRole = "buyer";
        }
        return userRole;
    }

    /**
     * Shows the loading state and asks for the risk data after a short delay.
     */
    private void requestRiskData() {
        // The spinner starts at once, and the controller call waits 1000 ms in the handler queue.
        loadingView.startLoading();
        Message msg = new Message();
        msg.what = msgRequestRisk;
        handler.sendMessageDelayed(msg, 1000);
    }

    private void showFailed() {
        if (getActivity() != null) {
            // Rows are reset before the failed state shows, so a later retry begins from the
            // initial statuses set by initRiskItems.
            resetItemStatus();
            loadingView.failed();
            waitingDescView.setText(getString(R.string.risk_failed));
            homeListener.get().onRiskToggled(tabIndex, true);
        }
    }

    @Override
    public void onCommonFaied(String msg) {
        // Both failure callbacks post the same message, so either kind of failure ends in
        // showFailed on the handler's thread.
        handler.sendEmptyMessage(msgFailed);
    }

    @Override
    public void onRiskFailed(String msg) {
        handler.sendEmptyMessage(msgFailed);
    }

    @Override
    public void onRiskLoaded(RiskBean bean) {
        if (getActivity() != null) {
            if (bean != null && bean.getDatas().size() > 1) {
                // riskBean already exists here because startLoad builds it before requesting. Only
                // the name is copied now, and the items are applied in two handler steps. A null
                // bean, or one with fewer items than the two rows, counts as a failure.
                riskBean.setCompanyName(bean.getCompanyName());
                riskItems = bean.getDatas();
                handler.sendEmptyMessage(msgFirstStep);
            } else {
                handler.sendEmptyMessage(msgFailed);
            }
        }
    }

    @Override
    public void onRiskItemClick(RiskItemBean bean, int position) {
        Intent myintent = new Intent(getActivity(), RiskDetailActivity.class);
        // The detail screen receives the company name, the tapped row, the role and a
        // riskDetailType chosen from role and row.
        myintent.putExtra("companyName", riskBean.getCompanyName());
        myintent.putExtra("riskTarget", bean);
        myintent.putExtra("roleType", getRoleType());
        // Seller row 0 maps to 2 and buyer row 0 maps to 0, while row 1 maps to 1 for both. Other
        // positions add no type.
        if (getRoleType().equals("seller")) {
            if (position == 0) {
                myintent.putExtra("riskDetailType", 2);
            } else if (position == 1) {
                myintent.putExtra("riskDetailType", 1);
            }
        } else {
            if (position == 0) {
                myintent.putExtra("riskDetailType", 0);
            } else if (position == 1) {
                myintent.putExtra("riskDetailType", 1);
            }
        }
        FragmentActivity activity = getActivity();
        // FragmentActivity is a Context, so a non-null activity is launched through
        // VdsAgent.startActivity.
        if (!(activity instanceof Context)) {
            activity.startActivity(myintent);
        } else {
            VdsAgent.startActivity(activity, myintent);
        }
    }

}
