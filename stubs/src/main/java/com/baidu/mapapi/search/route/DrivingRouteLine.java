// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a driving route
// (never made, since the stand-in search finds no route).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {
    private DrivingRouteLine() {
    }
}
