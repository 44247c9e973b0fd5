/*
 * Adds JobDefinition to the jobs2 ReadTableJob; generateProxy returns a new instance, and
 * getRawDataBufferObject returns JobFactory.INSTANCE's read table object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ReadTableJob extends com.dravera.ie.mpnoz.io.jobs2.ReadTableJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ReadTableJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadTableJobPObject();
	}
}
