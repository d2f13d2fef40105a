package com.telmenex.mobile.entity.category;

import java.util.List;

/**
 * Reply of search/get-product-category, mapped by fastjson (JSON.parseObject in
 * ProductCategoryController): the "data" array of top-level categories.
 */
public class CategoryBean {

    private List<CategoryOneLevel> data;

    public CategoryBean() {
    }

    public List<CategoryOneLevel> getData() {
        return data;
    }

    public void setData(List<CategoryOneLevel> data) {
        this.data = data;
    }
}
