// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: a location fix,
// made by LocationClient. The locType values are the SDK's documented ones, which the app also
// compares as bare numbers.
package com.baidu.location;

import java.util.List;

/**
 * Holds one fix whose final fields are filled only by the package-private constructor that
 * LocationClient calls, and nothing changes them afterwards, unlike the Baidu SDK's class, which
 * offers public setters.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeOffLineLocationNetworkFail = 68;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String locationDescribe;
    private final List<Poi> poiList;

    BDLocation(int locType, double latitude, double longitude, float radius, String province,
               String city, String locationDescribe, List<Poi> poiList) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.locationDescribe = locationDescribe;
        this.poiList = poiList;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
