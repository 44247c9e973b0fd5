/*
 * Reads ST bus outputs with a function code 29 telegram job and lists every set output.
 * getSTOutputsThatAreOn strips the returned segments into a 128-byte buffer and reads it as four
 * blocks of 32 bytes with IDs 0x90 to 0x93. For each set bit it emits a pair of block ID and
 * shifted bit index.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode29Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;

import java.util.ArrayList;
import java.util.List;

public abstract class STBusOutputsJob extends BaseJob
{

    @Override
    public Job generateEngine()
    {
        return FunctionCode29Job.runJob( this );
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        JobFactory.INSTANCE.setMB1STBusOutputsData( this, isTransient );
    }



    /**
     * @return pairs of device ID and output index (shifted by -0x80) for every output that is set;
     *         the device ID starts at 0x90 and is incremented for each block of 32 bytes.
     */
    public List<byte[]> getSTOutputsThatAreOn()
    {
        if( returnData == null )
        {
            return null;
        }

        List<byte[]> theList = new ArrayList<byte[]>();

        // Bytes the reader does not fill stay zero from array initialization and add no entries.
        byte[] plainErrorStackArrayForOneDevice = new byte[128];
        MpnozReader theReader = new MpnozReader();
        theReader.removeTwoBytesFromEachResponseSegment( plainErrorStackArrayForOneDevice, getReturnedData() );

        byte deviceID = (byte) 0x90;   // device ID of the first 32 bytes
        int byteId = 0;
        int numberOfBytes = 128;
        while( byteId < numberOfBytes )
        {
            int byteIdInDevice = 0;
            while( byteIdInDevice < 32 )
            {
                for( byte bitId = 0; bitId < 8; bitId++ )
                {
                    if( ByteConverter.isBitSet( plainErrorStackArrayForOneDevice[byteId], bitId ) )
                    {
                        // The bit index is lowered by 0x80. For example, byte 0, bit 5 gives 5 -
                        // 128 = -123, or 0x85, and byte 16, bit 0 gives 128 - 128 = 0. So the
                        // first half of a block maps to 0x80 to 0xFF and the second half to 0x00
                        // to 0x7F.
                        byte offset = (byte) (((byteIdInDevice * 8)                      + bitId) - 0x80);
                        
                        byte[] empty2ByteArray = new byte[2];
                        empty2ByteArray[0] = deviceID;
                        empty2ByteArray[1] = offset;
                        theList.add( empty2ByteArray );
                    }
                }
                byteIdInDevice++;
                byteId++;
            }
            // The next block of 32 bytes gets the next ID.
            deviceID++;
        }
        return theList;
    }

    @Override
    public int getDataLengthForJob()
    {
        return 34;
    }

    @Override
    public boolean isAPowerFlowJob()
    {
        return true;
    }
    
}
