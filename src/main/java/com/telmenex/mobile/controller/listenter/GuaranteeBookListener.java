/*
 * Callback that receives a GuaranteeBook, plus the shared failure callback from ICommonListener.
 */
package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.GuaranteeBook;

/**
 * 搜索到门店数据接口
 */
public interface GuaranteeBookListener extends ICommonListener {

    void onGuaranteeBook(GuaranteeBook guaranteeBook);

}
