package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.settings.WarehouseSearchResultBeanList;
import com.telmenex.mobile.entity.warehouse.AutoCompleteSearchTextList;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBeanList;
import com.telmenex.mobile.entity.warehouse.WarehouseCondition;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBeanList;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBeanList;

/**
 * 我的仓库搜索业务接口
 */
public interface WarehouseSearchControllerListener extends ICommonListener {
    /**
     * "包编号为成熟时回调"
     *
     * @param status 如果为true输入框进入成熟状态
     */
    void onFavoriteChanged(boolean status);

    /**
     * 品种型号自动补全成功
     *
     * @param autoCompleteSearchTextList 我的仓库搜索过的记录
     */
    void onAutoCompleteLoaded(AutoCompleteSearchTextList autoCompleteSearchTextList);

    /**
     * 搜索失败返回信息
     *
     * @param msg 数据加载失败返回信息
     */
    void onSearchFailed(String msg);

    /**
     * 通过仓库编号获取仓库名返回信息
     *
     * @param msg
     */
    void onWarehouseListFailed(String msg);

    /**
     * 通过仓单号获取包信息返回数据空时显示
     *
     * @param msg
     */
    void onFavoriteFailed(String msg);

    /**
     * 根据条件筛选查询包数据返回数据空时显示
     *
     * @param msg
     */
    void onInfoCardFailed(String msg);

    /**
     * 筛选指定条件下的包数据为空的错误信息
     *
     * @param msg
     */
    void onAutoCompleteFailed(String msg);

    /**
     * 筛选指定条件下的包子包数据为空
     *
     * @param msg
     */
    void onPackagesFailed(String msg);

    /**
     * 筛选指定条件下的包子包数据为空
     *
     * @param msg
     */
    void onFilterFailed(String msg);

    /**
     * 根据仓库中模数获取当前选中条件
     *
     * @param warehouseCondition 筛选的仓库条件
     */
    void onConditionLoaded(WarehouseCondition warehouseCondition);

    /**
     * 根据仓库中模数获取到的搜索到的信息列表
     *
     * @param warehouseInfoCardBeanList 获取到的仓库信息列表
     */
    void onWarehouseListLoaded(WarehouseInfoCardBeanList warehouseInfoCardBeanList);

    /**
     * 根据品种含水获取到的搜索到的信息列表
     *
     * @param warehouseInfoCardBeanList 获取到的仓库信息列表
     */
    void onInfoCardResult(WarehouseInfoCardBeanList warehouseInfoCardBeanList);

    /**
     * 获取到根据仓单号进行搜索获取到的包信息列表
     *
     * @param warehousePackageBeanList 获取到的包信息列表
     */
    void onPackagesLoaded(WarehousePackageBeanList warehousePackageBeanList);

    /**
     * 获取仓单号搜索结果数据
     *
     * @param filterQueryWarehouseBeanList 获取到的筛选条件下的仓库信息列表
     */
    void onFilterResult(FilterQueryWarehouseBeanList filterQueryWarehouseBeanList);

    /**
     * 获取筛选条件下搜索的包信息列表
     *
     * @param warehouseSearchResultBeanList 搜索到的仓单信息列表
     */
    void onSearchResultLoaded(WarehouseSearchResultBeanList warehouseSearchResultBeanList);
}
