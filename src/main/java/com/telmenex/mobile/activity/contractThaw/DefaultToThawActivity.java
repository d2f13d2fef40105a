/*
 * Shows the server's paged penalty list with a footer total and a pay button, and passes the whole
 * list to OnlinePayActivity for payment. All work runs through the main-thread handler:
 * loadMessage shows the spinner and asks PenaltyListController for page pageIndex, and the
 * controller's onThawListLoaded callback stores the page and posts updateMessage. showThawList
 * then either appends the page (pull-up) or replaces the list (first load or pull-down), copies it
 * into displayBeans and recomputes the total. The failure callbacks step pageIndex back, so a
 * failed pull-up can be retried for the same page.
 */
package com.telmenex.mobile.activity.contractThaw;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.adapter.contractThaw.PayDefaultToThawAdapter;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.controller.PenaltyListController;
import com.telmenex.mobile.controller.listenter.ThawListener;
import com.telmenex.mobile.entity.contractThaw.DefaultToThawBean;
import com.telmenex.mobile.entity.contractThaw.ThawList;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;

import java.util.ArrayList;

public class DefaultToThawActivity extends BaseActivity implements OnClickListener, ThawListener {
	static String classPath = "com/telmenex/mobile/activity/contractThaw/DefaultToThawActivity";
	/**
	 * Handler message codes: loadMessage starts a request and updateMessage redraws from the
	 * current thawList.
	 */
	private final int loadMessage = 0x4001;
	private final int updateMessage = 0x4002;
	Resources resources;
	private ThawList thawList;// 解约列表
	/**
	 * Every page received since the last page-1 load; pull-up pages are appended here.
	 */
	private ArrayList<DefaultToThawBean> loadedBeans;
	/**
	 * Copy of loadedBeans that the adapter holds, so it stays the same list object across
	 * refreshes.
	 */
	private ArrayList<DefaultToThawBean> displayBeans;
	private PayDefaultToThawAdapter adapter;
	private LinearLayout payButtonLayout;
	private View footerView;
	private Button confirmButton;
	private PullToRefreshListView pullRefreshList;
	private TextView totalText;
	private ListView listView;
	/**
	 * Set just before a pull-up request; showThawList and resetLoadingState read it to choose
	 * between append and replace, or to roll back pageIndex.
	 */
	private boolean loadingMore = false;
	private int pageIndex = 1;
	private boolean hasMore = false;
	private RelativeLayout tipLayout;
	private String logTag = "DefaultToThawActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_default_to_thaw);// 加载布局
		AnalyticsHelper.setPageName(this, AliasName.DefaultToThawPage.getName());
		resources = getResources();
		setupTitle(); // 设置标题
		initViews(); // 初始化控件
		// Runs only after initViews, because the handler drops messages while listView is null.
		startLoading();
	}
	@Override
	protected void onDestroy() {
		SHGTApplication.getInstance().clearActivities();
		clearFields();
		super.onDestroy();
		// Cancels any OkGo request still tagged with this activity, so no callback arrives for a
		// dead page.
		OkGo.getInstance().cancelTag(this);
	}
	private void clearFields() {
		resources = null;
		pullRefreshList = null;
		listView = null;
		adapter = null;
		payButtonLayout = null;
		confirmButton = null;
		footerView = null;
		totalText = null;
		tipLayout = null;
		thawList = null;
	 	loadedBeans = null;
	 	displayBeans = null;
	}
	@Override
	protected void onResume() {
		super.onResume();
		refreshOnResume();
	}

	private void setupTitle() {
		ActionBarHelper helper = new ActionBarHelper(this, this);
		helper.setupTitleBar(getString(R.string.contractthaw_title));
	}

	@Override
	public void onBackPressed() {
		closePage();
	}

	private void closePage() {
		finish();
	}

	private void refreshOnResume() {
		// The flag is cleared after the reload is queued, so one request from elsewhere causes
		// exactly one reload.
		if (SHGTApplication.getInstance().getRefreshThaw()) {
			handler.sendEmptyMessage(loadMessage);
			SHGTApplication.getInstance().setRefreshThaw(false);
		}
	}

	private void initViews() {
		tipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
		payButtonLayout = (LinearLayout) findViewById(R.id.layout_pay_button);
		confirmButton = (Button) this.findViewById(R.id.btn_pay_confirm);
		confirmButton.setOnClickListener(this);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.prs_bill_details);
		listView = pullRefreshList.getRefreshableView();
		addFooter();// 添加Footer
		PullToRefreshHelper.setupPullToRefresh(pullRefreshList);
		PullToRefreshHelper.setLastUpdateTime(this, pullRefreshList);
		pullRefreshList.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				PullToRefreshHelper.setLastUpdateTime(DefaultToThawActivity.this, pullRefreshList);
				// Pull-down restarts at page 1; loadingMore stays false, so the result replaces
				// the list.
				if (refreshView.isHeaderShown()) {
					pageIndex = 1;
					requestPage();
				} else if (hasMore) {
					loadingMore = true;
					pageIndex++;
					requestPage();
				} else {
					// No more pages, so the refresh indicator is closed without a request.
					finishRefresh();
					DialogUtils.showToast(DefaultToThawActivity.this, getString(R.string.end_data_content));
				}
			}
		});
	}

	private void addFooter() {
		footerView = LayoutInflater.from(this).inflate(R.layout.footerview_list_pay_default_to_thaw, null, false);
		listView.addFooterView(footerView);
		totalText = (TextView) footerView.findViewById(R.id.tv_bill_pay_total);
	}

	private void startLoading() {
		// The update goes first while thawList is still null, so the empty placeholder shows
		// before the first page arrives.
		handler.sendEmptyMessage(updateMessage);
		handler.sendEmptyMessage(loadMessage);
	}

	private void loadData() {
		showLoading();
		requestPage();
	}

	private void requestPage() {
		PenaltyListController.getInstance(this, this).requestPenaltyList(pageIndex);
	}

	private void showThawList() {
		if ((thawList != null) && (thawList.getLists() != null) && (thawList.getLists().size() > 0)) {// 有解约列表
			tipLayout.setVisibility(View.VISIBLE);
			payButtonLayout.setVisibility(View.VISIBLE);
			// Enables pull-up once the server reports more pages.
			if (hasMore && (pullRefreshList.getMode() != Mode.BOTH)) {
				pullRefreshList.setMode(Mode.BOTH);
			}
			if (loadingMore) {
				loadedBeans.addAll(thawList.getLists());
				loadingMore = false;
			} else {
				loadedBeans = thawList.getLists();
			}
			refreshListView();
		} else {// 无解约列表(空数据，无数据)
			// An empty pull-up page keeps the rows already shown and only clears the flag.
			if (!loadingMore) {
				tipLayout.setVisibility(View.GONE);
				// 显示空数据提示信息
				thawList = new ThawList();
				thawList.setLists(new ArrayList<DefaultToThawBean>());
				if (adapter != null) {
					adapter.updateListView(thawList.getLists());
				}
				ArrayList<String> lists = new ArrayList<String>();
				lists.add(getString(R.string.default_nodata));
				// With no data, only pull-down is left so the user can reload.
				if (!hasMore && (pullRefreshList.getMode() != Mode.PULL_FROM_START)) {
					pullRefreshList.setMode(Mode.PULL_FROM_START);
				}
				NoOrderAdapter nOAdapter = new NoOrderAdapter(logTag, this, this, thawList, null, lists, R.layout.include_default_nodata);
				listView.setAdapter(nOAdapter);
				// Dropping the adapter makes refreshListView build a new one and swap out the
				// placeholder adapter.
				adapter = null;
				if (listView.getFooterViewsCount() == 2) {
					listView.removeFooterView(footerView);
				}
				payButtonLayout.setVisibility(View.GONE);
			} else {
				loadingMore = false;
			}
		}
		finishRefresh();
	}

	private void refreshListView() {
		if (displayBeans == null) {
			displayBeans = new ArrayList<DefaultToThawBean>();
		}
		// Refills the same list object so an existing adapter only needs notifyDataSetChanged.
		displayBeans.clear();
		for (int i = 0; i < loadedBeans.size(); i++) {
			displayBeans.add(loadedBeans.get(i));
		}
		if (adapter == null) {
			adapter = new PayDefaultToThawAdapter(this, displayBeans);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (listView.getFooterViewsCount() == 1) {
			listView.addFooterView(footerView);
		}
		double amount = calculateTotal();
		totalText.setText(PriceFormatter.buildAmountSpan(this, amount, 15));
		// A zero total disables payment, so onClick is normally reached only with rows present.
		if (amount > 0) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}

	/**
	 * Sums getAmount over displayBeans; returns 0 for a null or empty list.
	 */
	private double calculateTotal() {
		double amount = 0d;
		if ((displayBeans != null) && (displayBeans.size() > 0)) {
			for (DefaultToThawBean bean : displayBeans) {
				amount += bean.getAmount();
			}
		}
		return amount;
	}

	/**
	 * Returns null when there are no rows. Each builder gets a value plus a comma, and the last
	 * comma is removed, so order codes A and B give "A,B".
	 */
	private OnlineBean buildPayBean() {
		OnlineBean bean = null;
		if ((displayBeans != null) && (displayBeans.size() > 0)) {
			bean = new OnlineBean();
			StringBuilder strWarehouseNames = new StringBuilder();
			StringBuilder strOrderCodes = new StringBuilder();
			StringBuilder strOrderInfo = new StringBuilder();
			double amount = calculateTotal();
			for (DefaultToThawBean item : displayBeans) {
				 strOrderCodes.append(String.format("%s,", item.getOrderCode()));
				 strOrderInfo.append(String.format("%s,", item.getStatus()));
				strWarehouseNames.append(String.format("%s,", item.getDisplayName()));
			}
			// The ids come from the most recent page object, not from each listed bean.
			bean.setIds(thawList.getIds());
			bean.setOrderCodes(strOrderCodes.substring(0, strOrderCodes.length() - 1));
			bean.setAmount(amount);
			bean.setOrderInfoType(strOrderInfo.substring(0, strOrderInfo.length() - 1));
			bean.setOrderInfo(strWarehouseNames.substring(0, strWarehouseNames.length() - 1));
			bean.setPayModes("");
			bean.setPayType("C23");
		}
		return bean;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_pay_confirm:
			Bundle bundle = new Bundle();
			OnlineBean oBean = buildPayBean();
			// OnlinePayActivity reads the payment data under this key.
			bundle.putParcelable("intent_trans_bean", oBean);
			IntentUtils.startActivity(this, OnlinePayActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCommonFaied(String errorMsg) {
		resetLoadingState();
	}

	@Override
	public void onThawError(String errorMsg) {
		resetLoadingState();
		DialogUtils.showToast(this, errorMsg);
	}

	private void finishRefresh() {
		hideLoading();
		// Closes the pull indicator and passes hasMore so the helper can set the pull mode to
		// match.
		CommonUtils.completeRefreshWithMode(pullRefreshList, hasMore);
	}

	private void resetLoadingState() {
		// Example: page 2 fails, pageIndex goes back to 1, and the next pull-up asks for page 2
		// again.
		if (loadingMore) {
			pageIndex--;
		}
		loadingMore = false;
		finishRefresh();
	}

	@Override
	public void onLoadPage(int mPageIndex) {
		// Requests the given page without changing pageIndex or loadingMore.
		showLoading();
		PenaltyListController.getInstance(this, this).requestPenaltyList(mPageIndex);
	}

	@Override
	public void onThawListLoaded(ThawList bean) {
		thawList = bean;
		// hasMore controls whether a pull-up requests another page or only shows the end-of-data
		// toast.
		hasMore = thawList.isHasMore();
		handler.sendEmptyMessage(updateMessage);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A response can still come in after clearFields; with the views gone it is dropped.
			if (listView == null) {
				return;
			}
			// Both branches touch views, which is why they run on the handler's main thread.
			switch (msg.what) {
			case loadMessage:
				loadData();
				break;
			case updateMessage:
				showThawList();
				break;
			}
			super.handleMessage(msg);
		}
	};

}
