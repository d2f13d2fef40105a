/*
 * Category tab that requests the product category tree, adds a fixed recommended category in
 * front, and shows the top-level categories as a vertical column of tabs beside a ViewPager with
 * one ItemFragment per category. The controller callback builds the combined list, then a handler
 * message builds the tab views and the pager adapter from that same list, so tab index, view id
 * and page index match. Tapping a tab sets the pager page, and selecting a page highlights the
 * matching tab and scrolls the column so that tab sits near its vertical middle. Loading
 * indicators are delegated to the host through tabFrameListener.
 */
package com.telmenex.mobile.activity.tabs.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsSearchActivity;
import com.telmenex.mobile.controller.ProductCategoryController;
import com.telmenex.mobile.controller.listenter.CategoryControllerListener;
import com.telmenex.mobile.entity.category.CategoryBean;
import com.telmenex.mobile.entity.category.CategoryOneLevel;
import com.telmenex.mobile.entity.category.CategoryThreeLevel;
import com.telmenex.mobile.entity.category.CategoryTwoLevel;
import com.telmenex.mobile.entity.home.RecommendVarietiesList;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.usercontrols.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 品种分类
 * 整个界面为Tab切换界面
 * ProductCategoryController
 * Request：requestProductCategory
 */
public class CategoryFrame extends BaseFrame
        implements CategoryControllerListener {

    /**
     * Inflater of the host activity, used to create the tab rows.
     */
    private LayoutInflater inflater;

    private ImageButton messageButton;

    /**
     * Combined category list. It stays null until onCategoriesLoaded, and both the tabs and the
     * pager read from it.
     */
    private CategoryBean categoryBean = null;

    private ScrollView toolsScrollView;                     // Tab左侧滚动视图
    private MyViewPager goodsPager;                         // Tab右侧内容ViewPager
    private CategoryPagerAdapter pagerAdapter;

    /**
     * Parallel arrays indexed by tab position; index i is also the row's view id and its pager
     * page.
     */
    private TextView[] tabTitles;                           // Lefttab的标题列表
    private View[] tabViews;                                // LefttabView列表

    /**
     * Message code that starts building the tabs and the pager.
     */
    private final int loadedWhat = 4624;
    /**
     * This value and centerOffset are measured on first use and cached; 0 means not yet measured.
     */
    private int scrollViewHeight = 0;                       // LefttabScrollView高度
    private int centerOffset = 0;                           // 选中Tab位于的中心位置偏移量

    /**
     * Last selected page. onPageSelected compares against it so that a tab which is already
     * selected is not restyled.
     */
    private int currentTab = 0;                             // 当前Tab

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_category, container, false);
    }

    @Override
    protected void initViews() {
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.CategoryFragment.getName());
        bindViews();
        // Categories are requested once, since initViews runs only on the first onCreateView.
        loadCategories();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void setupActionBar() {
        TextView actionbar_title = ((TextView) rootView.findViewById(R.id.actionbar_title));
        actionbar_title.setVisibility(View.VISIBLE);
        actionbar_title.setText("资源");
        ((LinearLayout) rootView.findViewById(R.id.actionbar_back)).setVisibility(View.GONE);
        messageButton = ((ImageButton) rootView.findViewById(R.id.actionbar_message));
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                // This action bar button opens product search.
                IntentUtils.startActivity(getActivity(),
                        ProductsSearchActivity.class, null);
            }
        });
    }

    private void bindViews() {
        inflater = LayoutInflater.from(getActivity());

        toolsScrollView = (ScrollView) rootView.findViewById(R.id.toolsScrlllview);
        goodsPager = (MyViewPager) rootView.findViewById(R.id.goodsPager);
        goodsPager.setNoScroll(true);
    }

    /**
     * Shows the host's loading indicator; onLoadFailed hides it again.
     */
    private void loadCategories() {
        showLoading();
        ProductCategoryController.getInstance(getActivity(), this).requestProductCategory();
    }



    /**************
     * CategoryControllerListener
     *************/
    @Override
    public void onRecommendLoaded(RecommendVarietiesList lists) {

    }

    @Override
    public void onLoadFailed(String errMessage) {
        hideLoading();
        DialogUtils.showMessageOnly(getActivity(), errMessage);
    }

    @Override
    public void onCategoriesLoaded(CategoryBean lists) {
        // 在首位加入“为您推荐”分类
        categoryBean = new CategoryBean();
        // The synthetic entry uses code "0000", which buildCategoryTabs checks to show a bundled
        // icon. It has one second-level child with code "0" and an empty third-level list.
        List<CategoryOneLevel> data = new ArrayList<>();
        CategoryOneLevel categoryOneLevel = new CategoryOneLevel();
        categoryOneLevel.setProductCategoryCode("0000");
        categoryOneLevel.setProductCategoryName("为您推荐");
        List<CategoryTwoLevel> tow = new ArrayList<>();
        CategoryTwoLevel categoryTwoLevel = new CategoryTwoLevel();
        categoryTwoLevel.setProductCategoryCode("0");
        categoryTwoLevel.setProductCategoryName("常用品种");
        tow.add(categoryTwoLevel);
        categoryOneLevel.setList(tow);
        List<CategoryThreeLevel> three = new ArrayList<>();
        categoryTwoLevel.setList(three);
        data.add(categoryOneLevel);
        // lists and its data must be non-null, or addAll throws. Server categories follow the
        // synthetic entry, so the server's first category ends up at index 1.
        data.addAll(lists.getData());
        categoryBean.setData(data);

        // The tab and pager views are built on the handler rather than inside this callback.
        handler.sendEmptyMessage(loadedWhat);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Tabs and pager are built from the same categoryBean, so their counts match.
                case loadedWhat:
                    buildCategoryTabs();
                    setupPager();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both indicators go to the host through tabFrameListener, which BaseFrame sets before
     * initViews calls this.
     */
    public void showLoading() {
        tabFrameListener.showLoading();
    }

    public void hideLoading() {
        tabFrameListener.hideLoading();
    }

    private void buildCategoryTabs() {
        List<CategoryOneLevel> lists = categoryBean.getData();
        if (categoryBean.getData() != null) {
            LinearLayout toolsLayout = (LinearLayout) rootView.findViewById(R.id.tools);
            tabViews = new View[categoryBean.getData().size()];
            tabTitles = new TextView[categoryBean.getData().size()];
            for (int i = 0; i < categoryBean.getData().size(); i++) {
                View view = inflater.inflate(R.layout.item_category_top_layout, null);
                // The view id is the row index, and the click listener passes it to the pager as
                // the page number.
                view.setId(i);
                view.setOnClickListener(tabClickListener);

                TextView textView = ((TextView) view.findViewById(R.id.tvLeftCategoryName));
                textView.setText(lists.get(i).getProductCategoryName());

                ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
                // The synthetic "0000" category uses a bundled drawable, while the others load
                // their icon URI through ImageLoader.
                if (lists.get(i).getProductCategoryCode().equals("0000")) {
                    ivIcon.setImageResource(R.drawable.btn_one);
                } else {
                    ImageLoader.getInstance().displayImage(lists.get(i).getIconUri(), ivIcon);
                }


                toolsLayout.addView(view);
                tabViews[i] = view;
                tabTitles[i] = textView;
            }

            // The first tab starts highlighted to match the pager's initial page 0.
            highlightTab(0);
        }
    }

    private void setupPager() {
        // Uses the child fragment manager, since the pages are nested inside this fragment.
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        goodsPager.setAdapter(pagerAdapter);
        goodsPager.addOnPageChangeListener(pageChangeListener);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this,view);

            // When the page actually changes, the pager calls onPageSelected, which restyles and
            // scrolls the tab column.
            goodsPager.setCurrentItem(view.getId());
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Realigns the pager if it reports a different page, then restyles and scrolls only
            // when the selection changed.
            if (goodsPager.getCurrentItem() != position) {
                goodsPager.setCurrentItem(position);
            }
            if (currentTab != position) {
                highlightTab(position);
                scrollToTab(position);
            }
            currentTab = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Fragment切换器
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so this setup runs once per page fragment it creates.
            ItemFragment itemFragment = new ItemFragment();
            itemFragment.setTabFrameListener(tabFrameListener);

            Bundle bundle = new Bundle();
            // The page fragment receives its category under this key.
            bundle.putParcelable("category_first_object", categoryBean.getData().get(position));
            itemFragment.setArguments(bundle);
            return itemFragment;
        }

        @Override
        public int getCount() {
            // Page count equals tab count, including the recommended entry.
            return categoryBean.getData().size();
        }
    }

    /**
     * 选中LefttabItem
     */
    private void highlightTab(int index) {
        // Resets every other tab to the default background and text color, then marks the chosen
        // one with a white background and the pressed color. index must be below the array length.
        if (tabViews != null && tabViews.length > 0) {
            for (int i = 0; i < tabViews.length; i++) {
                if (i != index) {
                    tabViews[i].setBackgroundResource(R.color.warehousefee_item_bg);
                    tabTitles[i].setTextColor(getResources().getColor(R.color.content_color));
                }
            }

            tabTitles[index].setTextColor(getResources().getColor(R.color.btn_pressed_color));
            tabViews[index].setBackgroundResource(R.color.white);
        }
    }

    /**
     * 滑动选中的LefttabToolsScrlllview位置
     */
    private void scrollToTab(int clickPosition) {
        if (tabViews != null && tabViews.length > 0 && tabViews.length > clickPosition) {
            // Example: a 600 px column has a middle of 300. A tab with top 420 and height 80 gives
            // y = 420 - 300 + 40 = 160, which brings the tab's center, 460, to the column's
            // center.
            int scrollViewMiddle = getCenterOffset();
            int viewTop = tabViews[clickPosition].getTop();
            int y = viewTop - scrollViewMiddle + (getViewHeight(tabViews[clickPosition]) / 2);
            toolsScrollView.smoothScrollTo(0, y);
        }
    }

    private int getCenterOffset() {
        // Derived from the cached height. If the column has not been laid out yet, that height is
        // 0, so the offset stays 0 and is computed again on the next call.
        if (centerOffset == 0) {
            centerOffset = getScrollViewHeight() / 2;
        }
        return centerOffset;
    }

    private int getScrollViewHeight() {
        if (scrollViewHeight == 0) {
            // Height taken from the view's layout bounds.
            scrollViewHeight = toolsScrollView.getBottom() - toolsScrollView.getTop();
        }
        return scrollViewHeight;
    }

    private int getViewHeight(View view) {
        return view.getBottom() - view.getTop();
    }
}
