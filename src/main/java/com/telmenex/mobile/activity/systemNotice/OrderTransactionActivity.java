/*
 * Shows one paged message list in the message centre and opens a matching order, fee or thaw
 * screen for a tapped row. The "position" extra (0 order, 1 logistics, 2 system) picks both the
 * title and the category. reload() and the pull-to-refresh listener set a mode flag and a page,
 * then loadData() asks OrderTransactionController for that category and page. The controller calls
 * back onOrderTransactionLoaded, which replaces or appends rows by mode and posts MSG_REFRESH so
 * updateList() rebinds the list. On failure the callbacks undo the mode and any page step through
 * resetLoadingState().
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
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.OrderDetailActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeDetailActivity;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.systemNotice.OrdertransactionAdapter;
import com.telmenex.mobile.controller.OrderTransactionController;
import com.telmenex.mobile.controller.listenter.OrdertTransactionControllerListener;
import com.telmenex.mobile.entity.order.OrderBase;
import com.telmenex.mobile.entity.order.PurchaseOrder;
import com.telmenex.mobile.entity.order.SalesOrder;
import com.telmenex.mobile.entity.settings.OrderTransactionList;
import com.telmenex.mobile.entity.settings.OrdertransactionBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;

import java.util.ArrayList;

/**
 * 消息中订单事项，物流消息，系统消息
 */
public class OrderTransactionActivity extends BaseActivity implements OrdertTransactionControllerListener {

    static String CLASS_PATH = "com/telmenex/mobile/activity/systemNotice/OrderTransactionActivity";

    /**
     * Category ids passed to loadTransactions; loadData() maps the position extra onto them.
     */
    private static final int CATEGORY_ORDER = 2;
    private static final int CATEGORY_PAYMENT = 3;
    private static final int CATEGORY_LOGISTICS = 4;
    private static final int CATEGORY_SYSTEM = 5;

    private PullToRefreshListView pullListView;
    private OrdertransactionAdapter adapter;
    private ListView listView;
    /**
     * Rows shown so far. An initial load or pull-down replaces it, a load-more appends to it, and
     * the click listener reads the tapped row from it.
     */
    private OrderTransactionList orderTransactionList;
	/**
	 * One-based page last requested. A pull-up raises it before the request, and a failed
	 * load-more lowers it again.
	 */
	private int page = 1;
	/**
	 * One of these flags is set before each request so onOrderTransactionLoaded knows whether to
	 * replace or append; each flag is cleared when a response or failure arrives.
	 */
	private boolean isRefreshing = false;
	private boolean isLoadingMore = false;
	private boolean isInitialLoad = false;
	/**
	 * Message id that the handler maps to updateList().
	 */
	private final int MSG_REFRESH = 17;
	/**
	 * Copied from the last response. A pull-up fetches another page only while this is true, and
	 * finishRefresh() hands it on with the list view.
	 */
	private boolean hasMore = false;
    /**
     * Tab index from the "position" extra, 0 when the extra is absent; it selects both the title
     * and the category id.
     */
    private int position = 0;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_news_order_transaction);
        AnalyticsHelper.setPageName(this, AliasName.OrderTransactionPage.getName());
        position = getIntent().getIntExtra("position", 0);
        String actionBarName = "";
        // A value other than 0–2 leaves the title empty, and loadData() then sends category 0.
        switch (position){
            case 0:
                actionBarName = getString(R.string.message_dingdan);
                break;
            case 1:
                actionBarName = getString(R.string.message_wuliu);
                break;
            case 2:
                actionBarName = getString(R.string.message_xitong);
                break;
            default:break;
        }
        new ActionBarHelper(this, OrderTransactionActivity.this).setupTitleBar(actionBarName);

        //列表加载
        pullListView = (PullToRefreshListView) findViewById(R.id.ordertransaction_listview);

        PullToRefreshHelper.setupPullToRefresh(pullListView);
        PullToRefreshHelper.setLastUpdateTime(this, pullListView);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onRefresh (PullToRefreshBase<ListView> refreshView) {

                PullToRefreshHelper.setLastUpdateTime(OrderTransactionActivity.this, pullListView);

                // Pulling down from the header always restarts at page 1; pulling up asks for the
                // next page only while the last response reported more.
                if(refreshView.isHeaderShown()){
                    isRefreshing = true;
                    page = 1;
                    loadData();
                }else if(hasMore){
                    isLoadingMore = true;
                    page++;
                    loadData();
                } else{
					// With no further pages, the pull gesture is closed through finishRefresh()
					// and the user is only shown the end-of-data toast.
					finishRefresh();
                    DialogUtils.showToast(OrderTransactionActivity.this,getString(R.string.end_data_content));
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
                    OrdertransactionBean order = orderTransactionList.getLists().get(index);
                    handleOrderClick(order);
                }
            }
        });

        reload();
    }

    //处理点击事件
    private void handleOrderClick(OrdertransactionBean order){
        // A row whose receiver type is "buyer" becomes a purchase order and any other row a sales
        // order; the same flag picks the branch in the type cases below.
        boolean isPurchase=order.getReceiverType().equals("buyer");

        OrderBase baseOrder;
        if (isPurchase) {
            baseOrder = new PurchaseOrder(isPurchase);
            baseOrder.setPurchase(true);
        } else {
            baseOrder = new SalesOrder(isPurchase);
            baseOrder.setPurchase(false);
        }
        baseOrder.setOrderCode(order.getOrderCode());//订单code是订单编号
        baseOrder.setOrderId(order.getOrderId());
       String orderId = order.getOrderId();
        // The type id is parsed from a string. A type id not listed below leaves the tap without
        // any action. Ids 21–24 branch on buyer versus seller, while 31–34 open the same screen
        // whatever the receiver type.
        switch (Integer.parseInt(order.getTypeId())){
            case 21:
            case 22:
                if (isPurchase){
                    openUnexecutedOrderList();
                }else {
                    openSalesOrderList();
                }
                break;
            case 23:
                if (isPurchase){
                    openOrderDetail(baseOrder);
                }else
                {
                    DialogUtils.showToast(this,getString(R.string.no_use));
                }
                break;
            case 24:
                if (isPurchase){
                    DialogUtils.showToast(this,getString(R.string.no_use));
                }else
                {
                    openLoansNotPaidList();
                }
                break;
            case 31:
                // Case 31 always opens purchase order detail with a fresh PurchaseOrder and does
                // not use baseOrder.
                PurchaseOrder mPurchaseOrder = new PurchaseOrder(true);
                mPurchaseOrder.setOrderId(orderId);
                mPurchaseOrder.setOrderCode(order.getOrderCode());
                Intent intent31 = new Intent(this, OrderDetailActivity.class);
                intent31.putExtra("orderdata", mPurchaseOrder);
                VdsAgent.startActivity(this,intent31);
                break;
            case 32:
                Intent intent32 = new Intent(OrderTransactionActivity.this,WarehouseFeeDetailActivity.class);
                // The row's order id goes to the warehouse fee detail screen under the
                // "PaymentReminder" key.
                intent32.putExtra("PaymentReminder",orderId);
                VdsAgent.startActivity(this,intent32);
                break;
            case 33:
                Intent intent33 = new Intent(this, ServiceFeeActivity.class);
                intent33.putExtra("PaymentReminderActivity","PaymentReminderActivity");
                VdsAgent.startActivity(this,intent33);
                break;
            case 34:
                Intent intent34 = new Intent(this, DefaultToThawActivity.class);
                VdsAgent.startActivity(this,intent34);
                break;
        }
    }

    /**
     * 打开销售订单列表
     */
    public void openSalesOrderList() {
        Intent intent = new Intent(OrderTransactionActivity.this, SalesOrderActivity.class);
        // Starts the sales list on its all-orders tab; seller rows of types 21 and 22 lead here.
        intent.putExtra("intent_saleordertype", OrderStatus.TAB_All.getId());
        VdsAgent.startActivity(this,intent);
    }

    public void openUnexecutedOrderList() {
        // Opens the purchase order list on its unexecuted tab; buyer rows of types 21 and 22 lead
        // here.
        Intent intent = new Intent(OrderTransactionActivity.this, OrderActivity.class);
        intent.putExtra("ordertype", OrderStatus.TAB_Unexcuted.getId());
        VdsAgent.startActivity(this,intent);
    }
    public void openLoansNotPaidList() {
        // Opens the sales list on its loans-not-paid tab; seller rows of type 24 lead here.
        Intent intent = new Intent(OrderTransactionActivity.this, SalesOrderActivity.class);
        intent.putExtra("intent_saleordertype", OrderStatus.TAB_LoansNotPaid.getId());
        VdsAgent.startActivity(this,intent);
    }

    /**
     * 打开采购订单详情
     */
    public void openOrderDetail(OrderBase baseOrder)
    {
        Intent intent = new Intent(OrderTransactionActivity.this, OrderDetailActivity.class);
        // Same "orderdata" key that case 31 uses for its own PurchaseOrder.
        intent.putExtra("orderdata", baseOrder);
        VdsAgent.startActivity(this,intent);
    }
    private void loadData(){
        // The loading indicator is hidden again in onOrderTransactionLoaded or in finishRefresh().
        showLoading();
        int category_id = 0;
        switch (position){
            case 0:
                category_id = CATEGORY_ORDER;
                break;
            case 1:
                category_id = CATEGORY_LOGISTICS;
                break;
            case 2:
                category_id = CATEGORY_SYSTEM;
                break;
            default:break;
        }
        // The result returns asynchronously to this activity as listener. For example, position 1
        // on page 2 requests category 4, page 2.
        OrderTransactionController.getInstance(this, this).loadTransactions(category_id,page);
    }

    public void reload(){
        // The flag makes the next response replace orderTransactionList instead of appending to
        // it.
        isInitialLoad = true;
        page = 1;
        loadData();
    }

    private void updateList() {
        // A non-empty list either gets a new adapter the first time or is handed to updateListView
        // later. An empty or missing list switches to the placeholder view.
        if(orderTransactionList != null && orderTransactionList.getLists() != null && orderTransactionList.getLists().size() > 0){
            if(adapter == null){
                adapter = new OrdertransactionAdapter(OrderTransactionActivity.this, orderTransactionList.getLists());
                listView.setAdapter(adapter);
            }else {
                adapter.updateListView(orderTransactionList.getLists());
            }
        } else {
            // Clearing hasMore makes a later pull-up on the placeholder show the end-of-data toast
            // instead of requesting another page.
            hasMore = false;
            showEmptyView();
        }
        pullListView.onRefreshComplete();
		finishRefresh();
    }

    private void showEmptyView() {
        ArrayList<String> lists = new ArrayList<>();
        lists.add(getString(R.string.statistics_nodata));
        // PULL_FROM_START leaves only pull-down, so the user can still reload from the
        // placeholder.
        if (pullListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        NoOrderAdapter nOAdapter=new NoOrderAdapter(OrderTransactionActivity.this,null,lists,R.layout.include_statistics_nodata);

        // The list view now holds the placeholder adapter. Clearing this field makes the next
        // non-empty result build and attach a new OrdertransactionAdapter instead of updating the
        // detached one.
        adapter = null;
        listView.setAdapter(nOAdapter);

    }

    @Override
    public void onOrderTransactionLoaded (OrderTransactionList lists) {
		hideLoading();
        // hasMore is updated before the mode checks, so the next pull-up always follows the latest
        // response.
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
            // A load-more appends into the existing list, so page 2 rows follow page 1; an empty
            // page leaves the list as it was.
            if (null != lists && null != lists.getLists()&& lists.getLists().size() > 0) {
                orderTransactionList.getLists().addAll(lists.getLists());
            }
            isLoadingMore = false;
        }
        // Rebinding goes through the handler, which was created with the activity on the UI
        // thread, so updateList() touches views on that thread.
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void onLoadFailed (String errorMsg) {
        // Both failure callbacks roll back the pending mode; only this one shows the error
        // message.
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
        // Drops any queued MSG_REFRESH, so updateList() cannot run after clearFields() has nulled
        // the views.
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
		// Common end of every load path: hides the loading indicator and passes the list view and
		// hasMore to CommonUtils.completeRefreshWithMode.
		hideLoading();
		CommonUtils.completeRefreshWithMode(pullListView, hasMore);
	}
	private void resetLoadingState() {
		isInitialLoad = false;
		// Example: a load-more from page 2 raised page to 3 and failed. The page returns to 2, so
		// the next pull-up asks for page 3 again.
		if (isLoadingMore) {
			page--;
		}
		isLoadingMore = false;
		isRefreshing = false;
		finishRefresh();
	}
}
