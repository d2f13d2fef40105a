/*
 * Shows a list of ItemBean as dialog rows, each a single text view with the item name. An item's
 * colour resource and size override the layout's defaults. The holder records those defaults when
 * a row is first inflated, so a recycled row can be reset when the next item has no override.
 * updateListView swaps the backing list and notifies observers.
 */
package com.telmenex.mobile.adapter.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.dialog.ItemBean;

import java.util.ArrayList;

public class DialogItemAdpater extends BaseAdapter {
	private ArrayList<ItemBean> list = null;
	private Context mContext;

	public DialogItemAdpater(Context mContext, ArrayList<ItemBean> courseList) {
		this.mContext = mContext;
		this.list = courseList;
	}

	public void updateListView(ArrayList<ItemBean> courseList) {
		this.list = courseList;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View view, ViewGroup arg2) {
		ItemViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ItemViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_item, null);
			viewHolder.text = (TextView) view.findViewById(R.id.tvDialogText);
			// Read once per inflated row, before any item styling is applied, so these are the
			// layout's own values.
			viewHolder.defaultColors = viewHolder.text.getTextColors();
			viewHolder.defaultSize = viewHolder.text.getTextSize();
			view.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) view.getTag();
		}
		
		ItemBean model = list.get(position);
		viewHolder.text.setText(model.getItemName());
		// The bean is attached to the text view's tag, so code holding only the view can get the
		// item back.
		viewHolder.text.setTag(model);
		// Color and size are applied only for positive values. Zero or less restores the
		// text view's default from the layout.
		if (model.getColorId() > 0) {
			// colorId is treated as a colour resource id and resolved through resources.
			viewHolder.text.setTextColor(mContext.getResources().getColor(model.getColorId()));
		} else {
			viewHolder.text.setTextColor(viewHolder.defaultColors);
		}
		if (model.getSizeId() > 0) {
			// sizeId is used directly as a number of sp rather than as a dimension resource; for
			// example 16 gives 16sp.
			viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getSizeId());
        } else {
			// getTextSize returns pixels, so the default is restored with the PX unit to avoid
			// scaling it a second time.
			viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultSize);
        }

		return view;
	}

	final class ItemViewHolder {
		TextView text;
		ColorStateList defaultColors;
		float defaultSize;
	}
}
