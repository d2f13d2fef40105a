/*
 * Carries one request outcome from ApiCallback or NetworkPresenter to the caller: the request key,
 * a success flag, the numeric status, a message and, when a response object was parsed, the raw
 * JSON. Status values -10, -98 and -99 each select a branch in the presenter's dispatchResult.
 */
package com.telmenex.mobile.framework.network;

import com.alibaba.fastjson.JSONObject;

public class ApiResult
{
    private String key;
    private boolean success;
    private int status; // status==1表示成功
    private String message;
    private JSONObject json;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSuccess()
    {
        return this.success;
    }

    public void setSuccess(boolean isSuccess)
    {
        this.success = isSuccess;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int statusCode) {
        this.status = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject jsonResult) {
        this.json = jsonResult;
    }
}
