/*
 * Binds the start-mode change job to the proxy mechanism: generateProxy hands out a fresh instance
 * of this class, and the raw data buffer comes from the shared JobFactory singleton.
 */
package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.ChangeToStartModeJob;

/**
 * The status job that changes an MB1 device to start mode.
 */
public class ChangeToStartModeTRequest extends ChangeToStartModeJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new ChangeToStartModeTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZChangeToStartModeJobTObject();
	}
}
