/*
 * Extends the jobs2 MacroPowerFlowJob as a JobDefinition; generateProxy makes a new instance, and
 * getRawDataBufferObject returns JobFactory.INSTANCE's macro powerflow object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class MacroPowerflowJob extends com.dravera.ie.mpnoz.io.jobs2.MacroPowerFlowJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new MacroPowerflowJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMacroPowerflowJobObject();
	}
}
