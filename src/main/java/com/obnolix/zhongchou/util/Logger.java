/*
 * Call sites pass a tag and a varargs message array, as ActivityStack does with an empty Object
 * array.
 */
package com.obnolix.zhongchou.util;

/**
 * Logging facade; every method is a no-op.
 */
public class Logger {

	public static void logInfo(Object cls, Object... msg) {
	}

	public static void logDebug(Object cls, Object... msg) {
	}

	public static void logWarn(Object cls, Object... msg) {
	}

	public static void logError(Object cls, Object... msg) {
	}

	public static void logException(Object cls, Object msg, Throwable ex) {
	}
}
