package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.warehouse.AddressList;

/**
 * Delivers address lists. Failures come through onError or the inherited onCommonFaied.
 */
public interface MyLocationListener extends ICommonListener {
    /**
     * 返回地址
     *
     * @param addressList 地址数据
     */
    void onResult(AddressList addressList);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onError(String msg);
}
