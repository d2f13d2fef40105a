/*
 * Header cell for the multi-choice grid; it holds its context only through a weak reference, so
 * the holder alone does not keep that context alive.
 */
package com.telmenex.mobile.adapter.filter.multi.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
	TextView titleView;
	private WeakReference<Context> contextRef;

	public HeaderViewHolder(Context context, View itemView) {
		super(itemView);
		contextRef = new WeakReference<Context>(context);
	}

	public void bind(String name,String code) {
	}
}
