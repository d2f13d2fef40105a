/*
 * List adapter that binds one ServiceBean per row to an icon and a name. Rows are reused through a
 * ViewHolder kept in each row's tag, and updateListView swaps in a new list and redraws.
 */
package com.telmenex.mobile.adapter.products;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.product.ServiceBean;

import java.util.ArrayList;

/**
 * The services a package offers on its detail page: an icon and a name each.
 */
public class ServiceAdpater extends BaseAdapter {

    private Context context;
    private ArrayList<ServiceBean> lists;

    public ServiceAdpater(Context context, ArrayList<ServiceBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces the list reference and redraws; the list passed in is used as it is, not copied.
     */
    public void updateListView(ArrayList<ServiceBean> lists) {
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
        // Rows have no id of their own, so the position stands in as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two views are looked up once; a recycled row brings its
        // holder back in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_service_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_service_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceBean bean = lists.get(position);
        // getImage is used as a drawable resource id, so it must name a drawable.
        holder.icon.setImageResource(bean.getImage());
        holder.name.setText(bean.getName());
        return convertView;
    }

    final class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
