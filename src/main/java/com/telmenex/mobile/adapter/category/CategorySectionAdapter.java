/*
 * Feeds a sectioned RecyclerView grid of product categories: each two-level category is a section
 * with a header, its three-level children are the items, and every section has a footer. The base
 * adapter asks for counts and calls the create and bind hooks, which delegate to typed methods
 * that inflate fixed layouts and pass names and codes to the holders. The category list is shared
 * by reference and is read on every call, so changes the caller makes to it show after a refresh.
 */
package com.telmenex.mobile.adapter.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.category.holder.CategoryFooterViewHolder;
import com.telmenex.mobile.adapter.category.holder.CategoryHeaderViewHolder;
import com.telmenex.mobile.adapter.category.holder.CategoryItemViewHolder;
import com.telmenex.mobile.entity.category.CategoryThreeLevel;
import com.telmenex.mobile.entity.category.CategoryTwoLevel;
import com.telmenex.mobile.libs.usercontrols.grid.SectionedAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategorySectionAdapter extends SectionedAdapter {

    protected Context context = null;
    /**
     * Section n is categories.get(n), and its items are that entry's getList(), in order.
     */
    private ArrayList<CategoryTwoLevel> categories;

    public CategorySectionAdapter(Context context, ArrayList<CategoryTwoLevel> lists){
        this.context = context;
        this.categories = lists;
    }

    @Override
    protected int getSectionItemCount(int section) {
        // The number of items in a section is the size of that section's three-level list.
        return categories.get(section).getList().size();
    }

    @Override
    protected int getSectionCount() {
        return categories.size();
    }

    @Override
    protected boolean hasFooter(int section) {
        // Every section gets a footer, and bindFooter decides whether it is visible.
        return true;
    }

    /**
     * A new inflater is taken from the stored context on each call rather than cached.
     */
    protected LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    /**
     * The untyped hooks of the base adapter delegate to typed create methods, so a subclass can
     * override those and keep the matching holder type.
     */
    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return createFooterHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    protected CategoryHeaderViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.sc_view_count_header, parent, false);
        return new CategoryHeaderViewHolder(context, view);
    }

    protected CategoryFooterViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.sc_view_count_footer, parent, false);
        return new CategoryFooterViewHolder(view);
    }

    protected CategoryItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.sc_view_count_item, parent, false);
        return new CategoryItemViewHolder(context, view);
    }

    /**
     * The bind hooks cast each holder to the type its create method returns, so a subclass that
     * changes one must change the other or the cast fails.
     */
    @Override
    protected void bindHeaderView(RecyclerView.ViewHolder holder, int section) {
        bindHeader((CategoryHeaderViewHolder) holder, section);
    }

    @Override
    protected void bindFooterView(RecyclerView.ViewHolder holder, int section, int relativePosition) {
        bindFooter((CategoryFooterViewHolder) holder, section, relativePosition);
    }

    @Override
    protected void bindItemView(RecyclerView.ViewHolder holder, int section, int relativePosition) {
        bindItem((CategoryItemViewHolder) holder, section, relativePosition);
    }

    protected void bindHeader(CategoryHeaderViewHolder holder, int section) {
        // Binding is skipped when the list is null or empty.
        if(categories!= null && categories.size()>0){
            holder.bindCategory(categories.get(section).getProductCategoryName(),categories.get(section).getProductCategoryCode());
        }
    }

    protected void bindFooter(CategoryFooterViewHolder holder, int section, int relativePosition) {
        if(categories!= null && categories.size()>0){
            // The footer is hidden for the section with code "0" and for the last section; with
            // three sections, section 2 hides its footer and sections 0 and 1 show theirs unless
            // their code is "0".
            holder.setFooterHidden(categories.get(section).getProductCategoryCode().equals("0") ||(section == getSectionCount()-1));
        }
    }

    protected void bindItem(CategoryItemViewHolder holder, int section, int position) {
        if(categories!= null && categories.size()>0){
            List<CategoryThreeLevel> mThirdItems = categories.get(section).getList();
            // An item is bound only when its section has a non-empty child list, and position is
            // the index inside that section.
            if(mThirdItems!=null && mThirdItems.size()>0) {
                CategoryThreeLevel mItem = mThirdItems.get(position);
                holder.bindCategory(mItem.getProductCategoryName(), mItem.getProductCategoryCode());
            }
        }
    }
}
