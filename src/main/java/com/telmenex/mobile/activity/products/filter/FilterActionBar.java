/*
 * Custom title bar for the filter pages, with a left area holding an icon and text, a centre area
 * holding the title, and a right area holding an icon and text. init inflates the layout into this
 * FrameLayout and moves the title view into the centre container. Each setter that takes a
 * listener stores it and registers this view as the click handler for that child. onClick then
 * routes the left ids to the left listener and the right ids to the right listener.
 */
package com.telmenex.mobile.activity.products.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;

/**
 * the action bar of filter
 */
public class FilterActionBar extends FrameLayout implements View.OnClickListener{

    /**
     * 左按钮区域
     */
    private ViewGroup mVigLeft;
    /**
     * 返回图标
     */
    private ImageView mImgLeftBtn;
    /**
     * 左侧描述
     */
    private TextView mTxtLeft;
    /**
     * 中间区域
     */
    private LinearLayout mLinCenter;
    /**
     * 第二个右侧按钮区域
     */
    private ViewGroup mVigRight;
    /**
     * 第二个右侧图片
     */
    private ImageView mImgRightBtn2;
    /**
     * 第二个右侧文字
     */
    private TextView mTxtRight2;
    /**
     * 标题
     */
    private TextView mTxtTitle;
    
    /**
     * Each is assigned only by the listener overloads of the left or right setters.
     */
    private OnLeftButtonClickListener mLeftListener;
    private OnRightTextClickListener mRightListener;

    /**
     * Both constructors run init, so the child views are ready whether the bar is built in code or
     * from XML.
     */
    public FilterActionBar(Context context) {
        super(context);
        init();
    }

    public FilterActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views directly to the bar.
        LayoutInflater.from(getContext()).inflate(R.layout.filter_action_bar,this);
        // 顶部导航栏
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_titlebar);
        mVigLeft = (ViewGroup) findViewById(R.id.wiget_topnavbar_relLeft);
        mVigRight = (ViewGroup) findViewById(R.id.wiget_topnavbar_relRightBtn2);
        mLinCenter = (LinearLayout) findViewById(R.id.wiget_topnavbar_linCenter);
        mTxtLeft = (TextView) findViewById(R.id.wiget_topnavbar_txtLeft);
        mTxtRight2 = (TextView) findViewById(R.id.wiget_topnavbar_txtRight2);
        mImgLeftBtn = (ImageView) findViewById(R.id.wiget_topnavbar_imgLeftBtn);
        mImgRightBtn2 = (ImageView) findViewById(R.id.wiget_topnavbar_imgRightBtn2);

        mTxtTitle = (TextView)findViewById(R.id.wiget_topnavbar_txtTitle);
        // Puts the title into the centre container, so later setTitle calls change what is shown
        // there.
        setCenterBody(mTxtTitle);

    }
    /**
     * 左侧文字
     * @param $title
     */
    public void setLeftText(int $title){
        mTxtLeft.setText($title);
    }

    /**
     * The left icon and left text share one listener field, so the last listener set wins for
     * both.
     */
    public void setLeftText(int $title ,OnLeftButtonClickListener $listener){
        setLeftText($title);
        mLeftListener = $listener;
        mTxtLeft.setOnClickListener(this);
    }

    /**
     * 右侧文字
     * @param $title
     */
    public void setRightText(int $title){
        mTxtRight2.setText($title);
    }

    /**
     * The right icon and right text share one listener field, so the last listener set wins for
     * both.
     */
    public void setRightText(int $title ,OnRightTextClickListener $listener){
        setRightText($title);
        mRightListener = $listener;
        mTxtRight2.setOnClickListener(this);
    }

    /**
     * 获取左侧按钮
     * @return
     */
    public ImageView getLeftButton(){
        return mImgLeftBtn;
    }

    /**
     * 获取左侧文字
     * @return
     */
    public TextView getLeftText(){
        return mTxtLeft;
    }

    /**
     * 左侧图标
     * @param $imgRes
     */
    public void setLeftButton(int $imgRes){
        mImgLeftBtn.setImageResource($imgRes);
    }

    /**
     * 左侧图标
     * @param $imgRes
     */
    public void setLeftButton(int $imgRes ,OnLeftButtonClickListener $listener){
        setLeftButton($imgRes);
        mLeftListener = $listener;
        mImgLeftBtn.setOnClickListener(this);
    }

    public ImageView getRightButton(){
        return mImgRightBtn2;
    }

    /**
     * 第二个右侧按钮
     * @param $imgRes
     */
    public void setRightButton(int $imgRes){
        // Unlike the left side, the right image is set as the background rather than as the image
        // source.
        mImgRightBtn2.setBackgroundResource($imgRes);
    }

    public void setRightButton(int $imgRes,OnRightTextClickListener $listener){
        setRightButton($imgRes);
        mRightListener = $listener;
        mImgRightBtn2.setOnClickListener(this);
    }

    /**
     * 设置中间主体布局
     * @param $view
     */
    public void setCenterBody(View $view){
        // Clears every child of the view's old parent, not only this view, and then appends the
        // view to the centre container; the view must not be null.
        ViewGroup parent = (ViewGroup)$view.getParent();
        if(parent != null){
            parent.removeAllViewsInLayout();
        }
        mLinCenter.addView($view);
    }

    /**
     * 隐藏左侧按钮
     */
    public void dismisLeft(){
        // Hides the whole left area, icon and text together.
        mVigLeft.setVisibility(GONE);
    }

    /**
     * 显示左侧按钮
     */
    public void showLeft(){
        mVigLeft.setVisibility(VISIBLE);
    }


    /**
     * Shows the whole right area, icon and text together.
     */
    public void showRight(){ mVigRight.setVisibility(VISIBLE); }
    /**
     * 设置标题
     * @param $title
     */
    public void setTitle(int $title){
        mTxtTitle.setText($title);
    }
    public void setTitle(String $title){
        mTxtTitle.setText($title);
    }

    /**
     * 左侧按钮点击事件
     */
    public interface OnLeftButtonClickListener{
        public void onLeftClick();
    }

    /**
     * 右侧按钮点击事件
     */
    public interface OnRightTextClickListener{
        public void onRightClick();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both ids on a side call the same listener. A click only arrives for children registered
        // by a listener overload, and the listener stored there is called directly.
        switch (v.getId()){
            case R.id.wiget_topnavbar_imgLeftBtn:
            case R.id.wiget_topnavbar_txtLeft:
                mLeftListener.onLeftClick();
                break;
            case R.id.wiget_topnavbar_imgRightBtn2:
            case R.id.wiget_topnavbar_txtRight2:
                mRightListener.onRightClick();
                break;
        }
    }
}
