/*
 * Binds ranking rows to a list item layout. Each row shows a shop sign, the weight with three
 * decimals followed by "吨", and the amount after "￥". The adapter keeps the caller's list by
 * reference, so MainFrame1 can clear and refill gradeList and call notifyDataSetChanged to show
 * new rows.
 */
package com.telmenex.mobile.activity.bulletin.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.bulletin.baen.MainListBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.List;

public class MainListAdapter extends BaseAdapter {
    private List<MainListBean> listBeans;
    private Context context;

    public MainListAdapter(Context ctx, List<MainListBean> list) {
        listBeans = list;
        context = ctx;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder {
        TextView gradeText;
        TextView purchaseText;
        TextView priceText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainListBean listBean = listBeans.get(position);
        ViewHolder listViewHolder;
        // Only a view tagged with a ViewHolder is reused; anything else is inflated fresh.
        if (convertView != null && convertView.getTag() != null) {
            listViewHolder = (ViewHolder) convertView.getTag();
        } else {
            listViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_main_fragment,
                    parent, false);

            listViewHolder.gradeText = (TextView) convertView.findViewById(R.id.tv_grade);
            listViewHolder.purchaseText = (TextView) convertView.findViewById(R.id.tv_purchase);
            listViewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(listViewHolder);
        }

        listViewHolder.gradeText.setText(listBean.getShopSign());

        // The weight is converted with Double.valueOf before formatting to three decimals, then
        // "吨" is appended.
        listViewHolder.purchaseText.setText(String.format("%s吨",
                PriceFormatter.formatAmountThreeDecimals(Double.valueOf(listBean.getWeight()))));
        // %S upper-cases the amount's text form, which leaves its digits unchanged.
        listViewHolder.priceText.setText(String.format("￥%S", listBean.getAmount()));

        return convertView;
    }
}
