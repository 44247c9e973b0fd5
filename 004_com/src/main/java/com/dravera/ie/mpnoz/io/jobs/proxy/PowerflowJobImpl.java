/*
 * Concrete subclass of the abstract PowerflowJob: it adds generateProxy, which returns a new
 * instance. Its getRawDataBufferObject repeats the parent's lookup of
 * JobFactory.INSTANCE.getMPNOZPowerflowJobObject.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class PowerflowJobImpl extends com.dravera.ie.mpnoz.io.jobs2.PowerflowJob implements JobDefinition{
	
	
	public PowerflowJobImpl() {
		super();
	}
	
	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZPowerflowJobObject();
	}

	@Override
	public DriverJob generateProxy() {
		return new PowerflowJobImpl();
	}
}
