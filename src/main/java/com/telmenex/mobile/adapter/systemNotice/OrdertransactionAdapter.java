/*
 * List adapter over one category's messages. Each row shows an OrdertransactionBean's content,
 * creation time and order code, with its views kept in a ViewHolder in the row's tag so that
 * recycled rows skip the lookups. updateListView swaps in a new list and redraws.
 */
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

    /**
     * Keeps the reference it is given, not a copy, so the adapter sees later changes to that list.
     */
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
        // position must lie inside the list; a position out of range makes get throw.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use a row is inflated and its three text views are looked up once; later binds
        // read them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_transaction, parent, false);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.tv_transaction_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_transaction_time);
            holder.order = (TextView) convertView.findViewById(R.id.tv_transaction_order);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrdertransactionBean bean = lists.get(position);
        // Content, time and order code are shown exactly as the bean holds them, with no
        // formatting here.
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getCreateTime());
        holder.order.setText(bean.getOrderCode());
        return convertView;
    }

    final class ViewHolder {
        TextView content;
        TextView time;
        TextView order;
    }
}
