/*
 * Describes one menu entry: a drawable resource id, a label and a count, all changeable through
 * setters. Four static factories each build a new list of fixed entries with counts starting at
 * zero: five for getBuyerMenus, five for getSellerMenus, six for getToolsMenus and two for
 * getOtherMenus. An entry can be sent through a Parcel. writeToParcel and the Parcel constructor
 * reached through CREATOR handle the three fields in the same order: int, String, int.
 */
package com.telmenex.mobile.entity.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmenex.mobile.R;

import java.util.ArrayList;

public class MineMenuItem implements Parcelable {
	
	/**
	 * Holds an R.drawable resource id in every entry the factories build.
	 */
	private int resouceId;
	private String name;
	/**
	 * Starts at zero in every factory-built entry. After construction, setCount is the only way to
	 * change it.
	 */
	private int count;
	
	public MineMenuItem(int resouceId, String name, int count) {
		super();
		this.resouceId = resouceId;
		this.name = name;
		this.count = count;
	}
	
	public int getResouceId() {
		return resouceId;
	}
	public void setResouceId(int resouceId) {
		this.resouceId = resouceId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here is the wire format: resouceId, name, count. Reordering these writes
	 * without changing the Parcel constructor would read values into the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.resouceId); 
		dest.writeString(this.name); 
		dest.writeInt(this.count); 
	}
	
	public static final Parcelable.Creator<MineMenuItem> CREATOR = new Creator<MineMenuItem>() {  
        @Override  
       public MineMenuItem[] newArray(int size) {  
           return new MineMenuItem[size];  
      }  
        
      @Override  
      public MineMenuItem createFromParcel(Parcel in) {  
          return new MineMenuItem(in);  
      }  
    };  
    
    /**
     * Reads in the order writeToParcel wrote. name comes back null if it was written as null.
     */
    public MineMenuItem(Parcel in) {  
    	this.resouceId = in.readInt();          
    	this.name = in.readString();  
        this.count = in.readInt();  
      
    }
    
    /**
     * List order is the order of the add calls below. Each call returns new MineMenuItem objects,
     * so setting counts on one result leaves later calls at zero.
     */
    public static ArrayList<MineMenuItem> getBuyerMenus()
    {
    	ArrayList<MineMenuItem> lists = new ArrayList<MineMenuItem>();
    	
    	MineMenuItem item1= new MineMenuItem(R.drawable.mb_daifukuan,"待付款",0);
    	lists.add(item1);
    	
    	MineMenuItem item2= new MineMenuItem(R.drawable.mb_daitihuo,"待提货",0);
    	lists.add(item2);
    	
    	MineMenuItem item3= new MineMenuItem(R.drawable.mb_maijiacangfei,"买家仓费",0);
    	lists.add(item3);
    	
    	MineMenuItem item4= new MineMenuItem(R.drawable.mb_daishoupiao,"待开票",0);
    	lists.add(item4);
    	
    	MineMenuItem item5= new MineMenuItem(R.drawable.mb_yiyi,"异议中",0);
    	lists.add(item5);
    	
    	return lists;
    }
    
    public static ArrayList<MineMenuItem> getSellerMenus()
    {
    	ArrayList<MineMenuItem> lists = new ArrayList<MineMenuItem>();
    	
    	MineMenuItem item1= new MineMenuItem(R.drawable.ms_daishengxiao,"待生效",0);
    	lists.add(item1);
    	
    	MineMenuItem item2= new MineMenuItem(R.drawable.ms_daishoukuan,"待回款",0);
    	lists.add(item2);
    	
    	MineMenuItem item3= new MineMenuItem(R.drawable.ms_maijiascangfei,"卖家仓费",0);
    	lists.add(item3);
    	
    	MineMenuItem item4= new MineMenuItem(R.drawable.ms_qiankaipiao,"待交票",0);
    	lists.add(item4);
    	
    	MineMenuItem item5= new MineMenuItem(R.drawable.ms_yyidaichuli,"异议管理",0);
    	lists.add(item5);
    	
    	return lists;
    }
    
    public static ArrayList<MineMenuItem> getToolsMenus()
    {
    	ArrayList<MineMenuItem> lists = new ArrayList<MineMenuItem>();
    	
    	MineMenuItem item1= new MineMenuItem(R.drawable.mt_caigoudingdan,"采购订单",0);
    	lists.add(item1);
    	
    	MineMenuItem item2= new MineMenuItem(R.drawable.mt_xiaoshoudingdan,"销售订单",0);
    	lists.add(item2);
    	
    	MineMenuItem item3= new MineMenuItem(R.drawable.mt_tihuojihua,"提货计划",0);
    	lists.add(item3);
    	
    	MineMenuItem item4= new MineMenuItem(R.drawable.mt_wodetidan,"我的提单",0);
    	lists.add(item4);
    	
    	MineMenuItem item5= new MineMenuItem(R.drawable.mt_weiyuejiedong,"违约解冻",0);
    	lists.add(item5);
    	
    	MineMenuItem item6= new MineMenuItem(R.drawable.icon_jiagongdingdan,"加工订单",0);
    	lists.add(item6);
    	
    	return lists;
    }
    /**
     * Returns only two entries, while the other factories return five or six.
     */
    public static ArrayList<MineMenuItem> getOtherMenus()
    {
    	ArrayList<MineMenuItem> lists = new ArrayList<MineMenuItem>();
    	
    	MineMenuItem item1= new MineMenuItem(R.drawable.mo_yijianfankui,"意见反馈",0);
    	lists.add(item1);
    	
    	MineMenuItem item2= new MineMenuItem(R.drawable.mo_fenxaing,"分享",0);
    	lists.add(item2);
    	
    	return lists;
    }
}
