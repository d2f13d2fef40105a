/*
 * Serves the warehouse search screens with eight requests: keyword search, the recommended list,
 * adding a favourite, the favourites list, keyword suggestions, a warehouse's packages, a
 * condition count and a filtered query. Each request method posts the session token and its own
 * fields under its own key. onResult dispatches on that key to build the matching bean and call
 * the matching listener method. All replies share one WarehouseSearchControllerListener held by
 * the single instance from getInstance, so requests in flight report to whichever listener was
 * installed last. Failures get a separate callback for six of the keys, and the rest share one.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.WarehouseSearchControllerListener;
import com.telmenex.mobile.entity.settings.WarehouseSearchResultBeanList;
import com.telmenex.mobile.entity.warehouse.AutoCompleteSearchTextList;
import com.telmenex.mobile.entity.warehouse.FilterCondition;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBeanList;
import com.telmenex.mobile.entity.warehouse.WarehouseCondition;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBeanList;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBeanList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;
import com.telmenex.mobile.framework.utility.AppLogger;

public class WarehouseSearchController extends NetworkPresenter {
    /**
     * The eight keys are distinct, and onResult uses them alone to tell which request a reply
     * belongs to. A new request therefore needs a new key and a branch in both halves of onResult.
     */
    private final String searchKey = "searchWarehouses";
    private final String topKey = "getTopWarehouses";
    private final String addFavoriteKey = "addFavoriteWarehouse";
    private final String favoritesKey = "getFavoriteWarehouses";
    private final String keywordKey = "warehouseKeywordAutocomplete";
    private final String packagesKey = "getPackagesByWarehouse";
    private final String countKey = "getWarehouseCount";
    private final String filterKey = "getFilterQueryWarehouses";

    /**
     * One listener serves all eight requests, and every getInstance call replaces it.
     */
    private WarehouseSearchControllerListener listener;


    private WarehouseSearchController() {

    }

    /**
     * 仓库搜索
     */
    public void searchWarehouses(String warehouseName, String searchFor) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("warehouse_name", warehouseName);
        params.put("search_for", searchFor);
        // warehouseName and searchFor are forwarded as given. The reply is logged and then parsed
        // as a WarehouseSearchResultBeanList.
        requestPost(SHGTApplication.getInstance().dataHelper.searchWarehousesUrl, params, searchKey);


    }

    /**
     * 获取推荐仓库列表
     */
    public void requestTopWarehouses() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // search_for is fixed to "warehouses" here, whereas searchWarehouses and
        // requestFavoriteWarehouses take it from the caller.
        params.put("search_for", "warehouses");
        requestPost(SHGTApplication.getInstance().dataHelper.topWarehousesUrl, params, topKey);
    }

    /**
     * 添加仓库收藏
     */
    public void toggleFavoriteWarehouse(String warehouseCode) {
        // Posts the warehouse code to the add-favorite URL under addFavoriteKey; the reply is
        // reported through onFavoriteChanged.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("warehouse_code", warehouseCode);
        requestPost(SHGTApplication.getInstance().dataHelper.addFavoriteWarehouseUrl, params, addFavoriteKey);
    }

    /**
     * 获取收藏仓库列表
     */
    public void requestFavoriteWarehouses(int page, String searchFor) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("page", page);
        params.put("search_for", searchFor);
        // The reply becomes a WarehouseInfoCardBeanList, the same type as the recommended list,
        // but it is reported through onInfoCardResult instead.
        requestPost(SHGTApplication.getInstance().dataHelper.favoriteWarehousesUrl, params, favoritesKey);
    }

    /**
     * 查询关键词联想
     */
    public void requestKeywordAutocomplete(String keyword) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("keyword", keyword);
        // The keyword is sent unchanged, and the reply becomes an AutoCompleteSearchTextList.
        requestPost(SHGTApplication.getInstance().dataHelper.warehouseKeywordAutocompleteUrl, params, keywordKey);
    }

    /**
     * 获取仓库货物列表
     */
    public void requestPackagesByWarehouse(String warehouseCode, int page, String keyword, String sort, String picState) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("warehouse_code", warehouseCode);
        params.put("page", page);
        params.put("keyword", keyword);
        params.put("sort", sort);
        params.put("pic_state", picState);
        // All five values are forwarded unchanged under snake_case names.
        requestPost(SHGTApplication.getInstance().dataHelper.packagesByWarehouseUrl, params, packagesKey);
    }

    /**
     * 获取仓库数量
     */
    public void requestWarehouseCount() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // Carries only the token. In onResult its reply is read from the nested "data" object.
        requestPost(SHGTApplication.getInstance().dataHelper.warehouseCountUrl, params, countKey);
    }

    /**
     * 获取仓库列表(条件筛选)
     */
    public void requestFilteredWarehouses(FilterCondition condition, int page) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // condition must not be null, because each field is read from it. These fields go under
        // camelCase names, unlike the snake_case names used by the other requests here.
        params.put("warehouseName", condition.getWarehouseName());
        params.put("provinceCode", condition.getProvinceCode());
        params.put("isProcess", condition.getIsProcess());
        params.put("isYjFlag", condition.getIsYjFlag());
        params.put("isYgFlag", condition.getIsYgFlag());
        params.put("isGfFlag", condition.getIsGfFlag());
        params.put("isOrderFlag", condition.getIsOrderFlag());
        params.put("transferFlag", condition.getTransferFlag());
        params.put("validationType", condition.getValidationType());
        params.put("page", page);
        requestPost(SHGTApplication.getInstance().dataHelper.queryWarehousesUrl, params, filterKey);
    }

    @Override
    public void onResult(String key, ApiResult response) {
        if (response.isSuccess()) {
            if (key.equals(searchKey)) {
                JSONObject data = response.getJson();
                // The raw reply is logged at debug level before parsing.
                AppLogger.debug("lee.k", "bean:" + data);
                WarehouseSearchResultBeanList list = new WarehouseSearchResultBeanList(data);
                listener.onSearchResultLoaded(list);
            } else if (key.equals(topKey)) {
                JSONObject data = response.getJson();
                WarehouseInfoCardBeanList list = new WarehouseInfoCardBeanList(data);
                listener.onWarehouseListLoaded(list);
            } else if (key.equals(addFavoriteKey)) {
                JSONObject data = response.getJson();
                boolean isFavorite;
                // favorite counts only when the key is present, non-null and not the empty string.
                // In that case 1 gives true and any other integer, such as 0, gives false. A
                // missing, null or empty favorite also gives false.
                if (data.containsKey("favorite") && data.get("favorite") != null && !data.get("favorite").equals("")) {
                    isFavorite = data.getIntValue("favorite") == 1;
                } else {
                    isFavorite = false;
                }
                listener.onFavoriteChanged(isFavorite);

            } else if (key.equals(favoritesKey)) {
                JSONObject data = response.getJson();
                WarehouseInfoCardBeanList list = new WarehouseInfoCardBeanList(data);
                listener.onInfoCardResult(list);

            } else if (key.equals(keywordKey)) {
                JSONObject data = response.getJson();
                AutoCompleteSearchTextList list = new AutoCompleteSearchTextList(data);
                listener.onAutoCompleteLoaded(list);

            } else if (key.equals(packagesKey)) {
                JSONObject data = response.getJson();
                WarehousePackageBeanList list = new WarehousePackageBeanList(data);
                listener.onPackagesLoaded(list);

            } else if (key.equals(countKey)) {
                // Unlike the other branches, this one reads the nested "data" object and maps it
                // onto WarehouseCondition with fastjson, instead of passing the whole reply to a
                // bean constructor.
                WarehouseCondition warehouseConditionResp = response.getJson().getObject("data", WarehouseCondition.class);
                listener.onConditionLoaded(warehouseConditionResp);
            } else if (key.equals(filterKey)) {
                // The reply is turned back into JSON text and parsed by fastjson into
                // FilterQueryWarehouseBeanList, so that class's field names must match the reply's
                // keys.
                FilterQueryWarehouseBeanList list = JSON.parseObject(response.getJson().toString(), FilterQueryWarehouseBeanList.class);
                listener.onFilterResult(list);
            }
        }
        else {
            // Failed replies are routed to a separate callback for each of the first six keys.
            if (key.equals(searchKey)) {
                listener.onSearchFailed(response.getMessage());
            } else if (key.equals(topKey)) {
                listener.onWarehouseListFailed(response.getMessage());
            } else if (key.equals(addFavoriteKey)) {
                listener.onFavoriteFailed(response.getMessage());
            } else if (key.equals(favoritesKey)) {
                listener.onInfoCardFailed(response.getMessage());
            } else if (key.equals(keywordKey)) {
                listener.onAutoCompleteFailed(response.getMessage());
            } else if (key.equals(packagesKey)) {
                listener.onPackagesFailed(response.getMessage());
            } else {
                // Every other key, including countKey and filterKey, ends up here, so a failed
                // count request is also reported through onFilterFailed.
                listener.onFilterFailed(response.getMessage());
            }
        }


    }

    @Override
    public void onError(String key, ApiResult error) {
        // Errors from any of the eight requests go to the same onCommonFaied, which receives only
        // the message and not the key.
        listener.onCommonFaied(error.getMessage());
    }


    private static class InstanceHolder {
        static final WarehouseSearchController INSTANCE = new WarehouseSearchController();
    }

    /**
     * Rebinds the context and overwrites the shared listener. An earlier caller stops getting
     * results, including for requests it has already sent.
     */
    public static WarehouseSearchController getInstance(Context context, WarehouseSearchControllerListener listener) {
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener;
        return InstanceHolder.INSTANCE;
    }
}
