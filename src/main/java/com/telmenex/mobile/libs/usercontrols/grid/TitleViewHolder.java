/*
 * Holds a section header row and, when bound, writes its title into the TextView found by the
 * given id.
 */
package com.telmenex.mobile.libs.usercontrols.grid;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    protected TextView titleView = null;

    public TitleViewHolder(View itemView, @IdRes int titleID) {
        super(itemView);

        // The view is looked up once here, so setTitle does no search.
        titleView = (TextView)itemView.findViewById(titleID);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
