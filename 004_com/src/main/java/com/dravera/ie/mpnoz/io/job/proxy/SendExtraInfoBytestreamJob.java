/*
 * Wraps ExtraInformationSendJob as a ProxyJob: generateProxy returns a new
 * SendExtraInfoBytestreamJob, and the buffer job comes from the JobFactory singleton.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ExtraInformationSendJob;

public class SendExtraInfoBytestreamJob extends ExtraInformationSendJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new SendExtraInfoBytestreamJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZSendExtraInformationBytestreamJobTObject();
	}
}
