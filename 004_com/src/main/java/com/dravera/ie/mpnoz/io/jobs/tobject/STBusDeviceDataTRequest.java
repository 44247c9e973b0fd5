package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.STBusDeviceJob;

/**
 * The status job that reads the ST bus device data of an MB1 device.
 */
public class STBusDeviceDataTRequest extends STBusDeviceJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new STBusDeviceDataTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetSTBusDeviceDataTObject();
	}
}
