/*
 * Holds one product listing's attributes. It can be filled from a fastjson response object or from
 * an Android Parcel, and writes itself back to a Parcel so it can be passed between components.
 * The JSON constructor takes the first element of the "package" array and copies its keys into the
 * fields, turning 1/0 integers into booleans and the "Y"/"N" bargaining code into display text.
 * writeToParcel and the Parcel constructor must visit the fields in the same order and with
 * matching write and read types, because a Parcel carries no field names. getPackageService turns
 * five service booleans into display entries, and most other methods are plain getters and
 * setters.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 商品信息的实体类
 */

public class DetailBean extends BaseJsonBean implements Parcelable{
	/**资源ID**/
	private String id;
	/**
	 * Read from the "shop_sign2" key; shopSign further down is read from "shop_sign".
	 */
	private String shopSign2;
	private String mergeGrade;
	/**
	 * Filled from the "spec" key, the same key that fills specification, so both hold the same
	 * text after JSON parsing. Each has its own accessors and parcel slot, so setting one never
	 * changes the other.
	 */
	private String spec;
	/**仓库名称**/
	private String warehouseName;
	/**存放位置**/
	private String storageSite;
	/**技术标准**/
	private String techCriterion;
	/**生产日期**/
	private String productionDate;
	private String special;
	/**是否允许购买**/
	private boolean allowBuy;
	/**是否有图片**/
	private boolean hasPic;
	/**是否有质保书**/
	private boolean hasZhibaoshu;
	/**出库费**/
	private double outFee;


	/**仓储费**/
	private double storateRate;
	/**厂家货号**/
	private String factoryResCode;
	/**包号**/
	private String packCode;
	/**免仓储天数**/
	private int storateFreedays;
	/**pack_comments**/
	private String packComments;
	/**
	 * Read from "pack_comments2" and parceled just before hasPic, so its position must match on
	 * both the write and read side.
	 */
	private String packComments2;
	/**是否是极速配送**/
	private boolean isQuicklyDelivery;
	/**是否是补贴产品**/
	private boolean isSubsidy;
	/**工厂发货**/
	private boolean factorySend;

	/**
	 * The six flag fields are read with getBoolean rather than the int-equals-1 test used for
	 * allowBuy, and are parceled as bytes where 0 means false.
	 */
	private boolean flagYouhuiquan;
	private boolean flagDingjin;
	private boolean flagYinpiao;
	private boolean flagManlijian;
	private boolean flagRongzi;
	private boolean flagRedeem;

	/**标识是否包邮*/
	private boolean baoyou;

	/**包装图片*/
	private String packageImage;
	private String shopSign;
	/**规格*/
	private String specification;
	/**重量*/
	private double weight;
	/**产地*/
	private String manufacturer;
	/**货号*/
	private String productCode;
	/**品名（型号）*/
	private String productName;
	/**货源商*/
	private String providerName;
	/**价格*/
	private double price;
	/**
	 * Filled from "res_status"; getLightSignIconId and setLightSignIconId read and write this same
	 * field.
	 */
	private int resStatus;

	/**印章标识 jewel_status*/
	private int stampSignIconId;

	/**是否可议价*/
	private String canBargaining;
	/**供应商代码*/
	private String providerCode;
	/**
	 * Read from "location" and parceled right after picPath2.
	 */
	private String location;
	/** 仓库编码 */
	private String warehouseCode;
	/**审核意见*/
	private String auditComments;

	/**
	 * Read from "pic_state"; the three paths below come from "pic_path_0" through "pic_path_2".
	 */
	private int picState;
	private String picPath0;
	private String picPath1;
	private String picPath2;

	/**资源服务标识*/
	private boolean cangfeikuaijie;
	/**
	 * Each of these service booleans, and cangfeikuaijie above, adds one entry to
	 * getPackageService when true.
	 */
	private boolean gongfangdaiyun;
	private boolean daiyunbutie;
	private boolean rongzizhifu;
	private boolean houjiesuan;

	/** 质量类型 */
	private String qualityType;
	/** 供应商编码 */
	private String newProviderCode;
	/** 生产厂家名称 */
	private String manufactureName;
	/** 商品类别编码 */
	private String productTypeCode;
	/** 厂家货号 */
	private String newFactoryResCode;


	public boolean isHasPic() {
		return hasPic;
	}

	/**
	 * Returns this so calls can be chained; setHasZhibaoshu does the same, while the other setters
	 * return void.
	 */
	public DetailBean setHasPic(boolean hasPic) {
		this.hasPic = hasPic;
		return this;
	}

	public boolean isHasZhibaoshu() {
		return hasZhibaoshu;
	}

	public DetailBean setHasZhibaoshu(boolean hasZhibaoshu) {
		this.hasZhibaoshu = hasZhibaoshu;
		return this;
	}

	@Override
	public String toString() {
		// Lists most fields, but qualityType, newProviderCode, manufactureName, productTypeCode
		// and newFactoryResCode are not included.
		return "DetailBean{" +
				"id='" + id + '\'' +
				", shopSign2='" + shopSign2 + '\'' +
				", mergeGrade='" + mergeGrade + '\'' +
				", spec='" + spec + '\'' +
				", warehouseName='" + warehouseName + '\'' +
				", storageSite='" + storageSite + '\'' +
				", techCriterion='" + techCriterion + '\'' +
				", productionDate='" + productionDate + '\'' +
				", special='" + special + '\'' +
				", allowBuy=" + allowBuy +
				", packComments='" + packComments + '\'' +
				", packComments2='" + packComments2 + '\'' +
				", outFee=" + outFee +
				", storateRate=" + storateRate +
				", factoryResCode='" + factoryResCode + '\'' +
				", packCode='" + packCode + '\'' +
				", storateFreedays=" + storateFreedays +
				", isQuicklyDelivery=" + isQuicklyDelivery +
				", isSubsidy=" + isSubsidy +
				", factorySend=" + factorySend +
				", flagYouhuiquan=" + flagYouhuiquan +
				", flagRongzi=" + flagRongzi +
				", flagDingjin=" + flagDingjin +
				", flagYinpiao=" + flagYinpiao +
				", flagRedeem=" + flagRedeem +
				", flagManlijian=" + flagManlijian +
				", baoyou=" + baoyou +
				", packageImage='" + packageImage + '\'' +
				", shopSign='" + shopSign + '\'' +
				", specification='" + specification + '\'' +
				", weight=" + weight +
				", manufacturer='" + manufacturer + '\'' +
				", productCode='" + productCode + '\'' +
				", productName='" + productName + '\'' +
				", providerName='" + providerName + '\'' +
				", price=" + price +
				", resStatus=" + resStatus +
				", stampSignIconId=" + stampSignIconId +
				", hasPic=" + hasPic +
				", hasZhibaoshu=" + hasZhibaoshu +
				", canBargaining='" + canBargaining + '\'' +
				", providerCode='" + providerCode + '\'' +
				", picState=" + picState +
				", picPath0='" + picPath0 + '\'' +
				", picPath1='" + picPath1 + '\'' +
				", picPath2='" + picPath2 + '\'' +
				", auditComments='" + auditComments + '\'' +
				", location='" + location + '\'' +
				", warehouseCode='" + warehouseCode + '\'' +
				", cangfeikuaijie=" + cangfeikuaijie +
				", gongfangdaiyun=" + gongfangdaiyun +
				", daiyunbutie=" + daiyunbutie +
				", rongzizhifu=" + rongzizhifu +
				", houjiesuan=" + houjiesuan +
				'}';
	}
	/**
	 * Leaves every field at its Java default (null, false or 0), for callers that fill the bean
	 * through setters.
	 */
	public DetailBean(){
		
	}

	/**
	 * Maps the code "Y" to 可议 and "N" to 不议. Any other string yields null, for example lower-case
	 * "y", since equals is case-sensitive.
	 */
	private String translateCanBargaining(String result){
		String string = null;
		if(result.equals("Y")){
			string = "可议";
		}else if(result.equals("N")){
			string = "不议";
		}
		return string;
	}

	/**
	 * Parses one product from a response object, taking the fields from the first element of its
	 * "package" array via getCurrentJson. If that array is absent or empty, cJson is null and
	 * every field keeps its default.
	 */
	public DetailBean(JSONObject json) {
		try {
			JSONObject cJson = getCurrentJson(json,"package");
			if(cJson != null){
				id = getString(cJson,"id");
				shopSign2 = getString(cJson,"shop_sign2");
				mergeGrade = getString(cJson,"merge_grade");
				spec = getString(cJson,"spec");
				warehouseName = getString(cJson,"warehouse_name");
				storageSite = getString(cJson,"storage_site");
				techCriterion = getString(cJson,"tech_criterion");
				productionDate = getString(cJson,"production_date");
				special = getString(cJson,"special");
				// allow_buy counts as true only when it equals 1; a value of 2 or 0 both give
				// false. The other int flags below follow the same rule.
				allowBuy = getInt(cJson,"allow_buy") == 1;
				// These two keys are read from the outer json object, not from the package element
				// cJson.
				hasPic = getInt(json, "has_pic") == 1;
				hasZhibaoshu = getInt(json, "has_zhibaoshu") == 1;

				outFee = getDouble(cJson,"out_fee");
				storateRate = getDouble(cJson,"storate_rate");
				factoryResCode = getString(cJson,"factory_res_code");
				packCode = getString(cJson,"pack_code");
				storateFreedays = getInt(cJson,"storate_freedays");
				packComments = getString(cJson,"pack_comments");
				packComments2 = getString(cJson,"pack_comments2");
				isQuicklyDelivery = getInt(cJson,"is_quickly_delivery") == 1;
				isSubsidy = getInt(cJson,"is_subsidy") == 1;
				factorySend = getInt(cJson,"factory_send") == 1;

				// Unlike the neighbouring fields, these flags use getBoolean rather than comparing
				// an int with 1.
				flagYouhuiquan = getBoolean(cJson, "flag_youhuiquan");
				flagDingjin = getBoolean(cJson, "flag_dingjin");
				flagYinpiao = getBoolean(cJson, "flag_yinpiao");
				flagManlijian = getBoolean(cJson, "flag_manlijian");
				flagRongzi = getBoolean(cJson, "flag_rongzi");
				flagRedeem = getBoolean(cJson, "flag_redeem");
				baoyou = getInt(cJson,"baoyou") == 1;

				packageImage = getString(cJson,"package_image");
				shopSign = getString(cJson,"shop_sign");
				// Same "spec" key as spec above, so both fields start with the same value.
				specification = getString(cJson,"spec");
				weight = getDouble(cJson,"weight");
				productCode = getString(cJson,"product_code");
				productName = getString(cJson,"product_name");
				manufacturer = getString(cJson,"manufacturer");
				providerName = getString(cJson,"provider_name");
				price = getDouble(cJson,"price");
				// Stored as-is; getLightSignIconId also returns this value.
				resStatus =  getInt(cJson,"res_status");
				//jewel_status 印章
				stampSignIconId =  getInt(cJson,"jewel_status");
				//Y 可议, N 不议
				canBargaining = translateCanBargaining(getString(cJson, "can_bargaining"));
				providerCode =  getString(cJson,"provider_code");
				auditComments = getString(cJson,"audit_comments");
				picState = getInt(cJson, "pic_state");
				picPath0 = getString(cJson, "pic_path_0");
				picPath1 = getString(cJson, "pic_path_1");
				picPath2 = getString(cJson, "pic_path_2");
				location = getString(cJson, "location");
				warehouseCode = getString(cJson, "warehouse_code");

				cangfeikuaijie = getBoolean(cJson, "cangfeikuaijie");
				gongfangdaiyun = getBoolean(cJson, "gongfangdaiyun");
				daiyunbutie = getBoolean(cJson, "daiyunbutie");
				rongzizhifu = getBoolean(cJson, "rongzizhifu");
				houjiesuan = getBoolean(cJson, "houjiesuan");

				// These five keys are camelCase, unlike the snake_case keys above. newProviderCode
				// and newFactoryResCode come from "providerCode" and "factoryResCode", which are
				// separate from the provider_code and factory_res_code values read earlier.
				qualityType = getString(cJson,"qualityType");
				newProviderCode = getString(cJson,"providerCode");
				manufactureName = getString(cJson,"manufactureName");
				productTypeCode = getString(cJson,"productTypeCode");
				newFactoryResCode = getString(cJson,"factoryResCode");
			}

		} catch (JSONException e) {
			// A JSONException stops the copy at the failing key. Fields assigned before it keep
			// their values, later ones stay at their defaults, and the exception is only printed,
			// so the caller still gets a partly filled bean.
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWarehouseCode() {
		return warehouseCode;
	}
	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}

	public int getPicState() {
		return picState;
	}
	public void setPicState(int picState) {
		this.picState = picState;
	}
	public String getPicPath0() {
		return picPath0;
	}
	public void setPicPath0(String picPath0) {
		this.picPath0 = picPath0;
	}
	public String getPicPath1() {
		return picPath1;
	}
	public void setPicPath1(String picPath1) {
		this.picPath1 = picPath1;
	}
	public String getPicPath2() {
		return picPath2;
	}
	public void setPicPath2(String picPath2) {
		this.picPath2 = picPath2;
	}
	public String getAuditComments() {
		return auditComments;
	}
	public void setAuditComments(String auditComments) {
		this.auditComments = auditComments;
	}

	public String getPackComments() {
		return packComments;
	}
	public void setPackComments(String packComments) {
		this.packComments = packComments;
	}
	public String getProviderCode() {
		return providerCode;
	}
	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProviderName() {
		return providerName;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	/**
	 * Alias for resStatus; it returns the same value as getResStatus.
	 */
	public int getLightSignIconId() {
		return resStatus;
	}
	/**
	 * Writes resStatus, so it replaces whatever setResStatus stored.
	 */
	public void setLightSignIconId(int lightSignIconId) {
		this.resStatus = lightSignIconId;
	}
	public int getStampSignIconId() {
		return stampSignIconId;
	}
	public void setStampSignIconId(int stampSignIconId) {
		this.stampSignIconId = stampSignIconId;
	}
	public String getCanBargaining() {
		return canBargaining;
	}
	public void setCanBargaining(String canBargaining) {
		this.canBargaining = canBargaining;
	}
	public String getShopSign() {
		return shopSign;
	}
	public void setShopSign(String shopSign) {
		this.shopSign = shopSign;
	}
	public String getPackageImage() {
		return packageImage;
	}
	public void setPackageImage(String packageImage) {
		this.packageImage = packageImage;
	}

	public boolean isBaoyou() {
		return baoyou;
	}

	public void setBaoyou(boolean baoyou) {
		this.baoyou = baoyou;
	}

	public boolean isQuicklyDelivery() {
		return isQuicklyDelivery;
	}

	public void setQuicklyDelivery(boolean quicklyDelivery) {
		isQuicklyDelivery = quicklyDelivery;
	}

	public boolean isSubsidy() {
		return isSubsidy;
	}

	public void setSubsidy(boolean subsidy) {
		isSubsidy = subsidy;
	}

	public boolean isFactorySend() {
		return factorySend;
	}

	public void setFactorySend(boolean factorySend) {
		this.factorySend = factorySend;
	}

	public boolean isFlagYouhuiquan() {
		return flagYouhuiquan;
	}

	public void setFlagYouhuiquan(boolean flagYouhuiquan) {
		this.flagYouhuiquan = flagYouhuiquan;
	}

	public boolean isFlagRongzi() {
		return flagRongzi;
	}

	public void setFlagRongzi(boolean flagRongzi) {
		this.flagRongzi = flagRongzi;
	}

	public boolean isFlagDingjin() {
		return flagDingjin;
	}

	public void setFlagDingjin(boolean flagDingjin) {
		this.flagDingjin = flagDingjin;
	}

	public boolean isFlagYinpiao() {
		return flagYinpiao;
	}

	public void setFlagYinpiao(boolean flagYinpiao) {
		this.flagYinpiao = flagYinpiao;
	}

	public boolean isFlagRedeem() {
		return flagRedeem;
	}

	public void setFlagRedeem(boolean flagRedeem) {
		this.flagRedeem = flagRedeem;
	}

	public boolean isFlagManlijian() {
		return flagManlijian;
	}

	public void setFlagManlijian(boolean flagManlijian) {
		this.flagManlijian = flagManlijian;
	}

	/**
	 * Returning 0 declares that the parceled content holds no special objects such as file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getFactoryResCode() {
		return factoryResCode;
	}

	public void setFactoryResCode(String factoryResCode) {
		this.factoryResCode = factoryResCode;
	}

	public String getPackCode() {
		return packCode;
	}

	public void setPackCode(String packCode) {
		this.packCode = packCode;
	}

	public int getStorateFreedays() {
		return storateFreedays;
	}

	public void setStorateFreedays(int storateFreedays) {
		this.storateFreedays = storateFreedays;
	}

	public double getOutFee() {
		return outFee;
	}

	public void setOutFee(double outFee) {
		this.outFee = outFee;
	}

	public double getStorateRate() {
		return storateRate;
	}

	public void setStorateRate(double storateRate) {
		this.storateRate = storateRate;
	}

	public String getShopSign2() {
		return shopSign2;
	}

	public void setShopSign2(String shopSign2) {
		this.shopSign2 = shopSign2;
	}

	public String getMergeGrade() {
		return mergeGrade;
	}

	public void setMergeGrade(String mergeGrade) {
		this.mergeGrade = mergeGrade;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getStorageSite() {
		return storageSite;
	}

	public void setStorageSite(String storageSite) {
		this.storageSite = storageSite;
	}

	public String getTechCriterion() {
		return techCriterion;
	}

	public void setTechCriterion(String techCriterion) {
		this.techCriterion = techCriterion;
	}

	public String getProductionDate() {
		return productionDate;
	}

	public void setProductionDate(String productionDate) {
		this.productionDate = productionDate;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public boolean isAllowBuy() {
		return allowBuy;
	}

	public void setAllowBuy(boolean allowBuy) {
		this.allowBuy = allowBuy;
	}

	public String getPackComments2() {
		return packComments2;
	}
 
	public void setPackComments2(String packComments2) {
		this.packComments2 = packComments2;
	}

	public int getResStatus() {
		return resStatus;
	}

	public void setResStatus(int resStatus) {
		this.resStatus = resStatus;
	}

	public boolean isCangfeikuaijie() {
		return cangfeikuaijie;
	}

	public void setCangfeikuaijie(boolean cangfeikuaijie) {
		this.cangfeikuaijie = cangfeikuaijie;
	}

	public boolean isGongfangdaiyun() {
		return gongfangdaiyun;
	}

	public void setGongfangdaiyun(boolean gongfangdaiyun) {
		this.gongfangdaiyun = gongfangdaiyun;
	}

	public boolean isDaiyunbutie() {
		return daiyunbutie;
	}

	public void setDaiyunbutie(boolean daiyunbutie) {
		this.daiyunbutie = daiyunbutie;
	}

	public boolean isRongzizhifu() {
		return rongzizhifu;
	}

	public void setRongzizhifu(boolean rongzizhifu) {
		this.rongzizhifu = rongzizhifu;
	}

	public boolean isHoujiesuan() {
		return houjiesuan;
	}

	public void setHoujiesuan(boolean houjiesuan) {
		this.houjiesuan = houjiesuan;
	}

	public String getQualityType() {
		return qualityType;
	}

	public void setQualityType(String qualityType) {
		this.qualityType = qualityType;
	}

	public String getNewProviderCode() {
		return newProviderCode;
	}

	public void setNewProviderCode(String newProviderCode) {
		this.newProviderCode = newProviderCode;
	}

	public String getManufactureName() {
		return manufactureName;
	}

	public void setManufactureName(String manufactureName) {
		this.manufactureName = manufactureName;
	}

	public String getProductTypeCode() {
		return productTypeCode;
	}

	public void setProductTypeCode(String productTypeCode) {
		this.productTypeCode = productTypeCode;
	}

	public String getNewFactoryResCode() {
		return newFactoryResCode;
	}

	public void setNewFactoryResCode(String newFactoryResCode) {
		this.newFactoryResCode = newFactoryResCode;
	}

	/**
	 * Returns the first element of the array stored under name. It returns null when the key is
	 * missing, maps to null, or holds an empty array, and the constructor treats null as "no
	 * product data".
	 */
	private JSONObject getCurrentJson(JSONObject json, String name){
		JSONObject object = null;
		if(json.containsKey(name)
				&& json.get(name) != null
				&& json.getJSONArray(name).size() > 0 ){
			JSONArray jsonArr = json.getJSONArray(name);
			if(jsonArr != null && jsonArr.size() > 0){
				object = jsonArr.getJSONObject(0);
			}
		}

		return object;
	}

	/**
	 * Builds a new list on each call, adding one ServiceBean per true service flag in a fixed
	 * order: 供方代运, 代运补贴, 仓费快结, 后结算, 融资支付. For example, with only daiyunbutie and rongzizhifu true,
	 * the list has two entries, 代运补贴 then 融资支付. With no flag true, the list is empty rather than
	 * null.
	 */
	public ArrayList<ServiceBean> getPackageService(){
		ArrayList<ServiceBean> lists = new ArrayList<ServiceBean>();
		if(isGongfangdaiyun()){
			lists.add(new ServiceBean("供方代运", R.drawable.icon_gongfangdaiyun, "货物由供方提供运输，需在购买货物时支付运费"));
		}
		if(isDaiyunbutie()){
			lists.add(new ServiceBean("代运补贴", R.drawable.icon_yunfeibutie, "供应商的货物对指定区域销售提供运输补贴"));
		}

		if(isCangfeikuaijie()){
			lists.add(new ServiceBean("仓费快结", R.drawable.icon_cangfeikuaijie, "平台提供货款及运杂费一票制结算。提货方便快速，费率优惠"));
		}

		if(isHoujiesuan()){
			lists.add(new ServiceBean("后结算", R.drawable.icon_houfukuan, "订单成交后，按供应商定价规则进行二次结算"));
		}

		if(isRongzizhifu()){
			lists.add(new ServiceBean("融资支付", R.drawable.icon_kerongzi, "该资源支持在线融资支付"));
		}

		return lists;
	}

	/**
	 * Every value written here must be read back in DetailBean(Parcel) in the same order and with
	 * the matching read method. Parcel stores no names, so adding, dropping or reordering a line
	 * on one side only shifts every later value into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(shopSign2);
		dest.writeString(mergeGrade);
		dest.writeString(spec);
		dest.writeString(warehouseName);
		dest.writeString(storageSite);
		dest.writeString(techCriterion);
		dest.writeString(productionDate);
		dest.writeString(special);
		// Booleans in this group are written as int 1 or 0, and the reader restores them with
		// readInt()==1.
		dest.writeInt(allowBuy?1:0);
		dest.writeDouble(outFee);
		dest.writeDouble(storateRate);
		dest.writeString(factoryResCode);
		dest.writeString(packCode);
		dest.writeInt(storateFreedays);
		dest.writeInt(isQuicklyDelivery?1:0);
		dest.writeInt(isSubsidy?1:0);
		dest.writeInt(factorySend?1:0);

		// The flag group is written as bytes, and the reader restores it with readByte() != 0 in
		// the same order.
		dest.writeByte((byte) (flagYouhuiquan ? 1 : 0));
		dest.writeByte((byte) (flagDingjin ? 1 : 0));
		dest.writeByte((byte) (flagYinpiao ? 1 : 0));
		dest.writeByte((byte) (flagManlijian ? 1 : 0));
		dest.writeByte((byte) (flagRongzi ? 1 : 0));
		dest.writeByte((byte) (flagRedeem ? 1 : 0));

		dest.writeInt(baoyou?1:0);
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
		dest.writeString(providerCode);
		dest.writeString(packComments);
		dest.writeString(auditComments);
		dest.writeInt(picState);
		dest.writeString(picPath0);
		dest.writeString(picPath1);
		dest.writeString(picPath2);
		dest.writeString(location);
		// productCode is written here, after location rather than next to productName, and the
		// reader takes it from this same position.
		dest.writeString(productCode);
		dest.writeString(warehouseCode);
		dest.writeString(packComments2);

		// same position as in DetailBean(Parcel)
		dest.writeInt(hasPic?1:0);
		dest.writeInt(hasZhibaoshu?1:0);
		// The five service booleans are written as bytes after hasZhibaoshu, mirroring the reads
		// at the end of DetailBean(Parcel).
		dest.writeByte((byte) (cangfeikuaijie ? 1 : 0));
		dest.writeByte((byte) (gongfangdaiyun ? 1 : 0));
		dest.writeByte((byte) (daiyunbutie ? 1 : 0));
		dest.writeByte((byte) (rongzizhifu ? 1 : 0));
		dest.writeByte((byte) (houjiesuan ? 1 : 0));

		// The camelCase-sourced strings are written last, so the reader must also take them last.
		dest.writeString(qualityType);
		dest.writeString(newProviderCode);
		dest.writeString(manufactureName);
		dest.writeString(productTypeCode);
		dest.writeString(newFactoryResCode);
	}

	/**
	 * Android uses CREATOR to rebuild DetailBean objects, and arrays of them, from a Parcel;
	 * createFromParcel delegates to the Parcel constructor.
	 */
	public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
		
		@Override
		public DetailBean[] newArray(int size) {
			return new DetailBean[size];
		}
		
		@Override
		public DetailBean createFromParcel(Parcel in) {
			return new DetailBean(in);
		}
	}; 
	
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. A read out of position would
	 * take the value of a neighbouring field, or fail on a type mismatch.
	 */
	public DetailBean(Parcel in){
		id = in.readString();
		shopSign2 = in.readString();
		mergeGrade = in.readString();
		spec = in.readString();
		warehouseName = in.readString();
		storageSite = in.readString();
		techCriterion = in.readString();
		productionDate = in.readString();
		special = in.readString();
		// allowBuy was written as 1 or 0, so comparing with 1 restores it; the other int-coded
		// booleans here work the same way.
		allowBuy = in.readInt()==1;
		outFee = in.readDouble();
		storateRate = in.readDouble();
		factoryResCode = in.readString();
		packCode = in.readString();
		storateFreedays=in.readInt();
		isQuicklyDelivery = in.readInt()==1;
		isSubsidy = in.readInt()==1;
		factorySend = in.readInt()==1;

		flagYouhuiquan = in.readByte() != 0;
		flagDingjin = in.readByte() != 0;
		flagYinpiao = in.readByte() != 0;
		flagManlijian = in.readByte() != 0;
		flagRongzi = in.readByte() != 0;
		flagRedeem = in.readByte() != 0;

		baoyou = in.readInt()==1;
		packageImage = in.readString();
		shopSign = in.readString();
		specification = in.readString();
		weight = in.readDouble();
		manufacturer = in.readString();
		productName = in.readString();
		providerName = in.readString();
		price = in.readDouble();
		resStatus = in.readInt();
		stampSignIconId = in.readInt();
		canBargaining = in.readString();
		providerCode = in.readString();
		// packComments is read after providerCode because writeToParcel writes it there, not next
		// to packComments2.
		packComments = in.readString();

		auditComments = in.readString();
		picState = in.readInt();
		picPath0 = in.readString();
		picPath1 = in.readString();
		picPath2 = in.readString();

		location = in.readString();
		productCode = in.readString();
		warehouseCode = in.readString();
		packComments2 = in.readString();

		// hasPic and hasZhibaoshu come after packComments2 because that is where writeToParcel
		// writes them.
		hasPic = in.readInt() == 1;
		hasZhibaoshu = in.readInt() == 1;
		cangfeikuaijie = in.readByte() != 0;
		gongfangdaiyun = in.readByte() != 0;
		daiyunbutie = in.readByte() != 0;
		rongzizhifu = in.readByte() != 0;
		houjiesuan = in.readByte() != 0;

		// The last five strings match the final five writes of writeToParcel.
		qualityType = in.readString();
		newProviderCode= in.readString();
		manufactureName = in.readString();
		productTypeCode = in.readString();
		newFactoryResCode = in.readString();
	}

}
