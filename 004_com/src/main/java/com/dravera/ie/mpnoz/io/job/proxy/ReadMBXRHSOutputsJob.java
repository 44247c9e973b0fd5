package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.RhsMbxOutputsJob;

/**
 * This Class is used to read the outputs from the MBX Right hand Side module of the device .
 *
 */
public class ReadMBXRHSOutputsJob extends RhsMbxOutputsJob implements ProxyJob{

	@Override
	public DriverJob generateProxy() {
        // Returns a fresh instance each call, and no state from this job is passed to the proxy.
        return new ReadMBXRHSOutputsJob();
	}

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadMBX_RHSOutputsJobTObject();
    }
}
