/*
 * Up/down event counter that keeps two 16-bit values in the table byte stream: the current count
 * at indices 15 and 16, and the start count right after it at 17 and 18. Neither index can move
 * without the two values overlapping. Both constructors that take a startCount write it first. The
 * mode and byte-stream constructors also set _resetType from the reset input slot at index 2,
 * which getNumInputs rechecks to report 2 inputs for automatic reset and 3 otherwise.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockAttribute;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class EventCounterIncDecBlock  extends Mb1PlusBlock implements BlockAttribute{

	/**
	 * Outputs begin at 5 and inputs at 9, exactly physicalOutputSize (4) later.
	 */
	private static final int startIndexOfOutputs = 5;
    private static final int startIndexOfInputs = 9;
	private static final byte counterValueIndex = 15;
	private static final byte startCountIndex = 17;
	private static int physicalInputSize=13; 
	private static  int physicalOutputSize=4; 
	private static byte resetByteIndex=2;
	private static String blockNameText="EVENT COUNTER INC DEC BLOCK MB1"; 

	/**
	 * Stays NONE when the workspace constructor is used, since only the other two constructors
	 * assign it.
	 */
	private MonitorMode _resetType = MonitorMode.NONE;

    public EventCounterIncDecBlock(BlockWorkspace bm,byte canID,int index, int nextBlock, int startCount) {
        super(bm,canID,index, nextBlock);
        setStartCount(startCount);
    } 
    
    public EventCounterIncDecBlock(MonitorMode resetType,byte canID,int index, int nextBlock, int startCount) {
        super(canID,index, nextBlock);
        setStartCount(startCount);
        // Automatic reset writes the pair 0, -1 into reset slot 2. Any other mode, NONE included,
        // is stored as MANUAL_NS.
        if(resetType == MonitorMode.AUTOMATIC_AS) {
        	setByteInput(resetByteIndex, (byte) 0 ,(byte) -1);
        	this._resetType = MonitorMode.AUTOMATIC_AS;
        } else {
        	this._resetType = MonitorMode.MANUAL_NS;
        }
    } 
    
    public EventCounterIncDecBlock(BlockWorkspace bm,byte[] data, byte[] inputData) {
    	super(bm,data, inputData);
          if(ByteStreamUtils.bytesEqualNullSafe(getByteInput(resetByteIndex),BlockCodes.CODE_ARRAY_0M1)) {
        	this._resetType = MonitorMode.AUTOMATIC_AS;
        } else {
        	this._resetType = MonitorMode.MANUAL_NS;
        }
    }

    
	/**
	 * Encodes newValue into a pooled two-byte scratch buffer with writeShort and forwards bytes 0
	 * and 1 as lsb and msb. It then marks the buffer free again; the result is always true.
	 */
	public boolean setStartCount(int newValue) {
		final ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
		final byte[] val = freeBytes._bytes;
		ByteStreamUtils.writeShort(newValue,val);
		setStartCount(val[0],val[1]);
		freeBytes._isInUse = false;
		return true;
	} 
	public void setStartCount(byte lsb, byte msb) {
		setTableByteStreamIndex(startCountIndex,lsb);
		// The msb goes one index past the lsb, so a start count occupies 17 and 18, next to the
		// counter at 15 and 16.
		setTableByteStreamIndex(startCountIndex+(byte)1,msb);
	}
	@Override
	public MonitorMode getResetType() {
		return _resetType;
	}
	@Override
	public void setCounterValueBytes(byte lsb, byte msb) {
		setTableByteStreamIndex(counterValueIndex,lsb);
		setTableByteStreamIndex(counterValueIndex+(byte)1,msb);
	}

	@Override
	public int getCounterValue() {
		return ByteStreamUtils.bytesToUnsignedShort((getTableByteStreamIndex(counterValueIndex)),
				(getTableByteStreamIndex((byte) (counterValueIndex+(byte)1))));
	}
	   @Override
	   public int getStartCount() {
	       // Reassembles the pair written by setStartCount, lsb at 17 and msb at 18, into an
	       // unsigned value.
	       return ByteStreamUtils.bytesToUnsignedShort((getTableByteStreamIndex(startCountIndex)),
	               (getTableByteStreamIndex((byte) (startCountIndex+(byte)1))));
	   }

	@Override
     public short getPhysicalModuleID() {
         return (short) 0x1E;
     }

	@Override
     public int getPhysicalInputSize() {
         return physicalInputSize;
     }

	@Override
     public int getPhysicalOutputSize() {
         return physicalOutputSize;
     }

	@Override
    public String getInternalBlockName() {
    	return blockNameText ;
    }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputData) {
	   return createGenericEventCounterBlock(new EventCounterIncDecBlock(bm,bytes, inputData),bm);
    }


    @Override
    public int getNumInputs() {
    	if(_resetType == null) {
    		return 3;
    	} else {
    		// Example: after the AUTOMATIC_AS constructor fills slot 2, this matches and 2 inputs
    		// are reported; otherwise 3.
    		if(ByteStreamUtils.bytesEqualNullSafe(getByteInput(resetByteIndex),BlockCodes.CODE_ARRAY_0M1)) {	
    			return 2;
    		} else {
    			return 3;
    		}
    	}
    }


    @Override
    public int getNumOutputs() {
        return 2;
    }



	@Override
	public int getStartIndexOfInputsMb1() {
		return startIndexOfInputs;
	}


	@Override
	public int getStartIndexOfOutputsMb1() {
		return startIndexOfOutputs;
	}

	
}
