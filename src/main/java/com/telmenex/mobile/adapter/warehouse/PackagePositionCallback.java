package com.telmenex.mobile.adapter.warehouse;

/**
 * Reports a list position when a package row is removed or selected.
 */
public interface PackagePositionCallback {
	public void onRemove(int position);
	public void onSelect(int position);
}
