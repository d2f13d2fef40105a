/*
 * Callback pair: success with an org.json object, or failure with a message.
 */
package com.telmenex.mobile.framework.network;

import org.json.JSONObject;

public interface ResultCallback {
    public void onSuccess(JSONObject json);

    public void onFailure(String errorMessage);
}
