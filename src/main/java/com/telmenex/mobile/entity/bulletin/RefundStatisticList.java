/*
 * Holds one refund statistics response, made of itemised rows, chart points, a total amount and a
 * period index, built from a fastjson object or rebuilt from a Parcel. The JSON constructor fills
 * lists from "data" and chartLists from "line_data" through the two converters. It then reads
 * "sum_amount" and maps "data_type" to an index into RoleAndPeriod.PERIODS. getDates turns the
 * chart points into labels for a chosen period. writeToParcel and the Parcel constructor must keep
 * the same order: lists, chartLists, sumAmount, dateType.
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

public class RefundStatisticList extends BaseJsonBean implements Parcelable {
	private ArrayList<StatisicItemBean> lists;
	private ArrayList<ChartRefundBean> chartLists;
	private double sumAmount;
	/**
	 * -1 means no period matched, or the JSON constructor never reached the data_type step.
	 */
	private int dateType=-1;
	/**
	 * Reused buffer filled by getDates; it is not parcelled, so after unparcelling it stays empty
	 * until getDates runs.
	 */
	private ArrayList<String> dates=new ArrayList<String>();
	
	public RefundStatisticList(){}
	public RefundStatisticList(JSONObject json) {
		try {
			// Steps run in order, so if a getter throws, the lists already read are kept while
			// later fields keep their defaults, e.g. sumAmount 0 and dateType -1.
			lists = convertToArrayList(json, "data");
			chartLists = convertToChartArrayList(json, "line_data");
			sumAmount = getDouble(json, "sum_amount");
			String tempDateType=getString(json, "data_type");
			dateType=getDateType(tempDateType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Linear search of RoleAndPeriod.PERIODS by string equality; returns the first matching index,
	 * e.g. 2 when the value equals PERIODS[2], or -1 when none matches.
	 */
	private int getDateType(String dateType){
		int index=-1;
		for(int i=0;i<RoleAndPeriod.PERIODS.length;i++){
			if(dateType.equals(RoleAndPeriod.PERIODS[i])){
				index=i;
				break;
			}
		}
		return index;
	}
	
	private ArrayList<StatisicItemBean> convertToArrayList(JSONObject json,String name){
		ArrayList<StatisicItemBean> lists=new ArrayList<StatisicItemBean>();
		// A missing key, a null value or an empty array all yield an empty list rather than null;
		// null entries within the array are skipped.
		if(json.containsKey(name)&&json.get(name)!=null){
			if(json.getJSONArray(name).size()>0){
				JSONArray jsonArr=json.getJSONArray(name);
				for(int i=0;i<jsonArr.size();i++){
					JSONObject jobject=jsonArr.getJSONObject(i);
					StatisicItemBean bean=null;
					if(jobject!=null){
						bean=new StatisicItemBean(jobject);
					}
					if(bean!=null){
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}
	
	/**
	 * Same walk as convertToArrayList, but it builds ChartRefundBean entries for the chart.
	 */
	private ArrayList<ChartRefundBean> convertToChartArrayList(JSONObject json,String name){
		ArrayList<ChartRefundBean> lists=new ArrayList<ChartRefundBean>();
		if(json.containsKey(name)&&json.get(name)!=null){
			if(json.getJSONArray(name).size()>0){
				JSONArray jsonArr=json.getJSONArray(name);
				for(int i=0;i<jsonArr.size();i++){
					JSONObject jobject=jsonArr.getJSONObject(i);
					ChartRefundBean bean=null;
					if(jobject!=null){
						bean=new ChartRefundBean(jobject);
					}
					if(bean!=null){
						lists.add(bean);
					}
				}
			}
		}
		return lists;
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
	public ArrayList<ChartRefundBean> getChartLists() {
		return chartLists;
	}
	public void setChartLists(ArrayList<ChartRefundBean> chartLists) {
		this.chartLists = chartLists;
	}

	
	/**
	 * Refills the dates field with one label per chart point, formatted for the given dateType,
	 * and returns that same list.
	 */
	public ArrayList<String> getDates(int dateType) {
		// Clearing the field rather than making a new list means every list returned earlier is
		// refilled too.
		dates.clear();
		for(ChartRefundBean data:chartLists){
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

	public RefundStatisticList(Parcel in){
		// readList appends into an existing list, so both lists are created before reading.
		lists=new ArrayList<StatisicItemBean>();
		chartLists=new ArrayList<ChartRefundBean>();
		in.readList(lists, StatisicItemBean.class.getClassLoader());
		in.readList(chartLists, ChartRefundBean.class.getClassLoader());
		sumAmount=in.readDouble();
		dateType=in.readInt();
	}
	
	public static final Parcelable.Creator<RefundStatisticList> CREATOR = new Parcelable.Creator<RefundStatisticList>()
	  {  
	      @Override
	      public RefundStatisticList[] newArray(int size) {  
	          return new RefundStatisticList[size];  
	      }  
	          
	      @Override
	      public RefundStatisticList createFromParcel(Parcel in) {  
	          return new RefundStatisticList(in);  
	      }  
	  };  
}
