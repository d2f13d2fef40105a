/*
 * Fixed string keys shared by the screens that pass values to one another, so a value stored under
 * a key is read back under the very same text. Being interface fields, each is implicitly public,
 * static and final. No two keys here share a value, which keeps one entry from overwriting
 * another.
 */
package com.telmenex.mobile.framework.constants;

/**
 * Because these are compile-time constants, Java copies their values into the classes that use
 * them, so a changed literal only takes effect in callers that are recompiled. Lookups match the
 * whole string with case, so only the literal matters at run time.
 */
public interface IntentKeys {

    String intentIntTab = "intent_int_tab";
    String intentIntType = "intent_int_type";
    String homeStoreBean = "HomeStoreBean"; //首页钢厂

    String searchFilterKeyword = "search_filter_keyword";
    String searchFilterQuickFilter = "search_filter_quick_filter";
    String searchFilterCategoryBean = "search_filter_category_bean";
    String messageSearchRecommend = "MESSAGE_SEARCH_RECOMMEND";
    String searchFilterSearchParams = "search_filter_search_params";

    String historyWarehousePackagesSearch = "history_warehouse_packages_search";

    String paramDetailGoodsData = "param_detail_goodsdata";
    String paramDetailGoodsDataShopCart = "param_detail_goodsdatashopcart";

    /**
     * Filter_Bean and Filter_from_acitivity_bean differ from the pickup keys further down only by
     * their Pickup_ prefix, which keeps the two filter flows apart.
     */
    String filterBean = "Filter_Bean";
    String filterFromActivityBean = "Filter_from_acitivity_bean";
    String filterType = "FILTER_TYPE";
    String filterKeywordText = "filter_keyword_text";//首页钢厂
    String filterKeywordStoreCode = "filter_keyword_storecode";//首页钢厂
    /**
     * The plain names QUALITY through STORAGE pair with the FILTER_..._BEAN keys below, where the
     * quality key is spelt FIFTER_QUALITY_BEAN, so callers should use the constant rather than
     * retype the text.
     */
    String quality = "QUALITY";
    String category = "CATEGORY";
    String grade = "GRADE";
    String origin = "ORIGIN";
    String storage = "STORAGE";

    String filterCategoryBean = "FILTER_CATEGORY_BEAN";
    String filterQualityBean = "FIFTER_QUALITY_BEAN";
    String filterGradeBean = "FILTER_GRADE_BEAN";
    String filterOriginBean = "FILTER_ORIGIN_BEAN";
    String filterStorageBean = "FILTER_STORAGE_BEAN";


    String bulletinPageType = "bulletinPageType";
    String bulletinRoleType = "bulletinRoleType";
    String currentDateTime = "currentDateTime";
    /**
     * bulletin_int_tab and intent_int_tab are separate keys, so a tab index stored under one is
     * not seen under the other.
     */
    String bulletinIntTab = "bulletin_int_tab";

    String feedbackType = "feedbacktype";
    String newsDetailId = "newsdetailId";

    String intentPayAmount = "intent_pay_amount";//去支付
    String intentPayPage = "intent_pay_page";
    String intentTransBean = "intent_trans_bean";
    String intentPayResultBean = "intent_payresult_bean";
    String intentUserType = "intent_userType";
    String roleType = "roleType";
    String companyName = "companyName";
    String riskDetailType = "riskDetailType";
    String riskTarget = "riskTarget";
    String shopPackages = "shoppackages";
    String negotiatingBean = "negotiatingbean";
    String phone = "phone";


    String intentOrderExtra = "intentOrderExtra";
    String priceList = "priceList";

    String intentExtra = "intentExtra";

    String intentBaleBean = "intentBaleBean";
    String warehousePackagesActivity = "WarehousePackagesActivity";
    String intentFeeBean = "INTENT_FEEBEAN";
    String paymentReminder = "PaymentReminder";
    String buttonListsData = "Button_lists_data";
    String orderData = "orderdata";
    String orderSearch = "orderSearch";
    String pickupFilterFromActivityBean = "Pickup_Filter_from_acitivity_bean";
    String pickupFilterBean = "Pickup_Filter_Bean";
    /**
     * These three values keep an m prefix that the field names drop, and readers must match the
     * value text.
     */
    String myLogisticOrder = "mMyLogisticOrder";
    String myLogisticType = "mMyLogisticType";
    String myLogisticInfo = "mMyLogisticInfo";//确认收货
    String intentSettle = "intentSettle";
    String orderFlag = "order_flag";
    String deliveryData = "deliverydata";
    String intentSaleOrderType = "intent_saleordertype";
    String intentWarehouseType = "intent_warehousetype";
    String intentWarehouseTypeTabIndex = "intent_warehousetype_tabindex";
    String intentMinePersonInfo = "intent_mine_personinfo";
    String orderType = "ordertype";
    String objection = "Objection";

}
