/*
 * Hosts the app's five bottom tabs on a FragmentTabHost and keeps their badge, icons and login
 * rules in step with the rest of the app. onCreate starts the festival and order-filter loads,
 * inflates the layout, builds the tabs (which also prepares the version dialogs and may ask the
 * server for a newer version), registers the message receiver and asks for permissions.
 * Controllers answer through the listener callbacks, and most of those only post codes to the
 * main-thread handler, which then refreshes badges, frames or icons. When an update is confirmed,
 * DownloadManager fetches the apk, the handler polls its progress, and a broadcast receiver checks
 * the file's signature before installing it.
 */
package com.telmenex.mobile.activity.tabs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.tabs.frame.BaseFrame;
import com.telmenex.mobile.activity.tabs.frame.CategoryFrame;
import com.telmenex.mobile.activity.tabs.frame.HomeFrame;
import com.telmenex.mobile.activity.tabs.frame.MessageFrame;
import com.telmenex.mobile.activity.tabs.frame.SettingsFrame;
import com.telmenex.mobile.activity.tabs.frame.ShopCartFrame;
import com.telmenex.mobile.adapter.version.VersionInfoAdapter;
import com.telmenex.mobile.broadcast.MainMessageReceiver;
import com.telmenex.mobile.controller.VersionController;
import com.telmenex.mobile.controller.listenter.FestivalListener;
import com.telmenex.mobile.controller.listenter.HomeDataLoader;
import com.telmenex.mobile.controller.listenter.NoticeControllerListener;
import com.telmenex.mobile.controller.listenter.OrderFilterStateListListener;
import com.telmenex.mobile.controller.listenter.VersionControllerListener;
import com.telmenex.mobile.controller.NoticeController;
import com.telmenex.mobile.controller.OrderFilterStateController;
import com.telmenex.mobile.entity.home.FestvalBean;
import com.telmenex.mobile.entity.order.OrderFilter;
import com.telmenex.mobile.entity.order.OrderStateListSingleton;
import com.telmenex.mobile.entity.push.PushBean;
import com.telmenex.mobile.entity.version.VersionInfoBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.listener.TabFrameListener;
import com.telmenex.mobile.framework.rn.ReactBundleInfo;
import com.telmenex.mobile.framework.rn.ReactCacheManager;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.framework.utility.PermissionsChecker;
import com.telmenex.mobile.framework.utility.StringHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.AppUtil;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.PermissionUtils;
import android.support.v4.app.FragmentTabHost;
import com.telmenex.mobile.usercontrols.dialog.CustomViewDialog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class MainTabActivity extends BaseActivity implements View.OnClickListener, FestivalListener, NoticeControllerListener,
        OrderFilterStateListListener, VersionControllerListener, TabFrameListener {
    static String classPath = "com/telmenex/mobile/activity/tabs/MainTabActivity";

    /**
     * Set true in onResume and false in onPause. Because it is static, every instance of this
     * activity shares one value, and other classes can read it without a reference to the
     * activity.
     */
    public static boolean isResumed = false;

    /**
     * Change-log lines from the last version response. Once an adapter exists, they are shown in
     * the version dialog's list.
     */
    private ArrayList<String> versionList;
    private VersionInfoAdapter versionAdapter;
    /**
     * Written by saveVersion and read later in the same onVersionInfo call to decide whether the
     * upgrade dialog opens.
     */
    private boolean hasNewVersion;
    /**
     * Server download link. It is kept only when non-empty, and the confirm button reads it when
     * the download starts.
     */
    private String downloadUrl;
    private LinearLayout downloadDialogLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    private Button cancelDownloadButton;
    private DownloadCompleteReceiver downloadReceiver;
    /**
     * Count label inside the third tab's view. createTabView assigns it only for index 2, so it
     * stays null until initTabs runs and is null again after releaseViews.
     */
    private TextView tabCountView;

    private PermissionsChecker permissionsChecker;
    private MainMessageReceiver messageReceiver;

    CustomViewDialog versionDialog;
    View versionView;
    CustomViewDialog downloadDialog;
    View downloadView;
    DownloadManager downloadManager;
    /**
     * Id returned by enqueue. The handler's polling loop and the cancel button use it to query or
     * remove this one download.
     */
    long downloadId;

    /* Tab视图容器 */
    private FragmentTabHost tabHost;
    /* 布局填充器 */
    private LayoutInflater inflater;
    /* 当前选择项 */
    private String currentTag = "Main_Home";
    /* Tab按钮图片数组 */
    private StateListDrawable[] tabDrawables;

    private boolean festivalFlag;

    private LinearLayout versionLayout;
    private ListView versionListView;
    private TextView cancelVersionView;
    private TextView confirmVersionView;
    private Resources resources;

    /* Tab对应的类名数组 */
    private Class<?>[] tabClasses = new Class<?>[]{HomeFrame.class, CategoryFrame.class, MessageFrame.class,
                                                   ShopCartFrame.class, SettingsFrame.class};

    /* Tab按钮图片数组 */
    private int[] tabIconIds = new int[]{R.drawable.maintab_1_selector, R.drawable.maintab_2_selector,
                                         R.drawable.maintab_3_selector, R.drawable.maintab_4_selector,
                                         R.drawable.maintab_5_selector};

    /* Tab按钮文字数组 */
    private String[] tabTitles = new String[]{"首页", "资源", "消息", "购物车", "我的"};

    /* Tab的Id标识 */
    private String[] tabTags = null;

    /**
     * Server version from the last response. It is saved to the cookie only after a downloaded apk
     * passes the signature check.
     */
    private String latestVersion = "";

    /**
     * Both paths are fixed, so each download lands on the same file. deleteOldApk clears that file
     * before a new download starts.
     */
    private String downloadDir = AppUtil.SDCARD_PATH + "/shgt";
    private String apkPath = AppUtil.SDCARD_PATH + "/shgt/SHGTTrading.apk";

    private int pendingTab = 0;

    /**
     * Runtime permissions checked on API 23 and above. The same array goes to the checker and to
     * PermissionUtils.
     */
    final String[] requiredPermissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                                                      Manifest.permission.CAMERA,
                                                      Manifest.permission.ACCESS_FINE_LOCATION,
                                                      Manifest.permission.ACCESS_COARSE_LOCATION,
                                                      Manifest.permission.READ_EXTERNAL_STORAGE,
                                                      Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * One callback object serves both the request and the result forwarding, so PermissionUtils
     * reports grants for a request through the object that started it.
     */
    private PermissionUtils.PermissionGrantCallback permissionCallback= new PermissionUtils.PermissionGrantCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {

        }
    };

    /**
     * 登陆界面
     */

    private final int MSG_LOGIN = 0x5110;

    private final int MSG_DOWNLOAD_PROGRESS = 0x5111;

    private final int MSG_DOWNLOAD_TICK = 0x5112;

    private final int MSG_REFRESH_NOTICES = 0x5113;

    private final int MSG_REFRESH_MINE = 0x5114;

    private final int MSG_REFRESH_ICONS = 0x5115;

    /**
     * A Handler built without a Looper binds to the thread that creates it. This field initialiser
     * runs while the activity is constructed on the main thread, so every case here may touch
     * views, and background work such as onFestival posts codes here instead.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN:
                    startLoginActivity();
                    break;
                case MSG_DOWNLOAD_PROGRESS:
                    // Reads the row for downloadId as [bytes so far, total bytes, status]. The
                    // percentage is float division times 100, truncated. For example, 3145728 of
                    // 10485760 bytes gives 0.3 × 100 = 30, and the sizes shown are those byte
                    // counts divided by 1048576, here 3.0 and 10.0.
                    int[] bytesAndStatus = queryDownloadProgress(downloadId);
                    int mProcess = (int) (((float) bytesAndStatus[0] / (float) bytesAndStatus[1]) * 100);
                    if (progressText != null) {
                        progressText.setText(mProcess + "%     " + PriceFormatter.formatAmount(bytesAndStatus[0] / (1024 * 1024d)) + "MB/" + PriceFormatter
                                .formatAmount(bytesAndStatus[1] / (1024 * 1024d)) + "MB");
                        progressBar.setProgress(mProcess);
                        // The loop continues only while progressText is non-null, and releaseViews
                        // sets it to null in onDestroy. Each pass schedules TICK 10 ms later, and
                        // TICK posts PROGRESS again.
                        handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_TICK, 10);
                    }
                    break;
                case MSG_DOWNLOAD_TICK:
                    Uri uri = Uri.parse("content://downloads/my_downloads");
                    // A fresh Message carrying only MSG_DOWNLOAD_PROGRESS is sent at once, which
                    // closes the PROGRESS/TICK polling cycle.
                    Message message = new Message();
                    message.what = MSG_DOWNLOAD_PROGRESS;
                    handler.sendMessage(message);
                    break;
                case MSG_REFRESH_NOTICES:
                    refreshBadges();
                    break;
                case MSG_REFRESH_MINE:
                    refreshFrames();
                    break;
                case MSG_REFRESH_ICONS:
                    refreshTabIcons();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 创建Activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This activity is passed as the listener, so the results arrive in onFestival and
        // setOrderFilters.
        HomeDataLoader.create(this, this).loadFestival();
        // Both loads start before setContentView. Their results come back later through
        // setOrderFilters and onFestival, and only onFestival touches views, by posting
        // MSG_REFRESH_ICONS.
        OrderFilterStateController.getInstance(this, this).loadFilterState();

        setContentView(R.layout.tabs_main);

        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the status bar itself. The layout flags let content extend behind the
        // status bar without moving when bars change.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0xFFE8374A);
        }

        AnalyticsHelper.setPageName(this, AliasName.MainTabPage.getName());
        // initTabs must run before onResume, because onResume can call switchToTab and
        // refreshFrames, which use tabHost.
        initTabs();

        // Registers this activity in the application's shared list of activities.
        SHGTApplication.getInstance().activities.add(this);

        registerMessageReceiver();

        checkPermissions();

        ReactCacheManager.start(this,new ReactBundleInfo("SHGTTradingSeed","index.android.jsbundle"));
    }

    private void checkPermissions() {
        // Below API 23 permissions are granted at install, so nothing is asked. The checker is
        // created lazily and kept for later calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsChecker == null) {
                permissionsChecker = new PermissionsChecker(this);
            }
            // A request is made only when the checker returns true for the required array.
            if (permissionsChecker.hasAnyPermission(requiredPermissions)) {
                requestPermissions();
            }
        }
    }

    private void requestPermissions() {
        PermissionUtils.requestMultiPermissions(this, requiredPermissions, permissionCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionUtils with the same callback that made the
        // request.
        PermissionUtils.onRequestPermissionsResult(this,requestCode,permissions,grantResults,permissionCallback);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered once and the field cleared, so a repeated destroy path
        // cannot unregister it twice.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }

        ReactCacheManager.destroy();

        // Dropping view references here also ends the download polling loop, because the handler
        // stops re-posting once progressText is null.
        releaseViews();
        super.onDestroy();
        // OkGo cancels every pending request tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    private void releaseViews() {
        tabCountView = null;
        tabHost = null;
        inflater = null;
        versionLayout = null;
        versionListView = null;
        inflater = null;
        confirmVersionView = null;
        versionDialog = null;
        resources = null;
        versionView = null;
        versionList = null;
        versionAdapter = null;
        downloadDialogLayout = null;
        progressBar = null;
        progressText = null;
        cancelDownloadButton = null;
        downloadDialog = null;
        downloadView = null;
        downloadReceiver = null;
        downloadManager = null;
        if (permissionsChecker != null) {
            permissionsChecker = null;
        }
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
        // Another screen can leave a tab tag on the application. It is cleared before switching,
        // so it takes effect once, and only when it differs from the current tab.
        String tab = SHGTApplication.getInstance().getCurrentTab();
        if (tab != null && !tab.equals("") && !tab.equals(currentTag)) {
            SHGTApplication.getInstance().clearCurrentTab();
            switchToTab(tab);
        }
        // Each resume refreshes the notice counts and the home and mine frames through the
        // handler.
        handler.sendEmptyMessage(MSG_REFRESH_NOTICES);
        handler.sendEmptyMessage(MSG_REFRESH_MINE);
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls goToHome, and the default key handling still runs afterward because
        // the result of super is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化Tab选项
     */
    private void initTabs() {
        inflater = LayoutInflater.from(this);
        // Tab标识初始化
        if (tabTags == null) {
            // Tags line up by index with tabClasses, tabIconIds and tabTitles. All four arrays
            // have five entries, so index i means the same tab in each.
            tabTags = new String[]{"Main_Home", "Main_Category", "Main_Message", "Main_ShopCart", "Main_Mine"};
        }
        // 装载Tab视图并做相关的初始化
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before addTab. FragmentTabHost creates each tab's fragment in
        // R.id.realtabcontent under the tab's tag.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // 依次将所有的Tab进行初始化
        int count = tabClasses.length;
        for (int i = 0; i < count; i++) {
            // The tag goes both on the spec and on the widget's child view. The click listener
            // reads the view tag to know which tab was tapped.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
            tabHost.getTabWidget().getChildAt(i).setTag(tabTags[i]);
            tabHost.getTabWidget().getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.maintab_bg));
        }
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            // These listeners replace the tab host's own click handling, so tabs change only
            // through switchToTab.
            tabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    boolean isGoToLogin = false;
                    String mTag;
                    // An empty token means no user is logged in. Logged-out users can open only
                    // Home and Category, and any other tab posts MSG_LOGIN while currentTag stays
                    // unchanged. For example, tapping Main_Message with token "" sets isGoToLogin
                    // to true and opens LoginActivity.
                    if (!SHGTCookie.getInstance().getToken().equals("")) {
                        if (!v.getTag().toString().equals(currentTag)) {
                            switchToTab(v.getTag().toString());
                        }
                    } else {
                        mTag = v.getTag().toString();
                        isGoToLogin = mTag.equals("Main_Category") || mTag.equals("Main_Home") ? false : true;
                        if (isGoToLogin) {
                            handler.sendEmptyMessage(MSG_LOGIN);
                        } else {
                            if (!mTag.equals(currentTag)) {
                                switchToTab(v.getTag().toString());
                            }
                        }
                    }
                }
            });
        }

        // A pending cart refresh on the application opens the cart tab first. The flag is reset so
        // the switch happens once.
        if (SHGTApplication.getInstance().getRefreshShopCart()) {
            switchToTab("Main_ShopCart");
            SHGTApplication.getInstance().setRefreshShopCart(false);
        }

        // A login request left on the application posts MSG_LOGIN once and then clears the flag.
        if (SHGTApplication.getInstance().loginPending) {
            handler.sendEmptyMessage(MSG_LOGIN);
            SHGTApplication.getInstance().loginPending = false;
        }

        // 初始化版本对话框视图
        initVersionViews();

        // The server is asked at most once per day after an upgrade prompt. The time saved in
        // onVersionInfo when the dialog opens decides this.
        if (isShowTimeExpired()) {
            checkAppVersion();
        }
    }


    /**
     * 首页资源购物车我的 需要建tabView
     */
    private View createTabView(int index) {

        // Only index 2 uses the layout with a count label and sets tabCountView. Every other
        // index, including out-of-range ones in the default case, gets the plain tab layout.
        View view;
        switch (index) {
            case 2: // 消息需要取数量,其它没有数据
                view = inflater.inflate(R.layout.tab_item_view_mine, null);
                tabCountView = (TextView) view.findViewById(R.id.tvTabCount);
                break;
            case 0:
            case 1:
            case 3:
            case 4:
                view = inflater.inflate(R.layout.tab_item_view, null);
                break;
            default:
                view = inflater.inflate(R.layout.tab_item_view, null);
                break;
        }
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        tv_tab_name.setText(tabTitles[index]);
        Drawable mDrawable = getResources().getDrawable(tabIconIds[index]);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first. Without this the top icon would have empty bounds.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
                mDrawable.getMinimumHeight());
        tv_tab_name.setCompoundDrawables(null, mDrawable, null, null);
        return view;
    }

    /**
     * 设置Tab选项消息的数字
     */
    public void setBadgeCount(int count) {
        // Maps a number to badge text. For example, 150 becomes "99+", 7 becomes "7", and 0 or a
        // negative number becomes "", which hides the badge.
        if (count > 0) {
            if (count > 99) {
                setBadgeText("99+");
            } else {
                setBadgeText(String.format("%d", count));
            }
        } else {
            setBadgeText("");
        }
    }

    /**
     * 设置Tab选项消息的数字
     */
    public void setBadgeText(String count) {
        // Null or empty text hides the label. Other text shows it at 11sp, or at 9sp when it is
        // longer than two characters, as with "99+". While tabCountView is null, these calls do
        // nothing.
        if (count == null || count.isEmpty() || count.equals("")) {
            if (tabCountView != null) {
                tabCountView.setVisibility(View.GONE);
            }
        } else {
            int size = 11;
            if (!count.equals("") && count.length() > 2) {
                size = 9;
            }
            if (tabCountView != null) {
                tabCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                tabCountView.setText(count);
                tabCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * 刷新时要做的事情
     */
    public void refreshBadges() {
        // When logged in, counts are requested and come back through refreshCounts, which posts
        // MSG_REFRESH_MINE. When logged out, the shared counts are zeroed and the frames refreshed
        // at once, so the badge hides.
        if (CommonUtils.isLoggedIn()) {
            NoticeController.getInstance(this, this).requestCounts();
        } else {
            SHGTApplication.getInstance().noticeCount = 0;
            SHGTApplication.getInstance().articleCount = 0;
            handler.sendEmptyMessage(MSG_REFRESH_MINE);
        }
    }

    private void refreshFrames() {
        // Called for MSG_REFRESH_MINE: the home frame updates its article count, and the mine
        // frame updates both the tab badge and its own badge.
        refreshHomeFrame();

        refreshMineFrame();
    }

    /**
     * The article count is updated only while the home tab is current and its fragment is a
     * HomeFrame.
     */
    private void refreshHomeFrame() {
        if (currentTag == "Main_Home") {
            String childTag = tabHost.getCurrentTabTag();
            if (childTag != null) {
                // FragmentTabHost adds each tab's fragment under its tab tag, so the tag finds the
                // live fragment. The instanceof check also rejects a null result.
                Fragment currentFrame = findFrame(childTag);
                if (null != currentFrame && currentFrame instanceof HomeFrame) {
                    ((HomeFrame) currentFrame).updateArticleCount();
                }
            }
        }
    }

    private void refreshMineFrame() {
        // The badge is updated from noticeCount on every refresh, whichever tab is showing.
        setBadgeCount(SHGTApplication.getInstance().noticeCount);
        // Only the settings frame's own badge depends on the mine tab being current.
        if (currentTag == "Main_Mine") {
            String childTag = tabHost.getCurrentTabTag();
            if (childTag != null) {
                Fragment currentFrame = findFrame(childTag);
                if (null != currentFrame && currentFrame instanceof SettingsFrame) {
                    ((SettingsFrame) currentFrame).refreshBadge();
                }
            }
        }
    }

    private void refreshTabIcons() {
        // tabDrawables is filled only by onFestival, and this runs only after that posts
        // MSG_REFRESH_ICONS.
        if (tabHost == null) {
            return;
        }
        // Index i of tabDrawables matches the i-th tab view, so each festival drawable replaces
        // the top icon of the matching tab.
        for (int i = 0; i < tabDrawables.length; i++) {
            View tabView = tabHost.getTabWidget().getChildTabViewAt(i);
            TextView mTextView = (TextView) tabView.findViewById(R.id.tv_tab_name);
            mTextView.setCompoundDrawables(null, tabDrawables[i], null, null);
        }
    }

    /*
     * 实现TabFrameListener的方法
     */
    @Override
    public void switchToTab(String tabTag) {
        // currentTag is set before the host switches, so getCurrentTabTag and the frame refresh
        // checks already see the new tab.
        currentTag = tabTag;
        tabHost.setCurrentTabByTag(currentTag);
    }

    @Override
    public String getCurrentTabTag() {
        return currentTag;
    }

    @Override
    public void onTabRefresh() {
        // Frames ask for a refresh through the same handler path as resume and push messages.
        handler.sendEmptyMessage(MSG_REFRESH_NOTICES);
    }

    private boolean isShowTimeExpired() {
        boolean isTimeDown = false;
        long firstShowTime = SHGTCookie.getInstance().getTimeNow();
        long now = System.currentTimeMillis();
        // Returns true when no time has been saved (0) or more than 86,400,000 ms have passed. For
        // example, a time saved 25 hours ago gives 90,000,000 > 86,400,000, so the check runs.
        if (now - firstShowTime > 24 * 60 * 60 * 1000 || firstShowTime == 0) {
            isTimeDown = true;
        }

        return isTimeDown;
    }

    private void checkAppVersion() {
        fetchVersionInfo();
    }

    private void fetchVersionInfo() {
        // The controller replies through onVersionInfo or onVersionFailed on this activity.
        VersionController.getInstance(this, this).requestServerVersion();
    }


    private void initVersionViews() {
        // Both dialog layouts are inflated once and reused. Their buttons share this activity's
        // onClick, which tells them apart by view id.
        versionView = getLayoutInflater().inflate(R.layout.custom_view_verison_info, null);
        versionLayout = (LinearLayout) versionView.findViewById(R.id.ll_custom_view);
        versionListView = (ListView) versionView.findViewById(R.id.lv_version);
        cancelVersionView = (TextView) versionView.findViewById(R.id.tv_cancle_dialog);
        confirmVersionView = (TextView) versionView.findViewById(R.id.tv_ok_dialog);
        cancelVersionView.setOnClickListener(this);
        confirmVersionView.setOnClickListener(this);


        downloadView = getLayoutInflater().inflate(R.layout.custom_view_dialog_download_upgrade, null);
        downloadDialogLayout = (LinearLayout) downloadView.findViewById(R.id.ll_custom_view);
        cancelDownloadButton = (Button) downloadView.findViewById(R.id.btn_cancle_dialog);
        cancelDownloadButton.setOnClickListener(this);
        progressText = (TextView) downloadView.findViewById(R.id.tv_process_dialog);
        progressBar = (ProgressBar) downloadView.findViewById(R.id.progressBar);
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        VdsAgent.startActivity(this,intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // On confirm, any old apk at the fixed path is deleted before a new download is
            // enqueued to that same path.
            case R.id.tv_ok_dialog:
                versionDialog.dismiss();
                deleteOldApk();
                startDownload(downloadUrl);
                break;
            case R.id.tv_cancle_dialog:
                versionDialog.dismiss();
                break;
            case R.id.btn_cancle_dialog:
                // Cancelling closes the progress dialog, unregisters and drops the completion
                // receiver, and removes the download from DownloadManager by id.
                downloadDialog.dismiss();
                if (downloadReceiver != null) {
                    unregisterReceiver(downloadReceiver);
                    downloadReceiver = null;
                }
                if (downloadManager != null) {
                    downloadManager.remove(downloadId);
                }
                break;
        }
    }

    private void startDownload(String url) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        // No active network and any state other than CONNECTED both show the same network toast.
        // An empty or null link shows a server message instead.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            DialogUtils.showToast(this, "网络连接失败，请检查你的网络连接...");
        } else if (ni.getState().equals(NetworkInfo.State.CONNECTED)) {
            if (url != null && !url.equals("")) {
                // The progress dialog ignores outside touches and the back key, so only its cancel
                // button, when shown, can close it early.
                downloadDialog = DialogUtils.showViewDialog(this, downloadDialogLayout);
                downloadDialog.setCanceledOnTouchOutside(false);
                downloadDialog.setCancelable(false);
                downloadReceiver = new DownloadCompleteReceiver();
                // The completion receiver is registered before enqueue, so a fast completion
                // cannot arrive before anything is listening.
                registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDestinationUri(Uri.fromFile(new File(apkPath)));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // The download is kept out of the notification shade and out of the Downloads app.
                // Only this activity's dialog shows progress.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                request.setShowRunningNotification(false);
                request.setVisibleInDownloadsUi(false);
                request.setMimeType("application/vnd.android.package-archive");
                downloadId = downloadManager.enqueue(request);

                // Starts the progress loop. TICK posts PROGRESS, which schedules the next TICK
                // while the views exist.
                handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_TICK, 10);

            } else {
                DialogUtils.showToast(this, "服务器故障,正在维护中...");
            }
        } else {
            DialogUtils.showToast(this, "网络连接失败，请检查你的网络连接...");
        }
    }

    public int[] queryDownloadProgress(long downloadId) {
        // Returns [bytes so far, total bytes, status]. All three stay 0 when the manager is null
        // or the query finds no row, and the cursor is always closed when one was returned.
        int[] bytesAndStatus = new int[]{
                0, 0, 0
        };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        if (downloadManager != null) {
            c = downloadManager.query(query);
        }
        if (c != null && c.moveToFirst()) {
            bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            bytesAndStatus[2] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
        }
        if (c != null) {
            c.close();
        }
        return bytesAndStatus;
    }


    @Override
    public void refreshCounts() {

        // NoticeController calls this once counts arrive. Posting keeps the badge and frame
        // refresh on the handler's thread.
        handler.sendEmptyMessage(MSG_REFRESH_MINE);

    }

    @Override
    public void onError(String errorMsg) {

        // Controller errors are shown to the user as plain message text.
        DialogUtils.showMessageOnly(this, errorMsg);

    }

    /**
     * 根据节日配置subTabs
     */
    @Override
    public void onFestival(FestvalBean bean) {
        // Icons change only when the flag is set and now lies strictly between the start and end
        // times.
        if (bean.isFlag()) {
            long nowTime = System.currentTimeMillis();
            Log.d("Tab当前是否是节日：", (bean.getTabsStart() < nowTime && bean.getTabsEnd() > nowTime) + "");
            if (bean.getTabsStart() < nowTime && bean.getTabsEnd() > nowTime) {
                // Images load from URLs, which can throw IOException, so the work runs on a new
                // thread. The thread only posts MSG_REFRESH_ICONS, and the handler updates the tab
                // views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        tabDrawables = new StateListDrawable[5];

                        try {
                            for (int i = 0; i < tabDrawables.length; i++) {
                                StateListDrawable drawable = new StateListDrawable();
                                // Bounds are 1.5 times the default icon's minimum size. For
                                // example, a 48×48 icon gives 72×72 festival bounds.
                                int iconWidth = (int) (getResources().getDrawable(tabIconIds[i]).getMinimumWidth() * 1.5);
                                int iconHeight = (int) (getResources().getDrawable(tabIconIds[i]).getMinimumHeight() * 1.5);
                                Drawable mDrawableN = BitmapUtils.getDrawableFromUrl(bean.getTabsImgN()[i], "festval_tabs_n_" + i + ".png");
                                Drawable mDrawableS = BitmapUtils.getDrawableFromUrl(bean.getTabsImgS()[i], "festval_tabs_s_" + i + ".png");
                                // The two states exclude each other, so a tab shows the N image
                                // when it is not selected and the S image when it is.
                                drawable.addState(new int[]{-android.R.attr.state_selected}, mDrawableN);
                                drawable.addState(new int[]{android.R.attr.state_selected}, mDrawableS);
                                drawable.setBounds(0, 0, iconWidth, iconHeight);
                                tabDrawables[i] = drawable;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        handler.sendEmptyMessage(MSG_REFRESH_ICONS);
                    }
                }).start();

            }
        }
    }

    @Override
    public void setOrderFilters(List<OrderFilter> sList, List<OrderFilter> pList,
                                Map<String, String> salesFilterStateTemplate, Map<String, String> purchasesFilterStateTemplate) {
        // Stores the order filter lists and state templates in the shared singleton for other
        // screens to use.
        OrderStateListSingleton.setInstance(sList, pList, salesFilterStateTemplate, purchasesFilterStateTemplate);
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On completion the progress dialog closes. An apk that fails the signature check is
            // not installed, and latestVersion is saved only for a file that passes.
            if ((intent.getAction()).equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                downloadDialog.dismiss();
                if (!isSignedLikeInstalledApp(apkPath)) {
                    DialogUtils.showToast(MainTabActivity.this, "安装包校验失败...");
                    if (downloadReceiver != null) {
                        unregisterReceiver(downloadReceiver);
                    }
                    return;
                }
                SHGTCookie.getInstance().setDownloadVersion(latestVersion);
                DialogUtils.showToast(MainTabActivity.this, "下载成功...");
                try {
                    // Waits one second on the receiving thread after the success toast and before
                    // the install starts.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AppUtil.installApk(MainTabActivity.this, apkPath);
                // The receiver is unregistered after installing, so later completion broadcasts no
                // longer reach it.
                if (downloadReceiver != null) {
                    unregisterReceiver(downloadReceiver);
                }

            }
        }
    }

    private boolean isSignedLikeInstalledApp(String path) {
        try {
            PackageManager pm = getPackageManager();
            // The file must parse as a package with signatures, carry this app's package name, and
            // have signature arrays equal element by element to the installed app's. Any missing
            // piece, or a NameNotFoundException, returns false.
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 删除过期版本的apk
     */
    private void deleteOldApk() {
        File dir = new File(downloadDir);
        // Only a regular file at apkPath inside an existing download folder is deleted. If nothing
        // is there, nothing happens.
        if (dir.exists() && dir.isDirectory()) {
            File file = new File(apkPath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }

    private void saveVersion(String version) {
        String currentVersion = AppUtil.getVersionName(this);
        // Both versions are normalised and then compared as strings. When the server's is greater,
        // it is stored and hasNewVersion is set. Otherwise the installed version is stored and
        // hasNewVersion is cleared.
        String currentVersionTemp = StringHelper.normalizeVersion(currentVersion);
        String versionTemp = StringHelper.normalizeVersion(version);
        if (currentVersionTemp.compareTo(versionTemp) < 0) {
            SHGTCookie.getInstance().setVersion(version);
            hasNewVersion = true;
        } else {
            currentVersion = AppUtil.getVersionName(this);
            SHGTCookie.getInstance().setVersion(currentVersion);
            hasNewVersion = false;
        }

    }
    @Override
    public void onCommonFaied(String errorMsg) {

    }

    @Override
    public void onVersionInfo(VersionInfoBean versionInfoBean) {
        // saveVersion must run before the hasNewVersion check at the end. An empty version string
        // skips it, leaving the flag from any earlier response.
        if (versionInfoBean != null) {
            String version = versionInfoBean.getVersion();
            String apkUrl = versionInfoBean.getDownloadLink();
            if (!version.equals("")) {
                saveVersion(version);
                latestVersion = version;
            }
            if (!apkUrl.equals("")) {
                downloadUrl = apkUrl;
            }
            // A forced update hides the cancel controls in both dialogs. Because neither dialog
            // can be cancelled by touch or back, the user can only go ahead.
            if (versionInfoBean.isForce()) {
                cancelVersionView.setVisibility(View.GONE);
                cancelDownloadButton.setVisibility(View.GONE);
            } else {
                cancelVersionView.setVisibility(View.VISIBLE);
                cancelDownloadButton.setVisibility(View.VISIBLE);
            }

            if (versionInfoBean.getLists() != null && versionInfoBean.getLists().size() > 0) {
                versionList = versionInfoBean.getLists();
                // The adapter is created once, on the first non-empty list. Later responses only
                // notify it of changes.
                if (versionAdapter == null) {
                    versionAdapter = new VersionInfoAdapter(MainTabActivity.this, versionList);
                    versionListView.setAdapter(versionAdapter);
                } else {
                    versionAdapter.notifyDataSetChanged();
                }

            }

            // The prompt time is saved only when the dialog actually opens, which drives the daily
            // check in isShowTimeExpired.
            if (hasNewVersion) {
                Long now = System.currentTimeMillis();
                SHGTCookie.getInstance().setTimeNow(now);
                versionDialog = DialogUtils.showViewDialog(this, versionLayout);
                versionDialog.setCanceledOnTouchOutside(false);
                versionDialog.setCancelable(false);
            }
        }
    }
    @Override
    public void onVersionFailed(String errorMsg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on only to the current tab's fragment, and only when it is a
        // BaseFrame.
        String childTag = tabHost.getCurrentTabTag();
        if (childTag != null) {
            Fragment currentFrame = findFrame(childTag);
            if (null != currentFrame && currentFrame instanceof BaseFrame) {
                BaseFrame frame = (BaseFrame) currentFrame;
                frame.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public Fragment findFrame(String tabId) {
        // Tab fragments are found by their tab tag, the same tag used in initTabs.
        return getSupportFragmentManager().findFragmentByTag(tabId);
    }

    public FragmentTabHost getTabHost() {
        return tabHost;
    }

    public void registerMessageReceiver() {
        // The null guard means repeated calls register the receiver only once. The filter matches
        // only the app's own action string, at the highest priority level.
        if (messageReceiver == null) {
            messageReceiver = new MainMessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            filter.addAction("com.telmenex.mobile.JPUSH_MAIN_MESSAGE_RECEIVED_ACTION");
            registerReceiver(messageReceiver, filter);
        }
    }

    public void onMessageRefresh() {
        // Message events use the same refresh path as resume.
        handler.sendEmptyMessage(MSG_REFRESH_NOTICES);
    }

    public void onPushReceived(PushBean bean) {
        // Only the page codes listed here trigger a notice refresh, and every other code is
        // ignored.
        switch (bean.getPageCode()) {
            case 11:
            case 21:
            case 22:
            case 23:
            case 24:
            case 31:
            case 32:
            case 33:
            case 34:
            case 41:
            case 42:
            case 43:
            case 51:
            case 52:
                handler.sendEmptyMessage(MSG_REFRESH_NOTICES);
                break;
            default:
                break;
        }
    }


}
