package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.StatusJob;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.project.ByteConverter;

import java.util.ArrayList;
import java.util.List;

public abstract class FieldbusIOJob extends BaseJob {
	
    @Override
	public Job generateEngine() {
		engineObject = StatusJob.perform(this);
        return engineObject;
	}

	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setFieldbusIOData(this, isTransient);
	}
	
	@Override
    public int getDataLengthForJob() {
    	// With a base module of version 6 or higher the reply is 32 bytes (16 input, 16 output);
    	// otherwise it is 6 bytes.
    	if(MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo() != null && 
    			MiddlewareHolder.getMiddleware().getOnlineInterface().isConnectedToBaseModuleVersion6OrHigher()) {
    		return 32;
    	}
        return 6;
    }
    
    public boolean isFieldbusInputOn(byte index) {
    	return isIOOn(index, (byte) 0);
    }
    
    public boolean isFieldbusOutputOn(byte index) {
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isConnectedToBaseModuleVersion6OrHigher()) {
    		return isIOOn(index, (byte) 16);
    	}
    	// In the 6-byte layout the output bytes start at offset 3.
    	return isIOOn(index, (byte) 3);
    }
    
    private boolean isIOOn(byte index, byte offset) {
    	// Index 10 gives byte 1 and mask 4. For bit 7, pow gives 128, which casts to byte -128 and
    	// still selects only bit 7 in the AND.
    	final int i = index / 8;
        byte pos = (byte)(index % 8);
        pos = (byte) Math.pow(2, pos);
        return ((returnData[offset+i] & (pos))) != 0;
    }
    
    public void setupDefaultData() {
    	// Only the first 6 bytes, the pre-version-6 length, are filled with 0xAA.
    	for(int i = 0; i < 6; i++) {
        	returnData[i] = (byte)0xaa;
        }
    }
    
    /**
	 * Returns the fieldbus inputs and outputs that are ON, each as a pair of
	 * function code and index.
	 */
	public List<byte[]> getFieldbusIOsThatAreOn() {

		if(returnData == null) {
			// Returns null, not an empty list, while no data has arrived.
			return null;
		}
		
		List<byte[]> result = new ArrayList<byte[]>();
				
		final int dataLength = getDataLengthForJob();
		final int borderIndexbetweenInputAndOutput = dataLength / 2;
		// Reads the reply: the first half of the bytes are inputs and the second half are outputs
		// (bytes 0 to 15 and 16 to 31 in the version 6 layout, 0 to 2 and 3 to 5 otherwise).
		for(int i = 0; i < dataLength; i++) {
			for(byte pos = 0; pos < 8; pos++) {
				if(ByteConverter.isBitSet(returnData[i], pos)) {
					// the first byte is the function code, the second the IO index
					byte[] resultElement = new byte[2];
					// Inputs map to 0 to 127 and outputs to -128 to -1. For example, byte 17 bit 2
					// gives 8+2-128 = -118.
					byte index = i < borderIndexbetweenInputAndOutput? (byte)(i*8+pos):(byte) ((i - borderIndexbetweenInputAndOutput)*8+pos-128);
					// Every element carries the same function code, whether it is an input or an
					// output.
					resultElement[0] = -32;
					resultElement[1] = index;
					
					result.add(resultElement);
				}
			}
		}
		
		return result;
	}
	
	@Override
	public boolean isAPowerFlowJob() {
		return true;
	}
}
