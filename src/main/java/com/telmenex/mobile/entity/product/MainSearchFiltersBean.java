/*
 * Holds the product search filter options read from a JSON response: lists of selectable options
 * per filter, a weight range bean, a spec bean and several string flags. The JSON constructor
 * fills each list through a private converter that turns an array of objects into beans and drops
 * null entries. The field constructor instead takes values that are already built. The bean moves
 * between Android components as a Parcelable, and writeToParcel and the Parcel constructor must
 * handle the fields in the same order. Getters hand out the stored lists themselves, so a caller's
 * edits change this bean.
 */
package com.telmenex.mobile.entity.product;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class MainSearchFiltersBean extends BaseJsonBean implements Parcelable {



	/**
	 * Each list starts empty so that the Parcel constructor has an existing list to readList into,
	 * while the JSON constructor's converters replace it with a new list.
	 */
	private ArrayList<ShopSign> shopSignList = new ArrayList<ShopSign>();

	private ArrayList<QualityGradeBean> qualityRankList = new ArrayList<QualityGradeBean>();

	/**
	 * Has no initializer, so it stays null unless the JSON has a non-null weight object, the
	 * Parcel carried one, or a caller supplies it.
	 */
	private FiltrateNumberBean filtrateWeightBean;

	private ArrayList<FiltrateVerietyBean> filtrateVerietyBeanList = new ArrayList<FiltrateVerietyBean>();

	private ArrayList<FiltrateLightBean> filtrateLightBeanList = new ArrayList<FiltrateLightBean>();

	private String flagYijia;

	private ArrayList<FiltrateJewelBean> filtrateJewelBeanList = new ArrayList<FiltrateJewelBean>();

	private ArrayList<FiltrateAddressBean> storageSiteList = new ArrayList<FiltrateAddressBean>();

	private String flagZhibaoshu;

	private String keywords = "";

	/**
	 * Starts as an empty string, which the field constructor leaves in place because it has no
	 * parameter for this value.
	 */
	private String loanOrBailAllowed="";

	/**
	 * Starts as an empty bean rather than null, unlike the weight field.
	 */
	private FiltrateSpecBean filtrateSpecBean=new FiltrateSpecBean();

	private ArrayList<ManufacturerName> manufacturerNameList=new ArrayList<ManufacturerName>();

	/**
	 * Reads in exactly the order writeToParcel writes, so a change on one side must be mirrored on
	 * the other. Otherwise every later field reads the wrong data.
	 */
	public MainSearchFiltersBean(Parcel p) {

		// readList appends into the list that the field initializers created before this
		// constructor body runs.
		p.readList(shopSignList, ShopSign.class.getClassLoader());
		p.readList(qualityRankList, QualityGradeBean.class.getClassLoader());
		// A null written by writeParcelable comes back here as null.
		filtrateWeightBean = p.readParcelable(FiltrateNumberBean.class.getClassLoader());
		// The getter returns the same field, so this fills filtrateVerietyBeanList just as the
		// other lines fill theirs.
		p.readList(getFiltrateVerietyBeanList(), FiltrateVerietyBean.class.getClassLoader());
		p.readList(filtrateLightBeanList, FiltrateLightBean.class.getClassLoader());
		flagYijia = p.readString();
		p.readList(filtrateJewelBeanList, FiltrateJewelBean.class.getClassLoader());
		p.readList(storageSiteList, FiltrateAddressBean.class.getClassLoader());
		flagZhibaoshu = p.readString();
		keywords = p.readString();
		loanOrBailAllowed=p.readString();
		filtrateSpecBean = p.readParcelable(FiltrateSpecBean.class.getClassLoader());
		p.readList(manufacturerNameList, ManufacturerName.class.getClassLoader());

	}

	@SuppressLint("DefaultLocale")
	public MainSearchFiltersBean(JSONObject json) {
		// If a JSONException is thrown partway, fields assigned before it keep their new values
		// and the rest keep their initializers. The exception is only printed, so the constructor
		// still returns a bean.
		try {

			shopSignList = convertToShopsignArrayList(json, "shop_sign");
			qualityRankList = convertToQualityArrayList(json, "qualityRank");

			// A missing weight key leaves the field null, and a key holding JSON null also yields
			// null.
			if (json.containsKey("weight")) {
				JSONObject jsonObject = json.getJSONObject("weight");
				filtrateWeightBean = jsonObject == null ? null : new FiltrateNumberBean(jsonObject);
			}

			filtrateVerietyBeanList = convertToVerietyArrayList(json, "variety");
			filtrateLightBeanList = convertToLightArrayList(json, "light");
			flagYijia = getString(json, "flag_yijia");
			filtrateJewelBeanList = convertToJewelArrayList(json, "jewel");
			storageSiteList = convertToAddressArrayList(json, "storage_site");
			flagZhibaoshu = getString(json, "flag_zhibaoshu");
			keywords = getString(json, "keywords");
			loanOrBailAllowed = getString(json, "loanOrBailAllowed");

			// A missing spec key keeps the empty FiltrateSpecBean from the initializer, but a key
			// holding JSON null replaces it with null.
			if (json.containsKey("spec")) {
				JSONObject jsonObjectSpec = json.getJSONObject("spec");
				filtrateSpecBean = jsonObjectSpec == null ? null : new FiltrateSpecBean(jsonObjectSpec);
			}

			manufacturerNameList = convertToManuArrayList(json, "manufacturer");


		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Stores each argument as given, including null, and stores the list references without
	 * copying them.
	 */
	public MainSearchFiltersBean(
			ArrayList<ShopSign> shop_sign,
			ArrayList<QualityGradeBean> qualityRank,
			FiltrateNumberBean filtrateWeightBean,
			ArrayList<FiltrateVerietyBean> varietyList,
			ArrayList<FiltrateLightBean> filtrateLightBeanList,
			String flag_yijia,
			ArrayList<FiltrateJewelBean> filtrateJewelBeanList,
			ArrayList<FiltrateAddressBean> storage_site,
			String flag_zhibaoshu,
			String keywords,
			FiltrateSpecBean filtrateSpecBean,
			ArrayList<ManufacturerName> manufacturerNameList
	) {
		shopSignList = shop_sign;
		qualityRankList = qualityRank;
		this.filtrateWeightBean = filtrateWeightBean;
		filtrateVerietyBeanList = varietyList;
		this.filtrateLightBeanList = filtrateLightBeanList;
		flagYijia = flag_yijia;
		this.filtrateJewelBeanList = filtrateJewelBeanList;
		storageSiteList = storage_site;
		flagZhibaoshu = flag_zhibaoshu;
		this.keywords = keywords;
		this.filtrateSpecBean = filtrateSpecBean;
		this.manufacturerNameList = manufacturerNameList;
	}

	/**
	 * Returns the stored list itself, so adding or removing options through it changes this bean
	 * and what writeToParcel later writes.
	 */
	public ArrayList<ShopSign> getShopSignList() {
		return shopSignList;
	}

	/**
	 * Stores the reference, so later changes the caller makes to that list show up in this bean.
	 */
	public void setShopSignList(ArrayList<ShopSign> shopSignList) {
		this.shopSignList = shopSignList;
	}

	public ArrayList<QualityGradeBean> getQualityRankList() {
		return qualityRankList;
	}

	public void setQualityRankList(ArrayList<QualityGradeBean> qualityRankList) {
		this.qualityRankList = qualityRankList;
	}

	public FiltrateNumberBean getFiltrateWeightBean() {
		return filtrateWeightBean;
	}

	public void setFiltrateWeightBean(FiltrateNumberBean filtrateWeightBean) {
		this.filtrateWeightBean = filtrateWeightBean;
	}

	public ArrayList<FiltrateVerietyBean> getFiltrateVerietyBeanList() {
		return filtrateVerietyBeanList;
	}

	public void setFiltrateVerietyBeanList(ArrayList<FiltrateVerietyBean> filtrateVerietyBeanList) {
		this.filtrateVerietyBeanList = filtrateVerietyBeanList;
	}

	public ArrayList<FiltrateLightBean> getFiltrateLightBeanList() {
		return filtrateLightBeanList;
	}

	public void setFiltrateLightBeanList(ArrayList<FiltrateLightBean> filtrateLightBeanList) {
		this.filtrateLightBeanList = filtrateLightBeanList;
	}

	public String getFlagYijia() {
		return flagYijia;
	}

	public void setFlagYijia(String flagYijia) {
		this.flagYijia = flagYijia;
	}

	public ArrayList<FiltrateJewelBean> getFiltrateJewelBeanList() {
		return filtrateJewelBeanList;
	}

	public void setFiltrateJewelBeanList(ArrayList<FiltrateJewelBean> filtrateJewelBeanList) {
		this.filtrateJewelBeanList = filtrateJewelBeanList;
	}

	public ArrayList<FiltrateAddressBean> getStorageSiteList() {
		return storageSiteList;
	}

	public void setStorageSiteList(ArrayList<FiltrateAddressBean> storageSiteList) {
		this.storageSiteList = storageSiteList;
	}

	public String getFlagZhibaoshu() {
		return flagZhibaoshu;
	}

	public void setFlagZhibaoshu(String flagZhibaoshu) {
		this.flagZhibaoshu = flagZhibaoshu;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public FiltrateSpecBean getFiltrateSpecBean() {
		return filtrateSpecBean;
	}

	public void setFiltrateSpecBean(FiltrateSpecBean filtrateSpecBean) {
		this.filtrateSpecBean = filtrateSpecBean;
	}

	public ArrayList<ManufacturerName> getManufacturerNameList() {
		return manufacturerNameList;
	}

	public void setManufacturerNameList(ArrayList<ManufacturerName> manufacturerNameList) {
		this.manufacturerNameList = manufacturerNameList;
	}

	public String getLoanOrBailAllowed() {
		return loanOrBailAllowed;
	}

	public void setLoanOrBailAllowed(String loanOrBailAllowed) {
		this.loanOrBailAllowed = loanOrBailAllowed;
	}

	/**
	 * Android calls createFromParcel to rebuild a bean through the Parcel constructor, and
	 * newArray when it needs a typed array of beans.
	 */
	public static final Creator<MainSearchFiltersBean> CREATOR = new Creator<MainSearchFiltersBean>() {

		@Override
		public MainSearchFiltersBean[] newArray(int size) {
			return new MainSearchFiltersBean[size];
		}

		@Override
		public MainSearchFiltersBean createFromParcel(Parcel source) {
			return new MainSearchFiltersBean(source);
		}
	};



	@Override
	public String toString() {
		// Builds a debug string by concatenating each field's own toString, and a null field
		// prints as null.
		return "MainSearchFiltersBean{" +
				"shopSignList=" + shopSignList +
				", qualityRankList=" + qualityRankList +
				", filtrateWeightBean=" + filtrateWeightBean +
				", filtrateVerietyBeanList=" + filtrateVerietyBeanList +
				", filtrateLightBeanList=" + filtrateLightBeanList +
				", flagYijia='" + flagYijia + '\'' +
				", filtrateJewelBeanList=" + filtrateJewelBeanList +
				", storageSiteList=" + storageSiteList +
				", flagZhibaoshu=" + flagZhibaoshu +
				", keywords='" + keywords + '\'' +
				", filtrateSpecBean=" + filtrateSpecBean +
				", manufacturerNameList=" + manufacturerNameList +
				'}';
	}

	/**
	 * Returns a new list that is empty when the key is missing, holds JSON null or holds an empty
	 * array. Otherwise it holds one FiltrateLightBean per element, so an array of an object, then
	 * null, then another object gives two beans.
	 */
	private ArrayList<FiltrateLightBean> convertToLightArrayList(JSONObject json, String name) throws JSONException {
		ArrayList<FiltrateLightBean> lists = new ArrayList<FiltrateLightBean>();
		if (json.containsKey(name) && json.get(name) != null) {
			if (json.getJSONArray(name).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jobject = jsonArr.getJSONObject(i);
					// jobject is null for a JSON null element, and such elements are dropped so
					// that the list never holds null.
					FiltrateLightBean bean = jobject == null ? null : new FiltrateLightBean(jobject);
					if(bean != null) {
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}



	/**
	 * Same steps as convertToLightArrayList, building one FiltrateJewelBean per non-null element.
	 */
	private ArrayList<FiltrateJewelBean> convertToJewelArrayList(JSONObject json, String name) throws JSONException {
		ArrayList<FiltrateJewelBean> lists = new ArrayList<FiltrateJewelBean>();
		if (json.containsKey(name) && json.get(name) != null) {
			if (json.getJSONArray(name).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jobject = jsonArr.getJSONObject(i);
					FiltrateJewelBean bean = jobject == null ? null : new FiltrateJewelBean(jobject);
					if(bean != null) {
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}

	/**
	 * Same steps as convertToLightArrayList, building one ManufacturerName per non-null element
	 * through its JSONObject constructor.
	 */
	private ArrayList<ManufacturerName> convertToManuArrayList(JSONObject json, String name) throws JSONException {
		ArrayList<ManufacturerName> lists = new ArrayList<ManufacturerName>();
		if (json.containsKey(name) && json.get(name) != null) {
			if (json.getJSONArray(name).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jobject = jsonArr.getJSONObject(i);
					ManufacturerName bean = jobject == null ? null : new ManufacturerName(jobject);
					if(bean != null) {
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}

	/**
	 * Same steps as convertToLightArrayList, building one ShopSign per non-null element.
	 */
	private ArrayList<ShopSign> convertToShopsignArrayList(JSONObject json, String name) throws JSONException {
		ArrayList<ShopSign> lists = new ArrayList<ShopSign>();
		if (json.containsKey(name) && json.get(name) != null) {
			if (json.getJSONArray(name).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jobject = jsonArr.getJSONObject(i);
					ShopSign bean = jobject == null ? null : new ShopSign(jobject);
					if(bean != null) {
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}

	/**
	 * Same steps as convertToLightArrayList, building one QualityGradeBean per non-null element.
	 */
	private ArrayList<QualityGradeBean> convertToQualityArrayList(JSONObject json, String name) throws JSONException {
		ArrayList<QualityGradeBean> lists = new ArrayList<QualityGradeBean>();
		if (json.containsKey(name) && json.get(name) != null) {
			if (json.getJSONArray(name).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jobject = jsonArr.getJSONObject(i);
					QualityGradeBean bean = jobject == null ? null : new QualityGradeBean(jobject);
					if(bean != null) {
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}

	/**
	 * Same steps as convertToLightArrayList, building one FiltrateAddressBean per non-null
	 * element.
	 */
	private ArrayList<FiltrateAddressBean> convertToAddressArrayList(JSONObject json, String name) throws JSONException {
		ArrayList<FiltrateAddressBean> lists = new ArrayList<FiltrateAddressBean>();
		if (json.containsKey(name) && json.get(name) != null) {
			if (json.getJSONArray(name).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jobject = jsonArr.getJSONObject(i);
					FiltrateAddressBean bean = jobject == null ? null : new FiltrateAddressBean(jobject);
					if(bean != null) {
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}

	private ArrayList<String> convertToArrayList(JSONObject json, String name) {
		ArrayList<String> lists = new ArrayList<String>();
		if (json.containsKey(name) && !json.get(name).equals(null)) {
			if (json.getJSONArray(name).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {
					String jobject = jsonArr.getString(i);
					String bean = !jobject.equals(null) ? jobject.toString() : null;
					if(bean != null) {
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}

	/**
	 * Same steps as convertToLightArrayList, building one FiltrateVerietyBean per non-null
	 * element.
	 */
	private ArrayList<FiltrateVerietyBean> convertToVerietyArrayList(JSONObject json, String name)
			throws JSONException {
		ArrayList<FiltrateVerietyBean> lists = new ArrayList<FiltrateVerietyBean>();
		if (json.containsKey(name) && json.get(name) != null) {
			if (json.getJSONArray(name).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jobject = jsonArr.getJSONObject(i);
					FiltrateVerietyBean bean = jobject == null ? null : new FiltrateVerietyBean(jobject);
					if(bean != null) {
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}



	private String translateCanBargaining(String result) {
		String string = null;
		if (result.equals("Y")) {
			string = "可议";
		} else if (result.equals("N")) {
			string = "不议";
		}
		return string;
	}

	/**
	 * Returns 0 because the flattened data carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeList flattens each list element, so every element type stored here must be one that
	 * Parcel can write, such as a Parcelable.
	 */
	@Override
	public void writeToParcel(Parcel out, int which) {
		out.writeList(shopSignList);
		out.writeList(qualityRankList);
		// writeParcelable records the bean's class before its data, and records a null bean so
		// that the reader gets null back.
		out.writeParcelable(filtrateWeightBean, PARCELABLE_WRITE_RETURN_VALUE);

		out.writeList(filtrateVerietyBeanList);
		out.writeList(filtrateLightBeanList);
		out.writeString(flagYijia);
		out.writeList(filtrateJewelBeanList);
		out.writeList(storageSiteList);
		out.writeString(flagZhibaoshu);
		out.writeString(keywords);
		out.writeString(loanOrBailAllowed);

		out.writeParcelable(filtrateSpecBean, PARCELABLE_WRITE_RETURN_VALUE);
		out.writeList(manufacturerNameList);
	}

}
