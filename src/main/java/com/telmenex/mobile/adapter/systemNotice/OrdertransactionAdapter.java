package com.telmenex.mobile.adapter.systemNotice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.settings.OrdertransactionBean;

import java.util.ArrayList;

/**
 * The messages of one category (orders, payment reminders, logistics, system): text, time and
 * the order they name.
 */
public class OrdertransactionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrdertransactionBean> lists;

    public OrdertransactionAdapter(Context context, ArrayList<OrdertransactionBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void updateListView(ArrayList<OrdertransactionBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_transaction, parent, false);
        }
        OrdertransactionBean bean = lists.get(position);
        ((TextView) convertView.findViewById(R.id.tv_transaction_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.tv_transaction_time)).setText(bean.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_transaction_order)).setText(bean.getOrderCode());
        return convertView;
    }
}
