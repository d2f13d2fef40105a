/*
 * Loads product categories. requestProductCategory sends an empty GET to productCategoryUrl. On
 * success, onResult binds the reply's JSON to CategoryBean through fastjson and passes it to
 * onCategoriesLoaded. Unsuccessful results go to onLoadFailed, and request errors go to
 * onCommonFaied. These are the same callbacks HotVarietiesController uses through the shared
 * listener type.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.CategoryControllerListener;
import com.telmenex.mobile.entity.category.CategoryBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 *  产品分类控制器
 */
public class ProductCategoryController extends NetworkPresenter {
    /**
     * Tag passed to requestGet and matched against key in onResult.
     */
    private final String productCategoryKey = "getProductCategory";

    private static class SingletonHolder {
        static final ProductCategoryController INSTANCE = new ProductCategoryController();
    }
    /**
     * Set by getInstance and used without a null check.
     */
    private CategoryControllerListener listener;

    private ProductCategoryController() {}
    
    /**
     * No token or other parameter is sent.
     */
    public void requestProductCategory() {
        HttpParams params = new HttpParams();
        requestGet(SHGTApplication.getInstance().dataHelper.productCategoryUrl, params, productCategoryKey);
    }
    
    @Override
    public void onResult(String key, ApiResult content) {
        if (content.isSuccess()) {
            if (key.equals(productCategoryKey)) {
                // The JSON is turned back into text and parsed into CategoryBean, so fields are
                // matched by name.
                CategoryBean data=JSON.parseObject(content.getJson().toString(),CategoryBean.class);
                listener.onCategoriesLoaded(data);
            }
        } else {
            listener.onLoadFailed(content.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult content) {
        listener.onCommonFaied(content.getMessage());
    }

    /**
     * Replaces the listener on each call.
     */
    public static ProductCategoryController getInstance(Context ctx, CategoryControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
