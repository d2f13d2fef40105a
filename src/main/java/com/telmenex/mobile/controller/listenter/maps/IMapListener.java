package com.telmenex.mobile.controller.listenter.maps;

/**
 * 地图SDK秘钥校验结果监听
 */
public interface IMapListener {

    /**
     * Carries no result; it only signals that the map key check has finished. Whether the key is
     * usable is read from SHGTApplication.isBaiduKeySuccess().
     */
    void onMapKeyChecked();
}
