/*
 * Lists filter strings as checkable rows with at most one selected position, where -1 means none.
 * setSelectedPosition records the choice and redraws. getView then marks only that row checked,
 * with the selected background and white text, and draws the rest in black on the normal
 * background. getSelectedItem returns the chosen string, or null when nothing is selected.
 */
package com.telmenex.mobile.adapter.pickup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.utility.StringHelper;

import java.util.ArrayList;

public class PickupFilterInfoAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> datas;
    /**
     * Starts at -1, so nothing is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public PickupFilterInfoAdapter(Context context, ArrayList<String> result) {
        this.mContext = context;
        this.datas = result;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A redraw is needed because the checked state is applied only inside getView.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedItem() {
        if (selectedPosition == -1) {
            return null;
        }
        // Any position other than -1 is passed straight to getItem, so it must lie within the
        // list.
        return getItem(selectedPosition);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        FilterItemViewHolder viewHolder;

        View itemView = convertView;
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with no parent and attach set to false; the SuppressLint above silences the
            // lint warning about the null root.
            itemView = inflater.inflate(R.layout.item_pickup_filter, null,
                    false);
            viewHolder = new FilterItemViewHolder(itemView);
            itemView.setTag(viewHolder);

        } else {
            viewHolder = (FilterItemViewHolder) itemView.getTag();
        }
        CheckedTextView checkedTv = viewHolder.getCheckedTv();
        // Text is shortened by StringHelper.truncateShort for display only; the full string stays
        // in datas and is what getSelectedItem returns.
        checkedTv.setText(StringHelper.truncateShort(datas.get(position)));
        // Both branches set the state because a recycled row may still be checked from its earlier
        // position: with selectedPosition 2, only row 2 ends up checked.
        if (position == selectedPosition) {
            checkedTv.setChecked(true);
        } else {
            checkedTv.setChecked(false);
        }
        if (checkedTv.isChecked()) {
            checkedTv.setBackgroundResource(R.drawable.filter_item_selected);
            checkedTv.setTextColor(mContext.getResources()
                    .getColor(R.color.white));
        } else {
            checkedTv.setBackgroundResource(R.drawable.filter_item_normal);
            checkedTv.setTextColor(mContext.getResources().getColor(
                    R.color.black));
        }

        return itemView;
    }

    class FilterItemViewHolder {
        private View rowView;
        CheckedTextView checkedTv;

        public FilterItemViewHolder(View row) {
            this.rowView = row;
        }

        public CheckedTextView getCheckedTv() {
            // The CheckedTextView is looked up on first access and cached for later binds of this
            // row.
            if (checkedTv == null) {
                checkedTv = (CheckedTextView) rowView.findViewById(R.id.btn_item_pickup_filter);
            }
            return checkedTv;
        }
    }
}
