/*
 * Wraps RhsMbxInputsJob as a ProxyJob: generateProxy returns a new ReadMBXRHSInputsJob, and
 * JobFactory supplies the buffer job.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.RhsMbxInputsJob;

public class ReadMBXRHSInputsJob extends RhsMbxInputsJob  implements ProxyJob{

    @Override
    public DriverJob generateProxy() {
        return new ReadMBXRHSInputsJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadMBX_RHSInputsJobTObject();
    }
}
