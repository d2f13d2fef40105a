// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a route search
// result; only named by OnGetRoutePlanResultListener (the app starts no such search).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    private BikingRouteResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
