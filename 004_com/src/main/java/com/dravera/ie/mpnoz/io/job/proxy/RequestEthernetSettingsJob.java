package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.EthernetSettingsJob;

/**
 * The Class is used to request the Ethernet settings of the MPNOZ device.
 */
public class RequestEthernetSettingsJob extends EthernetSettingsJob implements ProxyJob
{

    @Override
    public DriverJob generateProxy() {
        return new RequestEthernetSettingsJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        // RequestEthernetSettingsJobAlt uses this same buffer object, with
        // EthernetConfigurationJob as its base.
        return JobFactory.INSTANCE.getMPNOZRequestEthernetSettingsJobTObject();
    }
}
