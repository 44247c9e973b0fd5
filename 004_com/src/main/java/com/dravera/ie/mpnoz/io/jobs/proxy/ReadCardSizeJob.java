/*
 * Adds JobDefinition to the jobs2 ReadCardSizeJob; generateProxy returns a new instance, and
 * getRawDataBufferObject returns the card size object from JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ReadCardSizeJob extends com.dravera.ie.mpnoz.io.jobs2.ReadCardSizeJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ReadCardSizeJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadCardSizeJobPObject();
	}

}
