/*
 * Maps each screen and tab of the mobile app to a pair of labels: a Chinese display name and an
 * English identifier string. Each constant is built once by the constructor, and callers read its
 * labels through the getters. getName is a shorthand for the Chinese label. The setters change the
 * label on the single shared constant, so a change is seen by every later reader in the same
 * process. The constants are grouped by comment into activity pages, risk and fee pages, and
 * in-page tabs, but the enum treats every group the same way.
 */
package com.telmenex.mobile.framework.enums;

/**
 * 页面别名
 */
public enum AliasName {
    // Activity
    WelcomePage("欢迎启动页", "Welcome_page"),
    LoginPage("登陆页", "Login_page"),
    GuidePage("引导页", "Guide_page"),
    WarehouseFeePage("付仓费", "Warehouse_fees_page"),
    WarehouseFeeDetailPage("付仓费详情", "Warehouse_fees_detail_page"),
    WarehouseSearchResultPage("仓库详情", "Warehouse_detail_page"),
    WarehouseSearchPage("仓库查询", "Warehouse_search_page"),
    UploadHistoryPage("上传纪录", "Upload_history_page"),
    ResetPositionPage("选择当前定位", "Reset_position_page"),
    NewWarehouseSearchPage("仓库查找首页", "New_warehouse_search_page"),
    NearlyWarehousePage("附近仓库", "Nealy_warehouse_page"),
    MyFavoritePage("我的收藏", "My_favorite_page"),
    BaleNumberRepeatPage("捆包号重复", "Bale_number_repeat_page"),
    AddressGuidePage("仓库地址路线", "Address_guide_page"),
    WarehousePackagePage("仓库捆包详情", "Warehouse_package_page"),
    PackageImagePage("捆包图片", "Package_image_page"),
    MainTabPage("主页面（首页，现货，购物车，我的）", "Main_tab_page"),
    SystemMessagePage("消息-系统消息", "system_message_page"),
    PaymentReminderPage("消息-付款提醒", "payment_reminder_page"),
    OrderTransactionPage("消息-订单交易", "order_transaction_page"),
    LogisticsInformPage("消息-物流通知", "Logistics_inform_page"),
    NewBulletinPage("交易快报", "New_bulletion_page"),
    MipcaPage("扫描二维码／条形码", "Scan_page"),
    DefaultToThawPage("违约解冻", "Penalty_page"),
    UploadHomePage("拍照上传首页", "Photograph_page"),
    PickupPage("提货计划", "Pickup_page"),
    /**
     * The Chinese label 购物车 is also used by ShopCartFragment further down, so a Chinese label
     * alone does not identify one constant.
     */
    NewCartPage("购物车", "Shop_cart_page"),
    FeedbackPage("意见反馈", "Feedback"),
    ProductsSearchPage("现货-搜索", "Products_search_page"),
    /**
     * Both labels match ProductsSearchPage exactly ("现货-搜索", "Products_search_page"). A reverse
     * lookup by either string therefore finds two constants, and which one it returns depends on
     * the order it scans values() in.
     */
    TempProductsSearchPage("现货-搜索", "Products_search_page"),
    RiskPage("风险监控首页", "Risk_page"),
    DeliveryPage("我的提单", "Lading_bill_page"),
    DeliveryDetailPage("提单详情", "Landing_ bill_details_page"),
    OrderPage("采购订单", "Purchase_order_page"),
    OrderSearchPage("搜索结果", "Order_search_page"),
    PayPwdSetPage("支付密码设置", "Pay_pwd_setting_page"),
    PwdSetPage("登录密码设置", "Login_pwd_setting_page"),
    SettingControllerPage("设置", "Settings_page"),
    InformationPage("消息首页", "Messages_page"),
    SalesOrderPage("销售订单", "Sales_order_page"),
    MessageSetPage("消息设置", "Push_msg_setting_page"),
    NoticePage("公告首页", "Announcement_page"),
    BulletinDetailBuyerBillingPage("买家-开票统计", "Bulletin_detail_buyer_billing_page"),
    BulletinDetailSellerBillingPage("卖家-开票统计", "Bulletin_detail_seller_billing_page"),
    BulletinDetailConsignmentPage("卖家-发货统计", "Bulletin_detail_consignment_page"),
    BulletinDetailPickPage("买家-提货统计", "Bulletin_detail_pick_page"),
    BulletinDetailBuyerRefundPage("买家-退款统计", "Bulletin_detail_buyer_refund_page"),
    BulletinDetailSellerRefundPage("卖家-退款统计", "Bulletin_detail_sellerer_refund_page"),
    StatisticsBuyerPage("买家-采购统计", "Statisics_buyer_page"),
    StatisticsSellerPage("卖家-销售统计", "Statisics_seller_page"),
    NewFeedbackPage("意见反馈类型", "feedback_type_page"),
    CommentsCrashedPage("意见反馈-闪退／卡顿／报错－意见填写", "Comments_crash_page"),
    CommentsAccountSecurityPage("意见反馈-账户安全－意见填写", "Comments_accountSecurity_page"),
    CommentsFunctionAddPage("意见反馈-功能添加－意见填写", "Comments_functionAdd_pate"),
    CommentsPageOptimizationPage("意见反馈-页面优化-意见填写", "Comments_pageOptimization_page"),
    CommentsBillCancelPage("意见反馈-撤销提单-意见填写", "Comments_billCancel_page"),
    CommentsOthersPage("意见反馈-其他-意见填写", "Comments_others_page"),
    NewsDetailPage("系统公告的详情页面", "News_detail_page"),
    OnlinePayWareFeePage("在线支付-付仓费", "Online_pay_buyerWareFee_page"),
    OnlinePayThawFeeFeePage("在线支付-违约金", "Online_pay_thawFee_page"),
    OnlinePayPurchaseFeePage("在线支付-货款支付", "Online_pay_purchaseFee_page"),
    OnlineOthersFeePage("在线支付-其他", "Online_pay_others_page"),
    PayResultPage("支付结果页面", "Pay_result_page"),
    AlbumPage("所有图片-相册", "Album_page"),
    DeleteGalleryPage("查看图片（能删除照片）", "Delete_gallery_page"),
    FolderPage("所有图片-文件夹", "Folder_page"),
    ViewGalleryPage("查看图片", "View_gallery_page"),
    GalleryPage("所有图片-预览", "Gallery_page"),
    CardDetailPage("议价-捆包详情", "Card_detail_page"),
    CartChatPage("议价中心", "Cart_chat_page"),
    ChatTipPage("议价指南", "Chat_tip_page"),
    RecommendProductsPage("店铺推荐", "Recommend_products_page"),
    RecommendProductsSearchPage("店铺推荐-搜索", "Recommend_products_search_page"),
    DetailPage("资源详情", "Detail_page"),
    /**
     * Shares the Chinese label 现货 with ProductFragment, so a lookup by Chinese name is not
     * one-to-one here either.
     */
    ProductsPage("现货", "Products_page"),
    RegisterRNPage("注册", "Register_rn_home_page"),
    RegisterAuthCode("注册-验证码", "Register_auth_code_page"),
    RegisterPassword("注册-设置密码", "Register_password_page"),
    RegisterPhone("注册-输入手机号", "Register_phone_page"),
    /**
     * English identifiers follow no enforced format. Some end in "_page" and this one does not.
     * Nothing in the enum validates the strings, so any new value is stored exactly as typed.
     */
    RegisterRules("注册-交易规则", "Register_rules"),

    // 风险
    RiskDetailBillBuyerPage("风险控制-采购风险-开票异常", "Risk_detail_buyer_bill_page"),
    /**
     * The Chinese labels in this group nest levels with hyphens: section, then buyer or seller
     * risk, then the anomaly type. The matching tab constants are RiskBuyerFragment and
     * RiskSellerFragment.
     */
    RiskDetailBillSellerPage("风险控制-销售风险-开票异常", "Risk_detail_seller_bill_page"),
    RiskDetailCollectionPage("风险控制-销售风险-收款异常", "Risk_detail_collection_page"),
    RiskDetailPickPage("风险控制-采购风险-提货异常", "Risk_detail_pick_page"),

//     仓库费
    ServiceFeePage("付仓库服务费首页", "Service_fee_page"),
    BillDetailsPage("账单详情", "Bill_details_page"),
    DateTimePage("延期", "Date_time_page"),
    OrderDetailBuyerPage("采购订单-订单详情", "Purchase_order_detail_buyer_page"),
    /**
     * The English identifier differs from OrderDetailBuyerPage only in its last word (seller vs
     * buyer). Code that splits or prefix-matches these strings must compare the whole value.
     */
    OrderDetailSellerPage("销售订单-订单详情", "Purchase_order_detail_seller_page"),
    PayPwdConfirmPage("设置支付密码", "pay_pwd_confirm_page"),
    PayPwdResetPage("重置支付密码", "Pay_pwd_reset_page"),
    PayPwdIdentifyPage("重置支付密码-身份验证-原支付密码", "Pay_pwd_identify_page"),
    PayPwdIdentifyPhonePage("重置支付密码-身份验证-手机验证码", "Pay_pwd_identify_phone_page"),
    ProviderUpdatePage("修改提货人", "Provider_update_page"),
    ProviderConfirmPage("指定提货人", "Provider_confirm_page"),
    ProviderChangePage("变更提货人", "Provider_change_page"),
    ShareCommendPage("分享赢积分", "Share_commend_page"),
    BatchAdjustPricePage("批量调价", "batch_adjust_page"),
    /**
     * English identifiers mix a lowercase start (update_price, batch_adjust_page) with a
     * capitalised one (Bill_details_page). Any case-sensitive comparison must use each string
     * exactly as written.
     */
    UpdatePricePage("修改价格", "update_price"),
    // 选择提货人
    SelectConsignee("选择提货人", "Select_consignee"),

    //仓费异议
    WarehouseFeeComments("仓费异议－意见填写", "Warehouse_fee_comments"),

    HomeMorePage("首页快捷入口-更多", "Home_more_page"),
    HomeSearchPage("首页快捷入口-更多-搜索", "Home_search_page"),
    //RN页面
    RNNewsListPage("资讯列表", "Home_RN_News_lists_page"),
    /**
     * The pages in this group share the "Home_RN_" prefix in their English identifier.
     * RNProcessingOrderPage ends in "_Page" with a capital P, so a suffix check against "_page"
     * would miss it.
     */
    RNNewsDetailPage("市场观察", "Home_RN_News_detail_page"),
    RNTrademarkPage("牌号通", "Home_RN_Trademark_page"),
    RNEncyclopediaPage("百科", "Home_RN_Encyclopedia_page"),
    RNProcessingOrderPage("加工订单", "Home_RN_Order_Page"),

    //我
    PersonPage("个人资料", "Mine_Person_page"),

    //买家异议
    BuyersObjectionPage("买家异议", "My_Buyers_Objection"),
    //卖家异议
    SellerObjectionPage("卖家异议", "My_Seller_Objection"),

    //筛选
    ChoiceCityPage("选择城市", "Filter_Choice_City"),
    /**
     * Unlike most neighbouring constants, this one has no Page or Fragment suffix in its constant
     * name. The constant name carries no meaning for the stored labels.
     */
    WarehouseFilterResult("筛选仓库结果", "Warehouse_Filter_Result"),

    //=========================================Fragment==========================================
    // 首页 tab“Home”
    HomeFragment("首页", "Tab_home"),
    // 现货 tab“Product”
    ProductFragment("现货", "Tab_product"),
    // 资源 tab“Category”
    CategoryFragment("资源", "Tab_category"),
    // 购物车 tab“ShopCart”
    ShopCartFragment("购物车", "Tab_shopCart"),
    // 消息 tab“Message”
    MessageFragment("消息", "Tab_message"),
    // 我的交易中心 tab“Mine”
    MineFragment("我的交易中心", "Tab_mine"),
    // 付仓费 tab“WarehouseFees”  买家tab“WarehouseFeesBuyer”
    WarehouseFeeBuyerFragment("付仓费-买家", "Tab_warehouse_fees_buyer"),
    // 付仓费 tab“WarehouseFees”  卖家tab“WarehouseFeesSeller”
    WarehouseFeeSellerFragment("付仓费-卖家", "Tab_warehouse_fees_seller"),

    ////////////////////////////////////////买家///////////////////////////////////////////////

    // 付仓费 tab“WarehouseFees” 买家tab“WarehouseFeesBuyer” 全部
    WarehouseBuyerAllFragment("付仓费-买家-全部", "Tab_warehouse_fees_buyer_all"),
    // 付仓费 tab“WarehouseFees” 买家tab“WarehouseFeesBuyer” 待支付
    WarehouseBuyerUnpaidFragment("付仓费-买家-待支付", "Tab_warehouse_fees_buyer_unpaid"),
    // 付仓费 tab“WarehouseFees” 买家tab“WarehouseFeesBuyer” 已支付
    WarehouseBuyerPaidedFragment("付仓费-买家-已支付", "Tab_warehouse_fees_buyer_paided"),
    // 付仓费 tab“WarehouseFees” 买家tab“WarehouseFeesBuyer” 已开票
    WarehouseBuyerBilledFragment("付仓费-买家-已开票", "Tab_warehouse_fees_buyer_billed"),
    // 付仓费 tab“WarehouseFees” 买家tab“WarehouseFeesBuyer” 异议核查中
    WarehouseBuyerCheckingFragment("付仓费-买家-异议核查中", "Tab_warehouse_fees_buyer_checking"),


    ////////////////////////////////////////卖家///////////////////////////////////////////////

    // 付仓费 tab“WarehouseFees” 卖家tab“WarehouseFeesSeller” 全部
    WarehouseSellerAllFragment("付仓费-卖家-全部", "Tab_warehouse_fees_seller_all"),
    // 付仓费 tab“WarehouseFees” 卖家tab“WarehouseFeesSeller” 待支付
    WarehouseSellerUnpaidFragment("付仓费-卖家-待支付", "Tab_warehouse_fees_seller_unpaid"),
    // 付仓费 tab“WarehouseFees” 卖家tab“WarehouseFeesSeller” 已支付
    WarehouseSellerPaidedFragment("付仓费-卖家-已支付", "Tab_warehouse_fees_seller_paided"),
    // 付仓费 tab“WarehouseFees” 卖家tab“WarehouseFeesSeller” 已开票
    WarehouseSellerBilledFragment("付仓费-卖家-已开票", "Tab_warehouse_fees_seller_billed"),
    // 付仓费 tab“WarehouseFees” 卖家tab“WarehouseFeesSeller” 异议核查中
    WarehouseSellerCheckingFragment("付仓费-卖家-异议核查中", "Tab_warehouse_fees_seller_checking"),

    // 风险监控首页
    // 采购风险
    RiskBuyerFragment("风险控制-采购风险", "Tab_risk_buyer"),
    // 销售风险
    RiskSellerFragment("风险控制-销售风险", "Tab_risk_seller"),

    //付仓库服务费 tab“service_fees” 全部
    ServiceFeeAllFragment("仓库服务费-全部", "Tab_service_fees_all"),
    //付仓库服务费 tab“service_fees” 待支付
    ServiceFeeUnpaidFragment("仓库服务费-待支付", "Tab_service_fees_unpaid"),
    //付仓库服务费 tab“service_fees” 已支付
    ServiceFeePaidedFragment("仓库服务费-已支付", "Tab_service_fees_paided"),
    //付仓库服务费 tab“service_fees” 已开票
    ServiceFeeBilledFragment("仓库服务费-已开票", "Tab_service_fees_billed"),

    // 我的提单 tab“delivery” 全部
    DeliveryAllFragment("我的提单-全部", "Tab_delivery_all"),
    // 我的提单 tab“delivery” 未指定提货人
    DeliveryUnentrustFragment("我的提单-未指定提货人", "Tab_delivery_unentrust"),
    // 我的提单 tab“delivery” 待确认收货
    DeliveryEntrustedFragment("我的提单-待确认收货", "Tab_delivery_entrusted"),
    // 我的提单 tab“delivery” 提货完成
    DeliveryConfirmedFragment("我的提单-提货完成", "Tab_delivery_confirm"),

    // 采购订单 tab“Order” 全部
    OrderAllFragment("采购订单-全部", "Order_all"),
    // 采购订单 tab“Order” 未生效
    OrderUnpaidFragment("采购订单-未生效", "Order_unpaid"),

    // 销售订单 tab“SalesOrder” 全部
    SalesOrderAllFragment("销售订单-全部", "Sales_order_all"),
    // 销售订单 tab“SalesOrder” 买家未付款
    SalesOrderUnpaidFragment("销售订单-买家未付款", "Sales_order_unpaid"),
    // 销售订单 tab“SalesOrder” 货款未回清
    SalesOrderLoansNotPaidFragment("销售订单-货款未回清", "Sales_order_loansNotPaid"),

    // 交易快报-采购快报 tab“Bulletin_buyer”
    BulletinBuyerFragment("快报－采购分析", "Tab_bulletin_buyer"),
    // 交易快报-销售快报 tab“Bulletin_seller”
    BulletinSellerFragment("快报－销售分析", "Tab_bulletin_seller"),
    // 现货-质量等级 tab“quality_grade”
    QualityGradeFragment("现货-质量等级", "Tab_quality_grade"),
    // 品种分类（分类筛选条件）tab“category_filter”
    CategoryFilterFragment("品种分类", "Tab_category_filter"),
    // 产地 tab“origin”
    SearchOriginFragment("产地", "Search_origin"),
    // 货物存放地 tab“storage”
    SearchStorageFragment("货物存放地", "Search_storage"),
    // 牌号
    SearchGradeFragment("牌号", "Search_grade"),
    // 在线支付－输入支付密码对话框
    OnlinePayDialogFragment("在线支付－输入支付密码对话框", "Online_pay_paydialog_page"),
    // 收货确认
    DeliveryConfirmFragment("收货确认", "Delivery_confirm_page"),
    // 提货－筛选
    PickupFilterFragment("提货—筛选", "Pickup_filter"),

    // 买家异议-受理
    BuyersAcceptedFragment("买家-受理", "Buyers_objection_accepted"),
    // 买家异议-协商
    BuyersNegotiationFragment("买家-协商", "Buyers_objection_negotiation"),
    // 买家异议-理赔
    BuyersClaimsFragment("买家-理赔", "Buyers_objection_claims"),

    //登录密码重置
    ResetLoginPwd("登录密码重置", "ResetLoginPwdActivity"),

    AuthenticationPage("我的-个人资料-手机号验证", "My_Authentication"),
    AuthenticationFragment("我的-个人资料-身份验证", "My_information_Authentication"),
    ReplaceMobilePhoneFragment("我的-个人资料-身份验证-更换手机", "My_information_ReplaceMobilePhone"),
    /**
     * This is the last constant, so the semicolon on the next line closes the list. New constants
     * go before it, and a comma must be added after this entry. Adding them anywhere changes
     * ordinal() and the order of values() for every constant declared after them.
     */
    WarrantyBookPage("质保书", "Warranty_book")
    ;
    /**
     * Not final: the setter below can replace it at runtime. Because each enum constant is a
     * single JVM-wide instance, this value is shared by every piece of code that uses the
     * constant.
     */
    private String chineseName;
    /**
     * Also mutable and shared in the same way as chineseName. Uniqueness is not guaranteed, as
     * ProductsSearchPage and TempProductsSearchPage show.
     */
    private String englishName;

    /**
     * Returns the constructor value unless setChineseName has since replaced it.
     */
    public String getChineseName() {
        return chineseName;
    }

    /**
     * Overwrites the label on the shared constant, not on a copy. For example, after
     * LoginPage.setChineseName("X"), both LoginPage.getChineseName() and LoginPage.getName()
     * return "X" everywhere until it is set again. A null argument is stored as given.
     */
    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    /**
     * Returns the constructor value unless setEnglishName has replaced it. Some values contain
     * characters outside letters and underscores, such as the space in DeliveryDetailPage's
     * identifier.
     */
    public String getEnglishName() {
        return englishName;
    }

    /**
     * Like setChineseName, this changes the identifier for all users of the constant in the
     * process, and it does no format or uniqueness check.
     */
    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * Differs from the built-in final name(). For LoginPage, name() returns "LoginPage" while
     * getName() returns "登陆页". Switching a caller from one to the other changes the string it
     * receives.
     */
    public String getName() {
        return getChineseName();
    }

    /**
     * Runs once per constant, in declaration order, when the enum class is initialised. Enum
     * constructors are implicitly private, so labels can only come from the constant list above or
     * from the setters.
     */
    AliasName(String chineseName, String englishName) {
        this.chineseName = chineseName;
        this.englishName = englishName;
    }
}
