/*
 * Hosts a React Native screen inside a FragmentActivity and reuses the shared ReactInstanceManager
 * held by ReactCacheManager instead of building its own. onCreate mounts a ReactRootView for the
 * module named by the subclass's getJsModuleName and passes the launching intent's extras as
 * initial props; onDestroy unmounts that view. Pause, resume, back, new-intent and activity-result
 * events go to the shared manager whenever it is non-null, so ReactCacheManager.start must run
 * before this activity is created. It also serves as a PermissionAwareActivity that keeps one
 * pending PermissionListener, and it offers a loading dialog attached to the root activity.
 */
package com.telmenex.mobile.framework.rn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;

import javax.annotation.Nullable;

public abstract class BaseReactActivity extends FragmentActivity implements
        DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    static String classPath = "com/telmenex/mobile/framework/rn/BaseReactActivity";

    private static final String TAG = "BaseReactActivity";
    private static final String OVERLAY_PERMISSION_MESSAGE = "Overlay permissions needs to be granted in order for react native apps to run in dev mode";
    protected LoadingDialog loadingDialog;
    private ReactInstanceManager reactInstanceManager;
    @Nullable
    private PermissionListener permissionListener;
    private DoubleTapReloadRecognizer doubleTapReloadRecognizer;
    private ReactRootView reactRootView;
    /**
     * Request code that onActivityResult compares against to decide whether to try mounting the
     * React view again after the overlay settings screen returns.
     */
    private int overlayRequestCode = 9009;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stays false, so the mount below depends only on reactRootView being null.
        boolean needsOverlayPermission = false;


        if (reactRootView == null && !needsOverlayPermission) {
            // The MutableContextWrapper keeps the root view's base context replaceable through
            // setBaseContext.
            reactRootView = new ReactRootView(new MutableContextWrapper(this));
            // Returns whatever manager ReactCacheManager.start built; it is null before start runs
            // or after destroy.
            reactInstanceManager = ReactCacheManager.getReactInstanceManager();
            Bundle bundle = getIntent().getExtras();
            reactRootView.startReactApplication(reactInstanceManager, getJsModuleName(), bundle);
            setContentView(reactRootView);
        }
        doubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
    }

    @Override
    protected void onDestroy() {
        if (reactRootView != null) {
            // Unmounting detaches only this screen's React app; the shared manager stays alive for
            // other screens until ReactCacheManager.destroy tears it down.
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // When JS does not consume a back press, this handler finishes the activity directly
            // instead of going through invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, new DefaultHardwareBackBtnHandler() {
                @Override
                public void invokeDefaultOnBackPressed() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check if the permission was granted when we had an overlay to draw
        if (requestCode == overlayRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Mounts only if overlay drawing is now allowed and no view exists yet, so a view
            // mounted in onCreate is never replaced.
            if (Settings.canDrawOverlays(this) && reactRootView == null) {
                reactRootView = new ReactRootView(new MutableContextWrapper(this));
                reactInstanceManager = ReactCacheManager.getReactInstanceManager();
                Bundle bundle = getIntent().getExtras();
                reactRootView.startReactApplication(reactInstanceManager, getJsModuleName(), bundle);
                setContentView(reactRootView);
            }
        }
        // Every result, including the overlay one, is still forwarded so React modules that
        // started activities receive their results.
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (reactInstanceManager != null) {
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            // Back presses go to JS first; if JS ignores one, the manager calls the handler passed
            // in onResume.
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the FragmentActivity behaviour directly so the default back action cannot re-enter
        // the onBackPressed override above and loop back into the manager.
        super.onBackPressed();
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        if (reactInstanceManager != null) {
            // When a manager exists, the intent goes only to React and the superclass onNewIntent
            // is skipped.
            reactInstanceManager.onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(
            String[] permissions,
            int requestCode,
            PermissionListener listener) {
        // Only the latest listener is kept, so a second request made before the first result
        // arrives replaces the first listener.
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        if (permissionListener != null &&
                permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            // The listener is cleared only when it reports the result as handled; otherwise it
            // stays for later results.
            permissionListener = null;
        }
    }

    protected abstract String getJsModuleName();

    protected Activity getRootActivity() {
        return this.findRootActivity(this);
    }

    private Activity findRootActivity(Activity act) {
        // Follows getParent while the activity is embedded as a child, so the dialog attaches to
        // the top-level activity's window.
        return act.isChild() ? this.findRootActivity(act.getParent()) : act;
    }

    public void showLoading() {
        // Any dialog already showing is dismissed first, so repeated calls leave at most one
        // dialog on screen.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

        this.loadingDialog = LoadingDialog.buildLoadingDialog(this.getRootActivity());
        this.loadingDialog.show();
    }

    public void hideLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

    }
}
