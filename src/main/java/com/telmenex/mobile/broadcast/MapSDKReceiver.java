/*
 * Turns the map SDK's key-check broadcasts into an application-wide flag and a callback. onReceive
 * derives a message and a success flag from the action and logs the message. It then stores the
 * flag with setBaiduKeySuccess and calls onMapKeyChecked on the listener given at construction or
 * through setListener.
 */
package com.telmenex.mobile.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.maps.IMapListener;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.DialogUtils;

/**
 * 地图SDK秘钥合法性广播监听类
 */
public class MapSDKReceiver extends BroadcastReceiver {
    private final String tag = MapSDKReceiver.class.getSimpleName();
    private IMapListener listener;

    /**
     * Constructor
     * @param listener IMapListener
     */
    public MapSDKReceiver(IMapListener listener){
        this.listener = listener;
    }

    /**
     * 重新设置监听器
     * @param listener IMapListener
     */
    public void setListener(IMapListener listener){
        this.listener = listener;
    }

    /**
     * 广播接收回调
     * @param context Context
     * @param intent Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String msg = "";
        // Stays false for every action except "permission check ok", so errors, network failures
        // and unrecognised actions all record the key as not usable.
        boolean canInitMap = false;
        if (action.equals("permission check ok")) {
            msg = context.getString(R.string.map_key_check_success);
            canInitMap = true;
        } else if (action.equals("permission check error")) {
            msg = context.getString(R.string.map_key_check_failed);
            // With error_code 5 the log reads the failure text followed by ",错误代码：5"; a missing
            // code prints 0.
            msg = String.format("%s,错误代码：%s", msg, intent.getIntExtra("error_code", 0));
        } else if (action.equals("network error")) {
            msg = context.getString(R.string.network_unavailable);
            DialogUtils.showToast(context, msg);
        }
        AppLogger.debug(tag, msg);
        SHGTApplication.getInstance().setBaiduKeySuccess(canInitMap);
        this.listener.onMapKeyChecked();
    }
}
