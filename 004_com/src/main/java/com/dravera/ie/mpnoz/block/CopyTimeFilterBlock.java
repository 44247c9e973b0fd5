/*
 * Defines an input-side copy block that adds a bounce duration to the inherited switch behaviour,
 * keeping it as a two-byte value at table bytes 7 and 8. Each constructor marks slot 5 of the
 * position stream with the filter flag value. The row-reading constructor also sets the coupling
 * to SafetyNet when the table manager reports the input as a SafetyNet input.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyTimeFilterBlock extends SwitchBlock {
	
	public static short physicalModuleId       = 0x363E;

	private static String internalBlockName      = "INPUT COPY-TIME-FILTER_MB0";
	
	private static int bounceDurationIndex = 7;
	
	public static final byte filterFlagValue = (byte)0xF0;
	
	public CopyTimeFilterBlock(final BlockWorkspace blockManager, final byte rowB, final int rowA, final List<String> outputBlockNames, final short bounceDuration, final boolean suppressTestPulses) {
		super(blockManager, rowB, rowA, outputBlockNames, bounceDuration, suppressTestPulses);
		setFilterFlag();
	}
	
	@Override
	public void setBounceDuration(short bounceDuration) {
		// Borrows a two-byte scratch buffer from a shared pool; clearing _isInUse afterwards is
		// what hands it back, so any new exit path must clear it too.
		ByteArray2Wrapper bares = ByteArray2Pool.getNewFreeBytes();
		
		ByteStreamUtils.writeShort(bounceDuration, bares._bytes);
		
		setTableByteStreamIndex(bounceDurationIndex    , bares._bytes[0] );
		setTableByteStreamIndex(bounceDurationIndex + 1, bares._bytes[1]);
				
		// give the wrapper back to the pool
		bares._isInUse = false;
	}

	@Override
	public short getBounceDuration() {
		// Reads bytes 7 and 8 as an unsigned short and casts back to short, so durations above
		// 32767 come back negative but with the same bit pattern that was written.
		return (short)ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(bounceDurationIndex), getTableByteStreamIndex(bounceDurationIndex + 1));
	}
	
	public CopyTimeFilterBlock(final byte rowB, final int rowA, final List<String> outputBlockNames, final boolean suppressTestPulses, final short bounceDuration) {
		super(rowB, rowA, outputBlockNames, suppressTestPulses, bounceDuration);
		setFilterFlag();
	}

	public CopyTimeFilterBlock(final BlockWorkspace blockManager, final byte[] blockTableByteRow, final byte[] blockTableIntRow) {
		super(blockManager, blockTableByteRow, blockTableIntRow);
		setFilterFlag();
		// inputs coming from the SafetyNet are coupled as SafetyNet
		if ((getBlockManager() != null) && (getBlockManager().getTableManager() != null) && getBlockManager().getTableManager().isSafetyNetInput(getInput()))
			setCouplingType(ConnectionKind.SAFETYNET);
		
	}

	
	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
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
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] blockTableByteRow, final byte[] blockTableIntRow)
	{
		return createGenericCopyModuleInputBlock(new CopyTimeFilterBlock(blockManager, blockTableByteRow, blockTableIntRow), blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
	}
	
	private void setFilterFlag(){
		// Called after super() returns, so this value replaces whatever the superclass left at
		// slot 5 of the position stream.
		positionByteStream[5] = filterFlagValue;
	}
}
