/*
 * Requests the Ethernet configuration with a function code 04 telegram job and parses the reply
 * into an EthernetConnection. getEthernetConfiguration strips the returned segments and drops two
 * leading bytes. It parses the rest only when the job result is 40 and returns null in every other
 * case.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.n.d.settings.EthernetConfigSubTable;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs2.EthernetConfigJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode04Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

import java.util.Arrays;

public abstract class EthernetConfigurationJob extends BaseJob implements EthernetConfigJob
{
    protected byte[] theBytesToSend;
    
    @Override
    public Job generateEngine()
    {
        return FunctionCode04Job.runJob( this );
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        JobFactory.INSTANCE.setRequestEthernetConfigurationData( this, isTransient );
    }


    @Override
    public int getDataLengthForJob()
    {
        return 32;
    }

    
    @Override
    public EthernetConnection getEthernetConfiguration()
    {
        byte[] fullBuffer = new byte[ getReturnedData().length];
        MpnozReader theReader = new MpnozReader();
        theReader.removeTwoBytesFromEachResponseSegment( fullBuffer, getReturnedData() );
        // Copying from index 2 needs at least two bytes in the buffer. With exactly two the copy
        // is empty and the method returns null.
        byte[] bufferCorrectLength = Arrays.copyOfRange( fullBuffer, 2, fullBuffer.length );    // strip the first two bytes
        EthernetConnection mpnozConfigurationOverEthernet = null;
        if( bufferCorrectLength.length > 0 )
        {
            // Any other result code leaves the configuration null even when data is present.
            if( getResult() == 40 )
            {
                // A fresh empty table manager is created on each call to back the sub-table that
                // does the parsing.
                ProgramTableManager theProgTable = ProgramTableManager.createEmpty();
                EthernetConfigSubTable theTable = new EthernetConfigSubTable( theProgTable );
                mpnozConfigurationOverEthernet = theTable.parseEthernetBytestream( bufferCorrectLength );
            }
        }
        return mpnozConfigurationOverEthernet;
    }

}
