/*
 * Builds the endpoint URLs the app calls for one deployment environment and keeps them in public
 * fields that callers read after construction. The constructor maps an environment name to a pair
 * of base URLs from ServerUrls, with index 0 serving the Python service and index 1 the Java
 * service. setBaseUrls appends fixed relative paths to the Python base, and to the Java base for
 * login and logout. It then hands the Java base to initCoreUrls, which fans out to four grouped
 * initializers. Nothing recomputes the fields afterwards, so a different environment needs a new
 * instance.
 */
package com.telmenex.mobile.framework.constants;

/**
 * Center all api urls here;
 */
public class ApiUrls {

    // 1. Core business related ---------------------------------------------
    // Common
    public String logoutUrl;
    /**
     * Both login and logout are built in setBaseUrls on the Java base under tyhy/; with the dev
     * Java base, which ends in jk-mobile/, loginUrl ends in jk-mobile/tyhy/login.
     */
    public String loginUrl;

    // Used in Home Ad
    public String homeAdVersionUrl;
    /**
     * homeAdUrl and serverVersionUrl are both built by initHomeUrls on the Java base under info/.
     */
    public String homeAdUrl;
    public String serverVersionUrl;


    // Search
    public String searchFiltersUrl;
    public String mainSearchUrl;
    public String savedQueriesUrl;
    public String deleteSavedQueryUrl;
    public String saveQueryUrl;
    /**
     * searchQueryUrl and manufacturerDataUrl come from the Python base in setBaseUrls, while the
     * other search fields here are built by initGatewayUrls on the Java base under search/.
     */
    public String searchQueryUrl;
    public String manufacturerDataUrl;

    // List
    public String groupNumberUrl;
    public String tradeDataUrl;
    public String queryFiltersUrl;
    public String selectFilterUrl;

    // Home
    public String tradeStatisticUrl;
    public String homeReportDataUrl;
    /**
     * The risk fields take the Python base with home/ paths, unlike tradeStatisticUrl and
     * homeReportDataUrl above, which initReportAndComplaintUrls builds on the Java base under
     * report/.
     */
    public String riskDetectUrl;
    public String riskDetailCollectionUrl;
    public String riskDetailPickUrl;
    public String riskDetailBillingUrl;
    public String makeWarehouseFeeDissentUrl;
    public String storageFeeDetailUrl;

    // Messages
    public String msgSetUrl;
    /**
     * msgSetUrl and saveMsgFlagUrl use the Java base under msg/, but messageListUrl is built on
     * the Python base under info/.
     */
    public String saveMsgFlagUrl;
    public String messageListUrl;

    // Search
    public String createContractUrl;

    // 2. Other ---------------------------------------------------------------
    // Register
    public String checkMobileUrl;
    public String sendVerifyCodeUrl;
    public String validateVerifyCodeUrl;
    public String changePasswordUrl;
    public String setPayPasswordUrl;
    public String verifyPayPasswordUrl;
    public String hasPayPasswordUrl;
    public String registerUrl;

    // Orders
    public String createOrderUrl;

    // ShoppCart
    public String cartsUrl;
    public String cartPackageDeleteUrl;
    public String addToCartUrl;

    // Searches
    public String searchWarehousesUrl;
    public String warehouseKeywordAutocompleteUrl;

    // Warehouses
    public String topWarehousesUrl;
    public String favoriteWarehousesUrl;
    public String addFavoriteWarehouseUrl;
    public String nearbyWarehousesUrl;

    // Warehouse section
    public String packageDetailUrl;
    public String packagesByWarehouseUrl;
    public String uploadPackPicsUrl;
    public String packPicsUploadHistoryUrl;
    public String topPackagesUrl;
    public String packagesByCodeUrl;
    public String recommendedSteelworksUrl;
    public String viewQualityInfoUrl;

    // Reports
    public String pickStatisticUrl;
    public String billingStatisticUrl;
    public String refundStatisticUrl;
    public String ladingBillsUrl;
    public String warehouseServiceBillsUrl;
    public String penaltyListUrl;
    public String feeCountUrl;
    public String complaintListUrl;
    public String upgradeReturnModelUrl;
    public String queryUpgradeReturnModelUrl;
    public String recallComplaintUrl;
    public String applyRecallComplaintUrl;
    public String warehouseCountUrl;
    public String queryWarehousesUrl;//根据仓库ids查询仓库详情
    public String tradeRankingUrl;

    // Orders
    public String hotVarietiesUrl;
    public String myPurchaseOrderUrl;
    public String myPurchaseOrderDetailUrl;
    public String applyRevokeOrderUrl;
    public String applyApproveOrderUrl;
    public String batchCancelUrl;
    public String myLogisticsUrl;
    public String myLogisticsDetailUrl;

    public String changeOrderPriceUrl;
    public String payFeeUrl;
    public String postAlipayDataUrl;
    /**
     * mobilePayUrl sits at the root of the Python base with no section segment, whereas payFeeUrl
     * and postAlipayDataUrl above use the Java base under pay/.
     */
    public String mobilePayUrl;
    public String orderBillInfoUrl;

    // Sales
    public String mySellerOrderUrl;
    public String mySellerOrderDetailUrl;
    public String sellerDelayOrderUrl;

    public String orderStatusUrl;
    public String saveRegistrationIdUrl;

    public String myShoppingCartPackageUrl;
    public String productCategoryUrl; //品名品类

    // Deliving
    public String packagePickupPlanUrl;
    public String createPackagePickupPlanUrl;
    public String createPackageLogisticsUrl;
    public String deletePackagePickupPlanUrl;
    public String assignDeliveryPersonUrl;
    public String modifyDeliveryPersonUrl;

    //Mine
    public String accountListUrl;
    public String memberInfoUrl;
    public String changePersonUrl;
    public String articleListUrl;
    public String articleDetailUrl;
    public String updateAllArticleReadUrl;
    public String newlyArticleUrl;
    public String contactInfoUrl;
    public String removeContactUrl;
    public String userAmountAndPointsUrl;
    public String customerFeedbackUrl;
    public String sendReceiptVerifyCodeUrl;
    public String validateReceiptVerifyCodeUrl;
    public String defaultPickerUrl;
    public String settledPickerUrl;

    // Messages
    public String notificationsByCategoryUrl;
    public String latestNotificationsUrl;
    public String articleAndNoticeCountUrl;

    //Login
    public String bindUserPhoneUrl;
    public String bindQqUrl;
    public String setLoginPasswordUrl;
    public String checkMobileThenSendVerifyCodeUrl;

    // Home
    public String homeTodaySellerCompanyUrl;
    public String mobileReportListUrl;
    public String updateProviderReportListUrl;
    public String providerSelectedReportUrl;
    public String homeChartReportUrl;

    // Home -- Report
    public String homeNewsUrl;
    public String marketIndexUrl;


    // Common 常量 ---------------------------------------------------------
    public String bottomJsonUrl;
    /**
     * bottomJsonUrl and this field hold absolute addresses that initHomeUrls sets without using
     * baseURL; for the loopback environment only, the constructor replaces both with files beside
     * the Java base.
     */
    public String nbAndroidJsonUrl;

    // Common ---------------------------------------------------------------
    // Below are a few common strings which is different between dev and prod
    // 一些url不需要根据不同的开发环境改变
    public ApiUrls(String enviroment) {
        // Selects the base pair by exact, case-sensitive comparison of the name. Any name not
        // matched below, such as "PROD", "dev" or an empty string, falls through to the dev pair.
        // A null name throws NullPointerException at the first equals call, before any field is
        // assigned.
        String pythonPathBaseURL = "";
        String javaPathBaseURL = "";
        // Every branch reads index 0 as the Python base and index 1 as the Java base, matching the
        // order of the ServerUrls arrays; swapping the indices would route every path to the other
        // service.
        if (enviroment.equals("prod")) {
            pythonPathBaseURL = ServerUrls.prodServerUrls[0];
            javaPathBaseURL = ServerUrls.prodServerUrls[1];
        } else if (enviroment.equals("uat")){
            pythonPathBaseURL = ServerUrls.uatServerUrls[0];
            javaPathBaseURL = ServerUrls.uatServerUrls[1];
        } else if (enviroment.equals("local")) {
            pythonPathBaseURL = ServerUrls.localServerUrls[0];
            javaPathBaseURL = ServerUrls.localServerUrls[1];
        } else if (enviroment.equals("loopback")) {
            pythonPathBaseURL = ServerUrls.loopbackServerUrls[0];
            javaPathBaseURL = ServerUrls.loopbackServerUrls[1];
        } else if (enviroment.equals("local2")) {
            // equals compares whole strings, so "local2" is not caught by the earlier "local" test
            // and reaches this branch.
            pythonPathBaseURL = ServerUrls.local2ServerUrls[0];
            javaPathBaseURL = ServerUrls.local2ServerUrls[1];
        } else {
            pythonPathBaseURL = ServerUrls.devServerUrls[0];
            javaPathBaseURL = ServerUrls.devServerUrls[1];
        }
        // Every path is appended without a leading slash, so the joined URLs rely on each base in
        // ServerUrls ending with "/", as all the shown arrays do.
        setBaseUrls(pythonPathBaseURL, javaPathBaseURL);
        // This check must follow setBaseUrls: initHomeUrls, reached through it, writes the fixed
        // addresses into the same two fields, so running the override first would let those
        // addresses replace it.
        if (enviroment.equals("loopback")) {
            // On this machine the fixed files are served beside the Java base too.
            bottomJsonUrl = javaPathBaseURL.concat("bottom.json");
            nbAndroidJsonUrl = javaPathBaseURL.concat("nbAndroid.json");
        }
    }

    /**
     * Joins each relative path to its base with String.concat, which adds no separator and does no
     * normalisation, so the result is exactly the base followed by the path. The endpoints set
     * here come from the Python base, apart from login and logout. Everything else on the Java
     * base is delegated to initCoreUrls at the end. It is called only from the constructor, once
     * per instance.
     */
    private void setBaseUrls(String pythonPathBaseURL, String javaPathBaseURL) {
        // Login
        loginUrl = javaPathBaseURL.concat("tyhy/login");
        logoutUrl = javaPathBaseURL.concat("tyhy/logout");

        // Home
        mobileReportListUrl = pythonPathBaseURL.concat("home/get_mobile_report_list/");

        // The home report list, update and selection endpoints all sit on the Python base under
        // home/, each ending with a slash.
        updateProviderReportListUrl = pythonPathBaseURL.concat("home/update_provider_report_list/");
        providerSelectedReportUrl = pythonPathBaseURL.concat("home/get_provider_selected_report/");
        homeChartReportUrl = pythonPathBaseURL.concat("home/get_home_chart_report/");

        homeTodaySellerCompanyUrl = pythonPathBaseURL.concat("home/get_home_today_seller_company/");
        homeChartReportUrl = pythonPathBaseURL.concat("home/get_home_chart_report/");

        // Search
        searchQueryUrl = pythonPathBaseURL.concat("search/query/");
        manufacturerDataUrl = pythonPathBaseURL.concat("search/get_manufacturer_data/");
        queryFiltersUrl = pythonPathBaseURL.concat("search/query_filters/");
        myShoppingCartPackageUrl = pythonPathBaseURL.concat("search/get_my_shopping_cart_package/");
        // Although it sits in the Search group, this is an info/ path on the Python base;
        // packagePickupPlanUrl, by contrast, is built by initGatewayOrderUrls on the Java base
        // under delivery/.
        deletePackagePickupPlanUrl = pythonPathBaseURL.concat("info/delete_package_pickup_plan/");

        // Other
        messageListUrl = pythonPathBaseURL.concat("info/get_message_list/");

        mobilePayUrl = pythonPathBaseURL.concat("call_api_mobile_pay/");

        // Warehouse section
        addFavoriteWarehouseUrl = pythonPathBaseURL.concat("info/add_favorite_warehouse/");
        favoriteWarehousesUrl = pythonPathBaseURL.concat("info/get_favorite_warehouses/");

        // Home section
        riskDetectUrl = pythonPathBaseURL.concat("home/risk_detect/");
        // The risk-detail endpoints share the risk_detail_for_ prefix and differ only in the
        // suffix collection, pick or billing.
        riskDetailCollectionUrl = pythonPathBaseURL.concat("home/risk_detail_for_collection/");
        riskDetailPickUrl = pythonPathBaseURL.concat("home/risk_detail_for_pick/");
        riskDetailBillingUrl = pythonPathBaseURL.concat("home/risk_detail_for_billing/");
        warehouseServiceBillsUrl = pythonPathBaseURL.concat("home/warehouse_service_bills/");


        // Only the Java base is passed on from here, so every URL set by the calls below belongs
        // to the Java service.
        initCoreUrls(javaPathBaseURL);
    }

    /**
     * The four group initializers write disjoint fields, none of which setBaseUrls sets itself, so
     * reordering these calls, or the call to this method, does not change any resulting value.
     */
    private void initCoreUrls(String baseURL) {
        initGatewayUrls(baseURL);
        initGatewayOrderUrls(baseURL);
        initReportAndComplaintUrls(baseURL);
        initHomeUrls(baseURL);
    }

    private void initSecondaryUrls(String baseURL) {
        initSearchAndAccountUrls(baseURL);
        initOrderUrls(baseURL);
        initTradeReportUrls(baseURL);
    }

    private void initSearchAndAccountUrls(String baseURL) {
        // Warehouse Search
        packageDetailUrl = baseURL.concat("search/get_package_detail/");
        searchWarehousesUrl = baseURL.concat("info/search_warehouses/");
        setPayPasswordUrl = baseURL.concat("set_pay_password/");
        verifyPayPasswordUrl = baseURL.concat("verify_pay_password/");
        changePasswordUrl = baseURL.concat("change_password/");
        hasPayPasswordUrl = baseURL.concat("has_pay_password/");
        sendVerifyCodeUrl = baseURL.concat("send_verify_code/");
        validateVerifyCodeUrl = baseURL.concat("validate_verify_code/");
        checkMobileUrl = baseURL.concat("check_mobile/");
        registerUrl = baseURL.concat("register/");

        cartsUrl = baseURL.concat("search/get_platform_carts/");
        addToCartUrl = baseURL.concat("search/api_add_to_cart/");
        cartPackageDeleteUrl = baseURL.concat("search/my_shopping_cart_package_delete/");

        // Warehouse Section
        packagesByWarehouseUrl = baseURL.concat("info/get_packages_by_warehouse/");
        uploadPackPicsUrl = baseURL.concat("info/upload_pack_pics/");
        packPicsUploadHistoryUrl = baseURL.concat("info/pack_pics_upload_history/");

        topPackagesUrl = baseURL.concat("info/get_top_packages/");
        packagesByCodeUrl = baseURL.concat("info/get_packages_by_code/");

        createContractUrl = baseURL.concat("search/create_contract/");
        groupNumberUrl = baseURL.concat("search/get_group_number/"); //获取炉批号

        createOrderUrl = baseURL.concat("search/create_order/");

        topWarehousesUrl = baseURL.concat("info/get_top_warehouses/");
        warehouseKeywordAutocompleteUrl = baseURL.concat("info/warehouse_keyword_autocomplete/");
        nearbyWarehousesUrl = baseURL.concat("info/nearby_warehouses/");

        searchFiltersUrl = baseURL.concat("search/search_filters/");
        mainSearchUrl = baseURL.concat("search/main_search/");
        savedQueriesUrl = baseURL.concat("search/get_saved_queries/");
        deleteSavedQueryUrl = baseURL.concat("search/delete_saved_query/");
        saveQueryUrl = baseURL.concat("search/save_query/");
    }

    private void initOrderUrls(String baseURL) {
        // Home
        saveRegistrationIdUrl = baseURL.concat("save_registration_id/");
        orderBillInfoUrl = baseURL.concat("get_order_bill_info/");
        ladingBillsUrl = baseURL.concat("home/get_lading_bills/");
        makeWarehouseFeeDissentUrl = baseURL.concat("home/make_warehouse_fee_dissent/");
        storageFeeDetailUrl = baseURL.concat("home/storage_fee_detail/");
        penaltyListUrl = baseURL.concat("home/get_penalty_list/");
        feeCountUrl = baseURL.concat("home/get_fee_count/");

        hotVarietiesUrl = baseURL.concat("search/get_hot_varieties/");

        memberInfoUrl = baseURL.concat("info/get_member_info/");

        myPurchaseOrderUrl = baseURL.concat("info/get_my_purchase_order/");
        myPurchaseOrderDetailUrl = baseURL.concat("info/get_my_purchase_order_detail/");

        applyRevokeOrderUrl = baseURL.concat("info/apply_revoke_order/");
        applyApproveOrderUrl = baseURL.concat("info/apply_approve_order/");

        myLogisticsUrl = baseURL.concat("info/get_my_logistics/");
        myLogisticsDetailUrl = baseURL.concat("info/get_my_logistics_detail/");
        batchCancelUrl = baseURL.concat("info/api_batch_cancle/");

        mySellerOrderUrl = baseURL.concat("info/get_my_seller_order/");
        mySellerOrderDetailUrl = baseURL.concat("info/get_my_seller_order_detail/");
        sellerDelayOrderUrl = baseURL.concat("info/seller_delay_order/");

        // Delivery
        packagePickupPlanUrl = baseURL.concat("info/get_package_pickup_plan/");
        createPackagePickupPlanUrl = baseURL.concat("info/create_package_pickup_plan/");

        createPackageLogisticsUrl = baseURL.concat("info/create_package_logistics/");
        assignDeliveryPersonUrl = baseURL.concat("info/assign_delivery_person/");
        changePersonUrl = baseURL.concat("info/api_change_person/");

        // Mine--我
        articleListUrl = baseURL.concat("info/get_article_list/");
        articleDetailUrl = baseURL.concat("info/article_detail/");
        updateAllArticleReadUrl = baseURL.concat("info/update_all_article_read/");
        newlyArticleUrl = baseURL.concat("info/get_newly_article/");
        contactInfoUrl = baseURL.concat("info/get_contact_info/");
        removeContactUrl = baseURL.concat("info/remove_contact/");
        userAmountAndPointsUrl = baseURL.concat("info/get_user_amount_and_points/");

        // Orders Section
        changeOrderPriceUrl = baseURL.concat("info/change_order_price/");
        payFeeUrl = baseURL.concat("pay_fee/");
        postAlipayDataUrl = baseURL.concat("post_alipay_data/");

        customerFeedbackUrl = baseURL.concat("info/customer_feed_back/");

        // Messages
        notificationsByCategoryUrl = baseURL.concat("info/get_notifications_by_category/");
        latestNotificationsUrl = baseURL.concat("info/get_latest_notifications/");
        articleAndNoticeCountUrl = baseURL.concat("info/get_article_and_notice_count/");

    }

    private void initTradeReportUrls(String baseURL) {
        // Report:
        tradeDataUrl = baseURL.concat("home/get_trade_data/");
        tradeStatisticUrl = baseURL.concat("home/get_trade_statistic/");
        homeReportDataUrl = baseURL.concat("home/get_home_report_data/");
        pickStatisticUrl = baseURL.concat("home/get_pick_statistic/");
        billingStatisticUrl = baseURL.concat("home/get_billing_statistic/");
        refundStatisticUrl = baseURL.concat("home/get_refund_statistic/");
    }

    private void initAdUrls(String baseURL) {
        homeAdVersionUrl = baseURL.concat("check_home_ad_version/");
        homeAdUrl = baseURL.concat("get_home_ad/");
        serverVersionUrl = baseURL.concat("get_server_version/");
    }

    /**
     * Builds account, cart, warehouse, package, contract, order-creation, search and
     * message-setting endpoints on the Java base, each path led by a short service segment such as
     * hy/, cart/, wl/, zy/, dd/, search/ or msg/.
     */
    private void initGatewayUrls(String baseURL) {

        changePasswordUrl = baseURL.concat("hy/change-login-password/");
        setPayPasswordUrl = baseURL.concat("hy/set-pay-password/");
        verifyPayPasswordUrl = baseURL.concat("hy/verify-pay-password/");
        hasPayPasswordUrl = baseURL.concat("hy/has-pay-password/");
        sendVerifyCodeUrl = baseURL.concat("hy/send-verify-code/");
        validateVerifyCodeUrl = baseURL.concat("hy/validate-verify-code/");
        checkMobileUrl = baseURL.concat("hy/check-mobile-register/");
        registerUrl = baseURL.concat("hy/register/");
        // concat adds nothing, so paths without a trailing slash, such as hy/bind-user-phone and
        // hy/bind-qq, yield URLs that end exactly in those names.
        bindUserPhoneUrl = baseURL.concat("hy/bind-user-phone");
        bindQqUrl = baseURL.concat("hy/bind-qq");

        cartsUrl = baseURL.concat("cart/get-platformcart-info/");//购物车
        cartPackageDeleteUrl = baseURL.concat("cart/shop-cart-remove/");
        addToCartUrl = baseURL.concat("cart/add-to-cart/");


        searchWarehousesUrl = baseURL.concat("wl/search-warehouse/");

        // Warehouse Section
        packageDetailUrl = baseURL.concat("zy/get-package-detail/");

        packagesByWarehouseUrl = baseURL.concat("zy/package-with-warehouse/");
        uploadPackPicsUrl = baseURL.concat("zy/upload-pack-picture/");
        packPicsUploadHistoryUrl = baseURL.concat("zy/pic-upload-history/");

        topPackagesUrl = baseURL.concat("zy/get_top_packages/");    // top搜索
        packagesByCodeUrl = baseURL.concat("zy/get-packages-by-code/");

        createContractUrl = baseURL.concat("dd/create-contract/");
        groupNumberUrl = baseURL.concat("dd/group-number/"); //获取炉批号

        createOrderUrl = baseURL.concat("dd/auto-create-order/");

        // Paths are copied character for character, so the underscores in these wl/ paths, unlike
        // the hyphens used elsewhere, reach the request unchanged.
        topWarehousesUrl = baseURL.concat("wl/get_top_warehouses/");
        warehouseKeywordAutocompleteUrl = baseURL.concat("wl/warehouse_autocomplete/");
        nearbyWarehousesUrl = baseURL.concat("wl/nearby_warehouses/");

        mainSearchUrl = baseURL.concat("search/main-search/");
        savedQueriesUrl = baseURL.concat("search/get-saved-searches/");
        deleteSavedQueryUrl = baseURL.concat("search/delete-searches/");
        saveQueryUrl = baseURL.concat("search/save-searches/");
        searchFiltersUrl = baseURL.concat("search/linkage-search/");    //筛选条件


        msgSetUrl = baseURL.concat("msg/get-msg-set/");
        saveMsgFlagUrl = baseURL.concat("msg/save-msg-flag/");
        productCategoryUrl = baseURL.concat("search/get-product-category");  //品名品类
        viewQualityInfoUrl = baseURL.concat("zy/view-quality-info");  //查看质量信息


    }

    /**
     * Builds the payment, fee, order, lading-bill, delivery, picker, article, feedback and message
     * endpoints on the Java base, grouping each by its leading service segment.
     */
    private void initGatewayOrderUrls(String baseURL) {

        saveRegistrationIdUrl = baseURL.concat("registrationid/save-registrationid/");
        orderBillInfoUrl = baseURL.concat("pay/apply-pay-data/");
        ladingBillsUrl = baseURL.concat("fee/get-warehouse-fee/");
        makeWarehouseFeeDissentUrl = baseURL.concat("fee/make-dissent/");
        storageFeeDetailUrl = baseURL.concat("fee/warehouse-fee-detail/");
        penaltyListUrl = baseURL.concat("fee/get-penalty-list/");
        feeCountUrl = baseURL.concat("fee/get-fee-count/");

        hotVarietiesUrl = baseURL.concat("search/get-hot-varieties/");
        memberInfoUrl = baseURL.concat("hy/get-member-info/");

        //订单
        myPurchaseOrderUrl = baseURL.concat("order/get-order/");
        myPurchaseOrderDetailUrl = baseURL.concat("order/get-order-detail/");
        applyRevokeOrderUrl = baseURL.concat("order/apply-revoke-order/");
        applyApproveOrderUrl = baseURL.concat("order/apply-approve-order/");

        // The logistics fields and batchCancelUrl all point at lb/ lading-bill paths rather than
        // order/ ones.
        myLogisticsUrl = baseURL.concat("lb/get-my-ladingbill/");
        myLogisticsDetailUrl = baseURL.concat("lb/get-my-ladingbill-detail/");
        batchCancelUrl = baseURL.concat("lb/cancel-ladingbill/");

        mySellerOrderUrl = baseURL.concat("order/get-my-seller-order/");
        mySellerOrderDetailUrl = baseURL.concat("order/seller-order-detail/");
        sellerDelayOrderUrl = baseURL.concat("order/seller-order-delay/");

        // Delivery  配送
        packagePickupPlanUrl = baseURL.concat("delivery/get-delivery-plan/");  //配送计划列表
        // selectFilterUrl is assigned only in this method, next to the delivery-plan list URL.
        selectFilterUrl = baseURL.concat("delivery/get-select-filter/");   // 配送计划筛选
        createPackageLogisticsUrl = baseURL.concat("delivery/create-logistics/");

        assignDeliveryPersonUrl = baseURL.concat("picker/assign-delivery-person/");  // 指定提货人提货
        // changePersonUrl and modifyDeliveryPersonUrl further down are distinct fields with
        // distinct picker/ paths, change-delivery-person and modify-delivery-person.
        changePersonUrl = baseURL.concat("picker/change-delivery-person/");//修改提货人

        // Mine--我
        articleListUrl = baseURL.concat("info/get-article-list/");   //wode公告
        articleDetailUrl = baseURL.concat("info/get-article-detail/");  //wode公告详情
        updateAllArticleReadUrl = baseURL.concat("info/update-read-article/");
        newlyArticleUrl = baseURL.concat("info/get-latest-article/");   //wode公告最新


        contactInfoUrl = baseURL.concat("picker/get-contact/");
        removeContactUrl = baseURL.concat("picker/del-contact/");


        userAmountAndPointsUrl = baseURL.concat("order/get-amount-points/"); //获取用户金额、点数


        // Orders Section
        changeOrderPriceUrl = baseURL.concat("order/change-order-price/");     // 修改订单总价
        payFeeUrl = baseURL.concat("pay/pay-fee/");                                 // 去支付
        postAlipayDataUrl = baseURL.concat("pay/post-alipay-data/");                // 支付宝

        customerFeedbackUrl = baseURL.concat("fb/custom-feedback/");   //投诉建议接口

        sendReceiptVerifyCodeUrl = baseURL.concat("lb/send-receipt-verify-code/");//确认收货发送手机验证码
        validateReceiptVerifyCodeUrl = baseURL.concat("lb/validate-receipt-verify-code/");//确认收货提交手机验证码

        // Delivery  配送
        modifyDeliveryPersonUrl = baseURL.concat("picker/modify-delivery-person/"); //修改提货人
        defaultPickerUrl = baseURL.concat("picker/get-default-picker/");  // 默认提货人
        // The capital S in get-Settled-picker is kept as written, since concat never changes case.
        settledPickerUrl = baseURL.concat("picker/get-Settled-picker/");



        // Messages
        notificationsByCategoryUrl = baseURL.concat("msg/get-msg-info/");
        // Notification lists and the unread count use msg/, while the article endpoints above use
        // info/; articleAndNoticeCountUrl reads msg/get-unread-count/.
        latestNotificationsUrl = baseURL.concat("msg/get-latest-msg/");
        articleAndNoticeCountUrl = baseURL.concat("msg/get-unread-count/");


    }

    /**
     * Builds report statistics under report/, complaint and return-model endpoints under order/
     * and hy/, and warehouse count and lookup under wl/, all on the Java base.
     */
    private void initReportAndComplaintUrls(String baseURL) {
        // Report:
        tradeDataUrl = baseURL.concat("report/get-trade-data/");
        tradeStatisticUrl = baseURL.concat("report/get-trade-statistic/");
        homeReportDataUrl = baseURL.concat("report/get-home-report-data/");
        pickStatisticUrl = baseURL.concat("report/get-pick-statistic/");
        billingStatisticUrl = baseURL.concat("report/get-billing-statistic/");
        refundStatisticUrl = baseURL.concat("report/get-refund-statistic/");

        // From here to the end of the method no path ends with a slash, unlike the six report
        // paths above, so these URLs end exactly at the last path word.
        complaintListUrl = baseURL.concat("order/get-complaint-list");      // 投诉列表接口
        upgradeReturnModelUrl = baseURL.concat("hy/upgrade-return-model");
        queryUpgradeReturnModelUrl = baseURL.concat("hy/query-upgrade-return-model-condition"); // 查询提交条件接口

        recallComplaintUrl = baseURL.concat("order/recall-complaint");      // 撤销投诉/解绑信息
        applyRecallComplaintUrl = baseURL.concat("order/apply-recall-complaint");
        warehouseCountUrl = baseURL.concat("wl/get_warehouse_count");//仓库数量
        queryWarehousesUrl = baseURL.concat("wl/query_warehouses");//根据仓库ids查询仓库信息
        tradeRankingUrl = baseURL.concat("report/get-trade-ranking");//统计
    }

    /**
     * Builds home content, the server version and a few order and account endpoints on the Java
     * base, plus the two fixed JSON addresses, which ignore baseURL.
     */
    private void initHomeUrls(String baseURL) {
        // Home
        homeAdUrl = baseURL.concat("info/get-home-ad/");
        recommendedSteelworksUrl = baseURL.concat("search/get-recommended-steelworks/");        // 首页钢厂推荐
        homeNewsUrl = baseURL.concat("info/get-home-news/");
        marketIndexUrl = baseURL.concat("info/get-market-index/");

        // Common
        serverVersionUrl = baseURL.concat("info/get-server-version/");

        // Fixed urls, independent of the environment
        bottomJsonUrl = "https://cdn.portal.example/bottom.json";
        // These absolute addresses stay the same for every environment except loopback, where the
        // constructor overwrites both after this method returns.
        nbAndroidJsonUrl = "https://cdn.portal.example/nbAndroid.json";

        // These four paths also have no trailing slash, and they reuse the order/ and hy/ segments
        // of the other initializers.
        orderStatusUrl = baseURL.concat("order/get-order-status");//获取提货订单状态数量
        accountListUrl = baseURL.concat("hy/get-account-list");//获取账户列表
        setLoginPasswordUrl = baseURL.concat("hy/set-login-password");
        checkMobileThenSendVerifyCodeUrl = baseURL.concat("hy/check-mobile-then-send-verify-code");

    }
}
