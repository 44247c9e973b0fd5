/*
 * Reads the fail-safe flags with a function code 21 telegram job and lists every set flag.
 * getFlagsThatAreOn strips the returned segments into 128 bytes and treats them as four blocks of
 * 32 bytes. For each set bit it emits a two-byte pair: the block's ID and the bit index within
 * that block.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode21Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;

import java.util.ArrayList;
import java.util.List;

public abstract class FailSafeFlagsJob extends BaseJob
{
    @Override
    public Job generateEngine()
    {
        return  FunctionCode21Job.runJob( this );
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        JobFactory.INSTANCE.setMB1FSFlagsData( this, isTransient );
    }



    @Override
    public int getDataLengthForJob()
    {
        // 136 bytes are four segments of 34, which match the 128 data bytes read below at 32 per
        // segment.
        return 136;
    }


    /**
     * @return pairs of device ID and flag index for every flag that is set; the device ID starts
     *         at 0xD0 and is incremented for each block of 32 bytes.
     */
    public List<byte[]> getFlagsThatAreOn()
    {
        // A job that returned nothing gives null rather than an empty list.
        if( returnData == null )
        {
            return null;
        }
        List<byte[]> theList = new ArrayList<byte[]>();

        byte[] plainErrorStackArrayForOneDevice = new byte[128];
        MpnozReader theReader = new MpnozReader();
        theReader.removeTwoBytesFromEachResponseSegment( plainErrorStackArrayForOneDevice, getReturnedData() );

        // The ID rises once per block, so the four blocks get 0xD0 to 0xD3.
        byte deviceID = (byte) 0xD0;   // device ID of the first 32 bytes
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
                        // The index runs from 0 to 255 within a block and is cast to byte, so from
                        // 128 on it turns negative. For example, byte 33, bit 2 gives block 0xD1
                        // and index 10, while byte 16 of a block, bit 0 gives 128, which is stored
                        // as -128.
                        byte offset = (byte) ((byteIdInDevice * 8) + bitId);
                        // Each pair is a new array, so list entries share no storage.
                        byte[] empty2ByteArray = new byte[2];
                        empty2ByteArray[0] = deviceID;
                        empty2ByteArray[1] = offset;
                        theList.add( empty2ByteArray );
                    }
                }
                byteIdInDevice++;
                byteId++;
            }
            deviceID++;
        }
        return theList;
    }


    @Override
    public boolean isAPowerFlowJob()
    {
        return true;
    }
}
