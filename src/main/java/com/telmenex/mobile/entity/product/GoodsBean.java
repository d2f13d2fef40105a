/*
 * Describes one goods package in a listing: its image name, shop, specification, weight, price,
 * supplier, status codes and a set of service flags. A fastjson object fills it through the JSON
 * constructor, which turns 0/1 integers and booleans into boolean fields and the Y/N bargaining
 * code into display text. writeToParcel and the Parcel constructor carry it between Android
 * components. getPackageService turns the flags into labelled icons, and getPackageBigImage
 * derives the large image name from the stored one.
 */
package com.telmenex.mobile.entity.product;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class GoodsBean extends BaseJsonBean implements Parcelable
{

	/**
	 * When filled from JSON, this holds the lowercased image name without its extension.
	 * getPackageImage and getpackageImage both read it, and setPackageImage and setpackageImage
	 * both write it.
	 */
	private String packageImage;
	// 店铺
	private String shopSign;
	// 规格信息
	private String specification;
	// 重量
	private double weight;
	// 生产厂商
	private String manufacturer;
	// 产品名
	private String productName;
	// 供应商
	private String providerName;
	// 单价
	private double price;
	// 轻标状态
	private int resStatus;
	// 戳标状态
	private int stampSignIconId;
	// 是否可议
	private String canBargaining;
	// 产品所属包代码
	private String packCode;
	// 供应商代码
	private String providerCode;
	// 仓费快结
	private boolean isQuicklyDelivery;
	// 代运补贴
	private boolean isSubsidy;
	// 工厂发货
	private boolean factorySend;
	// 可自提
	private boolean abholung;
	// 批量优惠券
	private boolean flagYouhuiquan;
	// 可定金
	private boolean flagDingjin;
	// 银票支付
	private boolean flagYinpiao;
	// 满立减
	private boolean flagManlijian;
	// 融资服务
	private boolean flagRongzi;
	// 待赎货
	private boolean flagRedeem;
	// ID
	private String ID;
	// 店铺信息
	private String shopSign2;
	// 是否包邮
	private boolean baoyou;

	public boolean isBaoyou() {
		return baoyou;
	}

	public void setBaoyou(boolean baoyou) {
		this.baoyou = baoyou;
	}

	public String getShopSign2() {
		return shopSign2;
	}

	public void setShopSign2(String shopSign2) {
		this.shopSign2 = shopSign2;
	}

	public boolean isFlagRedeem() {
		return flagRedeem;
	}

	public void setFlagRedeem(boolean flagRedeem) {
		this.flagRedeem = flagRedeem;
	}

	public String getID()
	{
		return ID;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	public String getPackageImage()
	{
		return packageImage;
	}

	public void setPackageImage(String pictureResource)
	{
		this.packageImage = pictureResource;
	}

	public int getResStatus()
	{
		return resStatus;
	}

	public void setResStatus(int resStatus)
	{
		this.resStatus = resStatus;
	}

	public boolean isQuicklyDelivery()
	{
		return isQuicklyDelivery;
	}

	public void setQuicklyDelivery(boolean isQuicklyDelivery)
	{
		this.isQuicklyDelivery = isQuicklyDelivery;
	}

	public boolean isSubsidy()
	{
		return isSubsidy;
	}

	public void setSubsidy(boolean isSubsidy)
	{
		this.isSubsidy = isSubsidy;
	}

	public boolean isFactorySend()
	{
		return factorySend;
	}

	public void setFactorySend(boolean factorySend)
	{
		this.factorySend = factorySend;
	}

	public boolean isAbholung()
	{
		return abholung;
	}

	public void setAbholung(boolean abholung)
	{
		this.abholung = abholung;
	}

	public boolean isFlagYouhuiquan()
	{
		return flagYouhuiquan;
	}

	public void setFlagYouhuiquan(boolean flagYouhuiquan)
	{
		this.flagYouhuiquan = flagYouhuiquan;
	}

	public boolean isFlagDingjin()
	{
		return flagDingjin;
	}

	public void setFlagDingjin(boolean flagDingjin)
	{
		this.flagDingjin = flagDingjin;
	}

	public boolean isFlagYinpiao()
	{
		return flagYinpiao;
	}

	public void setFlagYinpiao(boolean flagYinpiao)
	{
		this.flagYinpiao = flagYinpiao;
	}

	public boolean isFlagManlijian()
	{
		return flagManlijian;
	}

	public void setFlagManlijian(boolean flagManlijian)
	{
		this.flagManlijian = flagManlijian;
	}

	public String getPackCode()
	{
		return packCode;
	}

	public void setPackCode(String packCode)
	{
		this.packCode = packCode;
	}

	public String getProviderCode()
	{
		return providerCode;
	}

	public void setProviderCode(String providerCode)
	{
		this.providerCode = providerCode;
	}

	public String getpackageImage()
	{
		return packageImage;
	}

	public void setpackageImage(String packageImage)
	{
		this.packageImage = packageImage;
	}

	public String getShopSign()
	{
		return shopSign;
	}

	public void setShopSign(String shopSign)
	{
		this.shopSign = shopSign;
	}

	public String getSpecification()
	{
		return specification;
	}

	public void setSpecification(String specification)
	{
		this.specification = specification;
	}

	public double getWeight()
	{
		return weight;
	}

	public void setWeight(double weight)
	{
		this.weight = weight;
	}

	public String getManufacturer()
	{
		return manufacturer;
	}

	public void setManufacturer(String manufacturer)
	{
		this.manufacturer = manufacturer;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public String getProviderName()
	{
		return providerName;
	}

	public void setProviderName(String providerName)
	{
		this.providerName = providerName;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	/**
	 * Reads the same resStatus field as getResStatus, which the JSON constructor fills from
	 * res_status; setLightSignIconId likewise writes resStatus.
	 */
	public int getLightSignIconId()
	{
		return resStatus;
	}

	public void setLightSignIconId(int lightSignIconId)
	{
		this.resStatus = lightSignIconId;
	}

	public int getStampSignIconId()
	{
		return stampSignIconId;
	}

	public void setStampSignIconId(int stampSignIconId)
	{
		this.stampSignIconId = stampSignIconId;
	}

	public String getCanBargaining()
	{
		return canBargaining;
	}

	public void setCanBargaining(String canBargaining)
	{
		this.canBargaining = canBargaining;
	}

	public boolean isFlagRongzi()
	{
		return flagRongzi;
	}

	public void setFlagRongzi(boolean flagRongzi)
	{
		this.flagRongzi = flagRongzi;
	}

	/**
	 * 包详情的大图片地址
	 */
	public String getPackageBigImage()
	{
		// Drops the last character of the stored image name and appends "b", so "p1001s" becomes
		// "p1001b". An empty name makes substring throw, because the end index would be -1.
		return getpackageImage().substring(0, getpackageImage().length() - 1).concat("b");
	}

	/**
	 * Fills only the listed fields, with smallBreed going to productName, field to providerName
	 * and lightSignIconId to resStatus. The codes, ID and every service flag keep their defaults
	 * of null or false.
	 */
	public GoodsBean(String pictureResource, String shopSign, String specification, double weight,
			String manufacturer, String smallBreed, String field, double price, int lightSignIconId,
			int stampSignIconId, String iscanBargaining)
	{
		this.packageImage = pictureResource;
		this.shopSign = shopSign;
		this.specification = specification;
		this.weight = weight;
		this.manufacturer = manufacturer;
		this.productName = smallBreed;
		this.providerName = field;
		this.price = price;
		this.resStatus = lightSignIconId;
		this.stampSignIconId = stampSignIconId;
		this.canBargaining = iscanBargaining;
	}

	@SuppressLint("DefaultLocale")
	public GoodsBean(JSONObject jo)
	{
		// If any read throws, the exception is only printed and every field after it keeps its
		// default of null, 0 or false.
		try
		{
			// Lowercased with the default locale and cut at the first ".", so "P1001S.JPG" becomes
			// "p1001s". A value without "." is kept whole.
			String s = getString(jo, "package_image").toLowerCase();
			int dot = s.indexOf(".");
			this.packageImage = dot < 0 ? s : s.substring(0, dot);
			this.shopSign = getString(jo, "shop_sign");
			this.specification = getString(jo, "spec");

			this.weight = getDouble(jo, "weight");
			this.productName = getString(jo, "product_name");
			this.manufacturer = getString(jo, "manufacturer");
			this.providerName = getString(jo, "provider_name");
			this.price = getDouble(jo, "price");
			this.resStatus = getInt(jo, "res_status");
			// The jewel_status value is stored as the stamp sign field.
			this.stampSignIconId = getInt(jo, "jewel_status");
			// Y and N become display text; any other value leaves canBargaining null.
			this.canBargaining = translateCanBargaining(getString(jo, "can_bargaining"));
			this.packCode = getString(jo, "pack_code");
			this.providerCode = getString(jo, "provider_code");
			// These four flags and baoyou are true only for the integer 1, so 2 or -1 read as
			// false. The six flag_ fields below are read through getBoolean instead.
			this.isQuicklyDelivery = (getInt(jo, "is_quickly_delivery") == 1);
			this.isSubsidy = (getInt(jo, "is_subsidy") == 1);
			this.factorySend = (getInt(jo, "factory_send") == 1);
			this.abholung = (getInt(jo, "abholung") == 1);
			this.flagYouhuiquan = getBoolean(jo, "flag_youhuiquan");
			this.flagDingjin = getBoolean(jo, "flag_dingjin");
			this.flagYinpiao = getBoolean(jo, "flag_yinpiao");
			this.flagManlijian = getBoolean(jo, "flag_manlijian");
			this.flagRongzi = getBoolean(jo, "flag_rongzi");
			this.flagRedeem = getBoolean(jo, "flag_redeem");
			this.ID = getString(jo, "id");
			this.shopSign2 = getString(jo, "shop_sign2");
			this.baoyou = (getInt(jo, "baoyou") == 1);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 包服务
	 */
	public ArrayList<ServiceBean> getPackageService()
	{
		// Adds one entry per true flag in this fixed order, so the badge order follows the if
		// statements, and with no flag set the list is empty. abholung adds no entry here.
		ArrayList<ServiceBean> serviceBeans = new ArrayList<ServiceBean>();
		if (isQuicklyDelivery())
			serviceBeans.add(new ServiceBean("仓费快结", R.drawable.cfkj));
		if (isFactorySend())
			serviceBeans.add(new ServiceBean("钢厂直发", R.drawable.gtzf));
		if (isFlagDingjin())
			serviceBeans.add(new ServiceBean("可定金", R.drawable.kdj));
		if (isFlagYinpiao())
			serviceBeans.add(new ServiceBean("银票支付", R.drawable.yp));
		if (isFlagManlijian())
			serviceBeans.add(new ServiceBean("满立减", R.drawable.mlj));
		if (isFlagYouhuiquan())
			serviceBeans.add(new ServiceBean("批量优惠", R.drawable.plyh));
		if (isFlagRongzi())
			serviceBeans.add(new ServiceBean("融资支付", R.drawable.rzzf));
		if (isFlagRedeem())
			serviceBeans.add(new ServiceBean("待赎货", R.drawable.dsh));
		if (isSubsidy())
			serviceBeans.add(new ServiceBean("代运补贴", R.drawable.dybt));
		if (isBaoyou())
			serviceBeans.add(new ServiceBean("包邮", R.drawable.by));
		return serviceBeans;
	}

	/**
	 * 可议标志(Y/N)转显示文字
	 */
	private String translateCanBargaining(String canBargaining)
	{
		// The comparison is case-sensitive, so "y" yields null.
		if (canBargaining.equals("Y"))
		{
			return "可议";
		} else if (canBargaining.equals("N"))
		{
			return "不议";
		}
		return null;
	}

	@Override
	public String toString()
	{
		// Labels productName as smallBreed, manufacturer as field and providerName as supplier,
		// and shows resStatus under LightSignIconId.
		return "[weight:" + weight + ",smallBreed:" + productName + ",field:" + manufacturer + ",supplier:"
				+ providerName + ",price:" + price + ",LightSignIconId:" + getLightSignIconId() + "]";
	}

	/**
	 * 从 Parcel 反序列化
	 */
	public GoodsBean(Parcel in)
	{
		// Reads must follow writeToParcel exactly: strings, doubles and ints for the first
		// thirteen fields, then four int-coded flags, six byte-coded flags, and finally ID,
		// shopSign2 and baoyou as an int. A changed order or type shifts every later value.
		this.packageImage = in.readString();
		this.shopSign = in.readString();
		this.specification = in.readString();
		this.weight = in.readDouble();
		this.manufacturer = in.readString();
		this.productName = in.readString();
		this.providerName = in.readString();
		this.price = in.readDouble();
		this.resStatus = in.readInt();
		this.stampSignIconId = in.readInt();
		this.canBargaining = in.readString();
		this.packCode = in.readString();
		this.providerCode = in.readString();
		this.isQuicklyDelivery = (in.readInt() == 1);
		this.isSubsidy = (in.readInt() == 1);
		this.factorySend = (in.readInt() == 1);
		this.abholung = (in.readInt() == 1);
		this.flagYouhuiquan = (in.readByte() != 0);
		this.flagDingjin = (in.readByte() != 0);
		this.flagYinpiao = (in.readByte() != 0);
		this.flagManlijian = (in.readByte() != 0);
		this.flagRongzi = (in.readByte() != 0);
		this.flagRedeem = (in.readByte() != 0);
		this.ID = in.readString();
		this.shopSign2 = in.readString();
		this.baoyou = (in.readInt() == 1);
	}

	/**
	 * Android looks up CREATOR to rebuild a GoodsBean from a Parcel; it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<GoodsBean> CREATOR = new Creator<GoodsBean>()
	{
		@Override
		public GoodsBean[] newArray(int size)
		{
			return new GoodsBean[size];
		}

		@Override
		public GoodsBean createFromParcel(Parcel in)
		{
			return new GoodsBean(in);
		}
	};

	@Override
	public int describeContents()
	{
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{

		// Each boolean is written as 1 or 0: four of them and baoyou as ints, and six as single
		// bytes, matching how the Parcel constructor decodes them.
		dest.writeString(packageImage);
		dest.writeString(shopSign);
		dest.writeString(specification);
		dest.writeDouble(weight);
		dest.writeString(manufacturer);
		dest.writeString(productName);
		dest.writeString(providerName);
		dest.writeDouble(price);
		dest.writeInt(resStatus);
		dest.writeInt(stampSignIconId);
		dest.writeString(canBargaining);
		dest.writeString(packCode);
		dest.writeString(providerCode);
		dest.writeInt(isQuicklyDelivery ? 1 : 0);
		dest.writeInt(isSubsidy ? 1 : 0);
		dest.writeInt(factorySend ? 1 : 0);
		dest.writeInt(abholung ? 1 : 0);
		dest.writeByte((byte) (flagYouhuiquan ? 1 : 0));
		dest.writeByte((byte) (flagDingjin ? 1 : 0));
		dest.writeByte((byte) (flagYinpiao ? 1 : 0));
		dest.writeByte((byte) (flagManlijian ? 1 : 0));
		dest.writeByte((byte) (flagRongzi ? 1 : 0));
		dest.writeByte((byte) (flagRedeem ? 1 : 0));
		dest.writeString(ID);
		dest.writeString(shopSign2);
		dest.writeInt(baoyou ? 1 : 0);

	}

}
