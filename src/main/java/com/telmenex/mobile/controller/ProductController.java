/*
 * Issues product search, filter, package detail, cart and saved-query requests, and turns the
 * replies into entity objects for a ProductControllerListener. Each request method fills OkGo
 * HttpParams and posts them to a URL from the application's dataHelper, tagged with one of the key
 * fields. onResult dispatches on that tag. Three request kinds end in onSearchResult:
 * loadSearchQuery and searchWithFilter through searchQueryKey, and searchProducts through
 * mainSearchKey. The instance is a singleton, and getInstance rebinds the context and replaces the
 * listener. The context is needed later to read the add-to-cart success text.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.ProductControllerListener;
import com.telmenex.mobile.entity.product.DetailBean;
import com.telmenex.mobile.entity.product.FilterBean;
import com.telmenex.mobile.entity.product.MainSearchBeanList;
import com.telmenex.mobile.entity.product.ManufacturerList;
import com.telmenex.mobile.entity.product.QuickSearchBeanList;
import com.telmenex.mobile.entity.product.StorageList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;
import com.telmenex.mobile.framework.utility.AppLogger;

public class ProductController extends NetworkPresenter {

    /**
     * Tags that onResult matches. A request's key decides both how its reply is parsed and which
     * callback receives it.
     */
    private final String manufacturerKey = "GetManufacturerData";
    private final String searchQueryKey = "GetSearchQueryData";
    private final String packageDetailKey = "GetPackageDetail";
    private final String addToCartKey = "GetAddtocartSuccessInfo";
    private final String moveFromCartKey = "GetMovefromcartSuccessInfo";
    private final String storingPlaceKey = "GetStoringPlace";
    private final String mainSearchKey = "GetMainSearch";

    private final String savedQueriesKey = "GetSavedQueries";
    private final String deleteSavedQueryKey = "DeleteSavedQuery";
    private final String savedSearchQueriesKey = "GetSavedSearchQueries";

    /**
     * Replaced on every getInstance call, so replies reach whichever listener was bound last.
     */
    private ProductControllerListener listener;

    //查询所有厂家的
    public void loadManufacturers(String shop) {
        // The reply is parsed into a ManufacturerList and delivered through
        // onManufacturerListLoaded.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("shop", shop);

        requestPost(SHGTApplication.getInstance().dataHelper.manufacturerDataUrl, params, manufacturerKey);
    }

    //获取存放地点
    public void loadStoringPlaces(String keyword, String manufacturer, String light, String quality, String shop) {
        // Sends no token. The reply is parsed into a StorageList and reaches onStorageList.
        HttpParams params = new HttpParams();

        params.put("keyword", keyword);
        params.put("light", light);
        params.put("quality", quality);
        params.put("manufacturer", manufacturer);
        params.put("shop", shop);

        requestPost(SHGTApplication.getInstance().dataHelper.queryFiltersUrl, params, storingPlaceKey);
    }

    /**
     * Shares searchQueryKey with searchWithFilter, so both replies are parsed as a
     * MainSearchBeanList and reach onSearchResult.
     */
    public void loadSearchQuery(String shop) {
        HttpParams params = new HttpParams();
        params.put("shop", shop);
        requestPost(SHGTApplication.getInstance().dataHelper.searchQueryUrl, params, searchQueryKey);
    }

    /**
     * 按条件搜索，page 为页码
     */
    public void searchProducts(String search_params, int page, String shop, String variety, String shopSign, String spec, String weight, String manufacturer, String qualityRank, String address, String light, String jewel, String flag_yijia, String flag_zhibaoshu, String loanOrBailAllowed, String keywords, String sort) {
        // Every argument is put into params, including empty strings, unlike searchWithFilter,
        // which leaves out empty filters. page is sent as given. The reply is parsed into a
        // MainSearchBeanList and reaches onSearchResult, the same callback used by the
        // searchQueryKey requests.
        HttpParams params = new HttpParams();
        params.put("search_params", search_params);
        params.put("page", page);
        params.put("shop", shop);
        params.put("variety", variety);
        params.put("shop_sign", shopSign);
        params.put("spec", spec);
        params.put("weight", weight);
        params.put("manufacturer", manufacturer);
        params.put("qualityRank", qualityRank);
        params.put("address", address);
        params.put("light", light);
        params.put("jewel", jewel);
        params.put("flag_yijia", flag_yijia);
        params.put("flag_zhibaoshu", flag_zhibaoshu);
        params.put("loanOrBailAllowed", loanOrBailAllowed);
        params.put("keywords", keywords);
        params.put("sort", sort);
        requestPost(SHGTApplication.getInstance().dataHelper.mainSearchUrl, params, mainSearchKey);

    }


    //	收藏搜索条件
    public void saveSearchQuery(String variety, String shopSign, String spec, String weight, String manufacturer, String qualityRank, String address, String light, String jewel, String flag_yijia, String flag_zhibaoshu, String loanOrBailAllowed, String keywords, String shop) {
        // Sends the same filter fields as searchProducts, except search_params, page and sort,
        // plus the session token.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("variety", variety);
        params.put("shop_sign", shopSign);
        params.put("spec", spec);
        params.put("weight", weight);
        params.put("manufacturer", manufacturer);
        params.put("qualityRank", qualityRank);
        params.put("address", address);
        params.put("light", light);
        params.put("jewel", jewel);
        params.put("flag_yijia", flag_yijia);
        params.put("flag_zhibaoshu", flag_zhibaoshu);
        params.put("loanOrBailAllowed", loanOrBailAllowed);
        params.put("keywords", keywords);
        params.put("shop", shop);
        // Tagged with savedSearchQueriesKey, so onResult passes the server's "message" to
        // onSaveSearchSuccess.
        requestPost(SHGTApplication.getInstance().dataHelper.saveQueryUrl, params, savedSearchQueriesKey);

    }


    //	获取最爱搜索条件列表
    public void loadSavedQueries(String shop) {
        // The reply becomes a QuickSearchBeanList delivered through onQuickSearchLoaded.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("shop", shop);
        requestPost(SHGTApplication.getInstance().dataHelper.savedQueriesUrl, params, savedQueriesKey);

    }

    //  根据fields删除
    public void deleteSavedQuery(String fields, String shop) {
        // On success the reply's "message" field reaches onInfoReceived.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("fields", fields);
        params.put("shop", shop);
        requestPost(SHGTApplication.getInstance().dataHelper.deleteSavedQueryUrl, params, deleteSavedQueryKey);

    }

    /**
     * 查询符合某特定条件的现货包信息
     */
    public void searchWithFilter(String searchText, int pageIndex, FilterBean filterBean, int sort, String shop) {

        // The page index is sent under "start". With a null filterBean, only keyword, start, sort
        // and shop are sent.
        HttpParams params = new HttpParams();
        params.put("keyword", searchText);
        params.put("start", pageIndex);
        params.put("sort", sort);
        params.put("shop", shop);
        //request filter params
        if (filterBean != null) {
            // A text filter is sent only when it is non-null and non-empty.
            if (filterBean.getSelectedMatufacturer() != null && !filterBean.getSelectedMatufacturer().equals("")) {
                params.put("manufacturer", filterBean.getSelectedMatufacturer());
            }
            if (filterBean.getSelectedLights() != null && !filterBean.getSelectedLights().equals("")) {
                params.put("light", filterBean.getSelectedLights());
            }
            if (filterBean.getSelectedQualities() != null && !filterBean.getSelectedQualities().equals("")) {
                params.put("quality", filterBean.getSelectedQualities());
            }
            if (filterBean.getSelectedStorage() != null && !filterBean.getSelectedStorage().equals("")) {
                params.put("stores", filterBean.getSelectedStorage());
            }

            // A numeric bound of 0 means no bound and is left out. For example, price_min 0 with
            // price_max 500 sends only price_max=500, so a real bound of exactly 0 cannot be
            // expressed.
            if (filterBean.getPrice_min() != 0) {
                params.put("price_min", filterBean.getPrice_min());
            }
            if (filterBean.getPrice_max() != 0) {
                params.put("price_max", filterBean.getPrice_max());
            }
            if (filterBean.getThickness_min() != 0) {
                params.put("thickness_min", filterBean.getThickness_min());
            }
            if (filterBean.getThickness_max() != 0) {
                params.put("thickness_max", filterBean.getThickness_max());
            }
            if (filterBean.getWeight_min() != 0) {
                params.put("weight_min", filterBean.getWeight_min());
            }
            if (filterBean.getWeight_max() != 0) {
                params.put("weight_max", filterBean.getWeight_max());
            }
            if (filterBean.getWidth_min() != 0) {
                params.put("width_min", filterBean.getWidth_min());
            }
            if (filterBean.getWidth_max() != 0) {
                params.put("width_max", filterBean.getWidth_max());
            }
        }

        requestPost(SHGTApplication.getInstance().dataHelper.searchQueryUrl, params, searchQueryKey);
    }

    /**
     * 查询包明细
     */
    public void loadPackageDetail(String id, boolean isNeedPic) {
        // Without a picture flag, need_pic is left out rather than sent as 0. The reply becomes a
        // DetailBean delivered through onDetailLoaded.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());

        params.put("package_id", id);
        if (isNeedPic) {
            params.put("need_pic", 1);
        }

        requestPost(SHGTApplication.getInstance().dataHelper.packageDetailUrl, params, packageDetailKey);
    }

    /**
     * 添加购物车
     */
    public void addToCart(String packId, String providerCode, double price) {
        // price is sent as a double. On success the listener gets a fixed text from resources, not
        // the server's reply.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());

        params.put("pack_id", packId);
        params.put("provider_code", providerCode);
        params.put("price", price);

        requestPost(SHGTApplication.getInstance().dataHelper.addToCartUrl, params, addToCartKey);
    }

    /**
     * 从购物车移出
     */
    public void moveFromCart(String ids, int deleteAll, String cartTypes) {
        // ids and cartTypes are passed through as single strings, and deleteAll is sent as the
        // given int. On success the reply's "message" field reaches onDeleteResult.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("ids", ids);
        params.put("deleteAll", deleteAll);
        params.put("cart_types", cartTypes);
        requestPost(SHGTApplication.getInstance().dataHelper.cartPackageDeleteUrl, params, moveFromCartKey);
    }

    /**
     * The key is the tag passed to requestPost. A successful reply whose tag
     * matches no branch is ignored, and any unsuccessful reply goes to onFailed with the server's
     * message.
     */
    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            if (key.equals(manufacturerKey)) {
                JSONObject data = result.getJson();
                ManufacturerList manufacturerLIst = new ManufacturerList(data);
                listener.onManufacturerListLoaded(manufacturerLIst);
            } else if (key.equals(searchQueryKey)) {
                JSONObject data = result.getJson();
                AppLogger.debug("search.a", "data:" + data.toString());
                MainSearchBeanList mainSearchList = new MainSearchBeanList(data);

                listener.onSearchResult(mainSearchList);
            } else if (key.equals(packageDetailKey)) {
                JSONObject data = result.getJson();
                DetailBean detailBean = new DetailBean(data);
                listener.onDetailLoaded(detailBean);
            } else if (key.equals(addToCartKey)) {
                // The reply body is read but not used.
                result.getJson();
                // Reads the localized success text through the context bound in getInstance, so a
                // context must have been bound for this branch to work.
                String message = contextRef.get().getString(R.string.shopcart_add_detail_success);

                listener.onAddCartSuccess(message);
            } else if (key.equals(moveFromCartKey)) {

                // Reads "message" from the reply JSON, not from ApiResult.getMessage, which is the
                // value the failure path uses.
                String message = result.getJson().getString("message");
                listener.onDeleteResult(message);

            } else if (key.equals(savedSearchQueriesKey)) {
                String message = result.getJson().getString("message");
                listener.onSaveSearchSuccess(message);

            } else if (key.equals(storingPlaceKey)) {
                JSONObject data = result.getJson();
                StorageList storageList = new StorageList(data);
                listener.onStorageList(storageList);
            } else if (key.equals(mainSearchKey)) {
                // Parsed and delivered exactly like the searchQueryKey branch, so the listener
                // cannot tell which search produced the list.
                JSONObject data = result.getJson();
                AppLogger.debug("search.a", "data:" + data.toString());
                MainSearchBeanList mainSearchList = new MainSearchBeanList(data);
                listener.onSearchResult(mainSearchList);
            }
            else if (key.equals(savedQueriesKey)) {
                JSONObject data = result.getJson();
                QuickSearchBeanList quickSearchBeanList = new QuickSearchBeanList(data);
                listener.onQuickSearchLoaded(quickSearchBeanList);
            }
            else if (key.equals(deleteSavedQueryKey)) {
                JSONObject data = result.getJson();
                AppLogger.debug("search.a", "data:" + data.toString());

                String message = data.getString("message");
                listener.onInfoReceived(message);
            }

        } else {
            listener.onFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String tag, ApiResult result) {
        // Transport errors of every tag share onCommonFaied.
        listener.onCommonFaied(result.getMessage());
    }

    private ProductController() {
    }

    private static class SingletonHolder {
        final static ProductController instance = new ProductController();
    }

    /**
     * The holder class creates the instance on first use. Each call rebinds the context that the
     * add-to-cart branch reads, and replaces the listener.
     */
    public static ProductController getInstance(Context context, ProductControllerListener listener) {
        SingletonHolder.instance.bindContext(context);
        SingletonHolder.instance.listener = listener;
        return SingletonHolder.instance;
    }
}
