// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: makes overlay icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
