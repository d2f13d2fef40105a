/*
 * Requests quality information for one package. requestQualityInfo posts the token and eight
 * package values. On success, onResult binds the reply JSON to a GuaranteeBook bean and passes it
 * to onGuaranteeBook. Both a failure result and a request error go to onCommonFaied, so the
 * listener gets the same callback for either case. getInstance sets the listener that receives
 * them.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.GuaranteeBookListener;
import com.telmenex.mobile.entity.GuaranteeBook;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 *质保书controller
 */
public class GuaranteeBookController extends NetworkPresenter {
    /**
     * Tag passed to requestPost and matched against key in onResult.
     */
    private String qualityInfoKey = "view-quality-info";
    /**
     * Lazy holder: the instance is built on the first getInstance call.
     */
    private static class SingletonHolder {
        static final GuaranteeBookController INSTANCE = new GuaranteeBookController();
    }
    private GuaranteeBookListener listener;

    /**
     * All eight arguments are sent as strings under the camelCase names shown, weight included,
     * with no checks here.
     */
    public void requestQualityInfo(String packageId, String weight, String qualityType, String providerCode,
                                   String packCode, String manufactureName, String factoryResCode, String productTypeCode) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("packageId", packageId);
        params.put("weight", weight);
        params.put("qualityType", qualityType);
        params.put("providerCode", providerCode);
        params.put("packCode", packCode);
        params.put("manufactureName", manufactureName);
        params.put("factoryResCode", factoryResCode);
        params.put("productTypeCode", productTypeCode);
        requestPost(SHGTApplication.getInstance().dataHelper.viewQualityInfoUrl, params, qualityInfoKey);
    }
    public static GuaranteeBookController getInstance(Context ctx, GuaranteeBookListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onResult(String key, ApiResult content) {
        if (content.isSuccess()) {
            if (key.equals(qualityInfoKey)) {
                // The JSON is serialized back to text and parsed by fastjson into GuaranteeBook.
                // Fields are therefore matched by name rather than read by a constructor taking a
                // JSONObject, as most other controllers here do.
                listener.onGuaranteeBook(JSON.parseObject(content.getJson().toString(), GuaranteeBook.class));
            }
        }else{
            // Failure results share onCommonFaied with onError, unlike the controllers that have a
            // separate load-failed callback.
            listener.onCommonFaied(content.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult content) {
        listener.onCommonFaied(content.getMessage());
    }
 }
