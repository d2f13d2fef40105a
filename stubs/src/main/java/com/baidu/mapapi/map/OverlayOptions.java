// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: what an overlay is
// made from (BaiduMap.addOverlay).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** The overlay these options describe, not yet on a map. */
    abstract Overlay createOverlay();
}
