/*
 * Stand-in for the hosting platform's error log: prints the stack trace.
 */
package com.dravera.pas.platform.core.utils;

public class ExceptionLogger {
	public static void logException(Throwable e) {
		e.printStackTrace();
	}
}
