/*
 * Extends RhsMbxOutputsJob as a JobDefinition; its constructor only calls super, generateProxy
 * returns a new ReadMBXRHSOutputsJob, and getRawDataBufferObject returns
 * JobFactory.INSTANCE.getMPNOZReadMBX_RHSOutputsJobPObject().
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.RhsMbxOutputsJob;

public class ReadMBXRHSOutputsJob extends RhsMbxOutputsJob implements JobDefinition{
	public ReadMBXRHSOutputsJob() {
		super();
	}
	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadMBX_RHSOutputsJobPObject();
	}
	@Override
	public DriverJob generateProxy() {
		return new ReadMBXRHSOutputsJob();
	}

}
