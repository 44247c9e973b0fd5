/*
 * Makes the jobs2 ControlDiagLEDJob a JobDefinition: generateProxy returns a new instance, and
 * getRawDataBufferObject returns the factory's
 * getMPNOZControlDiagLEDOnEthernetBaseModuleJobPObject result, whose name differs from this class
 * name.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ControlDiagLEDJob extends com.dravera.ie.mpnoz.io.jobs2.ControlDiagLEDJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ControlDiagLEDJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZControlDiagLEDOnEthernetBaseModuleJobPObject();
	}
}
