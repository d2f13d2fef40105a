/*
 * Item cell for the single-choice grid: a checkbox whose text, tag and checked state the adapter
 * sets on each bind, with text colour following the checked state.
 */
package com.telmenex.mobile.adapter.filter.single.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.product.filter.ItemBean;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    View container;

    public ItemViewHolder(Context context, View itemView, int line) {
        super(itemView);

        checkBox = (CheckBox) itemView.findViewById(R.id.title);
        // Lines and max lines are both set to line, so every cell is exactly that many lines tall
        // whatever the name's length.
        checkBox.setLines(line);
        checkBox.setMaxLines(line);
        container = itemView.findViewById(R.id.container);

    }

    public void bind(String name,String code) {
        // The tag is a fresh ItemBean with only code and name, separate from the adapter's bean,
        // so it does not track selection.
        ItemBean tag = new ItemBean(code,name);
        checkBox.setText(name);
        checkBox.setTag(tag);

    }

    public void setItemChecked(boolean isCheck) {
        // This fires whatever listener is attached, so the adapter removes the old one before
        // calling it.
        checkBox.setChecked(isCheck);
        if (isCheck) {
            checkBox.setTextColor(container.getResources().getColor(R.color.actionbar_bg));
        } else {
            checkBox.setTextColor(container.getResources().getColor(R.color.black));
        }
    }

    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
