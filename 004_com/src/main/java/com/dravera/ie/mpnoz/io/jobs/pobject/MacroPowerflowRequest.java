package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.MacroPowerflowJob;

/**
 * The request job that reads the macro powerflow of an MB1 device.
 */
public class MacroPowerflowRequest extends MacroPowerflowJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new MacroPowerflowRequest();
	}
}
