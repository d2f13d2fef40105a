/*
 * Holds one entry of a display list: its shown text and code, a selection flag and two colour
 * ints, all reached through plain getters and setters that make no checks.
 */
package com.telmenex.mobile.activity.bulletin.frame;

/**
 * 展示列表的item
 *
 */
class BulletinItem {

    /**
     * 是否被选中
     */
    private boolean selected;

    /**
     * 显示的文本
     */
    private String name;

    /**
     * 对应的编码
     */
    private String code;

    /**
     * Both colour ints stay 0 until setColor or setBgColor is called, since the constructor sets
     * only name and code.
     */
    private int color;

    private int bgColor;

    /**
     * Starts unselected; text and code are stored as given, including null.
     */
    public BulletinItem(String textName, String textCode) {
        this.name = textName;
        this.code = textCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String textName) {
        this.name = textName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String textCode) {
        this.code = textCode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
