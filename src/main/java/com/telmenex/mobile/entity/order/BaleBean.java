/*
 * Holds one bale of goods, with its warehouse, product, weight, status and several prices, built
 * either from a fastjson JSONObject through the BaseJsonBean helpers or from an Android Parcel.
 * writeToParcel and the Parcel constructor carry the same sixteen fields in the same order, which
 * lets CREATOR rebuild an equal copy when the object is passed between components. Money values
 * stay as doubles and become display text through PriceFormatter only when a String getter is
 * called.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import org.json.JSONException;

/**
 * 打包信息实体类
 * 
 */
public class BaleBean extends BaseJsonBean implements Parcelable {

	private String warehouseCode;
	private String warehouseName;
	private String packCode;
	private double weight;
	private String spec;
	private String productName;
	private double money;
	private String resStatus;
	private String manufacturer;
	private String shopSign;
	private String payTime;//付款时间
	private String factoryResCode;//厂家资源信息编码
	private double oldDiscountedPrice;  //老做法价格
	private String id;
	private double uploadPrice;//上传价格合计
	private double price;//价格合计

	/**
	 * Reads each key in turn inside a single try; if a read throws JSONException the trace is
	 * printed, that field and all later ones keep their defaults of null or 0.0, and earlier ones
	 * stay set.
	 */
	public BaleBean(JSONObject jobj) {
		super();
		try {
			this.warehouseCode = getString(jobj, "warehouse_code");
			this.warehouseName = getString(jobj, "warehouse_name");
			this.spec = getString(jobj, "spec");
			this.weight = getDouble(jobj, "weight");
			this.productName = getString(jobj, "product_name");
			this.money = getDouble(jobj, "money");
			this.packCode = getString(jobj, "pack_code");
			this.resStatus = getString(jobj, "res_status");
			this.shopSign = getString(jobj, "shop_sign");
			this.manufacturer = getString(jobj, "manufacturer");
			this.payTime = getString(jobj, "pay_time");
			this.factoryResCode = getString(jobj, "factory_res_code");
			this.oldDiscountedPrice = getDouble(jobj, "old_discounted_price");
			this.id = getString(jobj,"id");
			// The key here is uploadprice, without the underscore the other keys use.
			this.uploadPrice = getDouble(jobj,"uploadprice");
			this.price = getDouble(jobj,"price");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	/**
	 * The setters for id, the prices, payTime and factoryResCode return this so calls can be
	 * chained; the rest return void.
	 */
	public BaleBean setId(String id) {
		this.id = id;
		return this;
	}

	public double getPrice() {
		return price;
	}

	public BaleBean setPrice(double price) {
		this.price = price;
		return this;
	}

	public double getUploadPrice() {
		return uploadPrice;
	}

	public BaleBean setUploadPrice(double uploadPrice) {
		this.uploadPrice = uploadPrice;
		return this;
	}

	public double getOldDiscountedPrice() {
		return oldDiscountedPrice;
	}

	public BaleBean setOldDiscountedPrice(double oldDiscountedPrice) {
		this.oldDiscountedPrice = oldDiscountedPrice;
		return this;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getPackCode() {
		return packCode;
	}

	public void setPackCode(String packCode) {
		this.packCode = packCode;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getMoney() {
		return money;
	}
	/**
	 * Formats on every call and leaves the stored double unchanged.
	 */
	public String getMoneyString() {
		return PriceFormatter.formatMoney(getMoney());
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getResStatus() {
		return resStatus;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	
	/**
	 * Passes resStatus to BitmapUtils.getLightIconRes and returns its result.
	 */
	public int getResourceFromStatus() {
		return BitmapUtils.getLightIconRes(getResStatus());
	}

	public void setResStatus(String resStatus) {
		this.resStatus = resStatus;
	}

	public String getShopSign() {
		return shopSign;
	}

	public void setShopSign(String shopSign) {
		this.shopSign = shopSign;
	}

	public String getPayTime() {
		return payTime;
	}

	public BaleBean setPayTime(String payTime) {
		this.payTime = payTime;
		return this;
	}

	public String getFactoryResCode() {
		return factoryResCode;
	}
	//老做法
	public String getOldDiscountedPriceString() {
		return PriceFormatter.formatMoney(getOldDiscountedPrice());
	}
	public String getUploadPriceString(){
		return PriceFormatter.formatMoney(getUploadPrice());
	}

	public BaleBean setFactoryResCode(String factoryResCode) {
		this.factoryResCode = factoryResCode;
		return this;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order follows the JSON constructor rather than the field declarations, and the
		// Parcel constructor must read the same types back in the same order; a new field has to
		// go at the same position in both.
		dest.writeString(warehouseCode);
		dest.writeString(warehouseName);
		dest.writeString(spec);
		dest.writeDouble(weight);
		dest.writeString(productName);
		dest.writeDouble(money);
		dest.writeString(packCode);
		dest.writeString(resStatus);
		dest.writeString(shopSign);
		dest.writeString(manufacturer);
		dest.writeString(payTime);
		dest.writeString(factoryResCode);
		dest.writeDouble(oldDiscountedPrice);
		dest.writeString(id);
		dest.writeDouble(uploadPrice);
		dest.writeDouble(price);
	}

	/**
	 * Reads values in exactly the order writeToParcel wrote them; a mismatch would shift every
	 * later value into the wrong field.
	 */
	public BaleBean(Parcel parcel) {
		warehouseCode = parcel.readString();
		warehouseName = parcel.readString();
		spec = parcel.readString();
		weight = parcel.readDouble();
		productName = parcel.readString();
		money = parcel.readDouble();
		packCode = parcel.readString();
		resStatus = parcel.readString();
		shopSign = parcel.readString();
		manufacturer = parcel.readString();
		payTime = parcel.readString();
		factoryResCode = parcel.readString();
		oldDiscountedPrice = parcel.readDouble();
		id = parcel.readString();
		uploadPrice = parcel.readDouble();
		price = parcel.readDouble();
	}

	/**
	 * Android looks up this public static field by the name CREATOR to unmarshal the bean, so it
	 * must keep that name.
	 */
	public static final Parcelable.Creator<BaleBean> CREATOR = new Parcelable.Creator<BaleBean>() {

		@Override
		public BaleBean[] newArray(int size) {
			// Returns an array of the requested size whose slots are all null.
			return new BaleBean[size];
		}

		@Override
		public BaleBean createFromParcel(Parcel in) {
			return new BaleBean(in);
		}
	};

}
