/*
 * Lists transaction notices page by page in a pull-to-refresh list. onCreate sets up the pull
 * handler and starts with reload. Pulling the header reloads page 1, and pulling the footer asks
 * for the next page only while the last response said there is more. Each request sets one of
 * three flags, which onOrderTransactionLoaded reads to either replace the held list or append to
 * it; it then posts a message whose handler builds or updates the adapter. Failures clear the
 * flags and undo a footer page step, and onDestroy drops pending messages and cancels requests
 * before releasing the views.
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

public class LogisticsInformActivity extends BaseActivity implements OrdertTransactionControllerListener {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private OrdertransactionAdapter adapter;
    private OrderTransactionList orderTransactions;
    /**
     * 1-based page to request next; only the pull handler and reload change it, and
     * resetLoadingState can step it back.
     */
    private int pageNumber = 1;
    /**
     * isInitialLoad, isRefreshing and loadingMore record which kind of request is in flight, so
     * the load callback knows whether to replace or append; resetLoadingState clears all three.
     */
    private boolean isRefreshing = false;
    private boolean loadingMore = false;
    private boolean isInitialLoad = false;
    private final int dataLoadedWhat = 0x11;
    /**
     * Copied from each response; it gates footer pulls and is forced to false when a result is
     * empty.
     */
    private boolean hasMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_news_order_transaction);
        AnalyticsHelper.setPageName(this, AliasName.LogisticsInformPage.getName());
        ActionBarHelper actionBarHelper = new ActionBarHelper(this, this);
        actionBarHelper.setupTitleBar(getString(R.string.message_wuliu));
        refreshListView = (PullToRefreshListView) findViewById(R.id.ordertransaction_listview);
        PullToRefreshHelper.setupPullToRefresh(refreshListView);
        PullToRefreshHelper.setLastUpdateTime(this, refreshListView);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshHelper.setLastUpdateTime(LogisticsInformActivity.this, refreshListView);
                if (refreshView.isHeaderShown()) {
                    isRefreshing = true;
                    pageNumber = 1;
                    requestOrders();
                } else {
                    if (hasMore) {
                        loadingMore = true;
                        pageNumber++;
                        requestOrders();
                    } else {
                        finishRefresh();
                        DialogUtils.showToast(LogisticsInformActivity.this,
                                getString(R.string.end_data_content));
                    }
                }
            }
        });
        listView = refreshListView.getRefreshableView();
        reload();
    }

    private void requestOrders() {
        showLoading();
        OrderTransactionController controller = OrderTransactionController.getInstance(this, this);
        // The answer arrives later through onOrderTransactionLoaded or one of the two failure
        // callbacks, and each of them hides the loading view again.
        controller.loadTransactions(4, pageNumber);
    }

    public void reload() {
        isInitialLoad = true;
        pageNumber = 1;
        requestOrders();
    }

    /**
     * Created while the activity is built, so updateList runs on that thread after each load
     * callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dataLoadedWhat:
                    updateList();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void updateList() {
        if (orderTransactions != null && orderTransactions.getLists() != null
                && orderTransactions.getLists().size() > 0) {
            // A null adapter means none exists yet or showEmptyView replaced it, so a new one is
            // created and attached.
            if (adapter == null) {
                adapter = new OrdertransactionAdapter(this, orderTransactions.getLists());
                listView.setAdapter(adapter);
            } else {
                adapter.updateListView(orderTransactions.getLists());
            }
        } else {
            hasMore = false;
            showEmptyView();
        }
        refreshListView.onRefreshComplete();
        finishRefresh();
    }

    private void showEmptyView() {
        ArrayList<String> tipsList = new ArrayList<String>();
        tipsList.add(getString(R.string.statistics_nodata));
        // Switching to header-only pulling stops footer loads while the empty tips are shown.
        if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        NoOrderAdapter nOAdapter = new NoOrderAdapter(LogisticsInformActivity.this, null, tipsList, R.layout.include_statistics_nodata);
        listView.setAdapter(nOAdapter);
        // Cleared so that the next non-empty result attaches a new list adapter instead of
        // updating one that is no longer shown.
        adapter = null;
    }

    @Override
    public void onOrderTransactionLoaded(OrderTransactionList orderTransactions) {
        hideLoading();
        hasMore = orderTransactions.isHasMore();
        if (isInitialLoad) {
            this.orderTransactions = orderTransactions;
            isInitialLoad = false;
        }
        if (isRefreshing) {
            this.orderTransactions = orderTransactions;
            isRefreshing = false;
        }
        // Appends to the list kept from earlier pages; for example, page 1 with 10 rows plus page
        // 2 with 10 rows gives 20 rows to show.
        if (loadingMore) {
            // add to current list.
            if (orderTransactions != null && orderTransactions.getLists() != null && orderTransactions.getLists().size() > 0) {
                this.orderTransactions.getLists().addAll(orderTransactions.getLists());
            }
            loadingMore = false;
        }
        // The adapter work is posted to the handler instead of being done inside this callback.
        handler.sendEmptyMessage(dataLoadedWhat);
    }

    @Override
    public void onLoadFailed(String message) {
        resetLoadingState();
        DialogUtils.showMessageOnly(LogisticsInformActivity.this, message);
    }

    @Override
    public void onCommonFaied(String message) {
        resetLoadingState();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending update so that updateList cannot run after the views are cleared
        // below.
        handler.removeCallbacksAndMessages(null);
        releaseViews();
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void releaseViews() {
        adapter = null;
        listView = null;
        refreshListView = null;
        orderTransactions = null;
    }

    private void finishRefresh() {
        hideLoading();
        CommonUtils.completeRefreshWithMode(refreshListView, hasMore);
    }

    private void resetLoadingState() {
        if (loadingMore) {
            // Undoes the footer step so the failed page is requested again: after page 2, a failed
            // pull for page 3 leaves pageNumber at 2, and the next pull asks for page 3 again.
            pageNumber--;
        }
        isInitialLoad = false;
        loadingMore = false;
        isRefreshing = false;
        finishRefresh();
    }
}
