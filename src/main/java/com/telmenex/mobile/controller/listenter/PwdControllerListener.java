package com.telmenex.mobile.controller.listenter;

/**
 * 忘记密码业务接口
 */
public interface PwdControllerListener  extends ICommonListener {
    /**
     * 第一步修改成功
     * @param smsCertificationId 短信验证码ID
     */
    void onSuccess(String smsCertificationId);

    /**
     * 第三步成功
     * @param msg 接收返回的信息
     */
    void onFailed(String msg);
}
