package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.FieldbusIOsJob;

/**
 * The request job that reads the fieldbus IOs of an MB1 device.
 */
public class FieldbusIOsPRequest extends FieldbusIOsJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new FieldbusIOsPRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetFieldbusIOsJobPObject();
	}
}
