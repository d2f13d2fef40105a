/*
 * Replacement for IRecyclerView's IViewHolder (com.aspsine:irecyclerview, published only on JitPack),
 * written from the app's calls: the base of the view holders of an adapter given to
 * IRecyclerView.setIAdapter.
 */
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }
}
