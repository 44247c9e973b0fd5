/*
 * Lays out a block with module id 126 in the inherited byte table and reports to
 * AbstractPSENMLockBlock where each field lives. Settings take bytes 5 to 8: config options, gate
 * count and sensor impulse time. Outputs start at 9 and inputs at 15, with named input pairs every
 * two bytes from 15 to 25. Each setter here writes at the offset its matching offset getter
 * returns, so a value is read from the same place it was written. Channel access goes through the
 * Mb1 helpers.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractPSENMLockBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.b.legacy.BlockConfigOptions;

public class PsenMlockBlock extends AbstractPSENMLockBlock implements FunctionBlockMarker {

	// physical config
	private static final int INPUT_SIZE = 19;
	private static final int CONFIG_OFFSET = 5;
	private static final int OUTPUTS_START = 9;
	private static final int INPUTS_START = 15;
	private static final int GATE_OFFSET = 6;
	/**
	 * The sensor impulse time is written from offset 7 using the bytes from
	 * ByteStreamUtils.shortToBytes. Outputs begin at 9, which leaves bytes 7 and 8 for it.
	 */
	private static final int SENSOR_IMPULSE_OFFSET = 7;

	/**
	 * Named inputs are two bytes apart, matching the two-slot channel pairs. The first one,
	 * unlock, is the same byte as INPUTS_START at 15.
	 */
	public static final int INPUT_UNLOCK_OFFSET = 15;
	public static final int INPUT_LOCK_OFFSET = 17;
	public static final int INPUT_TOGGLE_OFFSET = 19;

	public static final int INPUT_GATE_STATUS_OFFSET = 21;
	public static final int INPUT_PSEN_CLOSED_OFFSET = 23;

	public static final int INPUT_UNLOCK_WITH_CONDITION_OFFSET = 25;

	BlockConfigOptions mLockConfigOptions;

	public PsenMlockBlock(BlockWorkspace channelData, byte blockId, int bufferStartAddress) {
		super(channelData, blockId, bufferStartAddress);
	}

	public PsenMlockBlock(BlockWorkspace blockManager, byte[] tableStream, byte[] positionStream) {
		super(blockManager, tableStream, positionStream);
	}

	public PsenMlockBlock(byte blockId, int bufferStartAddress) {
		super(blockId, bufferStartAddress);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace bm, byte[] tableStream, byte[] positionStream) {
		// Rebuilds a PsenMlockBlock from the saved streams and lets createGenericPSENMLockBlock
		// complete it with the workspace, so a clone keeps these offsets.
		return createGenericPSENMLockBlock(new PsenMlockBlock(bm, tableStream, positionStream), bm);
	}

	@Override
	public int getPhysicalInputSize() {
		return INPUT_SIZE;
	}

	@Override
	public short getPhysicalModuleID() {

		return 126;
	}

	@Override
	public void setConfigOptions(byte configOptions) {
		this.setTableByteStreamIndex(CONFIG_OFFSET, configOptions);
	}

	@Override
	protected int getConfigOffset() {
		return CONFIG_OFFSET;
	}

	@Override
	public void setGateCount(int gateCount) {
		// The cast keeps only the low eight bits, so a gate count of 200 is stored as -56 and 256
		// is stored as 0.
		this.setTableByteStreamIndex(GATE_OFFSET, (byte) gateCount);
	}

	@Override
	protected int getGateOffset() {
		return GATE_OFFSET;
	}

	@Override
	public void setSensorImpulseTime(int sensorImpulseTime) {
		this.setArrayIntoTableByteStream(SENSOR_IMPULSE_OFFSET, ByteStreamUtils.shortToBytes(sensorImpulseTime));
	}

	@Override
	protected int getSensorImpulseTimeOffset() {
		return SENSOR_IMPULSE_OFFSET;
	}

	@Override
	protected int getLockOffset() {
		return INPUT_LOCK_OFFSET;
	}

	@Override
	protected int getUnlockOffset() {
		return INPUT_UNLOCK_OFFSET;
	}

	@Override
	protected int getToggleOffset() {
		return INPUT_TOGGLE_OFFSET;
	}

	@Override
	protected int getInputGateStatusOffset() {
		return INPUT_GATE_STATUS_OFFSET;
	}

	@Override
	protected int getUnlockWithConditionOffset() {
		return INPUT_UNLOCK_WITH_CONDITION_OFFSET;

	}

	@Override
	protected int getInputPSENClosedOffset() {
		return INPUT_PSEN_CLOSED_OFFSET;

	}

	@Override
	public byte[] getByteInput(byte channelId) {
		return getByteInputMb1(channelId);
	}

	@Override
	public int[] getIntInput(byte channelId) {
		return getIntInputMb1(channelId);
	}

	@Override
	public byte[] getByteOutput(byte channelId) {
		return getByteOutputMb1(channelId);
	}

	@Override
	public int[] getIntOutput(byte channelId) {
		return getIntOutputMb1(channelId);
	}

	@Override
	public boolean setByteInput(byte channelId, byte i1, byte i2) {
		setByteInputMb1(channelId, i1, i2);
		return true;
	}

	@Override
	public boolean setIntInput(int channelId, int i1, int i2) {
		setIntInputMb1(channelId, i1, i2);
		return true;
	}

	@Override
	public boolean setByteOutput(byte channelId, byte i1, byte i2) {
		setByteOutputMb1(channelId, i1, i2);
		return true;
	}

	@Override
	public boolean setIntOutput(byte channelId, int i1, int i2) {
		setIntOutputMb1(channelId, i1, i2);
		return true;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PSEN_MLOCK_ELEMENT;
	}

	@Override
	public int getStartIndexOfInputsMb1() {
		return INPUTS_START;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return OUTPUTS_START;
	}

}
