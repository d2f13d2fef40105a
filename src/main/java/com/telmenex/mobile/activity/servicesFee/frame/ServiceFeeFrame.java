/*
 * Shows one tab of service-fee bills in a pull-to-refresh list and pages through them with
 * ServiceFeeController. Pulling down resets page to 1 and fetches again. Pulling up fetches the
 * next page only when the last response reported more, and sets loadingMore so showList appends
 * instead of replacing. Controller callbacks store the response and post MSG_SHOW_LIST, so list
 * updates run through the handler in message order. Tabs that need reloading are shared through
 * the application's refresh-tab map: the All tab marks the other statuses, and each tab removes
 * its own key when it starts.
 */
package com.telmenex.mobile.activity.servicesFee.frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.servicefee.ServiceFeeAdapter;
import com.telmenex.mobile.controller.ServiceFeeController;
import com.telmenex.mobile.controller.listenter.IframeListener;
import com.telmenex.mobile.controller.listenter.ServiceFeeControllerListener;
import com.telmenex.mobile.entity.ServiceFee.ServiceFeeBean;
import com.telmenex.mobile.entity.ServiceFee.ServiceFeeList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.ServiceFeeStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.ArrayList;

public class ServiceFeeFrame extends LazyFragment implements IframeListener, ServiceFeeControllerListener {

    private int tabIndex;
    private PullToRefreshListView pullListView;
    private ListView listView;

    private ServiceFeeAdapter adapter;
    private ServiceFeeList feeList;

    private ArrayList<ServiceFeeBean> shownBeans;
    private ArrayList<ServiceFeeBean> feeBeans;
    protected LoadingDialog loadingDialog;

    /**
     * Message codes for the handler below; they only need to differ from one another within this
     * handler.
     */
    private final int MSG_SHOW_LIST = 0x3001;
    private final int MSG_LOAD_DATA = 0x3002;
    private final int MSG_RELOAD = 0x3003;

    /**
     * hasMore comes from the latest response and decides whether pulling up fetches again.
     * loadingMore marks a load-more request so its result is appended, or so page is stepped back
     * if it fails. page is 1-based.
     */
    private boolean hasMore = false;
    private boolean loadingMore = false;
    private int page = 1;

    /**
     * Runs each queued step (show list, load, reload) one at a time on the looper of the thread
     * that created the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LIST:
                    showList();
                    break;
                case MSG_LOAD_DATA:
                    refreshData();
                    break;
                case MSG_RELOAD:
                    invalidateTabCache();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.frame_order_item);
        // Views are bound before initData queues messages, because handling those messages uses
        // pullListView and listView.
        initListView();
        initData();
    }

    private void initListView() {
        pullListView = (PullToRefreshListView) findViewById(R.id.lv_orders);
        // BOTH enables pulling from either end; showList switches to PULL_FROM_START when there is
        // no data, so an empty list cannot trigger load-more.
        pullListView.setMode(Mode.BOTH);
        pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");
        pullListView.getLoadingLayoutProxy(true, true).setPullLabel("下拉刷新");
        pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");
        pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        updateRefreshTime();
        pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                updateRefreshTime();
                if (refreshView.isHeaderShown()) {
                    // Pull-down: loadingMore stays false, so the next showList replaces feeBeans
                    // instead of appending.
                    page = 1;
                    fetchPage();
                } else {
                    if (hasMore) {
                        // Example: on page 2 with hasMore true, this requests page 3; if that
                        // request fails, resetRefresh sets page back to 2.
                        loadingMore = true;
                        page++;
                        fetchPage();
                    } else {
                        // Nothing more to fetch, so the pull animation ends at once and a toast
                        // tells the user.
                        finishRefresh();
                        DialogUtils.showToast(getActivity(), getString(R.string.end_data_content));
                    }
                }
            }
        });
        listView = pullListView.getRefreshableView();
    }

    private void initData() {
        // The tab index is both the first argument to getLadingBills and this tab's key in the
        // application refresh-tab map.
        tabIndex = getArguments().getInt("intent_int_tab");
        AnalyticsHelper.trackServiceFeeTab(getActivity(), this, tabIndex);
        // Queued in this order: MSG_SHOW_LIST runs first with feeList null and shows the no-data
        // row. MSG_LOAD_DATA then opens the loading dialog and fetches page 1.
        handler.sendEmptyMessage(MSG_SHOW_LIST);
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private void refreshData() {
        showLoading();
        fetchPage();
    }

    private void fetchPage() {
        // Passes this fragment as the listener, so results come back through onListLoaded,
        // onRequestError, onCommonFaied or onActionFailed.
        ServiceFeeController.getInstance(getActivity(), this).getLadingBills(tabIndex, page);
    }

    private void updateRefreshTime() {
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        // Only the start (header) loading layout shows the last-updated time.
        pullListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        refreshIfCacheDirty();
    }

    private void refreshIfCacheDirty() {
        if (SHGTApplication.getInstance().getRefreshTabs() != null
                && SHGTApplication.getInstance().getRefreshTabs().size() > 0) {
            if (SHGTApplication.getInstance().getRefreshTabs().containsKey(tabIndex)) {
                // The key is removed before reloading, so one mark causes one reload.
                SHGTApplication.getInstance().getRefreshTabs().remove(tabIndex);
                reloadFirstPage();
            }
        }
    }

    public void reloadFirstPage() {
        page = 1;
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Clears the pending marks of every tab, not only this one. Nulling adapter makes the next
        // non-empty result create a new adapter and set it on the list again.
        SHGTApplication.getInstance().clearRefreshTabs();
        adapter = null;
        feeList = null;
        feeBeans = null;
        shownBeans = null;
    }

    private void showList() {
        // A non-empty page either extends the current rows (load-more) or replaces them. Replacing
        // keeps the response's own list object, so later pages are appended into that list.
        if (feeList != null && feeList.getLists() != null && feeList.getLists().size() > 0) {
            if (pullListView.getMode() != Mode.BOTH) {
                pullListView.setMode(Mode.BOTH);
            }
            if (loadingMore) {
                feeBeans.addAll(feeList.getLists());
                loadingMore = false;
            } else {
                feeBeans = feeList.getLists();
            }
            updateAdapter();
        } else {
            // An empty refresh result shows a single no-data row and turns off pull-up. An empty
            // load-more result only clears the flag and keeps the rows already shown.
            if (!loadingMore) {
                feeList = new ServiceFeeList();
                feeList.setLists(new ArrayList<ServiceFeeBean>());
                if (adapter != null) {
                    adapter.updateListView(feeList.getLists());
                    // After nulling, updateAdapter builds a new ServiceFeeAdapter, which replaces
                    // the NoOrderAdapter on the list.
                    adapter = null;
                }

                ArrayList<String> lists = new ArrayList<String>();
                lists.add(getString(R.string.statistics_nodata));
                if (pullListView.getMode() != Mode.PULL_FROM_START) {
                    pullListView.setMode(Mode.PULL_FROM_START);
                }
                NoOrderAdapter nOAdapter = new NoOrderAdapter(getActivity(), null, lists,
                        R.layout.include_statistics_nodata);
                listView.setAdapter(nOAdapter);
            } else {
                loadingMore = false;
            }
        }
        // Every branch ends the refresh: the dialog is hidden and CommonUtils sets the pull mode
        // from hasMore.
        finishRefresh();
    }

    private void updateAdapter() {
        // shownBeans is created once and then cleared and refilled from feeBeans, so the same list
        // object is passed to the adapter on every call.
        if (shownBeans == null) {
            shownBeans = new ArrayList<ServiceFeeBean>();
        }
        shownBeans.clear();

        if (feeBeans != null) {
            for (int i = 0; i < feeBeans.size(); i++) {
                shownBeans.add(feeBeans.get(i));
            }
        }

        if (adapter == null) {
            adapter = new ServiceFeeAdapter(getActivity(), shownBeans);
            listView.setAdapter(adapter);
        } else {
            adapter.updateListView(shownBeans);
        }
    }

    private void finishRefresh() {
        hideLoading();
        CommonUtils.completeRefreshWithMode(pullListView, hasMore);
    }

    private void resetRefresh() {
        hideLoading();
        // Undoes the page++ of a failed load-more. Unlike finishRefresh, this ends the pull
        // without changing the mode.
        if (loadingMore) {
            page--;
        }
        loadingMore = false;
        pullListView.onRefreshComplete();
    }

    // Marks the other status tabs for reload, then reloads this one
    @Override
    public void invalidateTabCache() {
        // Only the All tab marks the other status tabs. Any tab reloads its own first page. This
        // runs through MSG_RELOAD after onActionFailed.
        if (tabIndex == ServiceFeeStatus.All.getId()) {
            SHGTApplication.getInstance().addRefreshTab(ServiceFeeStatus.Unpaid.getId(),
                    ServiceFeeStatus.Unpaid.getId());
            SHGTApplication.getInstance().addRefreshTab(ServiceFeeStatus.Billed.getId(),
                    ServiceFeeStatus.Billed.getId());
            SHGTApplication.getInstance().addRefreshTab(ServiceFeeStatus.Paided.getId(),
                    ServiceFeeStatus.Paided.getId());
        }
        reloadFirstPage();
    }

    @Override
    public void showLoading() {
        // Any open dialog is dismissed first, so at most one loading dialog is held.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.buildLoadingDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onRequestError(String errorMsg) {
        resetRefresh();
        DialogUtils.showToast(getActivity(), errorMsg);
    }

    @Override
    public void onListLoaded(ServiceFeeList bean) {
        this.feeList = bean;
        this.hasMore = feeList.isHasMore();
        // Display is deferred to the handler. hasMore is already updated when showList runs.
        handler.sendEmptyMessage(MSG_SHOW_LIST);
    }

    @Override
    public void onActionFailed(String msg) {
        hideLoading();
        // After a failed action, queues a reload through invalidateTabCache and shows the message
        // as a dialog rather than a toast.
        handler.sendEmptyMessage(MSG_RELOAD);
        DialogUtils.showMessageOnly(getActivity(), msg);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // Same rollback as onRequestError, but with no message shown.
        resetRefresh();
    }
}
