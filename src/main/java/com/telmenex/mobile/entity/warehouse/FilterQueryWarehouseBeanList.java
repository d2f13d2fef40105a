package com.telmenex.mobile.entity.warehouse;

import java.util.List;

/**
 * @Desc 过滤查询仓库结果: one page of wl/query_warehouses, mapped by fastjson from the whole reply
 * ("data" rows and "has_more", 1 = another page).
 */
public class FilterQueryWarehouseBeanList {

    private List<FilterQueryWarehouseBean> data;
    private boolean hasMore;

    public FilterQueryWarehouseBeanList() {
    }

    public List<FilterQueryWarehouseBean> getData() {
        return data;
    }

    public void setData(List<FilterQueryWarehouseBean> data) {
        this.data = data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
