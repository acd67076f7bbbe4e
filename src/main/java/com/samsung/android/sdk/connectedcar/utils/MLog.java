/*
 * Filters Android log output by one process-wide level. Debug and verbose output is further
 * limited to builds whose type is "eng". Each level has a full method taking tag, message and
 * throwable that switches on the level. Shorter overloads fill in the default tag, and most d, e
 * and v overloads also prefix the message with the caller's class, method and line, read from the
 * thread's stack trace. The level is a single static field, so setOption changes filtering for
 * every later call on any thread.
 */
package com.samsung.android.sdk.connectedcar.utils;

import android.os.Build;
import android.util.Log;

/**
 * Utility class for logging debug information.
 */

public class MLog {

	/***
	 * log level Enum, Verbose / Debug / Info / Warning / error
	 */
	public enum LOG_LEVEL {
		/** log level verbose **/
		VERBOSE,
		/** log level debug **/
		DEBUG,
		/** log level info **/
		INFO,
		/** log level warning **/
		WARNING,
		/** log level error **/
		ERROR
	}

	private static final String TAG = "CONNECT_AUTO";
	// stack frame index of the code that called the logging method
	private static int CALL_DEPTH = 5;
	/**
	 * Starts at VERBOSE, so every level is logged until setOption raises the threshold.
	 */
	private static LOG_LEVEL option = LOG_LEVEL.VERBOSE;
	/**
	 * Read once when the class loads; when it is false, d and v never log, whatever option holds.
	 */
	private static boolean engMode = Build.TYPE.equals("eng");

	public static LOG_LEVEL getOption() {
		return option;
	}

	/**
	 * A null option makes the switch in each logging method throw NullPointerException on the next
	 * call.
	 */
	public static void setOption(final LOG_LEVEL option) {
		MLog.option = option;
	}

	public static void d(final String tag, final String msg,
			final Throwable tr) {
		if (engMode) {
			// Debug output passes only when option is VERBOSE or DEBUG; for example, with option
			// set to INFO it is dropped.
			switch (option) {
			case VERBOSE:
			case DEBUG:
				if (tr != null) {
					Log.d(tag, msg, tr);
				} else {
					Log.d(tag, msg);
				}
				break;
			case INFO:
			case WARNING:
			case ERROR:
			default:
				break;
			}
		}
	}

	public static void d(String message, final Throwable tr) {
		// The fixed CALL_DEPTH assumes getLogMsg is called directly inside the overload the app
		// called; adding another layer between them would report the wrong caller.
		d(TAG, getLogMsg(message), tr);
	}

	public static void d(final String tag, String message) {
		d(tag, getLogMsg(message), null);
	}

	public static void d(String message) {
		d(TAG, getLogMsg(message), null);
	}

	public static void e(final String tag, final String msg,
			final Throwable tr) {
		// Errors pass at every level and are not gated by engMode, so setOption cannot silence
		// them.
		switch (option) {
		case VERBOSE:
		case DEBUG:
		case INFO:
		case WARNING:
		case ERROR:
			if (tr != null) {
				Log.e(tag, msg, tr);
			} else {
				Log.e(tag, msg);
			}
			break;
		default:
			break;
		}
	}

	public static void e(String message, final Throwable tr) {
		e(TAG, getLogMsg(message), tr);
	}

	public static void e(final String tag, String message) {
		e(tag, getLogMsg(message), null);
	}

	public static void e(String message) {
		e(TAG, getLogMsg(message), null);
	}

	public static void e(final Throwable tr) {
		// Logs only the throwable, with an empty message and no caller prefix.
		e(TAG, "", tr);
	}

	public static void i(final String tag, final String msg, Throwable tr) {
		switch (option) {
		case VERBOSE:
		case DEBUG:
		case INFO:
			if (tr != null) {
				Log.i(tag, msg, tr);
			} else {
				Log.i(tag, msg);
			}
			break;
		case WARNING:
		case ERROR:
		default:
			break;
		}
	}

	public static void i(final String tag, final String msg) {
		i(tag, msg, null);
	}

	public static void i(final String message) {
		i(TAG, message, null);
	}

	public static void i(final String msg, final Throwable tr) {
		// Goes through the level check like the other i overloads.
		i(TAG, msg, tr);
	}

	public static void v(final String tag, final String msg,
			final Throwable tr) {
		if (engMode) {
			switch (option) {
			case VERBOSE:
				if (tr != null) {
					Log.v(tag, msg, tr);
				} else {
					Log.v(tag, msg);
				}
				break;
			case DEBUG:
			case INFO:
			case WARNING:
			case ERROR:
			default:
				break;
			}
		}
	}

	public static void v(final String tag, final String message) {
		v(tag, getLogMsg(message), null);
	}

	public static void v(final String message) {
		v(TAG, getLogMsg(message), null);
	}

	public static void v(final String message, Throwable tr) {
		v(TAG, getLogMsg(message), tr);
	}

	public static void w(final String tag, final String msg,
			final Throwable tr) {
		switch (option) {
		case VERBOSE:
		case DEBUG:
		case INFO:
		case WARNING:
			if (tr != null) {
				Log.w(tag, msg, tr);
			} else {
				Log.w(tag, msg);
			}
			break;
		case ERROR:
		default:
			break;
		}
	}

	public static void w(final String tag, final String msg) {
		w(tag, msg, null);
	}

	public static void w(final String message) {
		w(TAG, message, null);
	}

	public static void w(final String message, final Throwable tr) {
		w(TAG, message, tr);
	}

	private static String getLogMsg(final String message) {
		return "[" + getCallingClassName() + "]" + getCallingMethodName() + "("
				+ getCallingLine() + ") " + message;
	}

	private static String getLogMsg() {
		return "[" + getCallingClassName() + "]" + getCallingMethodName() + "("
				+ getCallingLine() + ")";
	}

	/**
	 * Keeps the text after the last '.'; a class name with no dot gives index 0 and is kept whole.
	 */
	private static String getCallingClassName() {
		return Thread
				.currentThread()
				.getStackTrace()[CALL_DEPTH]
				.getClassName()
				.substring(
						Thread.currentThread().getStackTrace()[CALL_DEPTH]
								.getClassName().lastIndexOf('.') + 1);
	}

	private static String getCallingMethodName() {
		return Thread.currentThread().getStackTrace()[CALL_DEPTH]
				.getMethodName();
	}

	private static int getCallingLine() {
		return Thread.currentThread().getStackTrace()[CALL_DEPTH]
				.getLineNumber();
	}
}
