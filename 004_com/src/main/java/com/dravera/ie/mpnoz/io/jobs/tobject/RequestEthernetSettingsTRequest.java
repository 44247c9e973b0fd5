/*
 * Wraps the Ethernet configuration read job as a ProxyJob: generateProxy returns a new instance of
 * this class and the raw data buffer object comes from JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.EthernetConfigurationJob;

/**
 * The status job that reads the Ethernet configuration of an MB1 device.
 */
public class RequestEthernetSettingsTRequest extends EthernetConfigurationJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new RequestEthernetSettingsTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		// SendExtraInformationBytestreamTRequest calls this same factory getter, so changing it
		// affects both jobs.
		return JobFactory.INSTANCE.getMPNOZRequestEthernetConfigurationTObject();
	}
}
