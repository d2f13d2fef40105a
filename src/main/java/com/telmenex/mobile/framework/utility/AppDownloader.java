/*
 * Decides between launching an installed app and fetching its package. openApp asks the package
 * manager for a launch intent and falls back to download, which queues the URL with the system
 * download manager. Both methods read string values from the same parameter map.
 */
package com.telmenex.mobile.framework.utility;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.util.Map;

/**
 * Opens a partner app when it is installed, otherwise downloads its APK. The map holds
 * "appPackageName" and "downLoadUrl".
 */
public class AppDownloader {

    private Context context;

    public AppDownloader(Context context) {
        this.context = context;
    }

    public void openApp(Map<String, Object> params) {
        Object packageName = params.get("appPackageName");
        // A missing package name skips the lookup, so openApp goes straight to download.
        Intent launch = packageName == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName.toString());
        if (launch != null) {
            context.startActivity(launch);
        } else {
            download(params);
        }
    }

    public void download(Map<String, Object> params) {
        Object url = params.get("downLoadUrl");
        // With no URL nothing is queued, and the caller gets no signal of it.
        if (url == null || url.toString().isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url.toString());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The saved file takes the URL's last path segment as its name, so a URL ending in
        // "/app.apk" is saved as app.apk under Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
