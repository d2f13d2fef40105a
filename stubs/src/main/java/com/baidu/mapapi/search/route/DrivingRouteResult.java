// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: the result of a
// driving route search. The stand-in finds no route: error is RESULT_NOT_FOUND and the list is empty.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    DrivingRouteResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }

    public List<DrivingRouteLine> getRouteLines() {
        return new ArrayList<DrivingRouteLine>();
    }
}
