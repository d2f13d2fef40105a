// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: an end of a route. No
// route line has one here (see RouteLine), so none is made.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public abstract class RouteNode {
    public abstract LatLng getLocation();
}
