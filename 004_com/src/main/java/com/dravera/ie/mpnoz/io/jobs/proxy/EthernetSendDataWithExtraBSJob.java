/*
 * Extends EthernetSendJob under a different name as a JobDefinition; generateProxy returns a new
 * EthernetSendDataWithExtraBSJob, and getRawDataBufferObject returns the matching
 * JobFactory.INSTANCE object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.EthernetSendJob;

public class EthernetSendDataWithExtraBSJob extends EthernetSendJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new EthernetSendDataWithExtraBSJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZEthernetSendDataWithExtraBSJobPObject();
	}
}
