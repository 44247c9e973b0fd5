/*
 * Concrete NCNCNO-T-LHS-Link block on SimultaneityBlock: module ID 13078, 9 inputs, 1 output,
 * switch type 4, AUTOMATIC_AS reset, SAFETY_GATE type and LINK coupling, with the startup test
 * always on. Two constructors place a new block and then store the simultaneity flag. The third
 * rebuilds one from byte arrays and backs cloneBlock, whose copy goes through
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
 * Represents the NCNCNO-T-LHS-Link block.
 */
public class NcNcNoTestedAutoLink  extends SimultaneityBlock {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -6961554042570061231L;
	/**
	 * Physical module ID.
	 */
	private static short physicalModuleId = 13078;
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
	private static String internalBlockName = "NCNCNO-T-LHS-Link";

	public NcNcNoTestedAutoLink(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity,short blockId) {
		// setSimultanety can only follow the mandatory superclass call, so the flag is applied to
		// a fully constructed base block.
		super(blockWorkspace, tabId, tabPosition, blockDatabytes,blockId);
		setSimultanety(simultaneity);
	}

	/**
	 * Workspace-free variant; block_selection is forwarded where the other constructor forwards
	 * blockId.
	 */
	public NcNcNoTestedAutoLink(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity,short block_selection) {
		super(tabId, tabPosition, blockDatabytes,block_selection);
		setSimultanety(simultaneity);
	}

	//Clone Constructor
	public NcNcNoTestedAutoLink(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Clone constructor; no setSimultanety call, so simultaneity comes only from whatever the
		// superclass derives from the arrays.
		super(blockWorkspace, blockBytes, portBytes);
	}

	/**
	 * Module ID 13078, while NcNcNoAutoLink, otherwise matching in sizes, switch type and reset
	 * mode, uses 13075.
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
		return 4;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}
	
	/**
	 * Forced to true regardless of block data; NcNcNoAutoLink does not override this, so it keeps
	 * the SimultaneityBlock result.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Cloning goes through this class's own clone constructor, so the copy keeps both the type
		// and the forced startup test.
		return createGenericFunctionBlock(new NcNcNoTestedAutoLink(blockWorkspace, blockBytes, portBytes),blockWorkspace);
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
