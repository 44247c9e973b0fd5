/*
 * Extends ExtraInformationSendJob as a JobDefinition named SendExtraInformationBytestreamJob;
 * generateProxy returns a new instance, and getRawDataBufferObject returns the extra-information
 * bytestream object held by JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ExtraInformationSendJob;

public class SendExtraInformationBytestreamJob extends ExtraInformationSendJob implements JobDefinition{

	@Override
	public DriverJob generateProxy() {
		return new SendExtraInformationBytestreamJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZSendExtraInformationBytestreamJobPObject();
	}

}
