/*
 * Runs a warehouse search screen that combines a stored history list, server autocomplete and
 * keyword search through WarehouseSearchController. Typing trims the text into keyword and
 * requests suggestions. A loaded suggestion list is stored, and a handler message copies up to ten
 * entries into autoCompleteList, which the autocomplete adapter shows. Submitting starts a search
 * under a loading indicator; results whose names contain the keyword replace autoCompleteList.
 * Choosing an entry opens the packages screen or the result screen, and onResultSelected keeps at
 * most eight history entries in SharedPreferences, oldest first.
 */
package com.telmenex.mobile.activity.warehouse;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.packages.WarehousePackagesActivity;
import com.telmenex.mobile.adapter.searchview.WarehouseHistoryListener;
import com.telmenex.mobile.adapter.searchview.WarehouseSearchAutoCompleteAdapter;
import com.telmenex.mobile.adapter.searchview.WarehouseSearchHistoryAdapter;
import com.telmenex.mobile.controller.WarehouseSearchController;
import com.telmenex.mobile.controller.listenter.WarehouseSearchControllerListener;
import com.telmenex.mobile.entity.settings.WarehouseSearchResultBean;
import com.telmenex.mobile.entity.settings.WarehouseSearchResultBeanList;
import com.telmenex.mobile.entity.warehouse.AutoCompleteSearchTextList;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBeanList;
import com.telmenex.mobile.entity.warehouse.WarehouseCondition;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBeanList;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBeanList;
import com.telmenex.mobile.entity.warehouse.WarehouseSearchHistoryBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.usercontrols.widget.WarehouseSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the listener for the search view, both adapters and the controller;
 * controller callbacks that touch the lists check autoCompleteList first, because clearReferences
 * nulls it.
 */
public class WarehouseSearchActivity extends BaseActivity implements View.OnClickListener,
		WarehouseHistoryListener, WarehouseSearchControllerListener,
		WarehouseSearchView.WarehouseSearchListener {

	private WarehouseSearchView searchView;
	/**
	 * Serves both as the SharedPreferences file name and as the key prefix; each history entry is
	 * stored under this prefix followed by an index.
	 */
	private final String historyPrefsName = "history_warehouse_search";

	public static final String TAG = "WarehouseSearchActivity";
	public static final String EXTRA_SEARCH_FLAG = "warehouseSearchFlag";
	/**
	 * Message codes for handler; they only need to differ from each other.
	 */
	private final int msgSearchResults = 16;
	private final int msgSuggestions = 17;
	/**
	 * Caps how many suggestions updateAutoComplete copies and how many name matches
	 * updateSearchResults keeps.
	 */
	private int maxResults = 10;
	/**
	 * Once historyList reaches this size, onResultSelected drops the oldest entry before appending
	 * a new one.
	 */
	private int maxHistory = 8;
	/**
	 * Read by the handler when a message is handled, not when it is sent, and passed to the
	 * autocomplete adapter through setKeyword.
	 */
	private String keyword = "";
	/**
	 * Comes from the intent; null or empty becomes "warehouses", and only "packages" changes where
	 * a selection leads.
	 */
	private String searchFlag = null;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case msgSearchResults:
					updateSearchResults(keyword);
					break;
				case msgSuggestions:
					updateAutoComplete(keyword);
					break;
				default:
					break;
			}

			super.handleMessage(msg);
		}
	};
	/**
	 * Backs the history adapter; index 0 is the oldest entry and new selections are appended.
	 */
	private ArrayList<WarehouseSearchHistoryBean> historyList = new ArrayList<>();
	/**
	 * Cleared and refilled in place rather than replaced, since the autocomplete adapter was built
	 * with this list; null after clearReferences.
	 */
	private ArrayList<WarehouseSearchHistoryBean> autoCompleteList;
	private ArrayList<WarehouseSearchResultBean> matchedResults;
	private List<WarehouseSearchHistoryBean> suggestions;
	private List<WarehouseSearchResultBean> searchResults;
	private WarehouseSearchHistoryAdapter historyAdapter;
	private WarehouseSearchAutoCompleteAdapter autoCompleteAdapter;
	private SharedPreferences historyPrefs;
	private SharedPreferences.Editor historyEditor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_warehouse_search);
		// initData must run before initViews, because it builds the two adapters that initViews
		// hands to the search view.
		initData();
		initViews();
		initOptionalViews();

		AnalyticsHelper.setPageName(this, AliasName.WarehouseSearchPage.getName());
	}

	@Override
	protected void onDestroy() {
		// OkGo requests tagged with this activity are cancelled first, then fields are nulled.
		// Callbacks such as resetSuggestions dereference autoCompleteList and the adapter.
		OkGo.getInstance().cancelTag(this);
		clearReferences();
		super.onDestroy();
	}

	private void clearReferences() {
		searchFlag = null;
		searchView = null;

		historyAdapter = null;
		historyList = null;
		autoCompleteAdapter = null;

		historyPrefs = null;
		historyEditor = null;

		suggestions = null;
		autoCompleteList = null;

		searchResults = null;
		matchedResults = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		searchView = (WarehouseSearchView) findViewById(R.id.main_search_layout);
		searchView.setSearchViewListener(this);
		searchView.setTipsHistoryAdapter(historyAdapter);
		searchView.setAutoCompleteAdapter(autoCompleteAdapter);

		AnalyticsHelper.trackEditText(searchView.getEtInput());
	}

	private void initOptionalViews() {

	}

	private void initData() {
		// 获取页面搜索标志的值
		searchFlag = getIntent().getStringExtra(EXTRA_SEARCH_FLAG);
		if (searchFlag == null || searchFlag.equals(""))
			searchFlag = "warehouses";
		initCollections();
		loadHistory();

		// On this first call both update methods only allocate their lists (and the autocomplete
		// adapter); the null text is never examined.
		updateAutoComplete(null);
		searchResults = new ArrayList<WarehouseSearchResultBean>(10);
		updateSearchResults(null);
	}

	private void initCollections() {
		suggestions = new ArrayList<WarehouseSearchHistoryBean>(5);
	}

	@SuppressWarnings("unchecked")
	private void loadHistory() {
		historyPrefs = getSharedPreferences(historyPrefsName,
				MODE_PRIVATE);
		historyEditor = historyPrefs.edit();
		// When the signed-in user differs from the last one and the one-time clear has not run,
		// stored history is wiped and historyList stays empty; setClearHistoryDone stops later
		// loads from wiping again.
		if (!SHGTCookie.getInstance().getLastUserName()
				.equals(SHGTCookie.getInstance().getUserName())
				&& !SHGTCookie.getInstance().isClearHistoryDone()) {
			historyEditor.clear();
			historyEditor.apply();
			SHGTCookie.getInstance().setClearHistoryDone(true);
		} else {
			// 只对HashMap Entry列表按key排序:
			HashMap<String, String> map = (HashMap<String, String>) historyPrefs
					.getAll();
			ArrayList<Map.Entry<String, String>> hashMapEntryList = new ArrayList<Map.Entry<String, String>>(
					map.entrySet());
			// Keys compare as strings, so order follows the index suffix while it is one digit;
			// onResultSelected only writes suffixes from 0 to 8.
			Collections.sort(hashMapEntryList, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					return compareEntries((Map.Entry) o1, (Map.Entry) o2);
				}

				public int compareEntries(Map.Entry<String, String> lhs,
						Map.Entry<String, String> rhs) {
					return lhs.getKey().compareTo(rhs.getKey());
				}
			});
			if (map == null || map.isEmpty()) {
				for (int i = 0; i < historyList.size(); i++) {
					WarehouseSearchHistoryBean historyBean = historyList.get(i);
					// Entries are written as name,address,code,flag with the flag 1 for approved
					// and 0 otherwise.
					String spString = String.format("%s,%s,%s,%s",
							historyBean.getWarehouseName().trim(),
							historyBean.getAddress().trim(), historyBean
									.getWarehouseCode().trim(),
							historyBean.isApproved() ? 1 : 0);
					historyEditor.putString(historyPrefsName + i, spString);
				}
				historyEditor.commit();
			} else {
				for (Map.Entry<String, String> entry : hashMapEntryList) {
					// Splitting on commas means a field holding a comma changes the count; only
					// two-field (name,address) and four-field records are restored. For example
					// "A,B,C,1" becomes an approved entry with code C, and a three-field record is
					// skipped.
					String[] historyArray = entry.getValue().split(",");
					if (historyArray.length > 1) {
						if (historyArray.length == 2) {
							historyList
									.add(new WarehouseSearchHistoryBean(
											historyArray[0].trim(),
											historyArray[1],""
											,false
									));
						} else if (historyArray.length == 4) {
							historyList
									.add(new WarehouseSearchHistoryBean(
											historyArray[0].trim(),
											historyArray[1], historyArray[2],
											historyArray[3].equals("1") ? true
													: false));
						}

					}
				}
			}
		}
		// historyList is later changed in place, each change followed by notifyDataSetChanged on
		// this adapter.
		historyAdapter = new WarehouseSearchHistoryAdapter(this, historyList,
				this);
	}

	private void requestSuggestions(String newText) {
		WarehouseSearchController.getInstance(this, this)
				.requestKeywordAutocomplete(newText);
	}

	private void searchWarehouses(String newText) {

		// The indicator is hidden by updateSearchResults, by the empty-result branch of
		// onSearchResultLoaded, or by resetSuggestions on failure.
		showLoading();
		WarehouseSearchController.getInstance(this, this).searchWarehouses(
				newText, searchFlag);

	}

	/**
	 * After the first call the list's contents are replaced with at most maxResults suggestions,
	 * e.g. 14 suggestions give 10 entries; the adapter is created once and afterwards only gets
	 * the keyword and a refresh.
	 */
	private void updateAutoComplete(String newText) {
		if (autoCompleteList == null) {
			autoCompleteList = new ArrayList<>(maxResults);
		} else {
			autoCompleteList.clear();
			// count rises with i, so the loop copies the smaller of the suggestion count and
			// maxResults.
			for (int i = 0, count = 0; i < suggestions.size()
					&& count < maxResults; i++, count++) {
				autoCompleteList.add(suggestions.get(i));
			}
		}
		if (autoCompleteAdapter == null) {
			autoCompleteAdapter = new WarehouseSearchAutoCompleteAdapter(this,
					autoCompleteList, this);
			autoCompleteAdapter.setKeyword(keyword);
		} else {
			autoCompleteAdapter.setKeyword(keyword);
			autoCompleteAdapter.notifyDataSetChanged();
		}
	}

	private void updateSearchResults(String newText) {
		if (matchedResults == null) {
			matchedResults = new ArrayList<>(maxResults);
		} else {
			matchedResults.clear();
			// Later calls need non-null text, which the handler guarantees by passing keyword;
			// empty text leaves matchedResults empty and autoCompleteList untouched.
			if (!newText.equals("")) {
				// Matching is a case-sensitive substring test on the name, and count rises only on
				// a match; keyword "East" over 15 results with 12 containing it keeps the first
				// 10.
				for (int i = 0, count = 0; i < searchResults.size()
						&& count < maxResults; i++) {
					if (searchResults.get(i).getWarehouseName()
							.contains(newText.trim())) {
						matchedResults.add(searchResults.get(i));
						count++;
					}
				}
				// With no match the previous autocomplete entries stay on screen.
				if (matchedResults.size() > 0) {
					autoCompleteList.clear();
					for (WarehouseSearchResultBean matched : matchedResults) {
						autoCompleteList.add(new WarehouseSearchHistoryBean(
								matched.getWarehouseName(),
								matched.getAddress(),
								matched.getWarehouseCode(),
								matched.isApproved()
						));
					}
					autoCompleteAdapter.setKeyword(keyword);
					autoCompleteAdapter.notifyDataSetChanged();
				}
			}
		}
		// Runs on every path, including the allocating call from initData.
		hideLoading();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Only the analytics agent sees the click; no view id is acted on.
		VdsAgent.onClick(this, v);
		v.getId();
	}

	@Override
	public void onTextChanged2(String newText) {
		// Trimmed before the request, so leading or trailing spaces never reach the controller.
		keyword = newText.trim();
		requestSuggestions(keyword);
	}

	@Override
	public void onSearchStarted(String text, int position) {
		// openSearchResult sends keyword on, so it must be set before the dispatch below.
		keyword = text.trim();
		// 1: selected from history, 2: selected from auto-complete
		switch (searchView.getResultFrom()) {
			case 1:
				handleItemSelected(historyList, position);
				break;
			case 2:
				handleItemSelected(autoCompleteList, position);
				break;
			default:
				break;
		}
	}

	private void handleItemSelected(ArrayList<WarehouseSearchHistoryBean> list, int position) {
		// Only the packages flag with a logged-in user opens the packages screen with a card built
		// from the chosen row; every other case opens the result screen with the keyword. position
		// must index into list.
		if (searchFlag != null && searchFlag.equals("packages")) {
			if (!CommonUtils.isLoggedIn()) {
				openSearchResult();
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable(
						"WarehousePackagesActivity",
						new WarehouseInfoCardBean(
								list.get(position).getWarehouseName(),
								list.get(position).getAddress(),
								list.get(position).getWarehouseCode(),
								list.get(position).isApproved()
						));
				IntentUtils.startActivity(this, WarehousePackagesActivity.class,
						bundle);
			}
		} else {
			openSearchResult();
		}
	}

	private void openSearchResult() {
		Bundle bundle = new Bundle();
		// The key is the target screen's class name; the value is the current keyword.
		bundle.putString("WarehouseSearchResultActivity",
				keyword);
		IntentUtils
				.startActivity(this, WarehouseSearchResultActivity.class,
						bundle);
	}

	@Override
	public void onSearchSubmitted(String text) {
		// Stored untrimmed, unlike the text in onTextChanged2 and onSearchStarted.
		keyword = text;
		searchWarehouses(keyword);
	}

	@Override
	public void onClearHistoryRequested() {
		// Memory, view and storage are cleared together so the next loadHistory finds nothing;
		// apply writes asynchronously.
		historyList.clear();
		historyAdapter.notifyDataSetChanged();
		historyEditor.clear();
		historyEditor.apply();
	}

	@Override
	public void onDeleteClicked() {
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResultSelected(WarehouseSearchHistoryBean item) {
		// Only the append branch below stores this string; the other branches rebuild every entry.
		String text = String.format("%s,%s,%s,%s",
				item.getWarehouseName().trim(), item.getAddress().trim(), item
						.getWarehouseCode().trim(), item.isApproved() ? 1 : 0);

		// Maps index strings to trimmed names, used only for the containsValue test.
		HashMap<String, String> warehouseNameList = new HashMap<>();

		int j = 0;
		for (WarehouseSearchHistoryBean strList : historyList) {
			warehouseNameList.put(String.format("%s", j), strList
					.getWarehouseName().trim());
			j++;
		}
		// A repeated name moves to the end: the first entry with that trimmed name is removed, the
		// new item appended, and all keys rewritten from index 0 so stored order matches the list.
		// clear on an editor takes effect before its puts at commit.
		if (warehouseNameList.containsValue(item.getWarehouseName().trim())) {
			historyEditor.clear();
			int deletePositionItem = -1;
			for (int i = 0; i < historyList.size(); i++) {
				WarehouseSearchHistoryBean strList = historyList.get(i);

				if (strList.getWarehouseName().trim()
						.equals(item.getWarehouseName().trim())) {
					deletePositionItem = i;
					break;
				}
			}
			historyList.remove(deletePositionItem);
			historyList.add(item);
			historyAdapter.notifyDataSetChanged();

			for (int i = 0; i < historyList.size(); i++) {
				WarehouseSearchHistoryBean historyBean = historyList.get(i);
				String spString = String.format("%s,%s,%s,%s",
						historyBean.getWarehouseName().trim(),
						historyBean.getAddress().trim(), historyBean
								.getWarehouseCode().trim(),
						historyBean.isApproved() ? 1 : 0);
				historyEditor.putString(historyPrefsName + i, spString);
			}
			historyEditor.commit();
		} else {
			if (historyList.size() == maxHistory) {
				historyList.remove(0);
				historyList.add(item);
				historyAdapter.notifyDataSetChanged();

				historyEditor.clear();
				for (int i = 0; i < historyList.size(); i++) {
					WarehouseSearchHistoryBean historyBean = historyList.get(i);
					String spString = String.format("%s,%s,%s,%s",
							historyBean.getWarehouseName().trim(),
							historyBean.getAddress().trim(), historyBean
									.getWarehouseCode().trim(),
							historyBean.isApproved() ? 1 : 0);
					historyEditor.putString(historyPrefsName + i, spString);
				}
				historyEditor.commit();

			} else {
				historyList.add(item);
				historyAdapter.notifyDataSetChanged();

				// The suffix is the new size, so with three entries the fourth goes under suffix
				// 4; these one-based suffixes still sort in list order on the next load.
				historyEditor.putString(historyPrefsName + historyList.size(),
						text);
				historyEditor.commit();
			}

		}

		warehouseNameList.clear();
	}

	@Override
	public void onCancelClicked() {
		finish();
	}

	@Override
	public void onItemSelected(int position) {
		// The search view takes the history row at position and then runs its search.
		searchView.onArrowInHistoryClick(position);
		searchView.searchKeyText();
	}

	@Override
	public void onSuggestionSelected(int position) {
		searchView.onArrowInAutoCompleteClick(position);
		searchView.searchKeyText();
	}

	@Override
	public void onAutoCompleteLoaded(AutoCompleteSearchTextList result) {
		// A null list means clearReferences already ran, so the late result is dropped.
		if (autoCompleteList == null) {
			return;
		}
		if (result.getLists() != null && result.getLists().size() > 0) {
			suggestions = result.getLists();
			// Deferred through the handler; updateAutoComplete then reads suggestions and keyword.
			handler.sendEmptyMessage(msgSuggestions);
		} else {
			// An empty or missing list clears the dropdown directly without a handler message.
			autoCompleteList.clear();
			autoCompleteAdapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onAutoCompleteFailed(String errorMsg) {
		resetSuggestions();
		DialogUtils.showMessageOnly(this, errorMsg);

	}

	@Override
	public void onSearchResultLoaded(WarehouseSearchResultBeanList result) {
		if (autoCompleteList == null) {
			return;
		}
		if (result.getLists() != null && result.getLists().size() > 0) {
			searchResults = result.getLists();
			// updateSearchResults runs later on the handler's thread and filters this list by
			// keyword.
			handler.sendEmptyMessage(msgSearchResults);
		} else {
			autoCompleteList.clear();
			autoCompleteAdapter.notifyDataSetChanged();
			// The toast text tells the user that no data was found.
			DialogUtils.showToast(this, "没有找到数据");
			hideLoading();
		}

	}

	@Override
	public void onSearchFailed(String errorMsg) {
		resetSuggestions();
		DialogUtils.showMessageOnly(this, errorMsg);

	}

	@Override
	public void onCommonFaied(String errorMsg) {
		// Common failures only reset the suggestions and show no message.
		resetSuggestions();
	}

	private void resetSuggestions() {
		// Also guards the late-callback case after clearReferences, before hiding the loading
		// indicator.
		if (autoCompleteList == null) {
			return;
		}
		hideLoading();
		autoCompleteList.clear();
		autoCompleteAdapter.notifyDataSetChanged();
	}

	/**
	 * The remaining controller callbacks are empty; this screen only sends autocomplete and search
	 * requests.
	 */
	@Override
	public void onWarehouseListLoaded(WarehouseInfoCardBeanList result) {

	}

	@Override
	public void onWarehouseListFailed(String errorMsg) {

	}

	@Override
	public void onFavoriteChanged(boolean isFavorited) {

	}

	@Override
	public void onFavoriteFailed(String errorMsg) {

	}

	@Override
	public void onInfoCardResult(WarehouseInfoCardBeanList result) {

	}

	@Override
	public void onInfoCardFailed(String errorMsg) {

	}

	@Override
	public void onPackagesLoaded(WarehousePackageBeanList result) {

	}

	@Override
	public void onPackagesFailed(String errorMsg) {

	}

	@Override
	public void onConditionLoaded(WarehouseCondition warehouseCount) {

	}

	@Override
	public void onFilterResult(FilterQueryWarehouseBeanList beanList) {

	}

	@Override
	public void onFilterFailed(String errorMsg) {

	}
}
