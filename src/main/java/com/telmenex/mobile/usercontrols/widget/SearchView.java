/*
 * Builds in code a rounded white horizontal bar with a search icon and a single-line TextView that
 * only displays the keyword. The bar and the text view both route clicks to the same onClick,
 * which reports to SearchViewListener. The keyword is never edited here; it is set through
 * setInputEtText.
 */
package com.telmenex.mobile.usercontrols.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 商品列表页顶部的搜索框：只显示当前关键字，点击后交给监听器打开搜索页
 */
public class SearchView extends LinearLayout implements View.OnClickListener {

    public interface SearchViewListener {
        void onSearchClick();
    }

    private TextView inputText;
    private SearchViewListener mListener;

    public SearchView(Context context) {
        super(context);
        initViews(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Sizes below are in dp converted with density, so density 2 gives 20px side padding, a
        // 64px minimum height, 8px corners and a 40px icon.
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * density);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight((int) (32 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        setBackgroundDrawable(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        int iconSize = (int) (20 * density);
        addView(icon, new LayoutParams(iconSize, iconSize));

        inputText = new TextView(context);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        inputText.setTextColor(0xFF333333);
        inputText.setHintTextColor(0xFF999999);
        inputText.setHint("搜索");
        inputText.setSingleLine(true);
        inputText.setEllipsize(TextUtils.TruncateAt.END);
        inputText.setPadding((int) (6 * density), 0, 0, 0);
        // Zero width with weight 1 gives the text all the width left after the icon, and long
        // keywords are cut with an ellipsis at the end.
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        setOnClickListener(this);
        // The text view gets the same listener so a tap on it reaches onClick like a tap on the
        // bar.
        inputText.setOnClickListener(this);
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.mListener = listener;
    }

    /**
     * 显示关键字，空字符串时显示提示文字
     */
    public void setInputEtText(String text) {
        // TextView shows its hint when the text is empty, and null displays as empty too.
        inputText.setText(text);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick receives this view and the tapped view before the listener is told.
        VdsAgent.onClick(this, v);
        // With no listener set, clicks are ignored.
        if (mListener != null) {
            mListener.onSearchClick();
        }
    }
}
