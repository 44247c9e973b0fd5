/*
 * Extends LhsOutputsJob as a JobDefinition named ReadLHSOutputsJob; the constructor only calls
 * super, generateProxy returns a new instance, and getRawDataBufferObject returns the factory's
 * LHS outputs object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.LhsOutputsJob;

public class ReadLHSOutputsJob extends LhsOutputsJob implements JobDefinition{
	
	
	public ReadLHSOutputsJob() {
		super();
	}
	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadLHSOutputsJobPObject();
	}
	@Override
	public DriverJob generateProxy() {
		return new ReadLHSOutputsJob();
	}
}
