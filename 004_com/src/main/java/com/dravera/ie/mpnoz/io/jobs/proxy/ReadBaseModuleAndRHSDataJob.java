/*
 * Extends ReadBaseModuleAndRhsJob as a JobDefinition; generateProxy returns a new instance, and
 * the protected getRawDataBufferObject returns the base-module-and-RHS object from
 * JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ReadBaseModuleAndRhsJob;

public class ReadBaseModuleAndRHSDataJob extends ReadBaseModuleAndRhsJob	implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ReadBaseModuleAndRHSDataJob();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadBaseModuleAndRHSDataJobPObject();
	}
}
