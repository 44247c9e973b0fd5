package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.GetConnectedDevicesJob;

/**
 * The request job that reads the devices connected to an MB1 device.
 */
public class ConnectedDevicesPRequest extends GetConnectedDevicesJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ConnectedDevicesPRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetConnectedDevicesJobPObject();
	}
}
