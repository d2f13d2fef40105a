/*
 * Filters android.util.Log calls by the log level set on the application instance, reading that
 * level again on every check.
 */
package com.telmenex.mobile.framework.utility;

import android.util.Log;

import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.LogLevel;

public class AppLogger {
	private static LogLevel currentLevel = LogLevel.Null;

	private static LogLevel loadLogLevel() {
		// Reading the level each time makes changes to the application's logLevel apply at once.
		// Null is treated as Disable.
		currentLevel = SHGTApplication.getInstance().logLevel;
		if(currentLevel == LogLevel.Null){
			currentLevel = LogLevel.Disable;
		}

		return currentLevel;
	}

	private static boolean isLoggable(LogLevel level) {
		boolean isloggable = false;

		if ((loadLogLevel() == LogLevel.Disable) || (loadLogLevel() == LogLevel.Null)) {
			isloggable = false;
		} else if (loadLogLevel().getId() <= level.getId()) {
			isloggable = true;
		}

		return isloggable;
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (isLoggable(LogLevel.Debug))
			Log.d(tag, msg, tr);
	}

	public static void debug(String tag, String msg) {
		if (isLoggable(LogLevel.Debug))
			Log.d(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (isLoggable(LogLevel.Error))
			Log.e(tag, msg, tr);
	}

	public static void error(String tag, String msg) {
		if (isLoggable(LogLevel.Error))
			Log.e(tag, msg);
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		// Verbose output is filtered by the Info level.
		if (isLoggable(LogLevel.Info))
			Log.v(tag, msg, tr);
	}

	public static void verbose(String tag, String msg) {
		if (isLoggable(LogLevel.Info))
			Log.v(tag, msg);
	}
}
