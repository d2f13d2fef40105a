package com.telmenex.mobile.controller.listenter;

/**
 * 添加反馈业务接口
 */
public interface NewFeedbackControllerListener extends ICommonListener {
    /**
     * 搜索结果成功
     */
    void onSubmitSuccess();

    /**
     * 工单三级分类返回数据成功
     *
     * @param code 返回结果编号
     */
    void onOrderCancelSuccess(String code);

    /**
     * 提交反馈成功
     *
     * @param orderCode 生成的工单编号
     */
    void onOrderCommentSuccess(String orderCode);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onSubmitFailed(String msg);
}
