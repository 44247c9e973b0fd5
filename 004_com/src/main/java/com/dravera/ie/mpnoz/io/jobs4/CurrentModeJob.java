/*
 * Abstract status job that builds its engine through FunctionCode0AJob with no send bytes and
 * delegates copying to JobFactory's current-mode setter. After a reply is stored in returnData,
 * each getter returns one byte from the fixed position given by its index constant, with no
 * decoding.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode0AJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class CurrentModeJob extends BaseJob implements ControllerStatusJob {

    /**
     * Byte positions in returnData, one per status value; LED_POWER_INDEX has no getter in this
     * class.
     */
    public static final int LED_FS_STATE_INDEX = 0;
    public static final int LED_ST_STATE_INDEX = 1;
    public static final int LED_POWER_INDEX = 2;
    public static final int LED_FS_RUN_INDEX = 3;
    public static final int LED_ST_RUN_INDEX = 4;
    public static final int LED_DIAG_INDEX = 5;
    public static final int LED_FAULT_INDEX = 6;
    public static final int LED_I_FAULT_INDEX = 7;
    public static final int LED_O_FAULT_INDEX = 8;

    @Override
    public Job generateEngine() {
        return FunctionCode0AJob.runJob(this);
    }

    @Override
    public void copyIntoRawDataBuffer() {       
        JobFactory.INSTANCE.setCurrentModeData(this, isTransient);
    }

    @Override
    public byte getCurrentFState() {
        // Returns the raw Java byte, so reply values 128 to 255 come back negative, e.g. 0xFF as
        // -1; every getter here throws if returnData is null or too short.
        return returnData[LED_FS_STATE_INDEX];
    }

    @Override
    public byte getCurrentSTState() {
        return returnData[LED_ST_STATE_INDEX];
    }

    @Override
    public byte getRunFSLEDStatus() {
        return returnData[LED_FS_RUN_INDEX];
    }

    public byte getRunSTLEDStatus() {
        return returnData[LED_ST_RUN_INDEX];
    }

    @Override
    public byte getDiagLEDStatus() {
        return returnData[LED_DIAG_INDEX];
    }

    @Override
    public byte getFaultLEDStatus() {
        return returnData[LED_FAULT_INDEX];
    }

    @Override
    public byte getIFaultLEDStatus() {
        return returnData[LED_I_FAULT_INDEX];
    }

    @Override
    public byte getOFaultLEDStatus() {
        return returnData[LED_O_FAULT_INDEX];
    }

    @Override
    public int getDataLengthForJob() {
        return 10;
    }

}
