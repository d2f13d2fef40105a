/*
 * Lists news items from a ZXItemBean list in two row styles: type "1" shows a large image with the
 * title, and every other type shows a thumbnail with a colored type label, title, content, time
 * and viewer count. Images load through the ImageLoader singleton. Both row layouts share one
 * click listener; bind tags whichever layout it shows with the current bean, and a click opens
 * ReactNativeActivity on its NewsDetail page with that item's id and channel code. updateListView
 * swaps the list reference and refreshes the views.
 */
package com.telmenex.mobile.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.reactnative.ReactNativeActivity;
import com.telmenex.mobile.entity.home.ZXItemBean;
import com.telmenex.mobile.framework.utility.IntentUtils;

import java.util.ArrayList;

public class HomeZXItemAdpater extends BaseAdapter {

	private ArrayList<ZXItemBean> mlist = null;

	private Context mContext;

	public HomeZXItemAdpater(Context context, ArrayList<ZXItemBean> list) {
		this.mContext = context;
		mlist = list;
	}

	public void updateListView(ArrayList<ZXItemBean> list) {
		this.mlist = list;
		notifyDataSetChanged();
	}

	public ArrayList<ZXItemBean> getList() {
		return mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public ZXItemBean getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The listener reads the clicked layout's tag, so it depends on bind having tagged that layout
	 * for the item it shows.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			ZXItemBean item = (ZXItemBean) v.getTag();

			// Open the news detail page in the React Native screen
			Bundle bundle = new Bundle();
			bundle.putString("page", "NewsDetail");
			bundle.putString("news_id", item.getId());
			bundle.putString("channel_code", item.getChannelCode());
			IntentUtils.startActivity(mContext, ReactNativeActivity.class, bundle);
		}
	};

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZXItemViewHolder viewHolder = null;
		// A new row and holder are built only when no recycled view is passed in; a recycled view
		// already carries its holder as tag.
		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_home_zx_item, null);
			viewHolder = new ZXItemViewHolder(mContext, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ZXItemViewHolder) convertView.getTag();
		}
		ZXItemBean item = mlist.get(position);
		viewHolder.bind(item, position);
		return convertView;
	}

	/**
	 * Holds the views of both row styles from one inflated layout; bind switches their visibility,
	 * so a recycled view can show either style.
	 */
	final class ZXItemViewHolder {
		RelativeLayout firstLayout;
		TextView firstContent;
		ImageView firstImage;
		RelativeLayout secondLayout;
		ImageView secondImage;
		TextView typeLabel;
		TextView secondTitle;
		TextView secondContent;
		TextView secondTime;
		TextView secondViewer;
		View divider;

		public ZXItemViewHolder(Context context, View view) {
			firstLayout = (RelativeLayout) view.findViewById(R.id.layoutZXFirst);
			firstContent = (TextView) view.findViewById(R.id.tvZXFirstContent);
			firstImage = (ImageView) view.findViewById(R.id.ivFirst);
			secondLayout = (RelativeLayout) view.findViewById(R.id.layoutZXSecond);
			secondImage = (ImageView) view.findViewById(R.id.ivSecond);
			typeLabel = (TextView) view.findViewById(R.id.tvType);
			secondTitle = (TextView) view.findViewById(R.id.tvSecondTitle);
			secondContent = (TextView) view.findViewById(R.id.tvSecondContent);
			secondTime = (TextView) view.findViewById(R.id.tvSecondTime);
			secondViewer = (TextView) view.findViewById(R.id.tvSecondViewer);
			divider = view.findViewById(R.id.viewLine);

			// Listeners are attached once per inflated row; bind changes only the tags they read.
			firstLayout.setOnClickListener(itemClickListener);
			secondLayout.setOnClickListener(itemClickListener);
		}

		public void bind(ZXItemBean zxItem, int position) {
			// Types are compared as strings, and "1" selects the large-image style.
			if (zxItem.getType().equals("1")) {
				firstContent.setText(zxItem.getTitle());
				firstLayout.setVisibility(View.VISIBLE);
				// Hiding the other layout is needed because a recycled view may last have shown
				// the other style.
				secondLayout.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(zxItem.getBigImageUrl(), firstImage);
				// Only the shown layout gets the new tag; the hidden layout may keep an older
				// item, but a view set to GONE takes no clicks.
				firstLayout.setTag(zxItem);
			} else {
				secondLayout.setTag(zxItem);
				// Only types "2", "3" and "4" restyle the label; other types clear it.
				switch (zxItem.getType()) {
				case "2":
					typeLabel.setText(mContext.getResources().getString(R.string.home_zx_redian));
					typeLabel.setTextColor(mContext.getResources().getColor(R.color.red_color2));
					typeLabel.setBackground(mContext.getResources().getDrawable(R.drawable.border_yellow));
					break;
				case "3":
					typeLabel.setText(mContext.getResources().getString(R.string.home_zx_fenxi));
					typeLabel.setTextColor(mContext.getResources().getColor(R.color.green_color));
					typeLabel.setBackground(mContext.getResources().getDrawable(R.drawable.border_green));
					break;
				case "4":
					typeLabel.setText(mContext.getResources().getString(R.string.home_zx_zhigang));
					typeLabel.setTextColor(mContext.getResources().getColor(R.color.yellow_color));
					typeLabel.setBackground(mContext.getResources().getDrawable(R.drawable.border_yellow));
					break;
				default:
					// Clearing text and background keeps a recycled row from showing the previous
					// item's label, though the text color stays as it was.
					typeLabel.setText("");
					typeLabel.setBackground(null);
					break;
				}
				secondTitle.setText(zxItem.getTitle());
				secondContent.setText(zxItem.getContent());
				secondTime.setText(zxItem.getCreateTime());
				// The viewer count is formatted into the home_zx_viewer_f string resource.
				secondViewer.setText(mContext.getResources().getString(R.string.home_zx_viewer_f, zxItem.getCount()));
				firstLayout.setVisibility(View.GONE);
				secondLayout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(zxItem.getImageUrl(), secondImage);

				// The divider is hidden on the first and last rows, so with 5 items it shows only
				// at positions 1 to 3; bind leaves the divider unchanged for type "1" rows.
				if (position == 0 || position == getCount() - 1) {
					divider.setVisibility(View.GONE);
				} else {
					divider.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
