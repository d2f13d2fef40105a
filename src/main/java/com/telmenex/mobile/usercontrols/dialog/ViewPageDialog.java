/*
 * Shows a paged dialog of title-and-content cards with a dot indicator, a header image and one
 * action button. setData must be called before the first show, because onCreate builds one page
 * and one dot per DialogEntity and picks the header and button text from status at that point. The
 * constructor's flag decides whether the back key or an outside tap can cancel the dialog. The
 * close icon always dismisses; the action button dismisses and then calls the listener.
 */
package com.telmenex.mobile.usercontrols.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.usercontrols.dialog.entity.DialogEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewPageDialog extends Dialog implements View.OnClickListener {

    static String classPath = "com/telmenex/mobile/usercontrols/dialog/ViewPageDialog";

    private ViewPager viewPager;
    private ImageView closeView;
    private LinearLayout indicatorLayout;
    /**
     * setData keeps the caller's list itself, and each entry becomes one page when onCreate runs.
     */
    private List<DialogEntity> entities = new ArrayList<>();
    private List<View> pageViews = new ArrayList<>();
    private ImageView headerImage;
    /**
     * Applied to both cancel-on-touch-outside and cancelable in onCreate; false means the dialog
     * closes only through its two controls.
     */
    private boolean disappear = true;
    /**
     * Selects the header image and which entity's button text is shown; values other than 0 to 3
     * keep the layout defaults.
     */
    private int status = 0;

    private Context context;
    private OnButtonClickListener listener;
    private Button button;

    public ViewPageDialog(Context context, boolean dissappear, OnButtonClickListener listener) {
        super(context, R.style.view_page_dialog);
        this.context = context;
        this.disappear = dissappear;
        this.listener = listener;
    }

    /**
     * For status 0 to 3 the list needs more than status entries. For example, status 2 reads
     * entities.get(2) and so needs at least three items.
     */
    public ViewPageDialog setData(List<DialogEntity> beanList, int status) {
        this.entities = beanList;
        this.status = status;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_viewpage);
        setCanceledOnTouchOutside(disappear);
        setCancelable(disappear);

        initViews();
        // Runs after initViews because it writes into the button and header views bound there.
        updateContent();
    }

    private void updateContent() {
        switch (status) {
            case 0:
                button.setText(entities.get(status).getButtonText());
                headerImage.setImageResource(R.drawable.bg_majiaxingji);
                break;
            case 1:
                button.setText(entities.get(status).getButtonText());
                headerImage.setImageResource(R.drawable.bg_maijia);
                break;
            case 2:
                button.setText(entities.get(status).getButtonText());
                headerImage.setImageResource(R.drawable.bg_mc);
                break;
            case 3:
                button.setText(entities.get(status).getButtonText());
                headerImage.setImageResource(R.drawable.bg_fapiao);
                break;
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        closeView = (ImageView) findViewById(R.id.imageClose);
        button = (Button) findViewById(R.id.button);
        headerImage = (ImageView) findViewById(R.id.imageHeader);
        indicatorLayout = (LinearLayout) findViewById(R.id.layoutIndicator);

        closeView.setOnClickListener(this);
        button.setOnClickListener(this);

        // With no listener the button is disabled and drawn in white, so it cannot be pressed.
        if (null == this.listener) {
            button.setTextColor(Color.WHITE);
            button.setEnabled(false);
        }

        // One LayoutParams instance with 20-pixel side margins is shared by every indicator dot.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 20;
        lp.rightMargin = 20;

        for (int i = 0; i < entities.size(); i++) {
            View view = View.inflate(context, R.layout.item_dialog_viewpage, null);
            TextView textTile = (TextView) view.findViewById(R.id.textTitle);
            TextView textContent = (TextView) view.findViewById(R.id.textContent);

            textTile.setText(entities.get(i).getTitle());
            textContent.setText(entities.get(i).getContent());
            pageViews.add(view);

            ImageView imageView = new ImageView(indicatorLayout.getContext());
            imageView.setLayoutParams(lp);
            // The first dot starts selected to match the pager's initial page 0.
            imageView.setBackgroundResource(i == 0 ? R.drawable.viewpage_dialog_selected : R.drawable.viewpage_dialog_normal);
            indicatorLayout.addView(imageView);
        }

        viewPager.setAdapter(new ViewPageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // lastPosition starts at 0, the dot already marked selected, so the first page change
            // clears that dot.
            int lastPosition, currentPosition;

            @Override
            public void onPageSelected(int position) {
                // The new dot is highlighted, then the previous one is reset, and lastPosition
                // moves on for the next change.
                indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.viewpage_dialog_selected);
                indicatorLayout.getChildAt(lastPosition).setBackgroundResource(R.drawable.viewpage_dialog_normal);
                lastPosition = position;
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.imageClose:
                dismiss();
                break;
            case R.id.button:
                dismiss();
                if (null != listener) {
                    listener.onButtonClick();
                }
                break;
        }
    }

    /**
     * Serves the page views built in initViews instead of creating new ones. Each page object is
     * its own view, which is why isViewFromObject compares identity.
     */
    private class ViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager and stays in pageViews, so instantiateItem
            // can add the same view back later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

    }

    /**
     * Only the action button calls this, after the dialog is dismissed; the close icon does not.
     */
    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
