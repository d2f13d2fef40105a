package com.telmenex.mobile.entity.product.filter;

import java.util.ArrayList;

/**
 * One section of the single- or multi-choice filter grids: code ("0" hides the section footer),
 * the header name, and its items. The list is kept by reference, so callers can change it.
 */
public class GroupItem {

    private String code;
    private String name;
    private ArrayList<ItemBean> list;

    public GroupItem(String code, String name, ArrayList<ItemBean> list) {
        this.code = code;
        this.name = name;
        this.list = list;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ItemBean> getList() {
        return list;
    }
}
