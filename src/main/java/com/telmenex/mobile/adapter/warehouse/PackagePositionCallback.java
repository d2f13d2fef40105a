package com.telmenex.mobile.adapter.warehouse;

/**
 * Reports a list position when a warehouse card or its favourite icon is clicked.
 */
public interface PackagePositionCallback {
	public void onCardClick(int position);
	public void onFavoriteClick(int position);
}
