/*
 * Log level enum with ids 0 to 3 and Disable at 999; fromId returns Null for any id not listed.
 */
package com.telmenex.mobile.framework.enums;

public enum LogLevel {
	Null(0),
	Info(1),
	Debug(2),
	Error(3),
	Disable(999);

	private int id;

	private LogLevel(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public static LogLevel fromId(int id) {
		for (LogLevel logLevel : LogLevel.values()) {
			if (logLevel.getId() == id) return logLevel;
		}

		return Null;
	}
}
