package com.telmenex.mobile.controller.listenter;

/**
 * 仓库上传-发票上传记录包信息
 */
public interface UploadControllerListener extends ICommonListener {

    /**
     * 错误信息
     *
     * @param msg
     */
    void onFailed(String msg);


    /**
     * 成功获取报表列表
     */
    void onUploadSuccess();

}
