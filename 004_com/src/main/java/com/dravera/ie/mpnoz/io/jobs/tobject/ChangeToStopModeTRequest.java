/*
 * Plugs the stop-mode change job into the proxy mechanism: each generateProxy call creates a new
 * instance, while the raw data buffer object is fetched from JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.ChangeToStopModeJob;

/**
 * The status job that changes an MB1 device to stop mode.
 */
public class ChangeToStopModeTRequest extends ChangeToStopModeJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new ChangeToStopModeTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZChangeToStopModeJobTObject();
	}
}
