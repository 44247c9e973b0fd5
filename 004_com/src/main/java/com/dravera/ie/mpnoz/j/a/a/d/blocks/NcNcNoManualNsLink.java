/*
 * Concrete NCNCNO-NS-LHS-Link block on SimultaneityBlock with fixed hardware data: module ID
 * 13077, 11 inputs, 1 output, switch type 4, MANUAL_NS reset, SAFETY_GATE block type and LINK
 * coupling. Two constructors place a new block and then record the simultaneity flag. The third
 * rebuilds a block from byte arrays for cloneBlock, which passes the copy and the workspace to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Represents the NCNCNO-NS-LHS-Link block.
 */
public class NcNcNoManualNsLink extends SimultaneityBlock {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 53470586996719380L;
	/**
	 * Physical module ID.
	 */
	private static short physicalModuleId = 13077;
	/**
	 * Inputsize.
	 */
	private static int physicalInputSize = 11;
	/**
	 * Outputsize.
	 */
	private static int physicalOutputSize = 1;
	/**
	 * The internal block name.
	 */
	private static String internalBlockName = "NCNCNO-NS-LHS-Link";

	public NcNcNoManualNsLink(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity,short blockId) {
		// Superclass construction must come first, so the simultaneity flag is set on an already
		// initialised block.
		super(blockWorkspace, tabId, tabPosition, blockDatabytes,blockId);
		setSimultanety(simultaneity);
	}

	/**
	 * Workspace-free variant; block_selection fills the slot that blockId fills in the other
	 * constructor.
	 */
	public NcNcNoManualNsLink(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity,short block_selection) {
		super(tabId, tabPosition, blockDatabytes,block_selection);
		setSimultanety(simultaneity);
	}

	//Clone Constructor
	public NcNcNoManualNsLink(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Clone constructor; it skips setSimultanety, so that state depends only on what the
		// superclass does with the arrays.
		super(blockWorkspace, blockBytes, portBytes);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	/**
	 * Eleven inputs, two more than the 9 of NcNcNoAutoLink and NcNoManualLink.
	 */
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
		return 4;
	}

	@Override
	public MonitorMode getResetType() {
		// NcNcNoTestedNsLink shares this mode and input count but differs in module ID 13080 and a
		// forced startup test.
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Builds the copy through this class's clone constructor, so the object handed to
		// createGenericFunctionBlock keeps this exact type.
		return createGenericFunctionBlock(new NcNcNoManualNsLink(blockWorkspace, blockBytes, portBytes),  blockWorkspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
}
