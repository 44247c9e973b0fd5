package com.dravera.ie.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Gives the stack trace of a throwable as text, for the log.
 */
public class StackTraceUtil {
	public static String getStackTrace(Throwable aThrowable) {
		StringWriter result = new StringWriter();
		aThrowable.printStackTrace(new PrintWriter(result));
		return result.toString();
	}
}
