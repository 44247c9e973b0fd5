/*
 * Abstract job that builds its engine through FunctionCode05Job without send bytes and decodes
 * device details from fixed offsets of returnData. Product and serial numbers take bytes 0-3 and
 * 4-7, device type 8-9, version data 12-15 and operating hours 20-23.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode05Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SystemInformationJob extends BaseJob {
    private static final Logger log = LoggerFactory.getLogger(SystemInformationJob.class);

    @Override
    public Job generateEngine() {
        return FunctionCode05Job.runJob(this);
    }

    @Override
    public void copyIntoRawDataBuffer() {
        JobFactory.INSTANCE.setMB1SystemInformationData(this, isTransient);
    }

    public int getDeviceType() {
        return ByteStreamUtils.bytesToUnsignedShort(returnData[8], returnData[9]);
    }

    public int getPGVersion() {
        return ByteStreamUtils.bytesToUnsignedShort(returnData[14], returnData[15]);
    }


    public int getDeviceVersion() {
        // Bytes 12 and 13 feed both this ByteConverter value and getBaseModuleVersion.
        return ByteConverter.bytesToInt(new byte[] { returnData[12], returnData[13]});
    }

    public long getOperatingHours() {
        return ByteConverter.bytesToLong(new byte[] { returnData[20], returnData[21], returnData[22], returnData[23] });
    }

    public long getProductNumber() {
        return ByteConverter.bytesToLong(new byte[] {returnData[0] , returnData[1], returnData[2], returnData[3]});
    }

    public long getSerialNumber() {
        return ByteConverter.bytesToLong(new byte[] {returnData[4] , returnData[5], returnData[6], returnData[7]});
    }
    
    @Override
    public int getDataLengthForJob() {
        return 32;
    }

    public float getBaseModuleVersion() {
        // Treats byte 12 as the whole part and byte 13 as tenths: bytes 2 and 1 give 2.1, while a
        // byte 13 of 15 gives 2 + 1.5 = 3.5.
        return (float) (returnData[12] + (returnData[13]/10.0));
    }

}
