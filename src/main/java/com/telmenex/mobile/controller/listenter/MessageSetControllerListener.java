package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.settings.MessageSetBean;

/**
 * 消息设置业务接口
 */
public interface MessageSetControllerListener extends ICommonListener {
    /**
     * 获取信息成功
     *
     * @param messageSetBean 接收解析后的实体类
     */
    void onSettingsLoaded(MessageSetBean messageSetBean);

    /**
     * 短信设置成功
     *
     * @param smsFlag 短信设置后返回的标志位
     */
    void toggleFlag(String smsFlag);

    /**
     * 推送设置成功
     *
     * @param pushFlag 推送设置后返回的标志位
     */
    void onFlagSubmitFailed(String pushFlag);
}
