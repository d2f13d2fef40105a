/*
 * Shows one risk-check row per RiskItemBean and picks its layout from the bean's status: -10 shows
 * a spinning refresh icon, 0 a greyed waiting panel, 1 an OK panel, and -1 a warning panel with an
 * order count, alarm date and a click action. A status outside these four leaves the row exactly
 * as its previous binding left it. The main line and tip text depend on the adapter's name
 * ("seller" or anything else) and on whether the row is at position 0. Clicks on warning rows read
 * the bean and position back from view tags and pass them to the risk listener. A single rotation
 * animation, created lazily, is shared by every refreshing row.
 */
package com.telmenex.mobile.adapter.risk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.risk.IRiskListener;
import com.telmenex.mobile.entity.risk.RiskItemBean;

import java.util.ArrayList;

public class RiskFrameListAdapter extends BaseAdapter {

	Context context;
	ArrayList<RiskItemBean> data;
	LayoutInflater layoutInflater;
	private IRiskListener mListener = null;
	/**
	 * Shared by all holders of this adapter, so every refreshing row spins with the same animation
	 * instance.
	 */
	Animation rotateAnimation;
	/**
	 * "seller" selects the seller texts and any other string the buyer texts; getTitle and getTip
	 * call equals on it, so it must not be null.
	 */
	String name;

	public RiskFrameListAdapter(Context context, ArrayList<RiskItemBean> lists, String name, IRiskListener listener) {
		super();
		this.context = context;
		this.data = lists;
		this.layoutInflater = layoutInflater;
		this.layoutInflater = LayoutInflater.from(context);
		this.mListener = listener;
		this.name = name;
	}

	/**
	 * Keeps the caller's list reference rather than a copy and redraws every row.
	 */
	public void updateListView(ArrayList<RiskItemBean> lists) {
		data = lists;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RiskItemHolder holder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the XML root's layout params
			// while the list view still adds the row itself.
			convertView = layoutInflater.inflate(R.layout.item_risk_frame_main, parent, false);
			holder = new RiskItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RiskItemHolder) convertView.getTag();
		}
		// Position goes along with the bean because the row texts depend on it.
		holder.bindItem(data.get(position), position);
		return convertView;
	}

	/**
	 * Caches one row's child views; because a recycled row can move between statuses, each branch
	 * of bindItem must reset whatever another branch may have changed.
	 */
	private class RiskItemHolder {
		RelativeLayout waitingPanel;
		LinearLayout linearPanel;
		TextView title;
		TextView linearPanelTitle;
		TextView statusDesc;
		TextView content;
		TextView linearPanelContent;
		TextView contentTip;
		TextView alarm;
		ImageView statusIcon;
		ImageView refreshIcon;

		public RiskItemHolder(View view) {
			waitingPanel = (RelativeLayout) view.findViewById(R.id.rlWaitingPanel);
			linearPanel = (LinearLayout) view.findViewById(R.id.llPanel);
			title = (TextView) view.findViewById(R.id.tv_title);
			linearPanelTitle = (TextView) view.findViewById(R.id.tv_llPanel_title);
			statusDesc = (TextView) view.findViewById(R.id.tv_status_desc);
			content = (TextView) view.findViewById(R.id.tv_content);
			linearPanelContent = (TextView) view.findViewById(R.id.tv_llPanel_content);
			contentTip = (TextView) view.findViewById(R.id.tv_content_tip);
			alarm = (TextView) view.findViewById(R.id.tv_alarm);
			statusIcon = (ImageView) view.findViewById(R.id.iv_status_icon);
			refreshIcon = (ImageView) view.findViewById(R.id.iv_refresh);
		}

		public void bindItem(RiskItemBean bean, int position) {
			// Only the waiting panel is shown; the detail panel is hidden.
			if (bean.getStatus() == -10) {// 刷新中
				title.setText(bean.getTitle());
				waitingPanel.setVisibility(View.VISIBLE);
				waitingPanel.setBackgroundResource(R.drawable.white_normal);
				linearPanel.setVisibility(View.GONE);
				refreshIcon.setImageResource(R.drawable.list_refresh);
				refreshIcon.setVisibility(View.VISIBLE);
				// Starts the shared animation on this view; later branches clear it when the row
				// is reused.
				refreshIcon.startAnimation(getRotateAnimation());
				String msg = getTitle(name, position);
				content.setText(msg);
				title.setTextColor(context.getResources().getColor(R.color.content_color));
			} else if (bean.getStatus() == 0) {// 不可用
				refreshIcon.setImageDrawable(null);
				// This clears only this view's animation; the shared instance keeps running for
				// other refreshing rows.
				refreshIcon.clearAnimation();
				title.setText(bean.getTitle());
				waitingPanel.setVisibility(View.VISIBLE);
				waitingPanel.setBackgroundResource(R.drawable.gray_disable);
				linearPanel.setVisibility(View.GONE);
				refreshIcon.setVisibility(View.GONE);
				String msg = getTitle(name, position);
				content.setText(msg);
				title.setTextColor(context.getResources().getColor(R.color.lightgray_color2));
			} else if (bean.getStatus() == 1) {// 无风险时运行
				refreshIcon.setImageDrawable(null);
				refreshIcon.clearAnimation();
				linearPanelTitle.setText(bean.getTitle());
				waitingPanel.setVisibility(View.GONE);
				linearPanel.setBackgroundResource(R.drawable.white_normal);
				linearPanel.setOnClickListener(null);
				linearPanel.setClickable(false);
				linearPanel.setTag(null);
				linearPanelTitle.setTag(null);
				linearPanel.setVisibility(View.VISIBLE);
				contentTip.setVisibility(View.GONE);
				alarm.setVisibility(View.GONE);
				statusIcon.setImageResource(R.drawable.list_ok);
				linearPanelContent.setTextColor(context.getResources().getColor(R.color.lightgray_color));
				linearPanelContent.setText(getTitle(name, position));
				statusDesc.setText(context.getString(R.string.risk_item_ok));
				// Removes the arrow a warning row may have left on this view.
				statusDesc.setCompoundDrawables(null, null, null, null);
			} else if (bean.getStatus() == -1) {// 有风险时运行
				refreshIcon.setImageDrawable(null);
				refreshIcon.clearAnimation();
				linearPanelTitle.setText(bean.getTitle());
				waitingPanel.setVisibility(View.GONE);
				linearPanel.setBackgroundResource(R.drawable.white_rectangle_selector);
				// Bean and position are saved in tags so onClick reads the values bound at this
				// moment.
				linearPanel.setTag(bean);
				linearPanelTitle.setTag(position);
				linearPanel.setVisibility(View.VISIBLE);
				contentTip.setVisibility(View.VISIBLE);
				alarm.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(R.drawable.list_warning);
				linearPanelContent.setTextColor(context.getResources().getColor(R.color.warning_color));
				linearPanelContent.setText(getTitle(name, position));
				contentTip.setText(getTip(name, position));
				Drawable mDrawable = context.getResources().getDrawable(R.drawable.list_go);
				// Compound drawables need explicit bounds before they are drawn.
				mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
				statusDesc.setCompoundDrawables(null, null, mDrawable, null);
				statusDesc.setText(context.getResources().getString(R.string.item_number, bean.getOrderCount()));
				alarm.setText(context.getResources().getString(R.string.risk_detail_waring_date_format, bean.getRiskCreateDate()));
				// 添加点击事件
				linearPanel.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						RiskItemBean bean = (RiskItemBean) v.getTag();
						// findViewById searches the clicked panel's own subtree, which holds the
						// title view carrying the position tag.
						int position = (Integer) v.findViewById(R.id.tv_llPanel_title).getTag();
						mListener.onRiskItemClick(bean, position);
					}
				});
			}
		}

		/**
		 * Created once and reused until reset; the linear interpolator keeps the rotation at a
		 * constant speed.
		 */
		public Animation getRotateAnimation() {
			if (rotateAnimation == null) {
				rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.risk_refresh_animition);
				rotateAnimation.setInterpolator(new LinearInterpolator());
			}
			return rotateAnimation;
		}

		public void stopRotateAnimation() {
			if (rotateAnimation != null) {
				rotateAnimation.cancel();
				rotateAnimation.reset();
				rotateAnimation = null;
			}
		}

		/**
		 * Only position 0 gets the first text: with name "seller", position 0 gives the collection
		 * title and positions 1, 2 and up give the bill title.
		 */
		public String getTitle(String name, int position) {
			String msg = "";
			if (name.equals("seller")) {
				if (position == 0) {
					msg = context.getString(R.string.risk_d_seller_collection_title);
				} else {
					msg = context.getString(R.string.risk_d_seller_bill_title);
				}
			} else {
				if (position == 0) {
					msg = context.getString(R.string.risk_d_buyer_pick_title);
				} else {
					msg = context.getString(R.string.risk_d_buyer_bill_title);
				}
			}
			return msg;
		}

		/**
		 * Follows the same name and position choice as getTitle; its text is shown only on warning
		 * rows.
		 */
		public String getTip(String name, int position) {
			String msg = "";
			if (name.equals("seller")) {
				if (position == 0) {
					msg = context.getString(R.string.risk_d_tip_seller_collection);
				} else {
					msg = context.getString(R.string.risk_d_tip_seller_bill);
				}
			} else {
				if (position == 0) {
					msg = context.getString(R.string.risk_d_tip_buyer_pick);
				} else {
					msg = context.getString(R.string.risk_d_tip_buyer_bill);
				}
			}
			return msg;
		}
	}

}
