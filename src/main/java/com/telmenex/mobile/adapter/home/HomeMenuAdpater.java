/*
 * Feeds a grid or list of home menu entries from a list of HomeMenuBean, drawing each entry as a
 * TextView with an icon above its title, a text color and a count badge. getView picks the icon in
 * order: from festivalIcons when that list covers the position, else from the static drawable map
 * of HomeMenuBean for type 3 entries without a resource id, else from the bean's resource id. Each
 * title view carries its bean as tag, so the one shared click listener can hand that bean to
 * IHomeListener.onMenuClick. setFestivalIcons and setmColor do not refresh the views themselves,
 * while updateListView replaces list and color and then calls notifyDataSetChanged.
 */
package com.telmenex.mobile.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.telmenex.mobile.usercontrols.BadgeView;
import com.telmenex.mobile.usercontrols.HomePageBadgeView;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdpater extends BaseAdapter {

	private Context mContext;
	private IHomeListener mListener;
	private ArrayList<HomeMenuBean> mlist = null;
	/**
	 * Optional per-position icons; when set, they take priority over a bean's own icon for every
	 * position below their size.
	 */
	private List<Drawable> festivalIcons;
	/**
	 * Text color applied to every title, held as a resolved color value rather than a resource id;
	 * it starts as the lightgray_color resource.
	 */
	private int mColor;
	Handler mHandler = new Handler();

	public HomeMenuAdpater(Context context, IHomeListener listener,
			ArrayList<HomeMenuBean> list) {

		this.mColor = context.getResources().getColor(R.color.lightgray_color);
		this.mContext = context;
		this.mlist = list;
		this.mListener = listener;
	}

	/**
	 * Stores a raw color value for later getView calls without resolving it as a resource, unlike
	 * updateListView.
	 */
	public void setmColor(int color) {
		this.mColor = color;
	}

	public void setFestivalIcons(List<Drawable> festivalIcons) {
		this.festivalIcons = festivalIcons;

	}

	/**
	 * Replaces the list; the color is taken as a resource id, or as a raw
	 * color value if it cannot be resolved.
	 */
	public void updateListView(ArrayList<HomeMenuBean> list, int color) {
		this.mlist = list;
		try {
			// getColor throws when color is not a resource id, so a raw color value falls through
			// to the catch and is kept as given; a number that does match a color resource is
			// resolved instead.
			mColor = mContext.getResources().getColor(color);

		}

		catch (Exception e) {
			mColor = color;

		}

		notifyDataSetChanged();
	}

	public ArrayList<HomeMenuBean> getList() {
		return mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public HomeMenuBean getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// The tag is the bean set on the title view in getView, so a click reports the entry
			// the view shows now, even after recycling.
			HomeMenuBean bean = (HomeMenuBean) v.getTag();
			if (mListener != null) {
				mListener.onMenuClick(bean);
			}

		}
	};

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		MenuViewHolder viewHolder = null;
		// A new row and holder are built only when no recycled view is passed in; a recycled view
		// already carries its holder as tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_homemenu_view, null);
			viewHolder = new MenuViewHolder(mContext, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MenuViewHolder) convertView.getTag();
		}
		final HomeMenuBean bean = mlist.get(position);

		viewHolder.titleView.setText(bean.getName());

		final MenuViewHolder finalViewHolder = viewHolder;
		// Festival icons are used without a setBounds call here, so the caller must give them
		// bounds, or setCompoundDrawables shows nothing for them.
		if (festivalIcons != null && position < festivalIcons.size()) {

			finalViewHolder.titleView.setCompoundDrawables(null, festivalIcons
					.get(position), null, null);

		}

		else {
			// Type 3 entries with resource id 0 look up their icon in the static drawable map by
			// key; every other entry loads its drawable from its resource id.
			if (bean.getResouceId() == 0 && bean.getType() == 3) {
				Drawable mDrawable = HomeMenuBean.getDrawables().get(
						bean.getKey());
				int iconWidth = mDrawable.getMinimumWidth();
				int iconHeight = mDrawable.getMinimumHeight();
				// Bounds are set to the drawable's minimum size because setCompoundDrawables draws
				// a drawable only within bounds already set.
				mDrawable.setBounds(0, 0, iconWidth, iconHeight);

				finalViewHolder.titleView.setCompoundDrawables(null, mDrawable,
						null, null);

			} else {
				int iconWidth = mContext.getResources()
						.getDrawable(bean.getResouceId()).getMinimumWidth();
				int iconHeight = mContext.getResources()
						.getDrawable(bean.getResouceId()).getMinimumHeight();
				Drawable mDrawable = mContext.getResources().getDrawable(
						bean.getResouceId());
				mDrawable.setBounds(0, 0, iconWidth, iconHeight);
				viewHolder.titleView.setCompoundDrawables(null, mDrawable,
						null, null);
			}
		}
		viewHolder.titleView.setTag(bean);
		viewHolder.titleView.setOnClickListener(itemClickListener);
		// If setting mColor throws, the title falls back to the lightgray_color resource.
		try {
			viewHolder.titleView
					.setTextColor(mColor);
		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.titleView.setTextColor(mContext.getResources().getColor(
					R.color.lightgray_color));
		}

		// The badge text is capped, so a count of 5 shows "5" and 150 shows "99+"; a count of zero
		// or less hides the badge, which resets a badge left showing by the entry this recycled
		// view displayed before.
		if (bean.getCount() > 0) {
			if(bean.getCount() > 99)
			{
				viewHolder.badgeView.setShowText("99+");
			}else{
				viewHolder.badgeView.setShowText(String.format("%s",
						bean.getCount()));
			}
			viewHolder.badgeView.show();
		} else {
			viewHolder.badgeView.hide();
		}

		return convertView;
	}

	/**
	 * Holds one row's title view and the badge anchored to it at the top right; the badge is
	 * created once per inflated row and reused on recycling.
	 */
	final class MenuViewHolder {

		TextView titleView;
		HomePageBadgeView badgeView;

		public MenuViewHolder(Context context, View view) {
			titleView = (TextView) view.findViewById(R.id.homeMenuBtn);
			badgeView = new HomePageBadgeView(context, titleView);
			badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);

		}
	}
}
