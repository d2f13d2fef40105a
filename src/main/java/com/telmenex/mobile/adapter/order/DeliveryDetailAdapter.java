/*
 * Backs a read-only list of MyLogisticDetailBean items. getView inflates or recycles a row, and
 * DetailViewHolder.bind rewrites every field of it, so nothing from a previous item remains. There
 * are no click handlers; the adapter only shows the list given to the constructor or to
 * updateListView.
 */
package com.telmenex.mobile.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.order.MyLogisticDetailBean;
import com.telmenex.mobile.framework.utility.StringHelper;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

public class DeliveryDetailAdapter extends BaseAdapter {

    private ArrayList<MyLogisticDetailBean> list;

    private Context mContext;

    public DeliveryDetailAdapter(Context context, ArrayList<MyLogisticDetailBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws, so positions then index into the new list.
     */
    public void updateListView(ArrayList<MyLogisticDetailBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids are not tied to any item across updates.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        DetailViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.frame_deliverydetail_item, null);
            viewHolder = new DetailViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DetailViewHolder) view.getTag();
        }
        MyLogisticDetailBean bean = list.get(position);
        viewHolder.bind(bean, position);
        return view;
    }

    /**
     * Holds the row's views, found once per inflated row. As an inner class it can read the
     * adapter's current list size in bind.
     */
    final class DetailViewHolder {
        ImageView lightIcon;
        TextView shopSignText;
        TextView specText;
        TextView weightText;
        TextView productNameText;
        TextView manufacturerText;
        TextView packCodeText;
        TextView resourcePackCodeText;
        View spaceView;

        public DetailViewHolder(View view) {
            shopSignText = (TextView) view.findViewById(R.id.tv_shop_sign);
            lightIcon = (ImageView) view.findViewById(R.id.iv_light);
            specText = (TextView) view.findViewById(R.id.tv_spec);
            weightText = (TextView) view.findViewById(R.id.tv_weight);
            productNameText = (TextView) view.findViewById(R.id.tv_productname);
            manufacturerText = (TextView) view.findViewById(R.id.tv_manufacturer);
            packCodeText = (TextView) view.findViewById(R.id.tv_packcode);
            resourcePackCodeText = (TextView) view.findViewById(R.id.tv_resource_packcode);
            spaceView = view.findViewById(R.id.view_space);
        }

        public void bind(MyLogisticDetailBean bean, int position) {
            // The shop sign goes through StringHelper.truncateToLimit with a limit of 30. The
            // status icon is a drawable resource id that the bean gives for its status.
            shopSignText.setText(StringHelper.truncateToLimit(bean.getShopSign(), 30));
            lightIcon.setImageResource(bean.getResourceFromStatus());
            specText.setText(bean.getSpec());
            weightText.setText(String.format("%s吨",
                    PriceFormatter.formatAmountThreeDecimals(bean.getWeight())));
            productNameText.setText(bean.getProductName());
            packCodeText.setText(bean.getPackCode());
            manufacturerText.setText(bean.getManufacturer());
            resourcePackCodeText.setText(bean.getFactoryResCode());
            // Hides the spacer only under the last item; for example, with 5 items only position 4
            // hides it. Both branches are set because holders are reused for other positions.
            if (position == list.size() - 1) {
                spaceView.setVisibility(View.GONE);
            } else {
                spaceView.setVisibility(View.VISIBLE);
            }
        }
    }
}
