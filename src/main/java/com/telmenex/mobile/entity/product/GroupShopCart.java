/*
 * Groups the cart packages of one provider with the provider totals and contract flags, built from
 * a fastjson object or from an Android Parcel. The JSON constructor turns the "package" array into
 * GoodsBeanForShopCart items, while the two contract arguments come from the caller rather than
 * from the JSON. getTotalMoney ignores the stored totalMoney and sums price times weight over the
 * package list, and getPackIds joins the package ids into one string. The groupSelected flag lives
 * only in memory and is not parcelled.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;

public class GroupShopCart extends BaseJsonBean implements Parcelable {
    private ArrayList<GoodsBeanForShopCart> goodsList;

    private String providerCode;
    private String providerName;
    private double totalWeight;
    private double totalMoney;
    private int totalPiece;
    private int canCreateContract;

    private int disableCreateContract;
    private String createContractMessage;

    private int count;

    /**
     * UI selection state; it is left out of writeToParcel, so a copy restored from a Parcel starts
     * as false.
     */
    private boolean groupSelected;//是否选中

    /**
     * Fields are read in order inside one try. If any read throws JSONException, the trace is
     * printed, and that field and all later ones keep their defaults, including the passed
     * disableCreateContract and createContractMessage.
     */
    public GroupShopCart(JSONObject json,int disableCreateContract,String createContractMessage) {
        try {
            providerCode = getString(json, "provider_code");
            providerName = getString(json, "provider_name");
            totalWeight = getDouble(json, "total_weight");
            totalPiece = getInt(json, "total_piece");
            canCreateContract = getInt(json, "can_create_contract");
            goodsList = convertToArrayList(json, "package");
            totalMoney = getDouble(json, "total_money");
            this.disableCreateContract = disableCreateContract;
            this.createContractMessage = createContractMessage;
            count = getInt(json, "count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves goodsList null, so setGoodsList must be called before getTotalMoney, which iterates
     * the list directly.
     */
    public GroupShopCart(){}

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isGroupSelected() {
        return groupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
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

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * Computes the total from the packages instead of returning the stored totalMoney: each price
     * times weight is added as a BigDecimal built from the doubles and then converted back. For
     * example, prices 2.5 and 3 with weights 4 and 2 give 10 + 6 = 16.0, and an empty list gives
     * 0.0.
     */
    public double getTotalMoney() {
        BigDecimal bigDecimal = new BigDecimal(0);
        for(GoodsBeanForShopCart goodsBeanForShopCart : getGoodsList()){
            bigDecimal = bigDecimal.add(new BigDecimal(goodsBeanForShopCart.getPrice()).multiply(new BigDecimal(goodsBeanForShopCart.getWeight())));
        }
        return bigDecimal.doubleValue();
    }

    /**
     * The value set here is kept and parcelled, but getTotalMoney never reads it.
     */
    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getTotalPiece() {
        return totalPiece;
    }

    public void setTotalPiece(int totalPiece) {
        this.totalPiece = totalPiece;
    }

    public int getCanCreateContract() {
        return canCreateContract;
    }

    public void setCanCreateContract(int canCreateContract) {
        this.canCreateContract = canCreateContract;
    }

    /**
     * A group counts as lapsed whenever canCreateContract is anything but 1, including the default
     * 0.
     */
    public boolean isLapsed() {
        return (getCanCreateContract() != 1);
    }

    public ArrayList<GoodsBeanForShopCart> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsBeanForShopCart> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Appends each packId followed by a comma and then drops the last character, so ids A and B
     * give "A,B". A null or empty list gives the empty string, and a null packId is formatted as
     * the text "null".
     */
    public String getPackIds(){
        StringBuilder stringBuilder = new StringBuilder();
        if(getGoodsList() != null){
            for(GoodsBeanForShopCart goodsBeanForShopCart:getGoodsList()){
                stringBuilder.append(String.format("%s,",goodsBeanForShopCart.getPackId()));
            }
        }
        String value = "";
        if(stringBuilder.length() > 0){
            value = stringBuilder.substring(0,stringBuilder.length()-1);
        }

        return value;
    }

    /**
     * A missing key, a null value and an empty array all yield an empty list, so goodsList built
     * from JSON is not null once this runs; null array entries are skipped.
     */
    private ArrayList<GoodsBeanForShopCart> convertToArrayList(JSONObject json, String name) {
        ArrayList<GoodsBeanForShopCart> lists = new ArrayList<>();

        if(json.containsKey(name) && json.get(name) != null){
            if(json.getJSONArray(name).size() > 0){
                com.alibaba.fastjson.JSONArray jsonArr = json.getJSONArray(name);
                GoodsBeanForShopCart item =null;
                for(int i = 0; i < jsonArr.size(); i++){
                    com.alibaba.fastjson.JSONObject jobject = jsonArr.getJSONObject(i);
                    item = jobject == null ? null : new GoodsBeanForShopCart(jobject);
                    if (item != null) {
                        lists.add(item);
                    }
                }
            }
        }

        return lists;
    }

    public final static Creator<GroupShopCart> CREATOR  = new Creator<GroupShopCart>() {

        @Override
        public GroupShopCart[] newArray(int size) {
            return new GroupShopCart[size];
        }

        //	将Parcel对象反序列化为GroupShopCart
        @Override
        public GroupShopCart createFromParcel(Parcel in) {
            return new GroupShopCart(in);
        }
    };

    /**
     * Reads the list first and then the scalars in the same order writeToParcel writes them;
     * GoodsBeanForShopCart's class loader lets readList rebuild each element through its CREATOR.
     */
    public GroupShopCart(Parcel source) {
        goodsList = new ArrayList<>();
        source.readList(goodsList, GoodsBeanForShopCart.class.getClassLoader());

        providerCode = source.readString();
        providerName = source.readString();
        totalWeight = source.readDouble();
        totalMoney = source.readDouble();
        totalPiece = source.readInt();
        canCreateContract = source.readInt();
        disableCreateContract = source.readInt();
        createContractMessage = source.readString();
        count = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the wire order for the Parcel constructor: list, provider code and name, weight,
        // money, piece, the two contract ints, message and count, so both sides must change
        // together.
        dest.writeList(goodsList);
        dest.writeString(providerCode);
        dest.writeString(providerName);
        dest.writeDouble(totalWeight);
        dest.writeDouble(totalMoney);
        dest.writeInt(totalPiece);
        dest.writeInt(canCreateContract);
        dest.writeInt(disableCreateContract);
        dest.writeString(createContractMessage);
        dest.writeInt(count);
    }

}
