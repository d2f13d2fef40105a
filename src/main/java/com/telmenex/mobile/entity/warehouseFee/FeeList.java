/*
 * Holds one page of storage-fee entries and a flag telling whether more pages exist. It is built
 * from a JSON object's "has_more" and "data" keys, where each non-null array element becomes a
 * FeeBean. The list and flag are passed through a Parcel as a list followed by an int, and the
 * Parcel constructor must read them back in that order. Two static builders return fixed sample
 * lists in the same shape.
 */
package com.telmenex.mobile.entity.warehouseFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;

import java.util.ArrayList;

import org.json.JSONException;

public class FeeList extends BaseJsonBean implements Parcelable {

    private ArrayList<FeeBean> lists;

    private boolean hasMore;

    /**
     * has_more is read first. If it throws a JSONException, lists stays null rather than empty,
     * and the exception is only printed.
     */
    public FeeList(JSONObject jobject) {
	try {
	    // The flag is true only when has_more is exactly 1.
	    this.hasMore = getInt(jobject, "has_more") == 1;
	    this.lists = convertToArrayList(jobject, "data");
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Always returns a new list and never null. The list is empty when the key is absent, maps to
     * null, or holds an empty array. Null elements are skipped, so a data array of [obj, null,
     * obj] gives two beans.
     */
    private ArrayList<FeeBean> convertToArrayList(JSONObject jobject, String key) {
	ArrayList<FeeBean> lists = new ArrayList<FeeBean>();
	if (jobject.containsKey(key) && jobject.get(key) != null) {
	    if (jobject.getJSONArray(key).size() > 0) {
		JSONArray jsonArr = jobject.getJSONArray(key);
		FeeBean bean = null;
		for (int i = 0; i < jsonArr.size(); i++) {
		    JSONObject jo = jsonArr.getJSONObject(i);
		    bean = (jo != null) ? new FeeBean(jo) : null;
		    if (bean != null) {
			lists.add(bean);
		    }
		}
	    }
	}
	return lists;
    }

    public ArrayList<FeeBean> getLists() {
	return lists;
    }

    public void setLists(ArrayList<FeeBean> lists) {
	this.lists = lists;
    }

    public boolean isHasMore() {
	return hasMore;
    }

    public void setHasMore(boolean hasMore) {
	this.hasMore = hasMore;
    }

    public FeeList() {

    }

    @Override
    public int describeContents() {
	return 0;
    }

    public static final Parcelable.Creator<FeeList> CREATOR = new Creator<FeeList>() {
	@Override
	public FeeList[] newArray(int size) {
	    return new FeeList[size];
	}

	@Override
	public FeeList createFromParcel(Parcel in) {
	    return new FeeList(in);
	}
    };

    /**
     * The list is written before the flag, matching the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
	dest.writeList(lists);
	dest.writeInt(hasMore ? 1 : 0);

    }

    /**
     * readList appends into the list it is given, so an empty list is created first. FeeBean's
     * class loader is passed so the elements can be rebuilt as FeeBean.
     */
    public FeeList(Parcel in) {
	this.lists = new ArrayList<FeeBean>();
	in.readList(lists, FeeBean.class.getClassLoader());
	this.hasMore = in.readInt() == 1;
    }

    /**
     * Six fixed entries covering the statuses Unpaid (twice), Changed, Paided, Checking and
     * Billed. Only the first has both booleans true. hasMore is never set, so it stays false.
     */
    public static FeeList getTestData() {
	FeeList bean = new FeeList();
	ArrayList<FeeBean> lists = new ArrayList<FeeBean>();
	lists.add(new FeeBean("GHZX16042102339", "示例仓储甲号库", "2014-05-05 14:07", 2720.1, 3.478, WarehouseFeeStatus.Unpaid.getId(),
		"买家", true, true));
	lists.add(new FeeBean("GHZX16042102340", "示例仓储甲号库", "2014-05-05 14:08", 2720.1, 3.478, WarehouseFeeStatus.Changed.getId(),
		"卖家", false, true));
	lists.add(new FeeBean("GHZX16042102341", "示例仓储甲号库", "2014-05-05 14:09", 2720.1, 3.478, WarehouseFeeStatus.Paided.getId(),
		"买家", false, false));
	lists.add(new FeeBean("GHZX16042102342", "示例仓储甲号库", "2014-05-05 14:10", 2720.1, 3.478, WarehouseFeeStatus.Checking.getId(),
		"买家", false, false));
	lists.add(new FeeBean("GHZX16042102343", "示例仓储甲号库", "2014-05-05 14:11", 2720.1, 3.478, WarehouseFeeStatus.Billed.getId(),
		"买家", false, false));
	lists.add(new FeeBean("GHZX16042102344", "示例仓储甲号库", "2014-05-05 14:12", 2720.1, 3.478, WarehouseFeeStatus.Unpaid.getId(),
		"买家", false, true));
	bean.setLists(lists);
	return bean;
    }

    /**
     * The same six codes and values, but every entry has status Unpaid and a last boolean of true.
     * Only the first entry has its other boolean true, and hasMore stays false.
     */
    public static FeeList getTestUnpaidData() {
	FeeList bean = new FeeList();
	ArrayList<FeeBean> lists = new ArrayList<FeeBean>();
	lists.add(new FeeBean("GHZX16042102339", "示例仓储甲号库", "2014-05-05 14:07", 2720.1, 3.478, WarehouseFeeStatus.Unpaid.getId(),
		"买家", true, true));
	lists.add(new FeeBean("GHZX16042102340", "示例仓储甲号库", "2014-05-05 14:08", 2720.1, 3.478, WarehouseFeeStatus.Unpaid.getId(),
		"卖家", false, true));
	lists.add(new FeeBean("GHZX16042102341", "示例仓储甲号库", "2014-05-05 14:09", 2720.1, 3.478, WarehouseFeeStatus.Unpaid.getId(),
		"买家", false, true));
	lists.add(new FeeBean("GHZX16042102342", "示例仓储甲号库", "2014-05-05 14:10", 2720.1, 3.478, WarehouseFeeStatus.Unpaid.getId(),
		"买家", false, true));
	lists.add(new FeeBean("GHZX16042102343", "示例仓储甲号库", "2014-05-05 14:11", 2720.1, 3.478, WarehouseFeeStatus.Unpaid.getId(),
		"买家", false, true));
	lists.add(new FeeBean("GHZX16042102344", "示例仓储甲号库", "2014-05-05 14:12", 2720.1, 3.478, WarehouseFeeStatus.Unpaid.getId(),
		"买家", false, true));
	bean.setLists(lists);
	return bean;
    }

}
