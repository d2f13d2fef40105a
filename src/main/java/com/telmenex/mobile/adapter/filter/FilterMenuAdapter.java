/*
 * Shows filter menu options, each with an icon, name and checkbox, and lets the user toggle each
 * one. Selection is kept in two places. Each FilterMenuBean's selected flag drives the row
 * background. The isSelected map, keyed by menu code, drives the checkbox and is exposed to
 * callers. toggleSelected and resetMenu update both and then redraw. init fills only the map, so a
 * bean passed in already selected shows a highlighted row with an unchecked box until it is
 * toggled.
 */
package com.telmenex.mobile.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.filter.FilterMenuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表筛选选项列表
 */
public class FilterMenuAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * This empty list is replaced by the constructor argument before any use.
	 */
	private List<FilterMenuBean> beanList = new ArrayList<FilterMenuBean>();
	
	/**
	 * Keyed by menu code; two beans with the same code share one entry and so one checkbox state.
	 */
	private HashMap<String,Boolean> isSelected;
	
	public FilterMenuAdapter(List<FilterMenuBean> beanList, Context mContext) {
		this.beanList = beanList;
		this.mContext = mContext;
		// Runs after beanList is assigned, because init iterates over it.
		init();
	}
	
	//初始化 默认全部没选中
	public void init() {
		// Builds a new map on each call, so a map taken earlier from getIsSelected stops tracking
		// the adapter.
		isSelected = new HashMap<String, Boolean>();
		for(int i = 0; i < beanList.size(); i++) {
			isSelected.put(beanList.get(i).getMenuCode(), false);
		}
	}
    
	//重置菜单选项
	public void resetMenu(){
		for(int i = 0; i < beanList.size(); i++) {
			isSelected.put(beanList.get(i).getMenuCode(), false);
			beanList.get(i).setSelected(false);
		}
		// Clears both the map entries and the bean flags, then invalidates the data set so every
		// row is rebuilt unchecked on a white background.
		notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		MenuViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_menu, null);
			viewHolder = new MenuViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MenuViewHolder) convertView.getTag();
		}
		
		viewHolder.icon.setImageResource(beanList.get(position).getResId());
		viewHolder.nameText.setText(beanList.get(position).getMenuName());
		/**
		 * 根据isSelected来设置checkbox的选中状况
		 */
		viewHolder.checkBox.setChecked(isSelected.get(beanList.get(position).getMenuCode()));
        // The background follows the bean's flag, while the checkbox above follows the map.
        if(beanList.get(position).isSelected()){
        	viewHolder.menuLayout.setBackgroundColor(mContext.getResources().getColor(R.color.filter_selected));
        }else{
        	viewHolder.menuLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
		// Both listeners are reattached on every bind with the current position, so a recycled row
		// toggles the option it now shows. Row and checkbox taps both go through toggleSelected,
		// which keeps the flag and the map in step.
		viewHolder.menuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				toggleSelected(position);
			}
		});
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				toggleSelected(position);
			}
		});
		return convertView;
	}
	
	public HashMap<String,Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replacing the map changes what the checkboxes show on the next redraw, but not the bean
	 * flags or the backgrounds.
	 */
	public void setIsSelected(HashMap<String,Boolean> isSelected) {
		this.isSelected = isSelected;
	}
	
	private void toggleSelected(int position) {
		// Flips the bean flag and then copies it into the map under the bean's code. For example,
		// false becomes true in both places, and notifyDataSetChanged redraws the checkbox and the
		// background.
		if(beanList.get(position).isSelected()) {
			beanList.get(position).setSelected(false);
		} else {
			beanList.get(position).setSelected(true);
		}
		isSelected.put(beanList.get(position).getMenuCode(), beanList.get(position).isSelected());
		notifyDataSetChanged();
	}

	/**
	 * Looks up the row's four views once per inflated row.
	 */
	class MenuViewHolder {
		private RelativeLayout menuLayout;
		private ImageView icon;
		private TextView nameText;
		private CheckBox checkBox;
		
		public MenuViewHolder(View view) {
			super();
			menuLayout = (RelativeLayout) view.findViewById(R.id.relMenu);
			icon = (ImageView) view.findViewById(R.id.imageIcon);
			nameText = (TextView) view.findViewById(R.id.textMenuName);
			checkBox = (CheckBox) view.findViewById(R.id.check);
		}
	}
}
