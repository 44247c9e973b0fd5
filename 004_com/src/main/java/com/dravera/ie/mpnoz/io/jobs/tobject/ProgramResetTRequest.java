/*
 * Exposes the program reset job as a ProxyJob; generateProxy creates a separate instance on each
 * call, and getRawDataBufferObject delegates to the JobFactory singleton for the buffer object.
 */
package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.ProgramResetJob;

/**
 * The status job that resets the program of an MB1 device.
 */
public class ProgramResetTRequest extends ProgramResetJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new ProgramResetTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZProgramResetJobTObject();
	}
}
