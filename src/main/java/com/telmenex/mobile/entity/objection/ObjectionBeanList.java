/*
 * Wraps one page of objection records with the reply's message, status and has_more flag, and
 * splits the records into views by the display labels ObjectionBean returns.
 */
package com.telmenex.mobile.entity.objection;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 异议单
 * 
 */
public class ObjectionBeanList {
	// 分页相关
	private String message;
	private int status;
	@JSONField(name = "has_more")
	private int hasMore;
	private boolean isHasMore;
	// 数据集合
	private List<ObjectionBean> data;
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getHasMore() {
		return hasMore;
	}
	/**
	 * Derived from the int has_more: 0 gives false, any other value true.
	 */
	public boolean isHasMore() {
		if (hasMore==0) {
			return false;
		}else {
			return true;
		}
	}
	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.isHasMore = hasMore;
	}
	public List<ObjectionBean> getData() {
		return data;
	}
	public void setData(List<ObjectionBean> data) {
		this.data = data;
	}
	
	
	
	/**
	 * Each call builds a new list, in data order, of the items labelled awaiting acceptance,
	 * rejected or withdrawn; data must be set and every complaint status non-null.
	 */
	public List<ObjectionBean> getAcceptedList() {
		List<ObjectionBean> acceptedList = new ArrayList<ObjectionBean>();
		for(int i=0;i<getData().size();i++){
			String cmplaintStatus = getData().get(i).getComplaintStatus();
			//符合条件返回
			if(cmplaintStatus.equals("等待受理")||cmplaintStatus.equals("已驳回")||cmplaintStatus.equals("已撤诉")){
				acceptedList.add(getData().get(i));
			}
		}
		return acceptedList;
	}
	/**
	 * Withdrawn items appear here as well as in the accepted view.
	 */
	public List<ObjectionBean> getNegotiationList() {
		List<ObjectionBean> acceptedList = new ArrayList<ObjectionBean>();
		for(int i=0;i<getData().size();i++){
			String cmplaintStatus = getData().get(i).getComplaintStatus();
			//符合条件返回
			if(cmplaintStatus.equals("等待协商")||cmplaintStatus.equals("已撤诉")){
				acceptedList.add(getData().get(i));
			}
		}
		return acceptedList;
	}
	/**
	 * Selects by claim status instead, keeping items that are awaiting or have received a claim
	 * settlement.
	 */
	public List<ObjectionBean> getClaimsList() {
		List<ObjectionBean> acceptedList = new ArrayList<ObjectionBean>();
		for(int i=0;i<getData().size();i++){
			String reparationsStatus = getData().get(i).getReparationsStatus();
			//符合条件返回
			if(reparationsStatus.equals("等待理赔")||reparationsStatus.equals("已理赔")){
				acceptedList.add(getData().get(i));
			}
		}
		return acceptedList;
	}
}
