/*
 * Holds the two option lists for the pickup filter, product types and warehouses, built from a
 * fastjson object or restored from a Parcel. The JSON constructor reads the arrays under
 * "product_type" and "warehouse" through two parsing helpers. Both helpers always return a list,
 * which is empty when the key is absent. writeToParcel and the Parcel constructor must keep the
 * same order: product types first, then warehouses.
 */
package com.telmenex.mobile.entity.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class PickupFilterList extends BaseJsonBean implements Parcelable {
    /**
     * Null only on an instance made with the no-argument constructor and not yet set, since both
     * other constructors assign a list.
     */
    private ArrayList<ProductTypeBean> productTypeBeans;
    private ArrayList<WarehouseBean> warehouseBeans;

    public ArrayList<ProductTypeBean> getProductTypeBeans() {
        return productTypeBeans;
    }

    public void setProductTypeBeans(ArrayList<ProductTypeBean> productTypeBeans) {
        this.productTypeBeans = productTypeBeans;
    }

    public ArrayList<WarehouseBean> getWarehouseBeans() {
        return warehouseBeans;
    }

    public void setWarehouseBeans(ArrayList<WarehouseBean> warehouseBeans) {
        this.warehouseBeans = warehouseBeans;
    }


    public PickupFilterList() {
    }

    public PickupFilterList(JSONObject json) {
        this.productTypeBeans = productTypeArrayList(json, "product_type");
        this.warehouseBeans = WarehouseBeanArrayList(json, "warehouse");
    }

    /**
     * Returns the nested object under name, or null when the key is missing or holds an empty
     * string.
     */
    private JSONObject convertToObjectList(JSONObject json, String name) {
        JSONObject jobject = null;
        if (json.containsKey(name) && !json.get(name).equals(null)) {
            if (!json.get(name).equals("")) {
                jobject = json.getJSONObject(name);
            }
        }
        return jobject;
    }


    /**
     * Each element that is a JSON object becomes a ProductTypeBean, and null elements are skipped,
     * so the result can be shorter than the array. For example, [{...}, null, {...}] yields two
     * beans.
     */
    private ArrayList<ProductTypeBean> productTypeArrayList(JSONObject json, String name) {
        ArrayList<ProductTypeBean> lists = new ArrayList<ProductTypeBean>();
        if (json.containsKey(name) && json.get(name) != null) {
            if (json.getJSONArray(name).size() > 0) {
                JSONArray jsonArr = json.getJSONArray(name);
                for (int i = 0; i < jsonArr.size(); i++) {
                    JSONObject jobject = jsonArr.getJSONObject(i);
                    ProductTypeBean bean = null;
                    if (jobject != null) {
                        bean = new ProductTypeBean(jobject);
                    }
                    if (bean != null) {
                        lists.add(bean);
                    }
                }
            }
        }
        return lists;
    }

    /**
     * Same walk as productTypeArrayList, but builds WarehouseBean items.
     */
    private ArrayList<WarehouseBean> WarehouseBeanArrayList(JSONObject json, String name) {
        ArrayList<WarehouseBean> lists = new ArrayList<WarehouseBean>();
        if (json.containsKey(name) && json.get(name) != null) {
            if (json.getJSONArray(name).size() > 0) {
                JSONArray jsonArr = json.getJSONArray(name);
                for (int i = 0; i < jsonArr.size(); i++) {
                    JSONObject jobject = jsonArr.getJSONObject(i);
                    WarehouseBean bean = null;
                    if (jobject != null) {
                        bean = new WarehouseBean(jobject);
                    }
                    if (bean != null) {
                        lists.add(bean);
                    }
                }
            }
        }
        return lists;
    }


    public static final Creator<PickupFilterList> CREATOR = new Creator<PickupFilterList>() {
        @Override
        public PickupFilterList[] newArray(int size) {
            return new PickupFilterList[size];
        }

        @Override
        public PickupFilterList createFromParcel(Parcel in) {
            return new PickupFilterList(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.productTypeBeans);
        dest.writeList(this.warehouseBeans);
    }

    public PickupFilterList(Parcel in) {
        // readList appends into an existing list, so both lists are created empty before reading.
        productTypeBeans = new ArrayList<ProductTypeBean>();
        warehouseBeans = new ArrayList<WarehouseBean>();
        // The element class loader lets readList rebuild the beans. These reads follow the write
        // order in writeToParcel.
        in.readList(productTypeBeans, ProductTypeBean.class.getClassLoader());
        in.readList(warehouseBeans, WarehouseBean.class.getClassLoader());

    }
}
