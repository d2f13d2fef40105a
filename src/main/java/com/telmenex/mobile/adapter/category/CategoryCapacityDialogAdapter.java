/*
 * Adapts a list of ServiceBean entries for a dialog list, showing one row per entry with its
 * image, name and detail text, and reuses row views through a tag-held holder.
 */
package com.telmenex.mobile.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.product.ServiceBean;

import java.util.List;

public class CategoryCapacityDialogAdapter extends BaseAdapter {

    private Context mContext;
    private List<ServiceBean> capacityList;

    public CategoryCapacityDialogAdapter(Context context, List<ServiceBean> list) {
        this.mContext = context;
        this.capacityList = list;
    }

    @Override
    public int getCount() {
        return capacityList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ServiceBean, so callers of getItem get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CapacityViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated only when the list offers no recycled view, and its holder is
            // stored as the view's tag so later binds skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_category_capacity, null);
            viewHolder = new CapacityViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CapacityViewHolder) convertView.getTag();
        }
        // Each bind reads the same list entry three times, once for each view, so the row always
        // mirrors the current contents of capacityList.
        viewHolder.icon.setImageResource(capacityList.get(position).getImage());
        viewHolder.explanation.setText(capacityList.get(position).getName());
        viewHolder.detail.setText(capacityList.get(position).getDateil());
        return convertView;
    }

    /**
     * Caches the icon and the two text views of one inflated row.
     */
    class CapacityViewHolder {
        ImageView icon;
        TextView explanation;
        TextView detail;

        public CapacityViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.image_Icon);
            this.explanation = (TextView) view.findViewById(R.id.text_Explanation);
            this.detail = (TextView) view.findViewById(R.id.text_detail_context);
        }
    }
}
