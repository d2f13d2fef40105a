/*
 * Filter page for choosing one third-level category from an expandable list. initBody inflates the
 * list, reads any preselected CategoryThirdItem from the arguments and asks CategoryDataLoader for
 * the expanded rows and the row to scroll to. The adapter calls back into onCategorySelected and
 * onCategoryReset. The right title-bar text dispatches the stored selection and the left button
 * dispatches an empty filter, both through the base frame's listener.
 */
package com.telmenex.mobile.activity.products.filter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.filter.CategoryAdapter;
import com.telmenex.mobile.adapter.filter.CategoryThirdViewHolder;
import com.telmenex.mobile.controller.listenter.filter.ICategoryFilter;
import com.telmenex.mobile.entity.category.CategorySecondItem;
import com.telmenex.mobile.entity.category.CategoryThirdItem;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CategoryDataLoader;

import java.util.ArrayList;

public class CategoryFilterFrame extends BaseFilterFrame
		implements FilterActionBar.OnLeftButtonClickListener, FilterActionBar.OnRightTextClickListener, ICategoryFilter {

	private RecyclerView recyclerView;
	private CategoryAdapter filterAdapter;
	private ArrayList<CategorySecondItem> secondItems;
	/**
	 * Assigned only by onCategoryReset, as a copy of the holder it receives; onCategorySelected
	 * may clear it.
	 */
	private CategoryThirdViewHolder selectedItemView = null;
	private CategoryThirdItem selectedCategory = null;

	@Override
	protected void initActionBar(FilterActionBar mActionBar) {
		mActionBar.setLeftButton(R.drawable.btn_back_grey, this);
		mActionBar.setTitle(getString(R.string.category_filter_name));
		mActionBar.setRightText(R.string.btn_confirm, this);
	}

	@Override
	protected void initBody(LayoutInflater inflater, ViewGroup container) {
		inflater.inflate(R.layout.fragment_category_item, container);
		AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.CategoryFilterFragment.getName());
		initRecyclerView();
		loadCategories();
	}


	private void initRecyclerView() {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
	}


	private void loadCategories() {
		// 一：找到有没有初始值传入
		String code = "";
		Bundle bundle = getArguments();
		if (bundle != null) {
			selectedCategory = bundle.getParcelable("FILTER_CATEGORY_BEAN");
		}

		if (selectedCategory != null) {
			code = selectedCategory.getCode();
		}

		secondItems = CategoryDataLoader.getExpandedCategories(getActivity(), code);
		// Derived from the same code, so the list opens at the preselected row.
		int scrollPosition = CategoryDataLoader.getSelectedPosition(getActivity(), code);
		filterAdapter = new CategoryAdapter(secondItems, this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(filterAdapter);
		recyclerView.scrollToPosition(scrollPosition);
	}

	@Override
	public void onCategorySelected(CategoryThirdViewHolder itemView) {
		if (selectedItemView == null) {
			if (itemView != null) {
				itemView.toggleSelected();
			}
		} else {
			if (itemView != null) {
				if (selectedItemView.getBoundItem().getCode().equals(itemView.getBoundItem().getCode())) {
					itemView.toggleSelected();
					selectedItemView = null;
				} else {
					selectedItemView.toggleSelected();
					itemView.toggleSelected();
				}
			}
		}

		if (selectedItemView != null) {
			if (itemView != null && itemView.getBoundItem() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("FILTER_TYPE", "CATEGORY");
				bundle.putParcelable("FILTER_CATEGORY_BEAN", itemView.getBoundItem());
				dispatchFilterResult(bundle);
			} else {
				dispatchEmptyFilter();
			}
		}
	}

	@Override
	public void onCategoryReset(CategoryThirdViewHolder itemView) {
		// Keeps a copy of the holder rather than the holder itself.
		this.selectedItemView = itemView.copy();
	}

	@Override
	public void onLeftClick() {
		dispatchEmptyFilter();
	}

	@Override
	public void onRightClick() {
		Bundle bundle = new Bundle();
		bundle.putString("FILTER_TYPE", "CATEGORY");
		// With no stored selection, the bundle still carries the CATEGORY type but a null bean.
		bundle.putParcelable("FILTER_CATEGORY_BEAN",
				(selectedItemView != null) ? selectedItemView.getBoundItem() : null);
		dispatchFilterResult(bundle);
	}
}
