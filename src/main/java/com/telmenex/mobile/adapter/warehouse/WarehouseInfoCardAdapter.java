/*
 * Binds each WarehouseInfoCardBean into a card row, reusing rows and caching child lookups in a
 * holder that finds each view the first time it is asked for. Click callbacks go to a
 * PackagePositionCallback that setIWarehouseInfoCardListener stores and that is read only when a
 * tap happens, so it must be set before cards can be tapped. setHasPadding decides whether getView
 * clears the rl_main padding. Rows already shown keep their look until they are rebound. The list
 * is held by reference and not copied.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

/**
 * Warehouse cards show name, address, piece count and weight. The favourite icon reports the row
 * position as onFavoriteClick, and the content area reports it as onCardClick.
 */
public class WarehouseInfoCardAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<WarehouseInfoCardBean> datas;
	private PackagePositionCallback listener;
	private boolean hasPadding = true; // 是否列表 有左右padding

	@SuppressWarnings("unchecked")
	public WarehouseInfoCardAdapter(
			Context context,
			ArrayList<WarehouseInfoCardBean> datas) {
		this.mContext = context;
		this.datas = datas;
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
		return 0;
	}

	public void setHasPadding(boolean hasPadding) {
		this.hasPadding = hasPadding;
	}

	public void setIWarehouseInfoCardListener(
			PackagePositionCallback listener) {
		this.listener = listener;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		WarehouseInfoCardViewHolder wrapper;
		if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(R.layout.item_bean_warehouse, null, false);
            wrapper = new WarehouseInfoCardViewHolder(row);
            row.setTag(wrapper);
        } else {
        	wrapper = (WarehouseInfoCardViewHolder) row.getTag();
        }
    	
        // The bean is read fresh from the list at this position on every bind, so changes to the
        // list show after the owning view is refreshed.
        WarehouseInfoCardBean warehouseInfoCard = datas.get(position);

        TextView nameTv = wrapper.getNameText();
        TextView addressTv = wrapper.getAddressText();
        TextView detailsTv = wrapper.getDetailsText();
        ImageView favoriteIv = wrapper.getFavoriteImage();
        RelativeLayout contentRl = wrapper.getContentLayout();

        RelativeLayout mainRl = wrapper.getMainLayout();

        nameTv.setText(warehouseInfoCard.getWarehouseName());
        addressTv.setText(warehouseInfoCard.getWarehouseAddress());
		// The warehouse_details_weight string is filled with the piece count and the weight,
		// formatted by formatAmountThreeDecimals.
		detailsTv.setText(mContext
				.getResources()
				.getString(
						R.string.warehouse_details_weight,
						warehouseInfoCard.getPiece(),
						PriceFormatter.formatAmountThreeDecimals(warehouseInfoCard
								.getWeight())));

		boolean isFavorite = warehouseInfoCard.getIsFavorite();
        // isFavorite picks icon_shoucang, otherwise icon_shoucang_n. Both branches set an image,
        // so a recycled row never keeps the previous card's icon.
        if(isFavorite) {
        	favoriteIv.setImageResource(R.drawable.icon_shoucang);
        } else {
        	favoriteIv.setImageResource(R.drawable.icon_shoucang_n);
        }
        // The icon and content listeners are replaced on each bind, so each one captures this
        // call's final position and reports the row as it is now.
        favoriteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				listener.onFavoriteClick(position);
			}
		});
        
        contentRl.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				listener.onCardClick(position);
			}
		});
        
        // Padding is only cleared here and never set back. A row bound while hasPadding was false
        // keeps zero padding when it is reused, even after the flag returns to true.
        if (!hasPadding) {
			mainRl.setPadding(0, 0, 0, 0);
		}
        
		return row;
	}
	
	class WarehouseInfoCardViewHolder {
		private View row;
        private TextView nameText;
        private TextView addressText;
        private TextView detailsText;
        private ImageView favoriteImage;
        private RelativeLayout contentLayout;
        private RelativeLayout mainLayout;

        public WarehouseInfoCardViewHolder(View row) {
            this.row = row;
        }

        /**
         * Each getter below does its lookup only once per row and returns the cached view after
         * that.
         */
        public TextView getNameText() {
            if (nameText == null) {
            	nameText = (TextView) row.findViewById(R.id.tv_name);
            }
            return nameText;
        }
        
        public TextView getAddressText() {
            if (addressText == null) {
            	addressText = (TextView) row.findViewById(R.id.tv_address);
            }
            return addressText;
        }
        
        public TextView getDetailsText() {
            if (detailsText == null) {
            	detailsText = (TextView) row.findViewById(R.id.tv_details);
            }
            return detailsText;
        }
        
        public ImageView getFavoriteImage() {
            if (favoriteImage == null) {
            	favoriteImage = (ImageView) row.findViewById(R.id.iv_favorite);
            }
            return favoriteImage;
        }
        
        public RelativeLayout getContentLayout() {
            if (contentLayout == null) {
            	contentLayout = (RelativeLayout) row.findViewById(R.id.rl_content);
            }
            return contentLayout;
        }
        
        public RelativeLayout getMainLayout() {
            if (mainLayout == null) {
            	mainLayout = (RelativeLayout) row.findViewById(R.id.rl_main);
            }
            return mainLayout;
        }
		
	}
}
