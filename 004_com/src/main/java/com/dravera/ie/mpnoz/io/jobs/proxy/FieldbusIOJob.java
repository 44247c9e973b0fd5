/*
 * Extends the jobs2 FieldbusIOJob as a JobDefinition; the explicit constructor only calls super,
 * generateProxy returns a new instance, and getRawDataBufferObject fetches JobFactory.INSTANCE's
 * fieldbus object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class FieldbusIOJob extends com.dravera.ie.mpnoz.io.jobs2.FieldbusIOJob implements JobDefinition{
	
	
	public FieldbusIOJob() {
		super();
	}
	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZFieldbusIOJobPObject();
	}
	@Override
	public DriverJob generateProxy() {
		return new FieldbusIOJob();
	}
}
