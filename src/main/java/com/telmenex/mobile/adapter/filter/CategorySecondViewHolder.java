/*
 * Draws an expandable second-level category row: a name plus an arrow that rotates to show whether
 * the group is open. A tap anywhere on the row calls the inherited toggle. Binding sets the arrow
 * from the model's expanded flag and then shows the item's name.
 */
package com.telmenex.mobile.adapter.filter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.category.CategorySecondItem;
import com.telmenex.mobile.libs.usercontrols.list.item.ExpandableListItem;

public class CategorySecondViewHolder extends ExpandableListItem {
    private TextView tvName;
    private ImageView ivArrow;
    private CategorySecondItem item;

    @Override
    public void setExpanded(boolean expanded) {
        // Expanding turns the arrow from 0 to 180 degrees and collapsing turns it from 180 to 0,
        // over 300 ms. Each call starts from the fixed angle, so rebinding an open row replays the
        // 0-to-180 turn.
        float start;
        float target;
        if (expanded) {
            start = 0f;
            target = 180f;
        } else {
            start = 180f;
            target = 0f;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(ivArrow, View.ROTATION, start, target);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.filter_item_expand;
    }

    @Override
    public void initView(View rootView) {
        // The listener is on the whole row, not only the arrow.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toggle();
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
        // The superclass bind runs first. Then the arrow angle is taken from
        // getModel().isExpanded(), and the name from the object cast to CategorySecondItem.
        super.bindData(o, position);
        onCreated();
        setExpanded(getModel().isExpanded());
        this.item = (CategorySecondItem) o;
        tvName.setText(item.getName());
    }
}
