/*
 * Shows warehouse search results with name, phone and address. A tap on a row's content area is
 * reported as that row's position through PackagePositionCallback.onCardClick. getView inflates
 * item_warehouse_filter_result only when no row is recycled, and the holder finds each child view
 * on first request and caches it for that row. The callback is stored by
 * setIWarehouseInfoCardListener and read only when a tap happens, so it must be set before rows
 * can be tapped. The list is held by reference, and the adapter never refreshes itself.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBean;

import java.util.List;

public class FilterResultAdapter extends BaseAdapter {
	
	private Context mContext; 
	private List<FilterQueryWarehouseBean> datas;
	private PackagePositionCallback listener;
	
	@SuppressWarnings("unchecked")
	public FilterResultAdapter(Context context, List<FilterQueryWarehouseBean> datas) {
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
    
	public void setIWarehouseInfoCardListener(PackagePositionCallback listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		FilterResultViewHolder wrapper;
		if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(R.layout.item_warehouse_filter_result, null, false);
            wrapper = new FilterResultViewHolder(row);
            row.setTag(wrapper);
        } else {
        	wrapper = (FilterResultViewHolder) row.getTag();
        }
    	
        FilterQueryWarehouseBean filterQueryWarehouseBean = datas.get(position);

        TextView nameTv = wrapper.getNameText();
        TextView tvPhone = wrapper.getPhoneText();
        RelativeLayout contentRl = wrapper.getContentLayout();

		TextView tvAddress = wrapper.getAddressText();

		nameTv.setText(filterQueryWarehouseBean.getWarehouseName());

		// Concatenating with an empty string turns the phone value into text. If the getter
		// returns an int, calling setText with it directly would treat it as a string resource id.
		tvPhone.setText(""+filterQueryWarehouseBean.getWarehousePhone());

		tvAddress.setText(filterQueryWarehouseBean.getWarehouseAddress());
        
        // A new listener is set on each bind, so it captures this call's final position. It
        // replaces the previous one, so a recycled row reports its current position.
        contentRl.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				listener.onCardClick(position);
			}
		});
                
		return row;
	}
	
	class FilterResultViewHolder {
		private View row;
        private TextView nameText;
        private TextView phoneText;
        private RelativeLayout contentLayout;
        private TextView addressText;

        public FilterResultViewHolder(View row) {
            this.row = row;
        }

        /**
         * Each getter below does its lookup only once per row and returns the cached view after
         * that.
         */
        public TextView getNameText() {
            if (nameText == null) {
            	nameText = (TextView) row.findViewById(R.id.tv_name);
            }
            return nameText;
        }
        
        public TextView getPhoneText()
        {
			if(phoneText==null)
			{
				phoneText = (TextView) row.findViewById(R.id.tv_phone);
			}
        	return phoneText;
        }
        public RelativeLayout getContentLayout() {
            if (contentLayout == null) {
            	contentLayout = (RelativeLayout) row.findViewById(R.id.rl_content);
            }
            return contentLayout;
        }
        public TextView getAddressText() {
            if (addressText == null) {
            	addressText = (TextView) row.findViewById(R.id.tv_address);
            }
            return addressText;
        }
		
	}
}
