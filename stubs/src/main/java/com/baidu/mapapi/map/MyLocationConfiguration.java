// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: how the location
// layer is shown, which the stand-in does not draw.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
