package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.User;

/**
 * 获取首页消息业务接口
 */
public interface SessionControllerListener extends ICommonListener {
    /**
     * 成功
     *
     */
    void onSessionSuccess(User data);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onSessionFail(String msg);

    /**
     * 用户登出时响应的铺货状态
     *
     * @param msg 用户登出时响应的返回状态
     */
    void onLogout(String msg);
}
