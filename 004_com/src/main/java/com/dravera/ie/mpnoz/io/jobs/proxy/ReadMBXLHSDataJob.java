/*
 * Extends ModuleInfoJob as a JobDefinition; generateProxy returns a new ReadMBXLHSDataJob, and the
 * protected getRawDataBufferObject returns
 * JobFactory.INSTANCE.getMPNOZReadMBX_LHSDataJobPObject().
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ModuleInfoJob;

public class ReadMBXLHSDataJob extends ModuleInfoJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ReadMBXLHSDataJob();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadMBX_LHSDataJobPObject();
	}
}
