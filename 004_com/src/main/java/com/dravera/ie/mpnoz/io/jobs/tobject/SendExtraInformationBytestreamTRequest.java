package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.EthernetConfigJob;

/**
 * The status job that sends the Ethernet configuration bytestream to an MB1 device.
 */
public class SendExtraInformationBytestreamTRequest extends EthernetConfigJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new SendExtraInformationBytestreamTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZRequestEthernetConfigurationTObject();
	}
}
