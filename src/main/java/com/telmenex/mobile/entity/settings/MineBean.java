/*
 * Holds the signed-in user's profile summary: username, nickname, company, mobile, QQ, points,
 * buyer and provider levels, a return-model text, a credit limit and a list of credit items. The
 * JSON constructor reads everything from the object under "data" and turns the "credit_data" array
 * into CreditItemBean objects through getCreditDataFromJson. writeToParcel and the Parcel
 * constructor carry all eleven fields in a fixed order, with the credit list written as a generic
 * list.
 */
package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class MineBean extends BaseJsonBean implements Parcelable {
    /**
     * Null for a bean made with the empty constructor, or from JSON that lacks "data"; otherwise a
     * list, possibly empty.
     */
    private ArrayList<CreditItemBean> creditData;
    private String username;
    private int points;
    private String nickname;
    private String companyName;
    private String mobile;
    private int buyerUserLevel;
    private int providerUserLevel;
    private String returnModelStr;
    private String qq;
    /**
     * Kept as text exactly as read from "credit_limit"; it is not parsed into a number.
     */
    private String creditLimit;

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Converts the int points to its decimal text, so 250 gives "250".
     */
    public String getPointsString() {
        return new Integer(getPoints()).toString();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Leaves every field at its default: null strings and list, zero numbers.
     */
    public MineBean() {
    }

    public int getBuyerUserLevel() {
        return buyerUserLevel;
    }

    public void setBuyerUserLevel(int buyerUserLevel) {
        this.buyerUserLevel = buyerUserLevel;
    }

    public int getProviderUserLevel() {
        return providerUserLevel;
    }

    public void setProviderUserLevel(int providerUserLevel) {
        this.providerUserLevel = providerUserLevel;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getReturnModelStr() {
        return returnModelStr;
    }

    public void setReturnModelStr(String returnModelStr) {
        this.returnModelStr = returnModelStr;
    }

    /**
     * When "data" is missing or null, nothing is assigned. A JSONException from any read prints a
     * stack trace and keeps the fields read before it.
     */
    public MineBean(JSONObject json) {
        super();
        try {
            JSONObject cJson = getCurrentJson(json, "data");
            if (cJson != null) {
                this.username = getString(cJson, "username");
                this.points = getInt(cJson, "points");
                this.nickname = getString(cJson, "nickname");
                this.companyName = getString(cJson, "company_name");
                this.mobile = getString(cJson, "mobile");
                this.buyerUserLevel = getInt(cJson, "buyer_user_level");
                this.providerUserLevel = getInt(cJson, "provider_user_level");
                this.returnModelStr = getString(cJson, "return_model_str");
                this.creditLimit = getString(cJson,"credit_limit");
                this.creditData = getCreditDataFromJson(cJson, "credit_data");
                this.qq = getString(cJson, "qq");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-null json; returns the object under name, or null when the key is absent or
     * its value is null.
     */
    private JSONObject getCurrentJson(JSONObject json, String name) {
        JSONObject jbject = null;
        if (json.containsKey(name) && json.get(name) != null && !json.get(name).equals(null)) {
            jbject = json.getJSONObject(name);
        }
        return jbject;
    }

    /**
     * Always returns a list, which is empty when the key is missing, null or holds an empty array.
     * Entries that come back as null are skipped, so an array of object, null, object yields two
     * beans.
     */
    private ArrayList<CreditItemBean> getCreditDataFromJson(JSONObject json, String name) {
        ArrayList<CreditItemBean> data = new ArrayList<CreditItemBean>();
        if (json.containsKey(name) && json.get(name) != null && !json.get(name).equals(null) && json.getJSONArray(name).size() > 0) {
            JSONArray jsonArr = json.getJSONArray(name);
            for(int i=0;i<jsonArr.size();i++){
                JSONObject jobject = jsonArr.getJSONObject(i);
                CreditItemBean bean = null;
                if(jobject != null){
                    bean = new CreditItemBean(jobject);
                }
                if(bean!=null)
                    data.add(bean);
            }
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeInt(points);
        dest.writeString(nickname);
        dest.writeString(companyName);
        dest.writeString(mobile);
        dest.writeInt(buyerUserLevel);
        dest.writeInt(providerUserLevel);
        dest.writeString(returnModelStr);
        dest.writeString(creditLimit);
        // Written between creditLimit and qq; the Parcel constructor reads it back at the same
        // position with CreditItemBean's class loader.
        dest.writeList(creditData);
        dest.writeString(qq);
    }

    /**
     * Field reads mirror writeToParcel one for one. Because the list is created before readList,
     * creditData is never null after unparcelling.
     */
    public MineBean(Parcel source){
        username = source.readString();
        points = source.readInt();
        nickname = source.readString();
        companyName = source.readString();
        mobile = source.readString();
        buyerUserLevel = source.readInt();
        providerUserLevel = source.readInt();
        returnModelStr = source.readString();
        creditLimit = source.readString();
        // readList fills an existing list
        creditData = new ArrayList<CreditItemBean>();
        source.readList(creditData,CreditItemBean.class.getClassLoader());
        qq = source.readString();
    }
    public static final Parcelable.Creator<MineBean> CREATOR = new Parcelable.Creator<MineBean>(){

        @Override
        public MineBean[] newArray(int size) {
            return new MineBean[size];
        }

        @Override
        public MineBean createFromParcel(Parcel source) {
            return new MineBean(source);
        }
    };

}
