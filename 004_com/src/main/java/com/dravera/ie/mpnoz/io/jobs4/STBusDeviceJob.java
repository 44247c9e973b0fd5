/*
 * Reads device information for ST bus modules with a function code 2C telegram job and exposes its
 * fields by module position. Each position owns a 34-byte record starting at position * 34, and
 * each getter reads fixed bytes of that record. The record holds four-byte product and serial
 * numbers, two-byte type, version and CRC fields, a single patch byte, and an availability flag at
 * byte 32.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode2CJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class STBusDeviceJob extends BaseJob
{

    @Override
    public Job generateEngine()
    {
        return FunctionCode2CJob.runJob( this );
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        JobFactory.INSTANCE.setMB1STBusDeviceDataInformation( this, isTransient );
    }

    /**
     * Position 2 starts at byte 68, so its product number comes from bytes 68 to 71. The highest
     * byte any getter reads, position * 34 + 32, must lie inside returnData.
     */
    public long getProductNumber(int position)
    {
        int offset = position * 34;
        return ByteConverter.bytesToLong( new byte[] { returnData[0 + offset], returnData[1 + offset], returnData[2 + offset], returnData[3 + offset] });
    }

    /**
     * Bytes 4 to 7 of the record.
     */
    public long getSerialNumber(int position)
    {
        int offset = position * 34;
        return ByteConverter.bytesToLong( new byte[] { returnData[4 + offset], returnData[5 + offset], returnData[6 + offset], returnData[7 + offset] });
    }

    /**
     * Bytes 8 and 9 of the record, which ByteStreamUtils combines into an unsigned value, as it
     * does for every two-byte field below.
     */
    public int getDeviceType(int position)
    {
        int offset = position * 34;
        return ByteStreamUtils.bytesToUnsignedShort(returnData[8 + offset], returnData[9 + offset]);
    }

    public int getDeviceVersion(int position)
    {
        int offset = position * 34;
        return ByteStreamUtils.bytesToUnsignedShort(returnData[10 + offset], returnData[11 + offset]);
    }

    public int getSWVersionA(int position)
    {
        int offset = position * 34;
        return ByteStreamUtils.bytesToUnsignedShort(returnData[12 + offset], returnData[13 + offset]);
    }

    public int getSWVersionB(int position)
    {
        int offset = position * 34;
        return ByteStreamUtils.bytesToUnsignedShort(returnData[14 + offset], returnData[15 + offset]);
    }

    public int getSWCRCA(int position)
    {
        int offset = position * 34;
        return ByteStreamUtils.bytesToUnsignedShort(returnData[16 + offset], returnData[17 + offset]);
    }
    
    public int getSWCRCB(int position)
    {
        int offset = position * 34;
        return ByteStreamUtils.bytesToUnsignedShort(returnData[18 + offset], returnData[19 + offset]);
    }
    
    public int getHWVersion(int position)
    {
        int offset = position * 34;
        return ByteStreamUtils.bytesToUnsignedShort(returnData[20 + offset], returnData[21 + offset]);
    }
    
    /**
     * Byte 22, returned as a signed byte without widening, so values above 0x7F come back
     * negative.
     */
    public byte getPatchVersion(int position)
    {
        int offset = position * 34;
        return returnData[22 + offset];
    }

    /**
     * Byte 23 is skipped; version C sits at bytes 24 and 25.
     */
    public int getSWVersionC(int position)
    {
        int offset = position * 34;
        return ByteStreamUtils.bytesToUnsignedShort(returnData[24 + offset], returnData[25 + offset]);
    }
    
    public int getSWCRCC(int position)
    {
        int offset = position * 34;
        return ByteStreamUtils.bytesToUnsignedShort(returnData[26 + offset], returnData[27 + offset]);
    }
    
    @Override
    public int getDataLengthForJob()
    {
        // One record of 34 bytes, which covers position 0.
        return 34;
    }

    /**
     * @return whether data is available for the module at the given position
     */
    public boolean isDataAvailableForModuleAtPosition(int position)
    {
        int offset = position * 34;
        // Any nonzero byte at offset 32 counts as available; for example, position 2 checks byte
        // 100.
        if( returnData[32 + offset] != 0 ) // data available for this position
        {
            return true;
        }
        return false;
    }

}
