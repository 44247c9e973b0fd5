/*
 * Extends EthernetConfigurationJob as a JobDefinition named GetEthernetConfigurationJob;
 * generateProxy returns a new instance of it, and getRawDataBufferObject returns the corresponding
 * object from JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.EthernetConfigurationJob;

public class GetEthernetConfigurationJob extends EthernetConfigurationJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new GetEthernetConfigurationJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZGetEthernetConfigurationJobPObject();
	}

}
