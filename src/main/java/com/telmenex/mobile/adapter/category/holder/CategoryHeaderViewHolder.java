/*
 * Binds a category section header: the title shows the category name and, when clicked, opens
 * ProductsActivity filtered by that category. For the code "0" section it instead shows a
 * recommend label and a grid of three service shortcuts, each of which opens ProductsActivity with
 * a search keyword. The constructor wires both listeners once, and bindCategory, called for each
 * bind, swaps what is visible and stores the current category as the title's tag, which the title
 * listener reads back.
 */
package com.telmenex.mobile.adapter.category.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.adapter.category.RecommendServiceAdapter;
import com.telmenex.mobile.entity.category.CategoryThirdItem;
import com.telmenex.mobile.framework.utility.IntentUtils;

import java.lang.ref.WeakReference;

/**
 * View holder for header representation.
 */
public class CategoryHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    TextView recommendText;
    GridView serviceGrid;
    /**
     * The context is held weakly so a recycled holder does not keep it alive, and it is read back
     * only when a click starts an activity.
     */
    private WeakReference<Context> contextRef;
    private Context hostContext;
    /**
     * The title's compound drawables as inflated, captured once so they can be restored after
     * bindCategory clears them for a code "0" section.
     */
    private Drawable[] titleDrawables;
    public CategoryHeaderViewHolder(final Context context, View itemView) {
        super(itemView);
        contextRef = new WeakReference<Context>(context);
        title = (TextView) itemView.findViewById(R.id.title);
        titleDrawables = title.getCompoundDrawables();
        serviceGrid = (GridView) itemView.findViewById(R.id.grid_service);
        // The shortcut grid gets its own RecommendServiceAdapter, whose three rows line up with
        // the keywords chosen below.
        serviceGrid.setAdapter(new RecommendServiceAdapter(context));
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                String service = "";
                // The keyword is chosen by grid position alone, so position 0, 1 and 2 map to the
                // three keywords in that order and any other position sends an empty string.
                if(position ==0){
                    service = "绿灯";
                }else if(position ==1){
                    service = "质保";
                } else if(position==2) {
                    service = "融资";
                }
                Bundle bundle = new Bundle();
                bundle.putString("MESSAGE_SEARCH_RECOMMEND", service);
                IntentUtils.startActivity(contextRef.get(),ProductsActivity.class, bundle);
            }
        });
        recommendText = (TextView) itemView.findViewById(R.id.text_Recommend);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The tag is the CategoryThirdItem set by the latest bindCategory call, so a click
                // always refers to the category currently shown.
                CategoryThirdItem mItem =  (CategoryThirdItem)v.getTag();
                // Clicking the title of the code "0" section does nothing, and the other sections
                // open the product list with the category passed as a parcelable.
                if(!mItem.getCode().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("search_filter_category_bean", mItem);
                    IntentUtils.startActivity(contextRef.get(),ProductsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Called on every bind, so both branches set every view they change, because a recycled holder
     * may come from either kind of section.
     */
    public void bindCategory(String title, String groupCode) {
        CategoryThirdItem mItem = new CategoryThirdItem(groupCode,title);
        if(groupCode.equals("0")) {
            recommendText.setVisibility(View.VISIBLE);
            serviceGrid.setVisibility(View.VISIBLE);
            // The code "0" section shows no title drawables.
            this.title.setCompoundDrawables(null,null,null,null);
        } else {
            recommendText.setVisibility(View.GONE);
            serviceGrid.setVisibility(View.GONE);
            // The drawables are put back from the saved array, otherwise a holder reused after
            // showing a code "0" section would keep a bare title.
            this.title.setCompoundDrawables(titleDrawables[0], titleDrawables[1], titleDrawables[2], titleDrawables[3]);
        }
        this.title.setText(title);
        this.title.setTag(mItem);
    }
}
