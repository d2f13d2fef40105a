// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a line overlay; only
// named as the parameter of BaiduMap.OnPolylineClickListener.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    private Polyline() {
    }
}
