package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.GetCycleTimeJob;

/**
 * The request job that reads the cycle time of an MB1 device.
 */
public class CycleTimePRequest extends GetCycleTimeJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new CycleTimePRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetCycleTimeJobPObject();
	}
}
