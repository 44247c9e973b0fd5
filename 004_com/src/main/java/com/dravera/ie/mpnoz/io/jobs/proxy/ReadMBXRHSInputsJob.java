/*
 * Extends RhsMbxInputsJob as a JobDefinition; generateProxy returns a new ReadMBXRHSInputsJob, and
 * getRawDataBufferObject returns the factory's getMPNOZReadMBX_RHSInputsJobPObject result.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.RhsMbxInputsJob;

public class ReadMBXRHSInputsJob extends RhsMbxInputsJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ReadMBXRHSInputsJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadMBX_RHSInputsJobPObject();
	}

}
