/*
 * Groups three size ranges for a product filter (thickness, width or diameter, and length), each a
 * FiltrateNumberBean, plus an int blur flag. A fastjson object fills them through the JSON
 * constructor, and a Parcel carries them between Android components. isSpecThick, isSpecWidth and
 * isSpecLength tell whether each range holds a usable bound. The Parcel constructor must read the
 * four values in the order writeToParcel writes them.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.io.Serializable;

import org.json.JSONException;

public class FiltrateSpecBean extends BaseJsonBean implements Parcelable, Serializable
{
	// 厚度
	private FiltrateNumberBean filtrateSpecThicknessBean = new FiltrateNumberBean();
	// 宽度/直径
	private FiltrateNumberBean filtrateSpecWidthBean = new FiltrateNumberBean();
	// 长度
	private FiltrateNumberBean filtrateSpecLengthBean = new FiltrateNumberBean();
	// 是否模糊搜索
	private int isBlur = 0;

	public FiltrateSpecBean()
	{
	}

	public FiltrateSpecBean(JSONObject jo)
	{
		try
		{
			// An absent key leaves the default empty range in place, but a key that is present
			// with a null value sets the field to null, which the isSpec checks guard against.
			if (jo.containsKey("width"))
			{
				JSONObject jsonObject = jo.getJSONObject("width");
				this.filtrateSpecWidthBean = (jsonObject == null ? null : new FiltrateNumberBean(jsonObject));
			}
			if (jo.containsKey("length"))
			{
				JSONObject jsonObjectlength = jo.getJSONObject("length");
				this.filtrateSpecLengthBean = (jsonObjectlength == null ? null
						: new FiltrateNumberBean(jsonObjectlength));

			}
			if (jo.containsKey("thickness"))
			{

				JSONObject jsonObjectthick = jo.getJSONObject("thickness");
				this.filtrateSpecThicknessBean = (jsonObjectthick == null ? null
						: new FiltrateNumberBean(jsonObjectthick));

			}

			// Ranges parsed above are kept even if reading is_blur throws; isBlur then stays 0.
			this.isBlur = getInt(jo, "is_blur");

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 从 Parcel 反序列化
	 */
	public FiltrateSpecBean(Parcel in)
	{
		// readParcelable gives null where writeToParcel wrote a null range, so null ranges survive
		// the round trip.
		this.filtrateSpecThicknessBean = in.readParcelable(FiltrateNumberBean.class.getClassLoader());
		this.filtrateSpecWidthBean = in.readParcelable(FiltrateNumberBean.class.getClassLoader());
		this.filtrateSpecLengthBean = in.readParcelable(FiltrateNumberBean.class.getClassLoader());
		this.isBlur = in.readInt();

	}

	/**
	 * 厚度/直径/长度是否已设置搜索范围
	 */

	public boolean isSpecThick()
	{
		// True only when the range exists, at least one bound is non-empty, and the bounds are not
		// both "0". For example, min "0" with max "" passes, min "0" with max "0" fails, and ""
		// with "" fails. isSpecLength and isSpecWidth repeat the same test on their own ranges.
		return getFiltrateSpecThicknessBean() != null
				&& ((!getFiltrateSpecThicknessBean().getMin().isEmpty()) || (!getFiltrateSpecThicknessBean().getMax()
						.isEmpty())) && (!(getFiltrateSpecThicknessBean().getMin().equals("0") && getFiltrateSpecThicknessBean()
				.getMax().equals("0")));

	}

	public boolean isSpecLength()
	{
		return getFiltrateSpecLengthBean() != null
				&& ((!getFiltrateSpecLengthBean().getMin().isEmpty()) || (!getFiltrateSpecLengthBean().getMax()
						.isEmpty())) && (!(getFiltrateSpecLengthBean().getMin().equals("0") && getFiltrateSpecLengthBean()
				.getMax().equals("0")));

	}

	public boolean isSpecWidth()
	{
		return getFiltrateSpecWidthBean() != null && ((!getFiltrateSpecWidthBean().getMin().isEmpty())
				|| (!getFiltrateSpecWidthBean().getMax().isEmpty()))
				&& (!(getFiltrateSpecWidthBean().getMin().equals("0") && getFiltrateSpecWidthBean().getMax()
						.equals("0")));

	}

	public FiltrateNumberBean getFiltrateSpecThicknessBean()
	{
		return filtrateSpecThicknessBean;
	}

	/**
	 * The setters return this so calls can be chained.
	 */
	public FiltrateSpecBean setFiltrateSpecThicknessBean(FiltrateNumberBean filtrateSpecThicknessBean)
	{
		this.filtrateSpecThicknessBean = filtrateSpecThicknessBean;
		return this;

	}

	public FiltrateNumberBean getFiltrateSpecWidthBean()
	{
		return filtrateSpecWidthBean;
	}

	public FiltrateSpecBean setFiltrateSpecWidthBean(FiltrateNumberBean filtrateSpecWidthBean)
	{
		this.filtrateSpecWidthBean = filtrateSpecWidthBean;
		return this;
	}

	public FiltrateNumberBean getFiltrateSpecLengthBean()
	{
		return filtrateSpecLengthBean;
	}

	public FiltrateSpecBean setFiltrateSpecLengthBean(FiltrateNumberBean filtrateSpecLengthBean)
	{
		this.filtrateSpecLengthBean = filtrateSpecLengthBean;
		return this;

	}

	public int getIsBlur()
	{
		return isBlur;
	}

	public FiltrateSpecBean setIsBlur(int isBlur)
	{
		this.isBlur = isBlur;
		return this;

	}

	public static final Parcelable.Creator<FiltrateSpecBean> CREATOR = new Creator<FiltrateSpecBean>()
	{
		@Override
		public FiltrateSpecBean[] newArray(int size)
		{
			return new FiltrateSpecBean[size];
		}

		@Override
		public FiltrateSpecBean createFromParcel(Parcel in)
		{
			return new FiltrateSpecBean(in);
		}
	};

	@Override
	public String toString()
	{
		return "FiltrateSpecBean{filtrateSpecThicknessBean=" + filtrateSpecThicknessBean
				+ ", filtrateSpecWidthBean=" + filtrateSpecWidthBean + ", filtrateSpecLengthBean="
				+ filtrateSpecLengthBean + ", isBlur=" + isBlur + "}";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order here must match the Parcel constructor: thickness, width, length, then isBlur.
		dest.writeParcelable(filtrateSpecThicknessBean, PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(filtrateSpecWidthBean, PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(filtrateSpecLengthBean, PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeInt(isBlur);
	}
}
