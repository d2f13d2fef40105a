// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a POI search
// result; only named by OnGetPoiSearchResultListener (the app starts no POI search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
    private PoiResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
