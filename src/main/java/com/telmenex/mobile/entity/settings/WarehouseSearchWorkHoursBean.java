package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * One working-time row of a warehouse ("w_time" rows of wl/search-warehouse/): the service it is
 * for (service_type "1" order hours, "2" out-warehouse hours), the days and the hours.
 */
public class WarehouseSearchWorkHoursBean extends BaseJsonBean implements Parcelable {
	private String serviceType;
	private String workDays;
	private String workHours;

	/**
	 * A JSONException is only printed; the fields after the failing key stay null.
	 */
	public WarehouseSearchWorkHoursBean(JSONObject json) {
		try {
			this.serviceType = getString(json, "service_type");
			this.workDays = getString(json, "work_days");
			this.workHours = getString(json, "work_hours");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getWorkDays() {
		return workDays;
	}

	public String getWorkHours() {
		return workHours;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor: serviceType, workDays, workHours.
		dest.writeString(serviceType);
		dest.writeString(workDays);
		dest.writeString(workHours);
	}

	public WarehouseSearchWorkHoursBean(Parcel source) {
		serviceType = source.readString();
		workDays = source.readString();
		workHours = source.readString();
	}

	public static final Parcelable.Creator<WarehouseSearchWorkHoursBean> CREATOR = new Creator<WarehouseSearchWorkHoursBean>() {
		public WarehouseSearchWorkHoursBean[] newArray(int size) {
			return new WarehouseSearchWorkHoursBean[size];
		}

		public WarehouseSearchWorkHoursBean createFromParcel(Parcel source) {
			return new WarehouseSearchWorkHoursBean(source);
		}
	};
}
