/*
 * Holds seven lists of product lookup values read from a server response and carries them between
 * Android components as a Parcelable. The JSON constructor takes the "data" object, falling back
 * to an empty object, and hands each key to a typed helper. Each helper turns that key's array
 * into a list of entity objects and skips null elements. The hot lists reuse the manufacturer and
 * storage helpers because they share those element types. writeToParcel and the Parcel constructor
 * must handle the seven lists in the same order, since a Parcel is read back positionally.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class ProductLinkageList extends BaseJsonBean implements Parcelable {

    /**
     * Each list field is null after the no-arg constructor until its setter runs.
     */
    private ArrayList<ProductName> productName;
    private ArrayList<ShopSign> shopSign;
    private ArrayList<Storage> storageSite;
    private ArrayList<Warehouse> warehouse;
    private ArrayList<ManufacturerName> manufacturer;
    /**
     * Filled from "hot_manufacturer" with the same element type and parser as manufacturer.
     */
    private ArrayList<ManufacturerName> hotManufacturer;
    /**
     * Filled from "hot_storage" with the same parser as storageSite.
     */
    private ArrayList<Storage> hotStorage;

    public ProductLinkageList() {

    }

    public ArrayList<ProductName> getProductName() {
        return productName;
    }

    public void setProductName(ArrayList<ProductName> productName) {
        this.productName = productName;
    }

    public ArrayList<ShopSign> getShopSign() {
        return shopSign;
    }

    public void setShopSign(ArrayList<ShopSign> shopSign) {
        this.shopSign = shopSign;
    }

    public ArrayList<Storage> getStorageSite() {
        return storageSite;
    }

    public void setStorageSite(ArrayList<Storage> storageSite) {
        this.storageSite = storageSite;
    }

    public ArrayList<Warehouse> getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(ArrayList<Warehouse> warehouse) {
        this.warehouse = warehouse;
    }

    public ArrayList<ManufacturerName> getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(ArrayList<ManufacturerName> manufacturer) {
        this.manufacturer = manufacturer;
    }

    public ArrayList<ManufacturerName> getHotManufacturer() {
        return hotManufacturer;
    }

    public void setHotManufacturer(ArrayList<ManufacturerName> hotManufacturer) {
        this.hotManufacturer = hotManufacturer;
    }

    public ArrayList<Storage> getHotStorage() {
        return hotStorage;
    }

    public void setHotStorage(ArrayList<Storage> hotStorage) {
        this.hotStorage = hotStorage;
    }

    /**
     * Reads the lists from json's "data" object; when "data" is absent, null or an empty string,
     * every list is empty. After this constructor each list is non-null but may be empty.
     */
    public ProductLinkageList(JSONObject json) {
        JSONObject cJson = convertToObjectList(json, "data");
        // Falling back to an empty JSONObject lets every helper below run its containsKey check
        // and return an empty list, instead of being handed a null object.
        if (cJson == null) {
            cJson = new JSONObject();
        }

        productName = productNameArrayList(cJson, "product_name");
        shopSign = shopSignArrayList(cJson, "shop_sign");
        storageSite = storageSiteArrayList(cJson, "storage_site");
        warehouse = warehouseArrayList(cJson, "warehouse");
        manufacturer = manufacturerArrayList(cJson, "manufacturer");
        hotManufacturer = manufacturerArrayList(cJson, "hot_manufacturer");
        hotStorage = storageSiteArrayList(cJson, "hot_storage");
    }


    /**
     * Returns json's value under name as a JSONObject, or null when the key is missing, maps to
     * null or equals the empty string. Example: {"data":""} gives null, so the constructor falls
     * back to an empty object.
     */
    private JSONObject convertToObjectList(JSONObject json, String name) {

        JSONObject jobject = null;

        if (json.containsKey(name) && json.get(name) != null && !json
                .get(name).equals("")) {

            jobject = json.getJSONObject(name);

        }

        return jobject;
    }


    /**
     * Builds one ProductName per object element of the named array, in array order; a missing key,
     * a null value or a zero-length array yields a new empty list, so the result is never null.
     * Example: [{...}, null, {...}] gives two items, because the null element leaves item null and
     * it is not added.
     */
    private ArrayList<ProductName> productNameArrayList(JSONObject json, String
            name) {
        ArrayList<ProductName> lists = new ArrayList<ProductName>();

        // The && chain short-circuits, so getJSONArray is reached only once the key exists and its
        // value is non-null.
        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {

            JSONArray jsonArr = json.getJSONArray(name);

            for (int i = 0; i < jsonArr.size(); i++) {

                JSONObject jobject = jsonArr.getJSONObject(i);

                ProductName item = null;

                if (jobject != null) {

                    item = new ProductName(jobject);

                }

                if (item != null) {

                    lists.add(item);

                }
            }
        }


        return lists;
    }

    /**
     * Same pattern as productNameArrayList, producing ShopSign objects in array order and an empty
     * list when the array is missing or empty.
     */
    private ArrayList<ShopSign> shopSignArrayList(JSONObject json, String name) {
        ArrayList<ShopSign> lists = new ArrayList<ShopSign>();

        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {

            JSONArray jsonArr = json.getJSONArray(name);

            for (int i = 0; i < jsonArr.size(); i++) {

                JSONObject jobject = jsonArr.getJSONObject(i);

                ShopSign shopSign = null;

                if (jobject != null) {

                    shopSign = new ShopSign(jobject);

                }

                if (shopSign != null) {

                    lists.add(shopSign);

                }
            }
        }

        return lists;
    }


    /**
     * Same pattern, producing Storage objects; the constructor uses it for both storage_site and
     * hot_storage.
     */
    private ArrayList<Storage> storageSiteArrayList(JSONObject json, String
            name) {
        ArrayList<Storage> lists = new ArrayList<Storage>();

        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {

            JSONArray jsonArr = json.getJSONArray(name);

            for (int i = 0; i < jsonArr.size(); i++) {

                JSONObject jobject = jsonArr.getJSONObject(i);

                Storage storage = null;

                if (jobject != null) {

                    storage = new Storage(jobject);

                }

                if (storage != null) {

                    lists.add(storage);

                }
            }
        }

        return lists;
    }

    /**
     * Same pattern, producing Warehouse objects.
     */
    private ArrayList<Warehouse> warehouseArrayList(JSONObject json, String
            name) {
        ArrayList<Warehouse> lists = new ArrayList<Warehouse>();

        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {

            JSONArray jsonArr = json.getJSONArray(name);

            for (int i = 0; i < jsonArr.size(); i++) {

                JSONObject jobject = jsonArr.getJSONObject(i);

                Warehouse warehouse = null;

                if (jobject != null) {

                    warehouse = new Warehouse(jobject);

                }

                if (warehouse != null) {

                    lists.add(warehouse);

                }
            }
        }

        return lists;
    }


    /**
     * Same pattern, producing ManufacturerName objects; shared by manufacturer and
     * hot_manufacturer.
     */
    private ArrayList<ManufacturerName> manufacturerArrayList(JSONObject json,
                                                              String name) {
        ArrayList<ManufacturerName> lists = new ArrayList<ManufacturerName>();

        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {

            JSONArray jsonArr = json.getJSONArray(name);

            for (int i = 0; i < jsonArr.size(); i++) {

                JSONObject jobject = jsonArr.getJSONObject(i);

                ManufacturerName manufacturerName = null;

                if (jobject != null) {

                    manufacturerName = new ManufacturerName(jobject);

                }

                if (manufacturerName != null) {

                    lists.add(manufacturerName);

                }
            }
        }

        return lists;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order is the wire format: the Parcel constructor reads the lists back in exactly
        // this sequence, so adding or moving a field means changing both places.
        dest.writeList(productName);
        dest.writeList(shopSign);
        dest.writeList(storageSite);
        dest.writeList(warehouse);
        dest.writeList(manufacturer);
        dest.writeList(hotManufacturer);
        dest.writeList(hotStorage);

    }

    public ProductLinkageList(Parcel in) {

        // Each list is created before readList because readList adds into the list it is given;
        // the class loader passed for each list matches that list's element type.
        productName = new ArrayList<ProductName>();
        in.readList(productName, ProductName.class.getClassLoader());
        shopSign = new ArrayList<ShopSign>();
        in.readList(shopSign, ShopSign.class.getClassLoader());
        storageSite = new ArrayList<Storage>();
        in.readList(storageSite, Storage.class.getClassLoader());
        warehouse = new ArrayList<Warehouse>();
        in.readList(warehouse, Warehouse.class.getClassLoader());
        manufacturer = new ArrayList<ManufacturerName>();
        in.readList(manufacturer, ManufacturerName.class.getClassLoader());
        hotManufacturer = new ArrayList<ManufacturerName>();
        in.readList(hotManufacturer, ManufacturerName.class.getClassLoader());
        hotStorage = new ArrayList<Storage>();
        in.readList(hotStorage, Storage.class.getClassLoader());
    }

    /**
     * Android rebuilds instances from a Parcel through createFromParcel, which calls the Parcel
     * constructor, and uses newArray for typed arrays.
     */
    public static final Creator<ProductLinkageList> CREATOR =
            new Creator<ProductLinkageList>() {
                public ProductLinkageList createFromParcel(Parcel in) {
                    return new ProductLinkageList(in);
                }

                public ProductLinkageList[] newArray(int size) {
                    return new ProductLinkageList[size];
                }

            };

}
