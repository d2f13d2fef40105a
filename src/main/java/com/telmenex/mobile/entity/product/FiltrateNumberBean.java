/*
 * Holds one min/max search range as two strings, filled from a fastjson object, from a Parcel, or
 * through setters. The JSON and Parcel constructors both set min before max, and writeToParcel
 * writes them in that same order, which the Parcel constructor relies on.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONType;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.io.Serializable;

import org.json.JSONException;

/**
 * The fastjson orders list puts min before max when fastjson serializes this bean.
 */
@JSONType(orders = { "min", "max" })
public class FiltrateNumberBean extends BaseJsonBean implements Parcelable, Serializable
{
	private String min = "";
	private String max = "";

	public FiltrateNumberBean()
	{
	}

	public FiltrateNumberBean(JSONObject jo)
	{
		try
		{
			// If a read throws, the exception is only printed and any field not yet assigned keeps
			// its "" default, so a failure on min leaves both bounds empty.
			this.min = getString(jo, "min");
			this.max = getString(jo, "max");

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 从 Parcel 反序列化
	 */
	public FiltrateNumberBean(Parcel in)
	{
		this.min = in.readString();
		this.max = in.readString();

	}

	@Override
	public String toString()
	{
		return "FiltrateNumberBean{min='" + min + "', max='" + max + "'}";
	}

	public String getMin()
	{
		return min;
	}

	public void setMin(String min)
	{
		this.min = min;
	}

	public String getMax()
	{
		return max;
	}

	public void setMax(String max)
	{
		this.max = max;
	}

	public static final Parcelable.Creator<FiltrateNumberBean> CREATOR = new Creator<FiltrateNumberBean>()
	{
		@Override
		public FiltrateNumberBean[] newArray(int size)
		{
			return new FiltrateNumberBean[size];
		}

		@Override
		public FiltrateNumberBean createFromParcel(Parcel in)
		{
			return new FiltrateNumberBean(in);
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(min);
		dest.writeString(max);

	}
}
