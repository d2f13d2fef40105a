// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: the device's location
// service. start() delivers one network fix (locType 161) to the registered listeners, on the main
// looper. The fix comes from the app manifest's <application> meta-data (read once per client),
// each with a default:
//   LOCATION_LATITUDE (31.2304), LOCATION_LONGITUDE (121.4737), LOCATION_PROVINCE (上海市),
//   LOCATION_CITY (上海市), LOCATION_ADDRESS (上海市黄浦区人民大道200号),
//   LOCATION_POIS (names of nearby places, separated by ';'; default 人民广场).
package com.baidu.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final float RADIUS_METERS = 40f;

    private final Bundle meta;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Bundle metaData = null;
        try {
            metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: every value takes its default
        }
        meta = metaData;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Posts one fix; a fix still pending is replaced, not doubled. */
    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    /** A fix not yet delivered is dropped. */
    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private BDLocation readLocation() {
        double latitude = Double.parseDouble(setting(meta, "LOCATION_LATITUDE", "31.2304"));
        double longitude = Double.parseDouble(setting(meta, "LOCATION_LONGITUDE", "121.4737"));
        List<Poi> pois = new ArrayList<Poi>();
        for (String name : setting(meta, "LOCATION_POIS", "人民广场").split(";")) {
            if (name.trim().length() > 0) {
                pois.add(new Poi(name.trim()));
            }
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, RADIUS_METERS,
                setting(meta, "LOCATION_PROVINCE", "上海市"), setting(meta, "LOCATION_CITY", "上海市"),
                setting(meta, "LOCATION_ADDRESS", "上海市黄浦区人民大道200号"), pois);
    }

    /** A number in the manifest arrives as Float or Integer; its text is used. */
    private static String setting(Bundle meta, String name, String defaultValue) {
        Object value = meta == null ? null : meta.get(name);
        return value == null ? defaultValue : String.valueOf(value);
    }
}
