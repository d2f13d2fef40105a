/*
 * Plain holder for a ranking row of amount, weight and shop sign as strings. It carries JSONField
 * names for fastjson mapping and does no parsing of its own.
 */
package com.telmenex.mobile.activity.bulletin.baen;

import com.alibaba.fastjson.annotation.JSONField;

public class TradeRankingBean {

    @JSONField(name = "amount")
    private String amount;
    @JSONField(name = "weight")
    private String weight;
    @JSONField(name = "shop_sign")
    private String shopSign;


    public TradeRankingBean() {
    }

    /**
     * Argument order is amount, weight, shopSign, the reverse of MainListBean's three-argument
     * constructor, so moving values between the two needs the arguments reordered.
     */
    public TradeRankingBean(String amount, String weight, String shopSign) {
        this.amount = amount;
        this.weight = weight;
        this.shopSign = shopSign;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShopSign() {
        return shopSign;
    }

    public void setShopSign(String shopSign) {
        this.shopSign = shopSign;
    }

    @Override
    public String toString() {
        return "TradeRankingBean{" +
                "amount='" + amount + '\'' +
                ", weight='" + weight + '\'' +
                ", shopSign='" + shopSign + '\'' +
                '}';
    }




}
