/*
 * Shows a paged history of uploaded packages as a pull-to-refresh list under a summary header,
 * filtered by warehouse and state through a drop-down popup menu. Each request goes through
 * UploadHistoryController with the current page number and the two filter strings, and the answer
 * returns through the load or failure callbacks. A successful load is posted to a Handler, which
 * refreshes the header and rebinds the list. Pulling down reloads page 1, and pulling up asks for
 * the next page when the last response reported more. The isLoadingMore flag is shared by the pull
 * callback, the result callbacks and bindData to choose between appending and replacing rows, and
 * to roll the page number back on failure.
 */
package com.telmenex.mobile.activity.warehouse;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import com.telmenex.mobile.adapter.warehouse.WarehousePackagesAdapter;
import com.telmenex.mobile.adapter.warehouse.WarehouseSortPopup;
import com.telmenex.mobile.broadcast.PageRefreshBroadcastReceiver;
import com.telmenex.mobile.controller.UploadHistoryController;
import com.telmenex.mobile.controller.listenter.UploadHistoryControllerListener;
import com.telmenex.mobile.controller.listenter.poplist.IPopListener;
import com.telmenex.mobile.entity.warehouse.UploadPackageBeanList;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.libs.usercontrols.listpopup.ListPopuScreenMenuView;
import com.telmenex.mobile.libs.usercontrols.listpopup.entity.ItemBean;
import com.telmenex.mobile.libs.usercontrols.listpopup.listener.ItemSelectListener;

import java.util.ArrayList;

/** 上传历史 **/
public class UploadHistoryActivity extends BaseActivity implements
		PageRefreshBroadcastReceiver.OnPageRefreshListener,
		UploadHistoryControllerListener, IPopListener, ItemSelectListener {
	/**
	 * Summary views inside the list header inflated by initHeader; that method must run before any
	 * refresh message is handled, or updateSummary would dereference null views.
	 */
	private TextView rangeText, warehouseCountText, packCountText, picCountText, waitCheckText, checkedText, rejectText, 
			integralText;
	private PullToRefreshListView listView;
	private ListView innerListView;
	private UploadPackageBeanList uploadData;
	private WarehousePackagesAdapter packagesAdapter;
	/**
	 * packageList holds the accumulated rows, while displayList is the one instance handed to the
	 * adapter and is later only cleared and refilled, so the adapter keeps seeing the same list.
	 */
	private ArrayList<WarehousePackageBean> packageList, displayList;

	/**
	 * Message codes for the handler: refreshMsg redraws the header and the list, while appendMsg
	 * rebinds only the list.
	 */
	final private int refreshMsg = 0x2301;
	final private int appendMsg = 0x2302;

	/**
	 * True only from a pull-up request until its response or failure is handled.
	 */
	private boolean isLoadingMore = false;
	private int page = 1;
	/**
	 * Filter values sent with every request; the "last" copies keep the previous values so the
	 * selection handlers can skip a reload when nothing changed.
	 */
	private String warehouseFilter = "", lastWarehouseFilter = "", stateFilter = "", lastStateFilter = "";
	private ListPopuScreenMenuView menuView;
	private WarehouseSortPopup popAdapter;
	/**
	 * Copied from the most recent response and checked before a pull-up may ask for another page.
	 */
	private boolean hasMore = false;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * view updates below run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case refreshMsg:
				updateSummary();
				bindData();
				break;
			case appendMsg:
				bindData();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById. initPopMenu builds the list before the
		// header attached to it, and initData comes last because it sends the first request.
		setLayoutRes(R.layout.activity_upload_history);
		initActionBar();
		initPopMenu();
		initData();
		AnalyticsHelper.setPageName(this, AliasName.UploadHistoryPage.getName());
	}

	@Override
	public void onStart() {
		super.onStart();
		registerRefreshReceiver();
	}

	@Override
	public void onStop() {
		unregisterRefreshReceiver();
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// cancelTag cancels the OkGo requests tagged with this activity, so that pending work is
		// dropped.
		releaseViews();
		super.onDestroy();
		OkGo.getInstance().cancelTag(this);
	}

	private void releaseViews() {
		menuView = null;
		if (popAdapter != null) {
			popAdapter.release();
			popAdapter = null;
		}
		rangeText = null;
		warehouseCountText = null;
		packCountText = null;
		picCountText = null;
		waitCheckText = null;
		checkedText = null;
		rejectText = null;
		integralText = null;
		listView = null;
		innerListView = null;
		uploadData = null;
		packagesAdapter = null;
		displayList = null;
		packageList = null;
	}

	/******************************* Initial Action Start *****************************************/
	private void initActionBar() {
		TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_title.setText(getString(R.string.uploadhistory_title));
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(backClickListener);
		actionbar_back.setOnClickListener(backClickListener);
	}
	/**
	 * Shared by the back icon and its container; it reports the click to the analytics agent
	 * before finishing.
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			UploadHistoryActivity.this.finish();
		}
	};
	/******************************* Initial Action End *****************************************/

	private void initPopMenu() {
		initListView();
		menuView = findViewById(R.id.menuViewDrop);
		// The popup reports item picks to onItemSelected and its dismissal to onPopDismissed.
		popAdapter = new WarehouseSortPopup(this, true);
		popAdapter.setItemListener(this);
		popAdapter.setPopListener(this);
		menuView.setAdapter(popAdapter);
		initHeader();
	}

	private void initHeader() {
		// Inflated with no parent because it is added afterwards as a list header view.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.include_uploadhistory_topview, null);
		rangeText = (TextView) headerView.findViewById(R.id.uploadHistoryRange);
		warehouseCountText = (TextView) headerView.findViewById(R.id.uhWarehouseCount);
		packCountText = (TextView) headerView.findViewById(R.id.uhPackCount);
		picCountText = (TextView) headerView.findViewById(R.id.uhPicCount);
		waitCheckText = (TextView) headerView.findViewById(R.id.wait_check);
		checkedText = (TextView) headerView.findViewById(R.id.checked);
		rejectText = (TextView) headerView.findViewById(R.id.reject);
		integralText = (TextView) headerView.findViewById(R.id.accumulate_get_integral);
		listView.getRefreshableView().addHeaderView(headerView);
	}

	private void initListView() {
		listView = findViewById(R.id.lvHistories);
		innerListView = listView.getRefreshableView();
		// BOTH enables pull-down and pull-up, and isHeaderShown in the listener tells which one
		// fired.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, true).setReleaseLabel("松开加载更多");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
		updateRefreshTime();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				updateRefreshTime();
				// Example: on page 2 with hasMore true, a pull-up sets page to 3 and requests it;
				// if that request fails, the failure handlers put page back to 2.
				if (refreshView.isHeaderShown()) {
					reloadFirstPage();
				} else if (hasMore) {
					isLoadingMore = true;
					page++;
					requestPage();
				} else {
					// Nothing more to load, so only the refresh animation is ended.
					finishRefresh();
					DialogUtils.showToast(UploadHistoryActivity.this, "已经到最后数据了");
				}
			}
		});
	}

	private void updateRefreshTime() {
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
	}

	
	private void initData() {
		reloadWithProgress();
	}

	private void reloadFirstPage() {
		page = 1;
		requestPage();
	}
	
	private void resetFilters() {
		page = 1;
		// Chained assignment clears both filters and their previous copies before page 1 is
		// requested.
		stateFilter = lastStateFilter = warehouseFilter = lastWarehouseFilter = "";
		requestPage();
	}

	private void requestPage() {
		UploadHistoryController.getInstance(this, this).requestUploadHistory(page,
				warehouseFilter, stateFilter);
	}

	private void reloadWithProgress() {
		showLoading();
		requestPage();
	}

	private void finishRefresh() {
		hideLoading();
		// Ends the pull animation and also hides any progress shown by reloadWithProgress.
		CommonUtils.completeRefreshDelayed(listView);
	}

	private void finishLoadingMore() {
		if (isLoadingMore) {
			// Undoes the page++ made by the pull-up, so the next pull asks for the same page
			// again.
			page--;
		}
		isLoadingMore = false;
		finishRefresh();
	}

	private void updateSummary() {
		if (uploadData != null) {
			warehouseCountText.setText(String.format("%d", uploadData.getWarehouseCount()));
			packCountText.setText(String.format("%d", uploadData.getPackCount()));
			picCountText.setText(String.format("%d", uploadData.getPicCount()));
			
			// The pending count uses picState1, the approved count picState3 and the rejected
			// count picState2.
			waitCheckText.setText(String.format(getString(R.string.item_piece), uploadData.getPicState1()));
			checkedText.setText(String.format(getString(R.string.item_piece), uploadData.getPicState3()));
			rejectText.setText(String.format(getString(R.string.item_piece), uploadData.getPicState2()));
			integralText.setText(String.format(getString(R.string.accumulate_get_integral), uploadData.getGainedPoints()));
			// Text shrinks as the rank gains digits: 1500 shows "999+" at 9.5sp, 250 at 11sp, 42
			// at 14sp, and 7, zero or any negative value at 15sp.
			if (uploadData.getRanking() > 999) {
				rangeText.setText("999+");
				rangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
				rangeText.setPadding(0, (int) getResources().getDimension(R.dimen.padding6) , 0, 0);
			} else if (uploadData.getRanking() <= 999 && uploadData.getRanking() > 99) {
				rangeText.setText(String.format("%d", uploadData.getRanking()));
				rangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				rangeText.setPadding(0, (int) getResources().getDimension(R.dimen.padding5) , 0, 0);
			} else if (uploadData.getRanking() <= 99 && uploadData.getRanking() > 9) {
				rangeText.setText(String.format("%d", uploadData.getRanking()));
				rangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				rangeText.setPadding(0, (int) getResources().getDimension(R.dimen.padding3) , 0, 0);
			} else {
				rangeText.setText(String.format("%d", uploadData.getRanking()));
				rangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				rangeText.setPadding(0, (int) getResources().getDimension(R.dimen.padding3) , 0, 0);
			}
		}
	}

	private void updateListAdapter() {
		if (displayList == null) {
			displayList = new ArrayList<WarehousePackageBean>();
		}
		// Refilled in place rather than replaced, so an adapter created earlier still sees the new
		// rows after notifyDataSetChanged.
		displayList.clear();
		if (packageList != null) {
			for (int i = 0; i < packageList.size(); i++) {
				displayList.add(packageList.get(i));
			}
		}

		// The adapter is created once, on the first bind, and later binds only notify it.
		if (packagesAdapter == null) {
			packagesAdapter = new WarehousePackagesAdapter(this, displayList,
					"uploadHistoryActivity");
			innerListView.setAdapter(packagesAdapter);
		} else {
			packagesAdapter.notifyDataSetChanged();
		}
	}

	private void bindData() {
		if (uploadData != null) {
			// A missing or empty list empties the rows already shown, whether the request was a
			// reload or an append.
			if (uploadData.getLists() == null || uploadData.getLists().size() <= 0) {
				if (packageList != null) {
					packageList.clear();
				}
				DialogUtils.showToast(this, getString(R.string.uploadhistory_nodata));
			} else {
				if (isLoadingMore) {
					packageList.addAll(uploadData.getLists());
					isLoadingMore = false;
				} else {
					// A reload keeps the response's own list, so a later append adds to that same
					// list.
					packageList = uploadData.getLists();
				}
			}
		}else {
			if (packageList != null) {
				packageList.clear();
			}
			DialogUtils.showToast(this, getString(R.string.uploadhistory_nodata));
		}
		// Cleared here too so the empty-data branches also leave append mode.
		isLoadingMore = false;
		
		updateListAdapter();
		if (listView != null && hasMore && listView.getMode() != PullToRefreshBase.Mode.BOTH) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		finishRefresh();
	}

	/******************************** Click Listener Start *************************************/
	@Override
	public void onItemSelected(ItemBean item) {
		item.setChecked(!item.isChecked());
		// Toggles the tapped item and applies it to the popup column currently open.
		popAdapter.applySelection(menuView.getCurrentPosition(), item);
		// A warehouse change (position 0) reloads at once, and only if the value actually changed.
		// A state change (position 1) is only recorded here; onPopDismissed issues the reload.
		switch (menuView.getCurrentPosition()) {
			case 0: 
				lastWarehouseFilter = warehouseFilter;
				warehouseFilter = popAdapter.getSelectedValue(0);
				if (!lastWarehouseFilter.equals(warehouseFilter)) {
					page = 1;
					reloadWithProgress();
				}
				break;
			case 1: 
				stateFilter = popAdapter.getSelectedValue(1);
				break;
		}	
	}
	/******************************** Click Listener End *************************************/
	
	private IntentFilter refreshFilter = null;// 广播过滤器

	private void registerRefreshReceiver() {
		// refreshFilter also marks registration, so repeated onStart calls register once and
		// onStop unregisters only what was registered.
		if (refreshFilter == null) {
			refreshFilter = new IntentFilter(PageRefreshBroadcastReceiver.pageRefreshAction);// 添加action
			refreshFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			// The receiver is a shared instance, so it is pointed at this activity before
			// registering.
			PageRefreshBroadcastReceiver.getInstance().setListener(this);
			registerReceiver(PageRefreshBroadcastReceiver.getInstance(), refreshFilter);// 注册广播
		}
	}

	private void unregisterRefreshReceiver() {
		if (refreshFilter != null) {
			unregisterReceiver(PageRefreshBroadcastReceiver.getInstance());
			refreshFilter = null;
		}
	}


	@Override
	public void onPopDismissed() {
		// Reload only when the state filter changed since the last request
		if (menuView.getCurrentPosition() == 1 && !lastStateFilter.equals(stateFilter)) {
			page = 1;
			reloadWithProgress();
			// Recorded after the reload starts, so a later dismissal with the same state skips
			// reloading.
			lastStateFilter = stateFilter;
		}
	}

	@Override
	public void onUploadHistoryFailed(String errorMsg) {
		finishLoadingMore();
		DialogUtils.showToast(this, errorMsg);
	}

	@Override
	public void onUploadHistoryLoaded(UploadPackageBeanList lists) {
		// A response that is not approved closes the screen; a null response falls through and is
		// shown as no data with hasMore false.
		if (lists != null && !lists.isApproved()) {
			DialogUtils.showToast(this, getString(R.string.no_pemission));
			this.finish();
		} else {
			uploadData = lists;
			hasMore = lists != null && lists.isHasMore();
			// The mode is read before posting, and bindData resets it once the message runs.
			if (isLoadingMore) {
				handler.sendEmptyMessage(appendMsg);
			} else {
				handler.sendEmptyMessage(refreshMsg);
			}
		}
		
	}

	@Override
	public void onPageRefresh() {
		resetFilters();
	}


	@Override
	public void onCommonFaied(String errorMsg) {
		// Does the same cleanup as finishLoadingMore but shows no toast.
		hideLoading();
		if (isLoadingMore) {
			page--;
		}
		isLoadingMore = false;
		CommonUtils.completeRefreshDelayed(listView);
	}
	
}
