/*
 * Shows order tag rules in a grid, each cell a label with a small icon on its left chosen by rule
 * type. The constructor flattens the rules for the requested type codes from
 * OrderTagRule.getOrderTagRule into one list, keeping the order of the codes and of each code's
 * rules. The isPurchase flag decides which rules are kept and whether each cell shows the purchase
 * name or the sales name.
 */
package com.telmenex.mobile.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.order.OrderTagRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * @Description: 订单标签适配器
 */

public class OrderTagGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<OrderTagRule> mOrderTagRules;
	/**
	 * Fixed at construction; it drives both the filtering in the constructor and the label chosen
	 * in getView.
	 */
	private boolean isPurchase;
	
	public OrderTagGridAdapter(Context mContext, int[] mTypes, boolean isPurchase) {
		this.isPurchase = isPurchase;
		this.mContext = mContext;
		mOrderTagRules = new ArrayList<OrderTagRule>();
		Map<String, List<OrderTagRule>> mMap = OrderTagRule.getOrderTagRule();
		for (int i = 0; i < mTypes.length; i++) {
			// Map keys are the type codes as strings, e.g. mTypes {1, 3} looks up "1" and then
			// "3". A code with no entry adds nothing.
			List<OrderTagRule> mRules = mMap.get(mTypes[i]+"");
			if(mRules != null){
				for (int j = 0; j < mRules.size(); j++) {
					// In purchase mode a rule with a non-empty purchase name is kept. Otherwise
					// the sales-name test decides, and in purchase mode that test also keeps a
					// rule whose purchase name is empty but whose sales name is set.
					if(isPurchase && !mRules.get(j).getPurchaseName().equals("")){
						mOrderTagRules.add(mRules.get(j));
					}else if(!mRules.get(j).getSalesName().equals("")){
						mOrderTagRules.add(mRules.get(j));
					}
					
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return mOrderTagRules.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderTagRules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new cell; convertView is not reused.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_order_tag, null);
		TextView mTextView = (TextView) convertView.findViewById(R.id.tv_order_tag);
		if(isPurchase){
			mTextView.setText(mOrderTagRules.get(position).getPurchaseName());
		}else{
			mTextView.setText(mOrderTagRules.get(position).getSalesName());
		}
		Drawable mDrawable = null;
		// Rule types 1 to 4 each select one tag drawable.
		switch (mOrderTagRules.get(position).getType()) {
		case 1:
			mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_zhifu);
			break;
		case 2:
			mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_dingdan);
			break;
		case 3:
			mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_ziyuan);
			break;
		case 4:
			mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_qita);
			break;

		default:
			break;
		}
		// setCompoundDrawables draws with the bounds given, here a 25 × 25 px box, placed 6 px
		// left of the text.
		mDrawable.setBounds(0, 0, 25, 25);
		mTextView.setCompoundDrawables(mDrawable, null, null, null);
		mTextView.setCompoundDrawablePadding(6);
		return convertView;
	}

	
	
	

}
