/*
 * Enum of job results whose numbers match the RESULT_ constants in DriverJob; fromValue maps a
 * number back to its constant.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.util.Arrays;

/**
 * Enum of possible results of driver jobs
 */
public enum JobResult {
	SUCCESS(40), FAILURE(41), TERMINATED(42), INCOMPLETE(43), TIMED_OUT(44),
    NO_SUCH_PORT(50), PORT_IN_USE(51), TOO_MANY_LISTENERS(52), UNSUPPORTED_COMM_OPERATION(53),
    IOEXCEPTION(54), INEXECUTABLE(55), COMMAND_NOT_RECOGNISED(56);
	
	private int value;
	
	JobResult(int i) {
		value = i;
	}
	
	public int value() {
		return value;
	}
	
	public static JobResult fromValue(int value) {
		// Builds a map from number to constant on every call. The numbers are distinct, so
		// uniqueIndex accepts them. Example: 54 gives IOEXCEPTION, while 45 is absent and throws.
		JobResult result =  Maps.uniqueIndex(Arrays.asList(values()), new Function<JobResult, Integer>() {
			@Override
			public Integer apply(JobResult input) {
				return input.value();
			}
		}).get(value);
		
		if (result == null) {
			throw new IllegalArgumentException(String.format("%d is not a valid IDriverJob result, must be one of %s",
					value, Joiner.on(",").join(JobResult.values())));
		}
		
		return result;
	}
}
