/*
 * Abstract job that sends a payload built from an EthernetConfigSubTable through
 * FunctionCode07Job. setDataToSendToJob assembles the payload and stores it through setDataToSend,
 * so it must run before generateEngine, which passes the stored field.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.google.common.primitives.Bytes;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs2.DataToSendJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode07Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.j.a.n.d.settings.EthernetConfigSubTable;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public abstract class EthernetConfigJob extends BaseJob implements DataToSendJob {

    protected byte[] theBytesToSend;

    @Override
    public Job generateEngine() {
        return FunctionCode07Job.runJob(this, theBytesToSend);
    }

    @Override
    public void copyIntoRawDataBuffer() {
        JobFactory.INSTANCE.setRequestEthernetConfigurationData(this, isTransient);
    }

    @Override
    public void setDataToSend(byte[] theBytesToSend) {
        this.theBytesToSend = theBytesToSend;
    }
    
    /**
     * From {@link DataToSendJob}.
     * 
     */
    @Override
    public byte[] setDataToSendToJob() {

        byte [] header = new byte[]{0, 0, 0, 0};
   
        // The sub-table is built on the table manager reached through the global middleware, its
        // project and main program, so all of these must be available at call time.
        EthernetConfigSubTable subTable = new EthernetConfigSubTable(MiddlewareHolder.getMiddleware().
                getProject().getMainProgram().getTableManager());
        byte [] trailer = new byte[]{0, 0, 0, 0, 0};
        byte [] commandPart = subTable.getEthernetConfigBS((short) 0);
   
       
        final byte[] totalRequestPayload = Bytes.concat(header, commandPart, trailer);
        
        // With assertions enabled the command part must be 23 bytes, since 4 + 23 + 5 = 32.
        assert (totalRequestPayload.length == 32);
        setDataToSend(totalRequestPayload);
        return totalRequestPayload;        
    }
}
