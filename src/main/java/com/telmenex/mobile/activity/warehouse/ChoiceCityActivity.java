/*
 * Lets the user pick an entry from the application's provinceCodes map, either from an
 * alphabetical list or from the device's current location, and returns the chosen name to the
 * caller. onCreate registers a map SDK receiver only when the application reports location as not
 * ready, then builds the list with a fixed "热门" entry and sorts it by the first pinyin letter.
 * Scrolling and the side letter bar both show a letter overlay, which DismissLetterTask hides one
 * second after the last update. Location and hot-storage callbacks are posted to messageHandler so
 * their UI work runs on the main thread. The confirm button returns the name with result code 17.
 */
package com.telmenex.mobile.activity.warehouse;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.city.CityListAdapter;
import com.telmenex.mobile.broadcast.MapSDKReceiver;
import com.telmenex.mobile.controller.listenter.ProductNameControllerListener;
import com.telmenex.mobile.controller.listenter.maps.IMapListener;
import com.telmenex.mobile.entity.city.City;
import com.telmenex.mobile.entity.product.ProductLinkageList;
import com.telmenex.mobile.entity.product.Storage;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.LocationHelper;
import com.telmenex.mobile.framework.utility.PinyinUtils;
import com.telmenex.mobile.usercontrols.city.LetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves as its own click, scroll, location, product-loading, map-SDK and letter-bar listener, so
 * every callback updates the fields below directly.
 */
public class ChoiceCityActivity extends BaseActivity implements  View.OnClickListener, AbsListView.OnScrollListener, BDLocationListener, ProductNameControllerListener, IMapListener, LetterListView.LetterTouchListener {

    static String className = "com/telmenex/mobile/activity/warehouse/ChoiceCityActivity";
    private TextView cityText;
    private LinearLayout positioningLayout;
    private ListView cityList;
    private List<City> cities;
    private List<City> hotCities;
    private CityListAdapter cityAdapter;
    private LetterListView letterList;
    private TextView letterDialog;
    /**
     * Set when a touch scroll or fling starts and cleared after onScroll updates the overlay once,
     * so the overlay changes once per gesture start rather than on every scroll frame.
     */
    private boolean isScrolling;
    /**
     * Set in onCreate before initViews attaches the scroll listener; onScroll ignores events while
     * it is false.
     */
    private boolean ready;
    /**
     * Starts as the CITY extra and its provinceCodes code; the confirm button replaces it with the
     * adapter's selection when there is one.
     */
    private City selectedCity;
    private TextView confirmButton;
    private Handler uiHandler;
    private ChoiceCityActivity.DismissLetterTask hideLetterTask;
    /**
     * The same map instance is handed to CityListAdapter in populateCityList; this class only
     * reads it, to turn a letter from the side bar into a list position.
     */
    private Map<String, Integer> letterPositions = new HashMap();
    private boolean locating = false;
    private MapSDKReceiver mapSdkReceiver;
    /**
     * True when onCreate found location not yet ready and therefore initialised the map SDK and
     * registered mapSdkReceiver.
     */
    private boolean mapRegistered = false;
    private LocationHelper locationHelper;
    private BDLocation location;
    private final int msgLocation = 8704;
    private final int msgHotCities = 4352;
    private ArrayList<Storage> hotStorages;
    /**
     * Created while the activity is constructed, so it delivers messages on the main thread no
     * matter which thread sends them.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                // Sent by onLinkageLoaded after the hot storages arrive; rebuilds the whole
                // list.
                case msgHotCities:
                    ChoiceCityActivity.this.populateCityList();
                    break;
                // Posted by onReceiveLocation after it has stored the fix in location.
                case msgLocation:
                    ChoiceCityActivity.this.handleLocation();
            }

            super.handleMessage(msg);
        }
    };

    public ChoiceCityActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setLayoutRes(R.layout.activity_choice_city);
        AnalyticsHelper.setPageName(this, AliasName.ChoiceCityPage.getName());
        this.setupTitleBar();
        // If the application already reports location as ready, the SDK receiver is skipped, and
        // locating starts only when the positioning row is tapped.
        this.mapRegistered = !SHGTApplication.getInstance().isLocationReady();
        if(this.mapRegistered) {
            this.registerMapReceiver();
        }

        // The dismiss task and uiHandler must exist before initViews attaches the scroll and
        // letter listeners, because both listeners post the task on uiHandler.
        this.hideLetterTask = new ChoiceCityActivity.DismissLetterTask();
        this.ready = true;
        this.uiHandler = new Handler();
        this.initViews();
        this.loadData();
    }

    private void setupTitleBar() {
        (new ActionBarHelper(this, this)).setupTitleBar(this.getString(R.string.filter_storage_title));
    }

    private void initViews() {
        // The caller passes the currently chosen name under the CITY key; it is shown and used as
        // the default result.
        String cityStr = this.getIntent().getStringExtra("CITY");
        this.letterDialog = (TextView)this.findViewById(R.id.dialog);
        this.cityList = (ListView)this.findViewById(R.id.city_container);   //定义你所要显示的城市listview
        this.letterList = (LetterListView)this.findViewById(R.id.letter_container);  //定义城市首字母显示列表
        this.cityText = (TextView)this.findViewById(R.id.text_city);    //定义显示当前城市的textview
        this.positioningLayout = (LinearLayout)this.findViewById(R.id.lin_positioning);
        this.cityText.setText("当前:" + cityStr);

        if(this.selectedCity == null) {
            this.selectedCity = new City();
        }
        this.selectedCity.setName(cityStr);
        // The code is whatever provinceCodes holds for that name, which is null when the name is
        // not a key.
        this.selectedCity.setCode(SHGTApplication.getInstance().provinceCodes.get(cityStr));
        this.positioningLayout.setOnClickListener(this);
        this.confirmButton = (TextView)this.findViewById(R.id.actionbar_right);
        this.confirmButton.setText(this.getString(R.string.btn_confirm_name));
        this.confirmButton.setVisibility(View.VISIBLE);
        this.cityList.setOnScrollListener(this);
        this.confirmButton.setOnClickListener(this);
        this.letterList.setOnTouchingLetterChangedListener(this);
    }

    private void loadData() {
        this.populateCityList();
    }

    private void populateCityList() {
        // Both lists are rebuilt from scratch, so a second call, such as the one triggered by
        // msgHotCities, does not append duplicate entries.
        this.cities = new ArrayList();
        this.hotCities = new ArrayList();
        // Pseudo-entry with code "0" that heads the list as the hot section.
        City hotCity = new City("热门", "0");
        this.cities.add(hotCity);
        Iterator<Map.Entry<String, String>> iterator = SHGTApplication.getInstance().provinceCodes.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            City city = new City();
            city.setName(key);
            city.setCode(val);
            // The full pinyin drives both the sort order and the letter shown while scrolling.
            city.setPinyin(PinyinUtils.toFullPinyin(city.getName()));
            this.cities.add(city);
        }

        // Sorted before the adapter is created, so list positions follow pinyin order.
        Collections.sort(this.cities, this.pinyinComparator);
        // The adapter gets the live lists and letterPositions, so later reads through cities and
        // letterPositions line up with what it shows.
        this.cityAdapter = new CityListAdapter(this, this.cities, this.hotCities, this.letterPositions);
        this.cityList.setAdapter(this.cityAdapter);
    }

    private void startLocation() {
        // Without a successful map key check, tapping the positioning row does nothing and the
        // current text stays.
        if(SHGTApplication.getInstance().isBaiduKeySuccess()) {
            if(this.locationHelper == null) {
                this.locationHelper = new LocationHelper(this, this);
            }

            this.locating = true;
            this.locationHelper.start();
            this.cityText.setText(this.getString(R.string.location_waiting));
        }

    }

    private void registerMapReceiver() {
        // The SDK is initialised before the receiver is registered, so its check broadcasts can
        // arrive only after registration.
        SDKInitializer.initialize(this.getApplicationContext());
        AppLogger.debug("sam.lee_registerMapBroad", "Map SDK registerMapBroad");
        IntentFilter iFilter = new IntentFilter();
        // The receiver is registered for exactly these three action strings.
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        this.mapSdkReceiver = new MapSDKReceiver(this);
        this.registerReceiver(this.mapSdkReceiver, iFilter);
    }

    private void handleLocation() {
        // Locating is single-shot: after the first fix the helper is stopped, whatever the result.
        this.locating = false;
        this.stopLocation();
        if(this.location != null) {
            this.locationHelper.updateLocation(this.location);
            // GPS, network and offline fixes count as success; every other type falls into the
            // error branches, and types not listed there change nothing.
            if(this.location.getLocType() != BDLocation.TypeGpsLocation && this.location.getLocType() != BDLocation.TypeNetWorkLocation && this.location.getLocType() != BDLocation.TypeOffLineLocation) {
                // A criteria exception is treated as missing location permission and is recorded
                // globally as not granted.
                if(this.location.getLocType() == BDLocation.TypeCriteriaException) {
                    DialogUtils.showToast(this, this.getString(R.string.map_location_pessmission));
                    SHGTApplication.getInstance().setLocationPermissionGranted(Boolean.valueOf(false));
                } else if(this.location.getLocType() == BDLocation.TypeNetWorkException || this.location.getLocType() == BDLocation.TypeOffLineLocationFail || this.location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail || this.location.getLocType() == BDLocation.TypeServerError) {
                    DialogUtils.showToast(this, this.getString(R.string.network_unavailable));
                    this.cityText.setText(this.getString(R.string.location_null));
                }
            } else {
                AddressBean bean = new AddressBean();
                // The double coordinates are narrowed to float through their decimal text, so for
                // example 31.230416 becomes the nearest float to that value.
                bean.setLatitude(Float.parseFloat(String.valueOf(this.location.getLatitude())));
                bean.setLongitude(Float.parseFloat(String.valueOf(this.location.getLongitude())));
                bean.setAddress(this.location.getLocationDescribe());
                bean.setRadius(this.location.getRadius());
                // The province from the fix is stored as the city name and shown as the current
                // place.
                bean.setCityName(this.location.getProvince());
                ArrayList<String> poiLists = new ArrayList<>();
                // POI names are copied in order; when the fix has no POIs, an empty list is stored
                // rather than null.
                if(this.location.getPoiList() != null && !this.location.getPoiList().isEmpty()) {
                    for(int i = 0; i < this.location.getPoiList().size(); ++i) {
                        poiLists.add(this.location.getPoiList().get(i).getName());
                    }
                }

                bean.setPoiLists(poiLists);
                this.cityText.setText("当前:" + bean.getCityName());
                // Stored application-wide; onResume reads it back to refresh the current-place
                // text.
                SHGTApplication.getInstance().setCurrentLocation(bean);
                SHGTApplication.getInstance().setLocationPermissionGranted(Boolean.valueOf(true));
            }
        }

    }

    private void stopLocation() {
        if(this.locationHelper != null) {
            this.locationHelper.stop();
        }

    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch(view.getId()) {
            case R.id.lin_positioning:
                this.startLocation();
                break;
            case R.id.actionbar_right:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The row picked in the adapter takes precedence; with no pick, the CITY value
                // received at start is returned unchanged.
                if(this.cityAdapter.getSelectedCity() != null) {
                    this.selectedCity = this.cityAdapter.getSelectedCity();
                }

                intent.putExtra("CITY", this.selectedCity.getName());
                // Callers see result code 17 with the name under the CITY key.
                this.setResult(17, intent);
                this.finish();
        }

    }

    protected void onResume() {
        super.onResume();
        // Shows the last stored location whenever the screen returns, overriding the CITY text set
        // in initViews.
        if(SHGTApplication.getInstance().getCurrentLocation() != null) {
            this.cityText.setText("当前:" + SHGTApplication.getInstance().getCurrentLocation().getCityName());
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        // The receiver is non-null only when registerMapReceiver ran in onCreate, so this
        // unregisters exactly what was registered.
        if(this.mapSdkReceiver != null) {
            this.unregisterReceiver(this.mapSdkReceiver);
        }

        this.releaseLocation();
    }

    /**
     * Stops the helper before dropping it, so no further fix reaches onReceiveLocation through it.
     */
    private void releaseLocation() {
        this.stopLocation();
        this.locationHelper = null;
        this.location = null;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An idle state leaves the flag alone; it is cleared only inside onScroll or
        // onLetterChanged.
        if(scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            this.isScrolling = true;
        }

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(this.isScrolling && this.ready) {
            String name = this.cities.get(firstVisibleItem).getName();
            String pinyin = this.cities.get(firstVisibleItem).getPinyin();
            // Position 0 shows the entry's name as-is; any other position shows the first of its
            // pinyin head letters, upper-cased.
            String text = firstVisibleItem == 0?name:PinyinUtils.getPinyinHeadLetters(pinyin).substring(0, 1).toUpperCase();
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            // Pure Latin letters are shown at 40sp; anything else, such as a Chinese name, is
            // shown at 20sp so it fits.
            if(pattern.matcher(text).matches()) {
                this.letterDialog.setTextSize(40.0F);
            } else {
                this.letterDialog.setTextSize(20.0F);
            }

            this.letterDialog.setText(text);
            this.letterDialog.setVisibility(View.VISIBLE);
            // Removing the pending task first restarts the one-second timer, so the overlay stays
            // visible while updates keep coming.
            this.uiHandler.removeCallbacks(this.hideLetterTask);
            this.uiHandler.postDelayed(this.hideLetterTask, 1000L);
            this.isScrolling = false;
        }

    }

    public void onLetterChanged(String letter) {
        // Cleared first so the scroll caused by setSelection does not overwrite the tapped letter
        // with a computed one.
        this.isScrolling = false;
        // Letters with no recorded position are ignored, so the list does not move and no overlay
        // appears.
        if(this.letterPositions.get(letter) != null) {
            int position = this.letterPositions.get(letter).intValue();
            this.cityList.setSelection(position);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if(pattern.matcher(letter).matches()) {
                // A tapped letter is shown larger (50sp) than one derived from scrolling (40sp).
                this.letterDialog.setTextSize(50.0F);
            } else {
                this.letterDialog.setTextSize(20.0F);
            }

            this.letterDialog.setText(letter);
            this.letterDialog.setVisibility(View.VISIBLE);
            this.uiHandler.removeCallbacks(this.hideLetterTask);
            this.uiHandler.postDelayed(this.hideLetterTask, 1000L);
        }

    }

    /**
     * Only stores the fix and posts msgLocation; all UI work happens in handleLocation on the main
     * thread.
     */
    public void onReceiveLocation(BDLocation bdLocation) {
        VdsAgent.onReceiveLocation(this, bdLocation);
        this.location = bdLocation;
        this.messageHandler.sendEmptyMessage(msgLocation);
    }

    /**
     * Map-listener callback that starts locating once the SDK key check reports success.
     */
    public void onMapKeyChecked() {
        this.startLocation();
    }

    public void onCommonFaied(String errorMsg) {
    }

    /**
     * Stores the hot storages and posts msgHotCities, which rebuilds the list on the main thread.
     */
    public void onLinkageLoaded(ProductLinkageList lists) {
        this.hideLoading();
        this.hotStorages = lists.getHotStorage();
        this.messageHandler.sendEmptyMessage(msgHotCities);
    }

    public void onLoadFailed(String errorMsg) {
        this.hideLoading();
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    /**
     * Orders cities by the first character of their pinyin only, so "beijing" and "baoding"
     * compare as equal; Collections.sort is stable, so such cities keep their map iteration order.
     */
    Comparator pinyinComparator = new Comparator() { //定义一个比较器对象
        public int compare(Object o1, Object o2) {
            return this.compareByPinyin((City)o1, (City)o2);
        }

        public int compareByPinyin(City lhs, City rhs) {
            String pinyinA = lhs.getPinyin().substring(0, 1);
            String pinyinB = rhs.getPinyin().substring(0, 1);
            int flag = pinyinA.compareTo(pinyinB);
            if(flag == 0) {
                flag = pinyinA.compareTo(pinyinB);
            }

            return flag;
        }
    };

    /**
     * Posted on uiHandler with a one-second delay and cancelled on each new update, so the overlay
     * disappears one second after the last update.
     */
    private class DismissLetterTask implements Runnable {
        private DismissLetterTask() {
        }

        public void run() {
            ChoiceCityActivity.this.letterDialog.setVisibility(View.GONE);
        }
    }
}
