package com.telmenex.mobile.entity.product.filter;

/**
 * One choice of the filter grids: code, name and whether it is selected.
 */
public class ItemBean {

    private String code;
    private String name;
    private boolean selected;

    public ItemBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
