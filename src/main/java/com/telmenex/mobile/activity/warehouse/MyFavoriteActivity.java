/*
 * Shows the user's favourite warehouses a page at a time, with pull-to-refresh at both ends and a
 * way to unfavourite a card. Requests go through the shared WarehouseSearchController; its
 * callbacks update allList, which accumulates every loaded page, and messageHandler then copies
 * allList into displayList, the adapter's backing list. Pulling from the top reloads page 1,
 * pulling from the bottom asks for the next page while hasMore holds, and a failed load-more rolls
 * the page number back. Removing a favourite sets favoriteChanged, which is turned into an
 * application-wide flag on exit; onResume reloads when that flag was set elsewhere.
 */
package com.telmenex.mobile.activity.warehouse;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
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
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.warehouse.packages.WarehousePackagesActivity;
import com.telmenex.mobile.adapter.warehouse.PackagePositionCallback;
import com.telmenex.mobile.adapter.warehouse.WarehouseInfoCardAdapter;
import com.telmenex.mobile.controller.WarehouseSearchController;
import com.telmenex.mobile.controller.listenter.WarehouseSearchControllerListener;
import com.telmenex.mobile.entity.settings.WarehouseSearchResultBeanList;
import com.telmenex.mobile.entity.warehouse.AutoCompleteSearchTextList;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBeanList;
import com.telmenex.mobile.entity.warehouse.WarehouseCondition;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBeanList;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBeanList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends BaseActivity implements PackagePositionCallback, WarehouseSearchControllerListener {	
	
	/**
	 * Intent key for an optional search term that is passed with every page request; when the
	 * extra is absent the request gets null.
	 */
	public static final String SEARCH_FOR_EXTRA = "myFavorite_search_for";

	LinearLayout emptyLayout;	
	Resources resources;
	TextView titleText;
	LinearLayout backLayout;
	ImageButton backButton;
	private PullToRefreshListView refreshList;
	private boolean refreshing;
	private ListView listView;
	private boolean loadingMore;
	
	private String searchFor = null;
	/**
	 * 1-based number of the last page requested; only load-more increments it, and rollBackPage
	 * undoes that on failure.
	 */
	private int page = 1;
	private boolean hasMore = false;
	/**
	 * Server total from the last page result, decremented locally on each successful removal; the
	 * title shows it.
	 */
	private int totalFavoriteCount = 0;
	
	private WarehouseInfoCardAdapter adapter = null;
	/**
	 * Adapter's backing list; it is rebuilt from allList on MSG_LOAD_DONE and edited in place on
	 * removal.
	 */
	private ArrayList<WarehouseInfoCardBean> displayList = null;
	private List<WarehouseInfoCardBean> allList = null;
	private boolean isFavorite = false;
	/**
	 * Row whose removal is pending; it indexes displayList.
	 */
	private int selectedPosition = -1;
	/**
	 * Becomes true once the user taps to unfavourite while logged in; finishWithResult turns it
	 * into the application-wide flag.
	 */
	private boolean favoriteChanged = false;
	/**
	 * Makes onResume load page 1 exactly once on first show; later resumes reload only when the
	 * global flag is set.
	 */
	private boolean firstLoad = true;
	
	private final int MSG_LOAD_DONE = 16;
	private final int MSG_CANCEL_DONE = 17;
	private final int MSG_NO_MORE = 18;
	
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case MSG_LOAD_DONE:
				// Copies the accumulated pages into the adapter's list and then closes the refresh
				// header, if a pull started this load.
				refreshListView();
				if (refreshing) {
					refreshList.onRefreshComplete();
					refreshing = false;
				}
				break;
				
			case MSG_CANCEL_DONE:
				DialogUtils.showToast(MyFavoriteActivity.this, "取消收藏");
				// selectedPosition is set in onFavoriteClick before the request. It must still point
				// at the same row when the removal result comes back.
				allList.remove(displayList.remove(selectedPosition));
				// Keeps the title count in step without another request, e.g. a total of 5 becomes
				// 4.
				totalFavoriteCount--;
				adapter.notifyDataSetChanged();
				updateEmptyState();
				break;
				
			case MSG_NO_MORE:
				 // Sent 200 ms after a bottom pull with no more pages, so the loading indicator
				 // and refresh footer show briefly before closing.
				 hideLoading();
				 refreshList.onRefreshComplete();
				 refreshing = false;
				 DialogUtils.showToast(MyFavoriteActivity.this, "已经到底了");
				break;
			}
			
			super.handleMessage(msg);
		}
	};	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		
		resources = getResources();
		AnalyticsHelper.setPageName(this, AliasName.MyFavoritePage.getName());
		initTitleBar();
		initRefreshList();
		initData();
	}
		
	@Override
	protected void onDestroy() {
		// Pending messages are dropped before clearFields nulls the views, so no handler case runs
		// against null fields.
		messageHandler.removeCallbacksAndMessages(null);
		clearFields();
		super.onDestroy();	
		
		// Cancels network requests issued under this activity as the OkGo tag.
		OkGo.getInstance().cancelTag(this);
	}

	private void clearFields() {
		searchFor = null;
		emptyLayout = null;
		resources = null;
		titleText = null;
		backLayout = null;
		backButton = null;
		refreshList = null;
		listView = null;
		adapter = null;
		displayList = null;
		allList = null;		
	}

	private void initData() {
		// Read once; every later page request reuses it.
		searchFor = getIntent().getStringExtra(SEARCH_FOR_EXTRA);
		// An empty list is attached to the adapter before the first request, so results have a
		// list to land in.
		resetList();
		refreshListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(firstLoad) {
			reloadFirstPage();
			firstLoad = false;
		} else if(SHGTApplication.getInstance().isFavoriteChanged()) {
			reloadFirstPage();
			SHGTApplication.getInstance().setFavoriteChanged(false);
		}
	}
	
	private void reloadFirstPage() {
		// Clearing before requesting page 1 makes its result replace the list instead of being
		// appended to stale pages.
		if(allList != null && allList.size() > 0) {
			allList.clear();
		}
		page = 1;
		loadPage(page);
	}
	
	private void initRefreshList() {
		emptyLayout = (LinearLayout) findViewById(R.id.ll_favorite_no_pic);
		refreshList = (PullToRefreshListView) findViewById(R.id.lv_warehouse);
		listView = refreshList.getRefreshableView();
		// BOTH enables the header pull, which reloads, and the footer pull, which loads more;
		// onRefresh tells them apart with isHeaderShown.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		refreshList.getLoadingLayoutProxy(true, true).setReleaseLabel("松开加载更多");
		refreshList.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        updateRefreshTime();
        
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	refreshing = true;
            	updateRefreshTime();    
            	if (refreshView.isHeaderShown()) {
            		loadingMore = false;
            		reloadFirstPage();
                } else {
                	loadingMore = true;
                	if(hasMore) {
                		++page;
                    	loadPage(page);
                	} else {
                    	showLoading();
                    	// With no further pages, no request is made and MSG_NO_MORE closes the
                    	// footer.
                    	messageHandler.sendEmptyMessageDelayed(MSG_NO_MORE, 200);
                	}
                }
            }
        });
	}

	private void initTitleBar() {
		backLayout = (LinearLayout) findViewById(R.id.actionbar_back);
		backButton = (ImageButton) findViewById(R.id.actionbar_iv_back);
		titleText = (TextView) findViewById(R.id.actionbar_title);
		titleText.setVisibility(View.VISIBLE);
        // The title starts with a count of 0 until the first result sets totalFavoriteCount.
        titleText.setText(resources.getString(R.string.warehouse_btn_cookie_args, 0));
        backButton.setOnClickListener(backClickListener);
        backLayout.setOnClickListener(backClickListener);
	}
	
	private void updateRefreshTime() {	
		// Abbreviated date and time of this pull, shown as the header's last-updated text.
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
    	refreshList.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
    }
	
	private void finishWithResult() {
		// The flag is set only when something was removed, so the screen that opened this one
		// reloads only when needed.
		if(favoriteChanged) {
			SHGTApplication.getInstance().setFavoriteChanged(true);
		}
		finish();
	}
	
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			finishWithResult();
		}
	};

	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	
	private void resetList() {
        // Presized for 100 entries; an existing list is cleared and kept so the adapter's data
        // stays bound.
        if (allList == null) {
        	allList = new ArrayList<WarehouseInfoCardBean>(100);
        } else {
        	allList.clear();
        }
    }
	
	private void refreshListView() {
		// The first call only creates an empty list; copying starts on later calls, once allList
		// has data.
		if (displayList == null) {
			displayList = new ArrayList<WarehouseInfoCardBean>();
		} else {
			displayList.clear();
			for(int i = 0; i < allList.size(); i++)
				displayList.add(allList.get(i));
			titleText.setText(resources.getString(R.string.warehouse_btn_cookie_args, totalFavoriteCount));
		}
		
		updateEmptyState();
		
		// The adapter is created once with displayList; later changes reuse the same list object
		// and only notify.
		if(adapter == null) {
			adapter = new WarehouseInfoCardAdapter(this, displayList);
			adapter.setHasPadding(false);
		    adapter.setIWarehouseInfoCardListener(this);
		    listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	private void loadPage(int page) {
		showLoading();
		// The result arrives in onInfoCardResult or onInfoCardFailed.
		WarehouseSearchController.getInstance(this, this).requestFavoriteWarehouses(page, searchFor);
	}
	
	private void cancelFavorite(String warehouseCode) {
		showLoading();
		WarehouseSearchController.getInstance(this, this).toggleFavoriteWarehouse(warehouseCode);
	}
	
	@Override
	public void onFavoriteClick(int position) {
		// Logged-out users are sent to login and nothing is removed or marked as changed.
		if(CommonUtils.isLoggedIn()) {
			favoriteChanged = true;
			selectedPosition = position;
			cancelFavorite(displayList.get(position).getWarehouseCode());
		}else {
			IntentUtils.startActivity(this, LoginActivity.class, null);
		}
	}

	@Override
	public void onCardClick(int position) {
		// 跳转至品类名仓库集合页
		if(displayList.get(position).isApproved()) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("WarehousePackagesActivity",
					displayList.get(position));
			IntentUtils.startActivity(this, WarehousePackagesActivity.class, bundle);
		} else {
			// 跳转至品牌词搜索页
			Bundle bundle = new Bundle();
			bundle.putString("WarehouseSearchResultActivity",
					displayList.get(position).getWarehouseName());
			IntentUtils.startActivity(this, WarehouseSearchResultActivity.class, bundle);
		}
	}

	private void updateEmptyState() {
		// Shows the empty placeholder when nothing is displayed and refreshes the title count
		// every time.
		if(displayList.size() == 0)
			emptyLayout.setVisibility(View.VISIBLE);
		else
			emptyLayout.setVisibility(View.GONE);
		titleText.setText(resources.getString(R.string.warehouse_btn_cookie_args, totalFavoriteCount));
		
	}
	
	@Override
	public void onCommonFaied(String errorMsg) {
		hideLoading();
		// Restores the page number before closing the refresh view, so the next bottom pull asks
		// for the same page again.
		rollBackPage();
		delayedRefreshComplete();
	}

	@Override
	public void onSearchResultLoaded(WarehouseSearchResultBeanList beanList) {		
	}

	private void rollBackPage() {
		// A failed load-more goes back one page, for example from 3 to 2, so the next pull
		// requests page 3 again; page 1 is never lowered.
		if(loadingMore && page > 1) {
			page--;
		}
		loadingMore = false;
	}

	private void finishRefresh() {
		if(refreshing) {
			refreshList.onRefreshComplete();
			refreshing = false;
		}
	}
	
	private void delayedRefreshComplete() {
		// The flag is cleared at once, but the header is closed only after one second.
		if(refreshing) {
			messageHandler.postDelayed(new Runnable() {
                @Override
               	public void run() {
                	refreshList.onRefreshComplete();
                }
            }, 1000);	
			refreshing = false;
		}
	}
	
	@Override
	public void onSearchFailed(String errorMsg) {
		
	}

	@Override
	public void onWarehouseListLoaded(WarehouseInfoCardBeanList beanList) {
	}

	@Override
	public void onWarehouseListFailed(String errorMsg) {
		
	}

	@Override
	public void onFavoriteChanged(boolean favorite) {
		hideLoading();
		// The result is stored, and MSG_CANCEL_DONE removes the row at selectedPosition without
		// reading it.
		isFavorite = favorite;
		messageHandler.sendEmptyMessage(MSG_CANCEL_DONE);
	}

	@Override
	public void onFavoriteFailed(String errorMsg) {
		hideLoading();
		DialogUtils.showMessageOnly(this, errorMsg);
	}
	
	@Override
	public void onAutoCompleteLoaded(AutoCompleteSearchTextList beanList) {
		
	}

	@Override
	public void onAutoCompleteFailed(String errorMsg) {		
	}

	@Override
	public void onInfoCardResult(WarehouseInfoCardBeanList beanList) {
		hideLoading();
		loadingMore = false;
		// hasMore decides whether the next bottom pull requests another page or only shows the end
		// message.
		hasMore = beanList.isHasMore();
		totalFavoriteCount = beanList.getAllFavoriteCount();
		
		// A non-empty page is appended to allList; the display update runs through MSG_LOAD_DONE.
		if(beanList.getLists() != null && beanList.getLists().size() > 0) {
			allList.addAll(beanList.getLists());
			messageHandler.sendEmptyMessage(MSG_LOAD_DONE);
		} else {
			// An empty result outside a pull wipes the lists and shows the placeholder; during a
			// pull the current rows are kept and only the refresh view closes.
			if(!refreshing) {
				allList.clear();
				displayList.clear();
				adapter.notifyDataSetChanged();
				updateEmptyState();
			} else {
				refreshList.onRefreshComplete();
				refreshing = false;
			}
			
			DialogUtils.showToast(this, "没有找到数据");
		}		
	}

	@Override
	public void onInfoCardFailed(String errorMsg) {
		hideLoading();
		rollBackPage();
		DialogUtils.showMessageOnly(this, errorMsg);
		finishRefresh();		
	}

	@Override
	public void onPackagesLoaded(WarehousePackageBeanList beanList) {
	}

	@Override
	public void onPackagesFailed(String errorMsg) {
	}

	@Override
	public void onConditionLoaded(WarehouseCondition warehouseCondition) {
	}

	@Override
	public void onFilterFailed(String errorMsg) {
	}

	@Override
	public void onFilterResult(FilterQueryWarehouseBeanList lists) {
	}

}
