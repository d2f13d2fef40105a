/*
 * Requests several runtime permissions in one prompt. requestMultiPermissions asks only for those
 * not yet granted and calls back at once when none are missing. The host's own
 * onRequestPermissionsResult must forward to the method of the same name here to get the callback
 * after the prompt.
 */
package com.telmenex.mobile.framework.utility;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks at once for the given runtime permissions that are missing and reports when all are granted.
 */
public class PermissionUtils {

    /**
     * Both methods use this code, so results of any other request are ignored.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    public interface PermissionGrantCallback {
        void onPermissionGranted(int requestCode);
    }

    public static void requestMultiPermissions(Activity activity, String[] permissions, PermissionGrantCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), CODE_MULTI_PERMISSION);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionGrantCallback callback) {
        if (requestCode != CODE_MULTI_PERMISSION) {
            return;
        }
        // An empty result array, as when the prompt is interrupted, gives no callback.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A single denial skips the callback, and the caller is not told which permission
                // was refused.
                return;
            }
        }
        callback.onPermissionGranted(requestCode);
    }
}
