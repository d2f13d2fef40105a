package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.warehouse.UploadPackageBeanList;

/**
 * 个人中心-仓单上传历史业务接口
 */
public interface UploadHistoryControllerListener extends ICommonListener {
    /**
     * 获取仓单上传历史数据
     *
     * @param uploadPackageBeanList 返回上传的仓单数据
     */
    void onUploadHistoryLoaded(UploadPackageBeanList uploadPackageBeanList);

    /**
     * 错误信息
     *
     * @param msg 错误信息
     */
    void onUploadHistoryFailed(String msg);
}
