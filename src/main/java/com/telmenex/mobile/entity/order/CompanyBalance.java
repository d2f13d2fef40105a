/*
 * Carries a company's three balance figures as doubles, filled from the JSON keys "balance",
 * "ticket_balance" and "ticket_money" or from a Parcel. writeToParcel and the Parcel constructor
 * move the three values in the same order: balance, ticketBalance, ticketMoney.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class CompanyBalance extends BaseJsonBean implements Parcelable {

    private double balance; //预付采购款  可用  不可用
    private double ticketBalance;//采购付款额度 可用 不可用
    private double ticketMoney;//用票提额

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getTicketBalance() {
        return ticketBalance;
    }

    public void setTicketBalance(double ticketBalance) {
        this.ticketBalance = ticketBalance;
    }

    public double getTicketMoney() {
        return ticketMoney;
    }

    public void setTicketMoney(double ticketMoney) {
        this.ticketMoney = ticketMoney;
    }

    public CompanyBalance() {
    }

    /**
     * If a read throws JSONException, the values read before it are kept and the rest stay 0.
     */
    public CompanyBalance(JSONObject json) {
        try {
            balance = getDouble(json, "balance");
            ticketBalance = getDouble(json, "ticket_balance");
            ticketMoney = getDouble(json, "ticket_money");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<CompanyBalance> CREATOR = new Creator<CompanyBalance>() {
        @Override
        public CompanyBalance[] newArray(int size) {
            return new CompanyBalance[size];
        }

        @Override
        public CompanyBalance createFromParcel(Parcel source) {
            return new CompanyBalance(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.balance);
        dest.writeDouble(this.ticketBalance);
        dest.writeDouble(this.ticketMoney);
    }

    /**
     * Reads values in the order writeToParcel writes them. Because all three are doubles, swapping
     * two lines here would silently exchange two balances rather than fail.
     */
    public CompanyBalance(Parcel in) {
        this.balance = in.readDouble();
        this.ticketBalance = in.readDouble();
        this.ticketMoney = in.readDouble();
    }
}
