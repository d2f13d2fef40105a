/*
 * Models one shopping-cart package line, filled from a fastjson object through the getInt,
 * getString and getDouble helpers inherited from BaseJsonBean, from explicit constructor
 * arguments, or from an Android Parcel. The JSON constructor turns the raw "can_bargaining" flag
 * into a display string, and isCanBargaining later maps that string back to a boolean.
 * writeToParcel and the Parcel constructor must walk the fields in the same order, because a
 * Parcel is read by position. The selection flag childSelected lives only in memory and is left
 * out of both the JSON and the Parcel paths.
 */
package com.telmenex.mobile.entity.product;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * 用于购物车的商品的JavaBean
 */
public class GoodsBeanForShopCart extends BaseJsonBean implements Parcelable{
	private double weight;
    private double price;
    private String Id;
    private String manufacturer;
    private String packId;
    private String shopSign;
    private String productName;
    private int resStatus;
    private boolean hasPic;
    private boolean hasZhibaoshu;
    private String providerName;
    private int piece;
    private String canBargaining;
    private String specification;
    
    private String providerCode;
    private String packPicNameS;
    private int cartType;
    private int isVirtual;
    private int stampSignIconId;
    private String productTypeName;
    private double amount;
    private int status;
    
    /**
     * UI selection state; it is not written to the Parcel, so a copy rebuilt through CREATOR
     * starts unselected.
     */
    private boolean childSelected;//是否选中    

    /**
     * A package counts as lapsed unless resStatus is 1, 2 or 5; for example resStatus 3 or the
     * default 0 gives true, while 2 gives false.
     */
    public boolean isLapsed(){
        return !(getResStatus() == 1 || getResStatus() == 2|| getResStatus() == 5);
    }

    public boolean isHasPic() {
        return hasPic;
    }

    /**
     * Returns this so calls can be chained; setHasZhibaoshu does the same, while the other setters
     * return void.
     */
    public GoodsBeanForShopCart setHasPic(boolean hasPic) {
        this.hasPic = hasPic;
        return this;
    }

    public boolean isHasZhibaoshu() {
        return hasZhibaoshu;
    }

    public GoodsBeanForShopCart setHasZhibaoshu(boolean hasZhibaoshu) {
        this.hasZhibaoshu = hasZhibaoshu;
        return this;
    }

    public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public boolean isChildSelected() {
		return childSelected;
	}

	public void setChildSelected(boolean childSelected) {
		this.childSelected = childSelected;
	}

	public int getStampSignIconId() {
		return stampSignIconId;
	}

	public void setStampSignIconId(int stampSignIconId) {
		this.stampSignIconId = stampSignIconId;
	}

	public int getCartType() {
		return cartType;
	}

	public void setCartType(int cartType) {
		this.cartType = cartType;
	}

	public int getIsVirtual() {
		return isVirtual;
	}

	public void setIsVirtual(int isVirtual) {
		this.isVirtual = isVirtual;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getPackPicNameS() {
		return packPicNameS;
	}

	public void setPackPicNameS(String packPicNameS) {
		this.packPicNameS = packPicNameS;
	}

	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public String getPackId() {
		return packId;
	}
	public void setPackId(String packId) {
		this.packId = packId;
	}
	public String getShopSign() {
		return shopSign;
	}
	public void setShopSign(String shopSign) {
		this.shopSign = shopSign;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public int getResStatus() {
		return resStatus;
	}
	public void setResStatus(int resStatus) {
		this.resStatus = resStatus;
	}
	public String getProviderName() {
		return providerName;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	public int getPiece() {
		return piece;
	}
	public void setPiece(int piece) {
		this.piece = piece;
	}
	public String getCanBargaining() {
		return canBargaining;
	}
	public void setCanBargaining(String canBargaining) {
		this.canBargaining = canBargaining;
	}
	
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	

    /**
     * Sets only the fourteen listed fields, so providerCode, packPicNameS and productTypeName stay
     * null and cartType, isVirtual, stampSignIconId, amount and status stay zero. canBargaining is
     * stored as passed, not translated, so isCanBargaining is true only if the caller passes the
     * display string itself.
     */
    public GoodsBeanForShopCart(double weight, double price, String id, String manufacturer, String packId, String shopSign, String productName, int resStatus, boolean hasPic, boolean hasZhibaoshu, String providerName, int piece, String canBargaining, String specification) {
        this.weight = weight;
        this.price = price;
        Id = id;
        this.manufacturer = manufacturer;
        this.packId = packId;
        this.shopSign = shopSign;
        this.productName = productName;
        this.resStatus = resStatus;
        this.hasPic = hasPic;
        this.hasZhibaoshu = hasZhibaoshu;
        this.providerName = providerName;
        this.piece = piece;
        this.canBargaining = canBargaining;
        this.specification = specification;
    }

    /**
     * Same as the previous constructor but without an id, so Id stays null along with the other
     * unlisted fields.
     */
    public GoodsBeanForShopCart(double weight, double price, String manufacturer, String packId, String shopSign, String productName, int resStatus, boolean hasPic, boolean hasZhibaoshu, String providerName, int piece, String canBargaining, String specification) {
        this.weight = weight;
        this.price = price;
        this.manufacturer = manufacturer;
        this.packId = packId;
        this.shopSign = shopSign;
        this.productName = productName;
        this.resStatus = resStatus;
        this.hasPic = hasPic;
        this.hasZhibaoshu = hasZhibaoshu;
        this.providerName = providerName;
        this.piece = piece;
        this.canBargaining = canBargaining;
        this.specification = specification;
    }

    /**
     * Reads every field except childSelected from the JSON keys shown. The reads run in order
     * inside one try, so if a helper throws JSONException the trace is printed, and that field and
     * every later one keep their defaults instead of the constructor failing.
     */
    @SuppressLint("DefaultLocale")
	public GoodsBeanForShopCart(JSONObject json) {
		try {
			weight = getDouble(json, "weight");
	        price = getDouble(json, "price");
	        Id = getString(json, "id");
	        manufacturer = getString(json, "manufacturer");
	        packId = getString(json, "pack_id");
	        shopSign = getString(json, "shop_sign");
	        productName = getString(json, "product_name");
	        resStatus = getInt(json, "res_status");
	        // Flags arrive as integers and only exactly 1 maps to true, so 0, 2 or a negative
	        // value all give false.
	        hasPic = (getInt(json, "has_pic") == 1);
	        hasZhibaoshu = (getInt(json, "has_zhibaoshu") == 1);
	        providerName = getString(json, "provider_name");
	        piece = getInt(json, "piece");
            specification = getString(json, "spec");
	        // Stored already translated, so canBargaining holds the display string rather than the
	        // raw "Y" or "N".
	        canBargaining = translateCanBargaining(getString(json, "can_bargaining"));
	        providerCode = getString(json, "provider_code");
            packPicNameS = getString(json, "pack_pic_name_s");
            cartType = getInt(json, "cart_type");
            isVirtual = getInt(json, "is_virtual");
            // stampSignIconId is filled from the "jewel_status" key, not from a key of its own
            // name.
            stampSignIconId = getInt(json, "jewel_status");
            productTypeName = getString(json, "product_type_name");
            amount = getDouble(json, "amount");
            status = getInt(json, "status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps "Y" to "可议" and everything else, including "N" and any unexpected value, to the default
	 * "不议"; the "N" branch only restates that default.
	 */
	private String translateCanBargaining(String result){
		String str = "不议";
		
		if(result.equals("Y")){
			str = "可议";
		}else if(result.equals("N")){
			str = "不议";
		}
		
		return str;
	}
	
	/**
	 * Returns true only when canBargaining equals "可议", and any other string gives false. Through
	 * the JSON path this means true exactly when the raw flag was "Y", but values given to the
	 * constructors or setCanBargaining are compared as they are.
	 */
	public boolean isCanBargaining(){
		boolean bool = false;
		if(getCanBargaining().equals("可议")){
			bool = true;
		}else if(getCanBargaining().equals("不议")){
			bool = false;
		}
		return bool;
	}
	
	@Override
	public String toString() {
		return "GoodsBeanForShopCart{" +
				"weight=" + weight +
				", price=" + price +
				", Id='" + Id + '\'' +
				", manufacturer='" + manufacturer + '\'' +
				", packId='" + packId + '\'' +
				", shopSign='" + shopSign + '\'' +
				", productName='" + productName + '\'' +
				", resStatus=" + resStatus +
				", hasPic=" + hasPic +
				", hasZhibaoshu=" + hasZhibaoshu +
				", providerName='" + providerName + '\'' +
				", piece=" + piece +
				", canBargaining='" + canBargaining + '\'' +
				", specification='" + specification + '\'' +
				", providerCode='" + providerCode + '\'' +
				", packPicNameS='" + packPicNameS + '\'' +
				", cartType=" + cartType +
				", isVirtual=" + isVirtual +
				", stampSignIconId=" + stampSignIconId +
				", productTypeName='" + productTypeName + '\'' +
				", amount=" + amount +
				", status=" + status +
				", childSelected=" + childSelected +
				'}';
	}

	/**
	 * Lets Android rebuild instances from a Parcel; createFromParcel delegates to the Parcel
	 * constructor and newArray only allocates an empty typed array.
	 */
	public static final Creator<GoodsBeanForShopCart> CREATOR  = new Creator<GoodsBeanForShopCart>() {

        //	将Parcel对象反序列化为GoodsBeanForShopCart
        @Override
        public GoodsBeanForShopCart createFromParcel(Parcel source) {
            return new GoodsBeanForShopCart(source);
        }

        @Override
        public GoodsBeanForShopCart[] newArray(int size) {
            return new GoodsBeanForShopCart[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Here specification comes
     * before canBargaining, unlike in the JSON constructor, and changing the order on one side
     * only would shift every later value into the wrong field.
     */
    public GoodsBeanForShopCart(Parcel source) {
        weight = source.readDouble();
        price = source.readDouble();
        Id = source.readString();
        manufacturer = source.readString();
        packId = source.readString();
        shopSign = source.readString();
        productName = source.readString();
        resStatus = source.readInt();
        // Booleans travel as the ints 1 and 0 because writeToParcel encodes them that way.
        hasPic = (source.readInt() == 1);
        hasZhibaoshu = (source.readInt() == 1);
        providerName = source.readString();
        piece = source.readInt();
        specification = source.readString();
        canBargaining = source.readString();
        providerCode = source.readString();
        packPicNameS = source.readString();
        cartType = source.readInt();
        isVirtual = source.readInt();
        stampSignIconId = source.readInt();
        productTypeName = source.readString();
        amount = source.readDouble();
        status = source.readInt();
    }
    

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor reads back, so a new field
        // must go at the same position on both sides; childSelected is not written.
        dest.writeDouble(weight);
        dest.writeDouble(price);
        dest.writeString(Id);
        dest.writeString(manufacturer);
        dest.writeString(packId);
        dest.writeString(shopSign);
        dest.writeString(productName);
        dest.writeInt(resStatus);
        dest.writeInt(hasPic?1:0);
        dest.writeInt(hasZhibaoshu?1:0);
        dest.writeString(providerName);
        dest.writeInt(piece);
        dest.writeString(specification);
        dest.writeString(canBargaining);
        dest.writeString(providerCode);
        dest.writeString(packPicNameS);
        dest.writeInt(cartType);
        dest.writeInt(isVirtual);
        dest.writeInt(stampSignIconId);
        dest.writeString(productTypeName);
        dest.writeDouble(amount);
        dest.writeInt(status);
	}

}
