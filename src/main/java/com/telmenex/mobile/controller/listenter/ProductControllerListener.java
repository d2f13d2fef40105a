package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.product.DetailBean;
import com.telmenex.mobile.entity.product.MainSearchBeanList;
import com.telmenex.mobile.entity.product.ManufacturerList;
import com.telmenex.mobile.entity.product.QuickSearchBeanList;
import com.telmenex.mobile.entity.product.StorageList;

/**
 * 订单业务接口
 */
public interface ProductControllerListener extends ICommonListener {
    /**
     * 成功
     *
     * @param netSize 根据type的类型判断属于哪个类型的集合大小(1:可用现货 2:在途现货 3:保证金 4:下期现货)
     */
    void onAddCartSuccess(String netSize);

    /**
     * 成功
     *
     * @param storageList 分类统计信息实体
     */
    void onStorageList(StorageList storageList);

    /**
     * 成功
     * @param  data 交期
     */
    void onDeleteResult(String data);

    /**
     * 成功
     *
     * @param timeSharingPrice 当前分时结算价
     */
    void onSaveSearchSuccess(String timeSharingPrice);

    /**
     * 仓库信息
     *
     * @param manufacturerList 仓库信息实体
     */
    void onManufacturerListLoaded(ManufacturerList manufacturerList);

    /**
     * 搜索发货信息
     *
     * @param info 解析后返回搜索的发货信息
     */
    void onInfoReceived(String info);

    /**
     * 搜索成功
     *
     * @param detailBean 详情实体
     */
    void onDetailLoaded(DetailBean detailBean);

    /**
     * 成功
     */
    void onQuickSearchLoaded(QuickSearchBeanList quickSearchBeanList);

    /**
     * 成功
     */
    void onSearchResult(MainSearchBeanList mainSearchBeanList);

    /**
     * 无数据
     */
    void onFailed(String msg);
}
