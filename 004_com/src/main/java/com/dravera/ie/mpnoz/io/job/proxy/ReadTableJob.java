package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

/**
 * This Class is used to read the Table of the MPNOZ device.
 *
 */
public class ReadTableJob extends com.dravera.ie.mpnoz.io.jobs2.ReadTableJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
        // Resolves to this proxy class, not the driver ReadTableJob of the same simple name.
        return new ReadTableJob();
	}

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadTableJobTObject();
    }

}
