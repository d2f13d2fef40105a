// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a view shown over
// the map (BaiduMap.showInfoWindow puts it into the MapView).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }
}
