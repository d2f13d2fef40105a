/*
 * Holds one bill statistics response: StatisicItemBean rows taken from the "data" array,
 * ChartBillBean chart points from "line_data", a summed amount and a period index. It is built
 * either from a fastjson object or from a Parcel. writeToParcel emits the fields in exactly the
 * order the Parcel constructor reads them back. getDates turns the chart points into label strings
 * by asking each ChartBillBean to format its own date for the requested type.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.enums.RoleAndPeriod;

import java.util.ArrayList;

import org.json.JSONException;

@SuppressWarnings("serial")
public class BillStatisticList extends BaseJsonBean implements Parcelable {

	private ArrayList<StatisicItemBean> lists;
	private ArrayList<ChartBillBean> chartLists;
	/**
	 * Scratch list reused by getDates: it is cleared and refilled on each call and is never
	 * written to the Parcel.
	 */
	private ArrayList<String> dates;
	private double sumAmount;
	/**
	 * Stays -1 when no period entry matched or data_type could not be read; otherwise it is an
	 * index into RoleAndPeriod.PERIODS.
	 */
	private int dateType = -1;

	public static final Parcelable.Creator<BillStatisticList> CREATOR = new Creator<BillStatisticList>() {
		@Override
		public BillStatisticList[] newArray(int size) {
			return new BillStatisticList[size];
		}

		@Override
		public BillStatisticList createFromParcel(Parcel source) {
			return new BillStatisticList(source);
		}
	};

	public BillStatisticList() {
		this.dates = new ArrayList<String>();
	}

	public BillStatisticList(Parcel source) {
		// Runs the no-arg constructor first so that dates is non-null in restored objects too.
		this();
		this.lists = new ArrayList<StatisicItemBean>();
		this.chartLists = new ArrayList<ChartBillBean>();
		// Read order (items, chart points, sum, period) must mirror writeToParcel, or values land
		// in the wrong fields.
		source.readList(lists, StatisicItemBean.class.getClassLoader());
		source.readList(chartLists, ChartBillBean.class.getClassLoader());
		this.sumAmount = source.readDouble();
		this.dateType = source.readInt();
	}

	public BillStatisticList(JSONObject pJson) {
		this();
		// Both lists are assigned before the getters that can throw. A JSONException from
		// sum_amount or data_type therefore still leaves non-null lists, with sumAmount at 0 or
		// dateType at -1.
		try {
			this.lists = convertToArrayList(pJson, "data");
			this.chartLists = convertToChartArrayList(pJson, "line_data");
			this.sumAmount = getDouble(pJson, "sum_amount");
			this.dateType = getDateType(getString(pJson, "data_type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search for an exact string match. For example, a value equal to PERIODS[1] yields 1,
	 * and a value matching no entry yields -1.
	 */
	private int getDateType(String dateType) {
		int index = -1;
		for (int i = 0; i < RoleAndPeriod.PERIODS.length; i++) {
			if (dateType.equals(RoleAndPeriod.PERIODS[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	private ArrayList<StatisicItemBean> convertToArrayList(JSONObject pJson,
			String pLabel) {
		ArrayList<StatisicItemBean> arrayList = new ArrayList<StatisicItemBean>();
		// A missing key, a null value or an empty array all yield an empty list rather than null.
		if (pJson.containsKey(pLabel) && pJson.get(pLabel) != null
				&& pJson.getJSONArray(pLabel).size() > 0) {
			JSONArray jsonArr = pJson.getJSONArray(pLabel);
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jobject = jsonArr.getJSONObject(i);
				StatisicItemBean bean = (jobject != null) ? new StatisicItemBean(
						jobject) : null;
				// Entries that come back as null objects are skipped, so an array of [object,
				// null, object] produces two beans.
				if (bean != null) {
					arrayList.add(bean);
				}
			}
		}
		return arrayList;
	}

	private ArrayList<ChartBillBean> convertToChartArrayList(JSONObject pJson,
			String pLabel) {
		ArrayList<ChartBillBean> arrayList = new ArrayList<ChartBillBean>();
		if (pJson.containsKey(pLabel) && pJson.get(pLabel) != null
				&& pJson.getJSONArray(pLabel).size() > 0) {
			JSONArray jsonArr = pJson.getJSONArray(pLabel);
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jobject = jsonArr.getJSONObject(i);
				ChartBillBean bean = (jobject != null) ? new ChartBillBean(
						jobject) : null;
				if (bean != null) {
					arrayList.add(bean);
				}
			}
		}
		return arrayList;
	}

	public double getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(double sumAmount) {
		this.sumAmount = sumAmount;
	}

	public ArrayList<StatisicItemBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<StatisicItemBean> lists) {
		this.lists = lists;
	}

	public ArrayList<ChartBillBean> getChartLists() {
		return chartLists;
	}

	public void setChartLists(ArrayList<ChartBillBean> chartLists) {
		this.chartLists = chartLists;
	}

	public ArrayList<String> getDates(int dateType) {
		// Returns the shared dates field itself, so a later call overwrites the list a caller got
		// from an earlier one. It needs chartLists to be set, which both parsing constructors
		// ensure.
		dates.clear();
		for (ChartBillBean data : chartLists) {
			dates.add(data.getDateTime(dateType));
		}
		return dates;
	}

	public void setDates(ArrayList<String> dates) {
		this.dates = dates;
	}

	public int getDateType() {
		return dateType;
	}

	public void setDateType(int dateType) {
		this.dateType = dateType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lists);
		dest.writeList(chartLists);
		dest.writeDouble(sumAmount);
		dest.writeInt(dateType);
	}

}
