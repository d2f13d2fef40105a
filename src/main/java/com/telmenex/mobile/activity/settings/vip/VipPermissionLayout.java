/*
 * A permission badge made of an image and two labels, showing either an enjoyed or a not-enjoyed
 * state. Callers set the two drawables, the centre text and the state. requestLayoutState applies
 * them only after the children have been found on attach and both drawable ids are non-zero. So
 * setImgResource must come before a state change or attach for anything to appear.
 */
package com.telmenex.mobile.activity.settings.vip;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;

public class VipPermissionLayout extends LinearLayout {
    /**
     * Gray is used for both labels in the not-enjoyed state; the two light colours are used in the
     * enjoyed state.
     */
    private int grayColor = Color.parseColor("#979797");
    private int lightCenterColor = Color.parseColor("#000000");
    private int lightBottomColor = Color.parseColor("#333333");

    /**
     * A value of 0 means not set; requestLayoutState does nothing while either drawable id is 0.
     */
    private int lightDrawable = 0;
    private int drawable = 0;

    private ImageView img;
    private TextView tv_center,tv_bottom;
    /**
     * Index 0 is shown when showState is true and index 1 otherwise, so any replacement array
     * needs at least two entries.
     */
    private String[] textState = new String[]{"已享有","未享有"};
    private CharSequence centerChar = "";



    private boolean showState;

    public VipPermissionLayout(Context context) {
        super(context);
    }

    public VipPermissionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public VipPermissionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        img = (ImageView) findViewById(R.id.img);
        tv_center = (TextView) findViewById(R.id.tv_center);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        requestLayoutState();
    }
    private void requestLayoutState(){
        // These guards let setters be called before attach: the values are stored, and
        // onAttachedToWindow applies them later.
        if (tv_center != null && tv_bottom != null){
            if (lightDrawable != 0 && drawable != 0 && img != null){
                if (showState){
                    img.setImageResource(lightDrawable);
                    tv_center.setTextColor(lightCenterColor);
                    tv_bottom.setTextColor(lightBottomColor);
                    tv_bottom.setText(textState[0]);
                    tv_center.setText(centerChar);
                }else{
                    img.setImageResource(drawable);
                    tv_center.setTextColor(grayColor);
                    tv_bottom.setTextColor(grayColor);
                    tv_bottom.setText(textState[1]);
                    tv_center.setText(centerChar);
                }
                requestLayout();
            }
        }
    }
    public boolean isShowState() {
        return showState;
    }

    /**
     * Only stores the ids and does not refresh the view; a later setShowState, setTv_center,
     * setTextState or attach is needed to show them.
     */
    public void setImgResource(@NonNull @DrawableRes int lightDrawable, @NonNull @DrawableRes int drawable) {
        this.lightDrawable = lightDrawable;
        this.drawable = drawable;
    }
    public void setShowState(boolean showState) {
        this.showState = showState;
        requestLayoutState();
    }
    public void setTv_center(CharSequence centerChar) {
        this.centerChar = centerChar;
        requestLayoutState();
    }

    public void setTextState(String[] textState) {
        this.textState = textState;
        requestLayoutState();
    }
}
