/*
 * Loads and saves the current user's message-notification flags through a single shared presenter.
 * getMessageSet posts the user id, and a successful reply is turned into a MessageSetBean for
 * onSettingsLoaded. saveMessageSet posts all four flags and appends flagType to its request key,
 * so onResult can split the key and pass flagType back through toggleFlag. getInstance replaces
 * the listener and context on every call, so replies always go to the most recently registered
 * listener.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.MessageSetControllerListener;
import com.telmenex.mobile.entity.settings.MessageSetBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class MessageSetController extends NetworkPresenter {

    /**
     * Prefix of every save request key; onResult compares the part before the dash against it.
     */
    private final String saveKey = "SaveMessageSetData";
    private final String getKey = "GetMessageSetData";

    /**
     * Null until getInstance sets it; onResult and onError call it without a check, so getInstance
     * must run before any request is sent.
     */
    private MessageSetControllerListener listener;

    /**
     * flagType comes back through toggleFlag. It must be non-empty and contain no dash. An
     * empty value leaves no second part after the split, and a dash cuts the value short.
     */
    public void saveMessageSet(String flagType, String orderMsgFlag, String payMsgFlag, String logisticsMsgFlag, String sysMsgFlag) {
        HttpParams params = new HttpParams();
        // The user id and name are read from SHGTCookie when the request is built, not when the
        // controller is created.
        params.put("userId", SHGTCookie.getInstance().getUserId());
        params.put("tCode", SHGTCookie.getInstance().getUserName());
        params.put("orderMsgFlag", orderMsgFlag);
        params.put("payMsgFlag", payMsgFlag);
        params.put("logisticsMsgFlag", logisticsMsgFlag);
        params.put("sysMsgFlag", sysMsgFlag);
        // the flag type is appended to the key and handed back on success
        String KEY_SAVEMESSAGESETDATA_FLAGTYPE = saveKey.concat("-").concat(flagType);
        // E.g. flagType "order" produces the key "SaveMessageSetData-order".
        requestPost(SHGTApplication.getInstance().dataHelper.saveMsgFlagUrl, params, KEY_SAVEMESSAGESETDATA_FLAGTYPE);
    }

    public void getMessageSet() {
        HttpParams params = new HttpParams();
        params.put("userId", SHGTCookie.getInstance().getUserId());
        requestPost(SHGTApplication.getInstance().dataHelper.msgSetUrl, params, getKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            // Save keys are checked first by looking for the dash; getKey has no dash and falls
            // through to the equals test. E.g. "SaveMessageSetData-order" splits into
            // ["SaveMessageSetData", "order"], and toggleFlag("order") is called.
            if (key.contains("-")) {
                String[] keys = key.split("-");
                String keyPrefix = keys[0];
                String keySubfix = keys[1];
                if (keyPrefix.equals(saveKey)) {
                    listener.toggleFlag(keySubfix);
                }
            } else if (key.equals(getKey)) {
                JSONObject data = result.getJson();
                MessageSetBean bean = new MessageSetBean(data);
                listener.onSettingsLoaded(bean);
            }
        } else {
            // Any unsuccessful reply, whether from a load or a save, is reported through
            // onFlagSubmitFailed.
            listener.onFlagSubmitFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * Rebinds the shared instance's context and listener on every call and returns that same
     * instance.
     */
    public static MessageSetController getInstance(Context context, MessageSetControllerListener listener) {
        MessageSetControllerHolder.instance.bindContext(context);
        MessageSetControllerHolder.instance.listener = listener;
        return MessageSetControllerHolder.instance;
    }

    private static class MessageSetControllerHolder {
        static final MessageSetController instance = new MessageSetController();
    }
}
