package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.STBusOutputsJob;

/**
 * The request job that reads the ST bus outputs of an MB1 device.
 */
public class STBusOutputsPRequest extends STBusOutputsJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new STBusOutputsPRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetSTBusOutputsPObject();
	}
}
