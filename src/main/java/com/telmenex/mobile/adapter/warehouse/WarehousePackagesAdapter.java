/*
 * Fills each row of a warehouse package list from a WarehousePackageBean: product name, reward
 * score, weight, pack code, an optional storage location, a picture-state icon or camera label,
 * and an upload time that appears only when the page type is "uploadHistoryActivity". Each row
 * keeps a RowViewHolder in its tag, so a recycled row reuses its view lookups. Each row also
 * stores its bean on the name text, which lets one shared click listener recover the tapped row's
 * bean. Clicking a row opens PackageImagesActivity for approved packages and shows a toast for the
 * rest.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.packages.PackageImagesActivity;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBean;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.ResourceConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WarehousePackagesAdapter extends BaseAdapter implements ResourceConstants {
	/**
	 * The context, list and page type are held only weakly, so the caller must keep them strongly
	 * reachable while the list is shown; once any of them is collected, get() returns null and the
	 * methods below fail.
	 */
	private WeakReference<Context> mContext;
	private WeakReference<ArrayList<WarehousePackageBean>> datas;
	private WeakReference<String> pageType;

	public WarehousePackagesAdapter(Context context, ArrayList<WarehousePackageBean> datas) {
		this.mContext = new WeakReference<Context>(context);
		this.datas = new WeakReference<ArrayList<WarehousePackageBean>>(datas);
	}
	
	/**
	 * Only this constructor sets pageType; with the two-argument constructor it stays null, and
	 * getView treats null as not being the upload history page.
	 */
	public WarehousePackagesAdapter(Context context, ArrayList<WarehousePackageBean> datas, String pageType) {
		this.mContext = new WeakReference<Context>(context);
		this.datas = new WeakReference<ArrayList<WarehousePackageBean>>(datas);
		this.pageType = new WeakReference<String>(pageType);
	}

	@Override
	public int getCount() {
		return datas.get().size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RowViewHolder wrapper;
		if (row == null) {
			// The row is inflated without being attached to a parent, hence the suppressed lint
			// warning. A holder is created only for a new row and is kept in the tag, so later
			// recycles skip the lookups.
			row = LayoutInflater.from(mContext.get()).inflate(R.layout.item_bean_warehouse_package_search, null, false);
			wrapper = new RowViewHolder(row);
			row.setTag(wrapper);
		} else {
			wrapper = (RowViewHolder) row.getTag();
		}
		TextView nameTv = wrapper.getNameText();
		TextView rewardTv = wrapper.getRewardText();
		TextView weightTv = wrapper.getWeightText();
		TextView packCodeTv = wrapper.getPackCodeText();
		TextView locationTv = wrapper.getLocationText();
		ImageView picStateIv = wrapper.getPicStateImage();
		LinearLayout ll_upload_time = wrapper.getUploadTimeLayout();
		TextView tv_upload_time = wrapper.getUploadTimeText();
		TextView tvCamera = wrapper.getCameraText();
		WarehousePackageBean bean = this.datas.get().get(position);
		nameTv.setText(bean.getProductName());
		// The bean is kept on the name view because rowItemClick is shared by all rows and reads
		// it back from here to learn which package was tapped.
		nameTv.setTag(bean);
		rewardTv.setText(bean.getRewardScore() + "积分");
		weightTv.setText(PriceFormatter.formatAmountThreeDecimals(Double.valueOf(bean.getWeight())) + "吨");
		// The null check covers the two-argument constructor. Visibility is set in both branches
		// because the row may be recycled, and its earlier state would otherwise remain.
		if(pageType != null && pageType.get().equals("uploadHistoryActivity")) {
			ll_upload_time.setVisibility(View.VISIBLE);
			tv_upload_time.setText("上传时间：" + bean.getCreateTime());
		} else {
			ll_upload_time.setVisibility(View.GONE);
		}
		packCodeTv.setText(bean.getPackCode());
		// An empty location hides the label instead of showing the prefix with nothing after it;
		// the text is also cleared so a recycled row keeps no stale value.
		if (!bean.getLocation().equals("")) {
			locationTv.setText("库位: " + bean.getLocation());
			locationTv.setVisibility(View.VISIBLE);
		} else {
			locationTv.setText("");
			locationTv.setVisibility(View.GONE);
		}
		// A picState of 0 clears the image and shows the camera label. Any other value is used
		// directly as an index into buttonIcons from ResourceConstants, so it must lie within that
		// array; for example, picState 2 shows buttonIcons[2].
		if(bean.getPicState() == 0) {
			picStateIv.setImageBitmap(null);
			tvCamera.setVisibility(View.VISIBLE);
		} else {
			tvCamera.setVisibility(View.GONE);
			picStateIv.setImageResource(buttonIcons[bean.getPicState()]);
			picStateIv.setVisibility(View.VISIBLE);
		}
		
		row.setOnClickListener(rowItemClick);
		
		return row;
	}
	
	/**
	 * Caches each child view of one row on first request, so each id is looked up at most once; an
	 * instance lives in the row's tag for as long as the row is recycled.
	 */
	class RowViewHolder {
		private View rowView;
		private TextView nameText;
		private TextView rewardText;
		private TextView weightText;
		private TextView packCodeText;
		private TextView locationText;
		private ImageView picStateImage;
		private TextView cameraText;
		private TextView uploadTimeText;
		private LinearLayout uploadTimeLayout;
		
		public RowViewHolder(View row) {
			rowView = row;
		}

		public TextView getNameText() {
			if (nameText == null) {
				nameText = (TextView) rowView.findViewById(R.id.tv_name);
			}
			return nameText;
		}

		public TextView getRewardText() {
			if (rewardText == null) {
				rewardText = (TextView) rowView.findViewById(R.id.tv_reward);
			}
			return rewardText;
		}

		public TextView getWeightText() {
			if (weightText == null) {
				weightText = (TextView) rowView.findViewById(R.id.tv_weight);
			}
			return weightText;
		}
		
		public TextView getPackCodeText() {
			if (packCodeText == null) {
				packCodeText = (TextView) rowView.findViewById(R.id.tv_pack_code);
			}
			return packCodeText;
		}

		public TextView getLocationText() {
			if (locationText == null) {
				locationText = (TextView) rowView.findViewById(R.id.tv_pack_location);
			}
			return locationText;
		}
		
		public ImageView getPicStateImage() {
			if (picStateImage == null) {
				picStateImage = (ImageView) rowView.findViewById(R.id.iv_pic_state);
			}
			return picStateImage;
		}
		
		public TextView getCameraText() {
			if (cameraText == null) {
				cameraText = (TextView) rowView.findViewById(R.id.tvCamera);
			}
			return cameraText;
		}
		
		public TextView getUploadTimeText() {
			if (uploadTimeText == null) {
				uploadTimeText = (TextView) rowView.findViewById(R.id.tv_upload_time);
			}
			return uploadTimeText;
		}
		
		public LinearLayout getUploadTimeLayout() {
			if (uploadTimeLayout == null) {
				uploadTimeLayout = (LinearLayout) rowView.findViewById(R.id.ll_upload_time);
			}
			return uploadTimeLayout;
		}
	}
	
	private View.OnClickListener rowItemClick = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			// Finds the tapped row's name view and reads back the bean that getView stored there,
			// so the bean matches the row's current contents even after recycling.
			WarehousePackageBean bean = (WarehousePackageBean) view.findViewById(R.id.tv_name).getTag();
			// Only approved packages open the image screen, with the pack id passed as an extra;
			// other packages get a permission message instead.
			if(bean.isApproved()) {
				Intent intn = new Intent(mContext.get(), PackageImagesActivity.class);
				intn.putExtra(PackageImagesActivity.EXTRA_PACK_ID, bean.getPackId());
				Context context = mContext.get();
				if (!(context instanceof Context)) {
					context.startActivity(intn);
				} else {
					VdsAgent.startActivity(context, intn);
				}
			} else {
				DialogUtils.showToast(mContext.get(), mContext.get().getString(R.string.package_image_permission));
			}
		}
	};
}
