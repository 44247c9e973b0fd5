/*
 * Concrete NCNO-MS-LHS-Link block on SimultaneityBlock with fixed hardware data: module ID 13064,
 * 9 inputs, 1 output, switch type 2, MONITORED_MS reset, SAFETY_GATE block type and LINK coupling.
 * Two constructors place a new block and then record the simultaneity flag. The third rebuilds a
 * block from byte arrays for cloneBlock, which hands the copy and workspace to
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
 * Represents the NCNO-MS-LHS-Link block.
 */
public class NcNoMonitoredLink extends SimultaneityBlock {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 7187128461736267882L;
	/**
	 * Physical module ID.
	 */
	private static short physicalModuleId = 13064;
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
	private static String internalBlockName = "NCNO-MS-LHS-Link";

	public NcNoMonitoredLink(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity,short blockId) {
		// The flag can only be stored after the superclass constructor, which Java requires to run
		// first.
		super(blockWorkspace, tabId, tabPosition, blockDatabytes,blockId);
		setSimultanety(simultaneity);
	}

	/**
	 * Workspace-free variant; block_selection takes the place of blockId.
	 */
	public NcNoMonitoredLink(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity,short block_selection) {
		super(tabId, tabPosition, blockDatabytes,block_selection);
		setSimultanety(simultaneity);
	}

	//Clone Constructor
	public NcNoMonitoredLink(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Clone constructor; setSimultanety is skipped, so simultaneity is left to the superclass
		// constructor.
		super(blockWorkspace, blockBytes, portBytes);
	}

	/**
	 * Module ID 13064; NcNoTestedMsLink, with the same sizes, switch type and reset mode, uses
	 * 13067.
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
		return 2;
	}

	/**
	 * Same mode as NcNoTestedMsLink, which adds only a forced startup test on top of these
	 * settings.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// A new NcNoMonitoredLink is built from the bytes, so the duplicate keeps this type before
		// createGenericFunctionBlock processes it.
		return createGenericFunctionBlock(new NcNoMonitoredLink(blockWorkspace, blockBytes, portBytes),blockWorkspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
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
