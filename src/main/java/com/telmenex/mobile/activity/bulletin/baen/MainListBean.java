/*
 * Holds one row of shop sign, weight and amount, all as strings. A row is filled either through
 * the three-argument constructor or from a fastjson object, using the BaseJsonBean getString
 * helper. The JSONField names tie each field to its snake_case key when fastjson maps the object.
 */
package com.telmenex.mobile.activity.bulletin.baen;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class MainListBean extends BaseJsonBean{

    @JSONField(name = "shop_sign")
    private String shopSign;
    @JSONField(name = "weight")
    private String weight;
    @JSONField(name = "amount")
    private String amount;

    public MainListBean(String shopSign, String weight, String amount) {
        this.shopSign = shopSign;
        this.weight = weight;
        this.amount = amount;
    }

    /**
     * Reads amount, then weight, then shop_sign. If a helper throws JSONException, the fields not
     * yet reached stay null, and the stack trace is printed instead of being rethrown.
     */
    public MainListBean(JSONObject object) {
        try {
            amount = getString(object,"amount");
            weight = getString(object,"weight");
            shopSign = getString(object,"shop_sign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getShopSign() {
        return shopSign;
    }

    public void setShopSign(String shopSign) {
        this.shopSign = shopSign;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public MainListBean() {
    }

    @Override
    public String toString() {
        // The log text labels the three values grade, purchase and price rather than by their
        // field names.
        return "MainListBean{" +
                "grade='" + shopSign + '\'' +
                ", purchase='" + weight + '\'' +
                ", price='" + amount + '\'' +
                '}';
    }



}
