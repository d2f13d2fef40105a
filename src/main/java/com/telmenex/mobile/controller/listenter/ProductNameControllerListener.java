package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.product.ProductLinkageList;

/**
 * 品种-》规格业务接口
 */
public interface ProductNameControllerListener  extends ICommonListener {

    /**
     * 成功
     *
     * @param productLinkageList 获得品种的实体信息
     */
    void onLinkageLoaded(ProductLinkageList productLinkageList);

    /**
     * 错误信息
     *
     * @param msg 错误信息
     */
    void onLoadFailed(String msg);
}
