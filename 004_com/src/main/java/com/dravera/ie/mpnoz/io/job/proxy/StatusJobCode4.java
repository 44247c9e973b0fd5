package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.StatusJobExtended;
import com.dravera.ie.mpnoz.io.jobs2.DeviceStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

/**
 * This Class should be used as a wrapper if you require the Status of the device ( Code 4 ) .
 * Its proxy is a {@link StatusJobExtended}.
 */
public class StatusJobCode4 extends DeviceStatusJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Unlike most proxy jobs, this returns a different class rather than a new instance of
        // this one.
        return new StatusJobExtended();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        // Code 4 is used here, while StatusJobCode3 requests code 3.
        return JobFactory.INSTANCE.getMPNOZStatusJobTObject(0x04);
    }

}
