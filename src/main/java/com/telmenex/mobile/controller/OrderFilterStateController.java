/*
 * Loads order state lists with one GET request and turns the response into two sorted filter
 * lists, one for sales orders and one for purchase orders. In each response object the keys are
 * state codes and the values are display names. onResult groups codes that share a name into one
 * filter whose value is those codes joined by commas. It then sorts the filters by a fixed
 * priority table for each list, rebuilt on every response. Unlike the other controllers here,
 * getInstance creates a new instance each time, and errors produce no callback.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telmenex.mobile.controller.listenter.OrderFilterStateListListener;
import com.telmenex.mobile.entity.order.OrderFilter;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFilterStateController
		extends NetworkPresenter {

    /**
     * Passed to requestGet but never checked in onResult, which treats every response as the
     * filter-state one.
     */
    private final String filterStateKey = "ORDERFILTERSTATE";

	private OrderFilterStateListListener listener;

    /**
     * Maps a display name to its sort position. buildStateTables fills it, and onResult calls that
     * before priorityOf reads it.
     */
    private Map<String, Integer> purchasePriorities;

    private Map<String, Integer> salesPriorities;

    /* (non-Javadoc)
	 * @see com.telmenex.mobile.framework.network.NetworkPresenter#onResult(java.lang.String, com.telmenex.mobile.framework.network.ApiResult)
	 */
	@Override
	public void onResult(String requestKey, ApiResult result) {

	    // Must run before the sorts below, because priorityOf reads both maps.
	    this.buildStateTables();

	    List<OrderFilter> salesList = new ArrayList<OrderFilter>();
	    // Read without checking result.isSuccess. The raw code-to-name map is also passed
	    // unchanged to the listener at the end.
	    Map<String, String> salesFilterStateTemplate = JSON.parseObject(result.getJson().getJSONObject("salesOrderStatus").toString(), Map.class);

        // group the state codes by their display name
        Map<String, String> salesFilterState = new HashMap<String, String>();
	    for (String key : salesFilterStateTemplate.keySet()) {
            // Example: codes {"1":"X","2":"X","3":"Y"} become {"X":"1,2","Y":"3"}. The order of
            // codes inside a joined string follows HashMap iteration, so it is not fixed.
            if (salesFilterState.get(salesFilterStateTemplate.get(key)) == null) {
              salesFilterState.put(salesFilterStateTemplate.get(key), key);
            } else {
                salesFilterState.put(salesFilterStateTemplate.get(key), salesFilterState.get(salesFilterStateTemplate.get(key)) + "," + key);
            }
        }

        for (String name : salesFilterState.keySet()) {
            salesList.add(new OrderFilter(name, salesFilterState.get(name)));
        }

        // Ascending priority. Names missing from the sales table get 99999 and sort after all
        // known ones. Among themselves they keep their HashMap iteration order, since the sort is
        // stable.
        Collections.sort(salesList, new Comparator<Object>() {

            public int compare(Object left, Object right) {
                return compareFilters((OrderFilter) left, (OrderFilter) right);
            }

            public int compareFilters(OrderFilter filter1, OrderFilter filter2) {
                // The subtraction cannot overflow because every priority lies between 1 and 99999.
                return priorityOf(filter1.getName(), false) - priorityOf(filter2.getName(), false);
            }

        });

        List<OrderFilter> purchasesList = new ArrayList<OrderFilter>();
        Map<String, String> purchasesFilterStateTemplate = JSON.parseObject(result.getJson().getJSONObject("purchaseOrderStatus").toString(), Map.class);

        Map<String, String> purchasesFilterState = new HashMap<String, String>();
        for (String key : purchasesFilterStateTemplate.keySet()) {
            if (purchasesFilterState.get(purchasesFilterStateTemplate.get(key)) == null) {
                purchasesFilterState.put(purchasesFilterStateTemplate.get(key), key);
            } else {
                purchasesFilterState.put(purchasesFilterStateTemplate.get(key), purchasesFilterState.get(purchasesFilterStateTemplate.get(key)) + "," + key);
            }
        }

        for (String name : purchasesFilterState.keySet()) {
            purchasesList.add(new OrderFilter(name, purchasesFilterState.get(name)));
        }

        // Same grouping and sort as the sales list, but ranked by the purchase table.
        Collections.sort(purchasesList, new Comparator<Object>() {
            public int compare(Object left, Object right) {
                return compareFilters((OrderFilter) left, (OrderFilter) right);
            }

            public int compareFilters(OrderFilter filter1, OrderFilter filter2) {
                return priorityOf(filter1.getName(), true) - priorityOf(filter2.getName(), true);
            }
        });

	    listener.setOrderFilters(salesList, purchasesList, salesFilterStateTemplate, purchasesFilterStateTemplate);

	}

    // unknown names sort last
    private int priorityOf(String name, boolean isPurchase) {
        // 99999 only has to exceed the largest table rank, which is 10.
        int result = 99999;
        if (isPurchase) {
            if (purchasePriorities.get(name) != null) {
                result = purchasePriorities.get(name);
            }
        } else {
            if (salesPriorities.get(name) != null) {
                result = salesPriorities.get(name);
            }
        }
        return result;
    }

    private void buildStateTables() {
        purchasePriorities = new HashMap<String, Integer>();
        // Ten purchase states ranked 1 to 10. A name matches only by exact string equality with a
        // display name from the response.
        purchasePriorities.put("\u5f85\u7ed3\u7b97", 1);
        purchasePriorities.put("\u5f85\u5ba1\u6838", 2);
        purchasePriorities.put("\u5f85\u786e\u8ba4", 3);
        purchasePriorities.put("\u5f85\u4ed8\u6b3e", 4);
        purchasePriorities.put("\u5f85\u63d0\u8d27", 5);
        purchasePriorities.put("\u5df2\u63d0\u8d27", 6);
        purchasePriorities.put("\u5df2\u5f00\u7968", 7);
        purchasePriorities.put("\u5df2\u7ed3\u6848", 8);
        purchasePriorities.put("\u5df2\u64a4\u9500", 9);
        purchasePriorities.put("\u5df2\u8fdd\u7ea6", 10);

        salesPriorities = new HashMap<String, Integer>();
        // Six sales states ranked 1 to 6. The same name can rank differently in each table: one
        // entry here is 4 but 8 in the purchase table.
        salesPriorities.put("\u5f85\u751f\u6548", 1);
        salesPriorities.put("\u5f85\u4ea4\u5272", 2);
        salesPriorities.put("\u5df2\u751f\u6548", 3);
        salesPriorities.put("\u5df2\u7ed3\u6848", 4);
        salesPriorities.put("\u5df2\u64a4\u9500", 5);
        salesPriorities.put("\u5df2\u8fdd\u7ea6", 6);
    }

    /**
     * Empty, so a failed request produces no listener callback. Only onResult ever calls
     * setOrderFilters.
     */
    @Override
	public void onError(String key, ApiResult result) {

	}


	/**
	 * 获取实例对象
	 */
	public static OrderFilterStateController getInstance(Context context,
                                                   OrderFilterStateListListener listener_) {

        // A fresh instance per call, so each caller keeps its own listener and its own priority
        // tables.
        OrderFilterStateController instance = new OrderFilterStateController();
		instance.bindContext(context);
		instance.listener = listener_;
		return instance;

	}

	public void loadFilterState() {
        // Sends no parameters and no token, unlike the POST requests of the other controllers.
        this.requestGet(SHGTApplication.getInstance().dataHelper.orderStatusUrl, null, this.filterStateKey);
	}

}
