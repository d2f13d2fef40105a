/*
 * Backs the personal menu list. Each row shows a MineMenuItem's name with its drawable above the
 * text, plus either a count badge or a red dot, and taps go to an IMenuListener. getView inflates
 * a row or reuses one and keeps a MenuItemHolder in the row's tag. The holder's bind then fills
 * the row from the item at that position. One shared click listener reads the item back from the
 * title view's tag, so bind must reset that tag on every call for recycled rows to report their
 * current item.
 */
package com.telmenex.mobile.adapter.mine;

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
import com.telmenex.mobile.entity.mine.MineMenuItem;
import com.telmenex.mobile.framework.listener.IMenuListener;
import com.telmenex.mobile.usercontrols.BadgeView;
import com.telmenex.mobile.usercontrols.HomePageBadgeView;

import java.util.ArrayList;

public class MineMenuAdpater extends BaseAdapter {
	private Context mContext;
	private ArrayList<MineMenuItem> mlist = null;
	private IMenuListener mListener;

	public MineMenuAdpater(Context context, IMenuListener l,
			ArrayList<MineMenuItem> list) {
		this.mContext = context;
		this.mlist = list;
		this.mListener = l;
	}

	/**
	 * Replaces the list reference without copying it, then redraws the visible rows; getCount
	 * reflects the new list at once.
	 */
	public void updateListView(ArrayList<MineMenuItem> list) {
		this.mlist = list;
		notifyDataSetChanged();
	}

	public ArrayList<MineMenuItem> getList() {
		return mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public MineMenuItem getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final MenuItemHolder menuHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_minemenu_view, null);
			menuHolder = new MenuItemHolder(mContext, convertView);
			convertView.setTag(menuHolder);
		} else {
			menuHolder = (MenuItemHolder) convertView.getTag();
		}
		MineMenuItem item = mlist.get(position);
		menuHolder.bind(item, position);

		return convertView;
	}

	/**
	 * Holds one row's views. The badge is created once per row and attached to the title view, so
	 * each bind only shows or hides it and sets its text.
	 */
	final class MenuItemHolder {
		TextView titleView;
		HomePageBadgeView badgeView;
		View redPointView;

		public MenuItemHolder(Context mContext, View view) {
			titleView = (TextView) view.findViewById(R.id.mineMenuBtn);
			badgeView = new HomePageBadgeView(mContext, titleView);
			badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			redPointView = view.findViewById(R.id.viewRedPoint);
		}

		public void bind(MineMenuItem item, int position) {
			titleView.setText(item.getName());
			Drawable mDrawable = mContext.getResources().getDrawable(
					item.getResouceId());
			// setCompoundDrawables draws using the drawable's current bounds, so the bounds are
			// set here; the minimum size draws the icon at its intrinsic size.
			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
					mDrawable.getMinimumHeight());
			titleView.setCompoundDrawables(null, mDrawable, null, null);

			// The tag is reset on every bind so a recycled row hands the listener the item now
			// shown, not the one it first displayed.
			titleView.setTag(item);
			titleView.setOnClickListener(itemClickListener);

			// This entry signals unseen items with the separate red dot, never with the badge, so
			// the badge is hidden first in case a recycled row had it showing.
			if (item.getResouceId() == R.drawable.mt_weiyuejiedong) {
				// 未约解冻显示红点，不是消息显示
				badgeView.hide();
				if (item.getCount() > 0) {
					// 解冻信息未查看
					redPointView.setVisibility(View.VISIBLE);
				} else {
					redPointView.setVisibility(View.GONE);
				}
			} else {
				// 非未约解冻，显示红色标签，不显示红点
				redPointView.setVisibility(View.GONE);
				if (item.getCount() > 0) {
					// Counts above 99 are capped: a count of 150 shows "99+", and a count of 7
					// shows "7" through String.format.
					if (item.getCount() > 99) {
						badgeView.setShowText("99+");
					} else {
						badgeView.setShowText(String.format("%s",
								item.getCount()));
					}
					badgeView.show();
				} else {
					badgeView.hide();
				}
			}
		}
	}

	/**
	 * Shared by every row. It takes the item from the clicked title view's tag, and a click with
	 * no listener set does nothing.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View item) {
			VdsAgent.onClick(this, item);
			MineMenuItem menuItem = (MineMenuItem) item.getTag();
			if (mListener != null) {
				mListener.onMenuItemClick(menuItem);
			}
		}
	};
}
