package com.telmenex.mobile.usercontrols.chats.listener;

/**
 * 数字键盘"完成"键发送输入内容的回调
 */
public interface ISenderListener {

    /**
     * @param content 输入框中的内容（未去除空格）
     */
    void onSend(String content);
}
