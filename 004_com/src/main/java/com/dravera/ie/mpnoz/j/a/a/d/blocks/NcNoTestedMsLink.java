/*
 * Concrete NCNO-T-MS-LHS-Link block on SimultaneityBlock: module ID 13067, 9 inputs, 1 output,
 * switch type 2, MONITORED_MS reset, SAFETY_GATE type, LINK coupling and the startup test always
 * on. Two constructors place a new block and then store the simultaneity flag. The third rebuilds
 * one from byte arrays and is used by cloneBlock, which passes the copy to
 * createGenericFunctionBlock with the workspace.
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
 * Represents the NCNO-T-MS-LHS-Link block.
 */
public class NcNoTestedMsLink extends SimultaneityBlock {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6817221935230111931L;
	/**
	 * Physical module ID.
	 */
	private static short physicalModuleId = 13067;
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
	private static String internalBlockName = "NCNO-T-MS-LHS-Link";
	
	public NcNoTestedMsLink(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity,short blockId) {
		// The superclass must be constructed first, so the simultaneity flag is applied afterwards
		// to the initialised block.
		super(blockWorkspace, tabId, tabPosition, blockDatabytes,blockId);
		setSimultanety(simultaneity);
	}

	/**
	 * Workspace-free variant; block_selection goes where the other constructor passes blockId.
	 */
	public NcNoTestedMsLink(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity,short block_selection) {
		super(tabId, tabPosition, blockDatabytes,block_selection);
		setSimultanety(simultaneity);
	}

	//Clone Constructor
	public NcNoTestedMsLink(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Clone constructor; without a setSimultanety call, simultaneity depends only on what the
		// superclass does with the arrays.
		super(blockWorkspace, blockBytes, portBytes);
	}

	/**
	 * Module ID 13067, three above the 13064 of the otherwise matching untested NcNoMonitoredLink.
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

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}
	/**
	 * Always true; NcNoMonitoredLink lacks this override, so it keeps the SimultaneityBlock
	 * result.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Built through this class's clone constructor so the copy keeps the forced startup test
		// and this type.
		return createGenericFunctionBlock(new NcNoTestedMsLink(blockWorkspace, blockBytes, portBytes),  blockWorkspace);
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
