/*
 * Plain holder for a dialog's title, body text, button label and a resource id, filled either
 * through the four-argument constructor or field by field. Nothing here checks the values. The
 * empty constructor leaves the strings null and resId at 0.
 */
package com.telmenex.mobile.usercontrols.dialog.entity;

/**
 * 处理Dialog弹窗
 */

public class DialogEntity {

    private String title;
    private String content;
    private String buttonText;
    private int resId;

    public DialogEntity() {

    }

    public DialogEntity(String title, String content, String txtBtn, int resId) {

        this.title = title;
        this.content = content;
        this.buttonText = txtBtn;
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
