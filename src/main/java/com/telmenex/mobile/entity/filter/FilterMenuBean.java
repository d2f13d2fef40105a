package com.telmenex.mobile.entity.filter;

/**
 * One chip of the warehouse filter: icon, label, the condition key it sets (menuCode) and whether
 * it is selected.
 */
public class FilterMenuBean {

    private int resId;
    private String menuName;
    private String menuCode;
    private boolean selected;

    public FilterMenuBean() {
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
