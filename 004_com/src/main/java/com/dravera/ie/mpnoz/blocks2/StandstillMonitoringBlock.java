/*
 * Configures a standstill monitoring block without reset on top of AbstractSwitchBlock. Besides a
 * fixed module id, six physical inputs, one output, name, switch type 0, AUTOMATIC_AS reset and
 * STANDSTILL block type, it stores two times, T_move and T_still, in the table byte stream. Each
 * time is multiplied by 1000, cut to an int and written as two bytes through a pooled buffer, and
 * the getters read the same two positions back and divide by 1000. The value-based constructors
 * set both times after the superclass has built the block, while the configuration-array
 * constructor sets neither.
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
 * Standstill monitoring block without reset
 */
public class StandstillMonitoringBlock extends AbstractSwitchBlock implements MovementLimits{

	private static short moduleId = 48;

	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;

	private static String internalBlockName = "STANDSTILL MONITORING BLOCK";

	public StandstillMonitoringBlock(BlockWorkspace blockManager, double tMoveMs, double tStillMs, byte clientDefinedBlockId,
			int startedIndex, List<String> inputSwitches) {
		super(blockManager, clientDefinedBlockId, startedIndex, inputSwitches);

		setTMoveValue(tMoveMs);
		setTStillValue(tStillMs);
	}   

	public StandstillMonitoringBlock(double tMove, double tStill, byte clientDefinedBlockId, int startedIndex,
			List<String> inputSwitches) {
		super(clientDefinedBlockId, startedIndex, inputSwitches);

		setTMoveValue(tMove);
		setTStillValue(tStill);
	}

	/**
	 * This constructor sets neither time, so getTMoveValue and getTStillValue return whatever the
	 * superclass constructor leaves at positions 4 to 7.
	 */
	public StandstillMonitoringBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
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
				new StandstillMonitoringBlock(blockManager, mainBlockConfiguration, extraBlockConfiguration), blockManager);
	}	
	
	@Override
	public boolean withReset() {
		return false;
	}

	/**
	 * Reports four fewer inputs than the superclass counts; for example, a superclass count of 6
	 * gives 2.
	 */
	@Override
	public int getNumInputs() {
		return super.getNumInputs() - 4;
	}

	/**
	 * T_move uses positions 4 and 5 and T_still uses positions 6 and 7, so the two values sit side
	 * by side without overlap.
	 */
	private static final int TMOVE_TIMES_1000_INDEX = 4;

	/**
	 * Writes the T_move value to the table.
	 * 
	 * Stored times are multiplied by 1000, so digits beyond the third decimal place
	 * are dropped.
	 */    
	public boolean setTMoveValue(double tMove) {

		// The cast truncates toward zero. For example, 1.2345 becomes about 1234.5 and then 1234,
		// which getTMoveValue later returns as 1.234.
		int tMoveTimes1000 = (int) (tMove * 1000d);

		ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
		// The int goes through ByteStreamUtils.writeShort into the two-byte buffer, so only what
		// fits in those two bytes reaches the table.
		ByteStreamUtils.writeShort(tMoveTimes1000, wrapper._bytes);
		setTableByteStreamIndex(TMOVE_TIMES_1000_INDEX, wrapper._bytes[0]);
		setTableByteStreamIndex(TMOVE_TIMES_1000_INDEX + 1, wrapper._bytes[1]);
		// The flag is cleared only after both bytes have been copied into the table, because this
		// is where the pooled buffer is released for reuse.
		wrapper._isInUse = false;
		return true;
	}

	/**
	 * Returns the T_move value, read from the table and divided by 1000
	 */
	@Override
	public double getTMoveValue() {
		return ((double) ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(TMOVE_TIMES_1000_INDEX), getTableByteStreamIndex(TMOVE_TIMES_1000_INDEX + 1)))
				/ 1000d;
	}

	private static final int TSTILL_TIMES_1000_INDEX = 6;

	public boolean setTStillValue(double tStill) {

		int tStillTimes1000 = (int) (tStill * 1000d);

		ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(tStillTimes1000, wrapper._bytes);
		setTableByteStreamIndex(TSTILL_TIMES_1000_INDEX, wrapper._bytes[0]);
		setTableByteStreamIndex(TSTILL_TIMES_1000_INDEX + 1, wrapper._bytes[1]);
		wrapper._isInUse = false;
		return true;
	}

	@Override
	public double getTStillValue() {
		return ((double) ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(TSTILL_TIMES_1000_INDEX), getTableByteStreamIndex(TSTILL_TIMES_1000_INDEX + 1)))
				/ 1000d;
	}

	@Override
	public MonitorMode getResetType() {		
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.STANDSTILL;
	}
}
