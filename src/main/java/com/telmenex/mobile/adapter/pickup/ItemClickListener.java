/*
 * Callback reporting a clicked item's position, data object and source view.
 */
package com.telmenex.mobile.adapter.pickup;

import android.view.View;

public interface ItemClickListener<T> {

	 void onItemClick(int position,T obj,View eventView);
}
