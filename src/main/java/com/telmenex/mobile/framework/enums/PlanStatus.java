/*
 * Two-state plan status enum; fromId maps 2 to Done and every other id, listed or not, to Undo.
 */
package com.telmenex.mobile.framework.enums;

public enum PlanStatus {
	Undo(1, "未排提货计划"),
	Done(2, "已排提货计划");

	private int id;
	private String name;

	private PlanStatus(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public static PlanStatus fromId(int id) {
		for (PlanStatus status : PlanStatus.values()) {
			if (status.getId() == id)
				return status;
		}

		return Undo;
	}
}
