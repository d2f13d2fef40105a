// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: the result of a
// walking route search. The stand-in finds no route: error is RESULT_NOT_FOUND and the list is empty.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    WalkingRouteResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }

    public List<WalkingRouteLine> getRouteLines() {
        return new ArrayList<WalkingRouteLine>();
    }
}
