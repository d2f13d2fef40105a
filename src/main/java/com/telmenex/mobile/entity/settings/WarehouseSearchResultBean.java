/*
 * Holds one warehouse entry from a search result. It can be filled from a fastjson object or from
 * a Parcel, and written back to a Parcel so it can pass between Android components. The JSON
 * constructor maps snake_case keys onto the fields through the inherited getString, getInt and
 * getDouble helpers, and builds the working-hours list with convertToArrayList. writeToParcel and
 * the Parcel constructor share one fixed field order, so a field added to one must be added at the
 * same position in the other. Favorite and approved arrive as integer codes where only 1 means
 * true.
 */
package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class WarehouseSearchResultBean extends BaseJsonBean implements Parcelable {
	// 是否认证
	private boolean isApproved;
	// 仓库名称
	private String warehouseName;
	// 仓库地址
	private String address;
	// 联系电话
	private String contactPhone;
	// 联系人名称
	private String contactName;

	// 工作时间
	private ArrayList<WarehouseSearchWorkHoursBean> workTimeBean;

	private int processingMshCount;

	// 加工能力
	private String processingAblity;

	// 加工产品名称
	private String processingProductname;

	// 库存件数
	private int piece;

	// 库存重量
	private double weight;

	/**
	 * These flag fields are kept as raw strings from the JSON, with no conversion, and are copied
	 * through the Parcel in the order listed.
	 */
	private String processingAblityFlag;
	private String isYjFlag;
	private String isYgFlag;
	private String isGfFlag;
	private String isOrderFlag;
	private String validationType;
	private String transferFlag;

	// 是否已收藏
	private boolean isFavorite;

	// 纬度
	private double latitude;

	// 经度
	private double longtitude;
	// 仓库编码
	private String warehouseCode;

	/**
	 * Only isFavorite is set explicitly; every other field keeps its Java default (null, 0, 0.0 or
	 * false) until a setter runs.
	 */
	public WarehouseSearchResultBean() {
		isFavorite = false;
	}

	public boolean isApproved() {
		return isApproved;
	}

	public void setApproved(boolean isApproved) {
		this.isApproved = isApproved;
	}

	public int getPiece() {
		return piece;
	}

	public void setPiece(int piece) {
		this.piece = piece;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public int getProcessingMshCount() {
		return processingMshCount;
	}

	public void setProcessingMshCount(int processingMshCount) {
		this.processingMshCount = processingMshCount;
	}

	public String getProcessingAblity() {
		return processingAblity;
	}

	public void setProcessingAblity(String processingAblity) {
		this.processingAblity = processingAblity;
	}

	public String getProcessingProductname() {
		return processingProductname;
	}

	public void setProcessingProductname(String processingProductname) {
		this.processingProductname = processingProductname;
	}

	public ArrayList<WarehouseSearchWorkHoursBean> getWorkTimeBean() {
		return workTimeBean;
	}

	public void setWorkTimeBean(
			ArrayList<WarehouseSearchWorkHoursBean> workTimeBean) {
		this.workTimeBean = workTimeBean;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	/**
	 * Keys are read in the order listed. If a helper throws JSONException, the catch only prints
	 * the stack trace, so fields after the failing key keep their defaults and a partly filled
	 * object is still returned.
	 */
	public WarehouseSearchResultBean(JSONObject json) {
		isFavorite = false;
		try {
			warehouseName = this.getString(json, "warehouse_name");
			address = this.getString(json, "address");
			contactPhone = this.getString(json, "contact_phone");
			contactName = this.getString(json, "contact_name");
			// convertToArrayList returns an empty list, not null, when w_time is absent, null or
			// an empty array, so callers can iterate it without a null check.
			workTimeBean = this.convertToArrayList(json, "w_time");
			processingMshCount = this
					.getInt(json, "processing_msh_count");
			processingAblity = this.getString(json, "processing_ablity");
			processingProductname = this
					.getString(json, "processing_productname");
			piece = this.getInt(json, "total_piece");
			weight = this.getDouble(json, "total_weight");
			// Any value other than 1, such as 0 or 2, leaves the warehouse marked as not favorite;
			// approved below follows the same rule.
			isFavorite = (this.getInt(json, "favorite")== 1);
			latitude = this.getDouble(json, "ws_latitude");
			longtitude = this.getDouble(json, "ws_longitude");
			warehouseCode = this.getString(json, "warehouse_code");
			isApproved = this.getInt(json, "approved") == 1;
			processingAblityFlag = this
					.getString(json, "processing_ablity_flag");
			isYjFlag = this.getString(json, "is_yj_flag");
			isYgFlag = this.getString(json, "is_yg_flag");
			isGfFlag = this.getString(json, "is_gf_flag");
			isOrderFlag = this.getString(json, "is_order_flag");
			validationType = this.getString(json, "validation_type");
			transferFlag = this.getString(json, "transfer_flag");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getProcessingAblityFlag() {
		return processingAblityFlag;
	}

	public void setProcessingAblityFlag(String processingAblityFlag) {
		this.processingAblityFlag = processingAblityFlag;
	}

	public String getIsYjFlag() {
		return isYjFlag;
	}

	public void setIsYjFlag(String isYjFlag) {
		this.isYjFlag = isYjFlag;
	}

	public String getIsYgFlag() {
		return isYgFlag;
	}

	public void setIsYgFlag(String isYgFlag) {
		this.isYgFlag = isYgFlag;
	}

	public String getIsGfFlag() {
		return isGfFlag;
	}

	public void setIsGfFlag(String isGfFlag) {
		this.isGfFlag = isGfFlag;
	}

	public String getIsOrderFlag() {
		return isOrderFlag;
	}

	public void setIsOrderFlag(String isOrderFlag) {
		this.isOrderFlag = isOrderFlag;
	}

	public String getValidationType() {
		return validationType;
	}

	public void setValidationType(String validationType) {
		this.validationType = validationType;
	}

	public String getTransferFlag() {
		return transferFlag;
	}

	public void setTransferFlag(String transferFlag) {
		this.transferFlag = transferFlag;
	}
	/**
	 * Gives only name, address and contact name; coordinates, counts and flags do not appear in
	 * the text.
	 */
	@Override
	public String toString() {
		return "{warehouseName:" + this.warehouseName + ",address:"
				+ this.address + ",contactName:" + this.contactName + "}";
	}

	/**
	 * Each check guards the next: the key must exist, its value must be non-null, and the array
	 * must be non-empty before elements are read. Elements that getJSONObject returns as null are
	 * skipped, so a three-element array with one null entry yields a two-item list.
	 */
	private ArrayList<WarehouseSearchWorkHoursBean> convertToArrayList(
			JSONObject json, String name) throws JSONException {
		ArrayList<WarehouseSearchWorkHoursBean> lists = new ArrayList<WarehouseSearchWorkHoursBean>();
		if (json.containsKey(name)) {
			if (json.get(name) != null) {
				if (json.getJSONArray(name).size() > 0) {
					JSONArray jsonArr = json.getJSONArray(name);
					for (int i = 0; i < jsonArr.size(); i++) {
						JSONObject jobject = jsonArr.getJSONObject(i);
						WarehouseSearchWorkHoursBean bean = null;
						if (jobject != null) {
							bean = new WarehouseSearchWorkHoursBean(
									jobject);

						}
						if (bean != null)
							lists.add(bean);
					}
				}
			}
		}
		return lists;
	}

	/**
	 * Android looks up this static field by name when unparceling; createFromParcel delegates to
	 * the Parcel constructor, which must read in writeToParcel's order.
	 */
	public static final Parcelable.Creator<WarehouseSearchResultBean> CREATOR = new Creator<WarehouseSearchResultBean>() {

		// 创建指定长度的原始对象数组
		@Override
		public WarehouseSearchResultBean[] newArray(int size) {
			return new WarehouseSearchResultBean[size];
		}

		// 从序列化后的对象中创建原始对象
		@Override
		public WarehouseSearchResultBean createFromParcel(Parcel in) {
			return new WarehouseSearchResultBean(in);
		}

	};

	@Override
	public int describeContents() {
		// 0 reports no file descriptors among the flattened contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(warehouseName);
		dest.writeString(address);
		dest.writeString(contactPhone);
		dest.writeString(contactName);
		// writeList stores the size and then each element with its type, so each list element must
		// be a type Parcel can write. A null list is written as a size of -1.
		dest.writeList(workTimeBean);
		dest.writeInt(processingMshCount);
		dest.writeString(processingAblity);
		dest.writeString(processingProductname);
		dest.writeInt(piece);
		dest.writeDouble(weight);
		// isFavorite travels as one byte (1 or 0) while isApproved below travels as an int. The
		// reader uses readByte and readInt to match, so changing one side alone shifts every later
		// field.
		dest.writeByte((byte) (isFavorite ? 1 : 0));

		dest.writeDouble(latitude);
		dest.writeDouble(longtitude);

		dest.writeString(warehouseCode);

		dest.writeInt(isApproved == true ? 1 : 0);
		dest.writeString(processingAblityFlag);
		dest.writeString(isYjFlag);
		dest.writeString(isYgFlag);
		dest.writeString(isGfFlag);
		dest.writeString(isOrderFlag);
		dest.writeString(validationType);
		dest.writeString(transferFlag);

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	public WarehouseSearchResultBean(Parcel in) {
		isFavorite = false;
		warehouseName = in.readString();
		address = in.readString();
		contactPhone = in.readString();
		contactName = in.readString();
		// The list is created first because readList appends into an existing list. The bean's
		// class loader lets Parcel instantiate the elements, and a null list written on the other
		// side comes back here as an empty list.
		workTimeBean = new ArrayList<WarehouseSearchWorkHoursBean>();
		in.readList(workTimeBean, WarehouseSearchWorkHoursBean.class.getClassLoader());
		processingMshCount = in.readInt();
		processingAblity = in.readString();
		processingProductname = in.readString();
		piece = in.readInt();
		weight = in.readDouble();
		// Any nonzero byte counts as true here, while isApproved below needs exactly 1.
		isFavorite = (in.readByte() == 0) ? false : true;
		latitude = in.readDouble();
		longtitude = in.readDouble();
		warehouseCode = in.readString();
		isApproved = in.readInt() == 1 ? true : false;
		processingAblityFlag = in.readString();
		isYjFlag = in.readString();
		isYgFlag = in.readString();
		isGfFlag = in.readString();
		isOrderFlag = in.readString();
		validationType = in.readString();
		transferFlag = in.readString();

	}
}
