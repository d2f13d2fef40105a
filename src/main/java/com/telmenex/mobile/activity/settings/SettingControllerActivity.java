/*
 * Settings screen that sends each row to its action: the pay-password check, password and message
 * settings, cache clearing, logout and app upgrade. On creation it shows the locally stored
 * version, then asks VersionController for the server version. onVersionInfo compares the server
 * version with the installed one and enables the version row only when the server one sorts
 * higher. Tapping that row either offers to install an already downloaded APK whose package name
 * and signatures match this app, or enqueues a DownloadManager download to a fixed path. A Handler
 * loop then polls that download for the progress dialog, while DownloadCompleteReceiver waits for
 * completion, checks the status and starts the install.
 */
package com.telmenex.mobile.activity.settings;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.feedback.NewFeedbackActivity;
import com.telmenex.mobile.activity.systemNotice.MessageSetActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.controller.SessionController;
import com.telmenex.mobile.controller.VersionController;
import com.telmenex.mobile.controller.listenter.PayPwdControllerListener;
import com.telmenex.mobile.controller.listenter.SessionControllerListener;
import com.telmenex.mobile.controller.listenter.VersionControllerListener;
import com.telmenex.mobile.controller.PayPasswordController;
import com.telmenex.mobile.entity.User;
import com.telmenex.mobile.entity.product.ShopCart;
import com.telmenex.mobile.entity.version.VersionInfoBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.StringHelper;
import com.telmenex.mobile.framework.utility.AppUtil;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.CacheUtils;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.dialog.CustomViewDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SettingControllerActivity extends BaseActivity implements View.OnClickListener, PayPwdControllerListener,
        SessionControllerListener, VersionControllerListener {

    static String pageClassName = "com/telmenex/mobile/activity/settings/SettingControllerActivity";

    private TextView titleView;
    private FrameLayout paypwdItem;
    private FrameLayout pwdItem;
    private FrameLayout versionItem;
    private FrameLayout pushItem;
    private FrameLayout clearItem;
    private Button logoutButton;
    private TextView versionText;
    /**
     * Set only by showVersion: true when the server version sorts above the installed one, and it
     * decides whether versionItem is enabled.
     */
    private boolean hasNewVersion;
    private String apkDownloadUrl;
    private LinearLayout dialogContainer;
    private ProgressBar progressBar;
    private TextView progressText;
    private Button cancelButton;
    CustomViewDialog downloadDialog;
    View downloadView;
    private TextView cacheSizeText;
    private SettingControllerActivity.DownloadCompleteReceiver downloadReceiver;
    @SuppressLint("InlinedApi")
    DownloadManager downloadManager;
    /**
     * Id returned by enqueue. The receiver ignores completion broadcasts for any other id, the
     * polling loop queries it and the cancel button removes it.
     */
    long downloadId;
    /**
     * Server version from onVersionInfo. It is saved as the downloaded version when a download
     * succeeds, and onVersionInfo later compares that saved value to decide whether the file at
     * apkPath is stale.
     */
    private String latestVersion = "";
    private String downloadDir = AppUtil.SDCARD_PATH + "/shgt";
    /**
     * Every download goes to this one path, so at most one cached package exists, and a new
     * download or deleteOldApk replaces or removes it.
     */
    private String apkPath = AppUtil.SDCARD_PATH + "/shgt/SHGTTrading.apk";
    /**
     * MSG_QUERY_DOWNLOAD and MSG_PROGRESS alternate to form the polling loop. MSG_FINISH and
     * MSG_CLEAR_CACHE defer finish and the clear-cache confirmation to the handler.
     */
    private final int MSG_PROGRESS = 1;
    private final int MSG_QUERY_DOWNLOAD = 2;
    private final int MSG_FINISH = 3;
    private final int MSG_CLEAR_CACHE = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_settings);
        AnalyticsHelper.setPageName(this, AliasName.SettingControllerPage.getName());
        initActionBar();
        initViews();
        // loadData runs last because the version callback and the cache size both write into views
        // that initViews looks up.
        loadData();
    }

    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
        // Cancels the OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    private void releaseViews() {
        titleView = null;
        paypwdItem = null;
        pwdItem = null;
        versionItem = null;
        clearItem = null;
        logoutButton = null;
        versionText = null;
        cacheSizeText = null;
        dialogContainer = null;
        progressBar = null;
        progressText = null;
        cancelButton = null;
        downloadDialog = null;
        downloadView = null;
        // Every other unregister path sets the field to null, so a receiver already unregistered
        // by cancel or by onReceive is not unregistered again here.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        downloadReceiver = null;

        downloadManager = null;
    }

    private void loadData() {
        checkVersion();
        refreshCacheSize();
    }

    private void checkVersion() {
        // The result arrives later, in onVersionInfo or onVersionFailed.
        VersionController.getInstance(this, this).requestServerVersion();
    }

    private void initActionBar() {
        titleView = (TextView) this.findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("设置");

        LinearLayout actionbar_back = (LinearLayout) this.findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) this.findViewById(R.id.actionbar_iv_back);

        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        paypwdItem = (FrameLayout) findViewById(R.id.item_setting_paypwd);
        pwdItem = (FrameLayout) findViewById(R.id.item_setting_pwd);
        versionItem = (FrameLayout) findViewById(R.id.item_setting_version);
        pushItem = (FrameLayout) findViewById(R.id.item_information_push);
        clearItem = (FrameLayout) findViewById(R.id.item_setting_clear);
        logoutButton = (Button) findViewById(R.id.btn_logout);
        paypwdItem.setOnClickListener(new SettingClickListener());
        pwdItem.setOnClickListener(new SettingClickListener());
        versionItem.setOnClickListener(new SettingClickListener());
        pushItem.setOnClickListener(new SettingClickListener());
        clearItem.setOnClickListener(new SettingClickListener());
        logoutButton.setOnClickListener(new SettingClickListener());
        cacheSizeText = (TextView) findViewById(R.id.tv_clear);
        versionText = (TextView) findViewById(R.id.tv_version);
        // Shows the version stored in SHGTCookie before the server replies. showVersion sets
        // hasNewVersion, which the next lines read, so it must run first.
        showVersion(SHGTCookie.getInstance().getVersion());
        if (hasNewVersion) {
            versionItem.setEnabled(true);
        } else {
            versionItem.setEnabled(false);
        }
        // The download dialog view is inflated once and reused. downloadApk shows dialogContainer
        // from it, and the polling loop writes into progressText and progressBar.
        downloadView = getLayoutInflater().inflate(R.layout.custom_view_dialog_download_upgrade, null);
        dialogContainer = (LinearLayout) downloadView.findViewById(R.id.ll_custom_view);
        cancelButton = (Button) downloadView.findViewById(R.id.btn_cancle_dialog);
        cancelButton.setOnClickListener(this);
        progressText = (TextView) downloadView.findViewById(R.id.tv_process_dialog);
        progressBar = (ProgressBar) downloadView.findViewById(R.id.progressBar);
    }

    private void refreshCacheSize() {
        // If getTotalCacheSize throws, the exception is only printed and the previous text stays
        // in place.
        try {
            String cacheSize = CacheUtils.getTotalCacheSize(this);
            cacheSizeText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showClearCacheConfirm() {
        // The confirm button runs clearCache, which re-reads the size afterwards. The other button
        // only dismisses the dialog.
        DialogUtils.showConfirmMessage(this, getResources().getString(R.string.set_confirm_clear_msg), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                clearCache();
            }

        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
            }

        });
    }

    private void clearCache() {
        CacheUtils.clearAllCache(this);
        refreshCacheSize();
    }

    @SuppressLint("InlinedApi")
    private void downloadApk(String url) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // There are three outcomes: no active network gives a toast, a connected network with a
        // non-empty url starts the download, and any other network state gives a toast.
        if (ni == null) {
            DialogUtils.showToast(this, "网络连接失败，请检查你的网络连接...");
        } else if (ni.getState().equals(NetworkInfo.State.CONNECTED)) {
            // A null or empty url, for example while no version info has arrived and
            // apkDownloadUrl is still null, shows the maintenance toast instead.
            if (url != null && !url.equals("")) {
                downloadDialog = DialogUtils.showViewDialog(this, dialogContainer);
                // The receiver is registered before enqueue, so a quick completion is not missed.
                // The cancel button, the receiver itself and onDestroy unregister it.
                downloadReceiver = new DownloadCompleteReceiver();
                registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                request.setDestinationUri(Uri.fromFile(new File(apkPath)));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // With the notification hidden and the download left out of the downloads UI,
                // progress appears only in this screen's dialog.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                request.setShowRunningNotification(false);
                request.setVisibleInDownloadsUi(false);
                request.setMimeType("application/vnd.android.package-archive");
                downloadId = downloadManager.enqueue(request);
                // Starts the polling loop 10 ms after enqueue.
                messageHandler.sendEmptyMessageDelayed(MSG_QUERY_DOWNLOAD, 10);
            } else {
                DialogUtils.showToast(this, "服务器故障,正在维护中...");
            }
        } else {
            Toast.makeText(getApplicationContext(), "网络连接失败，请检查你的网络连接..", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("InlinedApi")
    public int[] queryDownloadProgress(long downloadId) {
        int[] bytesAndStatus = new int[]{0, 0, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // downloadManager is null after releaseViews, or when no download was started in this
        // instance, so it is fetched again.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        }
        Cursor cursor = downloadManager.query(query);

        if (cursor != null && cursor.moveToFirst()) {
            // 已经下载的字节数
            bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            // 总需下载的字节数
            bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // 下载状态
            bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return bytesAndStatus;

    }

    private void openFeedback() {
        Intent intent = new Intent(this, NewFeedbackActivity.class);
        startActivity(intent);
    }

    private void openMessageSettings() {
        Intent intent = new Intent(this, MessageSetActivity.class);
        startActivity(intent);
    }

    private void openPasswordSettings() {
        Intent intent = new Intent(this, PwdSetActivity.class);
        startActivity(intent);
    }

    private void checkPayPassword() {
        PayPasswordController.getInstance(this, this).checkHasPassword();
    }

    private void logout() {
        // The loading indicator is hidden again by onLogout, onSessionFail or onCommonFaied.
        showLoading();
        SessionController.getInstance(this, this).logout();
    }

    @Override
    public void onSessionSuccess(User result) {

    }

    @Override
    public void onSessionFail(String errorMsg) {
        hideLoading();
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    public void onLogout(String msg) {
        hideLoading();
        // finish is posted through the handler, so it runs after this callback returns. Meanwhile
        // the shop cart is reset, the home activities are finished and MainTabActivity is started.
        messageHandler.sendEmptyMessage(MSG_FINISH);
        SHGTApplication.setShopCart(new ShopCart());
        SHGTApplication.getInstance().finishHomeActivities();
        Intent intent = new Intent();
        intent.setClass(this, MainTabActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPayPwdStatus(int status) {
        // Re-enables the row that the click disabled, whatever status comes back.
        if (!paypwdItem.isEnabled()) {
            paypwdItem.setEnabled(true);
        }
        // Status 1 opens the reset screen and -1 opens the set screen; any other status only
        // re-enables the row. Before either screen starts, the application's shared activities
        // list is replaced by a new list holding only this screen.
        if (status == 1) {//reset
            SHGTApplication.getInstance().activities = new ArrayList<>();
            SHGTApplication.getInstance().activities.add(this);
            Intent intent = new Intent(this, PayPwdResetActivity.class);
            startActivity(intent);
        } else if (status == -1) {//set
            SHGTApplication.getInstance().activities = new ArrayList<>();
            SHGTApplication.getInstance().activities.add(this);
            Intent intent = new Intent(this, PayPwdSetActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onRequestFailed(String errorMsg) {
        // Re-enables the row on failure too, so it is not left disabled.
        if (!paypwdItem.isEnabled()) {
            paypwdItem.setEnabled(true);
        }
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    public void onPayPwdSuccess() {
    }

    @Override
    public void onVersionInfo(VersionInfoBean versionInfoBean) {
        // A null bean is ignored. Otherwise showVersion recomputes hasNewVersion, and the url and
        // version are kept for the click handler and the receiver.
        if (versionInfoBean != null) {
            String version = versionInfoBean.getVersion();
            String apkUrl = versionInfoBean.getDownloadLink();
            showVersion(version);
            apkDownloadUrl = apkUrl;
            latestVersion = version;
            if (hasNewVersion) {
                versionItem.setEnabled(true);
                // If the APK from an earlier download belongs to a different version than the one
                // now offered, it is deleted, so the version row downloads afresh instead of
                // offering the old file.
                if (!SHGTCookie.getInstance().getDownloadVersion().equals(version)) {
                    deleteOldApk();
                }
            } else {
                versionItem.setEnabled(false);
            }
        }
    }

    private void deleteOldApk() {
        // Removes the file at apkPath only when the directory exists and the path is a regular
        // file.
        File dir = new File(downloadDir);
        if (dir.exists() && dir.isDirectory()) {
            File file = new File(apkPath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * True only when the archive at path can be parsed, has at least one signature, declares this
     * app's package name and has a signature array equal to the installed app's, element by
     * element in order. Any missing info, or NameNotFoundException, gives false.
     */
    private boolean isOwnSignedApk(String path) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installDownloadedApk() {
        // A package that fails the check is deleted, so the next tap on the version row downloads
        // again.
        if (isOwnSignedApk(apkPath)) {
            AppUtil.installApk(SettingControllerActivity.this, apkPath);
        } else {
            deleteOldApk();
            Toast.makeText(getApplicationContext(), "安装包校验失败，请重新下载..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both versions pass through normalizeVersion and are compared as strings with compareTo, so
     * the order is lexicographic on the normalized form. When the server one sorts higher, the
     * formatted set_new_version text is shown with everything before its first space in red, the
     * server version is stored in the cookie and hasNewVersion becomes true. Otherwise the
     * installed version is shown and stored, and the flag becomes false.
     */
    private void showVersion(String version) {
        String currentVersion = AppUtil.getVersionName(this);
        String defaultString = currentVersion;
        currentVersion = StringHelper.normalizeVersion(currentVersion);
        String versionTemp = StringHelper.normalizeVersion(version);
        if (currentVersion.compareTo(versionTemp) < 0) {
            String newVerisonString = getString(R.string.set_new_version, version);
            Spannable spannable = new SpannableString(newVerisonString);
            int end = newVerisonString.indexOf(" ");
            spannable.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            versionText.setText(spannable);
            SHGTCookie.getInstance().setVersion(version);
            hasNewVersion = true;
        } else {
            versionText.setText(defaultString);
            currentVersion = AppUtil.getVersionName(this);
            SHGTCookie.getInstance().setVersion(currentVersion);
            hasNewVersion = false;
        }
    }

    @Override
    public void onVersionFailed(String errorMsg) {
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle_dialog:
                downloadDialog.dismiss();
                unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
                downloadManager.remove(downloadId);
                break;

            default:
                break;
        }
    }

    /**
     * Handles the completion broadcast of this screen's download: closes the dialog and, when the
     * download succeeded, records the downloaded version and starts the install check.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        /**
         * Broadcasts for other downloads return at once. A status other than success, including
         * the {0, 0, 0} result for a missing row, closes the dialog, unregisters the receiver and
         * shows a failure toast. On success the current latestVersion is recorded as the
         * downloaded version, then the signature-checked install follows.
         */
        @SuppressLint("InlinedApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                if (queryDownloadProgress(downloadId)[2] != DownloadManager.STATUS_SUCCESSFUL) {
                    downloadDialog.dismiss();
                    unregisterReceiver(this);
                    downloadReceiver = null;
                    Toast.makeText(getApplicationContext(), "下载失败..", Toast.LENGTH_SHORT).show();
                    return;
                }
                downloadDialog.dismiss();
                SHGTCookie.getInstance().setDownloadVersion(latestVersion);
                Toast.makeText(getApplicationContext(), "下载成功..", Toast.LENGTH_SHORT).show();
                // Waits one second between the success toast and the install check.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                installDownloadedApk();
                // Unregisters only if neither the cancel button nor onDestroy has done so already.
                if (downloadReceiver != null) {
                    unregisterReceiver(downloadReceiver);
                    downloadReceiver = null;
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    int[] bytesAndStatus = queryDownloadProgress(downloadId);
                    // Example: 5,242,880 of 10,485,760 bytes gives 0.5 × 100 = 50, so the text
                    // reads 50% followed by the sizes of 5 and 10 MB as formatted by formatAmount.
                    int progress = (int) (((float) bytesAndStatus[0] / bytesAndStatus[1]) * 100);
                    // The loop reschedules itself only while progressText is non-null.
                    // releaseViews sets it to null, which ends the loop.
                    if (progressText != null) {
                        progressText.setText(
                                progress + "%     " + PriceFormatter.formatAmount(bytesAndStatus[0] / (1024 * 1024.0))
                                        + "MB/" + PriceFormatter.formatAmount(bytesAndStatus[1] / (1024 * 1024.0)) + "MB");
                        progressBar.setProgress(progress);
                        messageHandler.sendEmptyMessageDelayed(MSG_QUERY_DOWNLOAD, 10);
                    }
                    break;
                // Relays straight to MSG_PROGRESS, so together the two messages query the download
                // about every 10 ms.
                case MSG_QUERY_DOWNLOAD:
                    Uri.parse("content://downloads" + "/my_downloads");
                    Message message = new Message();
                    message.what = MSG_PROGRESS;
                    messageHandler.sendMessage(message);
                    break;
                case MSG_FINISH:
                    finish();
                    break;
                case MSG_CLEAR_CACHE:
                    showClearCacheConfirm();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * A separate instance is attached to each row, and it dispatches by view id.
     */
    private class SettingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_setting_paypwd:
                    // Disabled until onPayPwdStatus or onRequestFailed enables it again.
                    paypwdItem.setEnabled(false);
                    checkPayPassword();
                    break;
                case R.id.item_setting_pwd:
                    openPasswordSettings();
                    break;
                case R.id.item_information_push:
                    openMessageSettings();
                    break;
                case R.id.item_setting_clear:
                    messageHandler.sendEmptyMessage(MSG_CLEAR_CACHE);
                    break;
                case R.id.item_setting_version:
                    // An existing file at apkPath that passes isOwnSignedApk leads to an install
                    // prompt. A missing directory, a missing file or a failed check leads to a new
                    // download from apkDownloadUrl.
                    File dir = new File(downloadDir);
                    if (dir.exists() && dir.isDirectory()) {
                        File file = new File(apkPath);
                        if (file.isFile() && file.exists() && isOwnSignedApk(apkPath)) {
                            DialogUtils.showConfirmMessageWithButtons(SettingControllerActivity.this, "检测到你已下载了最新安装包，是否立即安装？", "确定", "取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface di, int i) {
                                    di.dismiss();
                                    installDownloadedApk();

                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface di, int i) {
                                    di.dismiss();
                                }
                            });
                        } else {
                            downloadApk(apkDownloadUrl);
                        }
                    } else {
                        downloadApk(apkDownloadUrl);
                    }
                    break;
                case R.id.btn_logout:
                    logout();
                    break;
                default:
                    break;
            }
        }

    }

    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
