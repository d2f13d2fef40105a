/*
 * Builds rows for a list of HomeStoreBean items, each showing a logo image and the provider and
 * product names. It has the getCount, getItem, getItemId and getView shape of a list adapter but
 * does not extend one. getView inflates item_home_view on first use, caches its three views in a
 * holder on the row's tag, and rebinds them for recycled rows.
 */
package com.telmenex.mobile.adapter.home2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.home.HomeStoreBean;

import java.util.List;

/**
 * Not an Adapter subclass, so an AdapterView cannot use it directly; its owner must call getView
 * itself.
 */
public class HomeStoreAdapter {
    private Context context;

    private LayoutInflater inflater;

    private List<HomeStoreBean> datas;

    public HomeStoreAdapter(Context context, List<HomeStoreBean> mDatas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = mDatas;
    }

    public int getCount() {
        return datas.size();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HomeStoreViewHolder holder = null;
        if (convertView == null) {
            holder = new HomeStoreViewHolder();
            // Inflated against the parent without attaching, so the parent's layout params apply.
            convertView = inflater.inflate(R.layout.item_home_view, parent,
                    false);
            holder.logoView = (ImageView) convertView
                    .findViewById(R.id.homeStoreLogo);
            holder.providerNameView = (TextView) convertView
                    .findViewById(R.id.homeStoreProviderName);
            holder.productNameView = (TextView) convertView
                    .findViewById(R.id.homeStoreProductName);
            convertView.setTag(holder);
        } else {
            holder = (HomeStoreViewHolder) convertView.getTag();
        }
        // BEGIN.bind views with data.
        HomeStoreBean home = datas.get(position);
        // The logo comes from a drawable resource id stored in the bean.
        holder.logoView.setImageResource(home.getResouceId());
        // The bean is kept on the logo view's tag, so whoever reads that tag gets the item the row
        // currently shows.
        holder.logoView.setTag(home);
        holder.providerNameView.setText(home.getProviderName());
        holder.productNameView.setText(home.getProductName());
        // END.
        return convertView;
    }

    /**
     * Cache for the three row views, stored as the row's tag.
     */
    private class HomeStoreViewHolder {
        ImageView logoView;

        TextView providerNameView;

        TextView productNameView;
    }
}
