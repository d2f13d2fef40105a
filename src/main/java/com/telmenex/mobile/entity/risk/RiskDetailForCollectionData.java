/*
 * Holds one buyer's collection-risk row and carries it between Android components as a Parcelable.
 * The JSON constructor fills the three fields through BaseJsonBean's typed getters, while the
 * Parcel constructor restores them from what writeToParcel wrote.
 */
package com.telmenex.mobile.entity.risk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * 出仓代收风控信息: one buyer row of home/risk_detail_for_collection/.
 */
public class RiskDetailForCollectionData extends BaseJsonBean implements Parcelable {

    private String buyerName;
    private int orderCount;
    private double totalAmount;

    /**
     * If one getter throws, the later fields keep their defaults.
     */
    public RiskDetailForCollectionData(JSONObject object) {
        try {
            // A missing or null buyer_name reads as "", not null.
            buyerName = getString(object, "buyer_name");
            // A missing key reads as 0, and text such as "12.7" parses to 12.7 and truncates to
            // 12; non-numeric text throws, which leaves orderCount and totalAmount at 0.
            orderCount = getInt(object, "order_count");
            // The same rule applies here: "1500.5" gives 1500.5, and a missing key or empty text
            // gives 0.0.
            totalAmount = getDouble(object, "total_amount");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public String getBuyerName() {
        return buyerName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order buyerName, orderCount, totalAmount must match the Parcel constructor.
        dest.writeString(buyerName);
        dest.writeInt(orderCount);
        dest.writeDouble(totalAmount);
    }

    public static final Creator<RiskDetailForCollectionData> CREATOR = new Creator<RiskDetailForCollectionData>() {
        public RiskDetailForCollectionData[] newArray(int size) {
            return new RiskDetailForCollectionData[size];
        }

        public RiskDetailForCollectionData createFromParcel(Parcel source) {
            return new RiskDetailForCollectionData(source);
        }
    };

    public RiskDetailForCollectionData(Parcel source) {
        buyerName = source.readString();
        orderCount = source.readInt();
        totalAmount = source.readDouble();
    }
}
