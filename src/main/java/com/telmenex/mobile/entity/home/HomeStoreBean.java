/*
 * Describes one store entry: a logo drawable, provider and product names, a shop code, a second
 * drawable, a serial and a payer code id. Instances come from a fastjson object, from a Parcel, or
 * from two static builders that return fixed lists filled from string resources.
 * RecommendStoreList parses arrays of these and parcels them, so writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.telmenex.mobile.entity.home;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.BitmapUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;

public class HomeStoreBean extends BaseJsonBean implements Parcelable, Serializable {
    /**
     * Twelve drawable ids, used only by getTestHomeStores, one per test store by index 0 to 11.
     */
    private static int[] resouceIds = {R.drawable.c001,
            R.drawable.c002,
            R.drawable.c003,
            R.drawable.c004,
            R.drawable.c005,
            R.drawable.c006,
            R.drawable.c007,
            R.drawable.c008,
            R.drawable.c009,
            R.drawable.c010,
            R.drawable.c011,
            R.drawable.c012};
    private int resouceId;
    private String providerName;
    private String productName;
    private String code;
    private int productResourceId;
    private String sn;
    private String payerCodeId;

    public HomeStoreBean() {

    }

    /**
     * Each field is read through the base class's getString. If it throws JSONException, fields
     * read before the failure keep their values and the rest stay null or 0. productResourceId is
     * never set from JSON.
     */
    public HomeStoreBean(JSONObject json) {
        try {
            providerName = getString(json, "short_name");
            code = getString(json, "shop");
            productName = getString(json, "main_business");
            sn = getString(json, "sn");
            resouceId = getResouceId(getString(json, "logo_name"));
            payerCodeId = getString(json, "payerCodeId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes the logo name with "c" and resolves the result by name, so "005" becomes "c005",
     * the same naming pattern as the drawables in resouceIds.
     */
    private int getResouceId(String resName) {
        String name = String.format("c%s",resName);
        new R.drawable();
        int imageId = BitmapUtils.getResouceIdByName(name);
        return imageId;
    }

    public HomeStoreBean(int resouceId, String providerName, String productName, String code, int productResourceId) {
        this.resouceId = resouceId;
        this.providerName = providerName;
        this.productName = productName;
        this.code = code;
        this.productResourceId = productResourceId;
    }

    /**
     * Shortens a comma-separated product list to its first two items. "a,b,c" gives "a,b"; "a,b"
     * or "a" come back unchanged; null or empty gives "". The loop leaves a trailing comma, which
     * the substring removes.
     */
    public String getShortProductName() {
        String str = getProductName();
        int length = 2;
        String strTemp = "";
        if (str == null || str.isEmpty())
            return strTemp;
        String[] arrs = str.split(",");
        if (arrs != null && arrs.length > length) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                sb.append(arrs[i]).append(",");
            }
            return sb.substring(0, sb.length() - 1).toString();
        }
        return str;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPayerCodeId() {
        return payerCodeId;
    }

    public void setPayerCodeId(String payerCodeId) {
        this.payerCodeId = payerCodeId;
    }

    public int getResouceId() {
        return resouceId;
    }

    public void setResouceId(int resouceId) {
        this.resouceId = resouceId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getProductResourceId() {
        return productResourceId;
    }

    public void setProductResourceId(int productResourceId) {
        this.productResourceId = productResourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resouceId);
        dest.writeString(this.providerName);
        dest.writeString(this.productName);
        dest.writeString(this.code);
        dest.writeInt(this.productResourceId);
        dest.writeString(this.sn);
        dest.writeString(this.payerCodeId);
    }

    public HomeStoreBean(Parcel in) {
        this.resouceId = in.readInt();
        this.providerName = in.readString();
        this.productName = in.readString();
        this.code = in.readString();
        this.productResourceId = in.readInt();
        this.sn = in.readString();
        this.payerCodeId = in.readString();
    }

    /**
     * Recreates beans through the Parcel constructor; also needed when RecommendStoreList
     * unparcels its list.
     */
    public static final Parcelable.Creator<HomeStoreBean> CREATOR = new Parcelable.Creator<HomeStoreBean>() {
        @Override
        public HomeStoreBean createFromParcel(Parcel in) {
            return new HomeStoreBean(in);
        }

        @Override
        public HomeStoreBean[] newArray(int size) {
            return new HomeStoreBean[size];
        }
    };

    /**
     * Five fixed stores, each pairing a logo, a name and product text from resources, a shop code
     * and a second drawable.
     */
    public static ArrayList<HomeStoreBean> getHomeStores(Context context) {
        ArrayList<HomeStoreBean> menuBeans = new ArrayList<>();
        menuBeans.add(new HomeStoreBean(R.drawable.logo_baogang, context.getString(R.string.home_store_bg_name), context.getString(R.string.home_store_bg_productname), "T10682", R.drawable.nav_logo_baogang));
        menuBeans.add(new HomeStoreBean(R.drawable.logo_magang, context.getString(R.string.home_store_mg_name), context.getString(R.string.home_store_mg_productname), "T10400", R.drawable.nav_logo_magang));
        menuBeans.add(new HomeStoreBean(R.drawable.logo_hangang, context.getString(R.string.home_store_hg_name), context.getString(R.string.home_store_hg_productname), "T100806", R.drawable.nav_logo_hangang));
        menuBeans.add(new HomeStoreBean(R.drawable.logo_angang, context.getString(R.string.home_store_ag_name), context.getString(R.string.home_store_ag_productname), "T31952", R.drawable.nav_logo_angang));
        menuBeans.add(new HomeStoreBean(R.drawable.logo_shouagng, context.getString(R.string.home_store_sg_name), context.getString(R.string.home_store_sg_productname), "T24179", R.drawable.nav_logo_shouagng));
        return menuBeans;
    }

    /**
     * Twelve entries that reuse the five stores' texts, codes and second drawables, some more than
     * once. Each takes its first drawable from resouceIds in index order.
     */
    public static ArrayList<HomeStoreBean> getTestHomeStores(Context context) {
        ArrayList<HomeStoreBean> menuBeans = new ArrayList<>();
        menuBeans.add(new HomeStoreBean(resouceIds[0], context.getString(R.string.home_store_bg_name), context.getString(R.string.home_store_bg_productname), "T10682", R.drawable.nav_logo_baogang));
        menuBeans.add(new HomeStoreBean(resouceIds[1], context.getString(R.string.home_store_mg_name), context.getString(R.string.home_store_mg_productname), "T10400", R.drawable.nav_logo_magang));
        menuBeans.add(new HomeStoreBean(resouceIds[2], context.getString(R.string.home_store_hg_name), context.getString(R.string.home_store_hg_productname), "T100806", R.drawable.nav_logo_hangang));
        menuBeans.add(new HomeStoreBean(resouceIds[3], context.getString(R.string.home_store_ag_name), context.getString(R.string.home_store_ag_productname), "T31952", R.drawable.nav_logo_angang));
        menuBeans.add(new HomeStoreBean(resouceIds[4], context.getString(R.string.home_store_sg_name), context.getString(R.string.home_store_sg_productname), "T24179", R.drawable.nav_logo_shouagng));
        menuBeans.add(new HomeStoreBean(resouceIds[5], context.getString(R.string.home_store_sg_name), context.getString(R.string.home_store_sg_productname), "T24179", R.drawable.nav_logo_shouagng));
        menuBeans.add(new HomeStoreBean(resouceIds[6], context.getString(R.string.home_store_bg_name), context.getString(R.string.home_store_bg_productname), "T10682", R.drawable.nav_logo_baogang));
        menuBeans.add(new HomeStoreBean(resouceIds[7], context.getString(R.string.home_store_mg_name), context.getString(R.string.home_store_mg_productname), "T10400", R.drawable.nav_logo_magang));
        menuBeans.add(new HomeStoreBean(resouceIds[8], context.getString(R.string.home_store_hg_name), context.getString(R.string.home_store_hg_productname), "T100806", R.drawable.nav_logo_hangang));
        menuBeans.add(new HomeStoreBean(resouceIds[9], context.getString(R.string.home_store_ag_name), context.getString(R.string.home_store_ag_productname), "T31952", R.drawable.nav_logo_angang));
        menuBeans.add(new HomeStoreBean(resouceIds[10], context.getString(R.string.home_store_sg_name), context.getString(R.string.home_store_sg_productname), "T24179", R.drawable.nav_logo_shouagng));
        menuBeans.add(new HomeStoreBean(resouceIds[11], context.getString(R.string.home_store_sg_name), context.getString(R.string.home_store_sg_productname), "T24179", R.drawable.nav_logo_shouagng));
        return menuBeans;
    }

}
