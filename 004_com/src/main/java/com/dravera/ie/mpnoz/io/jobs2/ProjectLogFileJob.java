/*
 * Abstract job that reads project log entries through a ParameterJob engine and decodes them from
 * the inherited returnData buffer, where entry k starts at byte k * 68. An entry counts as empty
 * when every byte is 0xFF, ignoring offsets 32, 33, 66 and 67 within it. getProjectLogFile and
 * getProjectLogFileList apply the same test.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.gui.output.logfile.ILogData;
import com.dravera.ie.mpnoz.gui.output.logfile.OriginalLogData;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.ParameterJob;
import com.dravera.ie.mpnoz.io.logfile.LogDataBlock;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * This job always returns 10 log entries of 68 bytes each.
 */
public abstract class ProjectLogFileJob extends BaseJob implements ProjectLogFileListJob {

    @Override
    public Job generateEngine() {
        return ParameterJob.perform(this);
    }

    @Override
    public void copyIntoRawDataBuffer() {
        JobFactory.INSTANCE.setLogOfProgramsData(this);
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        // Returns the log file list object held by JobFactory.INSTANCE, not this job.
        return JobFactory.INSTANCE.getLogFileListObject();
    }

    /**
     * Ten log entries of 68 bytes.
     */
    @Override
    public int getDataLengthForJob() {
        return 680;
    }

    /**
     *
     * @param index 0 - 9
     * @return the log entry, or null if all of its bytes are 0xFF
     */
    public LogDataBlock getProjectLogFile(int index) {
    	// Example: index 3 scans bytes 204 to 271 and skips 236, 237, 270 and 271. returnData must
    	// hold at least (index + 1) * 68 bytes.
    	int start = index*68;
        boolean isEmpty = true;
    	for (int i=start; i < start+68; i++) {
    		if ( i!=(start+32) && i!=(start+33) && i!=(start+66) && i!=(start+67) ) {
	    		if ( returnData[i]!=(byte)0xFF ) {
	    			isEmpty = false;
	    			// Setting i to 680 ends the loop at the first byte that is not 0xFF, because
	    			// every entry ends at or before byte 680.
	    			i = 680;
	    		}
    		}
        }
    	if ( !isEmpty ) {
    		return new LogDataBlock(returnData, index);
    	}
        return null;
    }

    @Override
    public ILogData[] getProjectLogFileList() {
        LogDataBlock[] tempList = new LogDataBlock[10];
        for (int index = 0; index < tempList.length; index++) {
        	int start = index*68;
            boolean isEmpty = true;
        	for (int i=start; i < start+68; i++) {
        		if ( i!=(start+32) && i!=(start+33) && i!=(start+66) && i!=(start+67) ) {
		    		if ( returnData[i]!=(byte)0xFF ) {
		    			isEmpty = false;
		    			i = 680;
		    		}
        		}
            }
        	if ( !isEmpty ) {
        		tempList[index] = new LogDataBlock(returnData, index);
        	}
        }
        // Empty slots still get an entry, with hours -1 and empty CRC and name strings, so the
        // array always has ten elements. The CRC is rendered as hex padded to width 4.
        ILogData[] returnedData = new OriginalLogData[10];
        for (int index = 0; index < returnedData.length; index++) {
            final LogDataBlock logDataBlock = tempList[index];
            if (logDataBlock != null) {
                returnedData[index] = new OriginalLogData(logDataBlock.getOperatingHourCounter(),
                        ByteStreamUtils.toPaddedHex(logDataBlock.getFailSafeCRC(), 4), logDataBlock.getProjectName());
            } else {
                returnedData[index] = new OriginalLogData(-1, "", "");
            }
        }
        return returnedData;
    }

}
