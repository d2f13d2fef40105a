/*
 * Lists nearby warehouses with name, address, phone and distance, and sends a row tap to a
 * warehouse page. The context, the list and the searchFor mode are each held through a weak
 * reference and read with get() when used. getView stores the row's AddressBean as the tag of the
 * name text view and sets one shared listener on the whole row. On a tap the listener reads that
 * tag and opens WarehousePackagesActivity for an approved warehouse, or
 * WarehouseSearchResultActivity by name otherwise. In "packages" mode a user who is not logged in
 * is sent to LoginActivity instead.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchResultActivity;
import com.telmenex.mobile.activity.warehouse.packages.WarehousePackagesActivity;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class NearlyWarehouseAdpater extends BaseAdapter {
	private WeakReference<Context> mContext;
	private WeakReference<ArrayList<AddressBean>> mlist = null;
	private WeakReference<String> searchFor;
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Both branches end in the same approved/unapproved routing and differ only in the
			// login check. Any mode other than "packages", including a null string, goes straight
			// to routing.
			if (null != searchFor && "packages".equals(searchFor.get())) {
				if (!CommonUtils.isLoggedIn()) {
					IntentUtils.startActivity(mContext.get(), LoginActivity.class, null);
				} else {
					// The listener is set on the row, so v is the row, and the name view found
					// inside it holds the bean bound last.
					TextView nameText = (TextView) v.findViewById(R.id.tvWarehouseName);
					AddressBean bean = (AddressBean) nameText.getTag();
					if(bean.isApproved()) {
						Bundle bundle = new Bundle();
						// For an approved warehouse, a WarehouseInfoCardBean built from name,
						// address and code is passed as a parcelable under the key
						// "WarehousePackagesActivity".
						WarehouseInfoCardBean warehouseInfo = new WarehouseInfoCardBean(bean.getName(), bean.getAddress(), bean.getWareHouseCode());
						bundle.putParcelable("WarehousePackagesActivity", warehouseInfo);
						IntentUtils.startActivity(mContext.get(), WarehousePackagesActivity.class, bundle);
					} else {
						Bundle bundle = new Bundle();
						// For a warehouse that is not approved, only the name is passed, under the
						// key "WarehouseSearchResultActivity".
						bundle.putString("WarehouseSearchResultActivity", bean.getName());
						IntentUtils.startActivity(mContext.get(), WarehouseSearchResultActivity.class, bundle);
					}
				}
			} else {
				// This is the same routing as the login branch above, with the login check
				// skipped.
				TextView nameText = (TextView) v.findViewById(R.id.tvWarehouseName);
				AddressBean bean = (AddressBean) nameText.getTag();
				if(bean.isApproved()) {
					Bundle bundle = new Bundle();
					WarehouseInfoCardBean warehouseInfo = new WarehouseInfoCardBean(bean.getName(), bean.getAddress(), bean.getWareHouseCode());
					bundle.putParcelable("WarehousePackagesActivity", warehouseInfo);
					IntentUtils.startActivity(mContext.get(), WarehousePackagesActivity.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("WarehouseSearchResultActivity", bean.getName());
					IntentUtils.startActivity(mContext.get(), WarehouseSearchResultActivity.class, bundle);
				}
			}
		}
	};
	
	public NearlyWarehouseAdpater(Context context, ArrayList<AddressBean> list, String searchFor) {
		mContext = new WeakReference<Context>(context);
		mlist = new WeakReference<ArrayList<AddressBean>>(list);
		this.searchFor = new WeakReference<String>(searchFor);
	}
	
	public void updateListView(ArrayList<AddressBean> list) {
		// Clearing drops only this adapter's handle; the old list object itself is left as it was.
		mlist.clear();
		mlist = new WeakReference<ArrayList<AddressBean>>(list);
		notifyDataSetChanged();
	}
	
	public ArrayList<AddressBean> getList(){
		return mlist.get();
	}

	@Override
	public int getCount() {
		return mlist.get().size();
	}

	@Override
	public AddressBean getItem(int arg0) {
		return mlist.get().get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		NearlyWarehouseViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new NearlyWarehouseViewHolder();
			convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.item_nearlywarehouse_view, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvWarehouseName);
			viewHolder.addressText = (TextView) convertView.findViewById(R.id.tvWarehouseAddress);
			viewHolder.phoneText = (TextView) convertView.findViewById(R.id.tvWarehousePhone);
			viewHolder.distanceText = (TextView) convertView.findViewById(R.id.tvWarehouseDistance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NearlyWarehouseViewHolder) convertView.getTag();
		}

		AddressBean model = mlist.get().get(position);
		viewHolder.nameText.setText(model.getName());
		viewHolder.addressText.setText(model.getAddress());
		// Builds the phone_name string, three spaces, then the phone; a label L and phone P give
		// "L   P".
		viewHolder.phoneText.setText(String.format("%s   %s", mContext.get().getResources().getString(R.string.phone_name), model.getPhone()));
		// Appends km directly to the distance string, so "2.5" shows as "2.5km".
		viewHolder.distanceText.setText(String.format("%skm", model.getDistanceString()));
		// The tag is reset on each bind, so a recycled row routes to the warehouse it currently
		// shows.
		viewHolder.nameText.setTag(model);
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

	final class NearlyWarehouseViewHolder {
		TextView nameText;
		TextView addressText;
		TextView phoneText;
		TextView distanceText;
	}
}
