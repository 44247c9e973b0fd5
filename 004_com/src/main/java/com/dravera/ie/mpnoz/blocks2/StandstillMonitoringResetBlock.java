/*
 * Configures a standstill monitoring block with reset on AbstractSwitchBlock. It has a fixed
 * module id, seven physical inputs (one more than StandstillMonitoringBlock), one output, name,
 * switch type 0, AUTOMATIC_AS reset and STANDSTILL block type, and withReset returns true. T_move
 * and T_still are kept as thousandths in two-byte table fields, written through a pooled two-byte
 * buffer and read back divided by 1000. Its time fields sit one position later than in
 * StandstillMonitoringBlock, at 5 to 8 instead of 4 to 7.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.MovementLimits;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/** 
 * Standstill monitoring block with reset button
 */
public class StandstillMonitoringResetBlock extends AbstractSwitchBlock implements MovementLimits{

	private static short moduleId = 49;
	
	private static int physicalInputSize = 7;	
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName = "STANDSTILL MONITORING BLOCK WITH RESET";  

	public StandstillMonitoringResetBlock(
			BlockWorkspace blockManager, double tMoveValue, double tStillValue, byte clientDefinedId, int startIndex, List<String> inputElements){
		super(blockManager, clientDefinedId, startIndex, inputElements);
		
		setTMoveValue(tMoveValue);
		setTStillValue(tStillValue);		
	}  
	
	public StandstillMonitoringResetBlock(
			double tMove, double tStill, byte clientDefinedId, int startIndex, List<String> inputElements){
		super(clientDefinedId, startIndex, inputElements);
		
		setTMoveValue(tMove);
		setTStillValue(tStill);		
	}  
	
	/**
	 * This constructor calls neither time setter, so the getters report whatever the superclass
	 * constructor leaves at positions 5 to 8.
	 */
	public StandstillMonitoringResetBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
		super(blockManager, mainConfiguration, extraConfiguration);
	}
	
	@Override
	public byte getSwitchType() {
		return 0;
	}
	
	@Override
	public short getPhysicalModuleID() {
		return moduleId;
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
		return internalBlockName;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] mainBlockConfiguration, byte[] extraBlockConfiguration) {
		return createGenericStandstillMonitoringElement(
				new StandstillMonitoringResetBlock(blockManager, mainBlockConfiguration, extraBlockConfiguration), blockManager);
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}	
	
	@Override
	public boolean withReset() {
		return true;
	}
	
	/**
	 * Like StandstillMonitoringBlock, this subtracts four from the superclass count even though
	 * this block has one more physical input; a superclass count of 7 would give 3.
	 */
	@Override
	public int getNumInputs(){
		return super.getNumInputs()-4;
	}    
	
	/**
	 * T_move takes positions 5 and 6 and T_still takes 7 and 8, so the two fields are adjacent and
	 * do not overlap.
	 */
	private static final int TMOVE_TIMES_1000_INDEX = 5;
	
	/**
	 * Writes the T_move value to the table.
	 * 
	 * Stored times are multiplied by 1000, so digits beyond the third decimal place
	 * are dropped.
	 */    
	public boolean setTMoveValue(double tMove) {
		
		int tMoveTimes1000 = (int) (tMove * 1000d);
		
		ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(tMoveTimes1000, wrapper._bytes);
		setTableByteStreamIndex(TMOVE_TIMES_1000_INDEX, wrapper._bytes[0]);
		setTableByteStreamIndex(TMOVE_TIMES_1000_INDEX+1, wrapper._bytes[1]);		
		wrapper._isInUse = false;
		return true;		
	}
	
	/**
	 * Returns the T_move value, read from the table and divided by 1000
	 */
	@Override
	public double getTMoveValue() {
		return ((double)ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(TMOVE_TIMES_1000_INDEX), getTableByteStreamIndex(TMOVE_TIMES_1000_INDEX+1)))/1000d;
	}
	
	private static final int TSTILL_TIMES_1000_INDEX = 7;
	
	public boolean setTStillValue(double tStill) {

		// The cast truncates toward zero: a T_still of 0.0509 gives about 50.9, which is stored as
		// 50 and read back by getTStillValue as 0.05.
		int tStillTimes1000 = (int) (tStill * 1000d);
		
		ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
		// writeShort fills the pooled two-byte buffer, and its bytes are copied to positions 7 and
		// 8 in buffer order, the same order in which getTStillValue reads them.
		ByteStreamUtils.writeShort(tStillTimes1000, wrapper._bytes);
		setTableByteStreamIndex(TSTILL_TIMES_1000_INDEX, wrapper._bytes[0]);
		setTableByteStreamIndex(TSTILL_TIMES_1000_INDEX+1, wrapper._bytes[1]);	
		// The buffer is marked free only after both bytes are in the table, because once released
		// the pool may hand it out again.
		wrapper._isInUse = false;
		return true;
	}	
	
	@Override
	public double getTStillValue() {
		return((double)ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(TSTILL_TIMES_1000_INDEX), getTableByteStreamIndex(TSTILL_TIMES_1000_INDEX + 1)))/1000d;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.STANDSTILL;
	}	
}
