package com.telmenex.mobile.entity.pays;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * The payer's balance, points and invoice details (order/get-amount-points/). The keys are
 * camelCase like the other replies of the payment flow (BillOrderBean, PayResultBean).
 */
public class BalanceBean extends BaseJsonBean {

    private String entityName;
    private String shortName;
    private double balanceAmount;
    private int points;
    private String invoiceBankName;
    private String invoiceBankAccount;
    private String taxNum;

    /**
     * A JSONException is only printed; the fields after the failing key keep their defaults.
     */
    public BalanceBean(JSONObject json) {
        try {
            this.entityName = getString(json, "entityName");
            this.shortName = getString(json, "shortName");
            this.balanceAmount = getDouble(json, "balanceAmount");
            this.points = getInt(json, "points");
            this.invoiceBankName = getString(json, "invoiceBankName");
            this.invoiceBankAccount = getString(json, "invoiceBankAccount");
            this.taxNum = getString(json, "taxNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getEntityName() {
        return entityName;
    }

    public String getShortName() {
        return shortName;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public int getPoints() {
        return points;
    }

    public String getInvoiceBankName() {
        return invoiceBankName;
    }

    public String getInvoiceBankAccount() {
        return invoiceBankAccount;
    }

    public String getTaxNum() {
        return taxNum;
    }
}
