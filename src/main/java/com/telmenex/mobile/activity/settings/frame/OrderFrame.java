/*
 * Shows one tab of the user's purchase or sales orders in a pull-to-refresh list, loaded page by
 * page through OrderController. onCreateViewLazy reads the tab index, order type and optional
 * search filters from the arguments, then starts the first load. Three flags, refreshing,
 * reloadPending and loadingMore, record why a request was made, so onMyOrders knows whether to
 * replace the list or append to it. onMyOrders then posts loadMessage to handler, whose updateList
 * rebinds the adapter. Tabs marked in the application's refresh map by invalidateTabCache reload
 * when they next start, and failures undo a pull-up's page advance.
 */
package com.telmenex.mobile.activity.settings.frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.OrderSearchActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.order.OrderAdapter;
import com.telmenex.mobile.controller.OrderController;
import com.telmenex.mobile.controller.listenter.IEmptyListener;
import com.telmenex.mobile.controller.listenter.IframeListener;
import com.telmenex.mobile.controller.listenter.SettingsControllerListener;
import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.order.OrderSearchBean;
import com.telmenex.mobile.entity.settings.FlagBean;
import com.telmenex.mobile.entity.settings.MineBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.ArrayList;

public class OrderFrame extends LazyFragment implements IframeListener, SettingsControllerListener {
	private OrderAdapter orderAdapter; // 订单适配器
	private ListView listView; // 订单列表
	private PullToRefreshListView refreshListView; // 订单刷新列表
	private OrderStatus status; // 订单状态
	private OrderList orderList; // 订单列表
	/**
	 * The what value of the only message handler acts on. onMyOrders sends it to trigger
	 * updateList.
	 */
	private final int loadMessage = 16; // 更新信息
	protected LoadingDialog loadingDialog; // 加载框
	private int tabIndex; // 选项卡
	private boolean purchaseType; // 订单类型
	/**
	 * reloadPending is set by pull-down and searches, and refreshing by refreshOrders. Either one
	 * makes onMyOrders replace orderList, while loadingMore makes it append instead.
	 */
	private boolean reloadPending = false; // 等待加载
	private boolean loadingMore = false; // 加载更多
	private boolean refreshing = false; // 刷新列表
	/**
	 * The 1-based page sent with every request. A pull-up increments it, and a failed pull-up
	 * decrements it again.
	 */
	private int pageNo = 1; // 页号
	private IEmptyListener emptyListener = null; // 空订单监听
	/**
	 * Copied from each response. A pull-up asks for a next page only while this is true, and an
	 * empty result sets it false.
	 */
	private boolean hasMore = false; // 是否有更多订单

	private OrderSearchBean searchBean;
	/** 创建时间 */
	private String createTime;
	/** 订单状态 */
	private String orderStatusText;
	/** 公司名称 */
	private String companyName;

	/** 规格1 */
	private String spec1;
	/** 规格2 */
	private String spec2;
	/** 重量最小值 */
	private String startWeight;
	/** 重量最大值 */
	private String endWeight;

	public boolean isPurchaseType() {
		return purchaseType;
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.frame_order_item);
		// The arguments bundle must be present. Bundle.getInt falls back to 0 and getBoolean to
		// false when a key is missing.
		this.tabIndex = this.getArguments().getInt("intent_int_tab");
		this.purchaseType = this.getArguments().getBoolean("intent_int_type");
		searchBean = (OrderSearchBean) this.getArguments().getParcelable("orderSearch");
		if (searchBean != null) {
			createTime = searchBean.getDateTime();
			orderStatusText = searchBean.getOrderStatus();
			companyName = searchBean.getCompanyName();
			// 初始化
			spec1 = searchBean.getSpec1();
			spec2 = searchBean.getSpec2();
			startWeight = searchBean.getStart_weight();
			endWeight = searchBean.getEnd_weight();
		}
		AnalyticsHelper.trackOrderTab(this.getActivity(), this, this.isPurchaseType(), tabIndex);
		// 适配空监听方法
		try {
			// The host activity is cast according to the order type. If it is not the matching
			// type, the ClassCastException leads to a cast to OrderSearchActivity, and any other
			// host makes that cast throw too.
			if (purchaseType) {
				this.emptyListener = (OrderActivity) this.getActivity();
			} else {
				this.emptyListener = (SalesOrderActivity) this.getActivity();
			}
		} catch (ClassCastException classCastException) {
			this.emptyListener = (OrderSearchActivity) this.getActivity();
		}
		this.status = OrderStatus.fromId(this.tabIndex);
		this.refreshListView = (PullToRefreshListView) findViewById(R.id.lv_orders);
		PullToRefreshHelper.setupPullToRefresh(this.refreshListView);
		PullToRefreshHelper.setLastUpdateTime(this.getActivity(), this.refreshListView);
		this.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 处理刷新和加载更多事件
				PullToRefreshHelper.setLastUpdateTime(OrderFrame.this.getActivity(), refreshListView);
				// A pull-down (header shown) restarts at page 1. A pull-up fetches the next page
				// only while hasMore is true; otherwise it ends the refresh and shows the
				// end-of-data toast.
				if (refreshView.isHeaderShown()) {
					resetAndLoad(); // 重置和重新刷新列表
				} else {
					if (hasMore) { // 还有更多自动加载
						loadingMore = true;
						// For example, after page 1 with hasMore true, pageNo becomes 2. If that
						// request fails, handleLoadFailure sets it back to 1, so the next pull-up
						// asks for page 2 again.
						pageNo++;
						requestOrders(); // 请求订单列表
					} else { // 没更多提示
						stopRefresh();
						DialogUtils.showToast(OrderFrame.this.getActivity(),
								OrderFrame.this.getString(R.string.end_data_content));
					}
				}
			}
		});
		this.listView = this.refreshListView.getRefreshableView();
		this.refreshOrders();
	}

	private void stopRefresh() {
		this.hideLoading();
		// Closes the loading dialog and hands hasMore, along with the list, to
		// CommonUtils.completeRefreshWithMode.
		CommonUtils.completeRefreshWithMode(this.refreshListView, this.hasMore);
	}

	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
	}

	@Override
	protected void onFragmentStartLazy() {
		super.onFragmentStartLazy();
		reloadIfNeeded();
	}

	/**
	 * 刷新订单
	 */
	private void reloadIfNeeded() {
		// Entries are removed once read, so each mark from invalidateTabCache triggers exactly one
		// reload of this tab.
		if (SHGTApplication.getInstance().getRefreshTabs() != null
				&& SHGTApplication.getInstance().getRefreshTabs().size() > 0) {
			// The map is keyed by tab index. Only this tab's own mark is consumed; marks for other
			// tabs stay for them.
			if (SHGTApplication.getInstance().getRefreshTabs().containsKey(tabIndex)) {
				SHGTApplication.getInstance().getRefreshTabs().remove(tabIndex);
				pageNo = 1;
				refreshOrders();
			}
		}
	}

	/**
	 * 应用搜索
	 */
	public void applySearch(String createTime, String orderStatusText, String companyName) {
		// Replaces only the three basic filters. spec1, spec2 and the weights keep their earlier
		// values and still go out with purchase requests.
		this.showLoading();
		this.createTime = createTime;
		this.orderStatusText = orderStatusText;
		this.companyName = companyName;
		this.resetAndLoad();
	}

	/**
	 * 应用详细搜索
	 */
	public void applyDetailedSearch(String createTime, String orderStatusText, String companyName, String spec1,
			String spec2, String start_weight, String end_weight) {
		// Replaces all seven filters, then reloads from page 1 behind a loading dialog.
		this.showLoading();
		this.createTime = createTime;
		this.orderStatusText = orderStatusText;
		this.companyName = companyName;
		this.spec1 = spec1;
		this.spec2 = spec2;
		this.startWeight = start_weight;
		this.endWeight = end_weight;
		this.resetAndLoad();
	}

	/**
	 * 重置到第一页，更新列表
	 */
	private void resetAndLoad() {
		// reloadPending makes onMyOrders replace the current list with page 1 rather than append
		// to it.
		reloadPending = true;
		pageNo = 1;
		requestOrders(); // 请求订单列表
	}

	/**
	 * 清除筛选条件
	 */
	private void clearFilters() {
		createTime = null;
		orderStatusText = null;
		companyName = null;
		spec1 = null;
		spec2 = null;
		startWeight = null;
		endWeight = null;
	}

	/**
	 * 请求订单列表
	 */
	public void requestOrders() {
		// The status comes from OrderStatus.fromId(tabIndex), so each tab asks for its own order
		// status.
		String orderStatus = this.status.getCode();
		// 根据单子类型向服务器请求不同的数据
		if (this.purchaseType) { // 采购订单
			// Purchase orders send all seven filters. Sales orders send only the time, status text
			// and company name.
			this.fetchFilteredOrders(orderStatus, this.createTime, this.orderStatusText, this.companyName, this.spec1,
					this.spec2, this.startWeight, this.endWeight);
		} else { // 销售订单
			this.fetchOrders(orderStatus, this.createTime, this.orderStatusText, this.companyName);
		}
	}

	/**
	 * 刷新订单列表
	 */
	public void refreshOrders() {
		// refreshing does not reset pageNo. Callers that need page 1 set it first, as
		// invalidateTabCache does.
		refreshing = true;
		// showLoading dismisses any open dialog before building a new one, so repeated refreshes
		// leave only one on screen.
		showLoading();
		this.requestOrders(); // 请求订单列表
	}

	/**
	 * 获取筛选条件的数据
	 */
	private void fetchFilteredOrders(String status, String createTime, String orderStatusText, String companyName,
			String spec1, String spec2, String start_weight, String end_weight) {
		OrderController.getInstance(this.getActivity(), this).getMyPurchaseOrders(status, pageNo, createTime,
				orderStatusText, companyName, spec1, spec2, start_weight, end_weight);
	}

	/**
	 * 获取订单
	 */
	private void fetchOrders(String status, String createTime, String orderStatusText, String companyName) {
		OrderController.getInstance(this.getActivity(), this).getMySellerOrders(status, pageNo, createTime,
				orderStatusText, companyName);
	}

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		SHGTApplication.getInstance().clearActivities();
	}

	@Override
	public void onDestroy() {
		// 回收资源
		this.releaseViews();
		super.onDestroy();
	}

	/**
	 * 回收资源
	 */
	private void releaseViews() {
		// Once these are null, a late loadMessage that reaches updateList returns early on the
		// null listView.
		this.listView = null;
		this.refreshListView = null;
		this.orderList = null;
		this.orderAdapter = null;
		this.emptyListener = null;
		this.status = null;
	}

	/**
	 * 改变列表数据
	 */
	private void updateList() {
		if (this.listView == null) {
			return;
		}
		if (this.orderList != null && orderList.getLists() != null && orderList.getLists().size() > 0) {
			// Pages after the first reuse the adapter with the accumulated orderList, so 10 items
			// from page 1 plus 10 from page 2 give 20 rows. Page 1, or a missing adapter, builds a
			// new adapter with this fragment as its frame listener.
			if (this.orderAdapter != null && pageNo > 1) {
				orderAdapter.updateListView(orderList.getLists());
			} else {
				orderAdapter = new OrderAdapter(this.getActivity(), orderList.getLists(), orderList.isPurchase());
				orderAdapter.setFrameListener(this);
				this.listView.setAdapter(orderAdapter);
			}
		} else {
			// An empty or missing result ends paging and clears the rows of any old adapter. It
			// then shows a single-row NoOrderAdapter that holds the empty listener.
			this.hasMore = false;
			this.orderList = new OrderList();
			this.orderList.setLists(new ArrayList<>());
			if (this.orderAdapter != null) {
				this.orderAdapter.updateListView(orderList.getLists());
			}
			ArrayList<String> lists = new ArrayList<String>();
			lists.add("您还没有相关订单");
			NoOrderAdapter nOAdapter = new NoOrderAdapter(this.getActivity(), emptyListener, lists);
			this.listView.setAdapter(nOAdapter);
		}
		// Runs after both branches above, closing the loading dialog and the pull-to-refresh
		// state.
		stopRefresh();
	}

	/**
	 * 订单加载失败处理
	 */
	private void handleLoadFailure() {
		// Undoing a failed pull-up's pageNo increment keeps the next pull-up on the same page.
		// Clearing all three flags keeps a later response from being handled as this request.
		this.hideLoading();
		if (this.loadingMore) {
			this.pageNo--;
		}
		this.refreshing = false;
		this.loadingMore = false;
		this.reloadPending = false;
		CommonUtils.completeRefreshDelayed(this.refreshListView);
	}

	/**
	 * 通用错误处理
	 */
	private void handleCommonFailure() {
		// Same recovery as handleLoadFailure. It is used by onCommonFaied, which shows no message.
		this.hideLoading();
		if (this.loadingMore) {
			this.pageNo--;
		}
		this.refreshing = false;
		this.loadingMore = false;
		this.reloadPending = false;
		CommonUtils.completeRefreshDelayed(this.refreshListView);
	}

	@Override
	public void onMemberInfo(MineBean mineData) {

	}

	@Override
	public void onMyLogistics(MyLogisticList orderList) {

	}

	@Override
	public void onPenndingFlag(FlagBean flagBean) {

	}

	@Override
	public void onFailed(String result) {
		// After recovering, the server's message is shown through the application context.
		this.handleLoadFailure();
		DialogUtils.showMessageOnly(this.getApplicationContext(), result);
	}

	@Override
	public void onChangeSuccess() {

	}

	@Override
	public void onOrderDetail(BaleList baleList) {

	}

	@Override
	public void onMyOrders(OrderList orderList) {
		// Both replace branches can apply. In either case orderList becomes this response.
		if (this.refreshing) {
			this.orderList = orderList;
			this.refreshing = false;
		}
		if (this.reloadPending) {
			this.orderList = orderList;
			this.reloadPending = false;
		}
		// hasMore is taken from every response before the append below, so the next pull-up
		// follows the latest page's answer.
		hasMore = orderList.isHasMore();
		// On a pull-up, the new page's items are appended to the list already held, and updateList
		// then shows the list in full.
		if (this.loadingMore) {
			if (orderList != null && orderList.getLists() != null && orderList.getLists().size() > 0) {
				this.orderList.getLists().addAll(orderList.getLists());
			}
			this.loadingMore = false;
		}
		// updateList runs through handler rather than here, on the thread the handler was created
		// on.
		handler.sendEmptyMessage(this.loadMessage);
	}

	@Override
	public void onSuccessApplyOrder(String message) {

	}

	/**
	 * 标记其他选项卡需要刷新，并重新加载当前列表
	 */
	@Override
	public void invalidateTabCache() {
		// Marks the All tab plus the pending tabs for this order type, skipping this tab itself.
		// Purchase orders mark TAB_Unexcuted, and sales orders mark TAB_LoansNotPaid and
		// TAB_BuyerUnPaid. Marked tabs reload when next started, and this tab reloads now from
		// page 1.
		if (this.purchaseType) {
			if (this.tabIndex != OrderStatus.TAB_All.getId()) {
				// Key and value are both the tab id, and reloadIfNeeded looks only at the key.
				SHGTApplication.getInstance().addRefreshTab(OrderStatus.TAB_All.getId(), OrderStatus.TAB_All.getId());
			}
			if (this.tabIndex != OrderStatus.TAB_Unexcuted.getId()) {
				SHGTApplication.getInstance().addRefreshTab(OrderStatus.TAB_Unexcuted.getId(),
						OrderStatus.TAB_Unexcuted.getId());
			}
		} else {
			if (this.tabIndex != OrderStatus.TAB_All.getId()) {
				SHGTApplication.getInstance().addRefreshTab(OrderStatus.TAB_All.getId(), OrderStatus.TAB_All.getId());
			}
			if (this.tabIndex != OrderStatus.TAB_LoansNotPaid.getId()) {
				SHGTApplication.getInstance().addRefreshTab(OrderStatus.TAB_LoansNotPaid.getId(),
						OrderStatus.TAB_LoansNotPaid.getId());
			}
			if (this.tabIndex != OrderStatus.TAB_BuyerUnPaid.getId()) {
				SHGTApplication.getInstance().addRefreshTab(OrderStatus.TAB_BuyerUnPaid.getId(),
						OrderStatus.TAB_BuyerUnPaid.getId());
			}
		}
		this.pageNo = 1;
		this.refreshOrders();
	}

	@Override
	public void onMyLogisticDetail(DetailList orderList) {

	}

	/**
	 * 显示加载框
	 */
	@Override
	public void showLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		this.loadingDialog = LoadingDialog.buildLoadingDialog(this.getActivity());
		this.loadingDialog.show();
	}

	/**
	 * 隐藏加载框
	 */
	@Override
	public void hideLoading() {
		// Does nothing when no dialog is open, so the failure and refresh paths can call it
		// without checking.
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}

	@Override
	public void onCommonFaied(String errorMsg) {
		this.handleCommonFailure();
	}

	// 更新信息
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only loadMessage is handled here. Any other what value goes straight to the base
			// handleMessage.
			switch (msg.what) {
			// 更新订单列表
			case loadMessage:
				updateList();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
