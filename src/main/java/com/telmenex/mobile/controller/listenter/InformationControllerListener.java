package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.settings.InformationList;

/**
 * 账号与安全设置业务接口
 */
public interface InformationControllerListener extends ICommonListener {
    /**
     * 获取公司信息成功
     *
     * @param informationList 公司相关实体类
     */
    void onInformationLoaded(InformationList informationList);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onFailed(String msg);
}
