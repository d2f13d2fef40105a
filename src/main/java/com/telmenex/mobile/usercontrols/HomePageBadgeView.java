/*
 * Red badge with a 4 dp dot radius. Its background is a red GradientDrawable whose 8 dp corners
 * fully round both the 8 dp dot and the 16 dp-high text pill.
 */
package com.telmenex.mobile.usercontrols;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 首页和"我的"菜单上的红色数字角标
 */
public class HomePageBadgeView extends BadgeView {

    public HomePageBadgeView(Context context, View target) {
        super(context, 4, target, redRound(context));
    }

    private static GradientDrawable redRound(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFE8374A);
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
