/*
 * Concrete NCNCNO-LHS-Link block on SimultaneityBlock with fixed hardware data: module ID 13075, 9
 * inputs, 1 output, switch type 4, AUTOMATIC_AS reset, SAFETY_GATE block type and LINK coupling.
 * Two constructors place a new block and then store the simultaneity flag. The third rebuilds a
 * block from byte arrays and is what cloneBlock uses, handing the copy to
 * createGenericFunctionBlock together with the workspace.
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
 * Represents the NCNCNO-LHS-Link block.
 */
public class NcNcNoAutoLink extends SimultaneityBlock {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 7826158970944380401L;
	/**
	 * Physical module ID.
	 */
	private static short physicalModuleId = 13075;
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
	private static String internalBlockName = "NCNCNO-LHS-Link";

	public NcNcNoAutoLink(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity,short blockId) {
		// The superclass constructor must run first, so setSimultanety is applied after
		// SimultaneityBlock has taken the workspace, tab, position, data and ID.
		super(blockWorkspace, tabId, tabPosition, blockDatabytes,blockId);
		setSimultanety(simultaneity);
	}

	/**
	 * Workspace-free variant; block_selection is passed where the other constructor passes
	 * blockId.
	 */
	public NcNcNoAutoLink(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity,short block_selection) {
		super(tabId, tabPosition, blockDatabytes,block_selection);
		setSimultanety(simultaneity);
	}

	//Clone Constructor
	public NcNcNoAutoLink(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Used by cloneBlock; it does not call setSimultanety, leaving that state to the
		// superclass constructor.
		super(blockWorkspace, blockBytes, portBytes);
	}

	/**
	 * Values come from private static fields, so every instance of this class reports the same ID,
	 * sizes and name.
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
		// Same mode as NcNcNoTestedAutoLink, which differs from this class only in module ID
		// 13078, its name and a forced startup test.
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Creates a fresh instance of this exact class from the given bytes and returns whatever
		// createGenericFunctionBlock makes of it with the workspace.
		return createGenericFunctionBlock(new NcNcNoAutoLink(blockWorkspace, blockBytes, portBytes),  blockWorkspace);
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
