/*
 * Abstract base for the NCNC-MS-LHS-Link block, built on SimultaneityBlock, that gives every
 * subclass one fixed hardware description: module ID 13070, 9 inputs, 1 output, switch type 3,
 * MONITORED_MS reset and LINK coupling. The constructors pass placement and data bytes to the
 * superclass and then store the simultaneity flag. It declares no cloneBlock or getBlockType of
 * its own, so those come from SimultaneityBlock or a subclass.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

/**
 * Base of the NCNC-MS-LHS-Link blocks.
 */
public abstract class NcNcMsLinkBase extends SimultaneityBlock {
	/**
	 * Physical module ID.
	 */
	private static short physicalModuleId = 13070;
	/**
	 * Inputsize.
	 */
	private static int physicalInputSize = 9;
	/**
	 * Outputsize.
	 */
	private static int physicalOutputSize = 1;
	/**
	 * The internal block name.
	 */
	private static String internalBlockName = "NCNC-MS-LHS-Link";

	public NcNcMsLinkBase(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity,short blockId) {
		// Java runs the superclass constructor first, so the simultaneity flag is applied only
		// after SimultaneityBlock has set up the block.
		super(blockWorkspace, tabId, tabPosition, blockDatabytes,blockId);
		setSimultanety(simultaneity);
	}

	/**
	 * Workspace-free variant; block_selection goes to the superclass in the slot where the other
	 * constructor passes blockId.
	 */
	public NcNcMsLinkBase(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity,short block_selection) {
		super(tabId, tabPosition, blockDatabytes,block_selection);
		setSimultanety(simultaneity);
	}

	//Clone Constructor
	public NcNcMsLinkBase(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Rebuilds a block from stored bytes and does not call setSimultanety, so any simultaneity
		// state is left to the superclass constructor.
		super(blockWorkspace, blockBytes, portBytes);
	}
	
	/**
	 * The backing fields are private and static, so every instance, including subclass instances
	 * that do not override these getters, reports the same values.
	 */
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
		// Fixed code 3; the concrete link classes in this package return 2 or 4 instead.
		return 3;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}
	
	@Override
	public boolean supportsDelayTimeChanges(){
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
}
