package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.feedback.FeedbackList;

/**
 * 反馈业务接口
 */
public interface FeedbackControllerListener extends ICommonListener {

    /**
     * 反馈搜索结果成功
     *
     * @param feedbackList 搜索得到的反馈列表
     */
    void onFeedbackList(FeedbackList feedbackList);

    /**
     * 反馈搜索结果为空
     */
    void onEmpty();

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onError(String msg);
}
