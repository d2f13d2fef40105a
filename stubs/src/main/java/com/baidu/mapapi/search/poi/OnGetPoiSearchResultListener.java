// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: the POI search
// listener (implemented by the app; the app starts no POI search).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
