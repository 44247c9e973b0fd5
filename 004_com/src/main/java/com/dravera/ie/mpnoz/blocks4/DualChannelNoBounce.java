/*
 * An eight-input, two-output TwoHandSwitchBlock with switch type 0x07, AUTOMATIC_AS reset and
 * deactivation input index 2. Its layout follows DualChannelNcnoBounce except for these values,
 * and its constructors make no assertion on the table byte stream length. cloneBlock rebuilds a
 * copy through the stream constructor.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class DualChannelNoBounce extends TwoHandSwitchBlock {

	private static final long serialVersionUID = -2142127405449182050L;

	/**
	 * Public and non-final like the id in DualChannelNcnoBounce, so a reassignment from anywhere
	 * is seen by every instance.
	 */
	public static short physicalModuleId = (short) 0x4C;
	private static int physicalInputSize = 8;
	private static int physicalOutputSize = 2;

	private static String internalBlockName = "2NO-WBOUNCE";

	public DualChannelNoBounce(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
		super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
	}
	
	public DualChannelNoBounce(byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
		super(tableSize, switchTime, connectedInputNames, blockID);
	}
	
	public DualChannelNoBounce(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
		super(blockWorkspace, tableByteStream, flagStream);
	}
	
	/**
	 * The superclass asks for this index, and this eight-input block answers 2 where the
	 * twelve-input variant answers 4.
	 */
	@Override
	protected byte getDeactivationInputIndex() {
		return 2;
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
	public byte getSwitchType() {
		return (byte) 0x07;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
		// Building the concrete class keeps index 2, switch type 0x07 and the eight-input size on
		// the copy.
		return createGenericFunctionBlock(new DualChannelNoBounce(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
	}
	
	
	
	

}
