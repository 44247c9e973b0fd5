/*
 * Extends the jobs2 ReadLhsInputsJob (different capitalisation) as a JobDefinition; the
 * constructor only calls super, and getRawDataBufferObject returns JobFactory.INSTANCE's LHS
 * inputs object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ReadLHSInputsJob extends com.dravera.ie.mpnoz.io.jobs2.ReadLhsInputsJob implements JobDefinition{
	
	
	public ReadLHSInputsJob() {
		super();
	}
	
	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadLHSInputsJobPObject();
	}

	@Override
	public DriverJob generateProxy() {
		return new ReadLHSInputsJob();
	}

}
