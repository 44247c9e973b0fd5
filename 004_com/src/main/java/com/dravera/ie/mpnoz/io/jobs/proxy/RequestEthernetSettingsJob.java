/*
 * Extends EthernetSettingsJob as a JobDefinition named RequestEthernetSettingsJob; generateProxy
 * returns a new instance, and getRawDataBufferObject returns the matching request object from
 * JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.EthernetSettingsJob;

public class RequestEthernetSettingsJob extends EthernetSettingsJob implements JobDefinition{

	@Override
	public DriverJob generateProxy() {
		return new RequestEthernetSettingsJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZRequestEthernetSettingsJobPObject();
	}
}
