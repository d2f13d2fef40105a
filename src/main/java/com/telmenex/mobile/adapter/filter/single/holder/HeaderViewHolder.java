/*
 * Section header for the single-choice grid, showing the group name in a style chosen by the group
 * code.
 */
package com.telmenex.mobile.adapter.filter.single.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;

import java.lang.ref.WeakReference;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
	TextView titleView;
	LinearLayout headerLayout ;
	private WeakReference<Context> contextRef;

	public HeaderViewHolder(Context context, View itemView) {
		super(itemView);
		contextRef = new WeakReference<Context>(context);
		titleView = (TextView) itemView.findViewById(R.id.header);
		headerLayout = (LinearLayout) itemView.findViewById(R.id.ll_header);
	}

	public void bind(String name,String code) {
		titleView.setText(name);
		// Code "-1" gets 14sp text on white; any other code gets 12sp on the header colour. Both
		// branches set size and background, so a recycled header never keeps the other style. The
		// code must be non-null.
		if(code.equals("-1")){
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			headerLayout.setBackgroundResource(R.color.white);
		}else{
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			headerLayout.setBackgroundResource(R.color.stickygrid_header_color);
		}
	}
}
