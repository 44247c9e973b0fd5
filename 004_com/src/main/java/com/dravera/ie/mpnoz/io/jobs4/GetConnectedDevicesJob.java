/*
 * Reads the status of connected PIT mode devices with a function code 26 telegram job. The
 * expected reply length and the status positions both come from the project's hardware
 * configuration: each reader takes 23 bytes and each touch device 6. getStatusForAllPitModeDevices
 * walks those records in the order of getPitModeConnectedDevices and picks one status byte per
 * device.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode26Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GetConnectedDevicesJob extends BaseJob
{
    private static final Logger LOG = LoggerFactory.getLogger( GetConnectedDevicesJob.class );

    public static final int PIT_MODE_DEVICE_UNDEFINED = 0;
    public static final int PIT_MODE_DEVICE_OK = 1;
    public static final int PIT_MODE_DEVICE_NOT_READY = 5;
    
    private static int PIT_READER_DATA_LENGTH = 23;
    private static int PIT_TOUCH_DATA_LENGTH = 6;
    /**
     * The status byte sits 3 bytes into each device record.
     */
    private static int STATUS_OFFSET = 3;

    
    @Override
    public Job generateEngine()
    {
        LOG.trace( "Generating MPNOZMB1GetConnectedDevicesEngine for {}", this.getClass().getSimpleName() );
        return FunctionCode26Job.runJob( this );
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        JobFactory.INSTANCE.setMB1ConnectedDevicesInformation( this, isTransient );
    }


    @Override
    public int getDataLengthForJob()
    {
        HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
        // For example, 2 readers and 1 touch device allowed give 2 * 23 + 1 * 6 = 52 bytes.
        return (hardwareInterface.getMaxNumberOfPITReadersAllowed() * PIT_READER_DATA_LENGTH)
            + (hardwareInterface.getMaxNumberOfPITTouchAllowed() * PIT_TOUCH_DATA_LENGTH);
    }

    public List<Byte> getStatusForAllPitModeDevices( int numberOfPitDevices )
    {
        HardwareConfiguration theHW = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
        List<HardwareModule2> connectedDevices = theHW.getPitModeConnectedDevices();
        List<Byte> readStatus = new ArrayList<>();
        // If the reply has no byte at offset 3, the list is empty. Otherwise the first status is
        // always added, even when numberOfPitDevices is 0 or 1.
        if( returnData.length > STATUS_OFFSET )
        {
            int offset = STATUS_OFFSET;
            readStatus.add(Byte.valueOf(returnData[offset]));
            for( int m = 0; m < numberOfPitDevices-1; m++ )
            {
                HardwareModule2 aDevice = connectedDevices.get( m );
                // Each step skips the record of the previous device, so with a reader followed by
                // a touch device the statuses are read at 3, 26 and 32. connectedDevices needs at
                // least numberOfPitDevices - 1 entries, and every offset must stay inside
                // returnData.
                offset += (aDevice instanceof PitModeReader) ? PIT_READER_DATA_LENGTH : PIT_TOUCH_DATA_LENGTH;
                readStatus.add(Byte.valueOf(returnData[offset]));
            }
        }
        return readStatus;
    }

    @Override
    public boolean isAPowerFlowJob()
    {
        return true;
    }
}
