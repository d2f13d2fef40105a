package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.photoupload.PackageList;

/**
 * 个人中心首页业务接口
 */
public interface UploadHomeControllerListener extends ICommonListener {

    /**
     * 发票上传-分类总数
     *
     * @param packageList 分类总数实体
     */
    void onPackageList(PackageList packageList);

    /**
     * 错误信息
     * @param msg 错误信息
     */
    void onError(String msg);
}
