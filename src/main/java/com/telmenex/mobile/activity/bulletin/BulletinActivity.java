/*
 * Shows a trade bulletin screen with a back control and a two-page pager of MainFrame1 fragments:
 * page 0 for purchase analysis and page 1 for sales analysis. The purchase and sales tabs switch
 * pages through onClick, and page-scroll callbacks stretch a span view horizontally to mark the
 * current page. Fragments call back into showLoading, which builds one loading dialog and reuses
 * it. onDestroy cancels OkGo requests tagged with this activity.
 */
package com.telmenex.mobile.activity.bulletin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.bulletin.frame.MainFrame1;
import com.telmenex.mobile.controller.listenter.bulletin.IBulletinLisenter;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.telmenex.mobile.usercontrols.MyViewPager;
import com.telmenex.mobile.usercontrols.widget.SpanView;

import java.util.ArrayList;
import java.util.List;

public class BulletinActivity extends BaseActivity implements View.OnClickListener,IBulletinLisenter {
    private static String TAG = BulletinActivity.class.getSimpleName();

    ArrayList<String> tabTitles;
    private TextView titleView;
    private LinearLayout backLayout;
    static String classPath ="com/telmenex/mobile/activity/bulletin/BulletinActivity";

    private SpanView spanView;

    private MyViewPager viewPager;
    private TextView purchaseTab, salesTab;
    private ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbulletin1);

		/*
         * 设置统计用当前页面名称.
		 */
        AnalyticsHelper.setPageName(this, AliasName.NewBulletinPage.getName());
        // Both init methods look up views by id, so they must run after setContentView.
        initActionBar();
        initViewPager();
    }

    protected void initActionBar() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText("交易快报");

        backButton = (ImageButton) findViewById(R.id.actionbar_iv_back);
        backLayout = (LinearLayout) findViewById(R.id.actionbar_back);
        backButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * Builds both fragments up front in the constructor, so getItem returns the same two instances
     * and getCount is always 2.
     */
    class BulletinPagerAdapter extends FragmentPagerAdapter{

        List<MainFrame1> fragments = new ArrayList<MainFrame1>();
        public BulletinPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(createFragment(0));
            fragments.add(createFragment(1));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        private MainFrame1 createFragment(int pos){
            MainFrame1 frag = new MainFrame1();
            // Each page reports back to this activity, which shows the shared loading dialog in
            // showLoading.
            frag.setListener(BulletinActivity.this);
            Bundle args = new Bundle();
            // The tab index matches the positions that onClick passes to setCurrentItem: 0 for
            // purchase and 1 for sales.
            args.putInt("bulletin_int_tab",pos);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void initViewPager() {
        // The list is created and filled only when it is still null, so a second call does not add
        // duplicate titles.
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add("采购分析");
            tabTitles.add("销售分析");
        }
        purchaseTab = (TextView) findViewById(R.id.tv_purchase);
        salesTab = (TextView) findViewById(R.id.tv_sales);
        spanView = (SpanView) findViewById(R.id.scroll_span_view);
        viewPager = (MyViewPager) findViewById(R.id.moretab_viewPager);
        // With only two pages, a limit of 1 keeps both fragments attached whichever page is shown.
        viewPager.setOffscreenPageLimit(1);
        purchaseTab.setOnClickListener(this);
        salesTab.setOnClickListener(this);
        // Pages are chosen by the tab taps handled in onClick.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new BulletinPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the last selected page and starts at 0, so no page has been selected before
            // the first callback.
            int selectedPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // When the pager settles on page 1, it reports position 1 with an offset of 0,
                // which would shrink the span to nothing. Forcing the offset to 1 keeps it at full
                // width. On page 0, an offset of 0 gives scaleX 0, and scrolling toward page 1
                // grows it toward 1.
                boolean hasScrollAction = selectedPosition != 0;
                if(hasScrollAction) {
                    if (positionOffset == 0f) {
                        positionOffset = 1.f;
                    }
                }
                //调整分隔条的位置
                AppLogger.debug(TAG,"  position :" + position + "positionOffset:" + positionOffset + "  positionOffsetPixels-:" + positionOffsetPixels);
                spanView.setScaleX(positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled when it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The back icon and its surrounding layout both fall through to onBackPressed.
            case R.id.actionbar_back:
            case R.id.actionbar_iv_back:
                onBackPressed();
                break;
            case R.id.tv_purchase:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_sales:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void showLoading() {
        // An existing dialog is shown only if it is not already visible. Otherwise one is built
        // from the root activity and kept for later calls.
        if(loadingDialog != null) {
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }else {
            loadingDialog = LoadingDialog.buildLoadingDialog(getRootActivity());
            loadingDialog.show();
        }
    }
}
