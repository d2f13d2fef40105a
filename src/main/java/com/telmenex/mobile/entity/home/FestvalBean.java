/*
 * Plain holder of start/end values and image and color strings for tabs, menu and app background.
 * It has no JSON or Parcel code and no constructor of its own, so a new instance starts with
 * false, zeros and nulls until its setters are called. Nothing here checks the values or compares
 * them with the current time. toString prints the arrays by content.
 */
package com.telmenex.mobile.entity.home;

import java.util.Arrays;

public class FestvalBean {

    private boolean flag;
    /**
     * Each Start/End field forms a pair of longs, and the class never requires start to come
     * before end.
     */
    private long tabsStart;
    private long tabsEnd;
    private long menuStart;
    private long menuEnd;
    /**
     * The three image arrays are stored and returned as given, not copied, so a change made
     * through a returned array shows up in this bean.
     */
    private String[] tabsImgS;
    private String[] tabsImgN;
    private String[] menuImg;
    private String appBackground;
    private String menuTextColor;
    private long appBackgroundStart;
    private long appBackgroundEnd;

    public long getAppBackgroundStart() {
        return appBackgroundStart;
    }

    public void setAppBackgroundStart(long appBackgroundStart) {
        this.appBackgroundStart = appBackgroundStart;
    }

    public long getAppBackgroundEnd() {
        return appBackgroundEnd;
    }

    public void setAppBackgroundEnd(long appBackgroundEnd) {
        this.appBackgroundEnd = appBackgroundEnd;
    }

    public String getMenuTextColor() {
        return menuTextColor;
    }

    public void setMenuTextColor(String menuTextColor) {
        this.menuTextColor = menuTextColor;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public long getTabsStart() {
        return tabsStart;
    }

    public void setTabsStart(long tabsStart) {
        this.tabsStart = tabsStart;
    }

    public long getTabsEnd() {
        return tabsEnd;
    }

    public void setTabsEnd(long tabsEnd) {
        this.tabsEnd = tabsEnd;
    }

    public long getMenuStart() {
        return menuStart;
    }

    public void setMenuStart(long menuStart) {
        this.menuStart = menuStart;
    }

    public long getMenuEnd() {
        return menuEnd;
    }

    public void setMenuEnd(long menuEnd) {
        this.menuEnd = menuEnd;
    }

    public String[] getTabsImgS() {
        return tabsImgS;
    }

    public void setTabsImgS(String[] tabsImgS) {
        this.tabsImgS = tabsImgS;
    }

    public String[] getTabsImgN() {
        return tabsImgN;
    }

    public void setTabsImgN(String[] tabsImgN) {
        this.tabsImgN = tabsImgN;
    }

    public String[] getMenuImg() {
        return menuImg;
    }

    public void setMenuImg(String[] menuImg) {
        this.menuImg = menuImg;
    }

    public String getAppBackground() {
        return appBackground;
    }

    public void setAppBackground(String appBackground) {
        this.appBackground = appBackground;
    }

    @Override
    public String toString() {
        // Leaves out menuTextColor, appBackgroundStart and appBackgroundEnd. Arrays.toString
        // prints each array's elements, or "null" when an array is missing.
        return "FestvalBean{" +
                "flag=" + flag +
                ", tabsStart=" + tabsStart +
                ", tabsEnd=" + tabsEnd +
                ", menuStart=" + menuStart +
                ", menuEnd=" + menuEnd +
                ", tabsImgS=" + Arrays.toString(tabsImgS) +
                ", tabsImgN=" + Arrays.toString(tabsImgN) +
                ", menuImg=" + Arrays.toString(menuImg) +
                ", appBackground=" + appBackground +
                "}";
    }
}
