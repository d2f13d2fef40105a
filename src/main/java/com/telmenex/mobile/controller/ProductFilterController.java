/*
 * Requests linked filter options for products, where the choices already made narrow the rest, and
 * passes the result to a ProductNameControllerListener. searchFilters is the only request, and it
 * uses GET. onResult wraps a successful reply in a ProductLinkageList. Like the other controllers,
 * it is a singleton whose context and listener are reset by each getInstance call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.ProductNameControllerListener;
import com.telmenex.mobile.entity.product.ProductLinkageList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class ProductFilterController extends NetworkPresenter {
    /**
     * The only tag this controller sends or matches.
     */
    private final String filtersKey = "SearchFilters";
    /**
     * Replaced on every getInstance call, so replies go to the listener bound last.
     */
    private ProductNameControllerListener listener;

    /**
     * 根据各种条件联动查询
     */
    public void searchFilters(String shop, String productCode, String shopSign, String manufacturer, String storageSite, String quality, String thick, String width, String weight, String light, String jewel, String flagZhibaoshu, String flagYijia) {
        // All thirteen arguments are put into params unconditionally, including empty strings.
        // This differs from ProductController.searchWithFilter, which leaves out empty filters.
        HttpParams params = new HttpParams();
        params.put("shop", shop);
        params.put("product_code", productCode);

        params.put("shop_sign", shopSign);
        params.put("manufacturer", manufacturer);
        params.put("storage_site", storageSite);
        params.put("quality", quality);
        params.put("thick", thick);
        params.put("width", width);
        params.put("weight", weight);
        params.put("light", light);
        params.put("jewel", jewel);
        params.put("flag_zhibaoshu", flagZhibaoshu);
        params.put("flag_yijia", flagYijia);

        // Uses requestGet, unlike the POST calls in the other controllers, so the params go to the
        // same NetworkPresenter through a different request method.
        requestGet(SHGTApplication.getInstance().dataHelper.searchFiltersUrl, params, filtersKey);
    }
    /**
     * Only filtersKey is handled. Any unsuccessful reply goes to onLoadFailed, and transport
     * errors go to onCommonFaied.
     */
    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            if (key.equals(filtersKey)) {
                JSONObject data = result.getJson();
                ProductLinkageList productLinkageList = new ProductLinkageList(data);
                listener.onLinkageLoaded(productLinkageList);
            }
        } else {
            listener.onLoadFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    private ProductFilterController() {}

    private static class SingletonHolder {
        final static ProductFilterController instance = new ProductFilterController();
    }

    public static ProductFilterController getInstance(Context context, ProductNameControllerListener listener) {
        // Each call rebinds the context and replaces the listener on the single shared instance.
        SingletonHolder.instance.bindContext(context);
        SingletonHolder.instance.listener = listener;
        return SingletonHolder.instance;
    }
}
