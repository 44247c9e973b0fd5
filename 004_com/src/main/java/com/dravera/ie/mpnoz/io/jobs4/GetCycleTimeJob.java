/*
 * Reads the cycle time with a function code 23 telegram job and returns it from the four bytes at
 * the start of the reply.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode23Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GetCycleTimeJob extends BaseJob
{
    private static final Logger LOG = LoggerFactory.getLogger( GetCycleTimeJob.class );

    /**
     * Start of the cycle time within returnData.
     */
    private static int OFFSET = 0;

    @Override
    public Job generateEngine()
    {
        LOG.trace( "Generating MPNOZMB1GetCycleTimeEngine for {}", this.getClass().getSimpleName() );
        return FunctionCode23Job.runJob( this );
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        LOG.trace( "copy cycle time for {}", this.getClass().getSimpleName() );
        JobFactory.INSTANCE.setMB1CycleTimeData( this, isTransient );
    }


    @Override
    public int getDataLengthForJob()
    {
        return 34;
    }


    /**
     * Needs at least OFFSET + 4 bytes in returnData; otherwise ByteBuffer.wrap throws
     * IndexOutOfBoundsException.
     */
    public long getCycleTime()
    {
        // cycle time from the four bytes at OFFSET
        int bufferCycleTime = ByteBuffer.wrap( returnData, OFFSET, 4 ).getInt();
        // The ByteBuffer value is big-endian and is only logged. The returned value comes from
        // ByteConverter applied to the same four bytes.
        LOG.debug( "Buffer cycle time = {}", bufferCycleTime );
        return ByteConverter.bytesToLong( new byte[] { returnData[OFFSET], returnData[OFFSET + 1], returnData[OFFSET + 2], returnData[OFFSET + 3] } );
    }
    
    
    @Override
    public boolean isAPowerFlowJob()
    {
        return true;
    }

}
