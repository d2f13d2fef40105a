package com.telmenex.mobile.entity.product;

/**
 * One row of the local price-negotiation (议价) chat history (table chatHistory, YjChatDao):
 * the price the user sent (contents), its status (-99, 1, 2), the reply text (desc) and the
 * "yyyy-MM-dd HH:mm:ss" create and update dates.
 */
public class YJChat {

	private int id;
	private String userName;
	private String packIds;
	private String content;
	private int status;
	private String desc;
	private String createDate;
	private String updateDate;

	public YJChat(int id, String userName, String packIds, String content, int status, String desc,
			String createDate, String updateDate) {
		this.id = id;
		this.userName = userName;
		this.packIds = packIds;
		this.content = content;
		this.status = status;
		this.desc = desc;
		this.createDate = createDate;
		this.updateDate = updateDate;
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}
}
