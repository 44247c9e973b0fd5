/*
 * Wraps SendTableJob as a ProxyJob, and unlike the no-argument proxies it hands its outgoing bytes
 * on to the proxy it creates.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.SendTableJob;

/**
 * This Class is used to write data to the MPNOZ device.
 */
public class SendDataJob extends SendTableJob implements ProxyJob{

	@Override
	public DriverJob generateProxy() {
		SendTableJob retJob = new SendDataJob();
		// Passes this job's theBytesToSend to the new job's setReturnedData before the new job is
		// returned.
		retJob.setReturnedData(theBytesToSend);
		return retJob;
	}

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZSendDataJobTObject();
    }

}
