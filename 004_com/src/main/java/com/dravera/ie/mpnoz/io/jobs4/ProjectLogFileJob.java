/*
 * Reads the project log with a function code 10 telegram job and turns it into sixteen log
 * entries. getProjectLogFileList strips the returned segments into 2176 bytes and cuts them into
 * 128-byte entries. From each entry's parsed header it builds an ExtendedLogFormattedData, with
 * the two CRCs shown as padded hex.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.gui.output.logfile.ExtendedLogFormattedData;
import com.dravera.ie.mpnoz.gui.output.logfile.ILogData;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs2.ProjectLogFileListJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode10Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.logfile.LogHeaderParser;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;

public abstract class ProjectLogFileJob extends BaseJob implements ProjectLogFileListJob
{

    /**
     * 256 / 16 = 16 entries, which is also the size of the returned array.
     */
    private int MAX_NUMBER_OF_ERRORS_IN_LOG = 256 / 16;
    /**
     * 8 * 16 = 128 bytes per log entry.
     */
    private int A_LOG_ENTRY_DATA_LENGTH     = 8 * 16;

    @Override
    public Job generateEngine()
    {
        engineObject = FunctionCode10Job.runJob( this );
        return engineObject;
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        // Unlike the other jobs here, no isTransient flag is passed to the factory.
        JobFactory.INSTANCE.setLogOfProgramsData(this);
    }


  

    @Override
    public ILogData[] getProjectLogFileList()
    {
        int dataLength = 8704/4;
        byte[] dataForHeader = new byte[dataLength];
        MpnozReader theReader = new MpnozReader();
        theReader.removeTwoBytesFromEachResponseSegment( dataForHeader, getReturnedData() );

        // chop the byte stream into log entries of A_LOG_ENTRY_DATA_LENGTH bytes each;
        // every 34 returned bytes hold 32 bytes of data
        int numberOfLogs = ((getReturnedData().length / 34) * 32) / A_LOG_ENTRY_DATA_LENGTH;
        byte[][] corruptedErrorStackDataForDevices = new byte[numberOfLogs][A_LOG_ENTRY_DATA_LENGTH];
        for( int m = 0; m < numberOfLogs * A_LOG_ENTRY_DATA_LENGTH; m++ )
        {
            corruptedErrorStackDataForDevices[ m / A_LOG_ENTRY_DATA_LENGTH ][ m % A_LOG_ENTRY_DATA_LENGTH ] = dataForHeader[ m ];
        }
        int ourMaxNumberOfEntries = MAX_NUMBER_OF_ERRORS_IN_LOG;
        ExtendedLogFormattedData[] projectLogDataHeaderList = new ExtendedLogFormattedData[ourMaxNumberOfEntries];
        // All 16 indexes are read, so the chopped array must hold 16 entries, which a full
        // 2176-byte reply provides.
        for( int m = 0; m < ourMaxNumberOfEntries; m++ )
        {
            // The entry index m is passed along with that entry's bytes.
            LogHeaderParser logHeader = new LogHeaderParser(corruptedErrorStackDataForDevices[m], m);
            if( logHeader != null )
            {
                projectLogDataHeaderList[m] = new ExtendedLogFormattedData(logHeader.getYears(), logHeader.getMonths(), logHeader.getDays(), logHeader.getHours(), logHeader.getMinutes(), logHeader.getSeconds(), logHeader.getOperatingHourCounter(),
                    ByteStreamUtils.toPaddedHex(logHeader.getFailSafeCRC(),4), ByteStreamUtils.toPaddedHex(logHeader.getStandardCRC(),4), logHeader.getProjectName());
            }
        }
    	return projectLogDataHeaderList;
    }

    @Override
    public int getDataLengthForJob()
    {
        // 8704 / 4 = 2176 bytes, which is 64 segments of 34.
        return 8704/4;
    }
    
}
