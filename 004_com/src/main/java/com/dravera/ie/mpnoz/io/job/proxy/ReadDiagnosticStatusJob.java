/*
 * Proxy for a diagnostic status read, where the inherited _diagnosticStatusNumber selects the
 * buffer job that JobFactory returns.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ReadDiagnosticStatusJob extends com.dravera.ie.mpnoz.io.jobs2.ReadDiagnosticStatusJob implements ProxyJob {



    @Override
    public DriverJob generateProxy() {
        // Passes the same status number on, so the proxy reads the same diagnostic status as this
        // job.
        return new ReadDiagnosticStatusJob(_diagnosticStatusNumber);
    }

    public ReadDiagnosticStatusJob(byte diagnosticStatusNumber){
        super(diagnosticStatusNumber);
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadDiagnosticStatusTObject(_diagnosticStatusNumber);
    }

}
