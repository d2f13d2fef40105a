/*
 * Sets up one location client on the application context. The client asks for GPS, bd09ll
 * coordinates, an address, a description and nearby places, and delivers fixes to the listener
 * given at construction. start and stop only pass through to the client.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps the location client: one fix with address, description and nearby places, delivered to
 * the host's listener.
 */
public class LocationHelper {

    private static final String TAG = "LocationHelper";
    private LocationClient client;

    public LocationHelper(Context context, BDLocationListener listener) {
        // Using the application context keeps the client from holding on to the screen that
        // created it.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        client.setLocOption(option);
        client.registerLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    /**
     * Records the fix the host has taken.
     */
    public void updateLocation(BDLocation location) {
        // Only logs the fix; the helper keeps no state from it.
        AppLogger.debug(TAG, "location " + location.getLocType() + " " + location.getLatitude() + ","
                + location.getLongitude() + " " + location.getCity());
    }
}
