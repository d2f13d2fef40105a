package com.telmenex.mobile.controller.listenter.maps;

/**
 * 地图滑动操作
 */
public interface IMapListener {

    /**
     * Carries no position; it only signals that the map moved.
     */
    void onMapMoved();
}
