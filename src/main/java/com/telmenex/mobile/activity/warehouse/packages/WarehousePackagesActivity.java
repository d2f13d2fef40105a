/*
 * Shows the packages stored in one warehouse, passed in as an intent extra. The screen has a
 * header card for the warehouse, a paged pull-to-refresh list, keyword search with a history kept
 * in SharedPreferences, and sort and photo-state menus. Requests go through
 * WarehouseSearchController, and its callbacks on this activity update fields and post messages to
 * hanlder, which rebinds the header and the rows. The refresh listener, the search callbacks and
 * the menu callbacks share the paging state (pageIndex, hasMoreData, refreshing) and the query
 * state (searchKeyword, sortOrder, picStateFilter). onCreate must run initSearchView, initListView
 * and then loadInitialData, because the history adapter, header views and list adapter have to
 * exist before data is bound.
 */
package com.telmenex.mobile.activity.warehouse.packages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.capture.MipcaActivityCapture;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchResultActivity;
import com.telmenex.mobile.adapter.searchview.WarehouseHistoryListener;
import com.telmenex.mobile.adapter.searchview.WarehousePackagesSearchHistoryAdapter;
import com.telmenex.mobile.adapter.warehouse.WarehousePackagesAdapter;
import com.telmenex.mobile.adapter.warehouse.WarehouseSortPopup;
import com.telmenex.mobile.broadcast.PageRefreshBroadcastReceiver;
import com.telmenex.mobile.controller.WarehouseSearchController;
import com.telmenex.mobile.controller.listenter.WarehouseSearchControllerListener;
import com.telmenex.mobile.controller.listenter.poplist.IPopListener;
import com.telmenex.mobile.entity.settings.WarehouseSearchResultBeanList;
import com.telmenex.mobile.entity.warehouse.AutoCompleteSearchTextList;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBeanList;
import com.telmenex.mobile.entity.warehouse.WarehouseCondition;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBeanList;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBean;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBeanList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.libs.usercontrols.listpopup.ListPopuScreenMenuView;
import com.telmenex.mobile.libs.usercontrols.listpopup.entity.ItemBean;
import com.telmenex.mobile.libs.usercontrols.listpopup.listener.ItemSelectListener;
import com.telmenex.mobile.usercontrols.widget.WarehousePackagesSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for the search view, the history adapter, the page-refresh broadcast, the
 * warehouse controller and the sort popup, so all of their events arrive as methods of this
 * activity.
 */
public class WarehousePackagesActivity extends BaseActivity implements View.OnClickListener, WarehouseHistoryListener, PageRefreshBroadcastReceiver.OnPageRefreshListener, WarehouseSearchControllerListener, IPopListener, ItemSelectListener, WarehousePackagesSearchView.WarehouseSearchViewListener {

    static String classPath = "com/telmenex/mobile/activity/warehouse/packages/WarehousePackagesActivity";

    WarehousePackagesSearchView searchView;
    private ImageView scanButton;

    /**
     * 搜索历史相关
     */
    private WarehousePackagesSearchHistoryAdapter historyAdapter;
    /**
     * Opened by loadSearchHistory on the "history_warehouse_packages_search" file, whose keys are
     * that name followed by an index.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor spEditor;
    /**
     * Holds the in-memory search history, oldest first, capped at historyLimit; historyAdapter
     * shows this same list instance.
     */
    private ArrayList<String> historyKeywords = new ArrayList<String>();

    Resources resources;

    /**
     * Read from the intent in loadInitialData; every later package request takes its warehouse
     * code from here, and onPackagesLoaded refreshes its totals.
     */
    private WarehouseInfoCardBean warehouseInfo;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * True only while a pull gesture is running; it decides whether the pull indicator is closed
     * and whether pageIndex is rolled back after a failure.
     */
    private boolean refreshing;
    private String searchKeyword = "";
    private int historyLimit = 8;//搜索历史记录的最大数
    /**
     * 1-based page number; a pull-up increments it before the request, and a failed pull-up
     * decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Each of these starts empty, matching the empty values sent by the first request; the
     * previous* copies let the menu callbacks skip a reload when a selection did not change.
     */
    private String sortOrder = "";
    private String picStateFilter = "";
    private String previousSortOrder = "";
    private String previousPicState = "";
    /**
     * Taken from each page result; while it is false, a pull-up shows the "已经到底了" toast instead of
     * requesting another page.
     */
    private boolean hasMoreData = false;

    private ListPopuScreenMenuView menuView;
    private WarehouseSortPopup popAdapter;

    /**
     * packageList accumulates every loaded page, while displayedPackages is the list the adapter
     * holds and is refilled from packageList by refreshPackageAdapter.
     */
    private List<WarehousePackageBean> packageList;
    private ArrayList<WarehousePackageBean> displayedPackages;
    private WarehousePackagesAdapter packagesAdapter;

    private RelativeLayout contentLayout;
    private TextView nameText;
    private TextView addressText;
    private TextView detailsText;
    private TextView cameraText;
    private ImageView favoriteIcon;
    /**
     * Last state reported by onFavoriteChanged, read when msgFavoriteChanged is handled.
     */
    private boolean favorite = false;

    /**
     * Distinct message codes that the callbacks send to hanlder.
     */
    private final int msgPageLoaded = 0x010;
    private final int msgNoMoreData = 0x011;
    private final int msgFavoriteChanged = 0x012;
    private final int msgInfoBound = 0x013;

    @SuppressLint("HandlerLeak")
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgPageLoaded:
                    // Copies the accumulated pages into the adapter's list, then closes the pull
                    // indicator only if a gesture started this load.
                    refreshPackageAdapter();
                    if (refreshing) {
                        refreshListView.onRefreshComplete();
                        refreshing = false;
                    }
                    break;
                case msgNoMoreData:
                    // Closes both the loading dialog opened by the pull-up branch and the footer
                    // indicator.
                    hideLoading();
                    refreshListView.onRefreshComplete();
                    refreshing = false;
                    DialogUtils.showToast(WarehousePackagesActivity.this, "已经到底了");
                    break;
                case msgFavoriteChanged:
                    // Sets the app-wide flag that onResume checks, then shows the icon and toast
                    // for the new state.
                    SHGTApplication.getInstance().setFavoriteChanged(true);
                    if (favorite) {
                        favoriteIcon.setImageResource(R.drawable.icon_shoucang);//收藏成功
                        DialogUtils.showToast(WarehousePackagesActivity.this, "收藏成功");
                    } else {
                        favoriteIcon.setImageResource(R.drawable.icon_shoucang_n);
                        DialogUtils.showToast(WarehousePackagesActivity.this, "取消收藏");
                    }
                    break;
                case msgInfoBound:
                    // Rebinds the header from warehouseInfo, which onPackagesLoaded updated just
                    // before sending this message.
                    bindWarehouseInfo(warehouseInfo);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleBack();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_warehouse_packages);
        resources = getResources();

        //统计
        AnalyticsHelper.setPageName(this, AliasName.WarehousePackagePage.getName());

        initSearchView();
        initListView();
        loadInitialData(); // 加载本地数据和后台数据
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
    public void onDestroy() {
        // Drops pending messages and posted runnables first, including the delayed
        // onRefreshComplete, so none of them runs after releaseResources has nulled the views.
        hanlder.removeCallbacksAndMessages(null);
        releaseResources();
        super.onDestroy();
        // Cancels the OkGo requests that are tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        resources = null;
        if (searchView != null) {
            searchView = null;
        }
        if (historyAdapter != null) {
            historyAdapter = null;
        }
        if (historyKeywords != null) {
            historyKeywords = null;
        }
        if (sp != null) {
            sp.edit().clear();
            sp.edit().commit();
        }
        if (spEditor != null) {
            spEditor = null;
        }
        if (warehouseInfo != null) {
            warehouseInfo = null;
        }
        if (refreshListView != null) {
            refreshListView = null;
        }
        if (listView != null) {
            listView = null;
        }
        if (menuView != null) {
            menuView = null;
        }
        if (popAdapter != null) {
            // The popup adapter is the only member here that gets its own release call before its
            // reference is dropped.
            popAdapter.release();
            popAdapter = null;
        }
        if (packagesAdapter != null) {
            packagesAdapter = null;
        }
        if (displayedPackages != null) {
            displayedPackages = null;
        }
        if (packageList != null) {
            packageList = null;
        }
        if (nameText != null) {
            nameText = null;
        }
        if (addressText != null) {
            addressText = null;
        }
        if (detailsText != null) {
            detailsText = null;
        }
        if (favoriteIcon != null) {
            favoriteIcon = null;
        }
        if (contentLayout != null) {
            contentLayout = null;
        }
    }

    /**
     * Reloads from page 1 with the current keyword, sort and filter whenever the app-wide
     * favourite flag is set. The flag is not cleared here, so every resume reloads while it stays
     * set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SHGTApplication.getInstance().isFavoriteChanged()) {
            reloadPackages();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化顶部标题栏搜索控件
     */
    private void initSearchView() {
        // Must come first, because it creates historyAdapter, which the search view receives two
        // lines below.
        loadSearchHistory(); // 加载本地搜索历史
        searchView = (WarehousePackagesSearchView) findViewById(R.id.main_search_layout);

        searchView.setSearchViewListener(this);
        searchView.setTipsHistoryAdapter(historyAdapter);

        // 设置扫描按钮
        scanButton = (ImageView) searchView.findViewById(R.id.search_iv_scan);
        scanButton.setVisibility(View.VISIBLE);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner only when the camera permission is already held; otherwise it
                // shows a toast and does not request the permission.
                if (CommonUtils.hasCameraPermission(WarehousePackagesActivity.this)) {
                    IntentUtils.startActivity(WarehousePackagesActivity.this, MipcaActivityCapture.class, null);
                } else {
                    DialogUtils.showToast(WarehousePackagesActivity.this, getString(R.string.camera_permission));
                }
            }
        });

        // 添加监听器处理返回事件
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        // The back icon and its container both go through handleBack, like the hardware back key.
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }

    /**
     * Activity返回键
     */
    private void handleBack() {
        // The first back press closes an open history popup and only a later press finishes the
        // activity.
        if (searchView.isHistoryShowing()) {// 搜索历史弹出
            searchView.hideHistory();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 初始化货品列表控件
     */
    private void initListView() {
        initMenuView();

        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_warehouse_packages);
        listView = refreshListView.getRefreshableView();
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page;
        // the release label is set on both ends and the pull label only on the footer.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel("松开加载更多");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        updateRefreshTime();

        // Runs before loadInitialData calls setAdapter; older Android versions accept
        // addHeaderView only before an adapter is set.
        initHeaderView();//添加header

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before any request so the callbacks know a gesture is waiting to be closed.
                refreshing = true;
                updateRefreshTime();
                if (refreshView.isHeaderShown()) { // 下拉刷新（重新加载）
                    reloadPackages(); // 删除原有数据，重置pageIndex加载
                } else {
                    if (hasMoreData) { // 上拉加载（追加加载）
                        // For example, with page 2 shown, pageIndex becomes 3 and page 3 is
                        // requested with the current keyword, sort and filter; if it fails, the
                        // failure callbacks return pageIndex to 2.
                        pageIndex++;

                        loadPackages(warehouseInfo.getWarehouseCode(), pageIndex, searchKeyword, sortOrder, picStateFilter);
                    } else { // 没有更多数据了
                        showLoading();
                        // The showLoading above is balanced by hideLoading when msgNoMoreData is
                        // handled 200 ms later, which also closes the footer.
                        hanlder.sendEmptyMessageDelayed(msgNoMoreData, 200);
                    }
                }
            }
        });

    }

    /**
     * 初始化ListView的头部信息
     */
    private void initHeaderView() {
        //添加列表顶部的仓库信息 (虚线框)
        View header;
        // Inflated with no parent; addHeaderView below attaches it above the adapter rows.
        header = LayoutInflater.from(WarehousePackagesActivity.this).inflate(R.layout.item_bean_warehouse_packges_dashline, null);
        nameText = (TextView) header.findViewById(R.id.tv_name);
        addressText = (TextView) header.findViewById(R.id.tv_address);
        detailsText = (TextView) header.findViewById(R.id.tv_details);
        favoriteIcon = (ImageView) header.findViewById(R.id.iv_favorite);
        contentLayout = (RelativeLayout) header.findViewById(R.id.rl_content);
        cameraText = (TextView) header.findViewById(R.id.tv_camera_piece);
        refreshListView.getRefreshableView().addHeaderView(header);
    }

    /**
     * 初始化排序/筛选头部菜单
     */
    private void initMenuView() {
        // 排序筛选头部菜单相关初始化
        menuView = (ListPopuScreenMenuView) findViewById(R.id.menuViewDrop);
        popAdapter = new WarehouseSortPopup(this, false);
        popAdapter.setItemListener(this);
        popAdapter.setPopListener(this);
        menuView.setAdapter(popAdapter);
    }

    /**
     * 加载初始数据
     */
    private void loadInitialData() {
        // packageList must exist before the first refreshPackageAdapter, which creates the empty
        // displayedPackages and sets the adapter so the list is bound before any data arrives.
        ensurePackageList();
        refreshPackageAdapter(); // 加载货品列表

        // 加载仓库信息
        warehouseInfo = getIntent().getParcelableExtra(WarehousePackagesActivity.class.getSimpleName()); // 当前仓库信息
        if (warehouseInfo != null) {
            bindWarehouseInfo(warehouseInfo); // 显示当前仓库信息到顶部
            // The first request passes empty keyword, sort and filter, the same values the fields
            // start with.
            loadPackages(warehouseInfo.getWarehouseCode(), pageIndex, "", "", ""); // 加载仓库的货品列表
        }
    }

    /**
     * 绑定仓库数据到顶部标题
     *
     * @param bean
     */
    private void bindWarehouseInfo(final WarehouseInfoCardBean bean) {
        nameText.setText(bean.getWarehouseName());
        addressText.setText(bean.getWarehouseAddress());
        // The camera line shows picState0, and the details format receives picState1, picState3
        // and picState2 in that order.
        cameraText.setText(resources.getString(R.string.card_camera_format, bean.getPicState0()));
        detailsText.setText(resources.getString(R.string.card_detail_format, bean.getPicState1(), bean.getPicState3(), bean.getPicState2()));

        // 是否收藏
        boolean isFavorite = bean.getIsFavorite();
        if (isFavorite) {
            favoriteIcon.setImageResource(R.drawable.icon_shoucang);
        } else {
            favoriteIcon.setImageResource(R.drawable.icon_shoucang_n);
        }

        // The listener captures this bean; because callers pass warehouseInfo, each rebind
        // replaces the listener with one for the same object. Logged-out users are sent to
        // LoginActivity instead of toggling.
        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isLoggedIn()) {
                    toggleFavorite(bean.getWarehouseCode());
                } else {
                    IntentUtils.startActivity(WarehousePackagesActivity.this, LoginActivity.class, null);
                }
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warehouse name goes to WarehouseSearchResultActivity under that class's
                // simple name as the extra key.
                Bundle bundle = new Bundle();
                bundle.putString(WarehouseSearchResultActivity.class.getSimpleName(), bean.getWarehouseName());
                IntentUtils.startActivity(WarehousePackagesActivity.this, WarehouseSearchResultActivity.class, bundle);
            }
        });
    }

    /**
     * 更新刷新时间
     */
    private void updateRefreshTime() {
        // Formats the current time with date, time and abbreviated names, and shows it as the
        // last-updated label at both ends.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshListView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(label);
    }

    //******************仓库和货品相关*****************

    private void ensurePackageList() {
        if (packageList == null) {
            packageList = new ArrayList<>();
        }
    }

    /**
     * 加载数据到列表控件
     */
    private void refreshPackageAdapter() {
        // The first call, made from loadInitialData while packageList is still empty, only creates
        // the list; later calls clear it and copy every loaded package in order.
        if (displayedPackages == null) {
            displayedPackages = new ArrayList<>();
        } else {
            displayedPackages.clear();
            for (int i = 0; i < packageList.size(); i++) {
                displayedPackages.add(packageList.get(i));
            }
        }

        if (packagesAdapter == null) {
            // The adapter keeps this displayedPackages instance, so refilling it in place and
            // calling notifyDataSetChanged is enough to update the rows.
            packagesAdapter = new WarehousePackagesAdapter(this, displayedPackages);
            listView.setAdapter(packagesAdapter);
        } else {
            packagesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 调用API加载仓库的货品列表
     *
     * @param warehouseCode
     * @param pageIndex
     * @param queryString
     * @param sortOrder
     * @param picState
     */
    private void loadPackages(String warehouseCode, int pageIndex, String queryString, String sortOrder, String picState) {
        // 使用加载中图标
        showLoading();

        // The controller takes this activity as context and listener; results come back through
        // onPackagesLoaded, onPackagesFailed or onCommonFaied, each of which calls hideLoading.
        WarehouseSearchController controller = WarehouseSearchController.getInstance(this, this); // 初始化控制器
        controller.requestPackagesByWarehouse(warehouseCode, pageIndex, queryString, sortOrder, picState);
    }

    /**
     * 重新加载仓库的货品列表（下拉刷新操作）
     */
    private void reloadPackages() {
        // Keeps the current keyword, sort and filter and restarts from page 1.
        pageIndex = 1;
        // A non-empty list is cleared and any other case gets a new list; displayedPackages keeps
        // its identity either way, so the adapter stays bound.
        if (packageList != null && packageList.size() > 0) {
            packageList.clear();
        } else {
            packageList = new ArrayList<>();
        }

        loadPackages(warehouseInfo.getWarehouseCode(), pageIndex, searchKeyword, sortOrder, picStateFilter);
    }

    /**
     * 切换收藏状态
     *
     * @param warehouseCode
     */
    private void toggleFavorite(String warehouseCode) {
        showLoading();
        // The outcome arrives through onFavoriteChanged or onFavoriteFailed.
        WarehouseSearchController controller = WarehouseSearchController.getInstance(this, this); // 初始化控制器
        controller.toggleFavoriteWarehouse(warehouseCode);
    }

    /**
     * 加载关键字搜索历史
     */
    private void loadSearchHistory() {
        // 设置SP
        sp = this.getSharedPreferences("history_warehouse_packages_search", Context.MODE_PRIVATE);
        this.spEditor = sp.edit();

        // Entries are sorted by key string. Every index written here or in
        // onWarehouseSearchRecorded is a single digit from 0 to 8, so string order matches index
        // order, oldest first.
        HashMap<String, String> map = (HashMap<String, String>) sp.getAll(); // 获得所有键值对
        // 通过ArrayList构造函数把map.entrySet()转换成list
        List<Map.Entry<String, String>> hashMapEntryList = new ArrayList<Map.Entry<String, String>>(map.entrySet());
        // 根据key进行字符串升序排列
        Collections.sort(hashMapEntryList, new Comparator() {
            public int compare(Object o1, Object o2) {
                Map.Entry<String, String> lhs = (Map.Entry<String, String>) o1;
                Map.Entry<String, String> rhs = (Map.Entry<String, String>) o2;
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });

        // On a first load historyKeywords is still the new empty list, so this branch commits
        // without writing any keys.
        if (map == null || map.isEmpty()) { // 没有保存的历史时，写入当前的历史列表
            for (int i = 0; i < historyKeywords.size(); i++) {
                spEditor.putString("history_warehouse_packages_search" + i, historyKeywords.get(i));
            }
            spEditor.commit();
        } else {
            // 读取保存的历史搜索关键字
            for (Map.Entry<String, String> entry : hashMapEntryList) {
                historyKeywords.add(entry.getValue());
            }
        }

        // The adapter shares historyKeywords, so the record and clear callbacks only have to
        // change that list and notify the adapter.
        historyAdapter = new WarehousePackagesSearchHistoryAdapter(this, historyKeywords, this);
    }

    //******************通用*****************

    private IntentFilter refreshFilter = null;

    private void registerRefreshReceiver() { // 注册页面刷新接收器
        // refreshFilter also marks whether the receiver is registered, which stops a second
        // registration from a repeated onStart.
        if (refreshFilter == null) {
            refreshFilter = new IntentFilter(PageRefreshBroadcastReceiver.pageRefreshAction);
            refreshFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            // The receiver is a shared singleton, so its listener is pointed at this activity just
            // before it is registered.
            PageRefreshBroadcastReceiver.getInstance().setListener(this);
            registerReceiver(PageRefreshBroadcastReceiver.getInstance(), refreshFilter);
        }
    }

    private void unregisterRefreshReceiver() { // 解除注册
        if (refreshFilter != null) {
            // Resetting the filter lets the next onStart register again.
            unregisterReceiver(PageRefreshBroadcastReceiver.getInstance());
            refreshFilter = null;
        }
    }

    //******************接口实现*****************

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWarehouseSearchStarted(String key) {
        // A new search restarts paging at page 1 with the keyword stored for later pulls and menu
        // changes.
        searchKeyword = key;
        reloadPackages();
    }

    @Override
    public void onSearchCleared() {
        // Clearing the search returns to the unfiltered list, still using the current sort and
        // photo-state filter.
        searchKeyword = "";
        historyAdapter.notifyDataSetChanged();
        reloadPackages();
    }

    @Override
    public void onHistoryCleared() {
        // Empties the in-memory list, the adapter and the stored keys; apply writes the
        // preferences asynchronously.
        historyKeywords.clear();
        historyAdapter.notifyDataSetChanged();
        spEditor.clear();
        spEditor.apply();
    }

    @Override
    public void onWarehouseSearchRecorded(String key) {
        // Null and already-present keywords are ignored, so a repeated search keeps its old
        // position.
        if (key != null && !historyKeywords.contains(key)) {
            // At the limit of 8, the oldest keyword at index 0 is dropped and the new one is
            // appended at index 7. The stored keys are then cleared and rewritten with suffixes 0
            // to 7 in list order.
            if (historyKeywords.size() == historyLimit) {
                historyKeywords.remove(0);
                historyKeywords.add(key);
                historyAdapter.notifyDataSetChanged(); // 重新读取数据集
                spEditor.clear();

                for (int i = 0; i < historyKeywords.size(); i++) {
                    spEditor.putString("history_warehouse_packages_search" + i, historyKeywords.get(i));
                }

                spEditor.commit();
            } else {
                // Below the limit, only the new key is written, with a suffix equal to the new
                // size; for example, with 3 entries the fourth is stored under suffix 4.
                historyKeywords.add(key);
                historyAdapter.notifyDataSetChanged();
                spEditor.putString("history_warehouse_packages_search" + historyKeywords.size(), key);
                spEditor.commit();
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Passes the history row position to the search view.
        searchView.onArrowInHistoryClick(position);
    }

    @Override
    public void onSuggestionSelected(final int position) {
    }

    @Override
    public void onCommonFaied(String msg) {
        hideLoading();
        // Only a failed pull-up rolls the page back; a failed reload keeps pageIndex at 1.
        if (refreshing && pageIndex > 1) {
            pageIndex--;
        }
        // The delayed variant closes the indicator 1 s later instead of at once.
        finishRefreshDelayed();
    }

    /**
     * Closes the pull indicator at once, and only when a gesture is pending.
     */
    private void finishRefresh() {
        if (refreshing) {
            refreshListView.onRefreshComplete();
            refreshing = false;
        }
    }

    /**
     * refreshing is cleared at once, but the indicator is closed 1 s later through hanlder, whose
     * queue onDestroy clears.
     */
    private void finishRefreshDelayed() {
        if (refreshing) {
            hanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            }, 1000);
            refreshing = false;
        }
    }

    @Override
    public void onAutoCompleteLoaded(AutoCompleteSearchTextList result) {
        //暂未用到
    }

    @Override
    public void onAutoCompleteFailed(String msg) {
        //暂未用到
    }

    @Override
    public void onFilterResult(FilterQueryWarehouseBeanList result) {
        //暂未用到
    }

    @Override
    public void onFilterFailed(String msg) {
        //暂未用到
    }

    @Override
    public void onWarehouseListLoaded(WarehouseInfoCardBeanList result) {
        //暂未用到
    }

    @Override
    public void onWarehouseListFailed(final String info) {
        //暂未用到
    }

    @Override
    public void onInfoCardResult(WarehouseInfoCardBeanList result) {
        //暂未用到
    }

    @Override
    public void onInfoCardFailed(final String info) {
        //暂未用到
    }

    /**
     * Each callback here calls hideLoading, matching the showLoading made before every controller
     * request. Header totals are copied from every page's result. msgInfoBound is queued before
     * msgPageLoaded, so the header is rebound before the rows.
     */
    @Override
    public void onPackagesLoaded(WarehousePackageBeanList result) {
        // 结束加载仓库的货品列表回调
        hideLoading();
        // Each page decides whether another pull-up may request more.
        hasMoreData = result.isHasMore();
        //刷新header数据
        if (warehouseInfo != null) {
            // The header totals come from every page result, not only from the first.
            warehouseInfo.setPiece(result.getPiece());
            warehouseInfo.setWeight(result.getWeight());
            warehouseInfo.setIsFavorite(result.isFavorite());
            warehouseInfo.setWarehouseAddress(result.getAddress());
            warehouseInfo.setPicState(result.getPicState0(), result.getPicState1(), result.getPicState2(), result.getPicState3());
        }

        hanlder.sendEmptyMessage(msgInfoBound);

        // An empty page clears the list only for loads that did not come from a gesture, such as
        // the first load, a search or a menu change. During a pull, the shown rows stay and only
        // the indicator closes.
        if ((null == result.getLists() || result.getLists().size() <= 0)) {
            if (!refreshing) {
                packageList.clear();
                displayedPackages.clear();
                packagesAdapter.notifyDataSetChanged();
            } else {
                refreshListView.onRefreshComplete();
                refreshing = false;
            }
            DialogUtils.showToast(this, "没有找到数据");
        } else {
            // Appends the page and lets msgPageLoaded copy it into the adapter's list and close
            // the indicator.
            packageList.addAll(result.getLists());

            hanlder.sendEmptyMessage(msgPageLoaded);
        }
    }

    @Override
    public void onPackagesFailed(String msg) {
        hideLoading();
        DialogUtils.showMessageOnly(this, msg);
        // For example, if page 3 fails during a pull-up, pageIndex returns to 2, so the next
        // pull-up asks for page 3 again.
        if (refreshing && pageIndex > 1) {
            pageIndex--;
        }
        finishRefresh();
    }

    @Override
    public void onConditionLoaded(WarehouseCondition result) {
        //暂未用到
    }

    @Override
    public void onFavoriteChanged(boolean favorite) {
        //收藏状态改变，刷新header
        hideLoading();
        // Stored before the message is sent, so the handler reads the reported state.
        this.favorite = favorite;
        hanlder.sendEmptyMessage(msgFavoriteChanged);
    }

    @Override
    public void onFavoriteFailed(String msg) {
        hideLoading();
        DialogUtils.showMessageOnly(this, msg);
    }

    @Override
    public void onSearchResultLoaded(WarehouseSearchResultBeanList result) {
        //暂未用到
    }

    @Override
    public void onSearchFailed(String msg) {
        //暂未用到
    }

    // 在弹出菜单中某个选项被选择时的事件处理
    @Override
    public void onItemSelected(ItemBean item) {
        // Flips the tapped item and lets the popup adapter apply it to the column that is
        // currently open.
        item.setChecked(!item.isChecked());
        popAdapter.applySelection(menuView.getCurrentPosition(), item);

        // Column 0 (sort) reloads as soon as its value changes. Column 1 (photo state) only stores
        // the value, and the reload waits for onPopDismissed.
        switch (menuView.getCurrentPosition()) {
            case 0:
                previousSortOrder = sortOrder;
                sortOrder = popAdapter.getSelectedValue(0); // 获得当前的排序方式
                // 刷新列表
                if (!previousSortOrder.equals(sortOrder)) {
                    reloadPackages();
                }
                break;
            case 1:
                picStateFilter = popAdapter.getSelectedValue(1); // 获得照片状态
                break;
            default:
                break;
        }
    }

    @Override
    public void onPopDismissed() {
        // 刷新列表
        if (menuView.getCurrentPosition() == 1 && !previousPicState.equals(picStateFilter)) {
            reloadPackages();
            previousPicState = picStateFilter;
        }
    }

    @Override
    public void onPageRefresh() {
        // A page-refresh broadcast reloads page 1 with the current query.
        reloadPackages();
    }
}
