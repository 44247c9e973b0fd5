/*
 * Reads fieldbus IO states with a function code 20 telegram job that sends theBytesToSend, and
 * lists the set bits as pairs of 0xE1 and an IO index. Unlike the jobs that strip segments, it
 * reads the first 32 bytes of returnData directly.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode20Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class FieldbusIOsJob extends BaseJob
{

    /**
     * Passed as is to the function code 20 engine each time generateEngine runs.
     */
    protected byte[] theBytesToSend;
    
    @Override
    public Job generateEngine()
    {
        return FunctionCode20Job.runJob(this, theBytesToSend);
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        JobFactory.INSTANCE.setMB1FieldbusIOsData(this, isTransient);
    }

    
    @Override
    public int getDataLengthForJob()
    {
        return 34;
    }


    /**
     * @return pairs of 0xE1 and the index of every fieldbus IO that is set; indexes of the bytes from
     *         16 on are shifted by -0x80.
     */
    public List<byte[]> getFieldbusIOsThatAreOn()
    {
        // Once data is present, at least 32 bytes are read from it.
        if( returnData == null )
        {
            return null;
        }

        List<byte[]> theList = new ArrayList<byte[]>();
        // The first 16 bytes give indexes 0x00 to 0x7F. The other 16 bytes restart at 0 and are
        // shifted down by 0x80.
        int maxBytesAvailableForIWs = 16;
        for( int byteId = 0; byteId < 32; byteId += 1 ) // cycle thru bytes. we need the bytes to check which bits are set
        {
            for( byte bitId = 0; bitId < 8; bitId++ )
            {
                if( ByteConverter.isBitSet( returnData[byteId], bitId ) )
                {
                    byte offset;
                    if( byteId < maxBytesAvailableForIWs )
                    {
                        offset = (byte) (bitId + 8 * byteId);
                    } else
                    {
                        // For example, byte 17, bit 3 gives 3 + 8 * 1 = 11, and minus 0x80 that is
                        // -117, or 0x8B unsigned. So the second half covers 0x80 to 0xFF.
                        byte offset1 = (byte) (bitId + 8 * (byteId - maxBytesAvailableForIWs));
                        offset = (byte) (offset1 - 0x80);
                    }
                    byte[] empty2ByteArray = new byte[2];
                    empty2ByteArray[0] = (byte) 0xe1;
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
