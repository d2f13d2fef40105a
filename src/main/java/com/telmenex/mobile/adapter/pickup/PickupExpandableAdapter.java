/*
 * Feeds an expandable list whose groups are PackageBean entries and whose children are
 * WarehouseBean entries, all read by position from a DataHolder. Group rows are PackageBeanView
 * and child rows are WarehouseBeanView, each built with the matching click listener passed to the
 * constructor. Each bound row is also registered in the shared ViewHolder under its positions.
 * Groups flagged as disabled and children flagged as transferring get a disabled checkbox with the
 * "none" drawable; the others get an enabled normal checkbox.
 */
package com.telmenex.mobile.adapter.pickup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.pickup.OnChildClickListener;
import com.telmenex.mobile.controller.listenter.pickup.OnGroupClickListener;
import com.telmenex.mobile.entity.order.PackageBean;
import com.telmenex.mobile.entity.order.WarehouseBean;
import com.telmenex.mobile.entity.pickup.DataHolder;
import com.telmenex.mobile.entity.pickup.PackageBeanView;
import com.telmenex.mobile.entity.pickup.ViewHolder;
import com.telmenex.mobile.entity.pickup.WarehouseBeanView;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.ResourceConstants;

public class PickupExpandableAdapter extends BaseExpandableListAdapter implements ResourceConstants {

    private DataHolder dataHolder = null;
    /**
     * Shared holder of displayed row views, filled by position from getGroupView and getChildView;
     * distinct from the local ChildViewHolder variable in getChildView.
     */
    private ViewHolder viewHolder = null;
    private Context context = null;
    private OnGroupClickListener groupClickListener;
    private OnChildClickListener childClickListener;

    public PickupExpandableAdapter(Context ctx, DataHolder dataHolder,
                         ViewHolder viewholder, OnGroupClickListener groupClick,
                         OnChildClickListener childClick) {
        this.context = ctx;
        this.dataHolder = dataHolder;
        this.viewHolder = viewholder;
        this.groupClickListener = groupClick;
        this.childClickListener = childClick;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataHolder.getGroupData(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataHolder.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions within the DataHolder.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataHolder.getChildData(groupPosition, childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataHolder.getChildCount(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        AppLogger.debug("DAN.I", "getGroupView:[" + groupPosition + "]");
        View itemView;

        // A fresh group view is built on every call and convertView is ignored, so group rows are
        // never recycled; each new instance is handed to the shared ViewHolder at the end.
        final PackageBeanView groupView = new PackageBeanView(groupClickListener, context);
        groupView.setGroupPosition(groupPosition);
        PackageBean groupData = (PackageBean) getGroup(groupPosition);
        groupView.getSelectGroup().setChecked(groupData.isGroupSelected());
        groupView.getWarehouseNmaeTv().setText(groupData.getWarehouseName());
        groupView.getPieceTv().setText(
                context.getResources().getString(R.string.text_piece_count,
                        groupData.getWarehouseCount()));
        // Double.valueOf converts the warehouse weight before it goes through the three-decimal
        // formatter; the leading empty string turns the result into text.
        groupView.getWeightTv().setText(""+ PriceFormatter.formatAmountThreeDecimals(Double.valueOf(groupData.getWarehouseWeight())));

        // Disabled groups show the "none" checkbox drawable and cannot be toggled; other groups
        // get the normal selector and are enabled.
        if (groupData.getIsShoudDisEnabled()) {
            groupView.getSelectGroup().setButtonDrawable(
                    context.getResources().getDrawable(
                            R.drawable.checkbox_selector_none));
            groupView.getSelectGroup().setEnabled(false);
        } else {
            groupView.getSelectGroup().setButtonDrawable(
                    context.getResources().getDrawable(
                            R.drawable.checkbox_selector));
            groupView.getSelectGroup().setEnabled(true);
        }

        // The top spacing block is hidden for the first group only, so the list starts without a
        // gap.
        if(groupPosition == 0){
            groupView.getSpaceLayout().setVisibility(View.GONE);
        }else{
            groupView.getSpaceLayout().setVisibility(View.VISIBLE);
        }
        itemView = groupView;

        // Registers the newly built view under groupPosition in the shared ViewHolder.
        viewHolder.setGroupView(groupPosition, groupView);

        return itemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        AppLogger.debug("DAN.I", "getChildView:[" + groupPosition + "," + childPosition
                + "]");

        ChildViewHolder viewHolder;
        // Child rows, unlike groups, are recycled: a new WarehouseBeanView is created only when
        // convertView is null, and its ChildViewHolder tag is reused afterwards.
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = new WarehouseBeanView(childClickListener, context);
            viewHolder.childView = (WarehouseBeanView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        WarehouseBeanView childView = viewHolder.childView;
        // Positions are reset on every bind because a recycled view may have been showing a
        // different group or child.
        childView.setGroupPosition(groupPosition);
        childView.setChildPosition(childPosition);
        WarehouseBean childData = (WarehouseBean) getChild(groupPosition,
                childPosition);
        childView.getSelectChild().setChecked(childData.isChildSelected());
        childView.getBrandTv().setText(childData.getShopSign());
        childView.getSpecificationTv().setText(childData.getSpec());
        // Weight is shown raw by string concatenation, not through the three-decimal formatter
        // used for groups.
        childView.getWeightTv().setText(childData.getWeight() + "");
        childView.getFieldTv().setText(childData.getProviderName());
        childView.getSmallBreedTv().setText(childData.getProductName());

        // 设置光明灯标志
        childView.getLightSignIv().setImageResource(
                BitmapUtils.getLightIconRes(childData.getResStatus()));
        // 设置过户中的标志
        if (childData.getIsTransfering()) {
            // Both branches set icon visibility, drawable and enabled state, because a recycled
            // child view would otherwise keep the previous child's transfer state.
            childView.getTransferingIv().setVisibility(View.VISIBLE);
            childView.getSelectChild().setButtonDrawable(
                    context.getResources().getDrawable(
                            R.drawable.checkbox_selector_none));
            childView.getSelectChild().setEnabled(false);
        } else {
            childView.getTransferingIv().setVisibility(View.GONE);
            childView.getSelectChild().setButtonDrawable(
                    context.getResources().getDrawable(
                            R.drawable.checkbox_selector));
            childView.getSelectChild().setEnabled(true);
        }
        // The this. prefix is needed here because the local ChildViewHolder named viewHolder
        // shadows the field.
        this.viewHolder.setChildView(groupPosition, childPosition, childView);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 缓存子项视图，作为convertView的tag
    class ChildViewHolder {
        WarehouseBeanView childView;
    }

}
