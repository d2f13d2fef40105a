/*
 * Supplies the two tabs and drop-down lists of a list-popup menu: tab 0 lists sort orders and tab
 * 1 lists picture-state filters, and both lists hold different items in history mode. The
 * constructor builds the item lists, the two tab views and two footer-equipped ListViews. Each
 * ListView gets its CommonItemAdapter only when its tab is first bound or laid out. applySelection
 * passes a chosen item to the matching adapter and restyles the tab to show whether anything is
 * selected, while getSelectedValue reads the current choice back. The item and pop listeners must
 * be set before any tab is bound, and release drops the views and the context.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.poplist.IPopListener;
import com.telmenex.mobile.libs.usercontrols.DrawableCenterTextView;
import com.telmenex.mobile.libs.usercontrols.listpopup.CommonItemAdapter;
import com.telmenex.mobile.libs.usercontrols.listpopup.ListPopuScreenMenuView;
import com.telmenex.mobile.libs.usercontrols.listpopup.ListPopupMenuAdapter;
import com.telmenex.mobile.libs.usercontrols.listpopup.entity.ItemBean;
import com.telmenex.mobile.libs.usercontrols.listpopup.listener.ItemSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WarehouseSortPopup extends ListPopupMenuAdapter {
	private WeakReference<Context> contextRef;
	private ArrayList<View> tabViews;
	private ArrayList<View> popupViews;
	private ListView firstListView, secondListView;
	private CommonItemAdapter firstAdapter, secondAdapter;
	private WeakReference<ItemSelectListener> itemListener;
	private WeakReference<IPopListener> popListener;
	private ArrayList<ItemBean> sortItems, filterItems;
	/**
	 * Set once in the constructor and read only by initSortItems, so changing it afterwards does
	 * not rebuild the items.
	 */
	private boolean historyMode = false;
	
	public void setItemListener(ItemSelectListener lisenter) {
		itemListener = new WeakReference<ItemSelectListener>(lisenter);
	}
	
	public void setPopListener(IPopListener lisenter) {
		popListener = new WeakReference<IPopListener>(lisenter);
	}
	
	public WarehouseSortPopup(Context context, boolean isHistory) {
		contextRef = new WeakReference<Context>(context);
		// historyMode is assigned first because initSortItems reads it. The tab views are built
		// before the popup views because footerClickListener looks up tabViews by index.
		historyMode = isHistory;
		initSortItems();
		initTabViews();
		initPopupViews();
	}
	
	/**
	 * The null checks build each list only once. Outside history mode there are five sort items
	 * and four filter items; in history mode there are two sort items and three filter items, with
	 * the filter item whose value is "0" left out.
	 */
	private void initSortItems() {
		if(sortItems == null) {
			sortItems = new ArrayList<ItemBean>();
			if(historyMode) {
				sortItems.add(new ItemBean(contextRef.get().getString(R.string.usort2), "-create_time", false));
				sortItems.add(new ItemBean(contextRef.get().getString(R.string.usort3), "-reward_score", false));
			} else {
				sortItems.add(new ItemBean(contextRef.get().getString(R.string.sort5), "-points", false));
				sortItems.add(new ItemBean(contextRef.get().getString(R.string.sort1), "pack_code", false));
				sortItems.add(new ItemBean(contextRef.get().getString(R.string.sort2), "-pack_code", false));
				sortItems.add(new ItemBean(contextRef.get().getString(R.string.sort3), "location", false));
				sortItems.add(new ItemBean(contextRef.get().getString(R.string.sort4), "-location", false));
			}
			
		}
		if(filterItems == null) {
			filterItems = new ArrayList<ItemBean>();
			if(!historyMode) {
				filterItems.add(new ItemBean(contextRef.get().getString(R.string.isort1), "0", false));
			}
			filterItems.add(new ItemBean(contextRef.get().getString(R.string.isort2), "3", false));
			filterItems.add(new ItemBean(contextRef.get().getString(R.string.isort3), "1", false));
			filterItems.add(new ItemBean(contextRef.get().getString(R.string.isort4), "2", false));
		}
	}
	
	private void initPopupViews() {
		popupViews = new ArrayList<View>();
		firstListView = new ListView(contextRef.get());
		secondListView = new ListView(contextRef.get());
		firstListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		firstListView.setDivider(null);
		firstListView.setDividerHeight(0);
		secondListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		secondListView.setDivider(null);
		secondListView.setDividerHeight(0);
		
		// The first footer responds to clicks on its whole view and on its btnDown button, both
		// tagged 0; the second footer responds only on its button, tagged 1. footerClickListener
		// reads this tag as the tab index.
		View v1 = LayoutInflater.from(contextRef.get()).inflate(R.layout.pop_bottom, null);
		v1.findViewById(R.id.btnDown).setTag(0);
		v1.setTag(0);
		v1.setOnClickListener(footerClickListener);
		v1.findViewById(R.id.btnDown).setOnClickListener(footerClickListener);
		firstListView.addFooterView(v1); 
		
		View v2 = LayoutInflater.from(contextRef.get()).inflate(R.layout.pop_bottom, null);
		v2.findViewById(R.id.btnDown).setTag(1);
		v2.findViewById(R.id.btnDown).setOnClickListener(footerClickListener);
		secondListView.addFooterView(v2); 
		
		popupViews.add(firstListView);
		popupViews.add(secondListView);
	}
	
	private void initTabViews() {
		tabViews = new ArrayList<View>();
		// Both tabs come from one inflated pop_sort_item layout, so getCount returns 2, with
		// tvSort1 at index 0 and tvSort2 at index 1.
		View v = LayoutInflater.from(contextRef.get()).inflate(R.layout.pop_sort_item, null);
		tabViews.add((DrawableCenterTextView) v.findViewById(R.id.tvSort1));
		tabViews.add((DrawableCenterTextView) v.findViewById(R.id.tvSort2));
	}
	
	// The footer's tag holds the index of the tab it belongs to
	private View.OnClickListener footerClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			int position = (Integer) view.getTag();
			// Passing the tab view lets a footer act like a tap on its own tab; for example,
			// btnDown in the second list reports tabViews.get(1).
			notifyTabClicked(tabViews.get(position));
		}
	};
	
	@Override
	public void bindTab(View tabView) {
		// Requires setPopListener to have been called first; the pop listener is told that the
		// popup was dismissed.
		popListener.get().onPopDismissed();
	}
	
	@Override
	public void layoutTabView(View cureentView, View oldView, int currentPostion, int oldPosition) {
		initAdapter(cureentView, currentPostion);
	}

	@Override
	public void bindTabAt(View tabView, int position) {
		initAdapter(tabView, position);
	}
	
	/**
	 * Creates each tab's adapter only on the first call for that position and hands it the item
	 * listener current at that moment, so a listener set later never reaches an adapter already
	 * built. Positions other than 0 and 1 do nothing.
	 */
	private void initAdapter(View tabView, int position) {
		if (position == 0 && firstAdapter == null) {
			firstAdapter = new CommonItemAdapter(contextRef.get(), sortItems);
			firstAdapter.setListener(itemListener.get());
			firstListView.setAdapter(firstAdapter);
		} 
		if (position == 1 && secondAdapter == null) {
			secondAdapter = new CommonItemAdapter(contextRef.get(), filterItems);
			secondAdapter.setListener(itemListener.get());
			secondListView.setAdapter(secondAdapter);
		}
	}

	@Override
	public int getCount() {
		return tabViews.size();
	}

	@Override
	public View createFrameTabView(int position, FrameLayout menuContainerView, ListPopuScreenMenuView parent) {
		return popupViews.get(position);
	}

	@Override
	public View createLinearTabView(int position, LinearLayout tabContainerView, ListPopuScreenMenuView parent) {
		return tabViews.get(position);
	}
	
	/**
	 * Returns an empty string for any position other than 0 or 1. For those two, the tab's adapter
	 * must already exist, which is true only after that tab has been bound or laid out.
	 */
	public String getSelectedValue(int position) {
		String values = "";
		if(position == 0) {
			values = firstAdapter.getSelectedValue();
		} else if(position == 1) {
			values = secondAdapter.getSelectedValue();
		}
		return values;
	}
	
	public void applySelection(int position, ItemBean item) {
		boolean selected = false;
		// The sort tab takes a single choice through updateItemFromListView and then calls
		// notifyTabClicked with its tab; the filter tab uses updateManyItemFromListView and makes
		// no such call.
		if(position == 0) {
			firstAdapter.updateItemFromListView(item);
			notifyTabClicked(tabViews.get(position));
			selected = firstAdapter.isSelected();
		} else if(position == 1) {
			secondAdapter.updateManyItemFromListView(item);
			selected = secondAdapter.isSelected();
		}
		// A selected tab turns blue and gets the selected arrow; otherwise it goes back to light
		// grey with the plain arrow, so clearing a choice restores the default look.
		if(selected) {
			((DrawableCenterTextView)tabViews.get(position)).setTextColor(contextRef.get().getResources().getColor(R.color.blue));
			Drawable down = contextRef.get().getResources().getDrawable(R.drawable.selected_arrow_down);
			// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
			// its minimum size first; without this the arrow would not appear.
			down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
			((DrawableCenterTextView)tabViews.get(position)).setCompoundDrawables(null, null, down, null);
		} else {
			((DrawableCenterTextView)tabViews.get(position)).setTextColor(contextRef.get().getResources().getColor(R.color.lightgray_color));
			Drawable down = contextRef.get().getResources().getDrawable(R.drawable.arrow_down);
			down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
			((DrawableCenterTextView)tabViews.get(position)).setCompoundDrawables(null, null, down, null);
		}
	}
	
	/**
	 * Drops the context, views and adapters but keeps the item lists and listeners. After this,
	 * any tab, footer or selection call meets null fields, so the popup must not be used again.
	 */
	public void release() {
		if(contextRef != null) {
			contextRef.clear();
			contextRef = null;
		}
		tabViews = null;
		popupViews = null;
		firstListView = null;
		secondListView = null;
		firstAdapter = null;
		secondAdapter = null;
	}
}
