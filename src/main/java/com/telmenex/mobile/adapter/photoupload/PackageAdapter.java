/*
 * Shows a list of PackageBean rows for photo upload, each with reward score, warehouse, package
 * code, product, weight and an optional location. getView reuses recycled rows through a
 * PackageViewHolder stored as the row tag, and bind refills that holder and stores the bean as the
 * camera button's tag. Tapping the row or the camera button runs the same check. A logged-in user
 * with an approved package opens PackageImagesActivity for its pack id, an unapproved package
 * shows a toast, and a user who is not logged in is sent to LoginActivity. updateList swaps the
 * backing list and triggers a redraw.
 */
package com.telmenex.mobile.adapter.photoupload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.warehouse.packages.PackageImagesActivity;
import com.telmenex.mobile.entity.photoupload.PackageBean;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.ResourceConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 首页包裹列表的Adapter
 */

public class PackageAdapter extends BaseAdapter implements
		ResourceConstants {

	private View.OnClickListener rowItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			PackageBean bean = (PackageBean) view.findViewById(R.id.tv_name).getTag();
			Intent intn = new Intent(mContext.get(), PackageImagesActivity.class);
			intn.putExtra(PackageImagesActivity.EXTRA_PACK_ID, bean.getPackId());
			mContext.get().startActivity(intn);
		}
	};
	/**
	 * Held weakly so the adapter alone does not keep the Context from being collected; the
	 * inflater, resources and activity launches all read it through get().
	 */
	private WeakReference<Context> mContext;
	private ArrayList<PackageBean> datas;

	public PackageAdapter(Context context, ArrayList<PackageBean> datas) {
		mContext = new WeakReference<Context>(context);
		this.datas = datas;
	}

	/**
	 * Replaces the list reference rather than copying into it, then notifies the view so getCount
	 * and getView read the new data.
	 */
	public void updateList(ArrayList<PackageBean> datas){
		this.datas = datas;
		this.notifyDataSetChanged();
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
		// Ids are just positions, so they change when the list is reordered or replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PackageViewHolder viewHolder;
		View relativeLayout = convertView;
		// A null convertView means no row is available for reuse: inflate a new one and attach its
		// holder as the tag, so later recycles skip the findViewById lookups.
		if (relativeLayout == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext.get());
			relativeLayout = inflater.inflate(R.layout.item_upload_home_package,
					null);

			viewHolder = new PackageViewHolder(relativeLayout);
			relativeLayout.setTag(viewHolder);
		} else {
			viewHolder = (PackageViewHolder) relativeLayout.getTag();
		}
		PackageBean bean = datas.get(position);
		// Binding runs on every call, new or recycled, so a reused row never keeps the previous
		// bean's text, tag or visibility.
		viewHolder.bind(bean,position);
		return relativeLayout;
	}

	/**上传页面首页包裹列表的ViewHolder*/
	class PackageViewHolder {
		TextView cameraTv;//拍照上传的操作按钮
		TextView scoreTv;//积分信息
		TextView warehouseNameTv;//仓库名称
		TextView weightTv;//重量信息
		TextView productNameTv;//商品名称
		TextView locationTv;//包裹位置
		TextView packCodeTv;//包裹号
		View spaceView;

		public PackageViewHolder(View view) {

			cameraTv = (TextView) view.findViewById(R.id.tvCamera);
			scoreTv = (TextView) view.findViewById(R.id.tvScore);
			warehouseNameTv = (TextView) view.findViewById(R.id.tvWarehouseName);
			weightTv = (TextView) view.findViewById(R.id.tvWeight);
			productNameTv = (TextView) view.findViewById(R.id.tvProductName);
			locationTv = (TextView) view.findViewById(R.id.tvPackLocation);
			packCodeTv = (TextView) view.findViewById(R.id.tvPackCode);
			spaceView = view.findViewById(R.id.viewSpace);

			// The bean comes from the button's tag, which bind rewrites each time, so the click
			// acts on the package currently shown in this row.
			cameraTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PackageBean bean = (PackageBean) view.getTag();
					if(CommonUtils.isLoggedIn()){
						if(bean.isApproved()){
							Intent intn = new Intent(mContext.get(), PackageImagesActivity.class);
							intn.putExtra(PackageImagesActivity.EXTRA_PACK_ID, bean.getPackId());
							mContext.get().startActivity(intn);
						}else {
							DialogUtils.showToast(mContext.get(),mContext.get().getString(R.string.package_image_permission));
						}
					}else {
						IntentUtils.startActivity(mContext.get(),LoginActivity.class,null);
					}

				}
			});
			// The whole row delegates to the camera button, so both taps go through the same login
			// and approval checks.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					cameraTv.callOnClick();
				}
			});
		}

		public void bind(PackageBean bean,int position) {
			cameraTv.setTag(bean);
			scoreTv.setText(bean.getRewardScore());
			warehouseNameTv.setText(bean.getWarehouseName());
			packCodeTv.setText(bean.getPackCode());
			productNameTv.setText(bean.getProductName());

			Resources reources = mContext.get().getResources();
			String weightStr = reources.getString(
					R.string.item_weight,PriceFormatter.formatAmountThreeDecimals(Double.valueOf(bean.getWeight())));
			weightTv.setText(weightStr);
			// An empty location hides the line entirely; otherwise it is shown through the
			// location format string.
			if(!bean.getLocation().equals("")){
				locationTv.setText(mContext.get().getResources().getString(R.string.location_fomat,bean.getLocation()));
				locationTv.setVisibility(View.VISIBLE);
			}else {
				locationTv.setVisibility(View.GONE);
			}

			// The spacer below a row is hidden only for the last item: with 5 packages, position 4
			// gets GONE and positions 0 to 3 get VISIBLE.
			if(position == datas.size() - 1) {
				spaceView.setVisibility(View.GONE);
			}else {
				spaceView.setVisibility(View.VISIBLE);
			}

		}
	}
}
