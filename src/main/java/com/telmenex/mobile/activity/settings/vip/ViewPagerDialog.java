/*
 * Shows a list of DialogEntity items as swipeable pages in a dialog, each page with its own title,
 * text, image, button and row of indicator dots. The constructor only stores the entities and the
 * starting page. onCreate inflates the layout, and initViews builds every page view up front
 * through initPages, attaches an adapter over those prebuilt views, and then moves to the starting
 * page. Button presses are passed on by page index to the ItemClickListener set with setListener,
 * and the close image dismisses the dialog.
 */
package com.telmenex.mobile.activity.settings.vip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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

public class ViewPagerDialog extends Dialog {

    private ViewPager viewPager;
    /**
     * One inflated page per entity, in entity order; the adapter serves these same instances, so
     * index i matches beans.get(i) and dot i of each row.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<DialogEntity> beans;
    private Context context;
    private int currentPosition = 0;
    private ImageView closeButton;
    private ItemClickListener listener;

    public ViewPagerDialog(@NonNull Context context, List<DialogEntity> beans, int position) {
        super(context, R.style.view_page_dialog);
        this.beans = beans;
        this.context = context;
        this.currentPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_viewpage);
        // The views exist only after setContentView, so initViews must run after it.
        initViews();
    }

    /**
     * May be called before or after show: the button handlers read the field at click time, and
     * while it is null a press does nothing.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {

        void onItemClick(int index);
    }

    private void initViews() {

        viewPager = (ViewPager) findViewById(R.id.viewPage);
        closeButton = (ImageView) findViewById(R.id.imageClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        initPages();
        viewPager.setAdapter(new ViewPagerAdapter());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Previously selected page; it starts at 0, matching the first dot that addIndicators
            // marks selected in every row.
            int lastPosition;

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                Log.i("--------", "  position :" + position);
                // Each page carries its own dot row, so only the row on the newly shown page is
                // repainted.
                LinearLayout viewGroup = (LinearLayout) pageViews.get(position).findViewById(R.id.lin_origin);

                // move the selected indicator on the shown page from the previous position to the current one
                if (lastPosition != 0) {
                    // Every row is built with dot 0 selected, so that dot is cleared here when the
                    // previous page was not 0. For example, going from page 2 to page 1 clears
                    // dots 0 and 2 on page 1's row and selects dot 1.
                    viewGroup.getChildAt(0).setBackgroundResource(R.drawable.viewpage_dialog_normal);
                }
                viewGroup.getChildAt(lastPosition).setBackgroundResource(R.drawable.viewpage_dialog_normal);
                viewGroup.getChildAt(position).setBackgroundResource(R.drawable.viewpage_dialog_selected);

                lastPosition = position;
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Called after the listener is registered, so a non-zero starting page passes through
        // onPageSelected and gets its dot selected; with 0 the row keeps its built-in selection.
        viewPager.setCurrentItem(currentPosition);

    }

    /**
     * Appends one dot per entity, with dot 0 selected and the rest normal. The margins are raw
     * pixels, and a single LayoutParams object is shared by all dots in the row.
     */
    private void addIndicators(LinearLayout viewGroup) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20;
        params.rightMargin = 20;

        for (int i = 0; i < beans.size(); i++) {
            ImageView page = new ImageView(viewGroup.getContext());
            page.setLayoutParams(params);
            if (i == 0) {
                page.setBackgroundResource(R.drawable.viewpage_dialog_selected);
            } else {
                page.setBackgroundResource(R.drawable.viewpage_dialog_normal);
            }
            viewGroup.addView(page);
        }
    }

    private void initPages() {

        for (int i = 0; i < beans.size(); i++) {
            View view = View.inflate(context, R.layout.item_dialog_viewpage, null);
            LinearLayout viewGroup = (LinearLayout) view.findViewById(R.id.lin_origin);
            TextView title = (TextView) view.findViewById(R.id.textTitle);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            Button btn = (Button) view.findViewById(R.id.button);
            TextView text = (TextView) view.findViewById(R.id.textContent);

            title.setText(beans.get(i).getTitle());
            text.setText(beans.get(i).getContent());
            img.setImageResource(beans.get(i).getResId());
            btn.setText(beans.get(i).getButtonText());
            // Only a button whose text equals this literal gets the gray text color; other buttons
            // keep the color from the layout.
            if ("查看发票".equals(beans.get(i).getButtonText())) {
                btn.setTextColor(getContext().getResources().getColor(R.color.text_gray));
            }
            // A copy of i that the click handler can capture, so each button reports its own page
            // index.
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null)
                        listener.onItemClick(index);
                }
            });
            addIndicators(viewGroup);
            pageViews.add(view);
        }
    }

    /**
     * Serves the views held in pageViews. instantiateItem attaches a view and returns it as its
     * key, and isViewFromObject matches by identity. destroyItem only detaches the view, so it can
     * be attached again when the page returns.
     */
    private class ViewPagerAdapter extends PagerAdapter {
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
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

}
