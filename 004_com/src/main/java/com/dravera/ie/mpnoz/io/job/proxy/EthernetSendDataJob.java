package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.EthernetSendJob;

/**
 * This Class is used to write data to the MPNOZ device through the Ethernet Interface.
 */
public class EthernetSendDataJob extends EthernetSendJob implements ProxyJob{

    @Override
    public DriverJob generateProxy() {
       // Unlike SendDataJob, the payload is not carried over to the new instance.
       return new EthernetSendDataJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        // Takes the WithExtraBS send-data buffer, while SendDataJob uses the plain send-data one.
        return JobFactory.INSTANCE.getMPNOZEthernetSendDataWithExtraBSJobTObject();
    }

}
