/*
 * Lists a warehouse's contact phone numbers, and each row starts a call through
 * PhoneUtils.callPhone when its dial button or the layout around it is tapped. getView inflates or
 * reuses a row, finds its views once through a holder kept in the row tag, and writes the number
 * for that position. Both click listeners are replaced on every bind and capture that number, so a
 * reused row always dials the number it now displays.
 */
package com.telmenex.mobile.adapter.searchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.utility.PhoneUtils;

import java.util.ArrayList;

public class WarehouseContactPhoneAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Numbers are shown in list order, and the adapter keeps the caller's list by reference.
	 */
	private ArrayList<String> datas;
	  
	public WarehouseContactPhoneAdapter(Context context, ArrayList<String> datas) {
		this.mContext = context;
		this.datas = datas;
	}
	@Override
	public int getCount() {
		return datas.size();
	}
	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		WarehouseContactPhoneViewHolder wrapper = null;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			row = inflater.inflate(R.layout.item_contact_phones_warehouse_detail, null, false);
			wrapper = new WarehouseContactPhoneViewHolder(row);
			row.setTag(wrapper);
		} else {
			wrapper = (WarehouseContactPhoneViewHolder) row.getTag();
		}

		final TextView contactPhoneTv = wrapper.getContactPhoneTv();
		final ImageButton dialIb=wrapper.getDialButton();
		final LinearLayout dialLL = wrapper.getDialLayout();
		// Declared final so the click listeners below can capture it; each bind captures the
		// number for the current position.
		final String phone=datas.get(position);
		contactPhoneTv.setText(phone);
		// This listener replaces the one attached when the row was last bound, so no stale number
		// remains on the button.
		dialIb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				PhoneUtils.callPhone(mContext, phone);
			}
		});
		// This listener is replaced on each bind in the same way as the button's, and it dials the
		// same captured number.
		dialLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				PhoneUtils.callPhone(mContext, phone);
				
			}
		});
		return row;
	}
	
  /**
   * Finds each child view the first time it is requested and keeps it for later binds of the same
   * row.
   */
  class WarehouseContactPhoneViewHolder {
		
		private View itemView;
		TextView contactPhoneTv;
		ImageButton dialButton;
		LinearLayout dialLayout;
		
		public WarehouseContactPhoneViewHolder(View row) {
			this.itemView = row;
		}

		public TextView getContactPhoneTv() {
			if (contactPhoneTv == null) {
				contactPhoneTv = (TextView) itemView
						.findViewById(R.id.tv_warehouse_contact_phone);
			}
			return contactPhoneTv;
		}
		
		public ImageButton getDialButton(){
			if (dialButton == null) {
				dialButton=(ImageButton) itemView.findViewById(R.id.ib_warehouse_contact_phone);
			}
			return dialButton;
		}
		public LinearLayout getDialLayout(){
			if (dialLayout == null) {
				dialLayout=(LinearLayout) itemView.findViewById(R.id.ll_warehouse_contact_phone);
			}
			return dialLayout;
		}
	}
}
