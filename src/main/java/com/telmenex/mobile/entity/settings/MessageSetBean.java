/*
 * Carries a user's message notification settings: four flags for order, payment, logistics and
 * system messages, plus a user id, an update time, three spare string fields and a boolean. The
 * JSON constructor reads them from the object under "data" and uses "1" for any flag that arrives
 * empty. Without that object it fills only the user id, taken from SHGTCookie, and sets every flag
 * to "1". writeToParcel and the Parcel constructor move the same ten fields in the same order.
 */
package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.SHGTCookie;

import org.json.JSONException;

public class MessageSetBean extends BaseJsonBean implements Parcelable {
    private String orderMsgFlag;
    private String payMsgFlag;
    private String logisticsMsgFlag;
    private String sysMsgFlag;
	private String userId;
	private String updateTime;
	private String preservend1;
	private String preservend4;
	private String preservend5;
	/**
	 * Read from the JSON key "transient" and written to parcels as a single byte, 1 for true and 0
	 * for false.
	 */
	private boolean transientFlag;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPreservend1() {
		return preservend1;
	}

	public void setPreservend1(String preservend1) {
		this.preservend1 = preservend1;
	}

	public String getPreservend4() {
		return preservend4;
	}

	public void setPreservend4(String preservend4) {
		this.preservend4 = preservend4;
	}

	public String getPreservend5() {
		return preservend5;
	}

	public void setPreservend5(String preservend5) {
		this.preservend5 = preservend5;
	}

	public boolean isTransientFlag() {
		return transientFlag;
	}

	public void setTransientFlag(boolean transientFlag) {
		this.transientFlag = transientFlag;
	}

	public String getOrderMsgFlag() {
        return orderMsgFlag;
    }

    public void setOrderMsgFlag(String orderMsgFlag) {
        this.orderMsgFlag = orderMsgFlag;
    }

    public String getPayMsgFlag() {
        return payMsgFlag;
    }

    public void setPayMsgFlag(String payMsgFlag) {
        this.payMsgFlag = payMsgFlag;
    }

    public String getLogisticsMsgFlag() {
        return logisticsMsgFlag;
    }

    public void setLogisticsMsgFlag(String logisticsMsgFlag) {
        this.logisticsMsgFlag = logisticsMsgFlag;
    }

    public String getSysMsgFlag() {
        return sysMsgFlag;
    }

    public void setSysMsgFlag(String sysMsgFlag) {
        this.sysMsgFlag = sysMsgFlag;
    }

	/**
	 * Lists every field; transientFlag appears under the short label "t".
	 */
	@Override
	public String toString() {
		return "MessageSetBean{" +
				"orderMsgFlag='" + orderMsgFlag + '\'' +
				", payMsgFlag='" + payMsgFlag + '\'' +
				", logisticsMsgFlag='" + logisticsMsgFlag + '\'' +
				", sysMsgFlag='" + sysMsgFlag + '\'' +
				", userId='" + userId + '\'' +
				", updateTime='" + updateTime + '\'' +
				", preservend1='" + preservend1 + '\'' +
				", preservend4='" + preservend4 + '\'' +
				", preservend5='" + preservend5 + '\'' +
				", t=" + transientFlag +
				'}';
	}

	public MessageSetBean(JSONObject json) {
        super();
        try {
			// A null response, or a missing or null "data" value, yields null here, which sends
			// control to the default branch below.
			JSONObject cJson = this.getCurrentJson(json, "data");
			if(cJson != null)
			{
				this.userId = getString(cJson, "userId");
				String app = getString(cJson, "orderMsgFlag");
				// An empty flag becomes "1", so a setting the server leaves blank reads as 1 and
				// not as an empty string; the same rule repeats for the other three flags.
				if(app.equals("")){
					app = "1";
				}
				this.orderMsgFlag = app;
				app = getString(cJson, "payMsgFlag");
				if(app.equals("")){
					app = "1";
				}
				this.payMsgFlag = app;
				app = getString(cJson, "logisticsMsgFlag");
				if(app.equals("")){
					app = "1";
				}
				this.logisticsMsgFlag = app;
				app = getString(cJson, "sysMsgFlag");
				if(app.equals("")){
					app = "1";
				}
				this.sysMsgFlag = app;
				this.updateTime = getString(cJson, "updateTime");
				this.preservend1 = getString(cJson, "preservend1");
				this.preservend4 = getString(cJson, "preservend4");
				this.preservend5 = getString(cJson, "preservend5");
				this.transientFlag = getBoolean(cJson, "transient");
			}else{
				// Formats through %s so whatever type getUserId returns becomes text; updateTime
				// and the spare fields stay null in this branch.
				userId = String.format("%s", SHGTCookie.getInstance().getUserId());
				orderMsgFlag = payMsgFlag = logisticsMsgFlag = sysMsgFlag = "1";
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the nested object only when json is non-null and the key holds a non-null value;
     * otherwise returns null.
     */
    private JSONObject getCurrentJson(JSONObject json, String name) {
        JSONObject jbject = null;
        if (json != null && json.containsKey(name) && json.get(name) != null && !json.get(name).equals(null)) {
			jbject = json.getJSONObject(name);
		}
        return jbject;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(orderMsgFlag);
		dest.writeString(payMsgFlag);
		dest.writeString(logisticsMsgFlag);
		dest.writeString(sysMsgFlag);
		dest.writeString(updateTime);
		dest.writeString(preservend1);
		dest.writeString(preservend4);
		dest.writeString(preservend5);
		// The Parcel constructor reads this back as true for any non-zero byte.
		dest.writeByte((byte) (transientFlag ? 1 : 0));
	}

	/**
	 * Must read in writeToParcel order: userId, the four flags, updateTime, the three spare
	 * fields, then the byte.
	 */
	public MessageSetBean(Parcel source){
		userId = source.readString();
		orderMsgFlag = source.readString();
		payMsgFlag = source.readString();
		logisticsMsgFlag = source.readString();
		sysMsgFlag = source.readString();
		updateTime = source.readString();
		preservend1 = source.readString();
		preservend4 = source.readString();
		preservend5 = source.readString();
		transientFlag = source.readByte() != 0;
	}
	public static final Parcelable.Creator<MessageSetBean> CREATOR = new Parcelable.Creator<MessageSetBean>(){

		@Override
		public MessageSetBean[] newArray(int size) {
			return new MessageSetBean[size];
		}

		@Override
		public MessageSetBean createFromParcel(Parcel source) {
			return new MessageSetBean(source);
		}
	};
}
