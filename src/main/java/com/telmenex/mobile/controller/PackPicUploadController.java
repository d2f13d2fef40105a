/*
 * Sends one package's details and up to three photos in a single POST, then reports the outcome to
 * an UploadControllerListener. One shared instance is created lazily through InstanceHolder and is
 * reached only through getInstance. Each getInstance call rebinds the context and replaces the
 * listener, so callbacks go to whoever called it last. uploadPackPics builds the form and sends it
 * under uploadKey, and onResult and onError pass the reply's outcome to the listener.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.UploadControllerListener;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

import java.io.File;
import java.io.FileNotFoundException;

public class PackPicUploadController extends NetworkPresenter {

    /**
     * Request key passed to requestPost and compared in onResult to recognise this upload's reply.
     */
    private final String uploadKey = "uploadPackPics";
    private UploadControllerListener listener;

    private PackPicUploadController() {

    }

    public void uploadPackPics(String packId, String packCode,
                               String productCode, String warehouseCode, String shopSign,
                               String spec, double weight, String productName, String location,
                               String warehouseName, String providerName, String manuFacturer,
                               String comments, File pic0, File pic1, File pic2) throws FileNotFoundException {
        String url = SHGTApplication.getInstance().dataHelper.uploadPackPicsUrl;

        HttpParams params = new HttpParams();
        // The session token from SHGTCookie goes with the form. The other fields are passed
        // through as given, and weight is sent as a number.
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("pack_id", packId);
        params.put("pack_code", packCode);
        params.put("product_code", productCode);
        params.put("warehouse_code", warehouseCode);
        params.put("shop_sign", shopSign);
        params.put("spec", spec);
        params.put("weight", weight);
        params.put("product_name", productName);
        params.put("location", location);
        params.put("warehouse_name", warehouseName);
        params.put("provider_name", providerName);
        params.put("manufacturer", manuFacturer);
        params.put("pack_comments2", comments);

        // A photo is added only when it is non-null. A call with just pic0 sends pack_pic_0 alone,
        // and the form has no field for the missing photos.
        if (pic0 != null)  params.put("pack_pic_0", pic0);
        if (pic1 != null)  params.put("pack_pic_1", pic1);
        if (pic2 != null)  params.put("pack_pic_2", pic2);

        requestPost(url, params, uploadKey);
    }

    @Override
    public void onResult(String key, ApiResult response) {
        // A successful reply under uploadKey passes no data to the listener. A failed reply
        // reaches onFailed whatever its key.
        if (response.isSuccess()) {
            if (key.equals(uploadKey)) {
                listener.onUploadSuccess();
            }
        } else {
            listener.onFailed(response.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult error) {
      listener.onCommonFaied(error.getMessage());
    }




    private static class InstanceHolder {
        static final PackPicUploadController INSTANCE = new PackPicUploadController();
    }

    /**
     * Each call replaces the single listener, so an earlier screen stops getting callbacks once
     * another screen calls this.
     */
    public static PackPicUploadController getInstance(Context context, UploadControllerListener listener) {
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener;
        return InstanceHolder.INSTANCE;
    }
}
