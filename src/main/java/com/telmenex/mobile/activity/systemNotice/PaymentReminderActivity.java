/*
 * Shows the payment reminder message list and opens a purchase order, fee or thaw screen for a
 * tapped row by its type id. Every request asks OrderTransactionController for category 3, one
 * page at a time. loadInitial() and the pull-to-refresh listener set a mode flag and a page before
 * loadData() runs. onOrderTransactionLoaded replaces or appends rows by mode and posts
 * MSG_REFRESH, so updateList() rebinds the list through the handler. Failures go through
 * resetLoadingState(), which rolls back a load-more page and closes the pull gesture.
 */
package com.telmenex.mobile.activity.systemNotice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.contractThaw.DefaultToThawActivity;
import com.telmenex.mobile.activity.servicesFee.ServiceFeeActivity;
import com.telmenex.mobile.activity.settings.OrderDetailActivity;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeDetailActivity;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.systemNotice.OrdertransactionAdapter;
import com.telmenex.mobile.controller.OrderTransactionController;
import com.telmenex.mobile.controller.listenter.OrdertTransactionControllerListener;
import com.telmenex.mobile.entity.order.PurchaseOrder;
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
 * 消息中付款提醒
 */
public class PaymentReminderActivity  extends BaseActivity implements OrdertTransactionControllerListener {

    private PullToRefreshListView pullListView;
    private OrdertransactionAdapter adapter;
    private ListView listView;
    /**
     * Rows shown so far. An initial load or pull-down replaces it, a load-more appends to it, and
     * the click listener reads it.
     */
    private OrderTransactionList orderTransactionList;
	/**
	 * One-based page last requested; a failed load-more lowers it back.
	 */
	private int page = 1;
	/**
	 * One of these flags is set before each request so onOrderTransactionLoaded knows whether to
	 * replace or append.
	 */
	private boolean isRefreshing = false;
	private boolean isLoadingMore = false;
	private boolean isInitialLoad = false;
	/**
	 * Message id that the handler maps to updateList().
	 */
	private final int MSG_REFRESH = 17;
	/**
	 * Copied from the last response. While it is false, a pull-up only shows the end-of-data
	 * toast.
	 */
	private boolean hasMore = false;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_news_order_transaction);
		AnalyticsHelper.setPageName(this, AliasName.PaymentReminderPage.getName());
        new ActionBarHelper(this, PaymentReminderActivity.this).setupTitleBar(getString(R.string.message_fukun));

        //列表加载
        pullListView = (PullToRefreshListView) findViewById(R.id.ordertransaction_listview);

        PullToRefreshHelper.setupPullToRefresh(pullListView);
        PullToRefreshHelper.setLastUpdateTime(PaymentReminderActivity.this, pullListView);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onRefresh (PullToRefreshBase<ListView> refreshView) {

                PullToRefreshHelper.setLastUpdateTime(PaymentReminderActivity.this, pullListView);

                // Pulling down from the header always restarts at page 1; pulling up fetches the
                // next page only while more were reported.
                if(refreshView.isHeaderShown() ){
                    isRefreshing = true;
                    page = 1;
                    loadData();
                }else if (hasMore) {
                    isLoadingMore = true;
                    page++;
                    loadData();
                } else {
					// With nothing more to fetch, the gesture is closed and only the end toast
					// appears.
					finishRefresh();
                        DialogUtils.showToast(PaymentReminderActivity.this,
                                PaymentReminderActivity.this.getString(R.string.end_data_content));
                }
            }

        });

        listView = pullListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            @Instrumented
            public void onItemClick (AdapterView<?> arg0, View arg1, int position, long arg3) {
                VdsAgent.onItemClick(this, arg0, arg1, position, arg3);
                if (orderTransactionList != null && orderTransactionList.getLists() != null
                        && orderTransactionList.getLists().size() > 0) {
                    //减去列表头部位置
                    int index = position - 1;
                    // The header takes adapter position 0, so a tap on position 1 reads row 0.
                    String orderId = orderTransactionList.getLists().get(index).getOrderId();
                    // The type id is compared as a string and the receiver type is not consulted.
                    // A row whose type is not "31" to "34" leaves the tap without any action.
                    switch (orderTransactionList.getLists().get(index).getTypeId()){
                        case "31":
                            // The purchase order is built from the row's id and code and passed
                            // under "orderdata".
                            PurchaseOrder order = new PurchaseOrder(true);
                            order.setOrderId(orderId);
                            order.setOrderCode(orderTransactionList.getLists().get(index).getOrderCode());
                            Intent intent = new Intent(PaymentReminderActivity.this, OrderDetailActivity.class);
                            intent.putExtra("orderdata", order);
                            VdsAgent.startActivity(PaymentReminderActivity.this,intent);
                            break;
                        case "32":
                            Intent intent2 = new Intent(PaymentReminderActivity.this,WarehouseFeeDetailActivity.class);
                            // The row's order id goes to the warehouse fee detail screen under the
                            // "PaymentReminder" key.
                            intent2.putExtra("PaymentReminder",orderId);
                            VdsAgent.startActivity(PaymentReminderActivity.this,intent2);
                            break;
                        case "33":
                            Intent intent3 = new Intent(PaymentReminderActivity.this, ServiceFeeActivity.class);
                            intent3.putExtra("PaymentReminderActivity","PaymentReminderActivity");
                            VdsAgent.startActivity(PaymentReminderActivity.this,intent3);
                            break;
                        case "34":
                            Intent intent4 = new Intent(PaymentReminderActivity.this, DefaultToThawActivity.class);
                            VdsAgent.startActivity(PaymentReminderActivity.this,intent4);
                            break;
                    }
                }
            }
        });
        // First page load; its response replaces orderTransactionList.
        loadInitial();
    }

    private void loadData(){
        showLoading();
        // The category is fixed at 3; only the page changes between requests.
        OrderTransactionController.getInstance(this, this).loadTransactions(3,page);
    }

    public void loadInitial(){
        isInitialLoad = true;
        page = 1;
        loadData();
    }

    private void updateList() {
        // A non-empty list either gets a new adapter the first time or is handed to updateListView
        // later. An empty or missing list clears hasMore and shows the placeholder.
        if(orderTransactionList != null && orderTransactionList.getLists() != null && orderTransactionList.getLists().size() > 0){
            if(adapter == null){
                adapter = new OrdertransactionAdapter(PaymentReminderActivity.this, orderTransactionList.getLists());
                listView.setAdapter(adapter);
            }else {
                adapter.updateListView(orderTransactionList.getLists());
            }
        } else {
            hasMore = false;
            showEmptyView();
        }
        pullListView.onRefreshComplete();
		finishRefresh();
    }

    private void showEmptyView() {
        ArrayList<String> lists = new ArrayList<>();
        lists.add(getString(R.string.statistics_nodata));
        // PULL_FROM_START leaves only pull-down, so the placeholder can still be reloaded.
        if (pullListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        NoOrderAdapter nOAdapter=new NoOrderAdapter(PaymentReminderActivity.this,null,lists,R.layout.include_statistics_nodata);

        listView.setAdapter(nOAdapter);
        // Clearing the field makes the next non-empty result attach a fresh adapter in place of
        // the placeholder.
        adapter = null;

    }

    @Override
    public void onOrderTransactionLoaded (OrderTransactionList lists) {
		hideLoading();
        // Read before the mode checks, so the next pull-up follows this response.
        hasMore = lists.isHasMore();
        if(isInitialLoad) {
            orderTransactionList = lists;
            isInitialLoad = false;
        }
        if(isRefreshing){
            orderTransactionList = lists;
            isRefreshing = false;
        }
        if(isLoadingMore){
            // A load-more appends after the rows already shown; an empty page changes nothing.
            if (null != lists && null != lists.getLists()&& lists.getLists().size() > 0) {
                orderTransactionList.getLists().addAll(lists.getLists());
            }
            isLoadingMore = false;
        }
        // updateList() runs through the handler created with the activity, which keeps view
        // updates on the UI thread.
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void onLoadFailed (String errorMsg) {
        // Rolls back the pending mode, then shows the error; onCommonFaied does the rollback
        // without a message.
        resetLoadingState();
        DialogUtils.showMessageOnly(this,errorMsg);
    }

    @Override
    public void onCommonFaied (String errorMsg) {
        resetLoadingState();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSG_REFRESH:
                    updateList();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any queued MSG_REFRESH so updateList() cannot run on the nulled fields.
        handler.removeCallbacksAndMessages(null);
        clearFields();
        // Cancels the OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
    private void clearFields() {
        adapter = null;
        listView = null;
        pullListView = null;
        orderTransactionList=null;
    }
	private void finishRefresh() {
		hideLoading();
		CommonUtils.completeRefreshWithMode(pullListView, hasMore);
	}
	private void resetLoadingState() {
		// Example: a failed load-more that had moved page from 2 to 3 sets it back to 2, so a
		// retry asks for page 3 again.
		if (isLoadingMore) {
			page--;
		}
		isInitialLoad = false;
		isLoadingMore = false;
		isRefreshing = false;
		finishRefresh();
	}
}
