package com.telmenex.mobile.libs.usercontrols.easytagdragview.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.libs.usercontrols.easytagdragview.entity.TipEntity;

/**
 * 菜单块：图标和名称，编辑状态时右上角显示删除或添加图标
 */
public class TipItemView extends FrameLayout {

    public interface OnDeleteClickListener {
        void onDeleteClick(TipEntity entity, int position, View view);
    }

    public interface OnAddClickListener {
        void onAddClick(TipEntity entity, int position, View view);
    }

    public interface ItemSelectedListener {
        void onItemSelected(TipEntity data, int position, View view);
    }

    private ImageView iconView;
    private TextView titleView;
    private ImageView actionView;

    public TipItemView(Context context) {
        super(context);
        // Each pixel size below is a dp value times the density, truncated by the int cast; at
        // density 2.0 the 36dp icon is 72px and the 18dp badge is 36px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(0, (int) (12 * density), 0, (int) (10 * density));
        iconView = new ImageView(context);
        int iconSize = (int) (36 * density);
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setPadding(0, (int) (6 * density), 0, 0);
        content.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        actionView = new ImageView(context);
        int actionSize = (int) (18 * density);
        // The badge is added after the content column, so the frame draws it on top of the icon
        // and title.
        addView(actionView, new LayoutParams(actionSize, actionSize, Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * @param actionIcon 编辑状态的角标图标，0表示不显示
     */
    public void bind(TipEntity tip, int actionIcon) {
        iconView.setImageDrawable(tip.getIcon(getContext()));
        titleView.setText(tip.getTitle());
        // With 0 only the visibility changes: the old badge image stays set but is not shown, and
        // GONE keeps it out of the layout.
        if (actionIcon != 0) {
            actionView.setImageResource(actionIcon);
            actionView.setVisibility(VISIBLE);
        } else {
            actionView.setVisibility(GONE);
        }
    }
}
