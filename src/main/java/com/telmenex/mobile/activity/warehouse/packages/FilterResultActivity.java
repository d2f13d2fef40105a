/*
 * Shows paged warehouse results for a FilterCondition taken from the launching intent. loadData
 * asks WarehouseSearchController for the current pageIndex, and the controller answers through
 * onFilterResult or onFilterFailed on this activity. Non-empty pages are collected in warehouses,
 * and a Handler message then builds or refreshes the list adapter. Pull-down resets to page 1, and
 * pull-up asks for the next page only while hasMore is set. Tapping a card opens
 * WarehouseSearchResultActivity with that warehouse's name. The other listener callbacks do
 * nothing here.
 */
package com.telmenex.mobile.activity.warehouse.packages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchResultActivity;
import com.telmenex.mobile.adapter.warehouse.FilterResultAdapter;
import com.telmenex.mobile.adapter.warehouse.PackagePositionCallback;
import com.telmenex.mobile.controller.WarehouseSearchController;
import com.telmenex.mobile.controller.listenter.WarehouseSearchControllerListener;
import com.telmenex.mobile.entity.settings.WarehouseSearchResultBeanList;
import com.telmenex.mobile.entity.warehouse.AutoCompleteSearchTextList;
import com.telmenex.mobile.entity.warehouse.FilterCondition;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBean;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBeanList;
import com.telmenex.mobile.entity.warehouse.WarehouseCondition;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBeanList;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBeanList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;

import java.util.List;

public class FilterResultActivity extends BaseActivity implements PackagePositionCallback, WarehouseSearchControllerListener {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private FilterResultAdapter adapter;
    private List<FilterQueryWarehouseBean> warehouses;
    private FilterCondition condition;
    private boolean isLoading = false;
    private int lastPosition = -1;
    /**
     * The 1-based page that the next loadData call requests.
     */
    private int pageIndex = 1;
    /**
     * Taken from the last non-empty result, and checked before a pull-up loads another page.
     */
    private boolean hasMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_filter_result);
        initTitleBar();
        initRefresh();
        AnalyticsHelper.setPageName(this, AliasName.NewWarehouseSearchPage.getName());
        // initRefresh must run first, because it reads condition from the intent and loadData
        // sends that condition.
        loadData();
    }

    private void loadData() {
        showLoading();
        WarehouseSearchController.getInstance(this, this).requestFilteredWarehouses(condition, pageIndex);
    }

    private void updateList() {
        // The adapter is built on the first result, and again after a reload, and reused after
        // that. Later pages only notify it of changes.
        if (adapter == null) {
            // The adapter is given the warehouses list itself, so rows that onFilterResult appends
            // with addAll show up after notifyDataSetChanged.
            adapter = new FilterResultAdapter(this, warehouses);
            adapter.setIWarehouseInfoCardListener(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        finishLoading();
    }

    private void initRefresh() {
        condition = getIntent().getParcelableExtra("FILTER_CONDITION");
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_warehouse);
        listView = refreshListView.getRefreshableView();
        PullToRefreshHelper.setupPullToRefresh(refreshListView);
        PullToRefreshHelper.setLastUpdateTime(this, refreshListView);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshHelper.setLastUpdateTime(FilterResultActivity.this, refreshListView);
                // A visible header means a pull-down, which reloads from page 1. Otherwise the
                // footer was pulled, which moves to the next page.
                if (refreshView.isHeaderShown()) {
                    pageIndex = 1;
                    loadData();
                } else {
                    if (hasMore) {
                        pageIndex++;
                        loadData();
                    } else {
                        // When the last result said there were no more pages, this ends the footer
                        // refresh without a request and shows an end-of-data toast.
                        CommonUtils.completeRefreshWithMode(refreshListView, false);
                        DialogUtils.showToastDefault(FilterResultActivity.this, getString(R.string.end_data_content));
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        new ActionBarHelper(this, this).setupTitleBar(getString(R.string.warehouse_filter_result));
    }

    private void finishLoading() {
        hideLoading();
        CommonUtils.completeRefreshWithMode(refreshListView, true);
    }

    /**
     * Clearing listView makes the Handler skip updateList for any message that arrives after
     * onDestroy.
     */
    private void releaseViews() {
        refreshListView = null;
        listView = null;
        adapter = null;
        warehouses = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseViews();
    }

    @Override
    public void onCommonFaied(String errorMsg) {

    }

    @Override
    public void onSearchResultLoaded(WarehouseSearchResultBeanList result) {

    }

    @Override
    public void onSearchFailed(String errorMsg) {

    }

    @Override
    public void onWarehouseListLoaded(WarehouseInfoCardBeanList result) {

    }

    @Override
    public void onInfoCardFailed(String errorMsg) {

    }

    @Override
    public void onFavoriteChanged(boolean favorite) {

    }

    @Override
    public void onWarehouseListFailed(String errorMsg) {

    }

    @Override
    public void onInfoCardResult(WarehouseInfoCardBeanList result) {

    }

    @Override
    public void onFavoriteFailed(String errorMsg) {

    }

    @Override
    public void onAutoCompleteLoaded(AutoCompleteSearchTextList result) {

    }

    @Override
    public void onAutoCompleteFailed(String errorMsg) {

    }

    @Override
    public void onPackagesLoaded(WarehousePackageBeanList result) {

    }

    @Override
    public void onPackagesFailed(String errorMsg) {

    }

    @Override
    public void onConditionLoaded(WarehouseCondition warehouseCount) {

    }

    @Override
    public void onFilterResult(FilterQueryWarehouseBeanList beanList) {
        // A non-empty page 1 drops the old list and adapter, so updateList builds them again. For
        // example, 30 rows from three pages are replaced by the 10 rows of a fresh page 1. An
        // empty page 1 leaves the old rows in place.
        if (pageIndex == 1 && beanList != null && beanList.getData().size() > 0) {
            warehouses = null;
            adapter = null;
        }
        if (beanList != null && beanList.getData().size() > 0) {
            // hasMore changes only on a non-empty page. An empty result keeps the previous value.
            hasMore = beanList.isHasMore();
            if (warehouses == null) {
                // The first page's list is kept by reference, and later pages are appended to it
                // in place.
                warehouses = beanList.getData();
            } else {
                warehouses.addAll(beanList.getData());
            }
            // The list update is routed through refreshHandler, which is bound to the thread that
            // created the activity, so the views are changed on that thread.
            refreshHandler.sendEmptyMessage(WHAT_UPDATE_VIEW);
        } else {
            // A null or empty page stops the loading indicator and the pull refresh, then shows a
            // not-found message.
            finishLoading();
            DialogUtils.showMessageOnly(this, "仓库不存在");
        }
    }

    @Override
    public void onFilterFailed(String errorMsg) {
        // The controller's error text is shown as it is.
        hideLoading();
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    public void onFavoriteClick(int position) {

    }

    @Override
    public void onCardClick(int position) {
        Bundle bundle = new Bundle();
        // position indexes warehouses, the same list the adapter shows, so it points at the tapped
        // card's warehouse.
        bundle.putString(WarehouseSearchResultActivity.class.getSimpleName(), warehouses.get(position).getWarehouseName());
        IntentUtils.startActivity(this, WarehouseSearchResultActivity.class, bundle);
    }

    /**
     * The message code that refreshHandler turns into an updateList call.
     */
    private final int WHAT_UPDATE_VIEW = 0x0010;

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPDATE_VIEW:
                    // listView is null after releaseViews, and in that case the update is dropped.
                    if (listView != null) {
                        updateList();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
