/*
 * Binds one three-level category cell whose title, when tapped, opens ProductsActivity filtered to
 * that category. bindCategory stores the category as the title's tag, and the click listener set
 * up once in the constructor reads it back.
 */
package com.telmenex.mobile.adapter.category.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.entity.category.CategoryThirdItem;
import com.telmenex.mobile.framework.utility.IntentUtils;

import java.lang.ref.WeakReference;

/**
 * View holder for item representation.
 */
public class CategoryItemViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    View container;
    /**
     * Held weakly so recycled holders do not keep the context alive, and read only when a click
     * starts an activity.
     */
    private WeakReference<Context> contextRef;
    public CategoryItemViewHolder(Context context, View itemView) {
        super(itemView);
        contextRef = new WeakReference<Context>(context);

        title = (TextView) itemView.findViewById(R.id.title);
        container = itemView.findViewById(R.id.container);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
               // The tag is set by bindCategory, so the click always uses the category most
               // recently bound to this holder.
               CategoryThirdItem mItem =  (CategoryThirdItem)v.getTag();
                Bundle bundle = new Bundle();
                bundle.putParcelable("search_filter_category_bean", mItem);
                IntentUtils.startActivity(contextRef.get(), ProductsActivity.class, bundle);
            }
        });
    }

    /**
     * The code and name are wrapped in a new CategoryThirdItem in that order, code first, and
     * attached to the title for the click listener.
     */
    public void bindCategory(String title,String geoupCode) {
        CategoryThirdItem mItem = new CategoryThirdItem(geoupCode,title);
        this.title.setText(title);
        this.title.setTag(mItem);
    }
}
