// Replacement for the chart library's Utils (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls: only the SDK level check.
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
