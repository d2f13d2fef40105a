/*
 * Passes the CategoryThirdViewHolder concerned when a category filter entry is selected or reset.
 */
package com.telmenex.mobile.controller.listenter.filter;

import com.telmenex.mobile.adapter.filter.CategoryThirdViewHolder;

public interface ICategoryFilter {
    void onCategorySelected(CategoryThirdViewHolder mCategoryThirdViewHolder);

    void onCategoryReset(CategoryThirdViewHolder mCategoryThirdViewHolder);
}
