/*
 * Builds one ReactInstanceManager ahead of time and keeps it in static fields so each
 * BaseReactActivity can reuse it. start records the bundle info, builds the manager and mounts a
 * ReactRootView with no props to preload the JS module. getReactInstanceManager hands that manager
 * out, and destroy unmounts the preload view, then destroys the manager and clears the bundle
 * info. start must run before any React screen is created, because until then the manager is null.
 */
package com.telmenex.mobile.framework.rn;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.telmenex.mobile.framework.utility.AppLogger;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 对ReactInstanceManager进行预加载处理
 */
public class ReactCacheManager {
    private static final String TAG = "RNCacheManager";

    /**
     * A weak reference, so the cache does not keep the starting activity alive; destroy passes
     * whatever get returns, which may be null once that activity is gone.
     */
    private static WeakReference<FragmentActivity> activityRef;

    private static final String DEFAULT_BUNDLE_NAME = "index.android.bundle";

    private static ReactInstanceManager reactInstanceManager = null;

    private static ReactBundleInfo reactInfo = null;

    private static ReactRootView reactRootView = null;

    /**
     * 开始预加载RN页面
     */
    public static void start(FragmentActivity act, ReactBundleInfo reactInfo) {
        activityRef = new WeakReference<>(act);
        // reactInfo has to be set before buildReactInstanceManager runs, because that method reads
        // the bundle paths from it.
        ReactCacheManager.reactInfo = reactInfo;
        reactInstanceManager = buildReactInstanceManager(act);

        reactRootView = new ReactRootView(new MutableContextWrapper(act));
        // 初始化RN页面
        reactRootView.startReactApplication(
                reactInstanceManager,
                ReactCacheManager.reactInfo.getJsModuleName(),
                null);
    }

    /**
     * 获取ReactInstanceManager
     */
    public static ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    /**
     * 销毁ReactInstanceManager
     */
    public static void destroy() {
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(activityRef.get());
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
        if (reactInfo != null) {
            reactInfo = null;
        }
    }

    /**
     * 构建ReactInstanceManager
     */
    private static ReactInstanceManager buildReactInstanceManager(Activity act) {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(act.getApplication())
                .setUseDeveloperSupport(false)
                .addPackage(new MainReactPackage())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);

        String jsBundleFile = reactInfo.getJsBundleLocalPath();
        File file = null;
        // A bundle file in the files directory wins; otherwise the asset named in the bundle info
        // is used, and index.android.bundle is used when that name is empty.
        if (!TextUtils.isEmpty(jsBundleFile)) {
            file = new File(jsBundleFile);
        }
        if (file != null && file.exists()) {// 从本地加载js bundle
            builder.setJSBundleFile(jsBundleFile);
            AppLogger.debug(TAG, "load bundle from local cache");
        } else {// 从assets加载js bundle
            String bundleAssetName = reactInfo.getJsBundleFileName();
            if (TextUtils.isEmpty(bundleAssetName)) {
                bundleAssetName = DEFAULT_BUNDLE_NAME;
            }
            builder.setBundleAssetName(bundleAssetName);
            AppLogger.debug(TAG, "load bundle from asset");
        }

        // createReactPackage runs twice here, so the instance that is checked and the instance
        // that is added are different objects.
        if (reactInfo.createReactPackage() != null) {
            builder.addPackage(reactInfo.createReactPackage());
        }

        return builder.build();
    }

}
