/*
 * Extends TestDataJob as a JobDefinition named ReadTestDataJob; generateProxy returns a new
 * instance, and getRawDataBufferObject returns the test data object from JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.TestDataJob;

public class ReadTestDataJob extends TestDataJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ReadTestDataJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadTestDataJobPObject();
	}
	
}
