/*
 * Shows a pageable product search list whose query is built from launch intent extras, a filter
 * dialog, sort tabs and a keyword box, and reloads it whenever any of these change. onCreate binds
 * the views, reads the intent into a shared FiltrateBean and posts the first search. Every request
 * goes through the main-thread handler's MSG_SEARCH, which flattens the bean into JSON or text
 * parameter fields with buildSearchParams and calls ProductController. The replies land in
 * onSearchResult, onFailed or onCommonFaied, which fill searchResults. MSG_REFRESH_DONE then
 * mirrors those results into the adapter's list and ends the pull-to-refresh gesture.
 */
package com.telmenex.mobile.activity.products;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.filter.FilterDialog;
import com.telmenex.mobile.activity.products.filter.SortFilterPopup;
import com.telmenex.mobile.activity.products.filter.listener.SortFilterChangeListener;
import com.telmenex.mobile.adapter.products.GoodsAdapter;
import com.telmenex.mobile.controller.ProductController;
import com.telmenex.mobile.controller.listenter.ProductControllerListener;
import com.telmenex.mobile.entity.category.CategoryThirdItem;
import com.telmenex.mobile.entity.home.HomeStoreBean;
import com.telmenex.mobile.entity.product.DetailBean;
import com.telmenex.mobile.entity.product.FiltrateBean;
import com.telmenex.mobile.entity.product.FiltrateJewelBean;
import com.telmenex.mobile.entity.product.FiltrateLightBean;
import com.telmenex.mobile.entity.product.FiltrateVerietyBean;
import com.telmenex.mobile.entity.product.MainSearchBean;
import com.telmenex.mobile.entity.product.MainSearchBeanList;
import com.telmenex.mobile.entity.product.MainSearchFiltersBean;
import com.telmenex.mobile.entity.product.ManufacturerList;
import com.telmenex.mobile.entity.product.QuickSearchBeanList;
import com.telmenex.mobile.entity.product.StorageList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.listener.IFilterSearch;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;
import com.telmenex.mobile.usercontrols.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class ProductsActivity extends BaseActivity implements
		View.OnClickListener, SortFilterChangeListener, ProductControllerListener,
		IFilterSearch,SearchView.SearchViewListener {
	static String classPath = "com/telmenex/mobile/activity/products/ProductsActivity";
	//筛选页面的筛选参数
	private FiltrateBean filtrateBean;  //FiltrateBean筛选条件
	private FiltrateJewelBean filtrateJewelBean;
	//listview相关
	private GoodsAdapter goodsAdapter;
	/**
	 * Raw server results, replaced on a first-page load and appended to on a load-more. The
	 * adapter never sees this list directly; refreshAdapter copies it into displayedResults.
	 */
	private List<MainSearchBean> searchResults;
	/**
	 * The list instance owned by goodsAdapter. It is only cleared and refilled in place, so the
	 * adapter keeps pointing at the same object.
	 */
	private ArrayList<MainSearchBean> displayedResults;
	//跳转页面传入参数
	private CategoryThirdItem categoryItem;
	private HomeStoreBean homeStore;
	//用于筛选的布局
	private LinearLayout filterLayout;
	private ImageButton filterButton;
	private FilterDialog filterDialog;
	private RelativeLayout sortLayout;
	private SortFilterPopup sortPopup;
	private ImageView sortArrow;
	LinearLayout backLayout;
	private Button sortButton, priceSortButton, screenButton;
	private RelativeLayout screenLayout;
	private View maskView;
	private Button[] tabButtons;
	//供应商topview
	private ImageView headerLogo;
	private TextView headerProviderName;
	private TextView headerProductName;

	ImageButton backButton;
	protected ImageButton rightButton;
	protected ImageButton menuButton;
	protected LinearLayout groupLayout;
	protected SearchView searchView;
	ImageView logoView;
	private PullToRefreshListView refreshListView;
	private ImageView scrollTopButton;
	private ImageView saveButton;

	private boolean isLoadingMore;
	private ListView listView;
	private LinearLayout resultsLayout;
	private static int defaultHintSize = 100;
	private static int hintSize = defaultHintSize;
	private boolean filterPending;
	private boolean pendingReload;

	// 快速筛选参数
	private MainSearchFiltersBean quickFilters;
	/**
	 * One-based page index. It is reset to 1 by resetPageAndLoad, raised by a footer pull and
	 * lowered again when a load-more fails.
	 */
	private int pageNumber = 1; //listview页码
	/**
	 * Holds one of the three sort strings below, chosen by onSortChanged from the tab index, and
	 * sent as the request's sort field.
	 */
	private String sortOrder = ""; 	// 排序结果
	private final String priceAscSort = "discounted_price asc";
	private final String noSort = "";
	private final String dateDescSort = "active_date desc";

	// 搜索提交的参数
	private String varietyParams = "";      //品类
	/**
	 * The parameter strings in this group are rebuilt from a FiltrateBean by buildSearchParams
	 * before each search or save. A value stays "" when its filter is unset.
	 */
	private String shopSignParams = "";     //店标
	private String specParams = "";         //尺码
	private String weightParams = "";       //重量
	private String manufacturerParams = ""; //厂家
	private String addressParams = "";      //地址
	private String lightParams = "";        //发光属性
	private String jewelParams = "";        //宝石属性
	private String qualityParams = "";      //质量等级
	//listview到头且上拉刷新时 再次请求的参数
	private boolean hasMore = false;
	/**
	 * Item position captured at the start of a touch scroll. onScroll compares later positions
	 * against it to tell scrolling down from scrolling up.
	 */
	private int lastFirstVisibleItem;
	private String keyword = "";
	// 主线程Handler
	private final int MSG_SEARCH = 0x7801;
	private final int MSG_REFRESH_DONE = 0x10;
	private final int MSG_NO_MORE = 0x14;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEARCH:
				requestSearch();
				break;

			case MSG_REFRESH_DONE:
				// Ends the footer load-more spinner only after the new rows are in the adapter.
				refreshAdapter();
				if (isLoadingMore) {
					refreshListView.onRefreshComplete();
					isLoadingMore = false;
				}
				break;

			case MSG_NO_MORE:
				hideLoading();
				refreshListView.onRefreshComplete();
				isLoadingMore = false;
				DialogUtils.showToast(ProductsActivity.this, "已经到底了");
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Lazily creates the bean so that callers reached before any filter was chosen get an empty
	 * one instead of null.
	 */
	public FiltrateBean getFiltrateBean(){
		if(filtrateBean==null){
			filtrateBean=new FiltrateBean();
		}
		return filtrateBean;
	}

	public static void setHintSize(int iHintSize) {
		hintSize = iHintSize;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The setup calls below must stay in this order. loadIntentData uses the search box from
		// initViews and the list from initListViews, and setupScrollListener needs listView to be
		// assigned.
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_products);
		AnalyticsHelper.setPageName(this, AliasName.ProductsPage.getName());

		SHGTApplication.getInstance().currentActivity=this;
		initViews();
		initListViews();
		loadIntentData();
		setupScrollListener();
		// Registers this screen with the application so that finishProductsActivities can close it
		// from the back handlers.
		SHGTApplication.getInstance().productsActivities.add(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Skips the default back handling and lets the application close the product screens it
		// tracks.
		SHGTApplication.getInstance().finishProductsActivities();
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);

		// Resets the sort to the default tab before applying the new intent. onSortChanged only
		// posts a search, so that request runs after this method returns and sees the new
		// parameters.
		sortPopup.checkDefault();
		onSortChanged(0);
		// Clears the old filters, keeping the store header's state when this screen was opened for
		// a store. The store itself is not re-read from the new intent.
		getFiltrateBean().clear(hasHomeStore());
		applyIntentParams(intent);
		resetPageAndLoad();
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		clearViews();
		super.onDestroy();
		//取消网络请求
		OkGo.getInstance().cancelTag(this);
	}

	private void clearViews() {
		backLayout = null;
		backButton = null;
		rightButton = null;
		menuButton = null;
		groupLayout = null;
		searchView = null;
		refreshListView = null;
		listView = null;
		resultsLayout = null;
		priceSortButton = null;
		screenButton = null;
		screenLayout = null;
		goodsAdapter = null;
		searchResults = null;
		displayedResults = null;
		refreshListView = null;
		scrollTopButton = null;
		saveButton = null;
		quickFilters = null;
		categoryItem = null;
		homeStore = null;
		filterDialog = null;
		sortLayout = null;
		sortButton = null;
		logoView = null;
		maskView = null;
		sortOrder = null;
		varietyParams = null;
		shopSignParams = null;
		specParams = null;
		weightParams = null;
		manufacturerParams = null;
		addressParams = null;
		lightParams = null;
		jewelParams = null;
		qualityParams = null;
	}

	protected void initViews() {
		filterLayout = (LinearLayout) findViewById(R.id.actionbar_filter);
		filterButton = (ImageButton) findViewById(R.id.actionbar_iv_filter);
		filterLayout.setOnClickListener(this);
		filterButton.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.actionbar_back);
		backButton = (ImageButton) findViewById(R.id.actionbar_iv_back);
		backButton.setOnClickListener(backClickListener);
		backLayout.setOnClickListener(backClickListener);

		groupLayout = (LinearLayout) findViewById(R.id.layout_group);
		searchView = (SearchView) findViewById(R.id.main_search_layout);
		showActionBar();
	}

	/**
	 * Hides the top search group once the user has scrolled down past about 200 pixels. It shows
	 * the group again when scrolling back up near the top, and toggles the scroll-to-top button to
	 * match.
	 */
	private void setupScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_TOUCH_SCROLL:
					// Marks the start of a touch scroll, so the next onScroll takes the current
					// position as the new baseline.
					scrolling = true;
					break;
				case SCROLL_STATE_FLING:
					break;
				case SCROLL_STATE_IDLE:
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// the first scroll
				if (scrolling) {
					lastFirstVisibleItem = firstVisibleItem;
					scrolling = false;
				}
				// For example, a third visible row with 100-pixel rows and a top at -40 gives an
				// offset of 40 + 300 = 340, which is over 200. If the first visible item has also
				// moved past the baseline, the group is hidden.
				if (getScrollOffset() > 200
						&& firstVisibleItem > lastFirstVisibleItem) {
					groupLayout.setVisibility(View.GONE);
					scrollTopButton.setVisibility(View.VISIBLE);
				} else if (firstVisibleItem < lastFirstVisibleItem
						&& firstVisibleItem <= 8) {
					if ((lastFirstVisibleItem - firstVisibleItem) >= 1) {
						groupLayout.setVisibility(View.VISIBLE);
					}
					if (firstVisibleItem <= 6) {
						scrollTopButton.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	private boolean scrolling = false;

	/**
	 * Estimates how far the list has scrolled in pixels. It multiplies the first visible position
	 * by the height of the first child and adds how much that child is cut off at the top, which
	 * assumes every row has the same height. An empty list yields 0.
	 */
	public int getScrollOffset() {
		View c = listView.getChildAt(0);
		if (c == null)
			return 0;
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}

	private void showActionBar() {
		backLayout.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		groupLayout.setVisibility(View.VISIBLE);
	}

	private void initListViews() {
		logoView = (ImageView) findViewById(R.id.actionbar_iv_logo);
		logoView.setOnClickListener(backClickListener);

		scrollTopButton = (ImageView) findViewById(R.id.iv_dingbu);
		scrollTopButton.setOnClickListener(ProductsActivity.this);

		saveButton = (ImageView) findViewById(R.id.iv_save);
		// The save-search button is only offered to logged-in users. Its visibility is decided
		// once, when the views are built.
		if (CommonUtils.isLoggedIn()) {
			saveButton.setVisibility(View.VISIBLE);
		} else {
			saveButton.setVisibility(View.GONE);
		}
		saveButton.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.main_lv_search_results);
		listView = refreshListView.getRefreshableView();
		resultsLayout = (LinearLayout) findViewById(R.id.ll_search_results);
		//设置刷新的样式
		PullToRefreshHelper.setupPullToRefresh(refreshListView);
		PullToRefreshHelper.setLastUpdateTime(this, refreshListView);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						PullToRefreshHelper.setLastUpdateTime(
								ProductsActivity.this, refreshListView);
						// A header pull reloads from page one. A footer pull asks for the next
						// page only while the last reply reported more data; otherwise it just
						// ends the spinner and shows the end-of-data toast.
						if (refreshView.isHeaderShown()) {
							resetPageAndLoad();
						} else {
							if (hasMore) {
								isLoadingMore = true;
								// The page is raised before the request. onFailed and
								// onCommonFaied lower it again if that page fails.
								pageNumber++;
								handler.sendEmptyMessage(MSG_SEARCH);
							} else {
								ProductsActivity.this.hideLoading();
								CommonUtils.completeRefreshWithMode(
										refreshListView, hasMore);
								DialogUtils
										.showToast(
												ProductsActivity.this,
												getString(R.string.end_data_content));
							}
						}
					}
				});
		priceSortButton = (Button) findViewById(R.id.btn_search_price_prior);
		screenButton = (Button) findViewById(R.id.btn_search_screen);
		screenLayout = (RelativeLayout) findViewById(R.id.layout_search_screen);
		sortButton = (Button) findViewById(R.id.btn_search_sort);
		sortLayout = (RelativeLayout) findViewById(R.id.layout_search_sort);
		sortArrow = (ImageView) findViewById(R.id.iv_search_sort);
		priceSortButton.setOnClickListener(this);
		screenButton.setOnClickListener(this);
		screenLayout.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		searchView = (SearchView) findViewById(R.id.main_search_layout);
        searchView.setSearchViewListener(this);

        //商品列表点击 进入详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				if ((displayedResults != null) && (displayedResults.size() > 0)) {
					int offset = listView.getHeaderViewsCount();
					// Header views, such as the store banner from addStoreHeader, shift the list
					// positions. For example, with one header, position 1 maps to index 0. The
					// range check also ignores taps on header or footer rows.
					int index = position - offset;
					if (index > -1 && index < displayedResults.size()) {
						MainSearchBean productData = displayedResults.get(index);
						Bundle bundle = new Bundle();
						bundle.putParcelable("param_detail_goodsdata", productData);
						IntentUtils.startActivity(ProductsActivity.this,
								DetailActivity.class, bundle);
					}
				}
			}
		});
		maskView = findViewById(R.id.products_activity_mask_view);
		maskView.setVisibility(View.GONE);
		// The order of this array gives the tab indexes used by onSortChanged: 0 for the default
		// sort, 1 for price, 2 for date.
		tabButtons = new Button[] { sortButton, priceSortButton, screenButton };
		sortPopup = new SortFilterPopup(this, 0);
		sortPopup.setListener(this);
		sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// On popup dismissal the icon shows search_icon while the popup has a checked item
				// and arrow_down otherwise.
				if (sortPopup.hasCheckedItem())
					sortArrow.setImageResource(R.drawable.search_icon);
				else
					sortArrow.setImageResource(R.drawable.arrow_down);
				maskView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Inflates the store banner and adds it as a list header. It must run before the adapter is
	 * set, because addStoreHeader reads the logo resource and names from homeStore.
	 */
	private void addStoreHeader() {
		View topView = LayoutInflater.from(this).inflate(
				R.layout.include_recommendstore_topview, null);
		headerLogo = (ImageView) topView.findViewById(R.id.ivLogo);
		headerProviderName = (TextView) topView
				.findViewById(R.id.tvProviderName);
		headerProductName = (TextView) topView
				.findViewById(R.id.tvProductName);
		headerLogo.setImageDrawable(getResources().getDrawable(
				homeStore.getResouceId()));
		headerProviderName.setText(homeStore.getProviderName());
		headerProductName.setText(homeStore.getProductName());
		refreshListView.getRefreshableView().addHeaderView(topView);
	}

	private void loadIntentData() {
		//重置所有条件
		getFiltrateBean().clear(hasHomeStore());

		Intent mIntent = getIntent();
		if (mIntent != null) {
			applyCategoryIntent(mIntent);
			applyStoreIntent(mIntent);
			applyIntentParams(mIntent);
			// Runs after applyIntentParams, so a recommend value overrides the light list or flag
			// that a quick filter may have set.
			applyRecommendIntent(mIntent);
		}

		// The first refreshAdapter call only creates an empty displayed list and binds the
		// adapter; the rows arrive with the search posted next.
		initResultList();
		refreshAdapter();
		resetPageAndLoad();
	}
	//传入的品类 赋值到品类筛选
	private void applyCategoryIntent(Intent mIntent) {
		//利用Parcelable实现传递CategoryThirdItem对象
		categoryItem = (CategoryThirdItem) mIntent
				.getParcelableExtra("search_filter_category_bean");
		if (categoryItem != null) {
			ArrayList<FiltrateVerietyBean> varL = new ArrayList<FiltrateVerietyBean>();
			// A launch category becomes the sole variety filter, replacing any earlier variety
			// list.
			varL.add(new FiltrateVerietyBean(categoryItem.getName(),categoryItem.getCode()));
			filtrateBean.setFiltrateVerietyBeanList(varL);
		}
	}
	//传入的供应商 赋值上并显示供应商topview
	private void applyStoreIntent(Intent mIntent) {
		homeStore = (HomeStoreBean) mIntent
				.getParcelableExtra("HomeStoreBean");
		if (homeStore != null) {
			filtrateBean.setShop(homeStore);
			addStoreHeader();
		}
	}
   //发光属性值 或者  是否融资  或者  是否质保
	private void applyRecommendIntent(Intent mIntent) {
		// Matches three literal values. One sets a single light filter with value "1"; the other
		// two each set one flag to "1". Any other value, or none, leaves the bean unchanged.
		String service = mIntent
				.getStringExtra("MESSAGE_SEARCH_RECOMMEND");
		if (service != null && !service.equals("")) {
			if (service.equals("绿灯")) {
				ArrayList<FiltrateLightBean> filtrateLightBeanList = new ArrayList<FiltrateLightBean>();
				FiltrateLightBean filtrateLightBean = new FiltrateLightBean();
				filtrateLightBean.setTitle("绿灯");
				filtrateLightBean.setValue(1+"");
				filtrateLightBeanList.add(filtrateLightBean);
				filtrateBean
						.setFiltrateLightBeanLists(filtrateLightBeanList);
			} else if (service.equals("融资")) {
				filtrateBean.setFlagKerongzi("1");
			} else if (service.equals("质保")) {
				filtrateBean.setFlagZhibaoshu("1");
			}
		}
	}

	private boolean hasHomeStore(){
		return homeStore != null;
	}

	//传过来的参数有 关键字参数  搜索参数  快速筛选参数
	private void applyIntentParams(Intent mIntent) {
		String keyword = mIntent
				.getStringExtra("search_filter_keyword");
		//如果keyword不为空 赋值给  输入框和keyword 否则为空
		if (keyword != null && !keyword.isEmpty()) {
			this.keyword=keyword;
			searchView.setInputEtText(keyword);
		} else {
			this.keyword="";
			searchView.setInputEtText("");
		}
		filtrateBean.setKeywords(this.keyword);
		//设置filtrateBean的SearchParams的值
		String searchParams = mIntent
				.getStringExtra("search_filter_search_params");
		// Search params are only overwritten when the extra is non-empty, so an absent extra
		// leaves whatever the bean already held.
		if (searchParams != null && !searchParams.isEmpty()) {
			filtrateBean.setSearchParams(searchParams);
		}
		//快速筛选的MainSearchFiltersBean对象 如果不为空赋值上
		quickFilters = (MainSearchFiltersBean) mIntent
				.getParcelableExtra("search_filter_quick_filter");
		if (quickFilters != null) {
			applyQuickFilter();
		}
	}
	//快速筛选值不为空 赋值上
	private void applyQuickFilter() {
		// Each list is copied into the bean only when it is non-empty, so empty quick-filter lists
		// never clear a filter that is already set.
		if (quickFilters.getFiltrateVerietyBeanList() != null&& quickFilters.getFiltrateVerietyBeanList().size() > 0) {
			filtrateBean.setFiltrateVerietyBeanList(quickFilters.getFiltrateVerietyBeanList());
		}
		if (quickFilters.getShopSignList() != null&& quickFilters.getShopSignList().size() > 0) {
			filtrateBean.setFiltrateShopSignList(quickFilters.getShopSignList());
		}
		if (quickFilters.getManufacturerNameList() != null&& quickFilters.getManufacturerNameList().size() > 0) {
			filtrateBean.setManufacturerNameList(quickFilters.getManufacturerNameList());
		}
		if (quickFilters.getStorageSiteList() != null
				&& quickFilters.getStorageSiteList().size() > 0) {
			filtrateBean.setFiltrateAddressBeanList(quickFilters.getStorageSiteList());
		}
		if (quickFilters.getQualityRankList() != null && quickFilters.getQualityRankList().size() > 0) {
			// Only the first quality rank of the list is used as the filter.
			filtrateBean.setQualityGradeBean(quickFilters.getQualityRankList().get(0));
		}
		if (quickFilters.getFiltrateSpecBean() != null) {
			filtrateBean.setFiltrateSpecBean(quickFilters.getFiltrateSpecBean());
		}
		if(quickFilters.getFiltrateWeightBean() != null) {
			filtrateBean.setFiltrateWeightBean(quickFilters.getFiltrateWeightBean());
		}
		if (quickFilters.getFiltrateLightBeanList() != null&& quickFilters.getFiltrateLightBeanList().size() > 0) {
			filtrateBean.setFiltrateLightBeanLists(quickFilters.getFiltrateLightBeanList());
		}
		if (quickFilters.getFiltrateJewelBeanList() != null&& quickFilters.getFiltrateJewelBeanList().size() > 0) {
			filtrateBean.setFiltrateJewelBeanLists(quickFilters.getFiltrateJewelBeanList());
		}
		// Unlike the lists, these three flags are always overwritten, even with null.
		// buildSearchParams later turns a null or empty value of the first two into "0".
		filtrateBean.setFlagZhibaoshu(quickFilters.getFlagZhibaoshu());
		filtrateBean.setFlagYijia(quickFilters.getFlagYijia());
		filtrateBean.setFlagKerongzi(quickFilters.getLoanOrBailAllowed());
	}

	private void initResultList() {
		searchResults = new ArrayList<MainSearchBean>(100);
	}

	private void refreshAdapter() {
		// The first call only creates the list that the adapter will own. Later calls copy every
		// current result into that same instance.
		if (displayedResults == null) {
			displayedResults = new ArrayList<>();
		} else {
			displayedResults.clear();
			for (int i = 0; i < searchResults.size(); i++) {
				displayedResults.add(searchResults.get(i));
			}
		}

		if (goodsAdapter == null) {
			goodsAdapter = new GoodsAdapter(this, displayedResults);
			if (listView != null) {
				listView.setAdapter(goodsAdapter);
			}
		} else {
			goodsAdapter.notifyDataSetChanged();
		}
		if (refreshListView != null) {
			// Pulling from the bottom is switched on once the server reports more pages. Turning
			// it back off is left to completeRefreshWithMode in stopLoading.
			if (hasMore) {
				if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}
		}
		stopLoading();
	}
	//搜索请求
	private void requestSearch() {
		showLoading();
		// Page and sort are written into the bean first, because the controller call reads them
		// back from it.
		filtrateBean.setPage(pageNumber);
		filtrateBean.setSort(sortOrder);
		//将FiltrateBean所有FiltrateBean对象转化成JSON字符串
		buildSearchParams(filtrateBean);  //抽出filter
		// The replies to this request are handled by the listener methods further down, mainly
		// onSearchResult, onFailed and onCommonFaied.
		ProductController.getInstance(ProductsActivity.this,ProductsActivity.this)
				.searchProducts(filtrateBean.getSearchParams(), filtrateBean.getPage(),
						filtrateBean.getStoreCode(), varietyParams,
						shopSignParams, specParams, weightParams,
						manufacturerParams, qualityParams, addressParams,
						lightParams, jewelParams, filtrateBean.getFlagYijia(),
						filtrateBean.getFlagZhibaoshu(),
						filtrateBean.getFlagKerongzi(),
						filtrateBean.getKeywords(), filtrateBean.getSort());
	}

	private void resetPageAndLoad() {
		// 重新请求
		pageNumber = 1;
		isLoadingMore = false;
		// Posted instead of run directly, so several resets in one callback, as in onNewIntent,
		// each queue a search after the current code finishes.
		handler.sendEmptyMessage(MSG_SEARCH);
	}

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			SHGTApplication.getInstance().finishProductsActivities();
		}
	};

	@Override
	public void onSearchClick() {
		// Opens the keyword search screen with the current keyword and the store code, which is ""
		// when no store was passed in. Every Activity is a Context, so the VdsAgent branches are
		// the ones taken.
		Intent intent = new Intent(this, ProductsSearchActivity.class);
		intent.putExtra("filter_keyword_text", keyword);
		String storecode="";
		if(homeStore!=null){
			storecode=homeStore.getCode();
		}
		intent.putExtra("filter_keyword_storecode", storecode);
		if (getParent()!=null) {
			Activity parent = getParent();
			if (!(parent instanceof Context)) {
				parent.startActivity(intent);
			} else {
				VdsAgent.startActivity(parent, intent);
			}
		} else if (!(this instanceof Context)) {
			startActivity(intent);
		} else {
			VdsAgent.startActivity(this, intent);
		}
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.actionbar_filter:
		case R.id.actionbar_iv_filter:
			showFilterDialog();
			break;
		case R.id.layout_search_sort:
		case R.id.btn_search_sort:
			showSortPopup();
			break;
		case R.id.btn_search_price_prior:
			// The price and date tabs uncheck the dropdown first, so the dropdown's arrow shows
			// arrow_down the next time it is dismissed.
			sortPopup.uncheckAll();
			onSortChanged(1);
			break;
		case R.id.layout_search_screen:
		case R.id.btn_search_screen:
			sortPopup.uncheckAll();
			onSortChanged(2);
			break;
		case R.id.iv_dingbu:
			// Scrolls back to the first row and shows the search group again. With an empty list,
			// it only shows a toast.
			if (displayedResults.size() > 0) {
				if (!groupLayout.isShown()) {
					groupLayout.setVisibility(View.VISIBLE);
				}
				refreshListView.getRefreshableView().setSelection(0);
			} else {
				DialogUtils.showToast(ProductsActivity.this, "没数据");
			}
			break;
		case R.id.iv_save:
			saveSearch(filtrateBean);
			break;
		}
	}
	//确认后保存当前搜索条件
	private void saveSearch(final FiltrateBean bean){
		// Fills the parameter fields from the given bean before its save query is read. The
		// confirm handler below sends those same fields.
		buildSearchParams(bean); //抽出filter
		if (bean != null ) {
			final String saveParams = bean.getSaveSearchQuery();
			// The save is offered only when the bean produces a non-empty query text; otherwise
			// the user gets a toast instead.
			if (!saveParams.isEmpty()) {
				DialogUtils.showConfirm(ProductsActivity.this,
						"保存当前搜索条件", saveParams, new DialogInterface.OnClickListener() {
				//当前搜索条件去请求
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog,
								int which) {
								VdsAgent.onClick(this, dialog, which);
								dialog.dismiss();
								// The flags come from the bean passed in, such as the filter
								// dialog's bean via onFilterReset. The keywords and store code
								// always come from the activity's own filtrateBean.
								ProductController.getInstance(ProductsActivity.this,ProductsActivity.this)
										.saveSearchQuery(varietyParams,
										shopSignParams,
										specParams, weightParams,
										manufacturerParams,
										qualityParams, addressParams,
										lightParams, jewelParams,
										bean.getFlagYijia(),
										bean.getFlagZhibaoshu(),
										bean.getFlagKerongzi(),
										filtrateBean.getKeywords(),
										filtrateBean.getStoreCode());
							}
						}, new DialogInterface.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(DialogInterface dialog,
								int which) {
							VdsAgent.onClick(this, dialog, which);
							dialog.dismiss();
						}
					});
				} else {
					DialogUtils.showToast(this, "无搜索条件");
				}
		}
	}
	/**
	 * The sort dropdown under the sort tabs; it reports its choice through onSortChanged and dims
	 * the list while it is open.
	 */
	private void showSortPopup() {
		// The dimming mask is shown only when the popup opens. The popup's dismiss listener hides
		// it again.
		if (!sortPopup.isShowing()) {
			maskView.setVisibility(View.VISIBLE);
		}
		sortPopup.showBelow(sortLayout);
	}

	private void showFilterDialog() {
		// Any open dialog is dismissed and a new one is built each time, so it always starts from
		// the current filtrateBean in its arguments.
		if (filterDialog != null) {
			filterDialog.dismissAllowingStateLoss();
			filterDialog = null;
		}
		if (filterDialog == null) {
			filterDialog = new FilterDialog();
			// The dialog reports back through onFilterSelected and onFilterReset on this activity.
			filterDialog.setSearchListener(this);
			Bundle bundle = new Bundle();
			//复制传递bean对象
			bundle.putParcelable("Filter_from_acitivity_bean",filtrateBean);
			filterDialog.setArguments(bundle);
			FilterDialog dialog = filterDialog;
			FragmentManager manager = getSupportFragmentManager();
			if (!(dialog instanceof DialogFragment)) {
				dialog.show(manager, "mOuyeelFilterDialog");
			} else {	
				VdsAgent.showDialogFragment(dialog, manager, "mOuyeelFilterDialog");
			}
		}
	}
	/**
	 * Empties every parameter field, so a filter removed since the last search is not sent again.
	 */
	private void clearSearchParams() {
		varietyParams = "";
		shopSignParams = "";
		manufacturerParams = "";
		addressParams = "";
		qualityParams = "";
		specParams = "";
		weightParams = "";
		lightParams = "";
		jewelParams = "";
	}
	//将FiltrateBean所有FiltrateBean对象转化成JSON字符串
	public void buildSearchParams(FiltrateBean bean) {
		clearSearchParams();
		if (bean.getFiltrateVerietyBeanList() != null&& bean.getFiltrateVerietyBeanList().size() > 0) {
			varietyParams = JSON.toJSONString(bean.getFiltrateVerietyBeanList());
		}
		if (bean.getFiltrateShopSignList() != null&& bean.getFiltrateShopSignList().size() > 0) {
			shopSignParams = JSON.toJSONString(bean.getFiltrateShopSignList());
		}
		if (bean.getManufacturerNameList() != null&& bean.getManufacturerNameList().size() > 0) {
			manufacturerParams = bean.getParamsManufacturer();
		}
		if (bean.getFiltrateAddressBeanList() != null&& bean.getFiltrateAddressBeanList().size() > 0) {
			addressParams = bean.getParamsAddress();
		}
		if (bean.getQualityGradeBean() != null) {
			qualityParams = bean.getQualityGradeBean().getCode();
		}
		if (bean.getFiltrateSpecBean() != null) {
			specParams =  bean.getParamsSpec();
		}
		// Weight is serialized only when the bean's isWeight reports a weight range, not merely
		// when a weight bean exists.
		if (bean.isWeight()) {
			weightParams = JSON.toJSONString(bean.getFiltrateWeightBean());
		}
		if (bean.getFiltrateLightBeanLists() != null&& bean.getFiltrateLightBeanLists().size() > 0) {
			lightParams = JSON.toJSONString(bean.getFiltrateLightBeanLists());
		}
		if (bean.getFiltrateJewelBeanLists() != null&& bean.getFiltrateJewelBeanLists().size() > 0) {
			jewelParams = JSON.toJSONString(bean.getFiltrateJewelBeanLists());
		}
		if (bean.getFlagYijia() == null || bean.getFlagYijia().isEmpty()) {
			bean.setFlagYijia("0");
		}
		if (bean.getFlagZhibaoshu() == null || bean.getFlagZhibaoshu().isEmpty()) {
			bean.setFlagZhibaoshu("0");
		}
	}

	/**
	 * Used on failures. It completes the footer spinner only when the failed request was a
	 * load-more.
	 */
	private void endLoadMore(){
		if (isLoadingMore) {
			CommonUtils.completeRefreshWithMode(refreshListView, hasMore);
			isLoadingMore = false;
		}
	}
	/**
	 * Hides the loading view and resets the pull mode from hasMore. refreshAdapter calls it after
	 * every list update.
	 */
	private void stopLoading() {
		hideLoading();
		CommonUtils.completeRefreshWithMode(refreshListView, hasMore);
	}

	@Override
	public void onSearchResult(MainSearchBeanList result) {
		// hasMore is taken from every reply, including empty ones, so an empty page turns further
		// footer loads off.
		hasMore = result.isHasMore();
		if (result.getLists() != null && result.getLists().size() > 0) {
			// A load-more appends rows to the current results; a first-page load replaces the
			// whole list with the reply's list.
			if (isLoadingMore) {
				searchResults.addAll(result.getLists());
			} else {
				searchResults = result.getLists();
			}
			handler.sendEmptyMessage(MSG_REFRESH_DONE);
		}else{
            // An empty first page wipes both lists and the adapter so that no stale rows remain.
            // An empty later page only ends the load-more and keeps the rows already shown.
            if(!isLoadingMore){
                stopLoading();
                searchResults.clear();
                displayedResults.clear();
                goodsAdapter.notifyDataSetChanged();
                DialogUtils.showToast(this, "没有找到数据");
            }else{
                stopLoading();
                isLoadingMore = false;
                DialogUtils.showToast(this, "已经到底了");
            }
        }
	}

	@Override
	public void onFailed(String errorMsg) {
		hideLoading();
		DialogUtils.showMessageOnly(this, errorMsg);
		if (isLoadingMore) {
			// Undoes the increment from the footer pull, so the next pull asks for the same page
			// again. For example, if page 3 fails, pageNumber goes back to 2 and the next pull
			// requests 3.
			pageNumber--;
		}
		endLoadMore();
	}

	@Override
	public void onDetailLoaded(DetailBean result) {
	}

	@Override
	public void onStorageList(StorageList storageLists) {
	}

	@Override
	public void onQuickSearchLoaded(QuickSearchBeanList result) {
	}

	@Override
	public void onSaveSearchSuccess(String result) {
		DialogUtils.showToast(this, "保存成功");
	}

	@Override
	public void onAddCartSuccess(String result) {
	}

	@Override
	public void onDeleteResult(String result) {
	}

	@Override
	public void onInfoReceived(String errmsg) {
	}

	/**
	 * Handles a failure like onFailed, rolling back a load-more page, but shows no message.
	 */
	@Override
	public void onCommonFaied(String errmsg) {
		if (isLoadingMore) {
			pageNumber--;
		}
        isLoadingMore = false;
		stopLoading();
	}

	@Override
	public void onManufacturerListLoaded(ManufacturerList lists) {
	}

	@Override
	public void onSortChanged(int tabIndex) {
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setTextColor(getResources().getColor(R.color.lightgray_color));
		}
		tabButtons[tabIndex]
				.setTextColor(getResources().getColor(R.color.tab_text_selected));
		filterPending = false;
		switch (tabIndex) {
		case 0:
			sortOrder = noSort;
			break;
		case 1:
			sortOrder = priceAscSort;
			break;
		case 2:
			sortOrder = dateDescSort;
			break;
		}
		resetPageAndLoad();
	}

	@Override
	public void onFilterSelected(FiltrateBean bean) {
		// The dialog's bean replaces the activity's bean, and the new filters apply from page one.
		filtrateBean=bean;
		resetPageAndLoad();
	}

	@Override
	public void onFilterReset(FiltrateBean bean) {
		// The dialog's reset action saves the dialog's current conditions, using the save flow
		// above.
		saveSearch(bean);
	}
}
