/*
 * Submits two kinds of user input: general feedback with up to five optional images, and a dissent
 * against a warehouse fee. Each submission posts the session token plus its own fields under its
 * own request key. onResult routes a successful reply to a listener method chosen by that key, and
 * sends every failed reply to onSubmitFailed. One shared instance is used, and getInstance
 * replaces its listener on each call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.NewFeedbackControllerListener;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * description：A) 上传反馈意见 B)仓储费异议
 */
@SuppressWarnings("all")
public class NewFeedbackController extends NetworkPresenter {

    /**
     * Assigned only through getInstance; the callbacks use it without a null check.
     */
    private NewFeedbackControllerListener listener;

    /**
     * Each key tells onResult which submission a reply belongs to.
     */
    private final String feedbackKey = "customerFeedBack";//反馈Key
    private final String dissentKey = "makeWarehouseFeeDissent";//仓储费异议key

    private NewFeedbackController() {

    }

    /**
     * 最新反馈提交
     *
     * @param type     反馈类型
     * @param message  反馈内容
     * @param contact  联系方式
     * 反馈图片最多五张，为空的不上传
     */
    public void submitFeedback(int type, String message, String contact, File img_base_0, File img_base_1,
                               File img_base_2, File img_base_3, File img_base_4) throws FileNotFoundException {
        // type is sent as an int next to the message and contact text.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("type", type);
        params.put("message", message);
        params.put("contact", contact);
        // Each image is added only when not null, and its field name keeps its own index. E.g.
        // passing only img_base_2 sends feed_back_img_2 alone, with no 0, 1, 3 or 4 fields.
        if (img_base_0 != null) {
            params.put("feed_back_img_0", img_base_0);
        }
        if (img_base_1 != null) {
            params.put("feed_back_img_1", img_base_1);
        }
        if (img_base_2 != null) {
            params.put("feed_back_img_2", img_base_2);
        }
        if (img_base_3 != null) {
            params.put("feed_back_img_3", img_base_3);
        }
        if (img_base_4 != null) {
            params.put("feed_back_img_4", img_base_4);
        }
        String url = SHGTApplication.getInstance().dataHelper.customerFeedbackUrl;
        // Uses feedbackKey, so a successful reply calls onSubmitSuccess.
        requestPost(url, params, feedbackKey);
    }

    /**
     * 仓储费异议提交
     */
    public void submitWarehouseFeeDissent(String feeId, String des) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("fee_id", feeId);
        params.put("dissent_reason", des);
        // Uses dissentKey, so a successful reply calls onOrderCommentSuccess with the server's
        // message.
        requestPost(SHGTApplication.getInstance().dataHelper.makeWarehouseFeeDissentUrl, params, dissentKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        // A successful reply with an unknown key calls nothing; a failed reply for either key
        // calls onSubmitFailed.
        if (result.isSuccess()) {
            if (key.equals(feedbackKey)) {
                listener.onSubmitSuccess();
            } else if (key.equals(dissentKey)) {
                listener.onOrderCommentSuccess(result.getMessage());
            }
        } else {
            listener.onSubmitFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * Rebinds the shared instance's context and listener, so replies go to whichever screen called
     * last.
     */
    public static NewFeedbackController getInstance(Context context, NewFeedbackControllerListener listener) {
        NewFeedbackControllerHolder.instance.bindContext(context);
        NewFeedbackControllerHolder.instance.listener = listener;
        return NewFeedbackControllerHolder.instance;
    }

    private static class NewFeedbackControllerHolder {
        static final NewFeedbackController instance = new NewFeedbackController();
    }
}
