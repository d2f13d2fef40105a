/*
 * Holds a shopping cart response: the item count, groups of cart goods, and a contract-creation
 * disable flag with its message. The JSON constructor reads the count and both contract values
 * before the "data" array, because each GroupShopCart is constructed with those two contract
 * values. deleteGoods removes one goods item and lowers shoppingCount to match. The Parcel
 * constructor reads count, disable flag, message and groups in the order writeToParcel writes
 * them.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class ShopCart extends BaseJsonBean implements Parcelable {
    private int shoppingCount;
    private ArrayList<GroupShopCart> groupList;

    /**
     * 是否禁止创建合同
     */
    private int disableCreateContract;
    private String createContractMessage;

    public int getShoppingCount() {
        return shoppingCount;
    }

    public void setShoppingCount(int shoppingCount) {
        this.shoppingCount = shoppingCount;
    }

    public ArrayList<GroupShopCart> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<GroupShopCart> groupList) {
        this.groupList = groupList;
    }

    public int getDisableCreateContract() {
        return disableCreateContract;
    }

    public void setDisableCreateContract(int disableCreateContract) {
        this.disableCreateContract = disableCreateContract;
    }

    public String getCreateContractMessage() {
        return createContractMessage;
    }

    public void setCreateContractMessage(String createContractMessage) {
        this.createContractMessage = createContractMessage;
    }

    public ShopCart() {

    }

    public ShopCart(JSONObject json) {
        try {
            this.shoppingCount = getInt(json, "shopping_count");
            this.createContractMessage = getString(json, "create_contract_message");
            // These two assignments must stay before groupList is built, because
            // convertToArrayList passes getDisableCreateContract() and getCreateContractMessage()
            // into every group; reading them later would hand each group 0 and null.
            this.disableCreateContract = getInt(json, "disable_create_contract");

            this.groupList = convertToArrayList(json, "data");

        } catch (JSONException e) {
            // A JSONException is printed; the fields after the failing call keep their defaults,
            // and groupList stays null if the failure comes before it.
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list with one GroupShopCart per non-null object element of the named array; a
     * missing, null or empty array gives an empty list.
     */
    private ArrayList<GroupShopCart> convertToArrayList(JSONObject json, String name) throws JSONException {
        ArrayList<GroupShopCart> lists = new ArrayList<GroupShopCart>();

        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {

            JSONArray jsonArr = json.getJSONArray(name);

            for (int i = 0; i < jsonArr.size(); i++) {

                JSONObject jobject = jsonArr.getJSONObject(i);

                GroupShopCart groupShopCart = null;

                if (jobject != null) {

                    groupShopCart = new GroupShopCart(jobject,getDisableCreateContract(), getCreateContractMessage());

                }

                if (groupShopCart != null) {

                    lists.add(groupShopCart);

                }
            }
        }

        return lists;
    }

    /**
     * 删除购物车中的一个
     */
    public void deleteGoods(GoodsBeanForShopCart goodsBeanForShopCart) {
        // Expects a non-null groupList: a null groupList throws here. Each group's goods list is
        // searched until the item is found.
        for (GroupShopCart group : getGroupList()) {
            // List.remove drops only the first element equal to the argument, and the break stops
            // at the first group that held it, so one call lowers shoppingCount by at most one.
            // Example: with a count of 5 and the item in the second group, the count becomes 4; an
            // item found in no group leaves it at 5.
            if (group.getGoodsList().remove(goodsBeanForShopCart)) {
                shoppingCount -= 1;
                break;
            }
        }
    }

    public ShopCart(Parcel source) {
        this.shoppingCount = source.readInt();
        this.disableCreateContract = source.readInt();
        this.createContractMessage = source.readString();
        this.groupList = new ArrayList<GroupShopCart>();
        // groupList is created before readList, which adds into the list it is given.
        source.readList(this.groupList, GroupShopCart.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: count, disable flag, message, then groups.
        dest.writeInt(this.shoppingCount);
        dest.writeInt(this.disableCreateContract);
        dest.writeString(this.createContractMessage);
        dest.writeList(this.groupList);
    }

    public static final Parcelable.Creator<ShopCart> CREATOR =
            new Parcelable.Creator<ShopCart>() {
                public ShopCart createFromParcel(Parcel in) {
                    return new ShopCart(in);
                }

                public ShopCart[] newArray(int size) {
                    return new ShopCart[size];
                }

            };
}
