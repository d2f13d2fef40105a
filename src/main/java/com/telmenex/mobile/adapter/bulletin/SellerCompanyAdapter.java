/*
 * Shows a list of SellerCompany rows, each with the company name, total orders and total weight,
 * the two totals followed by a unit character. Rows are recycled, but their TextViews are looked
 * up again on every getView call because no holder is kept. setLists only swaps the data, so
 * redrawing is left to the caller.
 */
package com.telmenex.mobile.adapter.bulletin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.bulletin.SellerCompany;

import java.util.ArrayList;

public class SellerCompanyAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<SellerCompany> lists;

    /**
     * The three TextView fields are reassigned on each getView call and only hold the views of the
     * row bound most recently.
     */
    private TextView tv_company_name;

    private TextView tv_total_weight;

    private TextView tv_total_order;

    public SellerCompanyAdapter(Context context, ArrayList<SellerCompany> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged before the
     * change appears.
     */
    public void setLists(ArrayList<SellerCompany> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public SellerCompany getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_sellercompany_item, null);

        }
        tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
        tv_total_weight = (TextView) convertView.findViewById(R.id.tv_total_weight);
        tv_total_order = (TextView) convertView.findViewById(R.id.tv_total_order);

        SellerCompany sc = lists.get(position);

        tv_company_name.setText(sc.getName());

        // %s formats any value through its string form, so the total is printed as-is and the unit
        // character is appended.
        tv_total_order.setText(String.format("%s单", sc.getTotal_order()));

        tv_total_weight.setText(String.format("%s吨", sc.getTotal_weight()));

        return convertView;
    }
}
