/*
 * Loads the current user's shopping cart. requestShoppingCart posts only the session token to the
 * carts URL. On success, onResult builds a ShopCart from the reply and passes it to
 * onShopCartChanged. A reply that reports failure goes to onFailed, and a request error goes to
 * onCommonFaied. The controller is a singleton whose listener is set by getInstance.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.CartAndMessageControllerListener;
import com.telmenex.mobile.entity.product.ShopCart;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 *  购物车控制器
 */
public class CartController extends NetworkPresenter {
    
    /**
     * Tag given to requestPost and compared with key in onResult; a successful reply under any
     * other key causes no callback.
     */
    private final String shoppingCartKey = "getMyShoppingCartPackage";

    private static class SingletonHolder {
        static final CartController INSTANCE = new CartController();
    }

    /**
     * Holds the last listener passed to getInstance; every reply goes to it.
     */
    private CartAndMessageControllerListener listener;

    private CartController() {}

    public void requestShoppingCart() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        requestPost(SHGTApplication.getInstance().dataHelper.cartsUrl, params, shoppingCartKey);
    }
    
    @Override
    public void onResult(String key, ApiResult content) {
        if (content.isSuccess()) {
            if (key.equals(shoppingCartKey)) {
                JSONObject object = content.getJson();
                ShopCart cart = new ShopCart(object);
                listener.onShopCartChanged(cart);
            }
        } else {
            listener.onFailed(content.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult content) {
        listener.onCommonFaied(content.getMessage());
    }

    /**
     * Each call replaces the listener, so the screen that called last receives the cart.
     */
    public static CartController getInstance(Context ctx, CartAndMessageControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
