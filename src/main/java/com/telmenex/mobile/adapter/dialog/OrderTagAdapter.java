/*
 * Builds a list of order tag rules from an array of tag codes and shows each rule as a row with a
 * title, a description and a type icon. The constructor looks up each code as a string key in the
 * map from OrderTagRule.getOrderTagRule(), keeping rules in code order and then in rule order.
 * getView picks the purchase or sales name and description by the isPurchase flag set at
 * construction. The list is built once and never changed afterwards.
 */
package com.telmenex.mobile.adapter.dialog;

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

public class OrderTagAdapter extends BaseAdapter{
    private List<OrderTagRule> mOrderTagRules;

    private Context mContext;
    private boolean isPurchase;

    public OrderTagAdapter(Context context, int[] source, boolean isPurchase){

        this.isPurchase = isPurchase;
        this.mContext = context;
        mOrderTagRules = new ArrayList<>();
        Map<String, List<OrderTagRule>> tagRules = OrderTagRule.getOrderTagRule();

        for (int i = 0; i < source.length; i++){
            // Codes are turned into string keys, and codes with no entry are skipped: source {1,
            // 7} with no "7" key yields only the rules under "1".
            List<OrderTagRule> mRules = tagRules.get(source[i]+"");
            if (mRules!=null) {
                for (int j = 0; j < mRules.size(); j++) {

                        // In purchase mode a rule with a purchase name is kept. If that name is
                        // empty, the else branch keeps it when its sales name is non-empty. In
                        // sales mode only the sales name decides.
                        if (isPurchase && ! mRules.get(j).getPurchaseName().equals("")){
                            mOrderTagRules.add(mRules.get(j));
                        }else if (! mRules.get(j).getSalesName().equals("")){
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderTagHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_tag, null);
            viewHolder = new OrderTagHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (OrderTagHolder) convertView.getTag();
        }
        if (isPurchase) {
            viewHolder.titleTv.setText(mOrderTagRules.get(position).getPurchaseName());
            viewHolder.descTv.setText(mOrderTagRules.get(position).getPurchaseDesc());
        }else {
            viewHolder.titleTv.setText(mOrderTagRules.get(position).getSalesName());
            viewHolder.descTv.setText(mOrderTagRules.get(position).getSalesDesc());
        }

        Drawable mDrawable = null;
        // Type values 1 to 4 each select one icon.
        switch (mOrderTagRules.get(position).getType()) {
            case 1:
                mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_zhifu_da);
                break;
            case 2:
                mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_dingdan_da);
                break;
            case 3:
                mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_ziyuan_da);
                break;
            case 4:
                mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_qita_da);
                break;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to 30 by
        // 30 pixels.
        mDrawable.setBounds(0,0,30,30);
        viewHolder.titleTv.setCompoundDrawables(mDrawable, null, null, null);
        viewHolder.titleTv.setCompoundDrawablePadding(20);

        return convertView;
    }



    /**
     * Looks up both text views once, when the row is inflated.
     */
    class OrderTagHolder{
        TextView titleTv;
        TextView descTv;

        public OrderTagHolder(View convertView){
            titleTv = (TextView) convertView.findViewById(R.id.tv_order_title);
            descTv = (TextView) convertView.findViewById(R.id.tv_order_desc);
        }
    }
}
