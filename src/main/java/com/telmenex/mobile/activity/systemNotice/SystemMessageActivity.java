/*
 * Shows a paged pull-to-refresh list of order transaction messages, requesting five records per
 * page. onCreate wires the list and starts the first load. Pulling the header reloads page 1, and
 * pulling the footer asks for the next page while the last reply said more exist. The flags
 * initialLoad, headerRefreshing and footerLoading record which kind of request is in flight, so
 * onOrderTransactionLoaded knows whether to replace or extend the stored list. The result goes
 * through the handler to refreshList, which fills or rebuilds the adapter or shows a no-data row.
 */
package com.telmenex.mobile.activity.systemNotice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.systemNotice.OrdertransactionAdapter;
import com.telmenex.mobile.controller.OrderTransactionController;
import com.telmenex.mobile.controller.listenter.OrdertTransactionControllerListener;
import com.telmenex.mobile.entity.settings.OrderTransactionList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;

import java.util.ArrayList;

/**
 * 系统消息
 * Controller：OrderTransactionController
 * Request：loadTransactions
 * ListenerEvent: onOrderTransactionLoaded
 */
public class SystemMessageActivity extends BaseActivity implements OrdertTransactionControllerListener {

    private PullToRefreshListView refreshListView;

    /**
     * Page number sent to the server, starting at 1. It is raised before a footer load and lowered
     * again by resetLoadState if that load fails.
     */
    private int page = 1;
    private boolean headerRefreshing = false;               // 下拉刷新
    private boolean footerLoading = false;                  // 加载更多
    /**
     * Set only by refresh(). The next result then replaces the stored list, just as a header
     * refresh does.
     */
    private boolean initialLoad = false;                    // 初始化加载

    private ListView listView;
    private OrdertransactionAdapter adapter;

    private final int refreshMessageWhat = 17;

    /**
     * Taken from every successful reply and cleared when a result is empty. It decides whether a
     * footer pull sends a request and is passed on by finishRefreshing.
     */
    private boolean hasMore = false;                        // 如果更多数据，为true; 没有更多数据则为false

    /**
     * Accumulated result. It is replaced on initial and header loads and extended in place on
     * footer loads, and its inner list is what the adapter shows.
     */
    private OrderTransactionList orderTransactionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_news_order_transaction);
        AnalyticsHelper.setPageName(this, AliasName.SystemMessagePage.getName());

        new ActionBarHelper(this, this).setupTitleBar(getString(R.string.message_xitong));
        refreshListView = (PullToRefreshListView) findViewById(R.id.ordertransaction_listview);
        PullToRefreshHelper.setupPullToRefresh(refreshListView);
        PullToRefreshHelper.setLastUpdateTime(this, refreshListView);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshHelper.setLastUpdateTime(SystemMessageActivity.this, refreshListView);
                // isHeaderShown separates a pull from the top, which reloads page 1, from a pull
                // at the bottom, which asks for the next page.
                if (refreshView.isHeaderShown()) {
                    headerRefreshing = true;
                    page = 1;
                    requestOrders();
                } else {
                    // With no more pages no request is sent, so finishRefreshing is called here
                    // directly and a toast reports the end of the data.
                    if (hasMore) {
                        footerLoading = true;
                        page++;
                        requestOrders();
                    } else {
                        finishRefreshing();
                        DialogUtils.showToast(SystemMessageActivity.this, getString(R.string.end_data_content));
                    }
                }
            }
        });
        listView = refreshListView.getRefreshableView();

        refresh();
    }

    /**
     * The reply arrives through onOrderTransactionLoaded, onLoadFailed or onCommonFaied, and each
     * of these paths hides the loading indicator again.
     */
    private void requestOrders() {
        showLoading();
        OrderTransactionController.getInstance(this, this).loadTransactions(5, page);
    }

    /**
     * 触发刷新
     */
    public void refresh() {
        // Marks the load as initial so its result replaces any list already stored.
        initialLoad = true;
        page = 1;
        requestOrders();
    }

    /**
     * 刷新数据填充数据框
     */
    private void refreshList() {
        // For a non-empty result, the adapter is created once and afterwards only handed the new
        // list.
        if (orderTransactionList != null && orderTransactionList.getLists() != null && orderTransactionList.getLists().size() > 0) {
            if (adapter == null) {
                adapter = new OrdertransactionAdapter(SystemMessageActivity.this, orderTransactionList.getLists());
                listView.setAdapter(adapter);
            } else {

                adapter.updateListView(orderTransactionList.getLists());
            }
        } else {
            // An empty result ends paging and replaces the list with a single no-data row.
            hasMore = false;
            showNoData();
        }

        // The pull indicator is stopped on both paths, after the list has been updated.
        refreshListView.onRefreshComplete();
        finishRefreshing();
    }

    /**
     * 显示空数据
     */
    private void showNoData() {

        ArrayList<String> lists = new ArrayList<String>();
        lists.add(getString(R.string.statistics_nodata));
        // Only pulling from the top stays enabled, so the user can retry but cannot page past an
        // empty list.
        if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        NoOrderAdapter nOAdapter = new NoOrderAdapter(SystemMessageActivity.this, null, lists, R.layout.include_statistics_nodata);
        // Dropping the adapter makes the next non-empty result build a new OrdertransactionAdapter
        // instead of updating one that is no longer attached.
        adapter = null;
        listView.setAdapter(nOAdapter);
    }

    /**
     * 订单数据等到监听
     */
    @Override
    public void onOrderTransactionLoaded(OrderTransactionList lists) {
        // The lists argument must be non-null, because isHasMore is read before any check.
        // hideLoading here pairs with the showLoading call made in requestOrders.
        hideLoading();

        hasMore = lists.isHasMore();
        // Initial and header loads replace the stored list outright. Example: a footer load of
        // page 3 with four rows appends them, and refreshList then passes the grown list to
        // updateListView.
        if (initialLoad) {
            orderTransactionList = lists;
            initialLoad = false;
        }
        if (headerRefreshing) {
            orderTransactionList = lists;
            headerRefreshing = false;
        }
        // A footer page is appended only when it has rows, so an empty page leaves the stored list
        // as it was.
        if (footerLoading) {
            if (lists != null && lists.getLists() != null && lists.getLists().size() > 0) {
                orderTransactionList.getLists().addAll(lists.getLists());
            }
            footerLoading = false;
        }

        // Rendering is deferred to the handler instead of being done inside this callback.
        handler.sendEmptyMessage(refreshMessageWhat);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case refreshMessageWhat:
                    refreshList();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onLoadFailed(String errorMsg) {
        resetLoadState();
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        resetLoadState();
    }

    @Override
    protected void onDestroy() {
        // Pending refresh messages are cleared before the views they touch are set to null.
        handler.removeMessages(refreshMessageWhat);
        releaseViews();
        //移除请求监听
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void releaseViews() {
        adapter = null;
        listView = null;
        refreshListView = null;
        orderTransactionList = null;
    }

    /**
     * 加载完成后的处理
     */
    private void finishRefreshing() {
        hideLoading();
        CommonUtils.completeRefreshWithMode(refreshListView,hasMore);
    }

    /**
     * Clears every request flag after a failure. Example: if loading page 3 fails, page drops back
     * to 2, so the next footer pull requests page 3 again.
     */
    private void resetLoadState() {
        if (footerLoading) {
            page--;
        }
        initialLoad = false;
        footerLoading = false;
        headerRefreshing = false;
        finishRefreshing();
    }

}
