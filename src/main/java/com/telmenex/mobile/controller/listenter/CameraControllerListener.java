package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.photoupload.PackageList;

/**
 * 发票上传业务接口
 */
public interface CameraControllerListener extends ICommonListener {
    /**
     * 请求获取默认签收人信息成功
     *
     * @param packageList 保存最上次上传图片的包信息与列表信息
     */
    void onPackageListLoaded(PackageList packageList);

    /**
     * 请求获取默认签收人信息错误
     *
     * @param msg
     */
    void onLoadFailed(String msg);
}
