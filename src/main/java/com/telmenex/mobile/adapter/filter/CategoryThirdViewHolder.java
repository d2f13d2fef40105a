/*
 * Draws a selectable third-level category row and reports taps to an ICategoryFilter through a
 * weak reference shared with the adapter. A tap on the row passes this holder to
 * onCategorySelected. Binding and toggleSelected both recolor the name. A selected item also calls
 * onCategoryReset with this holder. getBoundItem, copy and the getters and setters expose the
 * holder's views and item to callers.
 */
package com.telmenex.mobile.adapter.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.filter.ICategoryFilter;
import com.telmenex.mobile.entity.category.CategoryThirdItem;
import com.telmenex.mobile.libs.usercontrols.list.item.ListItem;

import java.lang.ref.WeakReference;

public class CategoryThirdViewHolder extends ListItem {
    private TextView tvName;
    private ImageView ivArrow;
    private CategoryThirdItem item;

    private WeakReference<ICategoryFilter> listenerRef;

    public CategoryThirdViewHolder(WeakReference<ICategoryFilter> listener) {
        this.listenerRef = listener;
    }

    /**
     * The new holder shares the same listener reference, views and item; they are references and
     * not duplicates, so changes through either holder show in both.
     */
    public CategoryThirdViewHolder copy() {
        CategoryThirdViewHolder viewHolder = new CategoryThirdViewHolder(listenerRef);
        viewHolder.setTvName(tvName);
        viewHolder.setIvArrow(ivArrow);
        viewHolder.setItem(item);
        return viewHolder;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public void setIvArrow(ImageView ivArrow) {
        this.ivArrow = ivArrow;
    }

    public CategoryThirdItem getItem() {
        return item;
    }

    public void setItem(CategoryThirdItem item) {
        this.item = item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.filter_item_detail;
    }

    @Override
    public void initView(View rootView) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the holder rather than the item, so the listener can reach both the views
                // and the bound CategoryThirdItem.
                listenerRef.get().onCategorySelected(CategoryThirdViewHolder.this);
            }
        });
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void bindData(Object o, int position) {
        // Objects of other types are ignored, leaving the previous item and text in place.
        if (o instanceof CategoryThirdItem) {
            this.item = (CategoryThirdItem) o;
            tvName.setText(item.getName());
            updateTextColor();
        }
    }

    private void updateTextColor() {
        // Both colors are opaque ARGB values: the first marks a selected item and the second an
        // unselected one.
        if (item.isSelected()) {
            tvName.setTextColor(0xffe8374a);
            // Fires on every bind or toggle that leaves the item selected, not only when the state
            // changes.
            listenerRef.get().onCategoryReset(this);
        } else {
            tvName.setTextColor(0xff666666);
        }
    }

    public CategoryThirdItem getBoundItem() {
        return item;
    }

    /**
     * Flips the flag and then recolors. For example, an unselected item becomes selected, turns
     * the selected color, and calls onCategoryReset.
     */
    public void toggleSelected() {
        item.setSelected(!item.isSelected());
        updateTextColor();
    }
}
