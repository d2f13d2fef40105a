/*
 * Sends order, logistics and member-info requests for the signed-in user, and turns the replies
 * into entity objects for one shared listener. Each request method builds an HttpParams that
 * starts with the stored token, adds its own fields, and posts to a URL taken from the
 * application's dataHelper, tagging the call with a string key. NetworkPresenter later calls
 * onResult or onError with that key, and onResult compares the key to pick the entity to build and
 * the listener callback to call. There is one shared instance, and getInstance rebinds its context
 * and listener on every call, so each reply goes to whichever listener was bound last.
 */
package com.telmenex.mobile.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.SettingsControllerListener;
import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.settings.MineBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 * 我的订单,物流信息
 */
public class OrderController extends NetworkPresenter {
    /**
     * These key strings only tag requests so that onResult can tell the replies apart. They must
     * stay distinct, because the first equal key in the if-chain wins.
     */
    private final String memberInfoKey = "GetMemberInfo";
    private final String myPurchaseOrderKey = "GetMyPurchaseOrder";
    private final String myLogisticsKey = "getMyLogistics";
    private final String purchaseOrderDetailKey = "getMyPurchaseOrderDetail";
    private final String sellerOrderKey = "getMySellerOrder";
    private final String sellerOrderDetailKey = "getMySellerOrderDetail";
    private final String applyRevokeKey = "applyRevokeOrder";
    private final String applyApproveKey = "applyApproveOrder";
    private final String sellerDelayKey = "sellerDelayOrder";
    private final String logisticsDetailKey = "getMyLogisticsDetail";
    private final String changeOrderPriceKey = "changeOrderPrice";
    private final String batchCancelKey = "apiBatchCancle";//批量撤销

    /**
     * This is set only by getInstance, and every reply goes through it, so it must be bound before
     * any response arrives.
     */
    private SettingsControllerListener listener;

    /**
     * The constructor is private so that the only instance is the one SingletonHolder creates.
     */
    private OrderController() {
    }

    //获取用户信息
    public void getMemberInfo() {
        // Member info needs nothing but the token, and its reply becomes a MineBean passed to
        // onMemberInfo.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        requestPost(SHGTApplication.getInstance().dataHelper.memberInfoUrl, params, memberInfoKey);
    }


    /**
     * Posts the buyer's order list query. page_status is always put under order_status. Each
     * optional filter is added only when it is non-null and non-empty, so null and "" both mean no
     * filter; for example, complex_query "" with spec1 "A" sends only spec1.
     */
    public void getMyPurchaseOrders(String page_status, int page, String start_date_time, String order_status, String complex_query,
                                    String spec1, String spec2, String start_weight, String end_weight) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("order_status", page_status);
        params.put("page", page);
        if (start_date_time != null && !start_date_time.equals("")) {
            params.put("start_date_time", start_date_time);
        }
        // A filter value of "-1" counts as no filter. Any other value is put under the same
        // order_status key after page_status, and OkGo's HttpParams.put replaces by default, so
        // the filter value is sent in place of page_status.
        if (order_status != null && !order_status.equals("") && !order_status.equals("-1")) {
            params.put("order_status", order_status);
        }
        if (complex_query != null && !complex_query.equals("")) {
            params.put("complex_query", complex_query);
        }
        if (spec1 != null && !spec1.equals("")) {
            params.put("spec1", spec1);
        }
        if (spec2 != null && !spec2.equals("")) {
            params.put("spec2", spec2);
        }
        if (start_weight != null && !start_weight.equals("")) {
            params.put("start_weight", start_weight);
        }
        if (end_weight != null && !end_weight.equals("")) {
            params.put("end_weight", end_weight);
        }
        requestPost(SHGTApplication.getInstance().dataHelper.myPurchaseOrderUrl, params, myPurchaseOrderKey);
    }

    //获取物流列表
    public void getMyLogistics(int delivery_status, int page) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("delivery_status", delivery_status);
        params.put("page", page);
        requestPost(SHGTApplication.getInstance().dataHelper.myLogisticsUrl, params, myLogisticsKey);
    }

    /**
     * The reply is parsed with the purchase flag true and delivered through onOrderDetail.
     */
    public void getPurchaseOrderDetail(String order_id) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("order_id", order_id);
        requestPost(SHGTApplication.getInstance().dataHelper.myPurchaseOrderDetailUrl, params, purchaseOrderDetailKey);
    }

    /**
     * Sends the order id, the item id and the new discount price as given. A success calls
     * onChangeSuccess, which carries no data.
     */
    public void changeOrderPrice(String order_id, String id, String discount_price) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("id", id);
        params.put("discount_price", discount_price);
        params.put("order_id", order_id);
        requestPost(SHGTApplication.getInstance().dataHelper.changeOrderPriceUrl, params, changeOrderPriceKey);
    }

    //卖家的订单列表
    public void getMySellerOrders(String page_status, int page, String start_date_time, String order_status, String complex_query) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("order_status", page_status);
        params.put("page", page);
        if (start_date_time != null && !start_date_time.equals("")) {
            params.put("start_date_time", start_date_time);
        }
        if (order_status != null && !order_status.equals("") && !order_status.equals("-1")) {
            params.put("order_status", order_status);
        }
        if (complex_query != null && !complex_query.equals("")) {
            params.put("complex_query", complex_query);
        }

        requestPost(SHGTApplication.getInstance().dataHelper.mySellerOrderUrl, params, sellerOrderKey);
    }

    //获取卖家的订单详情
    public void getSellerOrderDetail(String order_id, String segNo, String pur_order_code, String order_status) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("order_id", order_id);
        // Null segNo and pur_order_code become empty strings, so both keys are always sent. A null
        // or empty order_status falls back to the code of OrderStatus.TAB_All.
        params.put("segNo", segNo == null ? "" : segNo);
        params.put("pur_order_code", pur_order_code == null ? "" : pur_order_code);
        params.put("order_status", TextUtils.isEmpty(order_status) ? OrderStatus.TAB_All.getCode() : order_status);
        requestPost(SHGTApplication.getInstance().dataHelper.mySellerOrderDetailUrl, params, sellerOrderDetailKey);
    }

    /**
     * revokeType is sent as an int. A success tells the listener that the revoke request now waits
     * for the buyer's agreement.
     */
    public void applyRevokeOrder(String orderId, int revokeType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("order_id", orderId);
        params.put("revoke_type", revokeType);
        requestPost(SHGTApplication.getInstance().dataHelper.applyRevokeOrderUrl, params, applyRevokeKey);
    }

    /**
     * Cancels by print batch code. The success message reports that the lading cancellation
     * succeeded.
     */
    public void batchCancelOrder(String print_batch_code) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("print_batch_code", print_batch_code);
        requestPost(SHGTApplication.getInstance().dataHelper.batchCancelUrl, params, batchCancelKey);
    }


    /**
     * role is passed through unchanged. A success reports that the order was revoked.
     */
    public void applyApproveOrder(String orderId, String role) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("order_id", orderId);
        params.put("role", role);
        requestPost(SHGTApplication.getInstance().dataHelper.applyApproveOrderUrl, params, applyApproveKey);
    }

    /**
     * endPayDate is sent as the caller formatted it, with no parsing here.
     */
    public void sellerDelayOrder(String orderId, String endPayDate) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("order_id", orderId);
        params.put("end_pay_date", endPayDate);
        requestPost(SHGTApplication.getInstance().dataHelper.sellerDelayOrderUrl, params, sellerDelayKey);
    }

    /**
     * The print batch code is the only lookup value, and the reply is parsed into a DetailList.
     */
    public void getLogisticsDetail(String printBatchCode) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("print_batch_code", printBatchCode);
        requestPost(SHGTApplication.getInstance().dataHelper.myLogisticsDetailUrl, params, logisticsDetailKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        // A failed result goes to onFailed with the server message whatever the key was.
        // Successful results are dispatched by key.
        if (result.isSuccess()) {
            if (key.equals(memberInfoKey)) {
                JSONObject data = result.getJson();
                MineBean mBean = new MineBean(data);
                listener.onMemberInfo(mBean);
            } else if (key.equals(myPurchaseOrderKey)) {
                JSONObject data = result.getJson();
                // Buyer and seller lists share onMyOrders, and buyer and seller details share
                // onOrderDetail. The only thing that separates them is the boolean passed to
                // OrderList or BaleList: true for purchase replies, false for seller replies.
                OrderList lists = new OrderList(data, true);
                listener.onMyOrders(lists);
            } else if (key.equals(myLogisticsKey)) {
                JSONObject data = result.getJson();
                MyLogisticList lists = new MyLogisticList(data);
                listener.onMyLogistics(lists);
            } else if (key.equals(purchaseOrderDetailKey)) {
                JSONObject data = result.getJson();
                BaleList bean = new BaleList(data, true);
                listener.onOrderDetail(bean);
            } else if (key.equals(sellerOrderKey)) {
                JSONObject data = result.getJson();
                OrderList lists = new OrderList(data, false);
                listener.onMyOrders(lists);
            } else if (key.equals(sellerOrderDetailKey)) {
                JSONObject data = result.getJson();
                BaleList bean = new BaleList(data, false);
                listener.onOrderDetail(bean);
            } else if (key.equals(applyRevokeKey)) {
                // Revoke, approve, delay and batch cancel all report through onSuccessApplyOrder
                // with a fixed message and no response data.
                listener.onSuccessApplyOrder("已申请撤单!等待买家同意。");
            } else if (key.equals(applyApproveKey)) {
                listener.onSuccessApplyOrder("撤单成功");
            } else if (key.equals(sellerDelayKey)) {
                listener.onSuccessApplyOrder("订单延期成功!");
            } else if (key.equals(logisticsDetailKey)) {
                JSONObject data = result.getJson();
                DetailList listBean = new DetailList(data);
                listener.onMyLogisticDetail(listBean);
            } else if (key.equals(changeOrderPriceKey)) {
                listener.onChangeSuccess();
            } else if (key.equals(batchCancelKey)) {
                listener.onSuccessApplyOrder("撤销提单成功!");
            }
        } else {
            listener.onFailed(result.getMessage());
        }
    }


    /***
     * 类似网络请求错误的操作
     */
    @Override
    public void onError(String key, ApiResult result) {
        // Every key ends up at onCommonFaied with the result's message. This is a different
        // callback from the onFailed used for unsuccessful results.
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * Each call replaces the bound context and listener. Replies to requests made earlier through
     * another caller's reference then reach the new listener.
     */
    public static OrderController getInstance(Context context, SettingsControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(context);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * guarantees the controller is constructed once.
     */
    private static class SingletonHolder {
        static final OrderController INSTANCE = new OrderController();
    }
}
