/*
 * Creates a contract or an order on the server through two POST requests. Both are refused on the
 * client, without a request, when SHGTApplication reports that access is not allowed. Both
 * successful responses are parsed into the same CreateOrderBean and delivered through
 * onOrderCreated, so the listener cannot tell which call produced it. Like the payment
 * controllers, this is a lazily created single instance whose context and listener are replaced on
 * every getInstance call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.OrderControllerListener;
import com.telmenex.mobile.entity.order.CreateOrderBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class OrderCreateController extends NetworkPresenter {
    private final String contractKey = "createContract";
    private final String createOrderKey = "createOrder";
    private OrderControllerListener listener;

    private OrderCreateController() {

    }

    public void createContract(String company_code, String ids, int type) {

        // When access is denied, no request is sent and the listener gets onRequestFailed at once
        // with a fixed message. createOrder uses the same message.
        if (SHGTApplication.getInstance().isAccessAllowed()) {
            HttpParams params = new HttpParams();
            params.put("token", SHGTCookie.getInstance().getToken());
            params.put("provider_code", company_code);
            params.put("pack_ids", ids);
            // The int type argument is sent under the name is_virtual.
            params.put("is_virtual", type);

            this.requestPost(SHGTApplication.getInstance().dataHelper.createContractUrl, params, this.contractKey);

        } else {
            listener.onRequestFailed("\u7981\u6b62\u6d4b\u8bd5\u8d26\u53f7\u5728\u6b63\u5f0f\u73af\u5883\u4e0b\u8fdb\u884c\u4e0b\u5355\u64cd\u4f5c\uff01");
        }

    }

    public void createOrder(String group_id, double price) {

        if (SHGTApplication.getInstance().isAccessAllowed()) {
            HttpParams params = new HttpParams();
            params.put("token", SHGTCookie.getInstance().getToken());
            params.put("group_num", group_id);
            // price is sent as a double under the name str_price.
            params.put("str_price", price);

            this.requestPost(SHGTApplication.getInstance().dataHelper.createOrderUrl, params, this.createOrderKey);
        } else {
            listener.onRequestFailed("\u7981\u6b62\u6d4b\u8bd5\u8d26\u53f7\u5728\u6b63\u5f0f\u73af\u5883\u4e0b\u8fdb\u884c\u4e0b\u5355\u64cd\u4f5c\uff01");
        }

    }

    /* (non-Javadoc)
     * @see com.telmenex.mobile.framework.network.NetworkPresenter#onResult(java.lang.String, com.telmenex.mobile.framework.network.ApiResult)
     */
    @Override
    public void onResult(String key, ApiResult result) {
        // Both keys build the same bean. A failed response calls onRequestFailed whatever its key.
        if (result.isSuccess()) {
            if (key.equals(this.contractKey)) {
                JSONObject data = result.getJson();
                CreateOrderBean order = new CreateOrderBean(data);
                listener.onOrderCreated(order);
            } else if (key.equals(this.createOrderKey)) {
                JSONObject data = result.getJson();
                CreateOrderBean order = new CreateOrderBean(data);
                listener.onOrderCreated(order);
            }
        } else {
            listener.onRequestFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {

        // Transport errors from either request go to onCommonFaied.
        listener.onCommonFaied(result.getMessage());

    }

    public static OrderCreateController getInstance(Context context, OrderControllerListener listener_) {

        // Rebinds the shared instance. A later caller replaces this listener, and pending
        // responses then reach that later listener.
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener_;
        return InstanceHolder.INSTANCE;

    }

    private static class InstanceHolder {
        static final OrderCreateController INSTANCE = new OrderCreateController();
    }
}
