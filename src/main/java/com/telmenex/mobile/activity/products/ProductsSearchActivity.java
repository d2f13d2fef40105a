/*
 * Runs the product search screen: a search box with local search history and, for logged-in users,
 * a panel of saved quick searches fetched from the server. onCreate loads the history from a
 * private SharedPreferences file into historyList, binds the ProductSearchView and the quick
 * search panel inside it, then asks ProductController for saved queries. The controller answers
 * through the ProductControllerListener callbacks; onQuickSearchLoaded stores the result and posts
 * a message so that updateQuickSearchView redraws the panel. Starting a search or tapping a saved
 * query opens ProductsActivity with a Bundle of filter keys and finishes this screen. The
 * storeCode taken from the launching Intent goes with every saved-query request.
 */
package com.telmenex.mobile.activity.products;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.searchview.ProductSearchHistoryAdapter;
import com.telmenex.mobile.adapter.searchview.QuickSearchAdapter;
import com.telmenex.mobile.controller.ProductController;
import com.telmenex.mobile.controller.listenter.ProductControllerListener;
import com.telmenex.mobile.entity.product.DetailBean;
import com.telmenex.mobile.entity.product.MainSearchBeanList;
import com.telmenex.mobile.entity.product.MainSearchFiltersBean;
import com.telmenex.mobile.entity.product.ManufacturerList;
import com.telmenex.mobile.entity.product.QuickSearchBean;
import com.telmenex.mobile.entity.product.QuickSearchBeanList;
import com.telmenex.mobile.entity.product.StorageList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.listener.IDeleteQuickSearch;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.usercontrols.widget.MyListView;
import com.telmenex.mobile.usercontrols.widget.ProductSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own listener in three roles: controller results, delete requests from
 * QuickSearchAdapter rows, and search box events from ProductSearchView.
 */
public class ProductsSearchActivity extends BaseActivity implements ProductControllerListener, IDeleteQuickSearch, ProductSearchView.ProductSearchViewListener{
	
    @SuppressWarnings("unused")
	private final String TAG = ProductsSearchActivity.class.getSimpleName();

	static String CLASS_PATH = "com/telmenex/mobile/activity/products/ProductsSearchActivity";

	private ScrollView scrollPanel;

	private LinearLayout quickSearchLayout;

	private TextView quickSearchEditText;

	private MyListView quickSearchListView;
	
	private TextView quickSearchMoreText;
	
	private ImageView quickSearchArrow;
	
	private LinearLayout quickSearchMoreLayout;
	
	
	/**
	 * The only message code the handler below acts on; any other what value is ignored.
	 */
	private final int MSG_QUICK_SEARCH_UPDATE = 0x7701;

	/**
	 * History entries, oldest at index 0, mirrored in the prefs file under keys made of
	 * HISTORY_PREFS_NAME plus an index; after changing it, historyAdapter.notifyDataSetChanged
	 * refreshes the dropdown.
	 */
	private ArrayList<String> historyList = new ArrayList<String>();
	
	private QuickSearchAdapter quickSearchAdapter;
	
    private SharedPreferences historyPrefs;
    
    private SharedPreferences.Editor historyPrefsEditor;
    
    private final String HISTORY_PREFS_NAME = "history_search";  /// 本地SharedPreferences存储文件名称
	
    /**
     * Once historyList holds this many entries, onSearchRecorded drops index 0 before adding the
     * new keyword.
     */
    private int maxHistorySize = 8;

    private ProductSearchHistoryAdapter historyAdapter;

    protected ProductSearchView searchView;
    
    /**
     * Last saved-query result from the controller; null until the first load, and read by
     * updateQuickSearchView and onFailed.
     */
    private QuickSearchBeanList quickSearchData;
    
    /**
     * After initData, storeCode is never null: it is empty when the Intent extra is missing.
     */
    private String keyword  = "", storeCode = ""; /// 搜索关键词

    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_QUICK_SEARCH_UPDATE:
                	updateQuickSearchView();
                    break;
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        AnalyticsHelper.setPageName(this, AliasName.ProductsSearchPage.getName());
        initData();
        bindViews();
        loadQuickSearch();
    }
    
    @Override
    protected void onDestroy() {
        // References are dropped before super.onDestroy; any later callback that touches
        // searchView or historyList would find null.
        clearFields();
        super.onDestroy();
    }
    
    private void clearFields() {
        historyList = null;
        historyAdapter = null;
        searchView = null;
    }
    
    /**
     * The quick search panel and its "more" row start hidden, and only updateQuickSearchView shows
     * them once rows arrive. Both the back arrow and its container finish the screen.
     */
    private void bindViews() {
    	scrollPanel = (ScrollView) this.findViewById(R.id.scroll_panel_view);
        searchView = (ProductSearchView) findViewById(R.id.main_search_layout);
        searchView.setSearchViewListener(this);
        searchView.setTipsHistoryAdapter(historyAdapter);
        AnalyticsHelper.trackEditText(searchView.getEtInput());

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
        // The panel is looked up inside searchView, not the activity root, so the layout must keep
        // layout_quick_search within ProductSearchView.
        quickSearchLayout = (LinearLayout) searchView.findViewById(R.id.layout_quick_search);
        if(quickSearchLayout.getVisibility() != View.GONE) {
        	quickSearchLayout.setVisibility(View.GONE);
        }
        
    	quickSearchEditText = (TextView)quickSearchLayout.findViewById(R.id.tv_qucik_search_edit);
    	quickSearchListView = (MyListView) quickSearchLayout.findViewById(R.id.lv_quick_search_list);
        quickSearchMoreText = (TextView) quickSearchLayout.findViewById(R.id.tv_quick_search_more);
        quickSearchArrow = (ImageView) quickSearchLayout.findViewById(R.id.iv_quick_search_arrow);
        quickSearchMoreLayout = (LinearLayout) quickSearchLayout.findViewById(R.id.ll_quick_search_more);
        quickSearchMoreText.setOnClickListener(moreClickListener);
        quickSearchMoreLayout.setOnClickListener(moreClickListener);
        if(quickSearchMoreLayout.getVisibility() != View.GONE) {
        	quickSearchMoreLayout.setVisibility(View.GONE);
        }
        quickSearchEditText.setOnClickListener(editClickListener);
    }
    
    private void initData() {
        loadHistory();
        // getStringExtra returns null when the extra is absent, hence the null check that follows.
        storeCode = getIntent() != null ? getIntent().getStringExtra("filter_keyword_storecode") : "";
        if(storeCode == null) {
        	storeCode = "";
        }
    }
    
    private void loadQuickSearch() {
    	requestQuickSearch();

    }

    /**
     * When logged out no request is sent and the panel is hidden, so quickSearchData stays null
     * and no controller callback follows.
     */
    private void requestQuickSearch() {
    	boolean isLogin = CommonUtils.isLoggedIn();
        if (isLogin) {
            // showLoading here is paired with hideLoading in onQuickSearchLoaded, onFailed and
            // onCommonFaied.
            showLoading();
            ProductController.getInstance(this, this).loadSavedQueries(storeCode);
        }else {
        	if(quickSearchLayout.getVisibility() == View.VISIBLE) {
        		quickSearchLayout.setVisibility(View.GONE);
        	}
        }
	}

	/**
	 * Visibility follows the row count: 3 saved queries show the panel and the "more" row, 2 show
	 * the panel without the "more" row, and 0 rows or a null result hide the panel.
	 */
	private void updateQuickSearchView() {
		ArrayList<QuickSearchBean> data = null;
		if(quickSearchData != null) {
			data = quickSearchData.getData();
		}
		if(data == null || data.size() <= 0) {
			if(quickSearchLayout.getVisibility() == View.VISIBLE) {
				quickSearchLayout.setVisibility(View.GONE);
			}
			
		}else {
			if(data.size() > 2) {
				if(quickSearchMoreLayout.getVisibility() != View.VISIBLE) {
					quickSearchMoreLayout.setVisibility(View.VISIBLE);
				}
			}else {
				if(quickSearchMoreLayout.getVisibility() != View.GONE) {
					quickSearchMoreLayout.setVisibility(View.GONE);
				}
			}
			
			// The adapter and its item click listener are built once, on the first non-empty
			// result; later loads only swap data through updateData.
			if(quickSearchAdapter == null) {
				quickSearchAdapter = new QuickSearchAdapter(this, quickSearchData);
				quickSearchAdapter.setListener(this);
				quickSearchListView.setAdapter(quickSearchAdapter);
		        quickSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            @Override
		            @Instrumented
		            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		            	VdsAgent.onItemClick(this, adapterView, view, i, l);
		            	// The clicked bean is read from the tag on the row's delete icon, not from
		            	// position i, so the row layout must keep the bean tagged on iv_del.
		            	QuickSearchBean bean =(QuickSearchBean)view.findViewById(R.id.iv_del).getTag();
		            	String keywords = bean.getKeywords();
		            	String search_params = bean.getSearchParams();
		            	String fields = bean.getFields();
		            	MainSearchFiltersBean filters = bean.getFilters();
		            	launchProducts(keywords, search_params, fields, filters);
		            }
		        });
			}else {
				quickSearchAdapter.updateData(quickSearchData);
			}
			if(quickSearchLayout.getVisibility() == View.GONE) {
				quickSearchLayout.setVisibility(View.VISIBLE);
			}
		}
		
	}

	///快捷搜索
	private void addSampleData() {
		ArrayList<QuickSearchBean> data = quickSearchData.getData();
		data.add(new QuickSearchBean("国产正品（质量有保证） ，冷轧技术 ，支持退货 ，18*23规格 ，999纯金","1", "2", "", null));
		data.add(new QuickSearchBean("冷轧技术 ，支持退货 ，18*23规格 ，999纯金","", "", "", null));
		data.add(new QuickSearchBean("国产正品（质量有保证） ，冷轧技术 ，支持退货 ，18*23规格 ，999纯金","", "", "", null));
		data.add(new QuickSearchBean("国产正品（质量有保证） ，冷轧技术 ，支持退货 ，18*23规格 ，999纯金 ,快来抢购 ，盼盼牌","", "", "", null));
		data.add(new QuickSearchBean("国产正品（质量有保证）","", "", "", null));
		data.add(new QuickSearchBean("国产正品（质量有保证） ，冷轧技术 ，支持退货 ，18*23规格 ","", "", "", null));
		data.add(new QuickSearchBean("国产正品（质量有保证） ，冷轧技术 ，支持退货 ，18*23规格 ，999纯金 ,快来抢购 ，盼盼牌","", "", "", null));
		data.add(new QuickSearchBean("18*23规格 ，999纯金 ,快来抢购 ，盼盼牌","", "", "", null));
		data.add(new QuickSearchBean("国产正品（质量有保证） ，冷轧技术 ，支持退货 ，18*23规格 ，999纯金 ,快来抢购 ，盼盼牌","", "", "", null));
		data.add(new QuickSearchBean("国产正品（质量有保证） ，快来抢购 ，盼盼牌","", "", "", null));
		data.add(new QuickSearchBean("国产正品（质量有保证） ，冷轧技术 ，支持退货 ，18*23规格 ，999纯金 ,快来抢购 ","", "", "", null));
		
		quickSearchData.setData(data);
	}

	/**
	 * The Bundle keys must match those ProductsActivity reads; filters travel as a Parcelable.
	 * finish() means Back from the results does not return here.
	 */
	private void launchProducts(String keywords, String search_params,String fields, MainSearchFiltersBean filters) {
        Bundle bundle = new Bundle();
        bundle.putString("search_filter_keyword", keywords);
        bundle.putString("search_filter_search_params", search_params);
        bundle.putParcelable("search_filter_quick_filter", filters);
        IntentUtils.startActivity(this, ProductsActivity.class, bundle);
        finish();
	}

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            finish();
        }
    };

	/**
	 * Toggles between a collapsed list of 2 rows and an expanded list of 10 rows, based on the
	 * adapter's isMaxLimit. Text and arrow are set to the action the next tap will do; collapsing
	 * also scrolls to the top because the content gets shorter.
	 */
	private View.OnClickListener moreClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View view) {
        	VdsAgent.onClick(this, view);
        	if(quickSearchAdapter != null) {
        		boolean maxLimit = quickSearchAdapter.isMaxLimit();
        		if(maxLimit) {
        			quickSearchMoreText.setText(R.string.qucik_search_more);
        			quickSearchArrow.setImageResource(R.drawable.nav_blue_down);
        			quickSearchAdapter.showMore(2);
        			scrollToTop();
        		}else {
        			quickSearchMoreText.setText(R.string.qucik_search_less);
        			quickSearchArrow.setImageResource(R.drawable.nav_blue_up);
        			quickSearchAdapter.showMore(10);
        		}
        	}
        }
    };
    
    /**
     * Posting queues the scroll behind the current click handling and the layout change that
     * showMore triggers, so fullScroll works on the new height.
     */
    private void scrollToTop() {
    	scrollPanel.post(new Runnable() {

            @Override
            public void run() {
                scrollPanel.fullScroll(ScrollView.FOCUS_UP);

            }
    });
    }
    
/**
 * isEdit is read before edit() toggles the mode: in edit mode the label returns to "edit",
 * otherwise it becomes "completed".
 */
private View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View view) {
        	VdsAgent.onClick(this, view);
        	if(quickSearchAdapter != null) {
        		boolean isEdit = quickSearchAdapter.isEdit();
        		if(isEdit) {
        			quickSearchEditText.setText(R.string.qucik_search_edit);
        		} else {
        			quickSearchEditText.setText(R.string.btn_completed);
        		}
        		quickSearchAdapter.edit();
        	}
        }
    };


	@Override
	public void deleteQuickSearch(QuickSearchBean bean) {
		if(bean != null) {
			showLoading();
            ProductController.getInstance(this, this).deleteSavedQuery(bean.getFields(), storeCode);
		}
		
	}
	
	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// onResume runs after onNewIntent, so replacing the Intent here makes it read the new
		// filter_keyword_text instead of the original one.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every resume the search box is refilled from the Intent's keyword, or emptied when
		// that extra is absent.
		keyword= getIntent().getStringExtra("filter_keyword_text");
		if (keyword == null) {
			keyword = "";
		}
		searchView.setInputEtText(keyword);
	}

	/**
	 * Restores order by sorting entries on their key string. Indices stay single-digit, 0 to 8, so
	 * string order equals numeric order: "history_search3" sorts before "history_search7".
	 */
	private void loadHistory() {
	        // This file holds only history entries, which is why clear()
	        // below can wipe it whole.
	        historyPrefs = getSharedPreferences(HISTORY_PREFS_NAME, MODE_PRIVATE);
	        historyPrefsEditor = historyPrefs.edit();
	        // The values can be treated as strings because this file is written only through
	        // putString.
	        HashMap<String, String> map = (HashMap<String, String>)historyPrefs.getAll();
	        ArrayList<Map.Entry<String, String>> hashMapEntryList=new ArrayList<Map.Entry<String, String>>(map.entrySet());
	        Collections.sort(hashMapEntryList, new Comparator<Map.Entry<String, String>>(){
                @Override
                public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                    return lhs.getKey().compareTo(rhs.getKey());
                }
            });
	        if (!(map == null || map.isEmpty())) {
		     //储存成功就直接读取
			  for (Map.Entry<String, String> entry : hashMapEntryList) {
			        historyList.add(entry.getValue());
			    }
	        }else {
		        for(int i = 0; i < historyList.size(); i++)
		        {
		        	historyPrefsEditor.putString(HISTORY_PREFS_NAME+i, historyList.get(i));
		        }
		        historyPrefsEditor.commit();
	        }
	        // Built after historyList is filled; bindViews passes it to searchView as the history
	        // dropdown.
	        historyAdapter = new ProductSearchHistoryAdapter(this, historyList);
	}

    @Override
    public void onSearchStarted(String text) {
    	keyword = text;
    	AppLogger.debug("dev.user", "text:" + text);
        //// start search right now.
        searchProducts();
    }

    /**
     * Only the keyword is passed here; storeCode and filters are not put into this Bundle.
     */
    private void searchProducts() {
        Bundle bundle = new Bundle();
        bundle.putString("search_filter_keyword", keyword);
        IntentUtils.startActivity(this, ProductsActivity.class, bundle);
        finish();
    }

    @Override
    public void onClearHistory() {
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        historyPrefsEditor.clear();
        historyPrefsEditor.apply();
    }

    @Override
    public void onSearchRecorded(String keyword) {
        keyword = keyword != null ? keyword.trim() : null;
        if (keyword != null && !historyList.contains(keyword)) {
            if (historyList.size() == maxHistorySize) {
                historyList.remove(0);
                historyList.add(keyword);
                historyAdapter.notifyDataSetChanged();
                historyPrefsEditor.clear();
                for (int i = 0; i < historyList.size(); i++) {
                	historyPrefsEditor.putString(HISTORY_PREFS_NAME + i, historyList.get(i));
                }
                historyPrefsEditor.commit();
            } else {
                // Below the limit the new keyword gets one extra key and the existing keys are
                // left as they are.
                historyList.add(keyword);
                historyAdapter.notifyDataSetChanged();
                historyPrefsEditor.putString(HISTORY_PREFS_NAME + historyList.size(), keyword); //Store the keyword even though our history list is not full
                historyPrefsEditor.commit();
            }
        }
    }

	/**
	 * This screen acts only on the saved-query, info and failure callbacks; the remaining
	 * controller callbacks are no-ops here.
	 */
	@Override
	public void onSearchResult(MainSearchBeanList result) {
	}

	@Override
	public void onDetailLoaded(DetailBean result) {
	}

	@Override
	public void onAddCartSuccess(String result) {
	}

	@Override
	public void onDeleteResult(String result) {
	}

	@Override
	public void onFailed(String errorMsg) {
		hideLoading();
		DialogUtils.showToast(this, errorMsg);
		if(quickSearchData != null) {
			ArrayList<QuickSearchBean> data = quickSearchData.getData();
			if(!(data != null && data.size() > 0) && quickSearchLayout.getVisibility() == View.VISIBLE) {
				quickSearchLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStorageList(StorageList result) {
	}

	@Override
	public void onSaveSearchSuccess(String result) {
	}

	@Override
	public void onQuickSearchLoaded(QuickSearchBeanList result) {
		hideLoading();
		quickSearchData = result;
		handler.sendEmptyMessage(MSG_QUICK_SEARCH_UPDATE);
	}
	
	
	@Override
	public void onInfoReceived(String fields) {
		ProductController
				.getInstance(this, this).loadSavedQueries(storeCode);
	}

	
	@Override
	public void onManufacturerListLoaded(ManufacturerList result) {
	}

	@Override
	public void onCommonFaied(String errorMsg) {
		hideLoading();
	}
}
