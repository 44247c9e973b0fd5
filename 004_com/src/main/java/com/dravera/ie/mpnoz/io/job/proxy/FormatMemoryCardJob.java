package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

/**
 * The Class is used to format the memory card of the device.
 */
public class FormatMemoryCardJob extends com.dravera.ie.mpnoz.io.jobs2.FormatMemoryCardJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Resolves to this proxy class, not the driver FormatMemoryCardJob of the same simple
        // name.
        return new FormatMemoryCardJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZFormatMemoryCardJobTObject();
    }
}
