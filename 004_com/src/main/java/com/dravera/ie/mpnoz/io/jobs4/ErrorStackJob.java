/*
 * Reads a device's error stack with a function code 06 telegram job and turns the returned bytes
 * into error stack lines. generateEngine builds the engine and the JobFactory copies the raw data
 * in. getErrorStackData then strips the returned segments, cuts them into 32-byte rows, sets
 * static tables on DatedErrorStackLine and AbstractErrorMessage from the middleware's project and
 * connected base module, and keeps only the rows that parse as valid. Because those setters are
 * static, each call changes table state shared with every other user of those classes.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode06Job;
import com.dravera.ie.mpnoz.io.errorstack.AbstractErrorMessage;
import com.dravera.ie.mpnoz.io.errorstack.DatedErrorStackLine;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * The interface is written with its full package because it has the same simple name as this
 * class.
 */
public abstract class ErrorStackJob extends BaseJob implements com.dravera.ie.mpnoz.io.jobs2.ErrorStackJob
{

    @Override
    public Job generateEngine()
    {
        // The engine is stored in the inherited engineObject field as well as returned.
        engineObject = FunctionCode06Job.runJob( this );
        return engineObject;
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        JobFactory.INSTANCE.setErrorStackData(this, isTransient);
    }

    
    @Override
    public int getDataLengthForJob()
    {
        return 8704; // 272 * 32
    }


    /**
     * @param hasDeviceBeenActiveForBelow65535Cycles passed on to the initialization of the error stack lines
     * @return the valid error stack lines of this job
     */
    @Override
    public ErrorStackLine [] getErrorStackData(boolean hasDeviceBeenActiveForBelow65535Cycles)
    {
        // Sized for the full 8704 bytes of getDataLengthForJob, and the reader fills it from
        // getReturnedData().
        byte[] fullBuffer = new byte[ 272 * 32 ];
        MpnozReader theReader = new MpnozReader();
        theReader.removeTwoBytesFromEachResponseSegment( fullBuffer, getReturnedData() );

        // strip all stuff that is not error data
        byte[] plainErrorStackArrayForOneDevice = new byte[ getNumberOfSegmentsInThisJob() * 32 ];
        // Only the first getNumberOfSegmentsInThisJob() * 32 bytes are kept, so the segment count
        // must not exceed 272 or this copy reads past the end of fullBuffer.
        for( int m = 0; m < plainErrorStackArrayForOneDevice.length; m++ )
        {
            plainErrorStackArrayForOneDevice[ m ] = fullBuffer[ m ];
        }

        DatedErrorStackLine.setCustomTablesEnabled(hasDeviceBeenActiveForBelow65535Cycles);

        // Rows of 32 bytes each; for example, byte 70 lands in row 2 at column 6.
        byte[][]modifiedErrorStackArray = new byte[plainErrorStackArrayForOneDevice.length / 32][32];
        for( int m = 0; m < plainErrorStackArrayForOneDevice.length; m++ )
        {
            modifiedErrorStackArray[ m / 32 ][ m % 32 ] = plainErrorStackArrayForOneDevice[ m ];
        }
        // These static settings are made before the DatedErrorStackLine objects below are built.
        // The nested tables and the UnitY13 table are set only after that loop.
        DatedErrorStackLine.setBaseModuleType( (byte) MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getBaseModuleType() );
        Middleware middleware = MiddlewareHolder.getMiddleware();
        ErrorStackTableView idSymTable = middleware.getProject().getMainProgram().getTableManager().getErrorStackSymbolicDataTable();
        ErrorStackTableView IOUserTexts = middleware.getProject().getMainProgram().getTableManager().getIOUserTextTable(false);
        BaseModuleInfo theInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        // This check runs only when assertions are enabled.
        assert theInfo != null;
        // Below 1283 the data table is not touched, so it keeps whatever an earlier call set.
        if( theInfo.getSoftwareVersionA() >= 1283 )
        {
             AbstractErrorMessage.setDataTable( AbstractErrorMessage.getLeftHandSideTable());
        }
        ErrorStackTableView idSymRespTable = middleware.getProject().getMainProgram().getTableManager().getErrorStackBlockNames();
        AbstractErrorMessage.setInputTable(idSymTable);
        AbstractErrorMessage.setIoTable(IOUserTexts);
        AbstractErrorMessage.setOutputTable(idSymRespTable);
        AbstractErrorMessage.setUnitY10Table(middleware.getProject().getMainProgram().getTableManager().getErrorStack_mBX_SymbolicData(false));
        // With 272 rows only the first 256 become lines; with fewer segments every row is used.
        int lengthOfErrorLogOfOneDevice = Math.min(modifiedErrorStackArray.length, 256);   // at most 256 entries are read
        DatedErrorStackLine[] tempErrorStackLineList = new DatedErrorStackLine[lengthOfErrorLogOfOneDevice];
        int numberOfValidEntries = 0;
        for( int msgId = 0; msgId < lengthOfErrorLogOfOneDevice; msgId++ )
        {
            DatedErrorStackLine anErrorStackLine = new DatedErrorStackLine(middleware.getErrorStack(), modifiedErrorStackArray[msgId]);
            // Valid lines are packed at the front of the temporary array in row order, so invalid
            // rows leave no gaps.
            if( anErrorStackLine.isValid() )
            {
            	tempErrorStackLineList[numberOfValidEntries] = anErrorStackLine;
            	numberOfValidEntries++;
            }
        }
        // The version is compared with 11 * 4096 + 3, which is 45059.
        if( MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getSoftwareVersionA() >= (11 * 4096 + 3) )
        {
            AbstractErrorMessage.setNestedTables(middleware.getProject().getSymbolTablesForDeviceProgramEquipmentIDs());
        }
        AbstractErrorMessage.setUnitY13Table(middleware.getProject().getMainProgram().getTableManager().getErrorStack_mBX_ConnectedDevicesData(false));
        // The result is trimmed to the valid count and is an empty array when no row is valid.
        DatedErrorStackLine[] newErrorStackLineList = new DatedErrorStackLine[numberOfValidEntries];
        for( int m = 0; m < numberOfValidEntries; m++ )
        {
        	newErrorStackLineList[m] = tempErrorStackLineList[m];
        }
        return newErrorStackLineList;
    }
    
}
