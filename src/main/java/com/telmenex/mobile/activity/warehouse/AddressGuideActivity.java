/*
 * Shows a walking or driving route on a Baidu map, from the user's current location to a
 * destination address passed in the launching intent, and hands off to an external navigation app.
 * Startup takes one of two paths. If the application has no location yet, the map SDK is
 * initialised and a broadcast receiver waits for its key check, which leads to a single location
 * fix; otherwise the UI is built at once. Nearly every step is posted through messageHandler, so
 * location callbacks, route results and dialog picks all run from its queue in order. travelMode
 * and routeLine are shared between the route callbacks and drawing, and a draw message is dropped
 * when its mode no longer matches travelMode.
 */
package com.telmenex.mobile.activity.warehouse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.telmenex.mobile.R;
import com.telmenex.mobile.broadcast.MapSDKReceiver;
import com.telmenex.mobile.controller.listenter.maps.IMapListener;
import com.telmenex.mobile.entity.dialog.ItemBean;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.overlay.RouteOverlay;
import com.telmenex.mobile.framework.overlay.RouteOverlayAlt;
import com.telmenex.mobile.framework.overlay.route.StartFinishAltOverlay;
import com.telmenex.mobile.framework.overlay.route.StartFinishOverlay;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.LocationHelper;
import com.telmenex.mobile.usercontrols.dialog.CustomListDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * 地址导航
 */
public class AddressGuideActivity extends BaseActivity implements BDLocationListener, OnGetRoutePlanResultListener, IMapListener {
    private final String tag = AddressGuideActivity.class.getSimpleName();
    /**
     * Distinct what codes for messageHandler; each maps to one case in handleMessage, and
     * MSG_DRAW_ROUTE also carries in arg1 the mode its result was searched for.
     */
    private final int MSG_PLAN_ROUTE = 8705, MSG_DRAW_ROUTE = 8706, MSG_BAIDU_NAV = 8707, MSG_AMAP_NAV = 8708, MSG_LOCATION_READY = 8709, MSG_INIT_UI = 8710;

    private MapSDKReceiver mapSdkReceiver;
    /**
     * needMapSdkInit is true when the application had no location at start; only then is the SDK
     * receiver registered, and only then is it unregistered in onDestroy. isLocating is true from
     * the start of a location request until its result is handled.
     */
    private boolean needMapSdkInit = false, isLocating = false;
    /**
     * Intent extra key under which the caller passes the destination AddressBean as a Parcelable.
     */
    public static String locationAddressKey = "LocationAddress";
    private CustomListDialog actionDialog = null;
    static String classPath = "com/telmenex/mobile/activity/warehouse/AddressGuideActivity";
    /**
     * startAddress comes from the application's current location and endAddress from the intent.
     * planRoute, showInfoWindow and both navigation launchers read both, and no route is planned
     * while startAddress is null.
     */
    private AddressBean startAddress;
    private AddressBean endAddress;
    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    private LocationHelper locationHelper;
    private BDLocation lastLocation;
    // 0: 驾车, 2: 步行
    private int travelMode = 2;
    /**
     * Holds the first route line of the latest successful result for the selected mode. drawRoute
     * casts it to the driving or walking type that matches travelMode, so the matching callback
     * must set it before MSG_DRAW_ROUTE is handled.
     */
    private RouteLine routeLine = null;
    private RouteOverlay routeOverlay = null;
    /**
     * Created in initRouteSearch with this activity as its result listener, and destroyed in
     * onDestroy.
     */
    RoutePlanSearch routeSearch = null;
    private Button driveButton, walkButton;
    /**
     * Choices for the navigation dialog, built once: item id 1 opens Baidu Map and id 2 opens the
     * app with package com.autonavi.minimap.
     */
    private ArrayList<ItemBean> navAppItems = null;
    /**
     * Inflated on the first showInfoWindow and reused afterwards, with its MapTipViewHolder stored
     * as the view tag.
     */
    private View infoWindowView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //页面统计
        AnalyticsHelper.setPageName(this, AliasName.AddressGuidePage.getName());
        // When the application already holds a location, the SDK wait and the location fix are
        // skipped, and the UI is built straight from the stored location.
        needMapSdkInit = !SHGTApplication.getInstance().isLocationReady();
        if (needMapSdkInit) {
            // 注册SDK广播监听
            registerMapReceiver();
        } else {
            // Posted rather than called, so layout set-up runs after onCreate returns;
            // handleLocation reaches the UI by the same message.
            messageHandler.sendEmptyMessage(MSG_INIT_UI);
        }
    }

    /**
     * Runs once the map key check reports back. The LocationHelper is created once and reused, and
     * each fix comes back through onReceiveLocation. If the key check failed, the user is told
     * about location permission and the activity closes.
     */
    private void initMap() {
        if (SHGTApplication.getInstance().isBaiduKeySuccess()) {
            AppLogger.debug(tag, "start init map info");
            if (locationHelper == null) {
                locationHelper = new LocationHelper(this, this);
            }
            isLocating = true;
            locationHelper.start();
        } else {
            DialogUtils.showToast(this, getString(R.string.map_location_pessmission));
            finish();
        }
    }

    /**
     * Initialises the map SDK with the application context and listens for the three SDK status
     * actions. The receiver is built with this activity, which implements IMapListener.
     */
    private void registerMapReceiver() {
        SDKInitializer.initialize(getApplicationContext());
        AppLogger.debug("sam.lee_registerMapBroad", "Map SDK registerMapBroad");
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mapSdkReceiver = new MapSDKReceiver(this);
        registerReceiver(mapSdkReceiver, iFilter);
    }

    @Override
    protected void onPause() {
        // mapView stays null until MSG_INIT_UI has run, so lifecycle forwarding is guarded.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    /**
     * Tear-down order is: stop the route search, destroy the map view, drop references, unregister
     * the receiver only if it was registered, then stop and drop location. The null checks cover
     * an activity that closes before its UI or SDK set-up ran.
     */
    @Override
    protected void onDestroy() {
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        releaseReferences();
        if (mapSdkReceiver != null) {
            unregisterReceiver(mapSdkReceiver);
        }
        releaseLocation();
        super.onDestroy();
    }

    /**
     * Clears the fields that hold views, map objects, addresses and the dialog, so they are not
     * kept after destruction.
     */
    private void releaseReferences() {
        actionDialog = null;
        driveButton = null;
        walkButton = null;
        baiduMap = null;
        startAddress = null;
        endAddress = null;
        routeLine = null;
        routeOverlay = null;
        navAppItems = null;
        infoWindowView = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Wires the back controls to finish, and the two mode buttons and the action-bar right button
     * to RouteModeClickListener. Walking is marked selected to match the starting travelMode of 2.
     */
    private void initViews() {
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);

        driveButton = (Button) findViewById(R.id.btnDriver);
        walkButton = (Button) findViewById(R.id.btnWalk);
        driveButton.setOnClickListener(new RouteModeClickListener());
        walkButton.setOnClickListener(new RouteModeClickListener());
        driveButton.setSelected(false);
        walkButton.setSelected(true);

        Button actionbar_right = (Button) findViewById(R.id.actionbar_right);
        actionbar_right.setOnClickListener(new RouteModeClickListener());
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void stopLocation() {
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    /**
     * Stops updates and clears both the helper and the last fix, so a later initMap would build a
     * new helper.
     */
    private void releaseLocation() {
        stopLocation();
        locationHelper = null;
        lastLocation = null;
    }

    /**
     * Runs from messageHandler for MSG_LOCATION_READY. Only one fix is used, because updates are
     * stopped first. A null fix ends here with nothing else done.
     */
    private void handleLocation() {
        isLocating = false;
        stopLocation();
        if (lastLocation != null) {
            // The fix goes to the helper for every non-null result, before its type is checked.
            locationHelper.updateLocation(lastLocation);
        } else {
            return;
        }
        // GPS, network and offline fixes count as success: the fix becomes the application's
        // current location and the UI is built from it. Location types not named in any branch
        // take no action.
        if (lastLocation.getLocType() == BDLocation.TypeGpsLocation || lastLocation.getLocType() == BDLocation.TypeNetWorkLocation || lastLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            // GPS定位结果
            // 网络定位结果
            // 离线定位结果
            AddressBean bean = new AddressBean();
            // Converts a double to a float through its decimal string. For example, 31.2304
            // becomes the text "31.2304" and then 31.2304f, and any precision beyond float is
            // lost.
            bean.setLatitude(Float.parseFloat(String.valueOf(lastLocation.getLatitude())));
            bean.setLongitude(Float.parseFloat(String.valueOf(lastLocation.getLongitude())));
            bean.setAddress(lastLocation.getLocationDescribe());
            bean.setRadius(lastLocation.getRadius());
            bean.setCityName(lastLocation.getCity());
            ArrayList<String> poiLists = new ArrayList<String>();
            // Only the POI names are kept, in the order the fix lists them; a missing or empty
            // list gives an empty list.
            if (lastLocation.getPoiList() != null && !lastLocation.getPoiList().isEmpty()) {
                for (int index = 0; index < lastLocation.getPoiList().size(); index++) {
                    poiLists.add((lastLocation.getPoiList().get(index)).getName());
                }
            }
            bean.setPoiLists(poiLists);

            SHGTApplication.getInstance().setCurrentLocation(bean);
            SHGTApplication.getInstance().setLocationPermissionGranted(Boolean.valueOf(true));
            messageHandler.sendEmptyMessage(MSG_INIT_UI);
        } else if (lastLocation.getLocType() == BDLocation.TypeCriteriaException) {
            // 无法获取定位依据，按定位权限问题处理
            DialogUtils.showToast(this, getString(R.string.map_location_pessmission));
            SHGTApplication.getInstance().setLocationPermissionGranted(Boolean.valueOf(false));
            finish();
        } else if (lastLocation.getLocType() == BDLocation.TypeNetWorkException || lastLocation.getLocType() == BDLocation.TypeOffLineLocationFail
                || lastLocation.getLocType() == BDLocation.TypeOffLineLocationNetworkFail || lastLocation.getLocType() == BDLocation.TypeServerError) {
            // 网络或服务端异常
            DialogUtils.showToast(this, getString(R.string.network_unavailable));
            finish();
        }
    }

    /**
     * Starts an asynchronous search for mode 0 (driving) or 2 (walking); any other value starts
     * none. It needs startAddress, endAddress and routeSearch set, and the result arrives in
     * onGetDrivingRouteResult or onGetWalkingRouteResult. The destination info window is shown at
     * once, without waiting for the route.
     */
    private void planRoute(int type) {
        LatLng startLng = new LatLng(startAddress.getLatitude(), startAddress.getLongitude());
        LatLng endLng = new LatLng(endAddress.getLatitude(), endAddress.getLongitude());

        PlanNode stNode = PlanNode.withLocation(startLng);
        PlanNode enNode = PlanNode.withLocation(endLng);
        switch (type) {
            case 0: {
                routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
                break;
            }
            case 2: {
                routeSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
                break;
            }
            default:
                break;
        }
        showInfoWindow();
    }

    @Override
    public void onMapKeyChecked() {
        initMap();
    }

    /**
     * The fix is stored and its handling is posted rather than done here, so handleLocation always
     * runs from messageHandler's queue.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        this.lastLocation = location;
        messageHandler.sendEmptyMessage(MSG_LOCATION_READY);
    }

    /**
     * Holds the info window's name, address and navigation button, so they are looked up only when
     * the view is first inflated.
     */
    final class MapTipViewHolder {
        TextView nameView;
        TextView addressView;
        Button naviButton;
    }

    /**
     * Fills the cached info window with the destination's name and address and pins it to the
     * destination coordinates. Listeners are set again on each call and replace the earlier ones.
     * The -70 is the vertical offset passed to InfoWindow, relative to the destination point.
     */
    private void showInfoWindow() {
        MapTipViewHolder viewHolder;
        if (infoWindowView == null) {
            viewHolder = new MapTipViewHolder();
            //加载Tip的内容布局文件
            infoWindowView = LayoutInflater.from(this).inflate(R.layout.item_map_tip_content, null);
            viewHolder.naviButton = (Button) infoWindowView.findViewById(R.id.mapNavi);
            viewHolder.nameView = (TextView)  infoWindowView.findViewById(R.id.mapName);
            viewHolder.addressView = (TextView)  infoWindowView.findViewById(R.id.mapAddress);

            infoWindowView.setTag(viewHolder);
        } else {
            viewHolder = (MapTipViewHolder) infoWindowView.getTag();
        }
        viewHolder.nameView.setText(endAddress.getName());
        viewHolder.addressView.setText(endAddress.getAddress());

        infoWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        viewHolder.naviButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNavDialog();
            }
        });
        //信息窗口显示的位置
        LatLng ll = new LatLng(endAddress.getLatitude(), endAddress.getLongitude());
        //地图上方显示信息窗口
        InfoWindow mInfoWindow = new InfoWindow(infoWindowView, ll, -70);
        //显示信息窗口
        baiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Draws routeLine with an overlay chosen by mode: 0 casts it to DrivingRouteLine, 2 casts it
     * to WalkingRouteLine, and other values draw nothing. The overlay also becomes the map's
     * marker click listener and is kept in routeOverlay, then the camera zooms to fit the route.
     */
    private void drawRoute(int type) {
        switch (type) {
            case 0: {
                RouteOverlay overlay = new StartFinishOverlay(baiduMap);
                routeOverlay = overlay;
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData((DrivingRouteLine) routeLine);
                overlay.draw();
                overlay.zoomToFit();
                break;
            }
            case 2: {
                RouteOverlayAlt wOverlay = new StartFinishAltOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(wOverlay);
                routeOverlay = wOverlay;
                wOverlay.setData((WalkingRouteLine) routeLine);
                wOverlay.draw();
                wOverlay.zoomToFit();
                break;
            }
        }
    }

    /**
     * The search reports every route type to this activity, but only driving and walking results
     * act.
     */
    private void initRouteSearch() {
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @SuppressLint("NewApi")
    private void initBaiduMap() {
        // Sets a starting zoom of 16; once a route is drawn, zoomToFit moves the camera to fit the
        // route.
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        baiduMap.setMapStatus(msu);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 显示缩放比例控件
        mapView.showZoomControls(true);
    }

    /**
     * Must run before the MSG_PLAN_ROUTE posted by loadAddresses is handled. It does, because that
     * message is queued behind the one that calls this.
     */
    private void initMapComponents() {
        initBaiduMap();
        initRouteSearch();
    }

    /**
     * The start is the stored application location, set by handleLocation or already present when
     * the activity started; the destination is read from the intent under locationAddressKey.
     * Planning is posted rather than run, because routeSearch does not exist until
     * initMapComponents.
     */
    private void loadAddresses() {
        initNavItems();
        startAddress = SHGTApplication.getInstance().getCurrentLocation();
        Intent mIntent = getIntent();
        endAddress = (AddressBean) mIntent.getParcelableExtra(locationAddressKey);
        messageHandler.sendEmptyMessage(MSG_PLAN_ROUTE);
    }

    /**
     * Built only once; the ids are the values navItemClickListener switches on.
     */
    private void initNavItems() {
        if (navAppItems == null) {
            navAppItems = new ArrayList<ItemBean>();
            navAppItems.add(new ItemBean(1, getResources().getString(R.string.map_baidumap)));
            navAppItems.add(new ItemBean(2, getResources().getString(R.string.map_amap)));
        }
    }

    /**
     * Has no explicit Looper, so it is bound to the thread that constructs the activity, and every
     * case runs there one message at a time.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAN_ROUTE: {
                    // With no start location there is no route search and no info window.
                    if (startAddress != null) {
                        planRoute(travelMode);
                    }
                    break;
                }
                case MSG_DRAW_ROUTE: {
                    // Drops a result for a mode the user has since left. For example, arg1 0
                    // arriving after a switch to walking (travelMode 2) draws nothing.
                    if (startAddress != null && msg.arg1 == travelMode) {
                        drawRoute(travelMode);
                    }
                    break;
                }
                case MSG_BAIDU_NAV: {
                    startBaiduNavigation();
                    break;
                }
                case MSG_AMAP_NAV: {
                    startAmapNavigation();
                    break;
                }
                case MSG_LOCATION_READY: {
                    handleLocation();
                    break;
                }
                case MSG_INIT_UI:{
                    // The layout must be set before views are looked up. Addresses can be read
                    // before the map objects exist only because planning is deferred to a later
                    // message.
                    setLayoutRes(R.layout.activity_address_guide);
                    initViews();
                    loadAddresses();
                    initMapComponents();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void startBaiduNavigation() {
        // Opens Baidu Map with driving directions when it is installed, otherwise its store page.
        // A malformed URI is only printed and nothing opens; without a start location nothing opens.
        if (CommonUtils.isPackageInstalled(this, "com.baidu.BaiduMap")) {
            if (startAddress == null) {
                return;
            }
            // Each float coordinate is written by %s in its String.valueOf form, for example
            // 31.23f as 31.23; names are inserted as they are.
            String url = String.format("intent://map/direction?origin=latlng:%s,%s|name:%s&destination=latlng:%s,%s|name:%s&mode=driving&src=%s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                    startAddress.getLatitude(),
                    startAddress.getLongitude(),
                    startAddress.getAddress(),
                    endAddress.getLatitude(),
                    endAddress.getLongitude(),
                    endAddress.getName(),
                    getString(R.string.company_name));
            try {
                // Parses the intent: URI into an Intent whose scheme and target package come from
                // the URI's Intent section.
                Intent intent = Intent.getIntent(url);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * If the app with package com.autonavi.minimap is installed, opens it at a route from start to
     * destination, with the intent restricted to that package; otherwise opens its store listing.
     * Without a start location nothing opens. Coordinates and names are filled in the same way as
     * in startBaiduNavigation.
     */
    private void startAmapNavigation() {
        if (CommonUtils.isPackageInstalled(this, "com.autonavi.minimap")) {
            if (startAddress == null) {
                return;
            }
            String url = String.format("androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&m=0&t=2",
                    getString(R.string.app_name),
                    startAddress.getLatitude(),
                    startAddress.getLongitude(),
                    startAddress.getAddress(),
                    endAddress.getLatitude(),
                    endAddress.getLongitude(),
                    endAddress.getName());
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The toast shows for null and for every error, including an ambiguous address. Only
        // NO_ERROR draws, using the first route line. hideLoading runs for every non-null,
        // non-ambiguous result.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            DialogUtils.showToast(this, getString(R.string.map_route_driving_empty));
        }
        if (result == null) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义,不能使用
        } else {
            // Applies only while driving is still selected; arg1 0 lets the handler check the mode
            // again at draw time.
            if (result.error == SearchResult.ERRORNO.NO_ERROR && travelMode == 0) {
                // Only the first of the returned route lines is used.
                routeLine = result.getRouteLines().get(0);
                messageHandler.obtainMessage(MSG_DRAW_ROUTE, 0, 0).sendToTarget();
            }
            hideLoading();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    /**
     * Handles walking results the same way driving results are handled, for mode 2. The toast
     * shows for null and for any error, hideLoading runs unless the result is null or ambiguous,
     * and only a NO_ERROR result while walking is selected is drawn.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            DialogUtils.showToast(this, getString(R.string.map_route_walking_empty));
        }
        if (result == null) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
        } else {
            if (result.error == SearchResult.ERRORNO.NO_ERROR && travelMode == 2) {
                routeLine = result.getRouteLines().get(0);
                messageHandler.obtainMessage(MSG_DRAW_ROUTE, 2, 0).sendToTarget();
            }
            hideLoading();
        }
    }

    /**
     * Creates the dialog on first use through DialogUtils.showListDialog; after that, it is shown
     * again only if hidden. Picking an item dismisses and clears it, so the next call builds a new
     * dialog.
     */
    private void showNavDialog() {
        if (actionDialog == null) {
            actionDialog = DialogUtils.showListDialog(this, navAppItems, navItemClickListener);
        } else if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
    }

    /**
     * Looks up the picked row's ItemBean id and posts the matching navigation message. Ids other
     * than 1 and 2 launch nothing but still close the dialog.
     */
    private AdapterView.OnItemClickListener navItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ItemBean bean = navAppItems.get(position);
            int type = bean.getItemId();
            switch (type) {
                case 1: {
                    messageHandler.sendEmptyMessage(MSG_BAIDU_NAV);
                    break;
                }
                case 2: {
                    messageHandler.sendEmptyMessage(MSG_AMAP_NAV);
                    break;
                }
            }
            if (actionDialog != null && actionDialog.isShowing()) {
                actionDialog.dismiss();
                actionDialog = null;
            }
        }
    };

    /**
     * Shared by both mode buttons and the action-bar button, which are told apart by view id.
     * Choosing the mode already selected does nothing. A new mode clears the map, shows loading
     * and queues a fresh plan, and the result callback hides loading.
     */
    class RouteModeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDriver: {
                    if (travelMode != 0) {
                        driveButton.setSelected(true);
                        walkButton.setSelected(false);
                        // Removes the old route overlay and the info window; planRoute shows the
                        // info window again.
                        baiduMap.clear();
                        showLoading();
                        travelMode = 0;
                        messageHandler.sendEmptyMessage(MSG_PLAN_ROUTE);
                    }
                    break;
                }
                case R.id.btnWalk: {
                    if (travelMode != 2) {
                        driveButton.setSelected(false);
                        walkButton.setSelected(true);
                        baiduMap.clear();
                        showLoading();
                        travelMode = 2;
                        messageHandler.sendEmptyMessage(MSG_PLAN_ROUTE);
                    }
                    break;
                }
                case R.id.actionbar_right: {
                    showNavDialog();
                    break;
                }
            }
        }
    }
}
