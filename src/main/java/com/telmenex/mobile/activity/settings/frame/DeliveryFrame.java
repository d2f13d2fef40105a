/*
 * Lazily built tab that lists delivery orders for one status and supports pull-to-refresh and
 * paging. Loads start in startLoading, a pull gesture or invalidateTabCache, and each goes through
 * fetchData to OrderController.getMyLogistics with tabIndex and currentPage. The controller calls
 * back onMyLogistics, which uses the initialLoading, refreshing or loadingMore flag to decide
 * whether to replace or extend logisticList. It then posts refreshWhat to the handler so
 * showOrders can bind the adapter. Failures clear the flags and roll back the page in
 * resetLoadingState. Tabs mark each other stale through the application's refresh-tab map, which
 * checkUpdateMessage reads each time this tab starts.
 */
package com.telmenex.mobile.activity.settings.frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.adapter.order.DeliveryAdapter;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.controller.OrderController;
import com.telmenex.mobile.controller.listenter.IframeListener;
import com.telmenex.mobile.controller.listenter.SettingsControllerListener;
import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.settings.FlagBean;
import com.telmenex.mobile.entity.settings.MineBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.ArrayList;

public class DeliveryFrame extends LazyFragment implements
		IframeListener, SettingsControllerListener {

	/**
	 * At most one dialog is held: showLoading dismisses any existing one before building a new
	 * one, so repeated loads never stack dialogs.
	 */
	protected LoadingDialog loadingDialog;
	private ListView listView;
	/**
	 * Read from the arguments and used both as this tab's key in the application refresh-tab map
	 * and as the status sent to getMyLogistics.
	 */
	private int tabIndex;
	private MyLogisticList logisticList;
	private DeliveryAdapter adapter;
	private PullToRefreshListView refreshListView;
	/**
	 * Message code that onMyLogistics posts and the handler maps to showOrders.
	 */
	private final int refreshWhat = 16;
	/**
	 * Together with loadingMore and initialLoading, this tells onMyLogistics how to merge the next
	 * response; each flag is set just before fetchData and cleared in the callback or in
	 * resetLoadingState.
	 */
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean initialLoading = false;
	/**
	 * Pages are 1-based. A header pull and invalidateTabCache reset to 1, and a footer pull adds
	 * one.
	 */
	private int currentPage = 1;

	/**
	 * Copied from every successful response. It decides whether a footer pull requests another
	 * page and is passed to completeRefreshWithMode.
	 */
	private boolean hasMore = false;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
			super.onCreateViewLazy(savedInstanceState);
			setContentView(R.layout.frame_order_item);
			
			// The fragment must be created with an arguments bundle holding "intent_int_tab"; a
			// missing bundle fails here.
			tabIndex = getArguments().getInt("intent_int_tab");

			AnalyticsHelper.trackDeliveryTab(this.getActivity(), this, tabIndex);
			
			refreshListView = (PullToRefreshListView) findViewById(R.id.lv_orders);
	        PullToRefreshHelper.setupPullToRefresh(refreshListView);

			PullToRefreshHelper.setLastUpdateTime(getActivity(), refreshListView);
			// A header pull reloads page 1 and replaces the list. A footer pull asks for the next
			// page only while hasMore is true. For example, with page 2 shown and hasMore true,
			// the next footer pull requests page 3; otherwise the pull is closed and an
			// end-of-data toast appears.
			refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

						@Override
						public void onRefresh(PullToRefreshBase<ListView> refreshView) {
							PullToRefreshHelper.setLastUpdateTime(getActivity(),
									refreshListView);

							if (refreshView.isHeaderShown()) {
								refreshing = true;
								currentPage = 1;
								fetchData();
							} else {
								if (hasMore) {
									loadingMore = true;
									currentPage++;
									fetchData();
								} else {
									finishRefresh();
									DialogUtils.showToast(getActivity(),
											getString(R.string.end_data_content));
								}
							}
						}
					});
			listView = refreshListView.getRefreshableView();
			// First load, with a dialog, as soon as the view exists.
			startLoading();
	}

	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
	}

	@Override
	protected void onFragmentStartLazy() {
		super.onFragmentStartLazy();

		// Runs each time the tab starts, so a tab marked stale by another tab reloads when it is
		// shown again.
		checkUpdateMessage();
	}

	/**
	 * If the refresh-tab map holds this tab, any pending application error message is shown once
	 * and cleared. The key is then removed so the reload happens only once, and the list reloads
	 * from page 1 with startLoading, whose flag makes the response replace the old list.
	 */
	private void checkUpdateMessage() {
		if (SHGTApplication.getInstance().getRefreshTabs() != null
				&& SHGTApplication.getInstance().getRefreshTabs().size() > 0) {
			if (SHGTApplication.getInstance().getRefreshTabs()
					.containsKey(tabIndex)) {
				String msg = SHGTApplication.getInstance().getErrorMessage();
				if (!msg.equals("")) {
					DialogUtils.showMessageOnly(getActivity(), msg);
					SHGTApplication.getInstance().clearErrorMessages();
				}

				// 重新从网络加载数据
				SHGTApplication.getInstance().getRefreshTabs()
						.remove(tabIndex);
				currentPage = 1;
				startLoading();
			}
		}
	}

	public void startLoading() {
		initialLoading = true;
		showLoading();
		fetchData();
	}

	private void fetchData() {
		requestOrders(tabIndex);
	}

	/**
	 * The status argument is always tabIndex here; the page comes from the currentPage field.
	 */
	private void requestOrders(int status) {
		OrderController.getInstance(getActivity(), this)
				.getMyLogistics(status, currentPage);
	}

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
	}

	/**
	 * onMyLogistics only posts a message, so showOrders runs on the looper of the thread that
	 * built this fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case refreshWhat:
				showOrders();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * A non-empty list creates the DeliveryAdapter once and afterwards only updates it. An empty
	 * result swaps in a NoOrderAdapter placeholder row and drops the adapter reference, so the
	 * next non-empty result builds a new DeliveryAdapter and sets it back on the list view.
	 */
	private void showOrders() {
		if (logisticList != null && logisticList.getLists() != null
				&& logisticList.getLists().size() > 0) {
			if (adapter == null) {
				adapter = new DeliveryAdapter(getActivity(), logisticList.getLists());
				adapter.setFrameListener(this);
				listView.setAdapter(adapter);
			} else {
				adapter.updateListView(logisticList.getLists());
			}
		} else {
			// Empty data ends paging, so a later footer pull shows the end toast instead of
			// requesting another page.
			this.hasMore = false;
			// 显示空数据
			this.logisticList = new MyLogisticList();
			this.logisticList.setLists(new ArrayList<>());
			if (adapter != null) {
				adapter.updateListView(this.logisticList.getLists());
			}
			ArrayList<String> lists = new ArrayList<String>();
			lists.add("您还没有相关提单");
			
			NoOrderAdapter nOAdapter =
					new NoOrderAdapter(getActivity(), (DeliveryActivity)getActivity(), lists);
			listView.setAdapter(nOAdapter);
			adapter = null;
		}
		finishRefresh();
	}
	
	/**
	 * Closes the dialog and the pull indicator; hasMore is passed so the refresh mode can reflect
	 * whether more pages exist.
	 */
	private void finishRefresh() {
		hideLoading();
		CommonUtils.completeRefreshWithMode(refreshListView, hasMore);
	}

	@Override
	public void onMemberInfo(MineBean bean) {
		
	}

	@Override
	public void onMyOrders(OrderList lists) {
		
	}

	@Override
	public void onMyLogistics(MyLogisticList lists) {
		hideLoading();
		
		hasMore = lists.isHasMore();
		
		// Both a first load and a header refresh replace the whole list with the response.
		if (initialLoading) {
			this.logisticList = lists;
			initialLoading = false;
		}

		if (refreshing) {
			this.logisticList = lists;
			refreshing = false;
		}

		// A page load appends to the existing list. For example, 10 rows from page 1 plus 10 from
		// page 2 make 20 rows shown.
		if (loadingMore) {
			if (lists != null && lists.getLists() != null && lists.getLists().size() > 0) {
				this.logisticList.getLists().addAll(lists.getLists()); //添加到数据集合中去
			}
			loadingMore = false;
		}
		
		handler.sendEmptyMessage(refreshWhat);
	}

	@Override
	public void onPenndingFlag(FlagBean bean) {
		
	}

	@Override
	public void onFailed(String errorMsg) {
		resetLoadingState();
		DialogUtils.showMessageOnly(getActivity(), errorMsg);
	}

	@Override
	public void onChangeSuccess() {
		
	}

	/**
	 * If a page load failed, the page number is rolled back so the next footer pull retries the
	 * same page. For example, a failed request for page 3 sets currentPage back to 2, and the next
	 * footer pull asks for page 3 again.
	 */
	private void resetLoadingState() {
		hideLoading();
		if (loadingMore) {
			currentPage--;
		}
		initialLoading = false;
		loadingMore = false;
		refreshing = false;
		
		CommonUtils.completeRefreshDelayed(refreshListView);
	}
	
	/**
	 * Used by onCommonFaied: clears state and rolls back the page in the same way, but shows no
	 * message.
	 */
	private void resetLoadingStateCommon() {
		hideLoading();
		if (loadingMore) {
			currentPage--;
		}
		initialLoading = false;
		loadingMore = false;
		refreshing = false;
		
		CommonUtils.completeRefreshDelayed(refreshListView);
	}

	@Override
	public void onOrderDetail(BaleList bean) {
		
	}

	@Override
	public void onSuccessApplyOrder(String msg) {
		
	}

	/**
	 * The All tab marks Unentrust and WaitingConfirm stale, and either of those marks All stale;
	 * marked tabs reload through checkUpdateMessage when they next start. This tab then reloads
	 * page 1 at once, replacing its list, without a loading dialog.
	 */
	@Override
	public void invalidateTabCache() {
		if (tabIndex == DeliveryStatus.All.getId()) {
			SHGTApplication.getInstance().addRefreshTab(
					DeliveryStatus.Unentrust.getId(),
					DeliveryStatus.Unentrust.getId());
			SHGTApplication.getInstance().addRefreshTab(
					DeliveryStatus.WaitingConfirm.getId(),
					DeliveryStatus.WaitingConfirm.getId());
		}
        if (tabIndex == DeliveryStatus.WaitingConfirm.getId() || tabIndex == DeliveryStatus.Unentrust.getId()) {
            SHGTApplication.getInstance().addRefreshTab(
                    DeliveryStatus.All.getId(),DeliveryStatus.All.getId());
        }
		
		refreshing = true;
		currentPage = 1;
		fetchData();
	}

	@Override
	public void onMyLogisticDetail(DetailList listBean) {
		
	}

	@Override
	public void onCommonFaied(String errorMsg) {
		resetLoadingStateCommon();
	}
	
	@Override
	public void showLoading() {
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
}
