/*
 * Shows HomeMenuBean entries as text buttons with an icon above the label, and passes the tapped
 * bean to IHomeListener.onMenuClick. getView sets the name, the icon and the bean as the button's
 * tag on each bind. One shared listener reads that tag back, so a recycled button reports the bean
 * it currently shows. updateListView swaps the list and asks for a redraw.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.home.IHomeListener;
import com.telmenex.mobile.entity.home.HomeMenuBean;

import java.util.ArrayList;

public class WarehouseMenuAdpater extends BaseAdapter {
	private Context mContext;
	private ArrayList<HomeMenuBean> mlist = null;
	private IHomeListener mListener;
	/**
	 * One listener serves every button. The clicked view is the button itself, whose tag holds the
	 * bean bound last.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			HomeMenuBean bean = (HomeMenuBean) v.getTag();
			mListener.onMenuClick(bean);
		}
	};
	
	public WarehouseMenuAdpater(Context context, IHomeListener listener, ArrayList<HomeMenuBean> list) {
		mContext = context;
		mlist = list;
		mListener = listener;
	}
	
	public void updateListView(ArrayList<HomeMenuBean> list){
		mlist = list;
		notifyDataSetChanged();
	}
	
	public ArrayList<HomeMenuBean> getList(){
		return mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public HomeMenuBean getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id.
		return arg0;
	}

	@SuppressLint({ "NewApi", "InflateParams" }) 
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		WarehouseMenuViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new WarehouseMenuViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_warehousemenu_view, null);
			viewHolder.menuButton = (TextView)convertView.findViewById(R.id.warehouseMenuBtn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WarehouseMenuViewHolder) convertView.getTag();
		}

		HomeMenuBean model = mlist.get(position);
		viewHolder.menuButton.setText(model.getName());
		Drawable mDrawable = mContext.getResources().getDrawable(model.getResouceId());
		// setCompoundDrawables draws the drawable within the bounds it already has, so they are
		// set to its minimum size first; with no bounds the icon would take no space.
		mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
		// Only the top slot is filled, which puts the icon above the label and clears any other
		// compound drawables on a reused button.
		viewHolder.menuButton.setCompoundDrawables(null, mDrawable, null, null);
		viewHolder.menuButton.setTag(model);
		viewHolder.menuButton.setOnClickListener(itemClickListener);
		return convertView;
	}

	final class WarehouseMenuViewHolder {
		TextView menuButton;
	}
}
