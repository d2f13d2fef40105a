/*
 * Turns each outcome of an OkGo JSON request into one ApiResult and passes it to onResult,
 * together with the key given at construction. Successes from the network or the cache go through
 * parseResult, which reads the status and message fields. Network and cache errors both become a
 * result with status -99 and a message from buildErrorMessage. Subclasses only implement onResult,
 * so every outcome reaches the caller through that one method.
 */
package com.telmenex.mobile.framework.network;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.JSONCallback;
import com.telmenex.mobile.framework.utility.AppLogger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ApiCallback extends JSONCallback{
    private String requestKey;

    @Override
    public void onCacheSuccess(Object o, Call call) {

        // The cast assumes the converter produced a fastjson JSONObject; any other type throws
        // ClassCastException here.
        handleCacheSuccess((JSONObject)o, call);

    }

    @Override
    public void onSuccess(Object o, Call call, Response response) {

        handleSuccess((JSONObject)o, call, response);
    }


    public ApiCallback(String key) {
        this.requestKey = key;
    }

    public abstract void onResult(String key, ApiResult result);

    /**
     * If both a cached and a network response arrive for one request, onResult runs once for each.
     */
    public void handleSuccess(JSONObject jsonObject, Call call, Response response){

        ApiResult result = parseResult(this.requestKey, jsonObject);

        onResult(this.requestKey, result);

    }

    //网络请求异常的处理方法
    public void onError(Call call, Response response, Exception e)
    {
        // 该方法处理网络请求异常
        ApiResult result = new ApiResult();
        result.setKey(this.requestKey);
        String msg = buildErrorMessage(e);
        result.setMessage(msg);
        // -99 marks a transport failure; NetworkPresenter.dispatchResult answers it by cancelling
        // the context's requests and showing the message in a dialog.
        result.setStatus(-99);

        onResult(this.requestKey, result);
    }

    public void handleCacheSuccess(JSONObject jsonObject, Call call){

        ApiResult result = parseResult(this.requestKey, jsonObject);

        onResult(this.requestKey, result);
    }

    public void onCacheError(Call call, Exception e){

        // 读取缓存失败的处理
        ApiResult result = new ApiResult();
        result.setKey(this.requestKey);
        String msg = buildErrorMessage(e);
        result.setMessage(msg);
        result.setStatus(-99);

        onResult(this.requestKey, result);
    }

    /**
     * A null or status-less response gives status 0, success false and an empty message, with json
     * left unset. Example: {"status":1,"message":"ok"} gives status 1, success true, message "ok";
     * under key hasPayPassword a status of -1 also counts as success.
     */
    private ApiResult parseResult(String key, JSONObject response)
    {
        AppLogger.debug("[sam.lee parseJSON data]-".concat(key), response == null ? "null" : response.toJSONString());
        ApiResult result = new ApiResult();
        Boolean success = false;
        int status = 0;
        String message = "";

        if (response != null)
        {
            if (response.containsKey("status") && response.get("status") != null && response.get("status").equals("") == false)
            {
                status = response.getIntValue("status");
                if (key.equals("hasPayPassword"))
                {
                    // hasPayPassword的status为-1或1都算成功
                    success = (status == -1 ? true : (status == 1 ? true : false));
                }
                else
                {
                    // status==1表示成功
                    success = (status == 1 ? true : false);
                }
            }

            {
                if (response.containsKey("message") && response.get("message") != null
                && response.get("message").equals("") == false)
                {
                    message = response.getString("message");
                }
            }
            result.setJson(response);
        }

        result.setKey(key);
        result.setStatus(status);
        result.setSuccess(success);
        result.setMessage(message);

        return result;
    }



    /**
     * Timeouts and refused connections get a fixed retry message. Any other exception supplies its
     * own message, and String.format renders a null message as the text "null". A null exception
     * gives an empty string.
     */
    private String buildErrorMessage(Exception exception)
    {
        String errMessage = "";
        if (exception != null)
        {
            if (exception instanceof SocketTimeoutException || exception instanceof ConnectException)
            {
                errMessage += "网络不给力，请稍后重试";
            }
            else
            {
                errMessage += String.format("%s", exception.getMessage());
            }
        }

        return errMessage;
    }
}
