/*
 * Shows a warehouse home screen with a menu grid, a pull-to-refresh list of warehouse cards, a
 * statistics map view and a right-hand filter drawer. loadWarehouses asks
 * WarehouseSearchController for cards and counts. Results come back through the listener
 * callbacks, and the card result is stored in cardBeanList before a handler message copies it into
 * cardBeans, the list the card adapter displays. Location fixes from LocationHelper arrive in
 * onReceiveLocation, are kept in lastLocation and are handled on the main thread by
 * handleLocation, which sets the location text, the current city and the app-wide current
 * location. The filter drawer turns the selected menu flags and the current city into a
 * FilterCondition for the filter result screen.
 */
package com.telmenex.mobile.activity.warehouse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.warehouse.packages.FilterResultActivity;
import com.telmenex.mobile.activity.warehouse.packages.WarehousePackagesActivity;
import com.telmenex.mobile.adapter.filter.FilterMenuAdapter;
import com.telmenex.mobile.adapter.warehouse.PackagePositionCallback;
import com.telmenex.mobile.adapter.warehouse.WarehouseInfoCardAdapter;
import com.telmenex.mobile.adapter.warehouse.WarehouseMenuAdpater;
import com.telmenex.mobile.broadcast.MapSDKReceiver;
import com.telmenex.mobile.controller.WarehouseSearchController;
import com.telmenex.mobile.controller.listenter.WarehouseSearchControllerListener;
import com.telmenex.mobile.controller.listenter.home.IHomeListener;
import com.telmenex.mobile.controller.listenter.maps.IMapListener;
import com.telmenex.mobile.entity.city.City;
import com.telmenex.mobile.entity.filter.FilterMenuBean;
import com.telmenex.mobile.entity.home.HomeMenuBean;
import com.telmenex.mobile.entity.home.HomeStoreBean;
import com.telmenex.mobile.entity.settings.WarehouseSearchResultBeanList;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.entity.warehouse.AutoCompleteSearchTextList;
import com.telmenex.mobile.entity.warehouse.FilterCondition;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBeanList;
import com.telmenex.mobile.entity.warehouse.WarehouseCondition;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBeanList;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBeanList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.LocationHelper;
import com.telmenex.mobile.libs.usercontrols.MGridView;
import com.telmenex.mobile.usercontrols.widget.WarehouseStatisticsMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the listener for location fixes, card and menu clicks, controller
 * results, the map key check and map region clicks, so these callbacks all share the fields below.
 * Work that touches views is funneled through handler by message code.
 */
public class NewWarehouseSearchActivity extends BaseActivity implements BDLocationListener, PackagePositionCallback, WarehouseSearchControllerListener,
        IHomeListener, IMapListener, WarehouseStatisticsMapView.RegionClickListener{
    static String classPath = "com/telmenex/mobile/activity/warehouse/NewWarehouseSearchActivity";
    /**
     * Simple class name, used as the log tag when map setup starts.
     */
    private final String logTag = NewWarehouseSearchActivity.class.getSimpleName();
    Resources resources;

    // top layout
    TextView locationText;
    LinearLayout backLayout;
    ImageButton backButton;
    LinearLayout searchLayout;
    ImageButton searchButton;

    //filter layout
    RelativeLayout filterTitleLayout;
    DrawerLayout drawerLayout;
    LinearLayout filterLayout;
    ImageButton filterButton;
    ImageButton filterBackButton;
    ListView filterListView;
    RelativeLayout cityLayout;
    TextView cityText;
    Button cancelButton;
    Button determineButton;


    // menu grid
    private MGridView menuGridView;
    private ArrayList<HomeMenuBean> homeMenus;
    private WarehouseMenuAdpater menuAdapter;

    //filter layout
    private List<FilterMenuBean> filterMenus;
    private FilterMenuAdapter filterAdapter;

    // statistics
    private PullToRefreshListView pullListView;
    /**
     * True from the moment a pull gesture starts a load until completeRefresh,
     * completeRefreshDelayed or the refreshDoneMsg case closes the header, so the header is closed
     * once per pull.
     */
    private boolean refreshing;
    private ListView cardListView;
    private WarehouseInfoCardAdapter cardAdapter;
    /**
     * The list the card adapter is bound to. refreshCardList refills this same object, so the
     * adapter keeps its reference and only needs notifyDataSetChanged.
     */
    private ArrayList<WarehouseInfoCardBean> cardBeans;
    /**
     * Latest card list from the controller. It replaces the initial empty list in
     * onWarehouseListLoaded and is copied into cardBeans by refreshCardList.
     */
    private List<WarehouseInfoCardBean> cardBeanList;
    /**
     * Current province, set from a location fix in handleLocation or from the chooser result in
     * onActivityResult. Its code is looked up by name in provinceCodes and becomes the filter
     * province code.
     */
    private City city;
    private WarehouseStatisticsMapView statisticsMapView;

    private MapSDKReceiver mapSdkReceiver;
    private LocationHelper mapLocator;
    /**
     * Written in onReceiveLocation and read on the main thread in handleLocation and when the city
     * chooser is opened.
     */
    private BDLocation lastLocation;

    /**
     * True from initMap starting the locator until handleLocation processes a fix.
     */
    private boolean mapLoading = false;
    /**
     * Read once in onCreate from the application flag; when true the map SDK receiver is
     * registered.
     */
    private boolean locationPermissionDenied = false;
    private final int pageSize = 10;

    private boolean favorite = false;
    /**
     * Card index remembered by onFavoriteClick; -1 until a favorite click. The favoriteMsg case
     * writes the result back to this index.
     */
    private int selectedPosition = -1;

    /**
     * Message codes dispatched by handler; the four values must stay distinct from one another for
     * the switch to route them.
     */
    private final int refreshDoneMsg = 16;
    private final int locationMsg = 8704;
    private final int favoriteMsg = 17;
    private final int  cityNameMsg = 19;
    /**
     * Stays 0 when the platform status bar dimension is not found, and is used as the top margin
     * of the filter title.
     */
    private int statusBarHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_new_warehouse_search);
        resources = getResources();
        // Negated application flag; when locating is not known to be allowed, the SDK is
        // initialized and its broadcast receiver is registered before the map is set up.
        locationPermissionDenied = !SHGTApplication.getInstance().isLocationPermissionGranted();

        if (locationPermissionDenied) {
            registerMapReceiver();
        }

        // initClickListeners looks up locationText, which initMap writes, so it has to run first.
        // initViews finds the list and grid views that initAdapters attaches adapters to.
        initClickListeners();
        initMap();
        initViews();
        initAdapters();

        AnalyticsHelper.setPageName(NewWarehouseSearchActivity.this, AliasName.NewWarehouseSearchPage.getName());
        // Loading starts after the adapters exist, so a fast result can be shown.
        loadWarehouses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the app-wide location stored by handleLocation, if any, each time the screen
        // returns.
        if (SHGTApplication.getInstance().getCurrentLocation() != null) {
            locationText.setText(SHGTApplication.getInstance().getCurrentLocation().getAddress());
        }
        // Reloads when the favorite-changed flag is set. The flag is cleared after a load in the
        // refreshDoneMsg case or in the empty-result branch of onWarehouseListLoaded.
        if (SHGTApplication.getInstance().isFavoriteChanged()) {
            loadWarehouses();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages and delayed runnables are dropped first, so handleMessage and
        // completeRefreshDelayed do not run against the fields released below.
        handler.removeCallbacksAndMessages(null);
        if (mapSdkReceiver != null) {
            unregisterReceiver(mapSdkReceiver);
        }
        releaseLocator();
        releaseViews();
        // Cancels OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Drops view, adapter and list references on destroy. The drawer views, filter fields and
     * handler are kept.
     */
    private void releaseViews() {
        resources = null;
        locationText=null;
        backLayout=null;
        backButton=null;
        searchLayout=null;
        searchButton=null;
        menuGridView=null;
        homeMenus=null;
        menuAdapter=null;
        pullListView=null;
        cardListView=null;
        cardAdapter=null;
        cardBeans=null;
        cardBeanList=null;
    }

    private void stopLocating(){
        if (mapLocator != null) {
            mapLocator.stop();
        }
    }

    /**
     * Stops the locator, then clears it and the last fix; initMap would create a new locator
     * afterward.
     */
    private void releaseLocator(){
        stopLocating();
        mapLocator = null;
        lastLocation = null;
    }

    /**
     * Runs on the main thread for locationMsg. Locating is stopped after the first fix handled,
     * and the fix is classified by location type: success types update the screen and app state, a
     * criteria exception clears the permission flag, and network, offline or server failures show
     * a network toast. Any other type only stops the locator.
     */
    private void handleLocation(){
        mapLoading = false;
        stopLocating();
        if (lastLocation != null) {
            mapLocator.updateLocation(lastLocation);
            if (lastLocation.getLocType() == BDLocation.TypeGpsLocation || lastLocation.getLocType() == BDLocation.TypeNetWorkLocation || lastLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                AddressBean bean = new AddressBean();
                // The double is turned into a float through its string form; for example 31.2304
                // becomes "31.2304" and then 31.2304f.
                bean.setLatitude(Float.parseFloat(String.valueOf(lastLocation.getLatitude())));
                bean.setLongitude(Float.parseFloat(String.valueOf(lastLocation.getLongitude())));
                bean.setAddress(lastLocation.getLocationDescribe());
                bean.setRadius(lastLocation.getRadius());
                // The province from the fix is stored as the city name and drives the province
                // code lookup below.
                bean.setCityName(lastLocation.getProvince());
                ArrayList<String> poiLists = new ArrayList<String>();
                if (lastLocation.getPoiList() != null && !lastLocation.getPoiList().isEmpty()) {
                    for (int i = 0; i < lastLocation.getPoiList().size(); i++) {
                        Poi p = lastLocation.getPoiList().get(i);
                        poiLists.add(p.getName());
                    }
                }
                bean.setPoiLists(poiLists);
                locationText.setText(bean.getAddress());
                // The existing City object is reused when present, so a chooser result is
                // overwritten by a later fix.
                if(city==null){
                    city = new City();
                }
                city.setName(bean.getCityName());
                city.setCode(SHGTApplication.getInstance().provinceCodes.get(city.getName()));
                cityText.setText(city.getName());
                // Stored app-wide so onResume and other screens can read it, and the permission
                // flag is set because a fix succeeded.
                SHGTApplication.getInstance().setCurrentLocation(bean);
                SHGTApplication.getInstance().setLocationPermissionGranted(true);
            } else if (lastLocation.getLocType() == BDLocation.TypeCriteriaException) {
                DialogUtils.showToast(NewWarehouseSearchActivity.this,getString(R.string.map_location_pessmission));
                SHGTApplication.getInstance().setLocationPermissionGranted(false);
                locationText.setText(getString(R.string.location_null));
            } else if (lastLocation.getLocType() == BDLocation.TypeNetWorkException || lastLocation.getLocType() == BDLocation.TypeOffLineLocationFail || lastLocation.getLocType() == BDLocation.TypeOffLineLocationNetworkFail || lastLocation.getLocType() == BDLocation.TypeServerError) {
                DialogUtils.showToast(NewWarehouseSearchActivity.this,getString(R.string.network_unavailable));
                locationText.setText(getString(R.string.location_null));
            }
        }
    }

    /**
     * The filter menu, menu grid and card list are set up in turn; refreshCardList then binds an
     * empty card list until the first load returns.
     */
    private void initAdapters() {
        initFilterMenu();
        initMenuGrid();
        initCardList();
        refreshCardList();
    }

    @SuppressLint("ResourceType")
    private void initViews() {
        //get statusBar Height
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, which leaves the margin at 0.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        filterTitleLayout=(RelativeLayout)findViewById(R.id.filter_title);
        drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        filterListView=(ListView)findViewById(R.id.filter_list);
        cityText = (TextView)findViewById(R.id.text_city);
        // The title's layout params are copied as LinearLayout params with a top margin equal to
        // the status bar height, so the drawer title sits below the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(filterTitleLayout.getLayoutParams());
        params.setMargins(0,statusBarHeight,0,0);
        filterTitleLayout.setLayoutParams(params);
        // Locked closed, so swipe gestures cannot open the drawer; the openDrawer call in
        // ActionClickListener still can.
        drawerLayout.setDrawerLockMode(DrawerLayout. LOCK_MODE_LOCKED_CLOSED);
        menuGridView = (MGridView) findViewById(R.id.gv_warehouse);
        homeMenus = HomeMenuBean.getWarehouseMenus(this);
        pullListView = (PullToRefreshListView) findViewById(R.id.lv_warehouse);
        statisticsMapView = (WarehouseStatisticsMapView) findViewById(R.id.map);
        // Adapters go on the inner ListView, not on the pull-to-refresh wrapper.
        cardListView = pullListView.getRefreshableView();
        // Only a pull from the top of the list triggers onRefresh.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载更多");
        pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        updateRefreshTime();
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                updateRefreshTime();
                // The header is shown for a pull from the start; refreshing is set before loading
                // so the completion paths know to close it.
                if (refreshView.isHeaderShown()) {
                    refreshing = true;
                    loadWarehouses();
                }
            }
        });
    }

    /**
     * Finds the action bar and drawer controls and wires them up; every control except the back
     * pair gets its own ActionClickListener, which switches on the view id.
     */
    private void initClickListeners() {
        backLayout = (LinearLayout)findViewById(R.id.actionbar_back);
        backButton = (ImageButton)findViewById(R.id.actionbar_iv_back);
        locationText = (TextView)findViewById(R.id.tv_location);
        searchLayout = (LinearLayout)findViewById(R.id.actionbar_search);
        searchButton = (ImageButton)findViewById(R.id.actionbar_iv_search);
        filterLayout=(LinearLayout)findViewById(R.id.actionbar_filter);
        filterButton = (ImageButton)findViewById(R.id.actionbar_iv_filter);
        filterBackButton = (ImageButton)findViewById(R.id.actionbar_filter_back);
        cityLayout = (RelativeLayout)findViewById(R.id.rel_city);
        cancelButton=(Button)findViewById(R.id.but_cancel);
        determineButton=(Button)findViewById(R.id.but_determine);
        backButton.setOnClickListener(backClickListener);
        backLayout.setOnClickListener(backClickListener);
        searchLayout.setOnClickListener(new ActionClickListener());
        searchButton.setOnClickListener(new ActionClickListener());
        locationText.setOnClickListener(new ActionClickListener());
        filterLayout.setOnClickListener(new ActionClickListener());
        filterBackButton.setOnClickListener(new ActionClickListener());
        cityLayout.setOnClickListener(new ActionClickListener());
        cancelButton.setOnClickListener(new ActionClickListener());
        determineButton.setOnClickListener(new ActionClickListener());
        filterButton.setOnClickListener(new ActionClickListener());
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before the screen closes.
            VdsAgent.onClick(this, v);
            NewWarehouseSearchActivity.this.finish();
        }
    };

    private class ActionClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Routes by view id; the search views share one case, as do the filter layout and its
            // button.
            switch (v.getId()){
                case R.id.tv_location:
                    // The position screen opens only when the application flag says locating is
                    // allowed; otherwise a permission toast is shown.
                    if (SHGTApplication.getInstance().isLocationPermissionGranted()) {
                        IntentUtils.startActivity(NewWarehouseSearchActivity.this, ResetPositionActivity.class, null);
                    } else {
                        DialogUtils.showToast(NewWarehouseSearchActivity.this,getString(R.string.map_location_pessmission));
                    }
                    break;
                case R.id.actionbar_search:
                case R.id.actionbar_iv_search:
                    IntentUtils.startActivity(NewWarehouseSearchActivity.this,WarehouseSearchActivity.class,null);
                    break;
                case R.id.actionbar_filter:
                case R.id.actionbar_iv_filter:
                    drawerLayout.openDrawer(Gravity.END);
                    break;
                case R.id.rel_city:
                    // Uses request code 17; onActivityResult shows the returned city in the drawer
                    // when the result code is also 17.
                    Intent intent = new Intent(NewWarehouseSearchActivity.this,ChoiceCityActivity.class);
                    // no location may have arrived yet
                    intent.putExtra("CITY", lastLocation != null ? lastLocation.getCity() : null);
                    startActivityForResult(intent,17);
                    break;
                case R.id.actionbar_filter_back:
                    drawerLayout.closeDrawer(Gravity.END);
                    break;
                case R.id.but_cancel:
                    filterAdapter.resetMenu();
                    break;
                case R.id.but_determine:
                    // The map keys must match the menu codes set in initFilterMenu; each selected
                    // state becomes 1 or 0 through toFlag.
                    HashMap<String, Boolean> hashMap = filterAdapter.getIsSelected();
                    FilterCondition condition = new FilterCondition();
                    // Filtering here is by flags and province, with an empty warehouse name.
                    condition.setWarehouseName("");
                    // Uses city when set, either by a location fix or by a city chosen in
                    // onActivityResult.
                    condition.setProvinceCode(city != null ? city.getCode() : null);
                    condition.setIsProcess(toFlag(hashMap.get("isProcess")));
                    condition.setIsYjFlag(toFlag(hashMap.get("isYjFlag")));
                    condition.setIsYgFlag(toFlag(hashMap.get("isYgFlag")));
                    condition.setIsGfFlag(toFlag(hashMap.get("isGfFlag")));
                    condition.setIsOrderFlag(toFlag(hashMap.get("isOrderFlag")));
                    condition.setTransferFlag(toFlag(hashMap.get("transferFlag")));
                    condition.setValidationType(toFlag(hashMap.get("validationType")));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("FILTER_CONDITION",condition);
                    IntentUtils.startActivity(NewWarehouseSearchActivity.this,FilterResultActivity.class,bundle);
                    // The drawer closes after the result screen starts; execution continues into
                    // default, which only breaks.
                    drawerLayout.closeDrawer(Gravity.END);
                default:
                    break;
            }
        }
    }

    /**
     * Writes the current date and time, abbreviated, as the pull header's last-updated label.
     */
    private void updateRefreshTime() {
        // update last refresh time
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        pullListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    }

    /**
     * The region count is not acted on; every value reaches default.
     */
    @Override
    public void onRegionClick(int count) {
        switch (count){
            default:
                break;
        }
    }

    /**
     * Maps true to 1 and false to 0.
     */
    private int toFlag(boolean isSelected){
        return isSelected?1:0;
    }

    /**
     * Builds seven filter entries in fixed order, each with an icon, a label and a code, all
     * starting unselected. The codes are the keys read back from getIsSelected when the filter is
     * applied.
     */
    private void initFilterMenu(){
        filterMenus = new ArrayList<FilterMenuBean>();
        for (int i=0;i<7;i++){
            FilterMenuBean bean = new FilterMenuBean();
            if (i==0){
                bean.setResId(R.drawable.yitiji);
                bean.setMenuName("一体机");
                bean.setMenuCode("validationType");
            }else if (i==1){
                bean.setResId(R.drawable.blue);
                bean.setMenuName("可验灯");
                bean.setMenuCode("transferFlag");
            }else if (i==2){
                bean.setResId(R.drawable.jiagong);
                bean.setMenuName("可加工");
                bean.setMenuCode("isProcess");
            }else if (i==3){
                bean.setResId(R.drawable.yunji);
                bean.setMenuName("云寄");
                bean.setMenuCode("isYjFlag");
            }else if (i==4){
                bean.setResId(R.drawable.yunji);
                bean.setMenuName("云购");
                bean.setMenuCode("isYgFlag");
            }else if (i==5){
                bean.setResId(R.drawable.rongzi);
                bean.setMenuName("供方融资");
                bean.setMenuCode("isGfFlag");
            }else if (i==6){
                bean.setResId(R.drawable.rongzi);
                bean.setMenuName("订单融资");
                bean.setMenuCode("isOrderFlag");
            }
            bean.setSelected(false);
            filterMenus.add(bean);
        }
        // An adapter is created only on the first call; if one already exists, the rebuilt list is
        // not attached to it.
        if (filterAdapter == null) {  //如果没有创建
            filterAdapter =new FilterMenuAdapter(filterMenus,this);
            filterListView.setAdapter(filterAdapter);
        }
    }

    /**
     * Creates the grid adapter on the first call and otherwise pushes homeMenus to the existing
     * one.
     */
    private void initMenuGrid() {
        if (menuAdapter == null) {  //如果没有创建
            menuAdapter = new WarehouseMenuAdpater(this, this, homeMenus);
            menuGridView.setAdapter(menuAdapter);
        } else {
            menuAdapter.updateListView(homeMenus);
        }
    }

    @Override
    public void onMenuClick(HomeMenuBean menuBean) {
        switch (menuBean.getResouceId()) {
            case R.drawable.btn_address:
                if (SHGTApplication.getInstance().isLocationPermissionGranted()) {
                    IntentUtils.startActivity(this, NearlyWarehouseActivity.class, null);
                } else {
                    DialogUtils.showToast(NewWarehouseSearchActivity.this,getString(R.string.map_location_pessmission));
                }
                break;
            case  R.drawable.btn_cookie:
                if (CommonUtils.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    // Tells the favorites screen to list warehouses.
                    bundle.putString("myFavorite_search_for", "warehouses");
                    IntentUtils.startActivity(this, MyFavoriteActivity.class, bundle);
                }else{
                    IntentUtils.startActivity(this, LoginActivity.class, null);
                }
                break;
            case R.drawable.btn_history:
                if (CommonUtils.isLoggedIn()) {
                    IntentUtils.startActivity(this, UploadHistoryActivity.class, null);
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStoreClick(HomeStoreBean bean) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            city = new City();
            city.setName(data.getStringExtra("CITY"));
            city.setCode(SHGTApplication.getInstance().provinceCodes.get(city.getName()));
        }
        if(requestCode == 17 && resultCode == 17){
            cityText.setText(city.getName());
        }else if(requestCode == 19 && resultCode == 17){
            handler.sendEmptyMessage(cityNameMsg);
        }
    }


    /**
     * Gives cardBeanList an empty list, so refreshCardList can copy from it before the first load.
     */
    private void initCardList(){
        // Only an initial capacity. The list is replaced by the loaded result in
        // onWarehouseListLoaded.
        int size = 100;
        cardBeanList = new ArrayList<WarehouseInfoCardBean>(size);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Copies the loaded cards into the shown list, closes a pending pull header, and
                // clears the favorite-changed flag so onResume does not reload again.
                case refreshDoneMsg:
                    refreshCardList();
                    if(refreshing) {
                        pullListView.onRefreshComplete();
                        refreshing = false;
                    }
                    if (SHGTApplication.getInstance().isFavoriteChanged()) {
                        SHGTApplication.getInstance().setFavoriteChanged(false);
                    }
                    break;
                case locationMsg:
                    handleLocation();
                    break;
                case favoriteMsg:
                    if (favorite) {
                        DialogUtils.showToast(NewWarehouseSearchActivity.this, "收藏成功");
                    } else {
                        DialogUtils.showToast(NewWarehouseSearchActivity.this, "取消收藏");
                    }
                    // Relies on selectedPosition having been set in onFavoriteClick before the
                    // favorite request.
                    WarehouseInfoCardBean tempBean = cardBeans.get(selectedPosition);
                    tempBean.setIsFavorite(favorite);
                    cardBeans.set(selectedPosition, tempBean);
                    cardAdapter.notifyDataSetChanged();
                    break;
                case cityNameMsg:
                    // Shows the name of the city set by onActivityResult for request code 19.
                    locationText.setText(city.getName());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * On the first call, from initAdapters, cardBeans is created empty without copying; later
     * calls clear it and copy every item of cardBeanList. For example, after a load of 10 cards,
     * cardBeans goes from 0 items to those 10, and the existing adapter is notified.
     */
    private void refreshCardList() {
        if (cardBeans == null) {
            cardBeans = new ArrayList<WarehouseInfoCardBean>();
        } else {
            cardBeans.clear();
            for (int i = 0; i < cardBeanList.size(); i++) {
                cardBeans.add(cardBeanList.get(i));
            }
        }
        if (cardAdapter == null) {
            cardAdapter = new WarehouseInfoCardAdapter(this, cardBeans);
            cardAdapter.setIWarehouseInfoCardListener(this);
            cardListView.setAdapter(cardAdapter);
        } else {
            cardAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Fires two requests. Cards return through onWarehouseListLoaded or onWarehouseListFailed,
     * and counts return through onConditionLoaded.
     */
    private void loadWarehouses() {
        // A single loading indicator covers both requests. The card callbacks and onCommonFaied
        // hide it; onConditionLoaded does not.
        showLoading();
        WarehouseSearchController.getInstance(this, this).requestTopWarehouses();
        WarehouseSearchController.getInstance(this, this).requestWarehouseCount();
    }

    private void requestFavorite(String warehouseCode) {
        // The result returns through onFavoriteChanged or onFavoriteFailed, and both hide the
        // loading indicator.
        showLoading();
        WarehouseSearchController.getInstance(this, this).toggleFavoriteWarehouse(warehouseCode);
    }

    /******************************* Init Baidu Map *******************************/

    private void initMap(){
        // Locating starts only when the application reports a successful Baidu key check;
        // otherwise onMapKeyChecked calls this again.
        if (SHGTApplication.getInstance().isBaiduKeySuccess()) {
            AppLogger.debug(logTag, "start init map info");
            // The locator is created once and reused when onMapKeyChecked calls this again.
            if (mapLocator == null) {
                mapLocator = new LocationHelper(this, NewWarehouseSearchActivity.this);
            }
            mapLoading = true;
            mapLocator.start();
            // The waiting text stays until handleLocation replaces it with an address or an error
            // text.
            locationText.setText(getString(R.string.location_waiting));
        }
    }

    /**
     * Initializes the Baidu map SDK with the application context and registers a receiver for its
     * permission-check success, permission-check error and network-error broadcasts; onDestroy
     * unregisters it when it is set.
     */
    private void registerMapReceiver() {
        SDKInitializer.initialize(getApplicationContext());
        AppLogger.debug("tom.lin_registerMapBroad", "Map SDK registerMapBroad");

        //注册广播
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_OK);
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
        iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
        mapSdkReceiver = new MapSDKReceiver(this);
        registerReceiver(mapSdkReceiver, iFilter);
    }

    /******************************* callback function *******************************/
    @Override
    public void onWarehouseListLoaded(WarehouseInfoCardBeanList result) {
        hideLoading();
        // An empty or missing list sends no message. The shown cards stay, and a pending pull
        // refresh is completed here.
        if (result.getLists() != null && result.getLists().size() > 0) {
            // The list is stored here, but the adapter is updated through refreshDoneMsg on the
            // main thread.
            cardBeanList = result.getLists();
            AppLogger.debug("max.k", "" + cardBeanList);
            handler.sendEmptyMessage(refreshDoneMsg);
        } else {
            completeRefresh();
            // Clears the favorite flag here too, since no refreshDoneMsg will do it.
            SHGTApplication.getInstance().setFavoriteChanged(false);
        }
    }

    @Override
    public void onWarehouseListFailed(String errorMsg) {
        // Shows the error and closes a pending pull header at once.
        hideLoading();
        DialogUtils.showMessageOnly(this, errorMsg);
        completeRefresh();
    }

    @Override
    public void onSearchResultLoaded(WarehouseSearchResultBeanList result) {
        // do nothing
    }

    @Override
    public void onSearchFailed(String errorMsg) {

    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // The header is closed after a delay instead of at once.
        hideLoading();
        completeRefreshDelayed();
    }

    private void completeRefresh() {
        // Guarded by refreshing, so the header is closed once and only when a pull started the
        // load.
        if(refreshing) {
            pullListView.onRefreshComplete();
            refreshing = false;
        }
    }

    private void completeRefreshDelayed() {
        // refreshing is cleared at once, while the header closes one second later on the handler;
        // onDestroy removes the runnable if the screen goes first.
        if(refreshing) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullListView.onRefreshComplete();
                }
            }, 1000L);
            refreshing = false;
        }
    }

    @Override
    public void onFavoriteClick(int position) {
        // Logged-in users have the position remembered for the favoriteMsg case and the card's
        // warehouse code sent; others go to the login screen.
        if (CommonUtils.isLoggedIn()) {
            selectedPosition = position;
            requestFavorite(cardBeans.get(position).getWarehouseCode());
        } else {
            IntentUtils.startActivity(this, LoginActivity.class, null);
        }
    }

    @Override
    public void onCardClick(int position) {
        // Approved cards open the packages screen with the whole card bean; other cards open the
        // search result screen with the warehouse name.
        if (cardBeans.get(position).isApproved()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("WarehousePackagesActivity", cardBeans.get(position));
            IntentUtils.startActivity(this, WarehousePackagesActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("WarehouseSearchResultActivity", cardBeans.get(position).getWarehouseName());
            IntentUtils.startActivity(this, WarehouseSearchResultActivity.class, bundle);
        }
    }

    @Override
    public void onFavoriteChanged(boolean status) {
        hideLoading();
        // The new state is stored before the message, because the favoriteMsg case reads favorite
        // to choose its toast and update the card.
        favorite = status;
        handler.sendEmptyMessage(favoriteMsg);
    }

    @Override
    public void onFavoriteFailed(String error) {
        hideLoading();
        DialogUtils.showMessageOnly(this, error);
    }

    @Override
    public void onInfoCardResult(WarehouseInfoCardBeanList result) {
    }

    @Override
    public void onInfoCardFailed(String errorMsg) {
    }

    @Override
    public void onMapKeyChecked() {
        // Runs setup again after the key check and reuses the locator if one already exists.
        initMap();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Reports the fix to the GrowingIO agent, stores it and posts locationMsg so
        // handleLocation runs on the main thread.
        VdsAgent.onReceiveLocation(this, location);
        lastLocation = location;
        handler.sendEmptyMessage(locationMsg);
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
        // Passes the counts to the map view with this activity as its region click listener, which
        // routes region clicks to onRegionClick.
        statisticsMapView.setCount(warehouseCount, this);
    }

    @Override
    public void onFilterResult(FilterQueryWarehouseBeanList beanList) {

    }

    @Override
    public void onFilterFailed(String errorMsg) {
        // Hides the loading indicator and shows the error message.
        hideLoading();
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first; it leaves the screen only when the drawer is
        // closed.
        if(drawerLayout.isDrawerOpen(Gravity.END)){
            drawerLayout.closeDrawer(Gravity.END);
        }else {
            super.onBackPressed();
        }
    }
}
