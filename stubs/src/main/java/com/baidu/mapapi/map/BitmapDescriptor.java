// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: an icon for a map
// overlay. Nothing is drawn, so it keeps no picture.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
