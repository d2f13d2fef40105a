/*
 * Holds a section footer and shows or removes its layout on each bind.
 */
package com.telmenex.mobile.adapter.category.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telmenex.mobile.R;

/**
 * View holder for footer representation.
 */
public class CategoryFooterViewHolder extends RecyclerView.ViewHolder {

    LinearLayout footerLayout;

    public CategoryFooterViewHolder(View itemView) {
        super(itemView);
        footerLayout = (LinearLayout)itemView.findViewById(R.id.layoutFooter);
    }

    public void setFooterHidden(boolean isHidden){
        if(isHidden){
            // GONE rather than INVISIBLE, so a hidden footer takes no space in the grid.
            footerLayout.setVisibility(View.GONE);
        }else{
            footerLayout.setVisibility(View.VISIBLE);
        }
    }
}
