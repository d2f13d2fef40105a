/*
 * Callbacks that the warehouse adapters fire with the position of the row the user tapped.
 */
package com.telmenex.mobile.adapter.searchview;

public interface WarehouseHistoryListener {
	
	public void onItemSelected(int position);
	
	public void onSuggestionSelected(int position);
}
