package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.version.VersionInfoBean;

/**
 * 版本升级业务接口
 */
public interface VersionControllerListener  extends ICommonListener {
    /**
     * 版本升级
     * @param versionInfoBean 版本信息实体
     */
    void onVersionInfo(VersionInfoBean versionInfoBean);

    /**
     * 错误信息
     * @param msg 错误信息
     */
    void onVersionFailed(String msg);
}
