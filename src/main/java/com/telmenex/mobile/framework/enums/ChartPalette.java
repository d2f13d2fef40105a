/*
 * Supplies two parallel ten-entry tables for chart series, giving a colour string and a circle
 * drawable for each index.
 */
package com.telmenex.mobile.framework.enums;

import com.telmenex.mobile.R;

public interface ChartPalette {
    /**
     * Colours are in #AARRGGBB form with alpha FF, so each is fully opaque; entry i goes with
     * CHART_DRAWABLES[i].
     */
    public static final String[] CHART_COLOR_HEX = {
        "#FF50E3C2",
        "#FFED6139",
        "#FF8AE5FF",
        "#FFFAB202",
        "#FFFE68DD",
        "#FFBB9471",
        "#FFE8374A",
        "#FFBD10E0",
        "#FFFF6C01",
        "#FF9013FE"};
    
    /**
     * Drawables are not in name order (index 4 is chart_circle_9), so keep both arrays aligned
     * when adding or reordering entries.
     */
    public static final int[] CHART_DRAWABLES = {
        R.drawable.chart_circle_1,
        R.drawable.chart_circle_2,
        R.drawable.chart_circle_3,
        R.drawable.chart_circle_4,
        R.drawable.chart_circle_9,
        R.drawable.chart_circle_8,
        R.drawable.chart_circle_5,
        R.drawable.chart_circle_6,
        R.drawable.chart_circle_7,
        R.drawable.chart_circle_10,
        };
}
