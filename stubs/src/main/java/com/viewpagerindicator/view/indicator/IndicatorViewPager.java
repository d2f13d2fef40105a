/*
 * Replacement for the tab-indicator library's IndicatorViewPager (com.viewpagerindicator, no
 * registry serves it), written from the app's calls: binds an Indicator and a ViewPager both ways
 * (tab tap -> page, page change -> tab) and fills both from one adapter, whose pages are either
 * fragments (IndicatorFragmentPagerAdapter) or views (IndicatorViewPagerAdapter).
 */
package com.viewpagerindicator.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;
    private IndicatorPagerAdapter adapter;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectedView, int select, int preSelect) {
                IndicatorViewPager.this.viewPager.setCurrentItem(select, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.indicator = null;
        }
        this.adapter = adapter;
        adapter.indicator = indicator;
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setAdapter(adapter);
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicator.setCurrentItem(item);
    }

    /** Common base of the two adapters: tabs for the indicator, and a PagerAdapter for the pages. */
    public abstract static class IndicatorPagerAdapter implements Indicator.IndicatorAdapter {
        Indicator indicator;

        @Override
        public abstract int getCount();

        @Override
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        abstract PagerAdapter getPagerAdapter();

        /** Rebuilds the pages and the tabs. */
        public void notifyDataSetChanged() {
            getPagerAdapter().notifyDataSetChanged();
            if (indicator != null) {
                indicator.notifyDataSetChanged();
            }
        }
    }

    /** Pages are fragments made by getFragmentForPage, held by the given FragmentManager. */
    public abstract static class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;
        private Fragment currentFragment;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    currentFragment = (Fragment) object;
                }
            };
        }

        public abstract Fragment getFragmentForPage(int position);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        /** The fragment of the page now shown, or null before the pager has laid it out. */
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    /** Pages are views made by getViewForPage; all are made anew on notifyDataSetChanged. */
    public abstract static class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {
        private final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // convertView is always null here, so getViewForPage must build a page or reuse
                // one it keeps itself. The library's view adapter instead passes in a recycled
                // page view.
                View page = getViewForPage(position, null, container);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };

        public IndicatorViewPagerAdapter() {
        }

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        @Override
        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}
