/*
 * Subclasses the jobs2 FormatMemoryCardJob as a JobDefinition: generateProxy returns a new
 * instance, and getRawDataBufferObject returns the format-card object from JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class FormatMemoryCardJob extends com.dravera.ie.mpnoz.io.jobs2.FormatMemoryCardJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new FormatMemoryCardJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZFormatMemoryCardJobPObject();
	}
}
