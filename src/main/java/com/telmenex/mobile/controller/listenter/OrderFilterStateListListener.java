package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.order.OrderFilter;

import java.util.List;
import java.util.Map;

/**
 * 拆包-》筛选接口
 */
public interface OrderFilterStateListListener {
    /**
     * 设置相应的状态类型列表
     *
     * @param saleTypeOrderFilterList 销售类型集合
     * @param chooseSaleTypeOrderFilterList 选择的销售类型集合
     * @param saleTypeStatusPair 销售类型键值对集合
     * @param chooseSaleTypeStatusPair 销售类型的键值对集合
     */
    void setOrderFilters(List<OrderFilter> saleTypeOrderFilterList, List<OrderFilter> chooseSaleTypeOrderFilterList, Map<String, String> saleTypeStatusPair, Map<String, String> chooseSaleTypeStatusPair);
}
