/*
 * Fills a dialog list with one icon and one message per WarehouseCapacity entry. Each holder finds
 * image_Icon and text_Explanation once, when its row is inflated. getView then sets the drawable
 * resource and the message from the entry at that position.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.warehouse.WarehouseCapacity;

import java.util.List;

public class WarehouseCapacityDialogAdapter extends BaseAdapter {

	private List<WarehouseCapacity> capacityList;

	private Context mContext;

	public WarehouseCapacityDialogAdapter(Context context,
			List<WarehouseCapacity> capacityList) {
		this.mContext = context;
		this.capacityList = capacityList;
	}

	@Override
	public int getCount() {
		return capacityList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the entry, so callers reach entries only through the
		// list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		WarehouseCapacityViewHolder viewHolder;
		if (null == rowView) {
			rowView = LayoutInflater.from(mContext).inflate(
					R.layout.item_dialog_warehouse_capacity, null);
			viewHolder = new WarehouseCapacityViewHolder(rowView);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (WarehouseCapacityViewHolder) rowView.getTag();
		}
		// Both views are set on every bind, so a recycled row never keeps the icon or text of the
		// entry it showed before.
		viewHolder.iconImage.setImageResource(capacityList.get(position)
				.getResId());
		viewHolder.explanationText.setText(capacityList.get(position).getMsg());
		return rowView;
	}

	class WarehouseCapacityViewHolder {
		ImageView iconImage;
		TextView explanationText;

		public WarehouseCapacityViewHolder(View view) {
			iconImage = (ImageView) view.findViewById(R.id.image_Icon);
			explanationText = (TextView) view.findViewById(R.id.text_Explanation);
		}
	}
}
