package com.telmenex.mobile.controller.listenter;

/**
 * 发票上传业务接口
 */
public interface NoticeControllerListener extends ICommonListener {

    /**
     * 错误信息
     *
     * @param msg
     */
    void onError(String msg);

    /**
     * 成功获取报表列表
     */
    void refreshCounts();

}
