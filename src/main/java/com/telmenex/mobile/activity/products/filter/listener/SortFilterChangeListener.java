/*
 * Callback telling a listener that the sort option changed, given as an int.
 */
package com.telmenex.mobile.activity.products.filter.listener;

public interface SortFilterChangeListener {
	void onSortChanged(int sort);
}
