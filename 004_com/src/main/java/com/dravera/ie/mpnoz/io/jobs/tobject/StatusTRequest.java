package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.ProgramCrcJob;

/**
 * The status job that reads the program information and CRC of an MB1 device.
 */
public class StatusTRequest extends ProgramCrcJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new StatusTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZStatusJobTObject(3);
	}
}
