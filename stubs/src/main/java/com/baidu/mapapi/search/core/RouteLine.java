// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a planned route. The
// stand-in RoutePlanSearch finds no route, so no line is ever made.
package com.baidu.mapapi.search.core;

public abstract class RouteLine {
    public RouteNode getStarting() {
        return null;
    }

    public RouteNode getTerminal() {
        return null;
    }
}
