// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: something added to a
// BaiduMap. Nothing is drawn; the map keeps the list of its overlays.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
