/*
 * Shows a list of WarehouseSearchWorkHoursBean entries, one row per entry with its work days and
 * work hours texts. The list can be swapped through updateListView, which also refreshes the view,
 * or through setMlist, which does not. Rows are recycled with a TimeViewHolder kept in each row's
 * tag.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.settings.WarehouseSearchWorkHoursBean;

import java.util.ArrayList;

public class WarehouseSearchResultActivityTimeAdapter extends BaseAdapter {
	// 填充数据的列表  
	private ArrayList<WarehouseSearchWorkHoursBean> mlist = null;  
	// 上下文  
	private Context mContext;  
	/** 
	 * 构造器
	 */  
	public WarehouseSearchResultActivityTimeAdapter(Context mContext, ArrayList<WarehouseSearchWorkHoursBean> list){  
	    this.mContext = mContext;  
	    mlist = list;
	}    

	/** 
	 * 刷新listView
	 */  
	public void updateListView(ArrayList<WarehouseSearchWorkHoursBean> list) {  
	    mlist = list;  
	    notifyDataSetChanged();  
	}
	
	public ArrayList<WarehouseSearchWorkHoursBean> getMlist() {  
		return mlist;  
	}  
	  
	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must trigger the
	 * refresh before the ListView reads the new size.
	 */
	public void setMlist(ArrayList<WarehouseSearchWorkHoursBean> tmep) {  
		this.mlist = tmep;  
	}  

	@Override  
	public int getCount() {  
	    // A null list makes this throw, so the constructor and setters must be given a list, even
	    // an empty one.
	    return mlist.size();  
	}  

	@Override  
	public Object getItem(int position) {  
	    return mlist.get(position);  
	}  
	  
	@Override  
	public long getItemId(int position) {  
	    return position;  
	}  
	  
	@Override  
	public View getView(int position, View view, ViewGroup arg2) {  
	    TimeViewHolder viewHolder;  
	    // Child views are looked up only when a row is first inflated; recycled rows get them back
	    // from the holder stored in their tag.
	    if (view == null) {  
	        viewHolder = new TimeViewHolder();  
	        view = LayoutInflater.from(mContext).inflate(R.layout.detail_info_warehouse_search_time, null);  
	        viewHolder.workDaysText = (TextView) view.findViewById(R.id.tv_delivery_order_time_d_show);
	        viewHolder.workHoursText = (TextView) view.findViewById(R.id.tv_delivery_order_time_h_show); 
	        view.setTag(viewHolder);  
	    } else {  
	        viewHolder = (TimeViewHolder) view.getTag();  
	    }  
	    WarehouseSearchWorkHoursBean item = mlist.get(position);  
	    viewHolder.workDaysText.setText(item.getWorkDays());  
	    viewHolder.workHoursText.setText(item.getWorkHours());
	    return view;  
	}  
	
	final class TimeViewHolder {  
	    TextView workDaysText;  
	    TextView workHoursText;  
	}   
}
