/*
 * Builds the header row for one group in the cart list by inflating the group layout into this
 * RelativeLayout and keeping references to its spacer, checkbox, groupLapsedIv and name text.
 * Checkbox clicks go to an OnGroupClickListener. Callers set groupPosition when binding, and the
 * click handler reads that field at click time, so a reused header reports whichever position was
 * set last. Setters only swap stored references.
 */
package com.telmenex.mobile.entity.product.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.cart.OnGroupClickListener;

/**
 * 购物车中品种列表中组View
 * 
 * 
 */
public class GoodsGroupView extends RelativeLayout {
    View view_space;
    TextView fieldNmaeTv;
    ImageView groupLapsedIv;

    /**
     * Its click listener is attached in intViews; replacing it with setSelectGroup leaves the
     * listener on the inflated box but makes the handler read the new one.
     */
    private CheckBox selectGroup;
    private int groupPosition;// 组的位置索引

    /**
     * Must be non-null, since onClick calls it without a check.
     */
    private OnGroupClickListener listener;

    /**
     * Header view for one group of cart items. Its checkbox reports check and uncheck for
     * groupPosition.
     */
    public GoodsGroupView(OnGroupClickListener listener, Context context) {
        this(listener, context, null);
    }

    public GoodsGroupView(OnGroupClickListener listener, Context context, AttributeSet set) {
        this(listener, context, set, 0);
    }

    public GoodsGroupView(OnGroupClickListener listener, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.listener = listener;
        intViews();
    }

    /**
     * Runs once from the constructor; a second call would add another inflated row and repoint the
     * fields at it.
     */
    @SuppressLint("InflateParams") public void intViews() {
        // A null root drops the XML root's layout_* attributes; addView gives the row
        // RelativeLayout's default params.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_cart_group, null, false);
        this.addView(v);
        view_space = v.findViewById(R.id.view_space);
        selectGroup = (CheckBox) v.findViewById(R.id.cb_group);
        groupLapsedIv = (ImageView) v.findViewById(R.id.iv_cb_lapsed);
        fieldNmaeTv = (TextView) v.findViewById(R.id.tv_field);
        selectGroup.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The CheckBox has already toggled when this runs: checked calls onGroupChecked
                // and unchecked calls onGroupUnchecked. setChecked() from code fires neither.
                if (selectGroup.isChecked()) {
                    listener.onGroupChecked(groupPosition);
                } else {
                    listener.onGroupUnchecked(groupPosition);
                }
            }
        });
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    /**
     * Defaults to 0; set it on every bind so clicks report the right group.
     */
    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public CheckBox getSelectGroup() {
        return selectGroup;
    }

    public void setSelectGroup(CheckBox selectGroup) {
        this.selectGroup = selectGroup;
    }

    public TextView getFieldNameTv() {
        return fieldNmaeTv;
    }

    public void setFieldNameTv(TextView fieldNmaeTv) {
        this.fieldNmaeTv = fieldNmaeTv;
    }

    public View getSpaceLayout() {
        return view_space;
    }

    public void setSpaceLayout(View spaceLayout) {
        this.view_space = spaceLayout;
    }

    public ImageView getGroupLapsedIv() {
        return groupLapsedIv;
    }

    public void setGroupLapsedIv(ImageView groupLapsedIv) {
        this.groupLapsedIv = groupLapsedIv;
    }
}
