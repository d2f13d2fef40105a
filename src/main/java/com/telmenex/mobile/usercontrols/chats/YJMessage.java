/*
 * Holds one chat message for YJMessageAdapter: sender and receiver names and avatars, styled
 * content, time, a type, a sending state and two flags, all boxed so any may be null. The adapter
 * reads isSend to pick the row side and type to pick how content is shown. It reads state and
 * sendSuccess to show the sending spinner or the failure icon.
 */
package com.telmenex.mobile.usercontrols.chats;

import android.text.SpannableString;

import java.util.Date;

/**
 * 消息实体
 */
public class YJMessage {
    /* 消息类型*/
    public static final int TYPE_TEXT = 0;  //文字消息

    /* 消息状态*/
    public static final int STATE_SENDING = 0; //发送中
    public static final int STATE_SENT = 1;    //已发送
    public static final int STATE_FAILED = 2;  //失败

    /**
     * Compared with TYPE_TEXT; YJMessageAdapter unboxes it in a switch, so it must not be null for
     * a displayed message.
     */
    private Integer type;  //消息类型
    /**
     * One of the STATE_ constants; the adapter shows the progress bar only for STATE_SENDING and
     * treats null as not sending.
     */
    private Integer state; //消息状态
    private String fromUserName;
    private String fromUserAvatar;
    private String toUserName;
    private String toUserAvatar;
    private SpannableString content;
    /**
     * true puts the row on the right with the sent layout, false on the left; the adapter unboxes
     * it, so it must not be null there.
     */
    private Boolean isSend;  //是否是发送者（用于判断是左（对方）还是右（自己）);
    /**
     * Only an explicit false shows the failure icon; null counts as not failed.
     */
    private Boolean sendSuccess;
    private Date time;

    /**
     * The parameter order is type, state, sender, sender avatar, receiver, receiver avatar,
     * content, isSend, sendSuccess, time; the two Booleans are easy to swap.
     */
    public YJMessage(Integer type, Integer state, String fromUserName, String fromUserAvatar, String toUserName, String toUserAvatar,
                         SpannableString content, Boolean isSend, Boolean sendSucces, Date time) {
        super();
        this.type = type;
        this.state = state;
        this.fromUserName = fromUserName;
        this.fromUserAvatar = fromUserAvatar;
        this.toUserName = toUserName;
        this.toUserAvatar = toUserAvatar;
        this.content = content;
        this.isSend = isSend;
        this.sendSuccess = sendSucces;
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public SpannableString getContent() {
        return content;
    }

    public void setContent(SpannableString content) {
        this.content = content;
    }

    public Boolean isSend() {
        return isSend;
    }

    public void setSend(Boolean send) {
        isSend = send;
    }

    public Boolean getSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(Boolean sendSucces) {
        this.sendSuccess = sendSucces;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
