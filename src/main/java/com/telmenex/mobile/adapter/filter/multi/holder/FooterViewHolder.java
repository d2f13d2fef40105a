/*
 * Footer cell that only toggles its layoutFooter container; GONE, unlike INVISIBLE, also frees the
 * space, so a hidden footer leaves no gap between sections.
 */
package com.telmenex.mobile.adapter.filter.multi.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telmenex.mobile.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    LinearLayout footerLayout;
    public FooterViewHolder(View itemView) {
        super(itemView);
        footerLayout = (LinearLayout) itemView.findViewById(R.id.layoutFooter);

    }
    public void setFooterHidden(boolean hidden) {
        if (hidden) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }
    }
}
