/*
 * Application object that sets up the app's libraries at start-up and then serves as a
 * process-wide store of state shared between screens. onCreate records the instance that
 * getInstance returns and reads the environment channel. It then measures the screen, creates the
 * activity sets and refresh maps, and picks the log level. Only after that does it configure the
 * HTTP client, push and analytics, all of which read the log level. Activities placed in the sets
 * can later be finished as a group, and screens pass flags, tabs, the cart and error text to one
 * another through the getters and setters here.
 */
package com.telmenex.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.entity.product.ShopCart;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.framework.constants.ApiUrls;
import com.telmenex.mobile.framework.enums.LogLevel;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.usercontrols.dialog.CustomDialog;
import com.telmenex.mobile.usercontrols.photo.bean.ImageBucket;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public class SHGTApplication extends Application {

    /**
     * This field is static yet is also reached through getInstance() by the cart screens; either
     * way, there is one copy per process.
     */
    public static int cartCount = 0;
    public static Boolean pendingFlag = false;
    private static SHGTApplication instance;
    /**
     * Starts as a freshly constructed cart, so getShopCart returns a non-null value unless
     * setShopCart stores null.
     */
    public static ShopCart shopCart = new ShopCart();
    public ApiUrls dataHelper;
    public ArrayList<Activity> activities;
    public HashSet<Activity> stackedActivities;
    public HashSet<Activity> cartActivities;
    public HashSet<Activity> productsActivities;
    public HashSet<Activity> homeActivities;
    public HashSet<Activity> accountActivities;
    public HashMap<String, String> provinceCodes;
    public BaseActivity currentActivity;
    public CustomDialog progressDialog = null;
    public boolean loginPending = false;
    public boolean loginRequired = false;
    public boolean dialogShowing = false;
    public String statusMessage = "";
    public String deviceId = null;
    public int screenWidth = 0;
    public int noticeCount = 0;
    public int articleCount = 0;
    /**
     * The cart screen base reads this to decide whether loadData shows the loading dialog; it is
     * true by default.
     */
    public boolean shouldShowLoading = true;
    /**
     * Stays Null until onCreate calls initLogLevel, and initOkGo, initPush and initAnalytics all
     * branch on it, so they must run afterwards.
     */
    public LogLevel logLevel = LogLevel.Null;
    public Boolean refreshFlagA = false;
    public Boolean refreshFlagB = false;
    public boolean favoriteChanged;
    /**
     * Set once in onCreate; it drives both the log level and the ApiUrls instance.
     */
    private String channel;
    private ArrayList<ImageBucket> imageBuckets;
    private Uri photoUri;
    private String currentTab;
    private boolean pictureLoaded;
    private HashMap<Integer, String> errorMessages;
    private HashMap<Integer, Integer> refreshTabs;
    private HashMap<Integer, Integer> secondRefreshTabs;
    private HashMap<Integer, Integer> thirdRefreshTabs;
    /**
     * These flags are boxed Booleans that start false; a getter returns null only if its setter
     * was given null.
     */
    private Boolean goToProducts = false;
    private Boolean refreshShopCart = false;
    private Boolean refreshThaw = false;
    private Boolean refreshDelivery = false;
    private Boolean refreshHomeTab = false;
    private Boolean refreshFeeDetail = false;

    private boolean baiduKeySuccess;
    private boolean locationPermissionGranted = false;
    private AddressBean currentLocation;

    /**
     * Only empties stackedActivities; the activities themselves are not finished.
     */
    public void clearActivities() {
        if (getInstance().stackedActivities != null && getInstance().stackedActivities.size() > 0) {
            getInstance().stackedActivities.clear();
        }
    }

    public void setPhotoUri(Uri uri) {
        this.photoUri = uri;
    }

    public Uri getPhotoUri() {
        return this.photoUri;
    }

    public void setCurrentTab(String tab) {
        this.currentTab = tab;
    }

    public String getCurrentTab() {
        return this.currentTab;
    }

    public void clearCurrentTab() {
        this.currentTab = "";
    }

    public boolean isPictureLoaded() {
        return pictureLoaded;
    }

    public void setPictureLoaded(boolean picIsLoaded) {
        this.pictureLoaded = picIsLoaded;
    }


    public ArrayList<ImageBucket> getImageBuckets() {
        return imageBuckets;
    }

    public void setImageBuckets(ArrayList<ImageBucket> bucketList) {
        // Replaces the contents in place rather than the reference, so a caller still holding the
        // list from getImageBuckets sees the new buckets. It relies on onCreate having created the
        // list.
        this.imageBuckets.clear();
        this.imageBuckets.addAll(bucketList);
    }

    public boolean isFavoriteChanged() {
        return favoriteChanged;
    }

    public void setFavoriteChanged(boolean isChangeMyFavorite) {
        this.favoriteChanged = isChangeMyFavorite;
    }

    public void finishHomeActivities() {
        // The set is copied before it is cleared and each member finished, so the registry is
        // already empty when finish runs and the loop never walks a set that is being cleared.
        HashSet<Activity> set = new HashSet<>();
        set.addAll(getInstance().homeActivities);
        clearHomeActivities();
        for (Activity item : set) {
            item.finish();
        }
    }

    public void clearHomeActivities() {
        // The set is created lazily, so clearing works even if the field was never filled.
        if (homeActivities == null) {
            homeActivities = new HashSet<>();
        }
        homeActivities.clear();
    }

    public void clearCartActivities() {
        if (cartActivities == null) {
            cartActivities = new HashSet<>();
        }
        cartActivities.clear();
    }

    public void finishCartActivities() {
        // Follows the same copy, clear, then finish order as finishHomeActivities.
        HashSet<Activity> set = new HashSet<>();
        set.addAll(getInstance().cartActivities);
        clearCartActivities();
        for (Activity item : set) {
            item.finish();
        }
    }

    public void clearAccountActivities() {
        if (accountActivities == null) {
            accountActivities = new HashSet<>();
        }
        accountActivities.clear();
    }

    public void finishAccountActivities() {
        // Follows the same copy, clear, then finish order as finishHomeActivities.
        HashSet<Activity> set = new HashSet<>();
        set.addAll(getInstance().accountActivities);
        clearAccountActivities();
        for (Activity item : set) {
            item.finish();
        }
    }

    public void clearProductsActivities() {
        if (productsActivities == null) {
            productsActivities = new HashSet<>();
        }
        productsActivities.clear();
    }

    public void finishProductsActivities() {
        // Follows the same copy, clear, then finish order as finishHomeActivities.
        HashSet<Activity> set = new HashSet<>();
        set.addAll(getInstance().productsActivities);
        clearProductsActivities();
        for (Activity item : set) {
            item.finish();
        }
    }

    public boolean hasProductsActivity() {
        // Scans a copy of productsActivities and stops at the first ProductsActivity; an empty set
        // gives false.
        boolean flag = false;
        HashSet<Activity> set = new HashSet<>();
        set.addAll(getInstance().productsActivities);
        for (Activity item : set) {
            if (item instanceof ProductsActivity) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void setErrorMessage(String msg) {
        // Keeps at most one message, under key 0. Because the map is emptied first, the
        // containsKey check always passes and a new message replaces the old one.
        if (errorMessages == null)
            errorMessages = new HashMap<>();
        clearErrorMessages();
        if (!errorMessages.containsKey(0)) {
            errorMessages.put(0, msg);
        }
    }

    public String getErrorMessage() {
        String msg = "";
        // Returns an empty string when no message is stored, including after clearErrorMessages.
        if (errorMessages != null && errorMessages.size() > 0 && errorMessages.containsKey(0)) {
            msg = errorMessages.get(0);
        }
        return msg;
    }

    public void clearErrorMessages() {
        if (errorMessages != null) {
            errorMessages.clear();
        }
    }

    public HashMap<Integer, Integer> getRefreshTabs() {
        return refreshTabs;
    }

    public void setRefreshTabs(HashMap<Integer, Integer> refreshTab) {
        this.refreshTabs = refreshTab;
    }

    public void addRefreshTab(Integer key, Integer value) {
        // The first value stored for a key wins: adding key 2 with 5 and then key 2 with 9 leaves
        // 2 mapped to 5. The map must be non-null, which onCreate ensures until setRefreshTabs
        // replaces it.
        if (!getRefreshTabs().containsKey(key)) {
            getRefreshTabs().put(key, value);
        }
    }

    public void clearRefreshTabs() {
        getRefreshTabs().clear();
    }

    public HashMap<Integer, Integer> getSecondRefreshTabs() {
        return secondRefreshTabs;
    }

    public void setSecondRefreshTabs(HashMap<Integer, Integer> refreshTab) {
        this.secondRefreshTabs = refreshTab;
    }

    public void addSecondRefreshTab(Integer key, Integer value) {
        // Follows the same first-value-wins rule and non-null requirement as addRefreshTab.
        if (!getSecondRefreshTabs().containsKey(key)) {
            getSecondRefreshTabs().put(key, value);
        }
    }

    // (市区名称，省市区编码)
    public void initProvinceCodes() {
        // Builds a new map on each call, replacing any earlier one rather than merging into it.
        // All 34 names map to distinct code strings, and lookups need the exact name text.
        this.provinceCodes = new HashMap<>();
        this.provinceCodes.put("黑龙江省", "1");
        this.provinceCodes.put("吉林省", "2");
        this.provinceCodes.put("辽宁省", "3");
        this.provinceCodes.put("内蒙古自治区", "4");
        this.provinceCodes.put("北京市", "5");
        this.provinceCodes.put("天津市", "6");
        this.provinceCodes.put("河北省", "7");
        this.provinceCodes.put("山西省", "8");
        this.provinceCodes.put("宁夏回族自治区", "9");
        this.provinceCodes.put("甘肃省", "10");
        this.provinceCodes.put("陕西省", "11");
        this.provinceCodes.put("山东省", "12");
        this.provinceCodes.put("河南省", "13");
        this.provinceCodes.put("江苏省", "14");
        this.provinceCodes.put("安徽省", "15");
        this.provinceCodes.put("上海市", "16");
        this.provinceCodes.put("浙江省", "17");
        this.provinceCodes.put("福建省", "18");
        this.provinceCodes.put("湖北省", "19");
        this.provinceCodes.put("湖南省", "20");
        this.provinceCodes.put("江西省", "21");
        this.provinceCodes.put("广西壮族自治区", "22");
        this.provinceCodes.put("广东省", "23");
        this.provinceCodes.put("海南省", "24");
        this.provinceCodes.put("四川省", "25");
        this.provinceCodes.put("重庆市", "26");
        this.provinceCodes.put("贵州省", "27");
        this.provinceCodes.put("云南省", "28");
        this.provinceCodes.put("新疆维吾尔自治区", "29");
        this.provinceCodes.put("青海省", "30");
        this.provinceCodes.put("西藏自治区", "31");
        this.provinceCodes.put("台湾省", "32");
        this.provinceCodes.put("香港", "33");
        this.provinceCodes.put("澳门", "34");
    }

    public void clearSecondRefreshTabs() {
        getSecondRefreshTabs().clear();
    }

    public HashMap<Integer, Integer> getThirdRefreshTabs() {
        return thirdRefreshTabs;
    }

    public void setThirdRefreshTabs(HashMap<Integer, Integer> refreshTab) {
        this.thirdRefreshTabs = refreshTab;
    }

    public void addThirdRefreshTab(Integer key, Integer value) {
        // Follows the same first-value-wins rule and non-null requirement as addRefreshTab.
        if (!getThirdRefreshTabs().containsKey(key)) {
            getThirdRefreshTabs().put(key, value);
        }
    }

    public void clearThirdRefreshTabs() {
        getThirdRefreshTabs().clear();
    }

    public Boolean getGoToProducts() {
        return this.goToProducts;
    }

    public void setGoToProducts(Boolean goToProducts) {
        this.goToProducts = goToProducts;
    }

    public Boolean getRefreshShopCart() {
        return refreshShopCart;
    }

    public void setRefreshShopCart(Boolean refreshShopCart) {
        this.refreshShopCart = refreshShopCart;
    }

    public Boolean getRefreshThaw() {
        return refreshThaw;
    }

    public void setRefreshThaw(Boolean refreshThaw) {
        this.refreshThaw = refreshThaw;
    }

    public Boolean getRefreshDelivery() {
        return refreshDelivery;
    }

    public void setRefreshDelivery(Boolean refreshDelivery) {
        this.refreshDelivery = refreshDelivery;
    }

    public Boolean getRefreshHomeTab() {
        return refreshHomeTab;
    }

    public void setRefreshHomeTab(Boolean refreshHomeTab) {
        this.refreshHomeTab = refreshHomeTab;
    }

    public Boolean getRefreshFeeDetail() {
        return refreshFeeDetail;
    }

    public void setRefreshFeeDetail(Boolean refreshFeeDetail) {
        this.refreshFeeDetail = refreshFeeDetail;
    }

    public static void setShopCart(ShopCart card) {
        shopCart = card;
    }

    public static ShopCart getShopCart() {
        return shopCart;
    }

    public static SHGTApplication getInstance() {
        return instance;
    }

    public boolean isBaiduKeySuccess() {
        return baiduKeySuccess;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setBaiduKeySuccess(Boolean baiduKeySuccess) {
        this.baiduKeySuccess = baiduKeySuccess;
    }

    public boolean isLocationPermissionGranted() {
        return locationPermissionGranted;
    }

    public void setLocationPermissionGranted(Boolean locationPermissionGranted) {
        this.locationPermissionGranted = locationPermissionGranted;
    }

    public boolean isLocationReady()
    {
        boolean isFlag = false;
        // True only when both the key check and the location permission have been recorded as
        // successful.
        if(isBaiduKeySuccess() && isLocationPermissionGranted())
            isFlag = true;

        return isFlag;
    }

    public AddressBean getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(AddressBean currentLocation) {
        this.currentLocation = currentLocation;
    }

    // Outside debug mode, accounts with certain user name prefixes are denied access
    public boolean isAccessAllowed() {
        // Outside the Debug level, the stored user name is upper-cased before the prefix test, so
        // "t10001x" is denied just like "T10001X". At the Debug level every name is allowed.
        boolean preventAccess = logLevel == LogLevel.Debug ? false
                : (SHGTCookie.getInstance().getUserName().toUpperCase().startsWith("T10001")
                || SHGTCookie.getInstance().getUserName().toUpperCase().startsWith("T10002"));
        return !preventAccess;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded once onCreate starts using them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getInstance returns this object for the rest of the process.
        instance = (SHGTApplication) getApplicationContext();

        // The channel feeds both initLogLevel and the ApiUrls built below, so it must be read
        // before either.
        channel = CommonUtils.getEnvironmentName(this);

        // 初始化屏幕宽度
        initScreenWidth();

        AppInitializer.init(getApplicationContext());

        // These collections must exist before the add, clear and finish helpers run, since several
        // of those helpers use them without a null check.
        activities = new ArrayList<>();
        stackedActivities = new HashSet<>();
        refreshTabs = new HashMap<>();
        secondRefreshTabs = new HashMap<>();
        thirdRefreshTabs = new HashMap<>();
        cartActivities = new HashSet<>();
        productsActivities = new HashSet<>();
        homeActivities = new HashSet<>();
        accountActivities = new HashSet<>();
        imageBuckets = new ArrayList<>();

        // Order matters here: the log level is fixed before the three calls that branch on it, and
        // initAnalytics also derives the device id.
        initLogLevel();
        initOkGo();
        initPush();
        initAnalytics();

        dataHelper = new ApiUrls(channel);

        ImageLoaderHelper.getInstance(getApplicationContext()).initImageLoader();

        initProvinceCodes();
    }

    private void initLogLevel() {
        // Only the exact channel "prod" turns debug output off; a null channel or any other name
        // gets Debug.
        if (channel != null && channel.equals("prod")) {
            logLevel = LogLevel.Null;
        } else {
            logLevel = LogLevel.Debug;
        }
    }

    private void initDeviceId() {
        // The id is computed once and kept on later calls. On API 23 and above a fixed id is used;
        // below that, the id is a UUID built from the hashes of three identifiers.
        if (deviceId == null || deviceId.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                deviceId = "00001";
            } else {
                TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                final String tmDevice, tmSerial, androidId;
                // Concatenating with "" turns a null identifier into the text "null", so hashCode
                // is never called on null.
                tmDevice = "" + tm.getDeviceId();
                tmSerial = "" + tm.getSimSerialNumber();
                androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                // The Android ID hash fills the high 64 bits; the low 64 bits hold the device hash
                // shifted into the upper half, ORed with the serial hash.
                UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                deviceId = deviceUuid.toString();
            }
        }
    }

    private void initAnalytics() {
        initDeviceId();

        // The same isDebug value goes to both the store-name lookup and the analytics start-up.
        boolean isDebug = logLevel == LogLevel.Debug ? true : false;
        String fromStore = CommonUtils.getFromStoreName(this, isDebug);
        AnalyticsHelper.startGrowingIO(this, fromStore, isDebug, deviceId);
    }

    private void initScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Read once at start-up; nothing in this class updates it later.
        screenWidth = display.getWidth();
    }

    private void initPush() {
        JPushInterface.setDebugMode(logLevel == LogLevel.Debug ? true : false);
        JPushInterface.init(this);
    }

    private void initOkGo() {
        // Initialisation runs before the global settings are applied. Any exception during setup
        // is printed, and start-up continues with whatever settings were already in place.
        OkGo.init(this);
        try {
            if (logLevel == LogLevel.Debug) {
                OkGo.getInstance().debug("OkGo-dev");
            }
            //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
            //好处是全局参数统一,特定请求可以特别定制参数
            OkGo.getInstance()
                    //对于所有请求有效
                    .setConnectTimeout(1000 * 60)               //全局的连接超时时间
                    .setReadTimeOut(1000 * 60)                  //全局的读取超时时间
                    .setWriteTimeOut(1000 * 60)                 //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)           //全局统一缓存模式,默认不使用缓存,可以不传
                    .setCacheTime(-1L)                          //全局统一缓存时间,永不过期
                    .setCookieStore(new PersistentCookieStore());         //cookie持久化存储,如果cookie不过期,则一直有效
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc only asks the VM for a collection and does not force one.
        System.gc();
    }
}
