/*
 * Reads ST flags with a function code 22 telegram job and lists each set bit of the first 32
 * returned bytes as a pair of 0xC0 and the bit index.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode22Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class STFlagsJob extends BaseJob
{

    @Override
    public Job generateEngine()
    {
        return FunctionCode22Job.runJob( this );
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        JobFactory.INSTANCE.setMB1STFlagsData( this, isTransient );
    }

    
    @Override
    public int getDataLengthForJob()
    {
        return 34;
    }


    /**
     * @return a array that look like this: [ C0, 02] -> C0 means flag index 0x02 of the ST devices.
     */
    public List<byte[]> getFlagsThatAreOn()
    {
        if( returnData == null )
        {
            return null;
        }
        // This check runs only with assertions enabled; the loop itself reads just 32 bytes.
        assert returnData.length == 34;
        List<byte[]> theList = new ArrayList<byte[]>();
        for( int byteId = 0; byteId < 32; byteId += 1 ) // cycle thru bytes. we need the bytes to check which bits are set
        {
            for( byte bitId = 0; bitId < 8; bitId++ )
            {
                if( ByteConverter.isBitSet( returnData[byteId], bitId ) )
                {
                    // Byte 0, bit 2 gives 2, which matches the [C0, 02] example. Byte 20, bit 1
                    // gives 161, which the cast stores as -95, or 0xA1 unsigned.
                    byte offset = (byte) ((byteId * 8) + bitId);
                    byte[] empty2ByteArray = new byte[2];
                    empty2ByteArray[0] = (byte) 0xC0;
                    empty2ByteArray[1] = offset;
                    theList.add( empty2ByteArray );
                }
            }
        }
        return theList;
    }

    @Override
    public boolean isAPowerFlowJob()
    {
        return true;
    }
    
}
