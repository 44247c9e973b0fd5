/*
 * Event counter whose count is two bytes of the table byte stream at indices 11 and 12, so
 * getCounterValue and setCounterValueBytes work on the stream rather than a field. _resetType
 * caches whether the reset input slot holds the automatic-reset pattern. The mode constructor
 * writes that pattern, the byte-stream constructor detects it via BlockCodes.CODE_ARRAY_0M1, and
 * getNumInputs rechecks it to report one input instead of two.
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

public class EventCounterBlock2  extends Mb1PlusBlock implements BlockAttribute{

	private static final long serialVersionUID = 5323076305459755222L;
	private static int physicalInputSize=9; 
	private static  int physicalOutputSize=2; 
    /**
     * Outputs start at 5 and inputs at 7, exactly physicalOutputSize (2) later.
     */
    private static final int startIndexOfOutputs = 5; 
    private static final int startIndexOfInputs = 7; 
	private static final byte counterValueIndex = 0xB; 
    private static String blockNameText="EVENT COUNTER BLOCK MB1"; 
    private static byte resetByteIndex=1; 
    
    
	/**
	 * Starts as NONE, and the workspace, ID and nextBlock constructor leaves it there; the other
	 * two constructors set AUTOMATIC_AS or MANUAL_NS.
	 */
	private MonitorMode _resetType = MonitorMode.NONE;
	
    public EventCounterBlock2(BlockWorkspace bm,byte canID,int index, int nextBlock) {
        super(bm,canID,index, nextBlock);
    }
    
    public EventCounterBlock2(MonitorMode resetType,byte canID,int index, int nextBlock) {
        super(canID,index, nextBlock);
        
        // Automatic reset writes the byte pair 0, -1 into the reset input slot (index 1). Any
        // other mode, NONE included, is recorded as MANUAL_NS.
        if(resetType == MonitorMode.AUTOMATIC_AS) {
        	setByteInput(resetByteIndex, (byte) 0 ,(byte) -1);
        	this._resetType = MonitorMode.AUTOMATIC_AS;
        } else {
        	this._resetType = MonitorMode.MANUAL_NS;
        }
    }

    public EventCounterBlock2(BlockWorkspace bm,byte[] bytes, byte[] inputData) {
    	super(bm,bytes, inputData);
        if(ByteStreamUtils.bytesEqualNullSafe(getByteInput(resetByteIndex),BlockCodes.CODE_ARRAY_0M1)) {
        	this._resetType = MonitorMode.AUTOMATIC_AS;
        } else {
        	this._resetType = MonitorMode.MANUAL_NS;
        }
        
    }
	@Override
     public short getPhysicalModuleID() {
         return (short) 0x1D;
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
	   return createGenericEventCounterBlock(new EventCounterBlock2(bm,bytes, inputData),bm);
    }


    @Override
    public int getNumInputs() {
    	if(_resetType == null) {
    		return 2;
    	} else {
    		// Example: once the AUTOMATIC_AS constructor has filled the reset slot, this
    		// comparison matches and 1 input is reported; a manual counter reports 2. The slot is
    		// read on each call rather than relying on _resetType.
    		if(ByteStreamUtils.bytesEqualNullSafe(getByteInput(resetByteIndex),BlockCodes.CODE_ARRAY_0M1)) {	
    			return 1;
    		} else {
    			return 2;
    		}
    	}
    }


    @Override
    public int getNumOutputs() {
        return 1;
    }


	@Override
	protected boolean setCounterValue(int newValue) {
		// Borrows a scratch buffer from ByteArray2Pool and lets writeShort encode the value. It
		// passes bytes 0 and 1 as lsb and msb, then clears _isInUse so the pool can hand the
		// buffer out again. It returns true without checking the value.
		final ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
		final byte[] val = freeBytes._bytes;
		ByteStreamUtils.writeShort(newValue,val);
		setCounterValueBytes(val[0],val[1]);
		freeBytes._isInUse = false;
		return true;
	}
	@Override
	protected void setCounterValueBytes(byte lsb, byte msb) {
		setTableByteStreamIndex(counterValueIndex,lsb);
		setTableByteStreamIndex(counterValueIndex+(byte)1,msb);
	}

	@Override
	public int getCounterValue() {
		// Reassembles the bytes at 11 (lsb) and 12 (msb) with bytesToUnsignedShort.
		return ByteStreamUtils.bytesToUnsignedShort((getTableByteStreamIndex(counterValueIndex)),
				(getTableByteStreamIndex((byte) (counterValueIndex+(byte)1))));
		
	}

	@Override
	public MonitorMode getResetType() {
		return _resetType;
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
