/*
 * Runs the photo-upload home screen: the current location in the action bar, a grid of menu
 * shortcuts, and a pull-to-refresh list of packages fetched for that location. Work flows through
 * the handler. initLocation either starts LocationHelper or posts MSG_REQUEST_PACKAGES at once.
 * onReceiveLocation stores the fix and posts MSG_LOCATION_RESULT, and onLocationResult saves it
 * app-wide, then posts MSG_REQUEST_PACKAGES. requestPackages asks UploadHomeController, and
 * onPackageList stores the reply and posts MSG_SHOW_PACKAGES to bind the adapter. The refreshing
 * flag is shared by the pull listener and every reply path, and the page-refresh receiver is
 * registered only between onStart and onStop.
 */
package com.telmenex.mobile.activity.photoupload;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.warehouse.MyFavoriteActivity;
import com.telmenex.mobile.activity.warehouse.NearlyWarehouseActivity;
import com.telmenex.mobile.activity.warehouse.ResetPositionActivity;
import com.telmenex.mobile.activity.warehouse.UploadHistoryActivity;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchActivity;
import com.telmenex.mobile.adapter.photoupload.PackageAdapter;
import com.telmenex.mobile.adapter.warehouse.WarehouseMenuAdpater;
import com.telmenex.mobile.broadcast.MapSDKReceiver;
import com.telmenex.mobile.broadcast.PageRefreshBroadcastReceiver;
import com.telmenex.mobile.controller.UploadHomeController;
import com.telmenex.mobile.controller.listenter.UploadHomeControllerListener;
import com.telmenex.mobile.controller.listenter.home.IHomeListener;
import com.telmenex.mobile.controller.listenter.maps.IMapListener;
import com.telmenex.mobile.entity.home.HomeMenuBean;
import com.telmenex.mobile.entity.home.HomeStoreBean;
import com.telmenex.mobile.entity.photoupload.PackageBean;
import com.telmenex.mobile.entity.photoupload.PackageList;
import com.telmenex.mobile.entity.warehouse.AddressBean;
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

import java.util.ArrayList;

public class UploadHomeActivity extends BaseActivity implements BDLocationListener, PageRefreshBroadcastReceiver.OnPageRefreshListener,
        UploadHomeControllerListener, IHomeListener, IMapListener {
    static String className2 = "com/telmenex/mobile/activity/photoupload/UploadHomeActivity";
    private final String tag = UploadHomeActivity.class.getSimpleName();

    LinearLayout backContainer;
    ImageButton backButton;
    TextView locationText;
    LinearLayout rightContainer;
    ImageButton rightButton;
    private LocationHelper locationHelper;
    /**
     * Set true when LocationHelper is started in initLocation and cleared again in
     * onLocationResult.
     */
    private boolean locating = false;
    /**
     * Last fix from onReceiveLocation, held until the handler runs onLocationResult;
     * releaseLocation clears it.
     */
    private BDLocation currentLocation;
    private MapSDKReceiver mapReceiver;
    /**
     * True when the application reports location not ready at creation; only then is the map SDK
     * initialised and mapReceiver registered, so mapReceiver stays null otherwise.
     */
    private boolean needMapSdkInit = false;

    private WarehouseMenuAdpater menuAdapter;
    private MGridView menuGrid;
    private ArrayList<HomeMenuBean> menuBeans;
    private PullToRefreshListView refreshListView;
    /**
     * True only while a pull-down refresh is waiting for a reply; showPackages, finishRefresh and
     * finishRefreshDelayed each close the header once and reset it, so whichever reply arrives
     * first ends the refresh.
     */
    private boolean refreshing;
    private ListView listView;

    private PackageAdapter packageAdapter;
    private PackageList packageList;
    private ArrayList<PackageBean> packages;

    /**
     * Distinct codes let one handler dispatch three steps; each code maps to exactly one private
     * method.
     */
    private final int MSG_SHOW_PACKAGES = 8720;
    private final int MSG_LOCATION_RESULT = 8704;
    private final int MSG_REQUEST_PACKAGES = 8705;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case MSG_REQUEST_PACKAGES: {
                requestPackages();
                break;
            }
            case MSG_LOCATION_RESULT: {
                onLocationResult();
                break;
            }
            case MSG_SHOW_PACKAGES: {
                showPackages();
                break;
            }
            default:
                break;
            }
            // Called after the switch so every code, known or not, also reaches the base Handler.
            super.handleMessage(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_home);
        // Read before initLocation so the SDK is initialised by registerMapReceiver before
        // LocationHelper is created.
        needMapSdkInit = !SHGTApplication.getInstance().isLocationReady();
        if (needMapSdkInit) {
            registerMapReceiver();
        }
        AnalyticsHelper.setPageName(this, AliasName.UploadHomePage.getName());
        // Order matters: initActionBar must set locationText before initLocation writes to it, and
        // initListView loads menuGrid and menuBeans, which initMenu's adapter needs; a
        // MSG_REQUEST_PACKAGES posted by initLocation is handled only after onCreate returns, when
        // the list exists.
        initActionBar();
        initLocation();
        initListView();
        initMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the app-wide location so an address set while this screen was hidden is shown
        // on return.
        if (SHGTApplication.getInstance().getCurrentLocation() != null) {
            locationText.setText(SHGTApplication.getInstance().getCurrentLocation().getAddress());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregisterPageRefresh in onStop, so page-refresh broadcasts reach this
        // screen only while it is started.
        registerPageRefresh();
    }

    @Override
    public void onStop() {
        unregisterPageRefresh();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        clearViews();
        super.onDestroy();
        // Non-null only when onCreate found location not ready and called registerMapReceiver.
        if (mapReceiver != null) {
            unregisterReceiver(mapReceiver);
        }
        releaseLocation();
        clearViews();
        // Cancels any OkGo requests tagged with this activity so their replies do not arrive after
        // destroy.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Drops the references to views, adapters and package data held by this activity.
     */
    private void clearViews() {
        locationText = null;
        backContainer = null;
        backButton = null;
        rightContainer = null;
        rightButton = null;
        menuAdapter = null;
        menuBeans = null;
        menuGrid = null;
        listView = null;
        refreshListView = null;
        packageAdapter = null;
        packageList = null;
        packages = null;

    }

    private void stopLocating() {
        // locationHelper exists only if initLocation found the map key valid; otherwise there is
        // nothing to stop.
        if (locationHelper != null) locationHelper.stop();
    }

    private void releaseLocation() {
        stopLocating();
        locationHelper = null;
        currentLocation = null;
    }

    /**
     * Outcome by fix type. A GPS, network or offline fix is saved app-wide, its description is
     * shown and the permission flag becomes true. A criteria exception shows the permission toast
     * and clears the flag. Network or server failures only toast. Any other type leaves the text
     * as it was. Packages are requested in every case, even with no fix, so the list still loads.
     */
    private void onLocationResult() {
        locating = false;
        stopLocating();
        if (currentLocation != null) {
            locationHelper.updateLocation(currentLocation);
            if (currentLocation.getLocType() == BDLocation.TypeGpsLocation
                    || currentLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || currentLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                AddressBean userLocation = new AddressBean();
                // Going through String.valueOf and Float.parseFloat narrows the double to a float,
                // so 31.2304416 is stored as about 31.230442.
                userLocation.setLatitude(Float.parseFloat(String.valueOf(currentLocation.getLatitude())));
                userLocation.setLongitude(Float.parseFloat(String.valueOf(currentLocation.getLongitude())));
                userLocation.setAddress(currentLocation.getLocationDescribe());
                userLocation.setCityName(currentLocation.getCity());
                userLocation.setRadius(currentLocation.getRadius());

                // POI names are kept in SDK order; with no POIs the list is empty rather than
                // null.
                ArrayList<String> poiLists = new ArrayList<String>();
                if (currentLocation.getPoiList() != null && !currentLocation.getPoiList().isEmpty()) {
                    for (int i = 0; i < currentLocation.getPoiList().size(); i++) {
                        poiLists.add(currentLocation.getPoiList().get(i).getName());
                    }
                }
                userLocation.setPoiLists(poiLists);
                locationText.setText(userLocation.getAddress());
                // requestPackages reads this app-wide value, so the request that follows uses the
                // new coordinates.
                SHGTApplication.getInstance().setCurrentLocation(userLocation);
                SHGTApplication.getInstance().setLocationPermissionGranted(true);
            } else if (currentLocation.getLocType() == BDLocation.TypeCriteriaException) {
                DialogUtils.showToast(this, getString(R.string.map_location_pessmission));
                SHGTApplication.getInstance().setLocationPermissionGranted(false);
                locationText.setText(getString(R.string.location_null));
            } else if (currentLocation.getLocType() == BDLocation.TypeNetWorkException
                    || currentLocation.getLocType() == BDLocation.TypeOffLineLocationFail
                    || currentLocation.getLocType() == BDLocation.TypeOffLineLocationNetworkFail
                    || currentLocation.getLocType() == BDLocation.TypeServerError) {
                DialogUtils.showToast(this, getString(R.string.network_unavailable));
                locationText.setText(getString(R.string.location_null));
            }
        }
        // Posted rather than called directly, so the request runs as its own handler step after
        // this one finishes.
        handler.sendEmptyMessage(MSG_REQUEST_PACKAGES);
    }

    private void initMenu() {
        initMenuAdapter();
    }

    private void initListView() {
        menuGrid = (MGridView) findViewById(R.id.gv_warehouse);
        menuBeans = HomeMenuBean.getUploadHomeMenus(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_warehouse);
        listView = refreshListView.getRefreshableView();
        // Only the header pulls, so the refresh listener's isHeaderShown check passes for a user
        // pull.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("\u677e\u5f00\u52a0\u8f7d\u66f4\u591a");
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("\u4e0b\u62c9\u5237\u65b0");
        // Sets the "last updated" label before the first pull; each later pull resets it in
        // onRefresh.
        updateRefreshTime();

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                updateRefreshTime();
                if (refreshView.isHeaderShown()) {
                    // Set before posting, so the reply path that follows knows it must close the
                    // header.
                    refreshing = true;
                    handler.sendEmptyMessage(MSG_REQUEST_PACKAGES);
                }
            }
        });
    }

    private void initActionBar() {
        backContainer = (LinearLayout) findViewById(R.id.actionbar_back);
        backButton = (ImageButton) findViewById(R.id.actionbar_iv_back);
        locationText = (TextView) findViewById(R.id.tv_location);
        rightContainer = (LinearLayout) findViewById(R.id.actionbar_right);
        rightButton = (ImageButton) findViewById(R.id.actionbar_iv_right);
        backButton.setOnClickListener(backClickListener);
        backContainer.setOnClickListener(backClickListener);
        rightContainer.setOnClickListener(new ActionBarClickListener());
        rightButton.setOnClickListener(new ActionBarClickListener());
        locationText.setOnClickListener(new ActionBarClickListener());

    }

    /**
     * One stateless listener type shared by the right container, the right button and the location
     * text. The right side opens the search screen in package mode, and the location text opens
     * ResetPositionActivity only when location is ready.
     */
    private class ActionBarClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the analytics agent before the action runs.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
            case R.id.actionbar_right:
            case R.id.actionbar_iv_right: {
                Bundle b = new Bundle();
                b.putString("warehouseSearchFlag", "packages");
                IntentUtils.startActivity(UploadHomeActivity.this, WarehouseSearchActivity.class, b);
                break;
            }
            case R.id.tv_location: {
                if (SHGTApplication.getInstance().isLocationReady()) {
                    IntentUtils.startActivity(UploadHomeActivity.this, ResetPositionActivity.class, null);
                } else {
                    DialogUtils.showToast(UploadHomeActivity.this, getString(R.string.map_location_pessmission));
                }
                break;
            }
            default:
                break;
            }
        }

    }

    private void updateRefreshTime() {
        // Formats the current time with date, time and abbreviations in the device locale's style.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    }

    /**
     * A field initializer, so it already exists when initActionBar attaches it during onCreate.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this,v);
            finish();
        }
    };

    @Override
    public void onPackageList(PackageList bean) {
        // Stored and shown through MSG_SHOW_PACKAGES rather than bound here, so the adapter
        // changes only on the handler's thread.
        packageList = bean;
        handler.sendEmptyMessage(MSG_SHOW_PACKAGES);
    }

    @Override
    public void onError(String errorMsg) {
        // An error shows the controller's message and closes the header at once, while
        // onCommonFaied shows nothing and closes it after a delay.
        hideLoading();
        DialogUtils.showMessageOnly(this, errorMsg);
        finishRefresh();
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
        finishRefreshDelayed();
    }

    @Override
    public void onPageRefresh() {
        // Calls requestPackages directly without setting refreshing, so the pull header is not
        // involved in a broadcast refresh.
        requestPackages();
    }

    /**
     * Doubles as the registration flag: non-null exactly while the page-refresh receiver is
     * registered.
     */
    private IntentFilter filter = null;

    private void registerPageRefresh() {
        if (filter == null) {
            filter = new IntentFilter(PageRefreshBroadcastReceiver.pageRefreshAction);
            // High priority places this receiver early if the broadcast is sent in order.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            // The receiver is a shared singleton, so the listener is pointed at this activity
            // before registering.
            PageRefreshBroadcastReceiver.getInstance().setListener(this);
            registerReceiver(PageRefreshBroadcastReceiver.getInstance(), filter);
        }
    }

    private void unregisterPageRefresh() {
        if (filter != null) {
            unregisterReceiver(PageRefreshBroadcastReceiver.getInstance());
            filter = null;
        }
    }

    private void initMenuAdapter() {
        // The first call creates and attaches the adapter; later calls only push the new menu
        // list.
        if (menuAdapter == null) {
            menuAdapter = new WarehouseMenuAdpater(this, this, menuBeans);
            menuGrid.setAdapter(menuAdapter);
        } else {
            menuAdapter.updateListView(menuBeans);
        }
    }

    @Override
    public void onMenuClick(HomeMenuBean bean) {
        // Dispatches on the drawable id of the tapped item. The address entry needs a ready
        // location, and favourites and history need a login; without one the user goes to
        // LoginActivity.
        switch (bean.getResouceId()) {
        case R.drawable.btn_address: {
            if (SHGTApplication.getInstance().isLocationReady()) {
                Bundle b = new Bundle();
                b.putString("nearlywarehouse_search_for", "packages");
                IntentUtils.startActivity(this, NearlyWarehouseActivity.class, b);
            } else {
                DialogUtils.showToast(this, getString(R.string.map_location_pessmission));
            }
            break;
        }
        case R.drawable.btn_cookie: {
            if (CommonUtils.isLoggedIn()) {
                Bundle b = new Bundle();
                b.putString("myFavorite_search_for", "packages");
                IntentUtils.startActivity(this, MyFavoriteActivity.class, b);
            } else {
                IntentUtils.startActivity(this, LoginActivity.class, null);
            }
            break;
        }
        case R.drawable.btn_history: {
            if (CommonUtils.isLoggedIn()) {
                IntentUtils.startActivity(this, UploadHistoryActivity.class, null);
            } else {
                IntentUtils.startActivity(this, LoginActivity.class, null);
            }
            break;
        }
        default:
            break;
        }

    }

    @Override
    public void onStoreClick(HomeStoreBean bean) {
    }

    private void showPackages() {
        // A null packageList skips binding, but loading is still hidden and a pending pull refresh
        // still closes.
        if (packageList != null) {
            packages = packageList.getLists();
            updatePackageList();
        }
        hideLoading();
        if (refreshing) {
            CommonUtils.completeRefreshDelayed(refreshListView);
            refreshing = false;
        }
    }

    private void updatePackageList() {
        // The adapter is created once and attached; later replies reuse it through updateList, and
        // listView is fetched again if the field was lost.
        if (packageAdapter == null) {
            packageAdapter = new PackageAdapter(this, packages);
            if (listView == null) listView = refreshListView.getRefreshableView();
            if (listView != null) {
                listView.setAdapter(packageAdapter);
            }
        } else {
            packageAdapter.updateList(packages);
        }
    }

    private void requestPackages() {
        showLoading();
        // With no app-wide location, both coordinates stay 0 and isLocated is false when passed to
        // the controller.
        boolean isLocated = (SHGTApplication.getInstance().getCurrentLocation() != null);
        float latitude = 0;
        float longitude = 0;
        if (isLocated) {
            latitude = SHGTApplication.getInstance().getCurrentLocation().getLatitude();
            longitude = SHGTApplication.getInstance().getCurrentLocation().getLongitude();
        }
        UploadHomeController.getInstance(this, this).requestTopPackages(latitude, longitude, isLocated);
    }

    private void initLocation() {
        // Reached from onCreate and again from onMapKeyChecked. With a valid map key it starts
        // locating and shows the waiting text, and the fix arrives through onReceiveLocation;
        // otherwise packages are requested at once without location.
        if (SHGTApplication.getInstance().isBaiduKeySuccess()) {
            AppLogger.debug(tag, "start init map info");
            // The helper is reused when onMapKeyChecked starts locating again.
            if (locationHelper == null) locationHelper = new LocationHelper(this, this);
            locating = true;
            locationHelper.start();
            locationText.setText(getString(R.string.location_waiting));
        } else {
            handler.sendEmptyMessage(MSG_REQUEST_PACKAGES);
        }
    }

    private void registerMapReceiver() {
        // The SDK is initialised before the receiver is registered, so its key-check broadcasts
        // are not missed.
        SDKInitializer.initialize(getApplicationContext());
        AppLogger.debug("alex.doe_registerMapBroad", "Map SDK registerMapBroad");
        // Listens for three action strings; MapSDKReceiver gets this activity as its map listener.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mapReceiver = new MapSDKReceiver(this);
        registerReceiver(mapReceiver, iFilter);
    }

    private void finishRefresh() {

        // Closes the header immediately, and only if a pull refresh is pending.
        if (refreshing) {
            refreshListView.onRefreshComplete();
            refreshing = false;
        }
    }

    private void finishRefreshDelayed() {

        if (refreshing) {
            // The flag clears at once but the header closes 1000 ms later; the null check covers a
            // destroy that happens in between, since clearViews nulls refreshListView.
            refreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshListView != null) refreshListView.onRefreshComplete();
                }
            }, 1000);
            refreshing = false;
        }
    }

    @Override
    public void onMapKeyChecked() {
        initLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        VdsAgent.onReceiveLocation(this, location);
        this.currentLocation = location;
        handler.sendEmptyMessage(MSG_LOCATION_RESULT);
    }

}
