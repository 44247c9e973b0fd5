/*
 * Wraps EthernetConfigurationJob as a ProxyJob whose buffer job is the one JobFactory also gives
 * RequestEthernetSettingsJob.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.EthernetConfigurationJob;

/**
 * Sends the same request as {@link RequestEthernetSettingsJob}.
 *
 */
public class RequestEthernetSettingsJobAlt extends EthernetConfigurationJob  implements ProxyJob
{

    @Override
    public DriverJob generateProxy() {
        return new RequestEthernetSettingsJobAlt();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        // This is the same factory call that RequestEthernetSettingsJob makes, so the two classes
        // differ in their jobs2 parent, not in the buffer job they request.
        return JobFactory.INSTANCE.getMPNOZRequestEthernetSettingsJobTObject();
    }

}
