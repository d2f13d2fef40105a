/*
 * Supplies a fixed set of three recommended-service labels to the grid in a category header, each
 * with its own background drawable and text. The order of the rows must match the
 * position-to-keyword mapping in the header's click listener, because that listener decodes clicks
 * by position alone.
 */
package com.telmenex.mobile.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;

public class RecommendServiceAdapter extends BaseAdapter {

    private Context mContext;

    public RecommendServiceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at three and does not depend on any data.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data, and the label for each row comes from its position in getView.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_service, null);
            viewHolder = new RecommendViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendViewHolder) convertView.getTag();
        }

        // Position 0, 1 and 2 each get a fixed drawable and label, and any other position would
        // keep whatever a recycled view last showed.
        if (position == 0) {
            viewHolder.label.setBackgroundResource(R.drawable.icon_listlvdeng);
            viewHolder.label.setText("绿灯");
        } else if (position == 1) {
            viewHolder.label.setBackgroundResource(R.drawable.icon_listzhibaoshu);
            viewHolder.label.setText("质保书");
        } else if (position == 2) {
            viewHolder.label.setBackgroundResource(R.drawable.icon_listkerongzi);
            viewHolder.label.setText("可融资");
        }
        return convertView;
    }

    class RecommendViewHolder {
        TextView label;

        public RecommendViewHolder(View view) {
            this.label = (TextView) view.findViewById(R.id.text_name);
        }
    }
}
